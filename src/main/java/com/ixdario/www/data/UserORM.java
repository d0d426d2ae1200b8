/*
 * Maps the shop record to the ORMLite table user, following the same pattern as UserInfoORM: a
 * generated local key with no accessor, and string columns reached through getters and setters.
 * Every value is a string, including flags such as is_enter and is_delivery and the amount
 * send_price. Checks like is_enter against "1" are therefore string equality, not numeric tests.
 */
package com.ixdario.www.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The shop record of the logged-in account, stored by UserDao (one row), filled from getStatus.
 */
@DatabaseTable(tableName = "user")
public class UserORM {

    /**
     * ORMLite assigns this key on insert; it is separate from uid and has no accessor here.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String uid;
    /** "1" once the shop is admitted */
    @DatabaseField
    private String is_enter;
    @DatabaseField
    private String head_pic;
    @DatabaseField
    private String nick_name;
    @DatabaseField
    private String token;
    @DatabaseField
    private String is_delivery;
    /**
     * A price kept as text; it must be parsed before any arithmetic, and a non-numeric or empty
     * value would fail there.
     */
    @DatabaseField
    private String send_price;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String signature;
    @DatabaseField
    private String bg_pic;
    @DatabaseField
    private String birthday;

    /**
     * Required by ORMLite, which creates one instance per row it reads before filling the columns.
     */
    public UserORM() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIs_enter() {
        return is_enter;
    }

    public void setIs_enter(String is_enter) {
        this.is_enter = is_enter;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(String is_delivery) {
        this.is_delivery = is_delivery;
    }

    public String getSend_price() {
        return send_price;
    }

    public void setSend_price(String send_price) {
        this.send_price = send_price;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
