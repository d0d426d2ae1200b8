/*
 * Reads and updates UserInfoORM rows through an OrmLite DAO and treats the first row of the table
 * as the current record. The setters each do a load, change and update on that first row. All
 * methods catch and print any exception, so a failure yields null or no write.
 */
package com.ixdario.www.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixdario.www.data.UserInfoORM;

import java.util.List;

public class UserInfoDao {

    /**
     * Fetched directly through getDao, not through the helper's cached getUserInfoORMDao field, so
     * DatabaseHelper.close does not clear it.
     */
    private Dao<UserInfoORM,Integer> userDaoOpe;

    private DatabaseHelper helper;
    private Context context;

    public UserInfoDao(Context ctx) {
        this.context=ctx;
        try {
            helper = DatabaseHelper.getHelper(ctx);
            // If this throws, userDaoOpe stays null and every later call fails inside its own try
            // block.
            userDaoOpe = helper.getDao(UserInfoORM.class);
        } catch (Exception e)
        { e.printStackTrace();}
    }
    /**
     * 删除所有
     */
    public void deleteAll(){
        try {
            // Deletes every row that queryForAll returned at that moment.
            userDaoOpe.delete(userDaoOpe.queryForAll());
        } catch (Exception e)
        { e.printStackTrace();}
    }

    /**
     * 查询所有
     */
    public List<UserInfoORM> queryForAll(){
        List<UserInfoORM> list =null;
        try {

            list = userDaoOpe.queryForAll();
        } catch (Exception e)
        { e.printStackTrace();}
        return list;
    }

    /**
     * 查询单个
     */
    public UserInfoORM queryOne(){
        UserInfoORM userInfo =null;
        try {
            // Loads the whole table to take index 0; with no rows the exception is caught and null
            // is returned.
            userInfo = userDaoOpe.queryForAll().get(0);
        } catch (Exception e)
        { e.printStackTrace();}
        return userInfo;
    }

    public void add(UserInfoORM user){
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserInfoORM get(int id){
        UserInfoORM userInfo = null;
        try {
            // Null when no row has this id or the lookup throws.
            userInfo=userDaoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public List<UserInfoORM> listByUserId(int user_id){
        List<UserInfoORM> list =null;
        try {
            // Queries on the user_id column; a missing column leads to a caught exception and a
            // null result.
            list = userDaoOpe.queryBuilder().where().eq("user_id", user_id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * If the table is empty, userInfo is null and setSex throws, which is caught, so nothing is
     * saved; every setter below shares this behaviour.
     */
    public  void setsex(String value){
        try {
            UserInfoORM userInfo=queryOne();
            userInfo.setSex(value);
            userDaoOpe.update(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public  void setnick_name(String value){
        try {
            UserInfoORM userInfo=queryOne();
            // The nickname value is stored through setName, not through a field named nick_name.
            userInfo.setName(value);
            userDaoOpe.update(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public  void setHead_pic(String value){
        try {
            UserInfoORM userInfo=queryOne();
            // The head picture value is stored through setHead.
            userInfo.setHead(value);
            userDaoOpe.update(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public  void setbirthday(String value){
        try {
            UserInfoORM userInfo=queryOne();
            // Stores the value as the first row's birthday, and update then saves the row by its
            // id.
            userInfo.setBirthday(value);
            userDaoOpe.update(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
