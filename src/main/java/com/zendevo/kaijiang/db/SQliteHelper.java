/*
 * Creates and versions the local "kaijiang" SQLite database with two tables: Token, which holds
 * token ids keyed by _id, and Message, which records token id, time and message id per row.
 */
package com.zendevo.kaijiang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQliteHelper extends SQLiteOpenHelper {
    private static final String NAME = "kaijiang";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int VERSION = 1;

    public SQliteHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE if not exists Token([_id] integer PRIMARY KEY,[token_id] varchar(100));");
        // The Message table's own key autoincrements, but message_id has no uniqueness rule, so
        // duplicate message ids are possible.
        db.execSQL("CREATE TABLE if not exists Message([_id] integer PRIMARY KEY AUTOINCREMENT UNIQUE,[token_id] varchar(100),[time] varchar(100),[message_id] varchar(100));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables and recreates them empty, so every stored token and message
        // is lost.
        dropTable(db);
        onCreate(db);
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS Token");
        db.execSQL("DROP TABLE IF EXISTS Message");
    }
}
