package com.ixdario.www.data;

/**
 * A plain answer whose code is a String ("100" is success), e.g. editGoodsPrice.
 */
public class StatusData {

    private String code;
    private String info;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
