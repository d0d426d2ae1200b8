/*
 * Holds one parsed task-list answer: an int result code and a list of DataBean rows. There are no
 * setters, so the private fields are filled by whatever deserializes the server's JSON into this
 * shape, and callers only read them through the getters.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * One page of a task hall (getTaskList).
 */
public class TaskListData {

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
        private String title;
        private String unit_price;
        private String accept;
        /**
         * 3: still open, surplus tells how many are left.
         */
        private int status;
        /**
         * A string, so a caller must parse it before using it as the remaining count.
         */
        private String surplus;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public String getAccept() {
            return accept;
        }

        public int getStatus() {
            return status;
        }

        public String getSurplus() {
            return surplus;
        }

        public String getUrl() {
            return url;
        }
    }
}
