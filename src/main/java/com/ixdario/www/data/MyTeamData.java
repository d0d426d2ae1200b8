/*
 * Holds an int status and one page of members, each with a phone, registration time, avatar and an
 * int membership type.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * One page of team members (myMemberList).
 */
public class MyTeamData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String phone;
        private String reg_time;
        /**
         * 0 ordinary user, 1 regular VIP, otherwise senior VIP.
         */
        private int type;
        private String head_img;

        public String getPhone() {
            return phone;
        }

        public String getReg_time() {
            return reg_time;
        }

        /**
         * Every type other than 0 and 1 means senior VIP, so a 2 and a 7 both read as senior.
         */
        public int getType() {
            return type;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
