/*
 * Holds one order's full detail: an int status, the server's message and a data block. The block
 * carries customer and shop names, the address and coordinates, money figures, a remark, the
 * fetch-parcel request, the rider, the current status and the ordered goods. Most values are kept
 * as the server's Strings.
 */
package com.ixdario.www.data;

import java.io.Serializable;
import java.util.List;

/**
 * findOrderInfo's answer: one order. The order travels whole to BtService for printing, so it and
 * every nested type are Serializable.
 */
public class OrderInfoData implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from each class's fields; adding or
     * removing a field makes copies written in the old shape fail to read back.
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

    public static class DataBean implements Serializable {
        private String id;
        private String nickname;
        /**
         * The time is kept as the server's String; nothing here parses it.
         */
        private String add_time;
        private String username;
        private String user_tel;
        private String lat;
        private String lng;
        private String village;
        private String building_number;
        private String fee;
        /**
         * This is the only order-level money value held as a double; fee, complement_money and
         * total_money stay Strings and need parsing before being added to it.
         */
        private double erect_money;
        private String complement_money;
        private String total_money;
        private String goods_sum;
        private String u_remark;
        private String replace_send_status;
        /**
         * Any field added to this class or its nested types must itself be Serializable or
         * transient; otherwise writing the order throws NotSerializableException.
         */
        private ReplaceSendBean replace_send;
        private RiderInfoBean rider_info;
        private OrderStatusBean orderStatus;
        /**
         * A List field is serialized through its runtime type, so the list placed here must be
         * Serializable as well, as ArrayList is.
         */
        private List<OrderGoodsBean> orderGoods;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getUsername() {
            return username;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getVillage() {
            return village;
        }

        public String getBuilding_number() {
            return building_number;
        }

        public String getFee() {
            return fee;
        }

        public double getErect_money() {
            return erect_money;
        }

        public String getComplement_money() {
            return complement_money;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getGoods_sum() {
            return goods_sum;
        }

        public String getU_remark() {
            return u_remark;
        }

        public String getReplace_send_status() {
            return replace_send_status;
        }

        public ReplaceSendBean getReplace_send() {
            return replace_send;
        }

        public RiderInfoBean getRider_info() {
            return rider_info;
        }

        public OrderStatusBean getOrderStatus() {
            return orderStatus;
        }

        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        /** "1" 待接单, "2" 已送达, "4" 送货中, "5"-"7" with a rider; status_desc the server's text. */
        public static class OrderStatusBean implements Serializable {
            /**
             * The status is a String, so states are matched with equals, not parsed.
             */
            private String status;
            private String status_desc;

            public String getStatus() {
                return status;
            }

            public String getStatus_desc() {
                return status_desc;
            }
        }

        /** The parcel the customer asked the shop to fetch. */
        public static class ReplaceSendBean implements Serializable {
            /**
             * Name, phone and number are held as the server sent them; all three are Strings and
             * none is checked here.
             */
            private String name;
            private String tel;
            private String number;

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getNumber() {
                return number;
            }
        }

        /**
         * Nothing in this type says whether a rider is set; rider_info itself stays null when
         * nothing filled it.
         */
        public static class RiderInfoBean implements Serializable {
            private String rider_code;
            private String rider_name;
            private String rider_mobile;

            public String getRider_code() {
                return rider_code;
            }

            public String getRider_name() {
                return rider_name;
            }

            public String getRider_mobile() {
                return rider_mobile;
            }
        }

        public static class OrderGoodsBean implements Serializable {
            private String goods_name;
            private int goods_num;
            private String goods_spec;
            /**
             * The price is a double, so sums of prices carry binary rounding; 0.1 + 0.2 gives
             * 0.30000000000000004, so format the value before showing it.
             */
            private double market_pric;
            private String goods_img;

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public double getMarket_pric() {
                return market_pric;
            }

            public String getGoods_img() {
                return goods_img;
            }
        }
    }
}
