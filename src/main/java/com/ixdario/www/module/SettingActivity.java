package com.ixdario.www.module;

/**
 * Only its nested Data is used: the shop state answer (statusShop).
 */
public class SettingActivity {

    /**
     * status 1 open, 2 resting, 3 closed by the platform; info is the state's text; the opening
     * hours are start_time and end_time.
     */
    public static class Data {

        private int code;
        private String info;
        private int status;
        private String start_time;
        private String end_time;

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public int getStatus() {
            return status;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
