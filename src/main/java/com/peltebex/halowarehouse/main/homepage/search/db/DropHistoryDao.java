/*
 * Keeps a table of searched names through static methods that each take the helper, open its
 * database, do one step inside a transaction and close it again in finally. insert asks isSaved
 * whether a row with the same name exists, then either calls update to refresh search_time or
 * writes a new row. getLatest reads the newest rows back, and delete removes them by id. Errors
 * are printed and swallowed, so callers never see an exception: isSaved then reports false and
 * getLatest returns the rows read so far.
 */
package com.peltebex.halowarehouse.main.homepage.search.db;

import static com.peltebex.halowarehouse.main.homepage.search.db.DropHistoryDbHelper.RECORD_TABLE;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.log.util.Logger;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;

import java.util.ArrayList;
import java.util.List;

public class DropHistoryDao {

    /**
     * Matching is by name, not id, so a second entry with the same name only refreshes search_time
     * and keeps the first id. isSaved opens and closes the database on its own before this method
     * or update opens it again.
     */
    public static void insert(DropHistoryDbHelper dbHelper, DropBeanDataList data) {

        boolean isHas = isSaved(dbHelper, data);
        if (isHas) {
            update(dbHelper, data);
        } else {
            //条件不满足即不存在，可以执行插入操作
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                try {
                    db.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("id", data.id);
                    values.put("name", data.name);
                    values.put("search_time", data.searchTime);
                    // search_number is left out so the column default of 1 applies, and _id is
                    // filled by autoincrement; "_id" as nullColumnHack only matters for an empty
                    // values set, which cannot occur here.
                    db.insert(RECORD_TABLE, "_id", values);
                    Logger.e(data.name + "插入成功");
                    // Without this mark, endTransaction in finally rolls the insert back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (db != null) {
                        db.endTransaction();
                        db.close();
                        Logger.e("insert:数据库关闭成功");
                    }
                }
            }
        }

    }

    public static void delete(DropHistoryDbHelper dbHelper, DropBeanDataList dataList) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                // Every row carrying this id is removed; rows that share the name under another id
                // stay.
                db.delete(RECORD_TABLE, "id=?", new String[]{dataList.id + ""});
                Logger.e("删除成功" + ":" + dataList.name);
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                    Logger.e("delete:数据库关闭成功");
                }
            }
        }
    }

    public static boolean isSaved(DropHistoryDbHelper dbHelper, DropBeanDataList data) {
        boolean ishasBeSaved = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;

        try {
            db.beginTransaction();

            // Only the row count is used, not the selected columns. Appending "" turns a null name
            // into the text "null", so the bind argument is never null.
            cursor = db.query(RECORD_TABLE, new String[]{"_id", "id", "name"}, "name=?", new String[]{data.name + ""}, null, null, null);
            // Both branches mark success; the query writes nothing, so this only lets
            // endTransaction finish by commit instead of rollback.
            if (cursor.getCount() > 0) {
                ishasBeSaved = true;
                db.setTransactionSuccessful();
            } else {
                ishasBeSaved = false;
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ishasBeSaved = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
                Logger.e("isHasBeSaved:数据库关闭成功" + ishasBeSaved);
            }
        }
        return ishasBeSaved;
    }


    /**
     * Only search_time is rewritten, for rows with this name; search_number and id keep their
     * values.
     */
    public static void update(DropHistoryDbHelper dbHelper, DropBeanDataList data) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            try {
                db.beginTransaction();

                // The bound arguments fill the two placeholders in order, and every row with this
                // name gets the new search_time.
                db.execSQL("update "
                        + RECORD_TABLE
                        + " set search_time=? where name=?", new Object[]{data.searchTime, data.name});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                    Logger.e("updateData:数据库关闭成功");
                }
            }
        }
    }


    /**
     * count becomes the LIMIT text, so a count of 10 yields at most ten rows, newest search_time
     * first, and a count of 0 gives an empty list. A new list is built on each call.
     */
    public static List<DropBeanDataList> getLatest(DropHistoryDbHelper dbHelper, int count) {
        List<DropBeanDataList> searchList;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        searchList = new ArrayList<>();
        try {
            db.beginTransaction();
            cursor = db.query(RECORD_TABLE,
                    new String[]{"id", "name", "search_time", "search_number"},
                    null,
                    null,
                    null,
                    null,
                    "search_time desc",
                    count + "");

            searchList.clear();
            while (cursor.moveToNext()) {
                DropBeanDataList data = new DropBeanDataList();
                data.id = cursor.getInt(cursor.getColumnIndex("id")) + "";
                data.name = cursor.getString(cursor.getColumnIndex("name"));
                data.searchTime = cursor.getString(cursor.getColumnIndex("search_time"));
                // Rows written by insert never set search_number, so they read back the column
                // default of 1.
                data.searchNumber = cursor.getInt(cursor.getColumnIndex("search_number"));
                searchList.add(data);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
                Logger.e("getLatestSearchRecord:数据库关闭成功");
            }
        }
        return searchList;
    }


}
