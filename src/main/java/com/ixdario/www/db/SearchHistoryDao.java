/*
 * Reads and writes HistoryORM rows through the history DAO cached in the shared DatabaseHelper.
 * Each method catches any exception and prints it. Queries return null on failure and writes are
 * skipped.
 */
package com.ixdario.www.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixdario.www.data.HistoryORM;

import java.util.List;

public class SearchHistoryDao {

    /**
     * Null if the constructor's lookup failed; every later call then hits a caught
     * NullPointerException.
     */
    private Dao<HistoryORM,Integer> historyDao;

    private DatabaseHelper helper;
    private Context context;

    /**
     * Uses the helper's cached getter, so this DAO is the same object other users of
     * gethistoryORMsDao receive.
     */
    public SearchHistoryDao(Context ctx) {
        this.context=ctx;
        try {
            helper = DatabaseHelper.getHelper(ctx);
            historyDao=helper.gethistoryORMsDao();
        } catch (Exception e)
        { e.printStackTrace();}
    }
    /**
     * 删除所有
     */
    public void deleteAll(){
        try {
            // Queries the full table and deletes exactly those rows; an empty table leaves nothing
            // to delete.
            historyDao.delete(historyDao.queryForAll());
        } catch (Exception e)
        { e.printStackTrace();}
    }

    /**
     * 查询所有
     */
    public List<HistoryORM> queryForAll(){
        List<HistoryORM> list =null;
        try {

            list = historyDao.queryForAll();
        } catch (Exception e)
        { e.printStackTrace();}
        return list;
    }

    /**
     * 查询单个
     */
    public HistoryORM queryOne(){
        HistoryORM history =null;
        try {

            // Loads all history rows to take the first; with none, get(0) throws and null comes
            // back.
            history = historyDao.queryForAll().get(0);
        } catch (Exception e)
        { e.printStackTrace();}
        return history;
    }

    public void add(HistoryORM history){
        try {
            historyDao.create(history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HistoryORM get(int id){
        HistoryORM history = null;
        try {
            history=historyDao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return history;
    }

    public List<HistoryORM> listByUserId(int user_id){
        List<HistoryORM> list =null;
        try {
            // Matches rows whose user_id column equals the argument; a missing column makes the
            // query throw, so null is returned.
            list = historyDao.queryBuilder().where().eq("user_id", user_id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
