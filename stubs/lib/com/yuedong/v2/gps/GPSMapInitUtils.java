// Stand-in for the map module's GPSMapInitUtils (com.yuedong.v2.gps, not served by any registry):
// the zoom level the map starts at and recentres with.
package com.yuedong.v2.gps;

public class GPSMapInitUtils {

    public static float getDefaultZoom() {
        return 17f;
    }
}
