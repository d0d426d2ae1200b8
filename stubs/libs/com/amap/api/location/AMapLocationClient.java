// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): there is no
// device to locate, so the position comes from the system property "amap.location", written
// "lat,lng,province,city,district,address" (default: Wangjing, Chaoyang, Beijing). startLocation
// reports a fix on the main looper at once, then every interval until stopLocation, or just once
// for a one-shot option. A property that does not parse gives a fix with error code 10.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String PROPERTY = "amap.location";
    private static final String DEFAULT_LOCATION = "39.99600,116.47500,北京市,北京市,朝阳区,北京市朝阳区望京街道阜通东大街";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(currentLocation());
            if (!option.isOnceLocation()) handler.postDelayed(this, Math.max(1000, option.getInterval()));
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentLocation() {
        String setting = System.getProperty(PROPERTY, DEFAULT_LOCATION);
        String[] parts = setting.split(",", 6);
        AMapLocation location = new AMapLocation("gps");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setError(10, "bad " + PROPERTY + " setting: " + setting);
            return location;
        }
        location.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            location.setAddress("中国", part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5));
        }
        return location;
    }

    private static String part(String[] parts, int i) {
        return i < parts.length ? parts[i].trim() : "";
    }
}
