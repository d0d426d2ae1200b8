package com.ixdario.www.data;

/**
 * Answer of addCollect and delCollect: code 100 when the favourite changed.
 */
public class CollectData {

    private int code;

    public int getCode() {
        return code;
    }
}
