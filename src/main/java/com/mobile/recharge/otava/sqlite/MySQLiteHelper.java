/*
 * Defines the table and column names and the schema for the message and alert tables in one
 * database file. Android's SQLiteOpenHelper creates the file on first open and calls onUpgrade
 * when the version changes. The public constants let the data source build its queries from the
 * same names.
 */
package com.mobile.recharge.otava.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {


    public static final String TABLE_GCM_MESSAGE = "tbl_gcm_message";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DATETIME = "date_time";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_ICON = "icon";
    private static final String DATABASE_NAME = "gcmmessage.db";
    /**
     * Raising this number makes the next open call onUpgrade, which drops both tables and every
     * row in them.
     */
    private static final int DATABASE_VERSION = 1;
    private String TAG = "MySQLiteHelper";

    public static final String TABLE_ALERT = "tbl_alert";
    /**
     * Same text as COLUMN_ID; DATABASE_CREATE_ALERT actually uses COLUMN_ID for the key, and the
     * two names refer to the same column.
     */
    public static final String COLUMN_ALERT_ID="id";
    public static final String COLUMN_DName="dname";
    public static final String COLUMN_LATLONG="latlong";
    public static final String COLUMN_SPEED="speed";
    public static final String COLUMN_ADDRESS="address";
    public static final String COLUMN_HILIGHT="hilight";
    public static final String COLUMN_DID="did";



    /**
     * Message table columns: id, message, date_time, sender, title.
     */
    private static final String DATABASE_CREATE = "create table "
            + TABLE_GCM_MESSAGE + "(" + COLUMN_ID
            + " INTEGER primary key autoincrement, " + COLUMN_MESSAGE
            + " TEXT ," + COLUMN_DATETIME +" TEXT,"+ COLUMN_SENDER+" TEXT,"+COLUMN_TITLE+" TEXT);";
    /**
     * Every alert column except the key is TEXT, speed and latlong included, so values are kept
     * exactly as the strings passed in.
     */
    private static final String DATABASE_CREATE_ALERT = "create table "
            + TABLE_ALERT + "(" + COLUMN_ID
            + " INTEGER primary key autoincrement, " + COLUMN_MESSAGE
            + " TEXT ," + COLUMN_TITLE+" TEXT," +COLUMN_DATETIME +" TEXT,"+ COLUMN_SENDER+" TEXT,"+ COLUMN_LATLONG+
            " TEXT,"+ COLUMN_ICON+" TEXT,"+ COLUMN_SPEED+" TEXT,"+ COLUMN_DName+" TEXT," + COLUMN_HILIGHT+" TEXT,"+
            COLUMN_ADDRESS+" TEXT,"+COLUMN_DID+" TEXT);";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file doesn't exist yet; both tables are created in the same
     * call.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
        Log.e(TAG,"DATABASE_CREATE_ALERT  "+DATABASE_CREATE_ALERT);
        database.execSQL(DATABASE_CREATE_ALERT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GCM_MESSAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALERT);
        onCreate(db);
    }
}
