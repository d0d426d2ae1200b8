package com.ixdario.www.module.map;

/**
 * One residential area from a POI search: position (as strings), name (detailAddress), street
 * address (text), province, city, district, and the code SelectAreaActivity keeps as typeCode.
 * selected marks it as chosen in the lists.
 */
public class PoiAddressBean {

    private final String longitude;
    private final String latitude;
    private final String detailAddress;
    private final String text;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String typeCode;
    private boolean selected;

    public PoiAddressBean(String lon, String lat, String detailAddress, String text, String provinceName,
                          String cityName, String adName, String typeCode) {
        this.longitude = lon;
        this.latitude = lat;
        this.detailAddress = detailAddress;
        this.text = text;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.typeCode = typeCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getText() {
        return text;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
