/*
 * Holds an int status and the hospital list; each hospital has an id, name, address, a float star
 * rating, two int flags and a header image URL.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of getHospitalList: the hospitals.
 */
public class HospitalListData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String hos_name;
        private String address;
        /**
         * The rating is a float, so a value such as 4.5 keeps its half step.
         */
        private float star;
        /** 1: night clinic */
        private int yezhen;
        /** 1: experts */
        private int zhuanjia;
        /** full URL */
        private String hos_head;

        public String getId() {
            return id;
        }

        public String getHos_name() {
            return hos_name;
        }

        public String getAddress() {
            return address;
        }

        public float getStar() {
            return star;
        }

        /**
         * Ints default to 0, so a missing flag reads as 0, not 1.
         */
        public int getYezhen() {
            return yezhen;
        }

        public int getZhuanjia() {
            return zhuanjia;
        }

        public String getHos_head() {
            return hos_head;
        }
    }
}
