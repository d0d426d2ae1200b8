/*
 * A two-level holder: categories, each with its goods. marketprice and is_sale are the only fields
 * with setters, so they are the only ones that can change after parsing.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of getShopsLibrary: the goods library by category; code "100" is success.
 */
public class AllGoodsData {

    /**
     * Text, so compare it with "100" as a string, not as an int.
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

    /** One category: its name and goods. */
    public static class DataBean {

        private String name;
        private List<AllBean> all;

        public String getName() {
            return name;
        }

        public List<AllBean> getAll() {
            return all;
        }

        /** One library good; is_sale "1" is on the shop's shelf. */
        public static class AllBean {

            private String id;
            private String gc_id;
            private String goods_name;
            private String spec;
            private String goods_photo;
            /**
             * The price as text. setMarketprice changes only this object.
             */
            private String marketprice;
            private String is_sale;

            public String getId() {
                return id;
            }

            public String getGc_id() {
                return gc_id;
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

            public void setMarketprice(String marketprice) {
                this.marketprice = marketprice;
            }

            public String getIs_sale() {
                return is_sale;
            }

            /**
             * Changes only the local object. Nothing here sends the change to the server.
             */
            public void setIs_sale(String is_sale) {
                this.is_sale = is_sale;
            }
        }
    }
}
