/*
 * Wraps one SQLite table through static, synchronized methods that share a single open helper.
 * Rows are written with a special-attribute string, read back by that string in insertion order,
 * and deleted one by one by row id. Every method returns -1, null or nothing when the context is
 * null or the database call throws, after logging the error.
 */
package com.zenmelin.sdk.base.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Statistics logs waiting to be sent, kept in SQLite until the server has taken them. A row is
 * read back as {flag (row id), logId, logKey, logVal}; rows are grouped by the special attributes
 * they were logged under.
 */
public class LTStatisticsDBOption {

    private static final String DB_NAME = "zenmelin_statistics.db";
    private static final String TABLE = "StatisticsLog";
    /**
     * Shared by all methods. It is replaced when the database file has disappeared, so writes go
     * to a fresh file.
     */
    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1 with an empty onUpgrade, so raising the version would keep the old
            // table as it is.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The autoincrement id is the flag used later to delete a row once it has been sent.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, logId TEXT, logKey TEXT, logVal TEXT, specAttr TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * The application context is preferred so the long-lived helper does not hold on to an
     * activity.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        // a new helper when the database file is gone (data cleared)
        if (helper == null || !context.getDatabasePath(DB_NAME).exists()) {
            Context app = context.getApplicationContext();
            helper = new Helper(app != null ? app : context);
        }
        return helper.getWritableDatabase();
    }

    /**
     * Returns the new row id, or -1 on a null context or any failure.
     */
    public static synchronized long insertStatisticsInfo(Context context, String logId, String logKey, String logVal, String specAttr) {
        if (context == null) return -1;
        try {
            ContentValues v = new ContentValues();
            v.put("logId", logId);
            v.put("logKey", logKey);
            v.put("logVal", logVal);
            // A null specAttr is stored as "", the same value the query uses for null, so rows
            // logged without attributes are found again.
            v.put("specAttr", specAttr == null ? "" : specAttr);
            return db(context).insert(TABLE, null, v);
        } catch (Exception e) {
            Logs.e("LTStatisticsLog", "insertStatisticsInfo e = " + e);
            return -1;
        }
    }

    /** Rows stored under specAttr, oldest first; null when there are none. */
    public static synchronized String[][] queryStatisticsInfo(Context context, String specAttr) {
        if (context == null) return null;
        // The try-with-resources closes the cursor on every return. Ascending autoincrement ids
        // give oldest first.
        try (Cursor c = db(context).query(TABLE, new String[]{"id", "logId", "logKey", "logVal"}, "specAttr = ?",
                new String[]{specAttr == null ? "" : specAttr}, null, null, "id ASC")) {
            if (c.getCount() == 0) return null;
            String[][] rows = new String[c.getCount()][];
            // The columns follow the projection order: id, logId, logKey, logVal.
            for (int i = 0; c.moveToNext(); i++) {
                rows[i] = new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)};
            }
            return rows;
        } catch (Exception e) {
            Logs.e("LTStatisticsLog", "queryStatisticsInfo e = " + e);
            return null;
        }
    }

    /**
     * Each flag is a row id string as returned in column 0 of the query. Null flags are skipped,
     * and an error partway through leaves the rows already deleted gone.
     */
    public static synchronized void deleteStatisticsInfo(Context context, String[] flags) {
        if (context == null || flags == null) return;
        try {
            SQLiteDatabase db = db(context);
            for (String id : flags) {
                if (id != null) db.delete(TABLE, "id = ?", new String[]{id});
            }
        } catch (Exception e) {
            Logs.e("LTStatisticsLog", "deleteStatisticsInfo e = " + e);
        }
    }
}
