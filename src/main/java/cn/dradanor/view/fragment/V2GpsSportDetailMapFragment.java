/*
 * Shows the live map page of a GPS sport session, sharing the ViewModel of the hosting
 * V2GpsSportActivity. onActivityCreated fetches that ViewModel, wires the three buttons, sets up
 * the map, and only then registers observers, because they use the map wrapper and draw helper
 * that initMap creates. Location updates move the my-location marker once the map has loaded,
 * point list changes redraw the track, and sport type and status changes rebuild the title. The
 * timer button takes a map snapshot and stores it in the ViewModel.
 */
package cn.dradanor.view.fragment;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.dradanor.entity.SportType;
import cn.dradanor.view.activity.V2GpsSportActivity;
import cn.dradanor.view.fragment.base.BaseFragment;
import cn.dradanor.vm.V2GpsSportVM;
import cn.dradanor.vm.base.NoViewModel;
import cn.dortafen.sport.databinding.V2FragmentGpsSportDetailMapBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.lt.watch.R;
import com.yuedong.v2.gps.GPSMapInitUtils;
import com.yuedong.v2.gps.map.IMapWrapper;
import com.yuedong.v2.gps.map.MapDrawHelper;
import com.yuedong.v2.gps.map.MapFactory;
import com.yuedong.v2.gps.map.MapFragment;
import com.yuedong.v2.gps.map.MapLayout;
import com.yuedong.v2.gps.map.gpsutils.MapUtil;
import com.yuedong.v2.gps.map.loc.ILocationClient;
import com.yuedong.v2.gps.map.loc.PointData;

import java.util.ArrayList;

public class V2GpsSportDetailMapFragment extends BaseFragment<NoViewModel, V2FragmentGpsSportDetailMapBinding> implements View.OnClickListener{

    MapFragment mapFragment;
    IMapWrapper mapWrapper;
    MapLayout mapLayout;
    V2GpsSportVM viewModel;
    MapDrawHelper drawHelper;

    @Override
    public int setContent() {
        return R.layout.v2_fragment_gps_sport_detail_map;
    }


    /**
     * Builds the window's drawing cache, posts -1 to uiAction, then asks the map for an
     * asynchronous snapshot. The bitmap always replaces timeGPSSportAnim.bitmapMap, and -1 is
     * posted a second time only when no bitmap was stored before, which means on the first
     * snapshot.
     */
    private void getDView() {
        View view = getActivity().getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        viewModel.uiAction.setValue(-1);
        try {
            mapWrapper.snapshot(new IMapWrapper.SnapshotCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    if (viewModel.timeGPSSportAnim.bitmapMap == null) {
                        viewModel.timeGPSSportAnim.bitmapMap = bitmap;
                        viewModel.uiAction.setValue(-1);
                    } else {
                        viewModel.timeGPSSportAnim.bitmapMap = bitmap;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Must run after viewModel is set, because the map-loaded callback reads its point list.
     */
    private void initMap() {
        mapFragment = (MapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
        mapWrapper = mapFragment.getMapWrapper();
        drawHelper = new MapDrawHelper(mapWrapper);

        mapLayout = binding.getRoot().findViewById(R.id.map_layout);
        mapLayout.setOnTouchMoveListener(new MapLayout.OnTouchMoveListener() {
            @Override
            public void onMove(float x, float y) {
            }
        });

        //开启定位
        locFollow();

        mapWrapper.setOnMapLoadedCallback(new IMapWrapper.MapLoadedCallback() {
            @Override
            public void onMapLoadedCallback() {
                // Once the map loads, fits the camera to any recorded track points.
                if (mapWrapper != null && viewModel.pointList.getValue() != null) {
                    mapWrapper.zoom(viewModel.pointList.getValue(), true);
                }

                // With no last known address, makes a single location request and centers on the
                // result at the default zoom.
                if (!mapFragment.hasLastAddress()) {
                    MapFactory.createLocationClient(getActivity(), new ILocationClient.MyLocationChangeListener() {
                        @Override
                        public void onMyLocationChange(Location location) {
                            if (mapWrapper != null) {
                                mapWrapper.newLatLngZoom(MapUtil.Loc2Point(location), GPSMapInitUtils.getDefaultZoom(), true);
                            }
                        }
                    }).requestOnceLocation();
                }
            }
        });
    }

    private void locFollow( ) {
        if (mapWrapper != null) {
            mapWrapper.setMyLocationConfig(true, true);
        }
    }

    /**
     * Builds the title as the sport name plus an optional suffix. For example, a name of Running
     * with a status of Paused gives Running:Paused, and a null status gives just Running. Nothing
     * changes when the sport type or the title view is missing.
     */
    private void setTitle(SportType sportType, String status) {
        TextView titleText = binding.getRoot().findViewById(R.id.tv_title);
        if (sportType != null && titleText != null) {
            titleText.setText(sportType.name + (status == null ? "" : (":" + status)));
        }
    }

    @Override
    public void initImmersionBar() {
        // Full-screen immersion is used only below API level M on one specific Build.BRAND value
        // whose device has a navigation bar; every other device gets the default bar setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.BRAND.equals("Huawei") && ImmersionBar.hasNavigationBar(getActivity())) {
            ImmersionBar.with(this)
                    .fullScreen(true)
                    .init();
        } else {
            ImmersionBar.with(this).init();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be V2GpsSportActivity.
        viewModel = ((V2GpsSportActivity)getActivity()).getViewModel();
        binding.goTimer.setOnClickListener(this);
        binding.map.setOnClickListener(this);
        binding.location.setOnClickListener(this);

        initMap();

        //位置变化
        viewModel.locationMutableLiveData.observe(getViewLifecycleOwner(), new Observer<Location>() {
            @Override
            public void onChanged(@Nullable Location location) {
                // Updates that arrive before the map finishes loading are dropped, and the next
                // one after load positions the marker.
                if (mapWrapper.isLoaded()) {
                    mapWrapper.setMyLocationData(location);
                }
            }
        });
        //坐标点变化
        viewModel.pointList.observe(getViewLifecycleOwner(), new Observer<ArrayList<PointData>>() {
            @Override
            public void onChanged(@Nullable ArrayList<PointData> pointData) {
                drawHelper.draw(pointData, 2);
            }
        });

        viewModel.sportType.observe(getViewLifecycleOwner(), new Observer<SportType>() {
            @Override
            public void onChanged(@Nullable SportType sportType) {
                setTitle(sportType, null);
            }
        });
        viewModel.sportStatus.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {

                // Status 1 appends the pause label and 0 clears the suffix; other values leave the
                // title as it is.
                if (integer == 1) {
                    //暂停
                    setTitle(viewModel.sportType.getValue(), getString(R.string.liu_pause));
                } else if (integer == 0) {
                    setTitle(viewModel.sportType.getValue(), null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map:
                mapWrapper.changeMapType();
                break;
            case R.id.location:
                // Recenters on the ViewModel's last location at the default zoom; when there is no
                // fix yet, nothing happens.
                if (mapWrapper != null) {
                    Location location = viewModel.locationMutableLiveData.getValue();
                    if (location != null) {
                        mapWrapper.newLatLngZoom(MapUtil.Loc2Point(location), GPSMapInitUtils.getDefaultZoom(), true);
                    }
                }

                break;
            case R.id.go_timer:
                getDView();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, not just the first.
        initImmersionBar();
    }
}
