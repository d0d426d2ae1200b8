package com.ixdario.www.data;

/**
 * finshOrder's answer: code 100 is success, info the server's message.
 */
public class ButtonData {

    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
