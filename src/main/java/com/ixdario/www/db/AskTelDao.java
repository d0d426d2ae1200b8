/*
 * Reads and writes AskTelORM rows through an OrmLite DAO taken from the shared DatabaseHelper.
 * Every method catches any exception, prints it and returns null or does nothing, so callers never
 * see a failure directly.
 */
package com.ixdario.www.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixdario.www.data.AskTelORM;

import java.util.List;

public class AskTelDao {

    /**
     * Set once in the constructor and reused by every method.
     */
    private Dao<AskTelORM,Integer> askTelDao;

    private DatabaseHelper helper;
    private Context context;

    /**
     * If the helper or DAO lookup fails, askTelDao stays null and every later method only prints
     * the error, with queries returning null.
     */
    public AskTelDao(Context ctx) {
        this.context=ctx;
        try {
            helper = DatabaseHelper.getHelper(ctx);
            askTelDao=helper.getAskTelDao();
        } catch (Exception e)
        { e.printStackTrace();}
    }
    /**
     * 删除所有
     */
    public void deleteAll(){
        try {
            // Loads every row first, then deletes that loaded collection; for an empty table
            // nothing is deleted.
            askTelDao.delete(askTelDao.queryForAll());
        } catch (Exception e)
        { e.printStackTrace();}
    }

    /**
     * 查询所有
     */
    public List<AskTelORM> queryForAll(){
        List<AskTelORM> list =null;
        try {

            list = askTelDao.queryForAll();
        } catch (Exception e)
        { e.printStackTrace();}
        return list;
    }

    /**
     * 查询单个
     */
    public AskTelORM queryOne(){
        AskTelORM askTel =null;
        try {

            // Loads the whole table to return its first row; on an empty table get(0) throws,
            // which is caught, so null is returned.
            askTel = askTelDao.queryForAll().get(0);
        } catch (Exception e)
        { e.printStackTrace();}
        return askTel;
    }

    public void add(AskTelORM askTel){
        try {
            askTelDao.create(askTel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AskTelORM get(int id){
        AskTelORM askTel = null;
        try {
            // Returns null when no row has this id, and also when the lookup throws.
            askTel=askTelDao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return askTel;
    }

    public List<AskTelORM> listByUserId(int user_id){
        List<AskTelORM> list =null;
        try {
            // Filters on a column named user_id; if the table has no such column the query throws
            // and null is returned.
            list = askTelDao.queryBuilder().where().eq("user_id", user_id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
