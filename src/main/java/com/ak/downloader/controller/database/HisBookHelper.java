/*
 * Opens the app's SQLite database through one helper per process and reads or clears its history
 * table, whose rows hold an autoincrement id, a title and a URL. getInstance builds the helper
 * lazily from the application context. The table is made by onCreate the first time a readable or
 * writable database is asked for on a device that has no database file yet. getHistory and
 * deleteAllHistory both go through the helper that getInstance returns.
 */
package com.ak.downloader.controller.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ak.downloader.model.URLItem;

import java.util.ArrayList;

/**
 * Holds one shared instance over the app's database and its history table.
 */
public class HisBookHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "video_downloader.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HISTORY = "history";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_URL = "url";

    /**
     * Set by getInstance and then kept for the life of the process.
     */
    private static HisBookHelper instance;

    public static HisBookHelper getInstance(Context context) {
        // The first check skips the lock once the helper exists, and the second stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (HisBookHelper.class) {
                if (instance == null) {
                    // The application context is stored instead of the caller's context, so an
                    // activity passed in is not held by this static field.
                    instance = new HisBookHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private HisBookHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; AUTOINCREMENT ids keep rising, so
        // sorting by id gives insertion order.
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TITLE + " TEXT, " + COLUMN_URL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every stored row, in the order they were saved (oldest first).
     */
    public ArrayList<URLItem> getHistory() {
        ArrayList<URLItem> items = new ArrayList<>();
        // The indexes 0 and 1 read below follow this projection order, so reordering these columns
        // would swap title and URL.
        Cursor cursor = getReadableDatabase().query(TABLE_HISTORY, new String[]{COLUMN_TITLE, COLUMN_URL},
                null, null, null, null, COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                items.add(new URLItem(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            // Closed in finally so that a failure while reading rows still releases the cursor.
            cursor.close();
        }
        return items;
    }

    public void deleteAllHistory() {
        // A null where clause deletes every row, and AUTOINCREMENT does not hand out the removed
        // ids again.
        getWritableDatabase().delete(TABLE_HISTORY, null, null);
    }
}
