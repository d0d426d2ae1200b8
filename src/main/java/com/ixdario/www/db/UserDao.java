/*
 * Reads and updates UserORM rows through an OrmLite DAO and treats the first row of the table as
 * the current user. Each setter loads that row with queryOne, changes one field and writes the
 * whole row back with update. Every method catches any exception and prints it, so failures show
 * up only as null results or missing writes.
 */
package com.ixdario.www.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixdario.www.data.UserORM;

import java.util.List;

public class UserDao {


    /**
     * Obtained straight from OrmLite rather than from the helper's cached userDao, so
     * DatabaseHelper.close does not reset this reference.
     */
    private Dao<UserORM,Integer> userDaoOpe;

    private DatabaseHelper helper;
    private Context context;

    public UserDao(Context ctx) {
        this.context=ctx;
        try {
            helper = DatabaseHelper.getHelper(ctx);
            // Calls getDao on the helper directly instead of getUserORMDao.
            userDaoOpe = helper.getDao(UserORM.class);
        } catch (Exception e)
        { e.printStackTrace();}
    }
    /**
     * 删除所有
     */
    public void deleteAll(){
        try {
            // Deletes the rows just loaded by queryForAll; rows added between the two steps stay.
            userDaoOpe.delete(userDaoOpe.queryForAll());
        } catch (Exception e)
        { e.printStackTrace();}
    }

    /**
     * 查询所有
     */
    public List<UserORM> queryForAll(){
        List<UserORM> list =null;
        try {

            list = userDaoOpe.queryForAll();
        } catch (Exception e)
        { e.printStackTrace();}
        return list;
    }

    /**
     * 查询单个
     */
    public UserORM queryOne(){
        UserORM user =null;
        try {

            // Returns the first user row; on an empty table the IndexOutOfBounds is caught and
            // null is returned.
            user = userDaoOpe.queryForAll().get(0);
        } catch (Exception e)
        { e.printStackTrace();}
        return user;
    }

    public void add(UserORM user){
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserORM get(int id){
        UserORM user = null;
        try {
            // Returns null when no user has this id or the lookup throws.
            user=userDaoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public List<UserORM> listByUserId(int user_id){
        List<UserORM> list =null;
        try {
            // Filters on a user_id column; if UserORM has no such column the query throws and null
            // is returned.
            list = userDaoOpe.queryBuilder().where().eq("user_id", user_id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * If queryOne returns null, calling setSex on it throws, which is caught, so nothing is
     * written; the other setters behave the same way.
     */
    public  void setsex(String value){
        try {
            UserORM userORM=queryOne();
            userORM.setSex(value);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Writes the value through setNick_name on the first user row and saves it.
     */
    public  void setnick_name(String value){
        try {
            UserORM userORM=queryOne();
            userORM.setNick_name(value);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Stores the value as the first user's signature.
     */
    public  void setSignature(String value){
        try {
            UserORM userORM=queryOne();
            userORM.setSignature(value);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Stores the value through setBg_pic, then updates the row by its id.
     */
    public  void setBg_pic(String value){
        try {
            UserORM userORM=queryOne();
            userORM.setBg_pic(value);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Writes the argument as the user's token through setToken.
     */
    public  void setT(String t){
        try {
            UserORM userORM=queryOne();
            userORM.setToken(t);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Stores the value through setHead_pic on the first user row.
     */
    public  void setHead_pic(String value){
        try {
            UserORM userORM=queryOne();
            userORM.setHead_pic(value);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Stores the value as the first user's birthday.
     */
    public  void setbirthday(String value){
        try {
            UserORM userORM=queryOne();
            userORM.setBirthday(value);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
