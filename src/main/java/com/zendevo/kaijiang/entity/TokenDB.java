/*
 * Stores and reads a device token in the Token table through DBHelper, keyed by the
 * caller-supplied _id. Reads use raw queries and close the cursor and the helper afterward.
 * Existence checks look up a row by its numeric id.
 */
package com.zendevo.kaijiang.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.zendevo.kaijiang.db.DBHelper;

public class TokenDB {
    private DBHelper dbHelper = null;
    private String tableName = "Token";
    private String id = "_id";
    private String tokenid = "token_id";

    public TokenDB(Context context) {
        this.dbHelper = new DBHelper(context);
    }

    public void insertToken(Token token) {
        ContentValues contentValues = new ContentValues();
        // The id comes from the Token object and is not generated, so inserting an id that is
        // already stored collides with the primary key.
        contentValues.put(this.id, token.getId());
        contentValues.put(this.tokenid, token.getToken());
        this.dbHelper.insert(this.tableName, contentValues);
    }

    public void updateToken(Token token) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.id, token.getId());
        contentValues.put(this.tokenid, token.getToken());
        // The id is concatenated into the where clause, so a token with id 1 updates the row where
        // _id=1.
        this.dbHelper.update(this.tableName, contentValues, this.id + "=" + token.getId(), null);
    }

    public Token getTokenFromDB() {
        String sql = "select * from Token";
        Cursor cursor = null;
        try {
            try {
                cursor = this.dbHelper.rawQuery(sql);
                Token token = new Token();
                // Each row overwrites the previous value, so with several rows the last one read
                // wins; an empty table returns a Token with no value set.
                while (cursor.moveToNext()) {
                    token.setToken(cursor.getString(cursor.getColumnIndex(this.tokenid)));
                }
                return token;
            } catch (SQLException ex) {
                throw ex;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.dbHelper.close();
        }
    }

    public void deleteToken() {
        this.dbHelper.delete(this.tableName, null, null);
    }

    public void dropToken() {
        this.dbHelper.drop(this.tableName);
    }

    /**
     * True when a row with this _id exists; the cursor and helper are closed on both outcomes and
     * on failure.
     */
    public boolean getTokenById(int id) {
        boolean flag = false;
        String sql = "select * from Token where _id = " + id;
        Cursor cursor = null;
        try {
            try {
                cursor = this.dbHelper.rawQuery(sql);
                if (cursor.moveToNext()) {
                    flag = true;
                    cursor.close();
                    this.dbHelper.close();
                } else {
                    cursor.close();
                    this.dbHelper.close();
                }
                return flag;
            } catch (SQLException ex) {
                throw ex;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            this.dbHelper.close();
            throw th;
        }
    }
}
