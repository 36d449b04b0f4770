// Stand-in for the map module's IMapWrapper (com.yuedong.v2.gps, not served by any registry): the
// map-SDK-neutral face of a map. Here the one implementation is the drawn DrawnMapView.
package com.yuedong.v2.gps.map;

import android.graphics.Bitmap;
import android.location.Location;

import com.yuedong.v2.gps.map.loc.PointData;

import java.util.ArrayList;
import java.util.List;

public interface IMapWrapper {

    interface SnapshotCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    interface MapLoadedCallback {
        void onMapLoadedCallback();
    }

    void snapshot(SnapshotCallback callback);

    void setOnMapLoadedCallback(MapLoadedCallback callback);

    boolean isLoaded();

    /** Fits the camera to the points. */
    void zoom(ArrayList<PointData> points, boolean animate);

    void newLatLngZoom(PointData center, float zoom, boolean animate);

    /** show: draw the location mark; follow: keep the camera on it. */
    void setMyLocationConfig(boolean show, boolean follow);

    void setMyLocationData(Location location);

    void changeMapType();

    /** Replaces the drawn track (MapDrawHelper's polyline). */
    void setPolyline(List<PointData> points, int width);
}
