/*
 * Holds a shop's shelf as a tree: a String status, the server's message, then categories that each
 * carry their goods. Goods can be edited in place through their setters (name, spec, price, photo,
 * stock flag and check flag). Every level is Serializable, so the whole tree can be handed on in
 * one piece.
 */
package com.ixdario.www.data;

import java.io.Serializable;
import java.util.List;

/**
 * getShopsManage: the shop's shelf by category. Code "100" is success.
 */
public class GFGoodsData implements Serializable {

    /**
     * No serialVersionUID is declared at any level, so Java computes one from each class's fields;
     * adding or removing a field makes older serialized copies fail to read back.
     */
    private String code;
    private String info;
    /**
     * This stays null if nothing filled it, so check it before iterating.
     */
    private List<DataBean> data;

    /**
     * The code is a String, so test it with equals("100"); == compares references.
     */
    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One category (gcid, name) and its goods. */
    public static class DataBean implements Serializable {
        private String gcid;
        private String name;
        private List<AllBean> data;

        public String getGcid() {
            return gcid;
        }

        public String getName() {
            return name;
        }

        public List<AllBean> getData() {
            return data;
        }

        /** One good on the shelf. */
        public static class AllBean implements Serializable {
            private String gid;
            /**
             * The good repeats its category id, so a single good taken out of its list still knows
             * which category it belongs to.
             */
            private String gcid;
            private String goods_name;
            private String spec;
            /**
             * The price is a String; parse it, for example with new BigDecimal("12.50"), before
             * any arithmetic.
             */
            private String price;
            private String goods_photo;
            /**
             * This is kept apart from goods_photo and can be set where goods_photo cannot, so the
             * two can differ after an edit.
             */
            private String goodsphoto;
            private String is_violation;
            private String is_stock;
            private String is_com;
            private String type;
            private String sale_num;
            /**
             * The flag starts false for every good and changes only through setC.
             */
            private boolean c;

            public String getGid() {
                return gid;
            }

            public String getGcid() {
                return gcid;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getGoods_photo() {
                return goods_photo;
            }

            public String getGoodsphoto() {
                return goodsphoto;
            }

            public void setGoodsphoto(String goodsphoto) {
                this.goodsphoto = goodsphoto;
            }

            public String getIs_violation() {
                return is_violation;
            }

            public String getIs_stock() {
                return is_stock;
            }

            public void setIs_stock(String is_stock) {
                this.is_stock = is_stock;
            }

            public String getIs_com() {
                return is_com;
            }

            public String getType() {
                return type;
            }

            public String getSale_num() {
                return sale_num;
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
