// Stand-in for AMap 2D maps (com.amap.api.maps2d.UiSettings): the map's on-screen controls.
package com.amap.api.maps2d;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
