package com.ixdario.www.data;

/**
 * The plain answer: code 100 is success, info the server's message.
 */
public class CommonData {

    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
