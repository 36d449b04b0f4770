// Stand-in for the map module's MapFragment (com.yuedong.v2.gps, not served by any registry): the
// map SDK's renderer can't run here, so the fragment shows a plainly drawn map (DrawnMapView).
package com.yuedong.v2.gps.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class MapFragment extends Fragment {
    private DrawnMapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new DrawnMapView(inflater.getContext());
        return mapView;
    }

    public IMapWrapper getMapWrapper() {
        return mapView;
    }

    /** True once the map has been given a location. */
    public boolean hasLastAddress() {
        return mapView.getMyLocation() != null;
    }
}
