/*
 * Holds one parsed page of doctors: an int code and a list of DataBean rows. Counts and rates are
 * strings, and each doctor's specialities are a nested list of ShanchangBean. DataBean is also the
 * base of YiyuanDetailData.DataBean.DlistBean and YsDetailData.DataBean.InfoBean, so a field added
 * here appears in both.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of DoctorList and MyCollectionList: one page of doctors.
 */
public class YsData {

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
        private String name;
        private String typename;
        private String hos_name;
        /**
         * Kept as the server's string; no date parsing happens here.
         */
        private String ctime;
        /** consultations */
        private String answer;
        /** reply rate in percent */
        private String feedback;
        /** full URL */
        private String head;
        private List<ShanchangBean> shanchang;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTypename() {
            return typename;
        }

        public String getHos_name() {
            return hos_name;
        }

        public String getCtime() {
            return ctime;
        }

        public String getAnswer() {
            return answer;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getHead() {
            return head;
        }

        /**
         * Returns the field's own list, not a copy, so changes to it change this row.
         */
        public List<ShanchangBean> getShanchang() {
            return shanchang;
        }
    }

    /** A speciality. */
    public static class ShanchangBean {
        private String class_name;

        public String getClass_name() {
            return class_name;
        }
    }
}
