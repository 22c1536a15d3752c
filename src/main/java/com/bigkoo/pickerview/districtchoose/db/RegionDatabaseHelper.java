/*
 * Gives the app one shared entry point to a region database and forwards each lookup to the static
 * queries in RegionQuery. The handle comes from RegionDatabaseCopier, using DATABASE_NAME and the
 * raw region resource, rather than from the SQLiteOpenHelper create path, whose onCreate adds no
 * tables. Callers first get the singleton and call initDatabase. They then pass getDatabase() into
 * the lookup methods and finally call closeDatabase.
 */
package com.bigkoo.pickerview.districtchoose.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.districtchoose.util.RegionDatabaseCopier;
import com.bigkoo.pickerview.districtchoose.model.ProvinceModel;

import java.util.List;

/**
 * district database operate helper
 */
public class RegionDatabaseHelper extends SQLiteOpenHelper {
    /**
     * database version
     */
    public static final int DATABASE_VERSION = 2;
    /**
     * database name
     */
    public static final String DATABASE_NAME = "wtw_regions";
    /**
     * SQLiteOpenHelper static instance
     */
    private static RegionDatabaseHelper instance;
    /**
     * SQLiteDatabase instance
     */
    private SQLiteDatabase database;

    /**
     * Get an instance of the RegionDatabaseHelper.
     */
    public static synchronized RegionDatabaseHelper getInstance(Context context) {
        // Only the first caller's context builds the instance; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            synchronized (RegionDatabaseHelper.class) {
                if (instance == null) {
                    instance = new RegionDatabaseHelper(context, DATABASE_NAME);
                }
            }
        }
        return instance;
    }

    private RegionDatabaseHelper(Context context, String name) {
        // Name and version 2 go to SQLiteOpenHelper; the null factory means the default cursor
        // factory is used.
        super(context, name, null, DATABASE_VERSION);

    }

    /**
     * Creates no tables; the lookups read from whatever handle the caller passes in, normally the
     * one opened in initDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 1) {
            switch (oldVersion) {
                default:
                    break;
            }
        }
    }

    /**
     * 获取所有省份
     *
     * @param db
     * @return
     */
    public List<ProvinceModel> getProvinces(SQLiteDatabase db) {

        return RegionQuery.queryProvinces(db);
    }

    public List<ProvinceModel> getShanghaiCities(SQLiteDatabase db) {
        // Looks up the single row with id 310000 and shapes it by its level; see queryRegionsById.
        return RegionQuery.queryRegionsById(db, "310000");
    }

    /**
     * 读取数据库文件，转化为数据库句柄
     */
    public void initDatabase(Context context) {
        // Replaces the held handle with the one the copier returns for DATABASE_NAME and the raw
        // region resource; getDatabase returns null until this has run.
        database = RegionDatabaseCopier.openDatabase(context, DATABASE_NAME, R.raw.region);
    }

    /**
     * 获取数据库句柄
     *
     * @return
     */
    public SQLiteDatabase getDatabase() {

        return database != null ? database : null;

    }


    public void closeDatabase() {
        // The field is not cleared here, so getDatabase still returns this closed handle
        // afterwards.
        if (database != null)
            database.close();
    }


    /**
     * 获取指定行政区域Id
     *
     * @param db
     * @param name 待查区域名称
     * @return 查询区域对应Id
     */
    public String findRegionIdByName(SQLiteDatabase db, String name) {
        return RegionQuery.queryIdByName(db, name);
    }

    /**
     * 获取指定上级区域下指定名称区域的Id，未查到时为0
     *
     * @param db
     * @param areaName   待查区域的名称
     * @param parentId   待查上级区域的Id
     * @return
     */
    public String findRegionIdInParent(SQLiteDatabase db, String areaName, String parentId) {

        return RegionQuery.queryIdByNameAndParent(db, areaName, parentId);
    }

    /**
     * 获取指定上级区域下指定名称区域的Id，默认为0
     *
     * @param db
     * @param areaName   待查区域的名称
     * @param parentId   待查上级区域的Id
     * @return
     */
    public String findRegionIdInParentOrZero(SQLiteDatabase db, String areaName, String parentId) {
        // Runs the same query as findRegionIdInParent: it returns the id of the last matching row,
        // or "0" when none matches.
        return RegionQuery.queryIdByNameAndParent(db, areaName, parentId);
    }
}
