/*
 * Holds process-wide settings as public static, non-final fields: file names, channel, server
 * hosts, ports and directories, and the launch state. It also has helpers that combine them into a
 * URL, pick a server list, or look up generated resource IDs by reflection. Since any code can
 * assign these fields at runtime, GetCfgPath and GetCdnServerIpArrayList return whatever the
 * values are at the moment of the call. GetResID and GetStr only work once RClassName holds the
 * prefix of the generated R classes.
 */
package com.evmeren.rxjh;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GlobalSettings {

    public static int mInnerVersion = 1;
    public static String mAppVersionFile = "app_version.txt";
    public static String mVersionFile = "version";
    public static String mAnnouncementFile = "announcement";
    public static String mServerListFile = "serverlist";
    //安卓系统版本
    public static String mAndroidVersion = "";
    //渠道
    public static String mChannel = "aqq";

    //R类名前缀
    public static String RClassName = "";
    //应用文件名
    public static String mAppFilename = "Sanguo";
    //obb文件名
    public static String mObbFilename = "obb.zip";
    //是否用https进资源文件下载
    public static boolean mUseHttps = true;
    //http默认端口
    public static int mCdnPort = 8080;
    //https默认端口
    public static int mHttpsCdnPort = 443;
    //cdn服务器默认地址
    public static String mCdnServer = "203.0.113.10";
    //是否使用配置的资源服务器地址（否则使用sdk返回的地址）
    public static boolean mUseCdnCfg = false;
    //资源下载目录
    public static String mCdnDir = "/qjctx/";
    //资源下载备用目录
    public static String mAppDownloadDir = "/download/";
    //kdist目录
    public static String mCdnKdistDir = "/kdist/";
    //网游服务器地址
    public static String mGameServer = "203.0.113.10";
    //网游服务器端口
    public static int mGameServerPort = 1106;
    //资源配置地址IP
    public static String mCfgServer = "203.0.113.10";
    //资源配置地址路径
    public static String mCfgDir = "/qjctx/";

    public static int mCfgPort = 8080;

    public static int mHttpsCfgPort = 8443;

    //资源配置地址01
    public static String mCfgServer1 = "203.0.113.10";
    //资源配置地址02
    public static String mCfgServer2 = "203.0.113.10";
    //资源配置地址03
    public static String mCfgServer3 = "203.0.113.10";
    //资源C服务器01
    public static String mCdnServer1 = "203.0.113.10";
    //资源C服务器02

    public static String mCdnServer2 = "203.0.113.10";

    //资源C服务器03
    public static String mCdnServer3 = "203.0.113.10";

    public static String yunva_apiId  = "";

    /**
     * Returned by GetCdnServerIpArrayList when mUseCdnCfg is false; that method hands out this
     * same list object, so a caller's edits change it here.
     */
    public static ArrayList<String> sdkServerIpList = new ArrayList<String>();

    /**
     * Launch phases as plain ints 0 to 3; mState starts at the app-update phase.
     */
    public static int STATE_UPDATE_APP = 0;
    public static int STATE_UPDATE_RES = 1;
    public static int STATE_LOGIN = 2;
    public static int STATE_LAUNCHGAME = 3;
    public static int mState = STATE_UPDATE_APP;
    public static int mAssertPort = 8080;

    public static int mHttpsAssertPort = 8443;

    public static String mAssertServer = "";
    public static String mAnnounceUrl = "http://notice.example/Home/Api/notice/plateform/android/type/1.shtml";
    public static boolean mUseAnnounceUrl = false;

    public static String GetCfgPath()
    {
        // With the defaults the https form ends in ":8443/qjctx/" and the plain form in
        // ":8080/qjctx/"; mCfgDir supplies both slashes, so it must start and end with "/".
        if(mUseHttps)
            return "https://"+mCfgServer+":"+mHttpsCfgPort+mCfgDir;

        return "http://"+mCfgServer+":"+mCfgPort+mCfgDir;
    }

    public static String GetCfgDir()
    {
        return mCfgDir;
    }

    /**
     * 通过反射从R类中获取资源ID
     *
     * @param type 资源类型
     * @param name 资源名
     * @return 资源ID，失败返回-1
     */
    public static int GetResID(String type, String name) {
        int lResID = -1;
        try {
            // Loads the class named RClassName plus type, e.g. a prefix "pkg.R$" with "string"
            // loads pkg.R$string, then reads its public static int field called name; getInt
            // ignores the object argument for a static field.
            Class lResClass = Class.forName(GlobalSettings.RClassName + type);
            Field lResFieldid = lResClass.getField(name);
            lResID = lResFieldid.getInt(lResClass);
        } catch (Exception e) {
            Log.i(GameView.TAG, "GetResID " + type + "   " + name + " " + GlobalSettings.RClassName);
            e.printStackTrace();
        }
        return lResID;
    }

    /**
     * 获取字符串资源
     *
     * @param ctx  上下文
     * @param name 字符串资源名
     * @return 字符串
     */
    public static String GetStr(Context ctx, String name) {
        // An unknown name gives id -1, and getString then throws Resources.NotFoundException.
        int id = GetResID("string", name);
        return ctx.getResources().getString(id);
    }

    public static ArrayList<String> GetCdnServerIpArrayList(){
        // When the configured servers are on, a new three-item list of mCdnServer1 to mCdnServer3
        // is built on each call, in that order and with duplicates kept.
        if (mUseCdnCfg){
            ArrayList<String> ips = new ArrayList<String>();
            ips.add(mCdnServer1);
            ips.add(mCdnServer2);
            ips.add(mCdnServer3);
            return ips;
        }
        return  sdkServerIpList;
    }

}
