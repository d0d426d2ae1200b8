package com.ixdario.www.data;

import java.util.List;

/**
 * One vaccination category (code = its position, desc = its name) and its dated records. Kept
 * in memory only, in RWMApplication.fangyiData.
 */
public class FangyiData {

    private int code;
    private String desc;
    private List<DataBean> data;

    public FangyiData(int code, String desc, List<DataBean> data) {
        this.code = code;
        this.desc = desc;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** "yyyy-MM-dd" */
        private String reg_time;

        public DataBean(String reg_time) {
            this.reg_time = reg_time;
        }

        public String getReg_time() {
            return reg_time;
        }
    }
}
