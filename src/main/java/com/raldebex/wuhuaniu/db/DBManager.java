/*
 * Stores and looks up a read flag per news id in the SQLite table read_news. The constructor opens
 * one writable database through DBHelper, and both methods then use that same connection inside
 * their own transaction, so a DBManager must be built before either method is called.
 */
package com.raldebex.wuhuaniu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
    private SQLiteDatabase db;
    private DBHelper helper;

    public DBManager(Context context) {
        helper = new DBHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * There is no duplicate check here; if several rows share a newsid, queryByNewsID reports
     * the last one it reads.
     */
    public void insertDB(String newsid, String isread) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("newsid", newsid);
            values.put("isread", isread);
            db.insert("read_news", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Returns "false" when no row matches id; otherwise it returns the isread text of the last
     * matching row the cursor reaches.
     */
    public String  queryByNewsID(String id) {

        db.beginTransaction();
         String isread="false";
        try{
            Cursor c = db.rawQuery("SELECT * FROM read_news WHERE newsid=?", new String[] { id });
        while (c.moveToNext()) {
            isread=c.getString(c.getColumnIndex("isread"));
        }
        c.close();
        db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
        return isread;
    }

}
