// Stand-in for AMap 2D maps (com.amap.api.maps2d.model.BitmapDescriptorFactory): makes marker icons.
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
