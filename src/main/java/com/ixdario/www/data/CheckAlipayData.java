/*
 * Carries which payout accounts the user has linked: a numeric status, the server's message, and a
 * data block. The block holds a WeChat profile (avatar URL, nickname, bind time) and an Alipay
 * name with its bind time.
 */
package com.ixdario.www.data;

/**
 * Withdrawal account answer (checkoutAliAuth): the bound Alipay account (ali) and WeChat account
 * (wx), each null when not bound; bind times are Unix seconds.
 */
public class CheckAlipayData {

    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The two accounts sit side by side, so both, either or neither may be present.
     */
    public static class DataBean {

        private String is_zs;
        private WxBean wx;
        private AliBean ali;

        public String getIs_zs() {
            return is_zs;
        }

        public WxBean getWx() {
            return wx;
        }

        public AliBean getAli() {
            return ali;
        }
    }

    public static class WxBean {

        private String headimgurl;
        private String nickname;
        private long bind_time;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * The value is in seconds, so a java.util.Date needs it times 1000; 90 becomes 90000 ms.
         */
        public long getBind_time() {
            return bind_time;
        }
    }

    public static class AliBean {

        private String ali_name;
        private long ali_bind_time;

        public String getAli_name() {
            return ali_name;
        }

        public long getAli_bind_time() {
            return ali_bind_time;
        }
    }
}
