// Stand-in for AMap 2D maps (com.amap.api.maps2d.CameraUpdate): a change of the camera: a new
// target, a new zoom, or both.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {

    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this change; zoom is kept within the 2D map's range 3..19. */
    CameraPosition applyTo(CameraPosition camera) {
        float z = zoom != null ? zoom : camera.zoom;
        return new CameraPosition(target != null ? target : camera.target, Math.max(3f, Math.min(19f, z)));
    }
}
