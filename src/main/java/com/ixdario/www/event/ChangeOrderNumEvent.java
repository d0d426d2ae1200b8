package com.ixdario.www.event;

/**
 * An order list's type and the server's order count for it.
 */
public class ChangeOrderNumEvent {

    private final String type;
    private final String countNum;

    public ChangeOrderNumEvent(String type, String countNum) {
        this.type = type;
        this.countNum = countNum;
    }

    public String getType() {
        return type;
    }

    public String getCountNum() {
        return countNum;
    }
}
