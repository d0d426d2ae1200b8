/*
 * Maps the account to the ORMLite table user_info, where each annotated field becomes a string
 * column. Callers reach every column through the getters and setters, except id, which has
 * neither. When reading rows, ORMLite builds instances with the no-argument constructor and fills
 * the fields directly. The location is stored as three ids (aid, pid, cid) and three names (pro,
 * city, area) in separate columns.
 */
package com.ixdario.www.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in account, stored by UserInfoDao (one row).
 */
@DatabaseTable(tableName = "user_info")
public class UserInfoORM {

    /**
     * generatedId makes ORMLite assign this key on insert. Code here never reads or sets it, and
     * uid is a separate column from this local key.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String uid;
    /** IM signature */
    @DatabaseField
    private String sig;
    @DatabaseField
    private String name;
    @DatabaseField
    private String phone;
    /** avatar url */
    @DatabaseField
    private String head;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String token;
    @DatabaseField
    private String birthday;
    /** area id */
    @DatabaseField
    private String aid;
    /** province id */
    @DatabaseField
    private String pid;
    /** city id */
    @DatabaseField
    private String cid;
    /** province name */
    @DatabaseField
    private String pro;
    /** city name */
    @DatabaseField
    private String city;
    /** area name */
    @DatabaseField
    private String area;

    /**
     * ORMLite needs a no-argument constructor to build an object for each row it reads; removing
     * it breaks queries on this table.
     */
    public UserInfoORM() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
