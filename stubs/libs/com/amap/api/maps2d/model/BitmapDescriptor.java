// Stand-in for AMap 2D maps (com.amap.api.maps2d.model.BitmapDescriptor): a marker icon, here by
// drawable resource id (the map is not drawn, so the bitmap is never loaded).
package com.amap.api.maps2d.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapDescriptor && ((BitmapDescriptor) o).resourceId == resourceId;
    }

    @Override
    public int hashCode() {
        return resourceId;
    }
}
