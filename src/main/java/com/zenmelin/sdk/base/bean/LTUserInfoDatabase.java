/*
 * Maps LTUserInfo objects to and from rows of the SQLite table UserInfo, and runs the queries on
 * that table. Reads go through build, which turns the cursor's current row into an LTUserInfo.
 * Writes go through compactValue or compactValueUpdate, which turn an LTUserInfo into
 * ContentValues keyed by the Columns names. Each public access method opens its own
 * LTUserSQLiteOpenHelper, runs one query or change, and closes the database and helper before
 * returning, so no connection is held between calls. The password is passed through the LTSDKUtils
 * base64 helpers on write and on read, so both paths must stay paired.
 */
package com.zenmelin.sdk.base.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zenmelin.sdk.base.sqlite.LTUserSQLiteOpenHelper;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;

/**
 * @Description: LTUserInfo表 配置类
 */
public class LTUserInfoDatabase {

    /**
     * Holds the column names of UserInfo, and build, compactValue and compactValueUpdate all key
     * on them. Implementing BaseColumns also brings in the platform's _ID and _COUNT names. The
     * private constructor means the names are only used through their static constants, never
     * through an instance.
     */
    public class Columns implements BaseColumns {

        private Columns() {
        }

        // 用户登录id
        public static final String USERID = "userid";
        // 用户登录pwd
        public static final String USERPWD = "userpwd";
        // 用户登录token
        public static final String USERTOKEN = "usertoken";

        // 用户登录id（第三方返回的,目前无用）
        public static final String USERID_OTHER = "userid_other";
        // 用户登录token（第三方返回的,目前无用）
        public static final String USERTOKEN_OTHER = "usertoken_other";
        // 用户登录name
        public static final String USERNAME = "username";

        // 用户昵称
        public static final String USERNICK = "usernick";
        // 用户邮箱
        public static final String USEREMAIL = "useremail";
        // 用户手机号
        public static final String USERPHONE = "userphone";
        // 用户头像地址
        public static final String USERHEADURL = "userheadurl";
        // 账号类型
        public static final String USERETYPE = "usertype";
        
        // 第三方登录类型
        public static final String USERLOGINTYPE = "userlogintype";

        // 是否已登录
        public static final String USERLOGINFLAG = "userloginflag";
        // 更新时间戳
        public static final String UPDATETIME = "updatetime";
        
        // 用户登录时随机生成的过滤设备id（存储）
        public static final String USERRANDMDEVICEID = "userrandomDeviceId";
        
        // 用户登录初始返回json串
        public static final String USERRETURNJSON = "returnjson";
        
        // 原始账号类型 (初始用户登录的账号类型)
        public static final String ORIGINALUSERTYPE = "originalusertype";

        // 当前账号类型 (用户在登录之后进行切换的账号类型)
        public static final String CURRENTUSERTYPE = "currentusertype";
        
        // 第三方登录使用 登录类型
        public static final String USERLOGINOTHERTYPE = "userloginothertype";
        
        // 第三方登录使用 登录第二身份标识（gua,flag）
        public static final String USERTHIRDTYPE = "thirdtype";
        
        // 官方登录使用 登录第三身份标识（token）
        public static final String USERLOGINTOKEN = "userlogintoken";
        
        // 用户统一id(游戏登录) 
        public static final String USERPLATFORMID = "userplatformid";
        
        // 用户设备类型
        public static final String USERDEVICETYPE = "userDeviceType";
        
        // 用户boden登录snid串
        public static final String USERSNID = "userSnid";
        
        // 用户传递特定参数 sdkExtParam
        public static final String SDKEXTPARAM = "sdkExtParam";
        
        // 悬浮窗传递viewName
        public static final String VIEWNAME = "viewName";
        
        // 悬浮窗传递viewType
        public static final String VIEWTYPE = "viewType";
    }

    public static final String DEFAULT_SORT_ORDER = "sort asc";
    /**
     * Every query, update, insert and delete in this class targets this table name.
     */
    public static final String TABLE_NAME = "UserInfo";

