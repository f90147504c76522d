/*
 * Keeps click events in a local SQLite table so they survive until an upload succeeds. addClick
 * appends a row, getClickList reads every row in ID order, and delClickList removes exactly the
 * rows of a list read earlier, matched by ID. Each method opens and closes its own DbHelper, so no
 * database handle is held between calls.
 */
package com.ly.statistics.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ly.statistics.entity.ClickEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The clicks stored on the device until the server has accepted them. */
public class ClickModel {
    private static final String TABLE = "click";

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "ly_statistics.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT makes each new ID larger than any used before, even deleted ones,
            // which gives getClickList its insertion order.
            db.execSQL("CREATE TABLE " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, EVENT_ID TEXT, ACTION_TIME INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public void addClick(Context context, ClickEntity click) {
        ContentValues values = new ContentValues();
        values.put("EVENT_ID", click.getEventId());
        values.put("ACTION_TIME", click.getActionTime());
        try (DbHelper helper = new DbHelper(context)) {
            helper.getWritableDatabase().insert(TABLE, null, values);
        }
    }

    /** Every stored row as a map of ID, EVENT_ID and ACTION_TIME, oldest first. */
    public List<Map<String, Object>> getClickList(Context context) {
        List<Map<String, Object>> list = new ArrayList<>();
        try (DbHelper helper = new DbHelper(context);
             Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "ID")) {
            while (cursor.moveToNext()) {
                Map<String, Object> item = new HashMap<>();
                // Indices 0, 1 and 2 rely on the null projection returning all columns in the
                // CREATE TABLE order ID, EVENT_ID, ACTION_TIME.
                item.put("ID", cursor.getLong(0));
                item.put("EVENT_ID", cursor.getString(1));
                item.put("ACTION_TIME", cursor.getLong(2));
                list.add(item);
            }
        }
        return list;
    }

    public void delClickList(Context context, List<Map<String, Object>> clickList) {
        try (DbHelper helper = new DbHelper(context)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // All deletes share one transaction, so if one throws none are kept. Rows inserted
            // after the list was read have other IDs and stay.
            db.beginTransaction();
            try {
                for (Map<String, Object> item : clickList) {
                    db.delete(TABLE, "ID = ?", new String[]{String.valueOf(item.get("ID"))});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
