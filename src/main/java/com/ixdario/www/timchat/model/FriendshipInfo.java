package com.ixdario.www.timchat.model;

/**
 * The IM friend list of the logged-in account, cleared on logout. Nothing is cached yet, since no
 * screen reads it.
 */
public class FriendshipInfo {

    private static final FriendshipInfo instance = new FriendshipInfo();

    public static FriendshipInfo getInstance() {
        return instance;
    }

    public void clear() {
    }
}
