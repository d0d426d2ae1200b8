/*
 * Holds an int status, the server's message and the ranked shops, each with a nickname, delivery
 * price, rank, photo and an int delivery flag.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Area ranking answer (getRankList): the area's top shops, best first.
 */
public class RankListData {

    private int code;
    private String info;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String send_price;
        /**
         * The rank is a String, so sorting by it as text would put "10" before "2"; parse it
         * first.
         */
        private String rank;
        private String photo;
        /**
         * The flag is an int here, while GetStatusData holds is_delivery as a String.
         */
        private int is_delivery;

        public String getNickname() {
            return nickname;
        }

        public String getSend_price() {
            return send_price;
        }

        public String getRank() {
            return rank;
        }

        public String getPhoto() {
            return photo;
        }

        public int getIs_delivery() {
            return is_delivery;
        }
    }
}
