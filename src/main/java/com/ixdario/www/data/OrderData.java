/*
 * Holds one page of orders: an int status, the server's message, a String count and the order
 * rows. Each row carries the address (coordinates, village, building), the customer's phone, the
 * total, a status code and text, a parcel type and the list of status steps.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * getOrderList's answer: one page of orders and the number of orders of the list's type.
 */
public class OrderData {

    private int code;
    private String info;
    /**
     * The count is held as a String; parse it before use, so "23" against 20 rows already shown
     * leaves 3 still to load.
     */
    private String countNum;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getCountNum() {
        return countNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * Coordinates come as Strings and need Double.parseDouble before use; an empty string
         * there throws NumberFormatException.
         */
        private String lat;
        private String lng;
        private String village;
        private String building_number;
        private String user_tel;
        private String total_money;
        private String order_status;
        private String order_dec;
        private String replace_send_type;
        /**
         * This is null when the answer had no history, so check it before iterating.
         */
        private List<AllStatus> all_status;

        public String getId() {
            return id;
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

        public String getUser_tel() {
            return user_tel;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_dec() {
            return order_dec;
        }

        public String getReplace_send_type() {
            return replace_send_type;
        }

        public List<AllStatus> getAll_status() {
            return all_status;
        }

        /** One step of the order's history. */
        public static class AllStatus {
            private String action_time;
            private String status_desc;

            public String getAction_time() {
                return action_time;
            }

            public String getStatus_desc() {
                return status_desc;
            }
        }
    }
}
