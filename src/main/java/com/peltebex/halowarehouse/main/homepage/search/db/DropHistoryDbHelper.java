/*
 * Holds the single SQLiteOpenHelper for the search history database, creates the record table on
 * first open and forwards its instance methods to DropHistoryDao. insert, delete and getLatest
 * pass the static instance rather than this, so getInstance must have run first. The DAO imports
 * RECORD_TABLE for its queries.
 */
package com.peltebex.halowarehouse.main.homepage.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.log.util.Logger;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;

import java.util.List;

public class DropHistoryDbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "search_drop_history";
    public static final String RECORD_TABLE = "search_drop_record";
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * helper.
     */
    private static volatile DropHistoryDbHelper instance;
    /**
     * _id is the row key; id is not unique, and search_number defaults to 1 when an insert leaves
     * it out.
     */
    private static final String CREATE_SQL =
            "create table if not exists "
                    + RECORD_TABLE
                    + "("
                    + "_id integer primary key autoincrement,"
                    + "id integer,"
                    + "search_time integer,"
                    + "search_number integer default(1),"
                    + "name text not null)";

    public static DropHistoryDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DropHistoryDbHelper.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton never holds an Activity
                    // passed in.
                    instance = new DropHistoryDbHelper(context.getApplicationContext(), DB_NAME);
                }
            }
        }
        return instance;
    }

    private DropHistoryDbHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL(CREATE_SQL);
            Logger.e("create:数据库创建成功");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Nothing runs here, so raising DB_VERSION leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //数据库发生改变后调用
    }

    public void insert(DropBeanDataList data) {
        DropHistoryDao.insert(instance, data);
    }


    public void delete(DropBeanDataList dataList) {
        DropHistoryDao.delete(instance, dataList);
    }

    public void reset() {

    }

    public List<DropBeanDataList> getLatest(int limit) {

        return DropHistoryDao.getLatest(instance, limit);

    }

    /**
     * Deletes the whole database file by name, not single rows, and returns whether it was
     * removed.
     */
    public boolean delete(Context context) {
        return context.getApplicationContext().deleteDatabase(DB_NAME);
    }

}
