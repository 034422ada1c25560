/*
 * Stores and reads push messages and alerts in two SQLite tables created by MySQLiteHelper.
 * Construct the object, call open() before any other method (the database field stays null until
 * then), and call close() when done. save and saveAlert copy their arguments into ContentValues
 * and insert one row. The delete methods remove rows by age, by id or all at once. get reads the
 * newest message rows and turns each one into an FcmMessage through cursorToGcmMessage.
 */
package com.mobile.recharge.otava.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mobile.recharge.otava.model.FcmMessage;

import java.util.ArrayList;
import java.util.List;

public class GcmMessageDataSource {
    private static final String tag = "GcmMessageDataSource";
    // Database fields
    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;
    /**
     * The order here is relied on by cursorToGcmMessage, which reads columns by index 0 to 4, so
     * reordering this array means changing that method too.
     */
    private String[] allColumns = { MySQLiteHelper.COLUMN_ID, MySQLiteHelper.COLUMN_DATETIME,
            MySQLiteHelper.COLUMN_MESSAGE, MySQLiteHelper.COLUMN_TITLE, MySQLiteHelper.COLUMN_SENDER };
    private String[] allColumnsAlerts = { MySQLiteHelper.COLUMN_ALERT_ID, MySQLiteHelper.COLUMN_MESSAGE,
            MySQLiteHelper.COLUMN_TITLE, MySQLiteHelper.COLUMN_DATETIME, MySQLiteHelper.COLUMN_SENDER,
            MySQLiteHelper.COLUMN_LATLONG, MySQLiteHelper.COLUMN_ICON,MySQLiteHelper.COLUMN_SPEED,MySQLiteHelper.COLUMN_DName,MySQLiteHelper.COLUMN_HILIGHT,MySQLiteHelper.COLUMN_ADDRESS,MySQLiteHelper.COLUMN_DID
    };

    public GcmMessageDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    /**
     * Must run before any insert, delete or query. On first use, getWritableDatabase makes
     * SQLiteOpenHelper run onCreate, which builds both tables.
     */
    public void open() throws SQLException {
        dbHelper.onOpen(database);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Closes the database opened through the helper; open() must be called again before further
     * use.
     */
    public void close() {
        dbHelper.close();
    }

    public void save(final String dateTime, final String message, final String orderid, final String title,
            final String icon) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_DATETIME, dateTime);
        values.put(MySQLiteHelper.COLUMN_MESSAGE, message);
        // The orderid argument is stored in the sender column.
        values.put(MySQLiteHelper.COLUMN_SENDER, orderid);
        values.put(MySQLiteHelper.COLUMN_ICON, icon);
        values.put(MySQLiteHelper.COLUMN_TITLE, title);
        // insert returns -1 instead of throwing when the row can't be written, and that result is
        // not used here.
        database.insert(MySQLiteHelper.TABLE_GCM_MESSAGE, null, values);
    }
    public void saveAlert(final String message, final String title, final String dateTime,
                     final String orderid,final String latlong,final String icon,
                          final String speed,final String dname,final String hilight,
                          final String address,final String did) {

        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_MESSAGE, message);
        values.put(MySQLiteHelper.COLUMN_TITLE, title);
        values.put(MySQLiteHelper.COLUMN_DATETIME, dateTime);
        // As in save, orderid goes into the sender column.
        values.put(MySQLiteHelper.COLUMN_SENDER, orderid);
        values.put(MySQLiteHelper.COLUMN_LATLONG, latlong);
        values.put(MySQLiteHelper.COLUMN_ICON, icon);
        values.put(MySQLiteHelper.COLUMN_SPEED, speed);
        values.put(MySQLiteHelper.COLUMN_DName, dname);
        values.put(MySQLiteHelper.COLUMN_HILIGHT, hilight);
        values.put(MySQLiteHelper.COLUMN_ADDRESS, address);
        values.put(MySQLiteHelper.COLUMN_DID, did);
        database.insert(MySQLiteHelper.TABLE_ALERT, null, values);
        Log.e(tag,"Alert Saved Succesfully");



    }

    public void deleteall(){
        // A null where clause removes every row of the table.
        database.delete(MySQLiteHelper.TABLE_GCM_MESSAGE, null, null);
    }
    public void deleteallAlert(){
        database.delete(MySQLiteHelper.TABLE_ALERT, null, null);
    }

    public void delete(final String beforeDate) {
        Log.i(tag, "delete:beforeDate:" + beforeDate);
        // SQLite compares the normalised datetime text with beforeDate as strings, so beforeDate
        // must use the "YYYY-MM-DD HH:MM:SS" form. A stored value that datetime() can't parse
        // yields NULL, so that row is never deleted.
        database.delete(MySQLiteHelper.TABLE_GCM_MESSAGE,
                " datetime(" + MySQLiteHelper.COLUMN_DATETIME + ") < ?",
                new String[] { String.valueOf(beforeDate) });
    }

    public void deleteAlert(final String beforeDate) {
        Log.i(tag, "delete:beforeDate:" + beforeDate);
        database.delete(MySQLiteHelper.TABLE_ALERT,
                " datetime(" + MySQLiteHelper.COLUMN_DATETIME + ") < ?",
                new String[] { String.valueOf(beforeDate) });
    }


    /**
     * idd is an int, so only digits are concatenated into the clause; an id with no matching row
     * deletes nothing.
     */
    public void deletemsg(final int idd) {
        Log.i(tag, "delete:message:" + idd);
        database.delete(MySQLiteHelper.TABLE_GCM_MESSAGE,
                MySQLiteHelper.COLUMN_ID + "=" + idd, null);
    }

    public void deletemsgalert(final int idd) {
        Log.i(tag, "delete:message:" + idd);
        // COLUMN_ALERT_ID holds the same "id" string as COLUMN_ID, which is the alert table's key.
        database.delete(MySQLiteHelper.TABLE_ALERT,
                MySQLiteHelper.COLUMN_ALERT_ID + "=" + idd, null);
    }

    /**
     * limit becomes the SQL LIMIT, so "20" returns the 20 highest ids first, and null returns
     * every row.
     */
    public List<FcmMessage> get(final String limit) {
        List<FcmMessage> gcmMessages = new ArrayList<FcmMessage>();

        Cursor cursor = database.query(MySQLiteHelper.TABLE_GCM_MESSAGE, allColumns, null, null,
                null, null, MySQLiteHelper.COLUMN_ID + " DESC", limit);

        // On an empty result, moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            FcmMessage gcmMessage = cursorToGcmMessage(cursor);
            gcmMessages.add(gcmMessage);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return gcmMessages;
    }
    /**
     * Reads by position, relying on allColumns: 0 id, 1 date_time, 2 message, 3 title, 4 sender.
     */
    private FcmMessage cursorToGcmMessage(Cursor cursor) {
        FcmMessage gcmMessage = new FcmMessage();

        gcmMessage.setId(cursor.getInt(0));
        gcmMessage.setDateTime(cursor.getString(1));
        gcmMessage.setMessage(cursor.getString(2));
        gcmMessage.setTitle(cursor.getString(3));
        gcmMessage.setSender(cursor.getString(4));
        return gcmMessage;
    }
}
