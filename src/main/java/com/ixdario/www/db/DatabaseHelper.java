/*
 * Opens the SQLite file for the app through OrmLite and builds four tables for the user, user
 * info, history and ask-tel entities. One instance is shared by the whole process through
 * getHelper. The DAO classes take their OrmLite DAOs from it, either through the cached getters
 * here or by calling getDao directly. A version change drops and recreates all four tables. close
 * clears the cached DAOs, so the next getter call asks OrmLite for them again.
 */
package com.ixdario.www.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ixdario.www.data.AskTelORM;
import com.ixdario.www.data.HistoryORM;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.data.UserORM;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The database file name; changing it points the app at a new, empty database.
     */
    private static final String DATABASE_NAME = "sqlite-haodian.db";
    private Dao<AskTelORM, Integer> askTelORMs;
    private Dao<UserORM, Integer> userDao;
    private Dao<UserInfoORM, Integer> userInfoDao;
    private Dao<HistoryORM, Integer> historyORMs;
    /**
     * The single shared helper, created on the first getHelper call.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Passes schema version 7; opening a database stored under another version runs onUpgrade,
        // which erases all four tables.
        super(context, DATABASE_NAME, null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Creates the four tables in turn; if one creation throws, the remaining tables in this
        // call are not created and the error is only printed.
        try {

            TableUtils.createTable(connectionSource,UserInfoORM.class);
            TableUtils.createTable(connectionSource,UserORM.class);
            TableUtils.createTable(connectionSource,HistoryORM.class);
            TableUtils.createTable(connectionSource,AskTelORM.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {

            // Drops each table, with errors ignored by the true flag, then recreates them through
            // onCreate, so every stored row is lost on an upgrade.
            TableUtils.dropTable(connectionSource,UserInfoORM.class,true);
            TableUtils.dropTable(connectionSource,UserORM.class,true);
            TableUtils.dropTable(connectionSource,HistoryORM.class,true);
            TableUtils.dropTable(connectionSource,AskTelORM.class,true);
            onCreate(sqLiteDatabase, connectionSource);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the context passed on the first call is used; later calls return the same instance
     * whatever context they pass.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    /**
     * Fetches the DAO once and caches it until close clears it; the three getters below follow the
     * same pattern.
     */
    public Dao<UserORM, Integer> getUserORMDao() throws SQLException {
        if (userDao == null) {
            userDao = getDao(UserORM.class);
        }
        return userDao;
    }
    public Dao<UserInfoORM, Integer> getUserInfoORMDao() throws SQLException {
        if (userInfoDao == null) {
            userInfoDao = getDao(UserInfoORM.class);
        }
        return userInfoDao;
    }
    public Dao<HistoryORM, Integer> gethistoryORMsDao() throws SQLException {
        if (historyORMs == null) {
            historyORMs = getDao(HistoryORM.class);
        }
        return historyORMs;
    }
    public Dao<AskTelORM, Integer> getAskTelDao() throws SQLException {
        if (askTelORMs == null) {
            askTelORMs = getDao(AskTelORM.class);
        }
        return askTelORMs;
    }

    @Override
    public void close() {
        // Closes the underlying connection first, then drops the cached DAOs so none of them is
        // reused after close.
        super.close();
        userDao = null;
        userInfoDao = null;
        historyORMs = null;
        askTelORMs = null;
    }
}
