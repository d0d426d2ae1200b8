/*
 * Holds one group's member counts in a data block: senior VIPs, regular VIPs and ordinary members,
 * as ints that read 0 when missing.
 */
package com.ixdario.www.data;

/**
 * Member counts of a team group (getMyMember).
 */
public class MyTeamAData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int seniorVip;
        private int regularVip;
        private int member;

        public int getSeniorVip() {
            return seniorVip;
        }

        public int getRegularVip() {
            return regularVip;
        }

        public int getMember() {
            return member;
        }
    }
}
