/*
 * Opens the app's SQLite database. On first open it creates a read_news table that stores news ids
 * and read flags, both as text.
 */
package com.raldebex.wuhuaniu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "wuhuaniu.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes this statement do nothing when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS read_news (_id INTEGER PRIMARY KEY AUTOINCREMENT, newsid TEXT, isread TEXT)");
    }

    /**
     * The version is 1, so this runs only after DATABASE_VERSION is raised, and for now it changes
     * nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
