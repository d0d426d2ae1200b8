/*
 * Holds the parsed hospital detail: data wraps hinfo, the hospital's text fields, and dlist, the
 * hospital's doctors. DlistBean extends YsData.DataBean, so a doctor listed under a hospital has
 * exactly the same shape as a row from the doctor list.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of getHospitalDetail: the hospital (hinfo) and its doctors (dlist).
 */
public class YiyuanDetailData {

    /**
     * Unlike YsData and YsDetailData, this answer has no code field, so any result code in the
     * JSON is not kept.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HinfoBean hinfo;
        private List<DlistBean> dlist;

        public HinfoBean getHinfo() {
            return hinfo;
        }

        public List<DlistBean> getDlist() {
            return dlist;
        }

        public static class HinfoBean {
            private String hos_name;
            private String address;
            private String hos_telephone;
            /**
             * Coordinates arrive as strings and must be parsed to numbers before any numeric use.
             */
            private String lat;
            /** longitude */
            private String log;
            /** full URL */
            private String hos_head;

            public String getHos_name() {
                return hos_name;
            }

            public String getAddress() {
                return address;
            }

            public String getHos_telephone() {
                return hos_telephone;
            }

            public String getLat() {
                return lat;
            }

            public String getLog() {
                return log;
            }

            public String getHos_head() {
                return hos_head;
            }
        }

        /** A doctor of the hospital, as in the doctor list. */
        public static class DlistBean extends YsData.DataBean {
        }
    }
}
