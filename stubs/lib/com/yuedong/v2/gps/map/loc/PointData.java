// Stand-in for the map module's PointData (com.yuedong.v2.gps, not served by any registry):
// one point of a track, in degrees.
package com.yuedong.v2.gps.map.loc;

public class PointData {
    public double latitude;
    public double longitude;

    public PointData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