    /**
     * Reads only the row the cursor is on and never moves it, so callers must position the cursor
     * first, as getUserInfoList, getUserInfo and getUserInfo_id do. Each column index is looked up
     * by name, so column order in the table doesn't matter.
     */
    public static LTUserInfo build(Cursor cursor) {
        Logs.i("LTBaseSDKLog", " build  cursor = " + cursor.toString());
        int idxuserID = cursor.getColumnIndex(Columns.USERID);
        int idxuserPwd = cursor.getColumnIndex(Columns.USERPWD);
        int idxuserToken = cursor.getColumnIndex(Columns.USERTOKEN);
        int idxuserOtherID = cursor.getColumnIndex(Columns.USERID_OTHER);
        int idxuserOtherTo = cursor.getColumnIndex(Columns.USERTOKEN_OTHER);
        int idxuserName = cursor.getColumnIndex(Columns.USERNAME);
        int idxuserNick = cursor.getColumnIndex(Columns.USERNICK);
        int idxuserEmail = cursor.getColumnIndex(Columns.USEREMAIL);
        int idxuserPhone = cursor.getColumnIndex(Columns.USERPHONE);
        int idxuserHeadurl = cursor.getColumnIndex(Columns.USERHEADURL);
        int idxuserType = cursor.getColumnIndex(Columns.USERETYPE);
        int idxuserLoginType = cursor.getColumnIndex(Columns.USERLOGINTYPE);
        int idxuserLoginFlag = cursor.getColumnIndex(Columns.USERLOGINFLAG);
        int idxupdateTime = cursor.getColumnIndex(Columns.UPDATETIME);
       
        int idxuserRandomDeviceId = cursor.getColumnIndex(Columns.USERRANDMDEVICEID);
        
        int idxuserOriginalUserType = cursor.getColumnIndex(Columns.ORIGINALUSERTYPE);
        int idxuserCurrentUserType = cursor.getColumnIndex(Columns.CURRENTUSERTYPE);

        int idxuserReturnJson = cursor.getColumnIndex(Columns.USERRETURNJSON);

        int idxuserLoginOtherType = cursor.getColumnIndex(Columns.USERLOGINOTHERTYPE);
        int idxuserThirdType = cursor.getColumnIndex(Columns.USERTHIRDTYPE);
        int idxuserLoginToken = cursor.getColumnIndex(Columns.USERLOGINTOKEN);
        int idxuserPlatformID = cursor.getColumnIndex(Columns.USERPLATFORMID);
        int idxuserDeviceType = cursor.getColumnIndex(Columns.USERDEVICETYPE);
        int idxuserUserSnid = cursor.getColumnIndex(Columns.USERSNID);   
        int idxuserSdkExtParam = cursor.getColumnIndex(Columns.SDKEXTPARAM);  
        int idxviewName = cursor.getColumnIndex(Columns.VIEWNAME); 
        int idxviewType = cursor.getColumnIndex(Columns.VIEWTYPE);
        // getColumnIndex gives -1 when a name is absent from the cursor, so these logged indexes
        // show whether the third-party and token columns exist in the table.
        Logs.i("LTBaseSDKLog", " build  idxuserLoginOtherType = "+idxuserLoginOtherType+"  idxuserLoginToken = "+ idxuserLoginToken);
        Logs.i("LTBaseSDKLog", " build  idxuserThirdType = "+idxuserThirdType+"  idxuserLoginToken = "+ idxuserLoginToken);
        LTUserInfo item = new LTUserInfo();
        item.setUserID(cursor.getString(idxuserID));
        // The stored password is decoded with base64decode, the inverse of the base64encode
        // applied in compactValue and compactValueUpdate. Changing one side without the other
        // makes read-back passwords differ from what was saved.
        item.setUserPwd(LTSDKUtils.base64decode(cursor.getString(idxuserPwd)));
        item.setUserToken(cursor.getString(idxuserToken));
        item.setUserOtherID(cursor.getString(idxuserOtherID));
        item.setUserOtherToken(cursor.getString(idxuserOtherTo));
        item.setUserName(cursor.getString(idxuserName));
        item.setUserNick(cursor.getString(idxuserNick));
        item.setUserEmail(cursor.getString(idxuserEmail));
        item.setUserPhone(cursor.getString(idxuserPhone));
        item.setUserHeadUrl(cursor.getString(idxuserHeadurl));
        // The usertype, userloginflag and userloginothertype columns are read as ints; every other
        // column is read as a string.
        item.setUserType(cursor.getInt(idxuserType));
        item.setUserLoginType(cursor.getString(idxuserLoginType));
        item.setUserLoginFlag(cursor.getInt(idxuserLoginFlag));
        item.setUserLoginTime(cursor.getString(idxupdateTime));
        item.setUserReturnJson(cursor.getString(idxuserReturnJson));
        item.setUserRandomDeviceId(cursor.getString(idxuserRandomDeviceId));
        item.setOriginalUserType(cursor.getString(idxuserOriginalUserType));
        item.setCurrentUserType(cursor.getString(idxuserCurrentUserType));
        item.setUserLoginOtherType(cursor.getInt(idxuserLoginOtherType));
        item.setUserThirdType(cursor.getString(idxuserThirdType));
        item.setUserLoginToken(cursor.getString(idxuserLoginToken));
        item.setUserPlatformID(cursor.getString(idxuserPlatformID));
        item.setUserDeviceType(cursor.getString(idxuserDeviceType));   
        item.setUserSnid(cursor.getString(idxuserUserSnid));
        item.setSdkExtParam(cursor.getString(idxuserSdkExtParam));
        item.setViewName(cursor.getString(idxviewName));
        item.setViewType(cursor.getString(idxviewType));
        // only the user id is logged, the other fields hold password and tokens
        Logs.i("LTBaseSDKLog", " build  userinfo userid = " + item.getUserID());
        return item;
    }

