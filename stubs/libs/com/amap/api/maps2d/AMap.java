// Stand-in for AMap 2D maps (com.amap.api.maps2d.AMap): the map of one MapView. Nothing is drawn;
// it keeps its camera and markers. moveCamera changes the camera at once; animateCamera changes it
// on the main looper after the animation time. Either way the camera listener then hears
// onCameraChange and onCameraChangeFinish with the new position. A change made while an animation
// is pending cancels that animation (its callback hears onCancel).
package com.amap.api.maps2d;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Where a new map looks: central Beijing, city zoom. */
    private static final CameraPosition DEFAULT_CAMERA = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = DEFAULT_CAMERA;
    private OnCameraChangeListener cameraListener;
    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The location dot is not drawn here, so its kind does not matter. */
    public void setMyLocationType(int type) {
    }

    /** The location dot is not drawn here, so its look does not matter. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    void setCameraPosition(CameraPosition camera) {
        this.camera = camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cancelPendingAnimation();
        changeCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelPendingAnimation();
        pendingCallback = callback;
        pendingAnimation = () -> {
            pendingAnimation = null;
            pendingCallback = null;
            changeCamera(update);
            if (callback != null) callback.onFinish();
        };
        handler.postDelayed(pendingAnimation, Math.max(0, durationMs));
    }

    /** Cancels a pending animation, e.g. when the map view is destroyed. */
    void cancelPendingAnimation() {
        if (pendingAnimation == null) return;
        handler.removeCallbacks(pendingAnimation);
        CancelableCallback callback = pendingCallback;
        pendingAnimation = null;
        pendingCallback = null;
        if (callback != null) callback.onCancel();
    }

    private void changeCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** The markers inside the map view (all of them while the view has no size yet). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        Projection projection = getProjection();
        boolean unsized = view.getWidth() == 0 || view.getHeight() == 0;
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (unsized || (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight())) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }
}
