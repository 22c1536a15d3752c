/*
 * Opens a read-only SQLite region database, building it on the first call from a comma-separated
 * raw resource. The table has the same name as the database file. Rows are inserted inside one
 * transaction, so a failed build leaves no partial file behind.
 */
package com.bigkoo.pickerview.districtchoose.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 行政区域数据库：第一次使用时由 raw 资源中的区域列表（每行 id,code,name,parent_id,level，首行为列名）
 * 建成应用数据库目录下的 SQLite 文件，之后直接打开
 */
public class RegionDatabaseCopier {

    public static SQLiteDatabase openDatabase(Context context, String dbName, int rawResId) {
        File dbFile = context.getDatabasePath(dbName);
        if (!dbFile.exists()) {
            dbFile.getParentFile().mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            db.beginTransaction();
            boolean built = false;
            try {
                db.execSQL("create table " + dbName + " (id INTEGER, code TEXT, name TEXT, parent_id INTEGER, level TEXT)");
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getResources().openRawResource(rawResId), "UTF-8"));
                // Skips the header line of column names.
                reader.readLine();
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() == 0) continue;
                    // Each line's fields bind in order to id, code, name, parent_id and level.
                    // SQLite turns the id and parent_id text into integers through the INTEGER
                    // column affinity.
                    db.execSQL("insert into " + dbName + " (id, code, name, parent_id, level) values (?, ?, ?, ?, ?)",
                            line.split(","));
                }
                reader.close();
                db.setTransactionSuccessful();
                built = true;
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                db.endTransaction();
                db.close();
                // If anything threw before the build succeeded, the file is deleted, so the next
                // call builds it again instead of opening an empty or half-filled database.
                if (!built) {
                    context.deleteDatabase(dbName);
                }
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
