/*
 * Robolectric tests of the GPS sport detail map page: each test pushes values into the activity's
 * view model LiveData or the shadow LocationManager and checks what the embedded DrawnMapView and
 * the title view show. The static helpers build GPS fixes, reach the map through two fragment
 * managers, and compare coordinates. The first test runs on a fully set-up activity, while the
 * second holds the activity at started so it can check that locations arrive before the map has
 * loaded. Main-looper idling is needed after clicks and fixes so that posted work runs before the
 * asserts.
 */
package cn.dradanor.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import cn.dradanor.entity.SportType;
import cn.dradanor.view.activity.V2GpsSportActivity;
import cn.dradanor.vm.V2GpsSportVM;

import com.lt.watch.R;
import com.yuedong.v2.gps.GPSMapInitUtils;
import com.yuedong.v2.gps.map.DrawnMapView;
import com.yuedong.v2.gps.map.MapFragment;
import com.yuedong.v2.gps.map.loc.PointData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class V2GpsSportDetailMapFragmentTest {

    /**
     * Builds a GPS-provider fix stamped with the current time, so each call in a loop gets a fresh
     * Location object.
     */
    static Location loc(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Goes from the activity's container fragment to its child map fragment and casts that
     * fragment's wrapper; both fragments must already be attached, or findFragmentById returns
     * null and the cast line throws.
     */
    static DrawnMapView mapOf(V2GpsSportActivity activity) {
        V2GpsSportDetailMapFragment page = (V2GpsSportDetailMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gps_sport_container);
        return (DrawnMapView) ((MapFragment) page.getChildFragmentManager().findFragmentById(R.id.map_fragment)).getMapWrapper();
    }

    /**
     * Compares to within 1e-9 degrees, because PointData keeps its own copy of the doubles.
     */
    static void assertAt(Location expected, PointData p) {
        assertEquals(expected.getLatitude(), p.latitude, 1e-9);
        assertEquals(expected.getLongitude(), p.longitude, 1e-9);
    }

    @Test
    public void mapPageDrawsTheRunShowsTheStatusAndDoesItsButtons() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows runs the posted work that leaves the map loaded.
        V2GpsSportActivity activity = Robolectric.buildActivity(V2GpsSportActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        V2GpsSportVM vm = activity.getViewModel();
        DrawnMapView map = mapOf(activity);
        assertTrue(map.isLoaded());

        ArrayList<PointData> points = new ArrayList<>();
        Location last = null;
        // Five fixes stepping 0.0004 in latitude and 0.0003 in longitude; the last is 31.2316,
        // 121.4712. Each pass gives pointList a new list copy, so every setValue hands over a
        // distinct list.
        for (int i = 0; i < 5; i++) {
            last = loc(31.2300 + i * 0.0004, 121.4700 + i * 0.0003);
            vm.locationMutableLiveData.setValue(last);
            points.add(new PointData(last.getLatitude(), last.getLongitude()));
            vm.pointList.setValue(new ArrayList<>(points));
        }
        assertEquals(5, map.getTrack().size());
        assertAt(last, map.getTrack().get(4));
        // The map keeps the very Location object the view model sent, not a copy.
        assertSame(last, map.getMyLocation());
        assertAt(last, map.getCenter());

        TextView title = activity.findViewById(R.id.tv_title);
        SportType run = new SportType();
        run.name = "Run";
        vm.sportType.setValue(run);
        assertEquals("Run", title.getText().toString());
        // Status 1 appends ":" and the pause string to the sport name, and status 0 returns the
        // bare name.
        vm.sportStatus.setValue(1);
        assertEquals("Run:" + activity.getString(R.string.liu_pause), title.getText().toString());
        vm.sportStatus.setValue(0);
        assertEquals("Run", title.getText().toString());

        // Each click on the map button toggles the map type between satellite and normal.
        activity.findViewById(R.id.map).performClick();
        assertEquals(DrawnMapView.MAP_TYPE_SATELLITE, map.getMapType());
        activity.findViewById(R.id.map).performClick();
        assertEquals(DrawnMapView.MAP_TYPE_NORMAL, map.getMapType());

        // Moves the camera away to (0,0) without animation, so the location button has something
        // to undo by recentring on the last fix.
        map.newLatLngZoom(new PointData(0, 0), 5, false);
        activity.findViewById(R.id.location).performClick();
        assertAt(last, map.getCenter());

        List<Integer> actions = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every value uiAction emits lands in the
        // list.
        vm.uiAction.observeForever(actions::add);
        // One timer click emits -1 twice and stores a snapshot bitmap; the idle lets the posted
        // snapshot finish first.
        activity.findViewById(R.id.go_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap first = vm.timeGPSSportAnim.bitmapMap;
        assertNotNull(first);
        assertEquals(Arrays.asList(-1, -1), actions);
        // A later snapshot only replaces the stored one.
        activity.findViewById(R.id.go_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, vm.timeGPSSportAnim.bitmapMap);
        assertEquals(Arrays.asList(-1, -1, -1), actions);
    }

    @Test
    public void beforeTheMapLoadsLocationsAreDroppedThenOneFixCentresIt() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider on the shadow, so the simulated fix later reaches listeners
        // registered with the manager.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Created and started but not resumed, so the map has not loaded and the location set
        // below does not reach it.
        ActivityController<V2GpsSportActivity> controller = Robolectric.buildActivity(V2GpsSportActivity.class).create().start();
        V2GpsSportVM vm = controller.get().getViewModel();
        DrawnMapView map = mapOf(controller.get());
        vm.locationMutableLiveData.setValue(loc(31.0, 121.0));
        assertNull(map.getMyLocation());

        // Resuming and idling loads the map; the fix then comes through the LocationManager rather
        // than the view model, centring the map while leaving the my-location marker unset.
        controller.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.isLoaded());
        Location fix = loc(22.54, 114.05);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(fix, map.getCenter());
        assertNull(map.getMyLocation());
    }
}
