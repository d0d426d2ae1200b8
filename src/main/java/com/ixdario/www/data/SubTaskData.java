package com.ixdario.www.data;

import java.util.List;

/**
 * One page of the tasks the user accepted (getMyAcceptTaskList).
 */
public class SubTaskData {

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

        public String getId() {
            return id;
        }
    }
}
