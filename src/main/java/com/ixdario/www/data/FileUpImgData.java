package com.ixdario.www.data;

/**
 * Answer of FileUpImg: the path the uploaded image got on the server, in data.
 */
public class FileUpImgData {

    private int code;
    private String info;
    private String data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }
}
