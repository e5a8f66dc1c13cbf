/*
 * Keeps purchase records in a local SQLite table so they can be read back and removed later. The
 * class is a plain record of strings. compactValue turns a record into ContentValues stamped with
 * the current time, build turns a cursor row back into a record, and SaveSQl creates and upgrades
 * the schema. The static getSaveResult, save and delete methods each open their own helper and
 * close it when done. getSaveResult returns the row with the latest update time, which relies on
 * compactValue stamping every saved record.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.zenmelin.sdk.utils.Log.Logs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LTBase_GooglePay_SaveResult {

    /**
     * _ID comes from BaseColumns and becomes the autoincrement primary key created in onCreate.
     */
    public class Columns implements BaseColumns {

        private Columns() {
        }

        /**
         * Column for the table's unique, non-null key; delete matches rows on it.
         */
        public static final String OTHER_SSID = "other_ssid";

        public static final String SSID = "ssid";
        public static final String RESULT = "result";
        public static final String SIGN = "sign";
        public static final String GOODID = "goodid";
        public static final String PURCHASE_INFO = "purchase_Info";
        public static final String PURCHASE_SIGN = "purchase_sign";
        public static final String SYNOK_URL = "synok_url";
        public static final String UPDATETIME = "updatetime";
        public static final String PRICE = "price";
        public static final String PRICE_CURRENCY = "currency";
        public static final String PRICE_SHOWPRICE = "showprice";

    }

    private String ssid;
    private String result;
    private String sign;
    private String purchase_Info;
    private String purchase_sign;
    private String goodid;
    private String other_ssid;
    private String synok_url;
    private String price;
    private String currency;
    private String showPrice;

    public LTBase_GooglePay_SaveResult(){

    }

    public String getssid() {
        return ssid;
    }

    public void setssid(String ssid) {
        this.ssid = ssid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOther_ssid() {
        return other_ssid;
    }

    public void setOther_ssid(String other_ssid) {
        this.other_ssid = other_ssid;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPurchase_Info() {
        return purchase_Info;
    }

    public void setPurchase_Info(String purchase_Info) {
        this.purchase_Info = purchase_Info;
    }

    public String getPurchase_sign() {
        return purchase_sign;
    }

    public void setPurchase_sign(String purchase_sign) {
        this.purchase_sign = purchase_sign;
    }

    public String getSynok_url() {
        return synok_url;
    }

    public void setSynok_url(String synok_url) {
        this.synok_url = synok_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public static final String DEFAULT_SORT_ORDER = "sort asc";

    public static final String TABLE_NAME = "googlepaly";

    public static final String LOG_TAG = "lt_GooglePay";

    /**
     * onCreate builds the full current schema for a new file, while onUpgrade only patches older
     * schemas in place.
     */
    public static class SaveSQl extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "ltbase_googlepay.db";

        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, which must
         * then cover the old version.
         */
        private static final int DATABASE_VERSION = 5;

        public SaveSQl(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        public SaveSQl(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // setTransactionSuccessful is reached only if execSQL does not throw, so otherwise
            // endTransaction rolls the create back.
            final SQLiteDatabase database = db;
            database.beginTransaction();
            try {
                StringBuilder createSql = new StringBuilder("");
                // Because other_ssid is unique and not null, inserting a record whose other_ssid
                // is null or already stored fails, and SQLiteDatabase.insert then returns -1
                // instead of throwing. "if not exists" lets the statement run without error when
                // the table is already there.
                createSql.append("create table if not exists ").append(TABLE_NAME).append("(")
                        .append(Columns._ID).append(" integer primary key autoincrement,")
                        .append(Columns.OTHER_SSID).append(" text not null unique,")
                        .append(Columns.RESULT).append(" text ,")
                        .append(Columns.SSID).append(" text ,")
                        .append(Columns.GOODID).append(" text ,")
                        .append(Columns.SIGN).append(" text ,")
                        .append(Columns.PURCHASE_INFO).append(" text ,")
                        .append(Columns.PURCHASE_SIGN).append(" text ,")
                        .append(Columns.SYNOK_URL).append(" text ,")
                        .append(Columns.PRICE).append(" text ,")
                        .append(Columns.PRICE_CURRENCY).append(" text ,")
                        .append(Columns.PRICE_SHOWPRICE).append(" text ,")
                        .append(Columns.UPDATETIME).append(" text );");
                Logs.i(LOG_TAG," === "+"    "+createSql.toString());
                database.execSQL(createSql.toString());
            database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

        /**
         * Adds the columns that older schemas lack. Opening a version 3 database runs both ALTERs,
         * adding currency and showprice. Opening a version 4 database runs only the showprice
         * ALTER. Any other old version is left unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion == 3) {
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN currency text");
            }
            // a version 3 database also lacks the showprice column
            if (oldVersion == 3 || oldVersion == 4) {
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN showprice text");
            }
        }
    }

    /**
     * Reads the row the cursor is on, so the caller must first move it to a valid row. Columns are
     * found by name, so column order in the query does not matter; _id and updatetime are not
     * copied.
     */
    public static LTBase_GooglePay_SaveResult build(Cursor cursor) {
        final Cursor c = cursor;
        int ssid = c.getColumnIndex(Columns.SSID);
        int result = c.getColumnIndex(Columns.RESULT);
        int other_ssid = c.getColumnIndex(Columns.OTHER_SSID);

        int goodid = c.getColumnIndex(Columns.GOODID);
        int sign = c.getColumnIndex(Columns.SIGN);
        int purchase_Info = c.getColumnIndex(Columns.PURCHASE_INFO);
        int purchase_sign = c.getColumnIndex(Columns.PURCHASE_SIGN);
        int synok_url = c.getColumnIndex(Columns.SYNOK_URL);
        int price = c.getColumnIndex(Columns.PRICE);
        int currency = c.getColumnIndex(Columns.PRICE_CURRENCY);
        int showprice = c.getColumnIndex(Columns.PRICE_SHOWPRICE);

        LTBase_GooglePay_SaveResult builder = new LTBase_GooglePay_SaveResult();
        builder.setssid(c.getString(ssid));
        builder.setResult(c.getString(result));
        builder.setOther_ssid(c.getString(other_ssid));
        builder.setGoodid(c.getString(goodid));
        builder.setSign(c.getString(sign));
        builder.setPurchase_Info(c.getString(purchase_Info));
        builder.setPurchase_sign(c.getString(purchase_sign));
        builder.setSynok_url(c.getString(synok_url));
        builder.setPrice(c.getString(price));
        builder.setCurrency(c.getString(currency));
        builder.setShowPrice(c.getString(showprice));
        return builder;
    }

    /**
     * Copies every field except _id, so SQLite assigns the autoincrement key. updatetime is always
     * set to the current local time as "yyyy-MM-dd HH:mm:ss", not taken from the record. This
     * fixed-width format makes string order match time order, which getSaveResult relies on.
     */
    public static ContentValues compactValue(final LTBase_GooglePay_SaveResult _event) {
        final LTBase_GooglePay_SaveResult event = _event;
        ContentValues values = new ContentValues();
        values.put(Columns.SSID, event.getssid());
        values.put(Columns.GOODID, event.getGoodid());
        values.put(Columns.OTHER_SSID, event.getOther_ssid());
        values.put(Columns.PURCHASE_INFO, event.getPurchase_Info());
        values.put(Columns.PURCHASE_SIGN, event.getPurchase_sign());
        values.put(Columns.RESULT, event.getResult());
        values.put(Columns.SIGN, event.getSign());

        values.put(Columns.SYNOK_URL, event.getSynok_url());
        values.put(Columns.PRICE, event.getPrice());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        values.put(Columns.UPDATETIME, formatter.format(date));
        values.put(Columns.PRICE_CURRENCY, event.getCurrency());
        values.put(Columns.PRICE_SHOWPRICE,event.getShowPrice());
        return values;
    }

    /**
     * Returns the most recently stamped record, or null when the table is empty. Sorting the text
     * column descending puts the newest row first because of the fixed-width time format. Two rows
     * stamped in the same second have no defined order. The cursor and helper are closed in
     * finally even if the query throws.
     */
    public static LTBase_GooglePay_SaveResult getSaveResult(Context context){

        final Context c = context;
        final SaveSQl dbHelper = new SaveSQl(c);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        LTBase_GooglePay_SaveResult currSave = null;
        try {
            db = dbHelper.getReadableDatabase();

            StringBuffer resultSql = new StringBuffer();
            resultSql.append("select * from ").append(TABLE_NAME);
            resultSql.append(" order by ").append(Columns.UPDATETIME).append(" desc ");
            cursor = db.rawQuery(resultSql.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                currSave = build(cursor);
            }
            db.close();
            return currSave;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            dbHelper.close();
        }
    }

    /**
     * Always inserts a new row and never updates one. Saving a record whose other_ssid is already
     * stored hits the unique constraint, so that row is not written. The database and helper are
     * closed in finally.
     */
    public static void save(Context context, LTBase_GooglePay_SaveResult model) {
        final Context c = context;
        final SaveSQl dbHelper = new SaveSQl(c);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            StringBuffer resultSql = new StringBuffer();
            resultSql.append("select * from ").append(TABLE_NAME);
            cursor = db.rawQuery(resultSql.toString(), null);

            db.insert(TABLE_NAME, null, compactValue(model));
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            db.close();
            dbHelper.close();
        }
    }

    public static void delete(Context context, String Other_Ssid){
        Logs.i(LOG_TAG,"delete ssid = "+Other_Ssid);
        final Context c = context;
        final SaveSQl dbHelper = new SaveSQl(c);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null id skips the delete but still closes the database. The logged count is 0 or 1
        // because other_ssid is unique.
        if(Other_Ssid != null){
           int deleteflag = db.delete(TABLE_NAME,Columns.OTHER_SSID+" = ?",new String[]{Other_Ssid});
            Logs.i(LOG_TAG,"delete deleteflag = "+deleteflag);
        }
        db.close();
        dbHelper.close();
    }
}
