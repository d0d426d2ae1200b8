/*
 * Holds the parsed account answer: an int code, the server's info text and one DataBean with the
 * account's profile, token and location. There are no setters; deserialization fills the fields
 * and callers read them through the getters.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of Login and submitRegister: the account in data.
 */
public class UserInfoData {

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
        private String sig;
        private String name;
        private String phone;
        private String head;
        private String sex;
        /**
         * Kept as a plain string; UserInfoORM has a token column of the same name for persisting
         * it.
         */
        private String token;
        private String birthday;
        /** area, province and city ids */
        private String area;
        /**
         * Per the comment on area, pro and city hold ids here. UserInfoORM keeps ids in pid and
         * cid and names in pro and city, so same-named fields of the two classes do not line up.
         */
        private String pro;
        private String city;
        /** province, city and area names, in that order */
        private List<String> address;

        public String getId() {
            return id;
        }

        public String getSig() {
            return sig;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead() {
            return head;
        }

        public String getSex() {
            return sex;
        }

        public String getToken() {
            return token;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getArea() {
            return area;
        }

        public String getPro() {
            return pro;
        }

        public String getCity() {
            return city;
        }

        public List<String> getAddress() {
            return address;
        }
    }
}
