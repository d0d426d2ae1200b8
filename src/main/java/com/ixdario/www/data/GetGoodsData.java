/*
 * Carries one scanned good: an int status, the server's message and a data block with name, spec,
 * category, price, image, ids and bar code. setData, setPrice and setCode let the caller fill in
 * or correct these values before passing the object on.
 */
package com.ixdario.www.data;

import java.io.Serializable;

/**
 * Answer of saoGoodsInfo: the library good with a scanned bar code (code 100), travelling on as the
 * "type" extra; data.code is the bar code.
 */
public class GetGoodsData implements Serializable {

    /**
     * This int status is separate from data's String code; the two share only a name.
     */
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The price is a String and can be set, so an edited price replaces the server's text
         * exactly as given.
         */
        private String price;
        private String gc_name;
        private String spec;
        private String name;
        private String imgUrl;
        private String gc_id;
        private String gid;
        private String code;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGc_name() {
            return gc_name;
        }

        public String getSpec() {
            return spec;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getGc_id() {
            return gc_id;
        }

        public String getGid() {
            return gid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
