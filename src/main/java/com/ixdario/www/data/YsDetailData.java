/*
 * Holds the parsed doctor detail: an int code and a DataBean carrying the follow flag, the doctor
 * as InfoBean and a list of comments. InfoBean extends YsData.DataBean, so the detail screen reads
 * the same fields a doctor-list row has, plus introduction and address.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of getDoctorInfo: the doctor, the comments and whether the user follows the doctor.
 */
public class YsDetailData {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 when the doctor is a favourite of the user */
        private int follow;
        private InfoBean info;
        private List<CommentBean> comment;

        public int getFollow() {
            return follow;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public static class InfoBean extends YsData.DataBean {
            private String introduction;
            /**
             * A list of strings, like UserInfoData's address; the server sets its order.
             */
            private List<String> address;

            public String getIntroduction() {
                return introduction;
            }

            public List<String> getAddress() {
                return address;
            }
        }

        public static class CommentBean {
            /**
             * A float, so half stars such as 4.5 survive; the other comment fields, the time
             * included, stay strings.
             */
            private float ct_star;
            private String username;
            private String ct_ctime;
            private String ct_content;
            /** full URL */
            private String userhead;

            public float getCt_star() {
                return ct_star;
            }

            public String getUsername() {
                return username;
            }

            public String getCt_ctime() {
                return ct_ctime;
            }

            public String getCt_content() {
                return ct_content;
            }

            public String getUserhead() {
                return userhead;
            }
        }
    }
}
