package com.ixdario.www.data;

import java.util.List;

/**
 * A task's detail (getTaskInfo): its image paths.
 */
public class TaskInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> url;

        public List<String> getUrl() {
            return url;
        }
    }
}
