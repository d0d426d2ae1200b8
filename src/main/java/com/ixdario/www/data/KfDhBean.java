/*
 * Holds an int status, the server's message and a data block whose content string is read through
 * getData().getContent(). getData() is null if no data came.
 */
package com.ixdario.www.data;

/**
 * Answer of getServiceInfo: the customer-service phone number in data.content.
 */
public class KfDhBean {

    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
