/*
 * A read-only holder filled from the answer's keys. Field names match those keys, including
 * timestemp and action_desc, and there are only getters.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * revenueInfo's answer: one page of the shop's money movements.
 */
public class AccountData {

    /**
     * An int, unlike the String code of AllGoodsData.
     */
    private int code;
    private String info;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * action_type "1" withdrawal (res_type "0" Alipay, "1" WeChat, "2" bank card), "0" credit,
     * "2"-"4" debits; timestemp in unix seconds.
     */
    public static class DataBean {
        private String action_type;
        private String res_type;
        /**
         * Kept as the text that was sent, with no number conversion here.
         */
        private String amount;
        /**
         * Text of unix seconds, so multiply by 1000 for Java milliseconds. E.g. "1500000000"
         * becomes 1500000000000.
         */
        private String timestemp;
        private ActionDescBean action_desc;

        public String getAction_type() {
            return action_type;
        }

        public String getRes_type() {
            return res_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getTimestemp() {
            return timestemp;
        }

        public ActionDescBean getAction_desc() {
            return action_desc;
        }

        /**
         * A nested object of one movement, holding its description and oid.
         */
        public static class ActionDescBean {
            private String desc;
            private String oid;

            public String getDesc() {
                return desc;
            }

            public String getOid() {
                return oid;
            }
        }
    }
}
