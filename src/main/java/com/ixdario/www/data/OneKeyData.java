/*
 * Holds a String status, the server's message and categories, each with its id, name and list of
 * library goods. Each good carries a name, spec, photo, market price, a shelf flag and a check
 * flag the caller can set. Unlike the shelf tree in GFGoodsData, nothing here is Serializable.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of getHotGoods: the one-key tier's goods by category; code "100" is success.
 */
public class OneKeyData {

    /**
     * The code is a String, so test it with equals("100"); == compares references.
     */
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

    /** One category: its id, name and goods. */
    public static class DataBean {

        private String item_id;
        private String name;
        private List<AllBean> all;

        public String getItem_id() {
            return item_id;
        }

        public String getName() {
            return name;
        }

        public List<AllBean> getAll() {
            return all;
        }

        /** One library good; is_sale "1" is already on the shop's shelf; c is the row's check. */
        public static class AllBean {

            private String id;
            private String goods_name;
            private String spec;
            private String goods_photo;
            /**
             * The market price is a String, so sums need parsing first.
             */
            private String marketprice;
            /**
             * This flag is a String; test it with equals("1") rather than parsing it.
             */
            private String is_sale;
            /**
             * The flag is false for every good until setC changes it.
             */
            private boolean c;

            public String getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpec() {
                return spec;
            }

            public String getGoods_photo() {
                return goods_photo;
            }

            public String getMarketprice() {
                return marketprice;
            }

            public String getIs_sale() {
                return is_sale;
            }

            public boolean isC() {
                return c;
            }

            public void setC(boolean c) {
                this.c = c;
            }
        }
    }
}
