// Stand-in for AMap 2D maps (com.amap.api.maps2d.model.MyLocationStyle): the look of the
// "you are here" dot. The stand-in map draws no dot, so the values are not kept.
package com.amap.api.maps2d.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
