package com.ixdario.www.data;

/**
 * Bound phone answer (getPhone): the phone the unbinding code goes to.
 */
public class CancelTelData {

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

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