    /**
     * Builds the values for a new row from all 27 Columns names, one put per getter. The password
     * is base64-encoded so that build can decode it on read.
     */
    public static ContentValues compactValue(LTUserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put(Columns.USERID, userInfo.getUserID());
        values.put(Columns.USERPWD, LTSDKUtils.base64encode(userInfo.getUserPwd()));
        values.put(Columns.USERTOKEN, userInfo.getUserToken());
        values.put(Columns.USERID_OTHER, userInfo.getUserOtherID());
        values.put(Columns.USERTOKEN_OTHER, userInfo.getUserOtherToken());
        values.put(Columns.USERNAME, userInfo.getUserName());
        values.put(Columns.USERNICK, userInfo.getUserNick());
        values.put(Columns.USEREMAIL, userInfo.getUserEmail());
        values.put(Columns.USERPHONE, userInfo.getUserPhone());
        values.put(Columns.USERHEADURL, userInfo.getUserHeadUrl());
        values.put(Columns.USERETYPE, userInfo.getUserType());
        values.put(Columns.USERLOGINTYPE, userInfo.getUserLoginType());
        values.put(Columns.USERLOGINFLAG, userInfo.getUserLoginFlag());
        values.put(Columns.UPDATETIME, userInfo.getUserLoginTime());
        values.put(Columns.USERRANDMDEVICEID, userInfo.getUserRandomDeviceId());
        // A missing return JSON is stored as an empty string, not as SQL NULL. Otherwise the
        // value's toString text is stored, and build later reads that text back as a string.
        values.put(Columns.USERRETURNJSON, userInfo.getUserReturnJson() == null ? "" : userInfo.getUserReturnJson().toString());
        values.put(Columns.ORIGINALUSERTYPE, userInfo.getOriginalUserType());
        values.put(Columns.CURRENTUSERTYPE, userInfo.getCurrentUserType());
        values.put(Columns.USERLOGINOTHERTYPE, userInfo.getUserLoginOtherType());
        values.put(Columns.USERTHIRDTYPE, userInfo.getUserThirdType());
        values.put(Columns.USERLOGINTOKEN, userInfo.getUserLoginToken());
        values.put(Columns.USERPLATFORMID, userInfo.getUserPlatformID());
        values.put(Columns.USERDEVICETYPE, userInfo.getUserDeviceType());
        values.put(Columns.USERSNID, userInfo.getUserSnid());
        values.put(Columns.SDKEXTPARAM, userInfo.getSdkExtParam());
        values.put(Columns.VIEWNAME, userInfo.getViewName());
        values.put(Columns.VIEWTYPE, userInfo.getViewType());
        // only the column names are logged, the values hold password and tokens
        Logs.i("LTBaseSDKLog", " ContentValues  userinfo = " + values.keySet().toString());
        return values;
    }

