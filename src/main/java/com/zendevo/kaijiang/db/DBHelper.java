/*
 * Each call asks SQliteHelper for the writable database and runs one statement on it, returning
 * the platform's result: the new row id, or -1, for insert, and the number of affected rows for
 * update and delete.
 */
package com.zendevo.kaijiang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

// getWritableDatabase opens the database again after close.
public class DBHelper {
    private SQliteHelper helper;

    public DBHelper(Context context) {
        helper = new SQliteHelper(context);
    }

    public long insert(String table, ContentValues values) {
        return helper.getWritableDatabase().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * The caller owns the returned Cursor and must close it; no arguments are bound, so any values
     * must already be in sql.
     */
    public Cursor rawQuery(String sql) {
        return helper.getWritableDatabase().rawQuery(sql, null);
    }

    public void drop(String table) {
        // The table name goes straight into the SQL text, and IF EXISTS makes dropping a missing
        // table do nothing.
        helper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + table);
    }

    public void close() {
        helper.close();
    }
}
