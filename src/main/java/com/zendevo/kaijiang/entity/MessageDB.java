/*
 * Maps Message objects to rows of the Message table through DBHelper. Writes copy the token id,
 * message id and time into ContentValues. Reads walk a raw query cursor and close both the cursor
 * and the helper when done, so a later call depends on DBHelper reopening the database.
 */
package com.zendevo.kaijiang.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.zendevo.kaijiang.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageDB {
    private DBHelper dbHelper = null;
    private String tableName = "Message";
    private String tokenID = "token_id";
    private String messageID = "message_id";
    private String time = "time";

    public MessageDB(Context context) {
        this.dbHelper = new DBHelper(context);
    }

    /**
     * Each call adds a new row; an existing row with the same message id is not replaced.
     */
    public void insertMessage(Message message) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.tokenID, message.getTokenId());
        contentValues.put(this.messageID, message.getMsgId());
        contentValues.put(this.time, message.getTime());
        this.dbHelper.insert(this.tableName, contentValues);
    }

    public void updateMessageByMsgID(Message message) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.tokenID, message.getTokenId());
        contentValues.put(this.messageID, message.getMsgId());
        contentValues.put(this.time, message.getTime());
        // Matches rows by message_id through a bound argument, so every row with that id is
        // overwritten.
        this.dbHelper.update(this.tableName, contentValues, this.messageID + "=?", new String[]{message.getMsgId()});
    }

    /**
     * Returns every stored row in cursor order as a new list, which is empty when the table has
     * none.
     */
    public List<Message> getMessageFromDB() {
        String sql = "select * from Message";
        Cursor cursor = null;
        try {
            try {
                cursor = this.dbHelper.rawQuery(sql);
                List<Message> messages = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Message message = new Message();
                    message.setTokenId(cursor.getString(cursor.getColumnIndex(this.tokenID)));
                    message.setTime(cursor.getString(cursor.getColumnIndex(this.time)));
                    message.setMsgId(cursor.getString(cursor.getColumnIndex(this.messageID)));
                    messages.add(message);
                }
                return messages;
            } catch (SQLException ex) {
                throw ex;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs even when the query throws, so the helper is closed after each read.
            this.dbHelper.close();
        }
    }

    public void deleteMessage() {
        this.dbHelper.delete(this.tableName, null, null);
    }

    public void deleteMessageByMsgId(String messageId) {
        this.dbHelper.delete(this.tableName, this.messageID + " = ?", new String[]{messageId});
    }

    public void dropMessage() {
        this.dbHelper.drop(this.tableName);
    }

    /**
     * Reports whether any row has this message_id. The int is concatenated into the SQL, so
     * message id 7 becomes "where message_id = 7".
     */
    public boolean getMessageByMsgId(int id) {
        boolean flag = false;
        String sql = "select * from Message where message_id = " + id;
        Cursor cursor = null;
        try {
            try {
                cursor = this.dbHelper.rawQuery(sql);
                // Only the first row is checked, so duplicate message ids still yield true.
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
