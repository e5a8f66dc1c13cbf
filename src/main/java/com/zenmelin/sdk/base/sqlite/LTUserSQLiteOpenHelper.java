/*
 * Creates and migrates the UserInfo table that holds saved account records in zenmelin_sdk.db.
 * Android calls onCreate when the database file does not yet exist, and onUpgrade when the stored
 * version is lower than DATABASE_VERSION. onCreate holds the full current schema. Each onUpgrade
 * case adds the columns that a database at that old version lacks, so the two must be kept in step
 * whenever a column is added.
 */
package com.zenmelin.sdk.base.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmelin.sdk.utils.Log.Logs;

public class LTUserSQLiteOpenHelper extends SQLiteOpenHelper {

	/**
	 * Raising it to 6 would call onUpgrade with oldversion 5, which reaches the default case and
	 * changes nothing.
	 */
	private  static final  int DATABASE_VERSION = 5;
	private  static final  String DATABASE_NAME = "zenmelin_sdk.db";
	public LTUserSQLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Logs.i("LTBaseSDKLog", " LTUserSQLiteOpenHelper     " );
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
		// statement back.
		db.beginTransaction();
		try {
			StringBuilder sb = new StringBuilder("");
			// "if not exists" lets this run without error against a file that already has the
			// table.
			sb.append("create table if not exists ").append("UserInfo").append("(");
			sb.append("_id").append(" integer primary key autoincrement,");
			// A unique userid means inserting a second row for the same user fails unless the
			// insert uses a conflict strategy.
			sb.append("userid").append(" text not null unique,");
			sb.append("userpwd").append(" text,");
			sb.append("usertoken").append(" text,");
			sb.append("userid_other").append(" text,");
			sb.append("usertoken_other").append(" text,");
			sb.append("useremail").append(" text,");
			sb.append("usertype").append(" integer,");
			sb.append("userheadurl").append(" text,");
			sb.append("userlogintype").append(" text,");
			sb.append("username").append(" text,");
			sb.append("usernick").append(" text,");
			sb.append("userphone").append(" text,");
			sb.append("updatetime").append(" text,");
			sb.append("userrandomDeviceId").append(" text,");
			sb.append("returnjson").append(" text,");
			sb.append("originalusertype").append(" text,");
			sb.append("currentusertype").append(" text,");
			sb.append("userloginothertype").append(" integer,");
			sb.append("thirdtype").append(" text,");
			sb.append("userlogintoken").append(" text,");
			sb.append("userplatformid").append(" text,");
			sb.append("userloginflag").append(" integer,");
			sb.append("userDeviceType").append(" text,");
			sb.append("userSnid").append(" text,");
			sb.append("sdkExtParam").append(" text,");
			sb.append("viewType").append(" text,");
			sb.append("viewName").append(" text");
			sb.append(");");
			Logs.i("LTBaseSDKLog", " LTUserSQLiteOpenHelper  ===     " + sb.toString());
			db.execSQL(sb.toString());
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldversion, int newVersion) {
		Logs.i("LTBaseSDKLog", " LTUserSQLiteOpenHelper onUpgrade oldVersion === "+oldversion+" newVersion = "+newVersion );
		// Cases do not fall through, so each one lists every column that a database at that
		// version is missing. A version-1 database therefore gets nine ALTERs in one pass. ALTER
		// TABLE ADD COLUMN fails on a column that already exists, so a column may be listed only
		// for versions that lack it.
		switch (oldversion){
			case 1:
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userDeviceType text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userSnid text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN sdkExtParam text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN viewName text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN viewType text" );
				// Existing rows get 0 here, whereas in a freshly created table this column is null
				// for rows that omit it.
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userloginothertype integer default 0 " );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userlogintoken text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userplatformid text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN thirdtype text" );
				break;
			// From version 2 on, userloginothertype and userlogintoken already exist and are not
			// added again.
			case 2:
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userDeviceType text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userSnid text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN sdkExtParam text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN viewName text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN viewType text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userplatformid text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN thirdtype text" );
				break;
			// Version 3 also already has userplatformid.
			case 3:
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userDeviceType text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userSnid text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN sdkExtParam text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN viewName text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN viewType text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN thirdtype text" );
				break;
			// Version 4 already has thirdtype, leaving five columns to add.
			case 4:
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userDeviceType text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN userSnid text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN sdkExtParam text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN viewName text" );
				sqLiteDatabase.execSQL("ALTER TABLE UserInfo ADD COLUMN viewType text" );
				break;
			// Any other oldversion leaves the schema unchanged.
			default:
				break;
		}

	}
}
