package com.ixdario.www.timchat.model;

/**
 * The IM identity of the logged-in account: its id and signature.
 */
public class UserInfo {

    private static final UserInfo instance = new UserInfo();

    private String id;
    private String userSig;

    public static UserInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
