// Stand-in for AMap 2D maps (com.amap.api.maps2d.MapView): the view that holds an AMap. Nothing is
// drawn (no tiles or key here); the map's camera survives onSaveInstanceState/onCreate.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_CAMERA = "com.amap.api.maps2d.MapView.camera";

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState, if any. */
    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (saved != null && saved.length == 3) {
            map.setCameraPosition(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2]));
        }
    }

    /** Nothing to start: the map is not rendered. */
    public void onResume() {
    }

    /** Nothing to stop: the map is not rendered. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA,
                new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    /** Cancels a pending camera animation and removes the markers. */
    public void onDestroy() {
        map.cancelPendingAnimation();
        map.clear();
    }
}
