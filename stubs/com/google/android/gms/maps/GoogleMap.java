/*
 * Stand-in for Google Maps' GoogleMap: the real one needs Google Play services and a map renderer,
 * which this machine lacks. It keeps what the app puts on the map (markers, lines, areas,
 * overlays, the camera) so that a screen can show and inspect it, and it draws no map: a snapshot
 * is a plain grey picture of the map's size with the visible lines, area outlines and markers in
 * black (Web Mercator, as Projection). Only the members the app uses are here.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    /** What the app put on the map, in the order it was added (stand-in only, for inspection). */
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Polygon> polygons = new ArrayList<>();
    public final List<GroundOverlay> groundOverlays = new ArrayList<>();

    /** The registered listeners (stand-in only: nothing is drawn, so nothing clicks by itself). */
    public OnMarkerClickListener onMarkerClickListener;
    public OnMapLongClickListener onMapLongClickListener;
    public OnPolygonClickListener onPolygonClickListener;
    public OnPolylineClickListener onPolylineClickListener;
    public OnCameraIdleListener onCameraIdleListener;

    /** The kinds of map; the stand-in keeps the one set and draws none. */
    public static final int MAP_TYPE_NONE = 0, MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3, MAP_TYPE_HYBRID = 4;
    private int mapType = MAP_TYPE_NORMAL;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    // size of the map view in pixels and its density; MapView keeps them up to date
    int widthPx = 1080, heightPx = 1920;
    float density = 3;

    private final Handler main = new Handler(Looper.getMainLooper());

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        groundOverlays.add(overlay);
        return overlay;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera, this);
        // the camera stops at once: the idle listener follows on the main thread
        final OnCameraIdleListener listener = onCameraIdleListener;
        if (listener != null) {
            main.post(listener::onCameraIdle);
        }
    }

    /** There is no animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    public float getMinZoomLevel() {
        return 2f;
    }

    public Projection getProjection() {
        return new Projection(camera, widthPx / density, heightPx / density);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /** Nothing has to load, so the callback follows on the main thread. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            main.post(callback::onMapLoaded);
        }
    }

    /** Delivers, on the main thread, a grey bitmap of the map's size with the shapes drawn in black. */
    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, widthPx), Math.max(1, heightPx), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFDDDDDD);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000);
        paint.setStrokeWidth(2 * density);
        List<List<LatLng>> shapes = new ArrayList<>();
        for (Polyline line : polylines) {
            if (line.isVisible()) {
                shapes.add(line.getPoints());
            }
        }
        for (Polygon area : polygons) {
            if (area.isVisible()) {
                List<LatLng> ring = new ArrayList<>(area.getPoints());
                if (!ring.isEmpty()) {
                    ring.add(ring.get(0));
                }
                shapes.add(ring);
            }
        }
        for (List<LatLng> shape : shapes) {
            for (int i = 1; i < shape.size(); i++) {
                float[] a = pixel(shape.get(i - 1)), b = pixel(shape.get(i));
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        for (Marker marker : markers) {
            if (marker.isVisible()) {
                float[] p = pixel(marker.getPosition());
                canvas.drawCircle(p[0], p[1], 3 * density, paint);
            }
        }
        main.post(() -> callback.onSnapshotReady(bitmap));
    }

    /** Where a position lies on the map view, in pixels from its top left corner. */
    private float[] pixel(LatLng position) {
        double world = 256 * Math.pow(2, camera.zoom) * density;
        return new float[] {(float) ((position.longitude - camera.target.longitude) / 360 * world + widthPx / 2.0),
                (float) ((mercatorY(position.latitude) - mercatorY(camera.target.latitude)) * world + heightPx / 2.0)};
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return -Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
