// Stand-in for the Baidu Map SDK's BaiduMap (not served): the map of a MapView or TextureMapView. It keeps
// the overlays, heat map, info windows, camera (MapStatus), map type and listeners, and answers from that
// state; it draws no tiles. Camera changes call the status listener, the loaded map calls the loaded and
// rendered callbacks, and a tap on the view calls the marker or map click listener (on the main looper).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a map's overlays, heat map, info windows and camera in memory and answers from them,
 * drawing no tiles where the SDK draws them. Every camera change goes through changeMapStatus,
 * which clamps zoom to 3–21 and moves the info windows with a Web Mercator projection. It then
 * posts the status listener's start, change and finish calls together on the main looper. The map
 * view calls onViewLaidOut and onTouch, which post the loaded and rendered callbacks once and send
 * a tap to the top visible marker or to the map click listener.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        default void onMapStatusChangeStart(MapStatus status, int reason) {
            onMapStatusChangeStart(status);
        }

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;
    /** Reason given to onMapStatusChangeStart for a change made by the app's own call. */
    private static final int REASON_API = 2;
    /** Pixels around a marker's point in which a tap counts as a tap on the marker without an icon size. */
    private static final int TAP_SLOP = 24;

    private final ViewGroup view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<InfoWindow> infoWindows = new ArrayList<>();
    private final List<View> infoWindowViews = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private HeatMap heatMap;
    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean compassEnabled = true;
    private boolean loaded;

    private OnMapClickListener onMapClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMapRenderCallback onMapRenderCallback;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(ViewGroup view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    public void removeOverLays(List<? extends Overlay> toRemove) {
        for (Overlay overlay : new ArrayList<>(toRemove)) {
            removeOverlay(overlay);
        }
    }

    public void addHeatMap(HeatMap heatMap) {
        if (this.heatMap != null) {
            this.heatMap.map = null;
        }
        this.heatMap = heatMap;
        heatMap.map = this;
    }

    void removeHeatMap(HeatMap heatMap) {
        if (this.heatMap == heatMap) {
            this.heatMap = null;
        }
        heatMap.map = null;
    }

    /** Removes every overlay, the heat map and the info windows. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        if (heatMap != null) {
            removeHeatMap(heatMap);
        }
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        addInfoWindow(infoWindow);
    }

    public void showInfoWindows(List<InfoWindow> windows) {
        for (InfoWindow infoWindow : windows) {
            addInfoWindow(infoWindow);
        }
    }

    private void addInfoWindow(final InfoWindow infoWindow) {
        View child = infoWindow.view;
        if (child == null) {
            ImageView image = new ImageView(view.getContext());
            if (infoWindow.bitmapDescriptor != null) {
                image.setImageBitmap(infoWindow.bitmapDescriptor.getBitmap(view.getContext()));
            }
            if (infoWindow.listener != null) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoWindow.listener.onInfoWindowClick();
                    }
                });
            }
            child = image;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        infoWindows.add(infoWindow);
        infoWindowViews.add(child);
        view.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutInfoWindows();
    }

    public void hideInfoWindow() {
        for (View child : infoWindowViews) {
            view.removeView(child);
        }
        infoWindows.clear();
        infoWindowViews.clear();
    }

    /** Puts each info window view centred above its point, lifted by its offset. */
    void layoutInfoWindows() {
        for (int i = 0; i < infoWindows.size(); i++) {
            InfoWindow infoWindow = infoWindows.get(i);
            View child = infoWindowViews.get(i);
            Point point = toScreenLocation(infoWindow.position);
            child.setTranslationX(point.x - child.getMeasuredWidth() / 2f);
            child.setTranslationY(point.y - child.getMeasuredHeight() - infoWindow.yOffset);
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeMapStatus(update);
    }

    /**
     * Jumps straight to the new status and reports it at once, unlike the SDK, which animates the
     * camera to it.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeMapStatus(update);
    }

    /**
     * durationMs is ignored in this stub, while the SDK animates over that many milliseconds.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeMapStatus(update);
    }

    private void changeMapStatus(MapStatusUpdate update) {
        MapStatus next = update.apply(mapStatus, view.getWidth(), view.getHeight());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        mapStatus = new MapStatus(next.target, zoom);
        layoutInfoWindows();
        final MapStatus status = mapStatus;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = onMapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status, REASON_API);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    /**
     * Only records the type, so nothing shown changes, unlike the SDK, which switches between
     * normal and satellite tiles.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Only records the flag, so no location layer appears, unlike the SDK.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setCompassEnable(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.onMapLoadedCallback = callback;
    }

    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        this.onMapRenderCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.onMapStatusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** Draws the map view (its info windows and other children; no tiles) into a bitmap. */
    public void snapshot(final SnapshotReadyCallback callback) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    /** Called by the map view once it is laid out: the map counts as loaded and rendered, once. */
    void onViewLaidOut() {
        layoutInfoWindows();
        if (loaded) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onMapLoadedCallback != null) {
                    onMapLoadedCallback.onMapLoaded();
                }
                if (onMapRenderCallback != null) {
                    onMapRenderCallback.onMapRenderFinished();
                }
            }
        });
    }

    /**
     * Called by the map view for each touch: a tap goes to the top marker under it (its icon stands
     * centred on its point), else to the map.
     */
    void onTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return;
        }
        Marker hit = markerAt(event.getX(), event.getY());
        if (hit != null) {
            if (onMarkerClickListener != null) {
                onMarkerClickListener.onMarkerClick(hit);
            }
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreenLocation(event.getX(), event.getY()));
        }
    }

    private Marker markerAt(float x, float y) {
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker) || !overlay.isVisible()) {
                continue;
            }
            Marker marker = (Marker) overlay;
            if (marker.getPosition() == null) {
                continue;
            }
            Point point = toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(view.getContext());
            float left;
            float top;
            float right;
            float bottom;
            if (icon != null) {
                left = point.x - icon.getWidth() / 2f;
                top = point.y - icon.getHeight();
                right = left + icon.getWidth();
                bottom = top + icon.getHeight();
            } else {
                left = point.x - TAP_SLOP;
                top = point.y - TAP_SLOP;
                right = point.x + TAP_SLOP;
                bottom = point.y + TAP_SLOP;
            }
            if (x >= left && x <= right && y >= top && y <= bottom
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        return hit;
    }

    // Web Mercator: the whole world is 256 * 2^zoom pixels wide at a zoom level.

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitudeOf(double mercatorY) {
        double n = Math.PI * (1 - 2 * mercatorY);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    Point toScreenLocation(LatLng point) {
        double size = worldSize(mapStatus.zoom);
        double x = view.getWidth() / 2.0 + (mercatorX(point.longitude) - mercatorX(mapStatus.target.longitude)) * size;
        double y = view.getHeight() / 2.0 + (mercatorY(point.latitude) - mercatorY(mapStatus.target.latitude)) * size;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    LatLng fromScreenLocation(float x, float y) {
        double size = worldSize(mapStatus.zoom);
        double mx = mercatorX(mapStatus.target.longitude) + (x - view.getWidth() / 2.0) / size;
        double my = mercatorY(mapStatus.target.latitude) + (y - view.getHeight() / 2.0) / size;
        return new LatLng(latitudeOf(my), mx * 360.0 - 180.0);
    }

    /** The largest zoom level at which the box fits in width x height pixels. */
    static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double spanX = mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude);
        double spanY = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, Math.log(width / (256.0 * spanX)) / Math.log(2));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, Math.log(height / (256.0 * spanY)) / Math.log(2));
        }
        return (float) zoom;
    }
}
