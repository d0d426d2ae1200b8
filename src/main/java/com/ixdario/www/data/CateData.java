/*
 * Carries a shop's category list: a String status code, the server's message and id/name rows.
 * Only a row's name can be changed after it is built, and each row is Serializable, so it can be
 * passed on alone.
 */
package com.ixdario.www.data;

import java.io.Serializable;
import java.util.List;

/**
 * getMyCate: the shop's categories. Code "100" is success.
 */
public class CateData {

    private String code;
    private String info;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One category. */
    public static class DataBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
