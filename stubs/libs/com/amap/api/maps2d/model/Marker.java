// Stand-in for AMap 2D maps (com.amap.api.maps2d.model.Marker): a marker on the map. A marker
// pinned to a screen pixel (setPositionByPixels) stays there while the map moves under it, so its
// position is whatever point of the map lies under that pixel.
package com.amap.api.maps2d.model;

import android.graphics.Point;

import com.amap.api.maps2d.AMap;

public class Marker {

    private final AMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private Point pinnedPixel;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return pinnedPixel != null ? map.getProjection().fromScreenLocation(pinnedPixel) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pinnedPixel = null;
    }

    /** Pins the marker to this pixel of the map view. */
    public void setPositionByPixels(int x, int y) {
        this.pinnedPixel = new Point(x, y);
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
