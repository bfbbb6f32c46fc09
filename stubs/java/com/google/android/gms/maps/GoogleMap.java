// Stand-in for Google Maps SDK's GoogleMap (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map kept in memory and drawn by a plain view: camera, markers, circles and lines. Camera moves
 * take effect at once, animations after their duration on the main looper; the listeners are told
 * afterwards (move started, move, finish, idle). The my-location layer reads Android's
 * LocationManager through the FusedLocationProviderClient stand-in.
 */
public class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final boolean liteMode;
    private final List<Object> shapes = new CopyOnWriteArrayList<>();
    private final Runnable redraw = this::redraw;
    private volatile CameraPosition camera;
    private final int[] padding = new int[4];
    private MapView view;
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private Runnable animation;
    private CancelableCallback animationCallback;
    private boolean myLocationEnabled;
    private Location myLocation;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    GoogleMap(Context context, GoogleMapOptions options) {
        this.context = context.getApplicationContext();
        this.liteMode = options != null && options.liteMode;
        if (options != null) {
            uiSettings.setMapToolbarEnabled(options.mapToolbarEnabled);
        }
        this.camera = clamp(options != null && options.camera != null ? options.camera : new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0));
    }

    /** A new view for this map (the fragment makes one per onCreateView). */
    View createView(Context viewContext) {
        view = new MapView(viewContext);
        loaded = false;
        return view;
    }

    int width() {
        return view != null ? view.getWidth() : 0;
    }

    int height() {
        return view != null ? view.getHeight() : 0;
    }

    int[] padding() {
        return padding.clone();
    }

    float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    private static CameraPosition clamp(CameraPosition c) {
        return new CameraPosition(c.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, c.zoom)), Math.max(0, Math.min(90, c.tilt)), c.bearing);
    }

    private void redraw() {
        MapView v = view;
        if (v != null) {
            v.postInvalidate();
        }
    }

    // camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, density(), width(), height(), padding);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = clamp(update.target.apply(this));
        cancelAnimation();
        camera = next;
        redraw();
        handler.post(() -> {
            cameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            cameraMoved();
            cameraIdle();
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /** The camera reaches the target after durationMs; a later move or a drag cancels it (onCancel). */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        CameraPosition next = clamp(update.target.apply(this));
        cancelAnimation();
        animationCallback = callback;
        animation = new Runnable() {
            @Override
            public void run() {
                animation = null;
                animationCallback = null;
                camera = next;
                redraw();
                cameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                cameraMoved();
                if (callback != null) {
                    callback.onFinish();
                }
                cameraIdle();
            }
        };
        handler.postDelayed(animation, Math.max(0, durationMs));
    }

    private void cancelAnimation() {
        CancelableCallback callback = animationCallback;
        if (animation != null) {
            handler.removeCallbacks(animation);
            animation = null;
            animationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void cameraMoveStarted(int reason) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
    }

    private void cameraMoved() {
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    private void cameraIdle() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    // shapes

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, shapes, redraw);
        redraw();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, shapes, redraw);
        redraw();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, shapes, redraw);
        redraw();
        return polyline;
    }

    /** Removes every marker, circle and line. */
    public void clear() {
        shapes.clear();
        redraw();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** True when the style is a JSON array, as map styles are. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            return true;
        }
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    // listeners

    /** Called once the map view has been laid out; at once when it already has. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            mapLoadedCallback = null;
            callback.onMapLoaded();
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** Draws the map into a bitmap of the view's size (null before layout). */
    public void snapshot(SnapshotReadyCallback callback) {
        handler.post(() -> {
            Bitmap bitmap = null;
            if (width() > 0 && height() > 0) {
                bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap), view.getContext());
            }
            callback.onSnapshotReady(bitmap);
        });
    }

    // my location

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Follows the device location: the last known one, then each update. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    onMyLocation(result.getLastLocation());
                }
            };
        }
        if (enabled) {
            LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(1000);
            locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
            locationClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null && myLocation == null) {
                    onMyLocation(location);
                }
            });
        } else {
            locationClient.removeLocationUpdates(locationCallback);
            myLocation = null;
            redraw();
        }
    }

    private void onMyLocation(Location location) {
        if (!myLocationEnabled || location == null) {
            return;
        }
        myLocation = location;
        redraw();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    // drawing and gestures

    private void draw(Canvas canvas, Context viewContext) {
        canvas.drawColor(0xffe8e4da);
        Projection projection = getProjection();
        for (Object shape : shapes) {
            if (shape instanceof Circle) {
                ((Circle) shape).draw(canvas, projection);
            } else if (shape instanceof Polyline) {
                ((Polyline) shape).draw(canvas, projection);
            }
        }
        for (Object shape : shapes) {
            if (shape instanceof Marker) {
                ((Marker) shape).draw(canvas, projection, viewContext, camera.bearing);
            }
        }
        Location location = myLocation;
        if (location != null) {
            Point p = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 9 * density(), paint);
            paint.setColor(0xff4285f4);
            canvas.drawCircle(p.x, p.y, 7 * density(), paint);
        }
    }

    private void onLaidOut() {
        loaded = true;
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    private void onTap(float x, float y, Context viewContext) {
        Projection projection = getProjection();
        for (int i = shapes.size() - 1; i >= 0 && markerClickListener != null; i--) {
            Object shape = shapes.get(i);
            if (shape instanceof Marker) {
                Rect rect = ((Marker) shape).bounds(projection, viewContext);
                if (rect.contains((int) x, (int) y) && markerClickListener.onMarkerClick((Marker) shape)) {
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** Drags move the camera; a tap goes to the marker under it, then to the map click listener. */
    private final class MapView extends View {
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        MapView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (w > 0 && h > 0 && !loaded) {
                post(GoogleMap.this::onLaidOut);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            GoogleMap.this.draw(canvas, getContext());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (liteMode) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && uiSettings.scrollGestures
                            && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragging = true;
                        cancelAnimation();
                        cameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
                    }
                    if (dragging) {
                        Projection projection = getProjection();
                        Point center = projection.toScreenLocation(camera.target);
                        LatLng target = projection.fromScreenLocation(new Point(Math.round(center.x - (event.getX() - lastX)), Math.round(center.y - (event.getY() - lastY))));
                        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                        lastX = event.getX();
                        lastY = event.getY();
                        invalidate();
                        cameraMoved();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        cameraIdle();
                    } else {
                        onTap(event.getX(), event.getY(), getContext());
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
