// Stand-in for the AMap search SDK (com.amap.api.services.core.PoiItem): one place found by a
// search.
package com.amap.api.services.core;

/**
 * Holds one found place, filled only through a seven-argument constructor, unlike AMap's PoiItem,
 * whose constructor takes an id, point, title and snippet.
 */
public class PoiItem {

    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String cityCode;

    public PoiItem(LatLonPoint point, String title, String snippet, String provinceName, String cityName,
                   String adName, String cityCode) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.cityCode = cityCode;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    /** The street address. */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public String toString() {
        return title;
    }
}
