package com.ixdario.www.timchat.model;

/**
 * The IM group list of the logged-in account, cleared on logout. Nothing is cached yet, since no
 * screen reads it.
 */
public class GroupInfo {

    private static final GroupInfo instance = new GroupInfo();

    public static GroupInfo getInstance() {
        return instance;
    }

    public void clear() {
    }
}
