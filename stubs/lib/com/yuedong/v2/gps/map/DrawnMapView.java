// Part of the stand-in for the map module (com.yuedong.v2.gps, not served by any registry): a plain
// drawn map in place of the map SDK's renderer. It keeps the camera (centre, zoom), the track and
// the location it is given, draws them on a flat background whose colour is the map type, reports
// loaded after its first layout and gives its drawing as the snapshot.
package com.yuedong.v2.gps.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.view.View;

import com.yuedong.v2.gps.GPSMapInitUtils;
import com.yuedong.v2.gps.map.gpsutils.MapUtil;
import com.yuedong.v2.gps.map.loc.PointData;

import java.util.ArrayList;
import java.util.List;

public class DrawnMapView extends View implements IMapWrapper {
    public static final int MAP_TYPE_NORMAL = 0;
    public static final int MAP_TYPE_SATELLITE = 1;
    private static final int[] TYPE_COLORS = {0xFFEAE6DA, 0xFF35503A};

    private int mapType = MAP_TYPE_NORMAL;
    private final ArrayList<PointData> track = new ArrayList<>();
    private int trackWidth;
    private Location myLocation;
    private boolean showMyLocation;
    private boolean followMyLocation;
    private PointData center = new PointData(0, 0);
    private float zoom = GPSMapInitUtils.getDefaultZoom();
    private boolean loaded;
    private MapLoadedCallback loadedCallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawnMapView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Being loaded here only means that the view has a non-zero size, since no tiles or map
        // data are fetched; the callback fires once, posted to run after that first layout.
        if (!loaded && w > 0 && h > 0) {
            loaded = true;
            post(() -> {
                if (loadedCallback != null) loadedCallback.onMapLoadedCallback();
            });
        }
    }

    @Override
    public void setOnMapLoadedCallback(MapLoadedCallback callback) {
        loadedCallback = callback;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void snapshot(SnapshotCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        post(() -> callback.onSnapshotReady(bitmap));
    }

    /**
     * The animate flag is ignored and the camera jumps at once, where a map SDK would move it over
     * time; the zoom is clamped to 3–19, and a single point (zero span) gives 19.
     */
    @Override
    public void zoom(ArrayList<PointData> points, boolean animate) {
        if (points.isEmpty()) return;
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (PointData p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        center = new PointData((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        // Degrees per pixel that fit the points into 80% of the view.
        double span = Math.max((maxLng - minLng) / Math.max(1, getWidth()), (maxLat - minLat) / Math.max(1, getHeight())) / 0.8;
        zoom = span <= 0 ? 19 : (float) Math.max(3, Math.min(19, Math.log(360 / (256 * span)) / Math.log(2)));
        invalidate();
    }

    @Override
    public void newLatLngZoom(PointData point, float zoom, boolean animate) {
        center = point;
        this.zoom = zoom;
        invalidate();
    }

    @Override
    public void setMyLocationConfig(boolean show, boolean follow) {
        showMyLocation = show;
        followMyLocation = follow;
        invalidate();
    }

    @Override
    public void setMyLocationData(Location location) {
        myLocation = location;
        if (followMyLocation) center = MapUtil.Loc2Point(location);
        invalidate();
    }

    @Override
    public void changeMapType() {
        mapType = mapType == MAP_TYPE_NORMAL ? MAP_TYPE_SATELLITE : MAP_TYPE_NORMAL;
        invalidate();
    }

    @Override
    public void setPolyline(List<PointData> points, int width) {
        track.clear();
        track.addAll(points);
        trackWidth = width;
        invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public List<PointData> getTrack() {
        return track;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public PointData getCenter() {
        return center;
    }

    /** Screen x, y of a point: the centre in the middle, 256 * 2^zoom pixels to 360 degrees. */
    private float[] toScreen(PointData p) {
        double scale = 256 * Math.pow(2, zoom) / 360;
        return new float[]{(float) (getWidth() / 2f + (p.longitude - center.longitude) * scale),
                (float) (getHeight() / 2f - (p.latitude - center.latitude) * scale)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(TYPE_COLORS[mapType]);
        float density = getResources().getDisplayMetrics().density;
        if (track.size() > 1) {
            Path path = new Path();
            for (int i = 0; i < track.size(); i++) {
                float[] xy = toScreen(track.get(i));
                if (i == 0) path.moveTo(xy[0], xy[1]);
                else path.lineTo(xy[0], xy[1]);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(trackWidth * density);
            paint.setColor(0xFFE5533D);
            canvas.drawPath(path, paint);
        }
        if (showMyLocation && myLocation != null) {
            float[] xy = toScreen(MapUtil.Loc2Point(myLocation));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(xy[0], xy[1], 6 * density, paint);
        }
    }
}
