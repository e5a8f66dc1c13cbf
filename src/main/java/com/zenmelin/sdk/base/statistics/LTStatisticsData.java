/*
 * Holds the statistics settings from the server in static fields and builds upload packets from
 * log rows stored on the device. saveServerLogInfo fills the shared page size, period, type, URL,
 * version, allowed log IDs and per-log periodicity, and DetermineLegalLog and DetermineSpecialLogs
 * read them. An instance first calls getStatisticsLogsInfo to load rows from LTStatisticsDBOption
 * into mDataInfo and set mSendingLogNumber. It then calls createStatisticsRequestPacket, which
 * refreshes account and role values from LTBaseDataCollector and emits one page of those rows as
 * JSON. The settings are static, so every instance sees the latest accepted reply or
 * initValidLogsInfo reset.
 */
package com.zenmelin.sdk.base.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.account.net.LTBaseAccountNetLoginQuick;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LTStatisticsData {
    /**
     * Fallback whitelist that initValidLogsInfo copies into validLogsInfo; a server reply carrying
     * validLogs replaces it.
     */
    private static final String[] DefaultValidLogID = {"0","1","2","3","4","5","6","7","8","9",
       "10","11","12","13","14","15","16",
       "71","91","92","110","114","115","116","117",
       "11001","11002","11003","11004",
       "1001","1002","1003",
       "3001","3002","3003","3004","3005",
       "2001","70001","70002","21000",
       "4001","4002","4003","4004","4005","4006","5001",
       "4010","4008","40081","4012",
       "31","32",
       "2002","2003","2004","2005","21","2006","2007","2008",
       "5002","5003","5004","5005","5006","5007","5008","5009","5010","5011","5012","5013",
       "2990","2991","6001" };
    private static int mPeriod = 300;   // 采集间隔时间
    private static String mSpecialAttr = "";
    /**
     * Stays null until a non-empty URL is set; while it is empty, sendLogs in LTStatisticsHttp
     * fails at once with -2.
     */
    private static String mStatisticsUrl;
    private static String mVersion = "1.0";
    private static int mType;
    /**
     * Shared by all instances; filled by initValidLogsInfo or by a server reply, and read by
     * DetermineLegalLog.
     */
    private static ArrayList<String> validLogsInfo;
    /**
     * Periodicity entries from the last reply that carried logConfigs; null until such a reply
     * arrives.
     */
    private static LogConfigsInfo[] logConfigsInfo;
    /**
     * Rows per upload page; each accepted server reply overwrites it with its pagesize.
     */
    private static int mPageSize = 20;
    private LogAccountInfo mAccountInfo;
    private LogRoleInfo mRoleInfo;
    /**
     * Rows loaded by getStatisticsLogsInfo; getLogsInfo reads pages out of it by index.
     */
    private LogDataInfo[] mDataInfo = null;
    /**
     * Rows not yet placed in a page; each getLogsInfo call lowers it by at most one page.
     */
    private int mSendingLogNumber;

    /**
     * Account values kept as strings that default to "", so the packet holds empty strings rather
     * than nulls.
     */
    class LogAccountInfo{
        String accountName ="";
        String userPhone ="";
        String userEmail ="";
        String ucenter ="";
        String uid = "";
        String uidv1 ="";
        String uidv2 = "";
    }
    class LogRoleInfo{
        String logicDeployNodeCode = "";
        String roleId = "";
        String roleName = "";
    }
    class LogDataInfo{
        String logId ="";
        String logKey ="";
        String logVal ="";
    }

    /**
     * One logConfigs entry; periodicity stays as text and is parsed only in DetermineSpecialLogs.
     */
    class LogConfigsInfo{
        String logId ="";
        String logKey ="";
        String periodicity = "";
    }

    /**
     * Account and role holders start empty and are refilled each time a packet is built; no rows
     * are loaded yet.
     */
    public LTStatisticsData(){
        mAccountInfo = new LogAccountInfo();
        mRoleInfo = new LogRoleInfo();
        mDataInfo = null;
    }

    public static String getServerVersion() {
        return mVersion;
    }

    public static void setServerVersion(String mVersion) {
        LTStatisticsData.mVersion = mVersion;
    }

    public static int getLogPeriod() {
        return mPeriod;
    }

    public static void setLogPeriod(int mPeriod) {
        LTStatisticsData.mPeriod = mPeriod;
    }

    public static int getLogType() {
        return mType;
    }

    public static void setLogType(int mType) {
        LTStatisticsData.mType = mType;
    }

    public static Integer getPageSize() {
        return mPageSize;
    }

    public static void setPageSize(int size) {
        LTStatisticsData.mPageSize = size;
    }

    public static String getStatisticsUrl() {
        return mStatisticsUrl;
    }

    /**
     * Null or empty URLs are ignored, so a reply with an empty url keeps the previous address.
     */
    public static void setStatisticsUrl(String mStatisticsUrl) {
        if(!LTSDKUtils.isEmpty(mStatisticsUrl)) {
            LTStatisticsData.mStatisticsUrl = mStatisticsUrl;
        }
    }

    public static String getSpecialAttr() {
        return mSpecialAttr;
    }

    public static void setSpecialAttr(String mSpecialAttr) {
        LTStatisticsData.mSpecialAttr = mSpecialAttr;
    }

    public static void cleanSpecialAttr() {
        mSpecialAttr = "";
    }

    /**
     * Each getter sits in its own try, so a failure blanks only that field. With no user info
     * every field is cleared, which keeps values from an earlier packet from being sent again.
     */
    public void setAccountInfo() {
        if (LTBaseDataCollector.getInstance().getUserInfo() != null) {
            try{
                mAccountInfo.accountName = getPublicValue(LTBaseDataCollector.getInstance().getUserInfo().getUserName());
            }catch(Exception e){
                mAccountInfo.accountName = "";
            }
            try{
                mAccountInfo.userPhone = getPublicValue(LTBaseDataCollector.getInstance().getUserInfo().getUserPhone());
            }catch(Exception e){
                mAccountInfo.userPhone = "";
            }
            try{
                mAccountInfo.userEmail = getPublicValue(LTBaseDataCollector.getInstance().getUserInfo().getUserEmail());
            }catch(Exception e){
                mAccountInfo.userEmail = "";
            }
            try{
                // The user-centre URL comes from the net init data, not the user info, yet it is
                // still cleared when no user is present.
                mAccountInfo.ucenter = getPublicValue(LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl());
            }catch(Exception e){
                mAccountInfo.ucenter = "";
            }
            try{
                mAccountInfo.uid = getPublicValue(LTBaseDataCollector.getInstance().getUserInfo().getUserID());
            }catch(Exception e){
                mAccountInfo.uid = "";
            }
            try{
                mAccountInfo.uidv1 = getPublicValue(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
            }catch(Exception e){
                mAccountInfo.uidv1 = "";
            }
            try{
                mAccountInfo.uidv2 = getPublicValue(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V2());
            }catch(Exception e){
                mAccountInfo.uidv2 = "";
            }
        } else {
            mAccountInfo.accountName = "";
            mAccountInfo.userPhone = "";
            mAccountInfo.userEmail = "";
            mAccountInfo.ucenter = "";
            mAccountInfo.uid = "";
            mAccountInfo.uidv1 = "";
            mAccountInfo.uidv2 = "";
        }
    }

    /**
     * Same per-field pattern as setAccountInfo; the game server ID is sent as logicDeployNodeCode.
     */
    public void setRoleInfo() {
        if (LTBaseDataCollector.getInstance().getRoleInfo() != null) {
            try {
                mRoleInfo.logicDeployNodeCode = getPublicValue(LTBaseDataCollector.getInstance().getRoleInfo().getGameServerId());
            } catch (Exception e) {
                mRoleInfo.logicDeployNodeCode = "";
            }
            try {
                mRoleInfo.roleId = getPublicValue(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());
            } catch (Exception e) {
                mRoleInfo.roleId = "";
            }
            try {
                mRoleInfo.roleName = getPublicValue(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName());
            } catch (Exception e) {
                mRoleInfo.roleName = "";
            }
        } else {
            mRoleInfo.logicDeployNodeCode = "";
            mRoleInfo.roleId = "";
            mRoleInfo.roleName = "";
        }
    }

    public int getSendingLogNumber() {
        return mSendingLogNumber;
    }

    /**
     * Restores the built-in whitelist and drops any list that a server reply set.
     */
    public void initValidLogsInfo() {
        Logs.i("LTStatisticsLog"," initValidLogsInfo");
        int length = DefaultValidLogID.length;
        validLogsInfo = null;
        validLogsInfo = new ArrayList<String>();
        for(int i=0; i<length; i++){
            validLogsInfo.add(DefaultValidLogID[i]);
        }

    }

    /**
     * A reply is accepted if it has validLogs or lacks errorCode. pagesize, url and version are
     * required: a missing one throws, the exception is caught and false is returned, but settings
     * applied before the failing key keep their new values. validLogs and logConfigs replace the
     * shared lists only when present, so a reply without them keeps the previous ones.
     */
    public boolean saveServerLogInfo(String resString){
        boolean res = false;
        try{
            Logs.i("LTStatisticsLog"," resInfo = " + resString);
            JSONObject serverJSONInfo = new JSONObject(resString);
            // an error reply without validLogs is rejected
            if(serverJSONInfo.has("validLogs") || !serverJSONInfo.has("errorCode")) {
                setPageSize(serverJSONInfo.getInt("pagesize"));
                if (serverJSONInfo.has("period"))
                    setLogPeriod(serverJSONInfo.getInt("period"));
                if (serverJSONInfo.has("type"))
                    setLogType(serverJSONInfo.getInt("type"));
                setStatisticsUrl(serverJSONInfo.getString("url"));
                setServerVersion(serverJSONInfo.getString("version"));

                JSONArray VLogsArray = serverJSONInfo.optJSONArray("validLogs");
                if (VLogsArray != null) {
                    int VLogsSize = VLogsArray.length();
                    validLogsInfo = null;
                    validLogsInfo = new ArrayList<String>();
                    for (int i = 0; i < VLogsSize; i++) {
                        validLogsInfo.add(VLogsArray.getString(i));
                    }
                }


                JSONArray logConfigsArray = serverJSONInfo.optJSONArray("logConfigs");
                if (logConfigsArray != null) {
                    JSONObject logConfigsObject = null;
                    int logConfigsSize = logConfigsArray.length();
                    // Sized to the reply. An entry lacking logId, logKey or periodicity throws and
                    // ends the whole parse with false, which leaves this array partly filled.
                    logConfigsInfo = new LogConfigsInfo[logConfigsSize];
                    for (int i = 0; i < logConfigsSize; i++) {
                        logConfigsObject = logConfigsArray.optJSONObject(i);
                        logConfigsInfo[i] = new LogConfigsInfo();
                        logConfigsInfo[i].logId = logConfigsObject.getString("logId");
                        logConfigsInfo[i].logKey = logConfigsObject.getString("logKey");
                        logConfigsInfo[i].periodicity = logConfigsObject.getString("periodicity");
                    }
                }
                res = true;
            }
        } catch (Exception e) {
            Logs.e("LTStatisticsLog", "Exception e = " + e);
        }
        return res;
    }

    /**
     * The int argument goes to getLogsInfo as the page index, while the packet's pagesize field is
     * the shared page size. Account and role are refreshed first so the packet reflects the
     * current login. If a JSONException occurs, the keys added so far are still serialised and
     * returned.
     */
    public String createStatisticsRequestPacket(int pageSize, Context ct) {
        setAccountInfo();
        setRoleInfo();

        JSONObject jsonData = new JSONObject();
        try {
            JSONObject o;
            JSONObject account = new JSONObject();
            JSONObject role = new JSONObject();
            jsonData.put("device", getDeviceObject(ct));
            account.put("accountName",mAccountInfo.accountName);
            account.put("userPhone",mAccountInfo.userPhone);
            account.put("userEmail",mAccountInfo.userEmail);
            o = new JSONObject();
            o.put("url",mAccountInfo.ucenter);
            account.put("ucenter",o);
            account.put("uid",mAccountInfo.uid);
            account.put("useridV1",mAccountInfo.uidv1);
            account.put("useridV2",mAccountInfo.uidv2);

            jsonData.put("account", account);

            role.put("logicDeployNodeCode",mRoleInfo.logicDeployNodeCode);
            role.put("roleId",mRoleInfo.roleId);
            role.put("roleName",mRoleInfo.roleName);

            jsonData.put("role", role);
            jsonData.put("specAttr", getSpecialAttr());
            jsonData.put("logs", getLogsInfo(pageSize));
            jsonData.put("pagesize", getPageSize());
            // period and type are sent as strings, pagesize as a number.
            jsonData.put("period", String.valueOf(getLogPeriod()));
            jsonData.put("time", LTSDKUtils.getTimeDate());
            jsonData.put("timestamp", LTSDKUtils.getTimeInMillis());
            jsonData.put("type", String.valueOf(getLogType()));
            jsonData.put("version", getServerVersion());

            // 签名数据提交
            String s = "";
            String apkMd5 = "";
            // With the phone-info map present, the signing key and APK MD5 come from collected
            // data. Otherwise the signing key is computed from the package signature and apkMd5 is
            // sent empty. Both values go through LTSDKUtils.base64encode.
            if (LTBaseDataCollector.getInstance().getMapPhoneInfo() != null) {
                s = LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_apksignkey");
                jsonData.put("signKey", LTSDKUtils.base64encode(s));
                apkMd5 = LTBaseDataCollector.getInstance().getApkFileMd5();
                jsonData.put("apkMd5", LTSDKUtils.base64encode(apkMd5));
            } else {
                s = getSign(ct);
                jsonData.put("signKey", LTSDKUtils.base64encode(s));
                jsonData.put("apkMd5", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("LTBaseSDKLog", "JSONException e = " + e);
        }
        return jsonData.toString();
    }

    /**
     * Loads stored rows for specAttr, using the collector's activity when ct is null, and returns
     * column 0 of each row in query order, or null when there are none. Columns 1 to 3 become
     * logId, logKey and logVal. Example: stored rows A, B, C give C, A, B for logId 0, since the
     * last row moves to the front; for logId 1 they give new, A, B, C with a count of 4.
     */
    public String[] getStatisticsLogsInfo(int logId, String logKey, String logVal, String specAttr, Context ct) {
        String[][] resData = null;
        if (ct != null) {
            resData = LTStatisticsDBOption.queryStatisticsInfo(ct, specAttr);
        } else {
            resData = LTStatisticsDBOption.queryStatisticsInfo(LTBaseDataCollector.getInstance().getmActivity(), specAttr);
        }

        String[] flag = null;
        int resLength = 0;
        Logs.i("LTStatisticsLog", "getStatisticsLogsInfo logId = " + logId);
        // With no stored rows, nothing is loaded unless the call itself carries a log (1 or 114);
        // otherwise mDataInfo and mSendingLogNumber keep their previous values.
        if (resData != null || logId == 1 || logId == 114) {
            if (resData != null) {
                resLength = resData.length;
                if (resLength > 0) {

                    flag = new String[resLength];
                    for (int y = 0; y < resLength; y++) {
                        flag[y] = resData[y][0];
                    }
                }
            }

            if (logId == 1 || logId == 114) {
                resLength += 1;
            }

            mDataInfo = new LogDataInfo[resLength];

            if (logId == 0 || logId == 1 || logId == 114) {
                mDataInfo[0] = new LogDataInfo();
                if (logId == 0) {
                    mDataInfo[0].logId = resData[resLength - 1][1];
                    mDataInfo[0].logKey = resData[resLength - 1][2];
                    mDataInfo[0].logVal = resData[resLength - 1][3];
                } else if (logId == 1 || logId == 114) {
                    mDataInfo[0].logId = "" + logId;
                    mDataInfo[0].logKey = logKey;
                    mDataInfo[0].logVal = logVal;
                }

                // i writes from slot 1 while j reads from row 0. Stopping at resLength - 1 skips
                // the last row for logId 0, which is already in slot 0, and covers every row for 1
                // and 114, where resLength was raised by one.
                for (int i = 1, j = 0; j < (resLength - 1); i++, j++) {
                    mDataInfo[i] = new LogDataInfo();
                    mDataInfo[i].logId = resData[j][1];
                    mDataInfo[i].logKey = resData[j][2];
                    mDataInfo[i].logVal = resData[j][3];
                }
            } else {
                for (int i = 0; i < resLength; i++) {
                    mDataInfo[i] = new LogDataInfo();
                    mDataInfo[i].logId = resData[i][1];
                    mDataInfo[i].logKey = resData[i][2];
                    mDataInfo[i].logVal = resData[i][3];
                }

            }

            // getLogsInfo uses this count as the number of rows still to be paged.
            mSendingLogNumber = resLength;
        }
        return flag;
    }

    /**
     * Returns the periodicity of the first config whose logId matches, or 0 when none matches or
     * no configs have arrived; a non-numeric periodicity throws NumberFormatException to the
     * caller.
     */
    public int DetermineSpecialLogs(String logIdInfo) {
        int periodicity = 0;
        if ( logConfigsInfo != null){
            int logIDLength = logConfigsInfo.length;
            for (int i=0; i<logIDLength; i++){
                if (logIdInfo.equals(logConfigsInfo[i].logId)){
                    periodicity = Integer.valueOf(logConfigsInfo[i].periodicity);
                    break;
                }
            }
        }
        return periodicity;
    }

    /**
     * A null list rejects every ID and an empty list accepts every ID. Otherwise the ID must equal
     * an entry exactly as a string, so "010" does not match "10".
     */
    public boolean DetermineLegalLog(String logIdInfo) {
        boolean res = false;
        ArrayList<String> resData = validLogsInfo;
        if (resData != null ) {
            int logIDLength = resData.size();
            Logs.i("LTStatisticsLog"," validLogsInfo : " +validLogsInfo);
            if(logIDLength == 0){
                res = true;
            }else {
                for (int i=0; i<logIDLength; i++){
                    if (logIdInfo.equals(validLogsInfo.get(i))){
                        res = true;
                        break;
                    }
                }
            }
        }
        return res;
    }



    /**
     * A failing device-ID lookup leaves the ID empty instead of aborting the block. idfa, imei,
     * mac and openuuid are always empty, and lauchServer holds the current statistics URL.
     */
    private JSONObject getDeviceObject(Context ct) {
        JSONObject retj = new JSONObject();
        try {
            JSONObject value;
            String userID = "";
            try{
                userID = LTBaseAccountNetLoginQuick.GetUserRandomDeviceId(ct);
            }catch(Exception e){
                e.printStackTrace();
            }
            retj.put("deviceUniqueId", LTSDKUtils.getHeaderValue(userID));
            retj.put("logDeviceId", LTSDKUtils.getLogDeviceId(ct));
            retj.put("idfa","");
            retj.put("imei","");

            value = new JSONObject();
            value.put("url", mStatisticsUrl);
            retj.put("lauchServer",value);

            retj.put("mac", "");
            retj.put("openuuid","");

            value = new JSONObject();
            value.put("platform",LTBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId());
            value.put("locale",LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId());

            retj.put("sdkInfo",value);
        } catch (JSONException e) {
            e.printStackTrace();
            Logs.e("LTStatisticsLog", "JSONException e = " + e);
        }

        return retj;
    }

    /**
     * Emits one page starting at pageNum * pageSize. Example with 45 rows and a page size of 20:
     * page 0 sends rows 0-19 and leaves 25, page 1 sends rows 20-39 and leaves 5, page 2 sends
     * rows 40-44 and leaves 0. The start index comes only from pageNum, so the caller must move
     * pageNum forward in step with these calls.
     */
    private JSONArray getLogsInfo(int pageNum) {
        JSONObject subUpdateObject = null;
        JSONArray subUpdate = new JSONArray();
        if (mDataInfo != null && mDataInfo.length > 0) {

            // send at most one page; keep the remainder count for the next page
            int dataNum = mSendingLogNumber;
            int pageSize = getPageSize();
            if (dataNum < pageSize) {
                mSendingLogNumber = 0;
            } else {
                mSendingLogNumber = mSendingLogNumber - pageSize;
                dataNum = pageSize;
            }
            Logs.i("LTStatisticsLog", "getLogsInfo count=" + pageNum + " pageSize=" + pageSize + "  dataNum = " + dataNum);
            for (int i = (pageNum * pageSize); i < (pageNum * pageSize + dataNum); i++) {
                subUpdateObject = createSubUpdateData(mDataInfo[i].logId, mDataInfo[i].logKey, mDataInfo[i].logVal);
                subUpdate.put(subUpdateObject);
            }
        }
        return subUpdate;
    }

    /**
     * logVal must be JSON object text. An empty value becomes {}, while text that will not parse
     * is logged and leaves the entry with only id and key.
     */
    private JSONObject createSubUpdateData(String logId, String logKey, String logVal) {
        JSONObject subObject = new JSONObject();

        try {
            subObject.put("id", logId);
            subObject.put("key", logKey);
            if(!LTSDKUtils.isEmpty(logVal)){
                JSONObject v = new JSONObject(logVal);
                subObject.put("val",v);
            }else{
                JSONObject v = new JSONObject();
                subObject.put("val", v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logs.e("LTStatisticsLog", "JSONException e = " + e);
        }

        return subObject;
    }

    /**
     * Maps null and empty input to "", so callers store "" instead of null.
     */
    private String getPublicValue(String resInfo){
        if((resInfo != null) && !TextUtils.isEmpty(resInfo)) {
            return resInfo;
        }else{
            return "";
        }
    }

    /**
     * MD5 of the first signing certificate as lowercase hex, 32 characters; any failure yields "".
     */
    private String getSign(Context context) {
        String retStr="";
        try{
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature s = pi.signatures[0];
            MessageDigest mdsign = MessageDigest.getInstance("MD5");
            mdsign.update(s.toByteArray());
            byte[] digest = mdsign.digest();
            retStr = toHex(digest);

        }
        catch(Exception e){
            retStr =  "";
        }
        return retStr;
    }
    /**
     * %02x on a byte always prints two digits, because Formatter adds 2^8 to negative bytes, so -1
     * becomes ff.
     */
    private String toHex(byte[] buffer) {

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            sb.append(String.format("%02x", buffer[i]));
        }
        return sb.toString();
    }

    /**
     * Each call returns a new random UUID; this class does not store it.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
