// Stand-in for the map module's ILocationClient (com.yuedong.v2.gps, not served by any registry).
package com.yuedong.v2.gps.map.loc;

import android.location.Location;

public interface ILocationClient {

    interface MyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    /** Asks for one fix; the listener gets it when it comes. */
    void requestOnceLocation();
}
