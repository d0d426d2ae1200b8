// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): one fix, with the
// address parts AMap adds to a platform Location. Error code 0 means the fix is good.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** AMap's location type for a satellite fix. */
    private static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(String country, String province, String city, String district, String address) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    /** The setting names no nearby POI, road or street. */
    public String getPoiName() {
        return "";
    }

    public String getRoad() {
        return "";
    }

    public String getStreet() {
        return "";
    }
}
