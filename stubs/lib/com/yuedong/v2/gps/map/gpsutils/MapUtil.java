// Stand-in for the map module's MapUtil (com.yuedong.v2.gps, not served by any registry).
package com.yuedong.v2.gps.map.gpsutils;

import android.location.Location;

import com.yuedong.v2.gps.map.loc.PointData;

public class MapUtil {

    public static PointData Loc2Point(Location location) {
        return new PointData(location.getLatitude(), location.getLongitude());
    }
}
