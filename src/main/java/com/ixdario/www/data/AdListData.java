package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of ActivityList: one page of activity image URLs.
 */
public class AdListData {

    private int code;
    private String info;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<String> getData() {
        return data;
    }
}
