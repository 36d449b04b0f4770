// Stand-in for the map module's MapFactory (com.yuedong.v2.gps, not served by any registry): the
// location client answers from the Android LocationManager.
package com.yuedong.v2.gps.map;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Looper;

import com.yuedong.v2.gps.map.loc.ILocationClient;

public class MapFactory {

    public static ILocationClient createLocationClient(Context context, ILocationClient.MyLocationChangeListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return () -> {
            String provider = manager.getBestProvider(new Criteria(), true);
            if (provider != null) {
                manager.requestSingleUpdate(provider, listener::onMyLocationChange, Looper.getMainLooper());
            }
        };
    }
}
