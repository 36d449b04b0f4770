// Stand-in for the map module's MapDrawHelper (com.yuedong.v2.gps, not served by any registry):
// draws the track on the map it is given.
package com.yuedong.v2.gps.map;

import com.yuedong.v2.gps.map.loc.PointData;

import java.util.ArrayList;

public class MapDrawHelper {
    private final IMapWrapper mapWrapper;

    public MapDrawHelper(IMapWrapper mapWrapper) {
        this.mapWrapper = mapWrapper;
    }

    /** Draws the whole list as one line of the given width (dp); null clears the track. */
    public void draw(ArrayList<PointData> points, int width) {
        mapWrapper.setPolyline(points == null ? new ArrayList<PointData>() : new ArrayList<>(points), width);
    }
}
