/*
 * Holds an int status and a list of rows, each row carrying only a title string; the list is null
 * when nothing filled it.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of indexSecret: rows with a title.
 */
public class GetMoneyData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
