/*
 * Creates and versions a local SQLite database with one table of received messages, each row
 * holding an auto-incrementing id and text columns for message, date-time, sender and title. The
 * table and column names are public constants for use in queries. SQLiteOpenHelper calls onCreate
 * when the database has no schema yet and onUpgrade when the stored version is lower than
 * DATABASE_VERSION.
 */
package com.mobile.recharge.otava.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_GCM_MESSAGE = "tbl_gcm_message";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_DATETIME = "date_time";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_TITLE = "title";

    private static final String DATABASE_NAME = "gcmmessage.db";
    /**
     * Raising this value makes onUpgrade run on existing installs, which deletes every stored
     * message.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_GCM_MESSAGE
            + "(" + COLUMN_ID
            + " INTEGER primary key autoincrement, "
            + COLUMN_MESSAGE
            + " TEXT ," + COLUMN_DATETIME
            + " TEXT,"+
            COLUMN_SENDER + " TEXT,"+
            COLUMN_TITLE + " TEXT"+
            ");";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // IF EXISTS lets the drop succeed even when the table is missing; the table is then
        // recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GCM_MESSAGE);
        onCreate(db);
    }

}
