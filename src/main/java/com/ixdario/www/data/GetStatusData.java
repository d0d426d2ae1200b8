/*
 * Carries the account's shop record: an int status, the server's message and a data block. The
 * block holds the shop's id, admission state, photo, nickname, token, delivery flag and delivery
 * price, all as Strings.
 */
package com.ixdario.www.data;

/**
 * Shop record answer (getStatus): the account's shop and how far its application has come
 * (is_enter "1" admitted, "2" not applied, "3" under review).
 */
public class GetStatusData {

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

        private String id;
        /**
         * This is a String, so states are tested with equals; a value other than the three listed
         * matches none of them.
         */
        private String is_enter;
        private String photo;
        private String nickname;
        private String token;
        /**
         * Both values are Strings here, while RankListData holds is_delivery as an int.
         */
        private String is_delivery;
        private String send_price;

        public String getId() {
            return id;
        }

        public String getIs_enter() {
            return is_enter;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        public String getIs_delivery() {
            return is_delivery;
        }

        public String getSend_price() {
            return send_price;
        }
    }
}