    /**
     * Puts the same 27 columns, encoded the same way as compactValue; save passes the result to
     * update. Because userid is included, the update also rewrites the key column it matched on,
     * with the same value.
     */
    public static ContentValues compactValueUpdate(LTUserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put(Columns.USERID, userInfo.getUserID());
        values.put(Columns.USERPWD, LTSDKUtils.base64encode(userInfo.getUserPwd()));
        values.put(Columns.USERTOKEN, userInfo.getUserToken());
        values.put(Columns.USERID_OTHER, userInfo.getUserOtherID());
        values.put(Columns.USERTOKEN_OTHER, userInfo.getUserOtherToken());
        values.put(Columns.USERNAME, userInfo.getUserName());
        values.put(Columns.USERNICK, userInfo.getUserNick());
        values.put(Columns.USEREMAIL, userInfo.getUserEmail());
        values.put(Columns.USERPHONE, userInfo.getUserPhone());
        values.put(Columns.USERHEADURL, userInfo.getUserHeadUrl());
        values.put(Columns.USERETYPE, userInfo.getUserType());
        values.put(Columns.USERLOGINTYPE, userInfo.getUserLoginType());
        values.put(Columns.USERLOGINFLAG, userInfo.getUserLoginFlag());
        values.put(Columns.UPDATETIME, userInfo.getUserLoginTime());
        values.put(Columns.USERRANDMDEVICEID, userInfo.getUserRandomDeviceId());
        values.put(Columns.USERRETURNJSON, userInfo.getUserReturnJson() == null ? "" : userInfo.getUserReturnJson().toString());
        values.put(Columns.ORIGINALUSERTYPE, userInfo.getOriginalUserType());
        values.put(Columns.CURRENTUSERTYPE, userInfo.getCurrentUserType());
        values.put(Columns.USERLOGINOTHERTYPE, userInfo.getUserLoginOtherType());
        values.put(Columns.USERTHIRDTYPE, userInfo.getUserThirdType());
        values.put(Columns.USERLOGINTOKEN, userInfo.getUserLoginToken());
        values.put(Columns.USERPLATFORMID, userInfo.getUserPlatformID());
        values.put(Columns.USERDEVICETYPE, userInfo.getUserDeviceType());
        values.put(Columns.USERSNID, userInfo.getUserSnid());
        values.put(Columns.SDKEXTPARAM, userInfo.getSdkExtParam());
        values.put(Columns.VIEWNAME, userInfo.getViewName());
        values.put(Columns.VIEWTYPE, userInfo.getViewType());      
        // only the column names are logged, the values hold password and tokens
        Logs.i("LTBaseSDKLog", " ContentValues  userinfo = " + values.keySet().toString());
        return values;
    }
    
    /**
     * 获取账号列表
     */
    public static ArrayList<LTUserInfo> getUserInfoList(Context context, boolean isLoginUser, boolean isCurrentUser) {
        ArrayList<LTUserInfo> lst = new ArrayList<LTUserInfo>();
        // The two flags choose the filter. With both true the query is "select * from UserInfo
        // where userloginflag = 0 and usertype = 0 order by updatetime desc". With only
        // isCurrentUser true it is "where usertype = 0". With only isLoginUser true it is "where
        // userloginflag = 0". With both false every row is returned.
        LTUserSQLiteOpenHelper dbHelper = new LTUserSQLiteOpenHelper(context);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer();
            sb.append("select " + "*" + " from ").append(TABLE_NAME);
            if (isLoginUser) {
            	sb.append(" where ").append(Columns.USERLOGINFLAG).append(" = ").append(0);
            	if (isCurrentUser) {
            		sb.append(" and ").append(Columns.USERETYPE).append(" = ").append(0);	
            	}
            }else{
            	if (isCurrentUser) {
            		sb.append(" where ").append(Columns.USERETYPE).append(" = ").append(0);	
            	}
            }
    
            // Sorting updatetime descending puts the largest value first, so callers get the row
            // with the highest stored time at index 0.
            sb.append(" order by ").append(Columns.UPDATETIME).append(" desc ");
            cursor = db.rawQuery(sb.toString(), null);
            if (cursor != null){
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop body never runs and an empty list is returned rather than null.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                	lst.add(build(cursor));
                    cursor.moveToNext();
                }
            }
            // The database is closed inside try, and the finally block still closes the cursor and
            // helper if the query or build throws.
            db.close();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }
        return lst;
    }

    /**
     * 存储
     */
    public static void save(Context context, LTUserInfo userInfo) {
        // only the user id is logged, the other fields hold password and tokens
        Logs.i("LTBaseSDKLog", " save  userinfo userid = " + userInfo.getUserID());
            LTUserSQLiteOpenHelper dbHelper = new LTUserSQLiteOpenHelper(context);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                StringBuffer sb = new StringBuffer();
                // The user id is bound as a ? argument, not concatenated, so quotes or SQL text in
                // an id can't change the query.
                sb.append("select " + "*" + " from ").append(TABLE_NAME).append(" where ").append(Columns.USERID).append(" = ?");
                cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(userInfo.getUserID())});
                // Any existing row with this userid leads to an update of every row with that id.
                // No match leads to an insert, which keeps save usable both for first-time and
                // repeat logins.
                if (cursor != null && cursor.getCount() > 0) {
                    db.update(TABLE_NAME, compactValueUpdate(userInfo), Columns.USERID + " = ?", new String[]{String.valueOf(userInfo.getUserID())});
                }else{
                	db.insert(TABLE_NAME, null, compactValue(userInfo));
                }
                db.close();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                dbHelper.close();
            }
    }

    /**
     * 获取账号
     */
    public static LTUserInfo getUserInfo(Context context, String userName) {
        // Matches on username, not userid, and builds only the first matching row. Further rows
        // with the same name are ignored, and null is returned when none match.
        LTUserSQLiteOpenHelper dbHelper = new LTUserSQLiteOpenHelper(context);
        LTUserInfo item = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer();
            sb.append("select " + "*" + " from ").append(TABLE_NAME).append(" where ").append(Columns.USERNAME).append(" = ?");
            cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(userName)});
            if (cursor != null){
                if (cursor.moveToFirst()) {
                    item = build(cursor);
                }
            }
            db.close();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }
        return item;
    }
    
    
    /**
     * 获取账号
     */
    public static LTUserInfo getUserInfo_id(Context context, String userId) {
        // Same lookup as getUserInfo, but keyed on the userid column; it returns the first match,
        // or null when there is none.
        LTUserSQLiteOpenHelper dbHelper = new LTUserSQLiteOpenHelper(context);
        LTUserInfo item = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            StringBuffer sb = new StringBuffer();
            sb.append("select " + "*" + " from ").append(TABLE_NAME).append(" where ").append(Columns.USERID).append(" = ?");
            cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(userId)});
            if (cursor != null){
            	if(cursor.moveToFirst()){
            		item = build(cursor);
            	}
            	cursor.close();
            }
            db.close();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }
        return item;
    }

    /**
     * Has an empty body, so calling it leaves the table unchanged.
     */
    @Deprecated
    public static void DeleteAll(Context context) {
    }

    /**
     * 删除指定账号
     */
    public static void delete(Context context, String userName) {
        // Removes every row whose username equals the argument.
        LTUserSQLiteOpenHelper dbHelper = new LTUserSQLiteOpenHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // An empty userName skips the delete, but the database is still opened and closed, so the
        // call always has that cost.
        if(!LTSDKUtils.isEmpty(userName)){
            db.delete(TABLE_NAME, LTUserInfoDatabase.Columns.USERNAME + "=?", new String[]{userName});
        }
        db.close();
        dbHelper.close();

    }
    
    
    /**
     * Removes every row whose userid equals the argument. An empty id is skipped in the same way
     * as in delete.
     */
    public static void deleteforid(Context context, String userId) {
        LTUserSQLiteOpenHelper dbHelper = new LTUserSQLiteOpenHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(!LTSDKUtils.isEmpty(userId)){
            db.delete(TABLE_NAME, LTUserInfoDatabase.Columns.USERID + "=?", new String[]{userId});
        }
        db.close();
        dbHelper.close();

    }

}
