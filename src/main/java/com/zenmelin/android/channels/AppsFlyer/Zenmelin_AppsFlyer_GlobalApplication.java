/*
 * Initializes the AppsFlyer attribution SDK when the Android application process starts. onCreate
 * hands the application itself to init, which reads the SDK key and a debug flag from the
 * manifest's application meta-data and stores the key in a static field. It builds a conversion
 * listener that only logs each attribution callback. The library calls then run in a fixed order:
 * optional verbose logging, init with the key and listener, reading and caching the AppsFlyer UID,
 * start, and finally passing the Android ID.
 */
package com.zenmelin.android.channels.AppsFlyer;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

import java.util.Map;

/**
 * AppsFlyer 整合
 */
public class Zenmelin_AppsFlyer_GlobalApplication extends Application {

    private final String LogTag = "LT_Analytics_AppsFlyer >> ";
    /**
     * Assigned from the appsFlyerSDK_key meta-data each time init runs; it is null before that, or
     * when the entry is absent.
     */
    public static String AppsFlyer_APPKey;

    @Override
    public void onCreate() {
        // The framework's Application setup runs before init uses this object as its Context.
        super.onCreate();
        init(this);
    }


    /**
     * 初始化AppsFlyer
     */
    public void init(Context mContext) {
        Logs.fi("LTBaseSDKLog", LogTag + " Init mContext：" + mContext);
        //读取appsflyer appkey
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is required for the returned ApplicationInfo to carry a filled
            // metaData bundle.
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logs.i("LTBaseSDKLog", LogTag + "   init e : " + e.getMessage());
        }
        AppsFlyer_APPKey = appInfo.metaData.getString("appsFlyerSDK_key");
        Logs.i("LTBaseSDKLog", LogTag + "   init start => appsFlyerSDK_key : " + Zenmelin_AppsFlyer_GlobalApplication.AppsFlyer_APPKey);
        // A missing entry yields false, so verbose AppsFlyer logging stays off unless the manifest
        // turns it on.
        boolean isdebug = appInfo.metaData.getBoolean("lt_appsFlyerSDK_debug", false);
        Logs.i("LTBaseSDKLog", LogTag + "   init start => lt_AppsFlyer_debug : " + isdebug);

        //初始化 回调
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            // Every callback only writes the received map or error text to the log; no attribution
            // data is stored or forwarded.
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                Logs.fi("LTBaseSDKLog", LogTag + " appsflyer init calllback=> onConversionDataSuccess : map" + map.toString());
            }

            @Override
            public void onConversionDataFail(String error) {
                Logs.fi("LTBaseSDKLog", LogTag + " appsflyer init calllback=> onConversionDataFail : var1" + error);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                Logs.fi("LTBaseSDKLog", LogTag + " appsflyer init calllback=> onAppOpenAttribution : map" + map.toString());
            }

            @Override
            public void onAttributionFailure(String s) {
                Logs.fi("LTBaseSDKLog", LogTag + " appsflyer init calllback=> onAttributionFailure : s" + s);
            }
        };

        //调试模式下打开日志
        if (isdebug) {
            // Both logging switches are set before init and start, so they apply to those calls as
            // well.
            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
            AppsFlyerLib.getInstance().setDebugLog(true);
        }

        //初始化参数
        AppsFlyerLib.getInstance().init(Zenmelin_AppsFlyer_GlobalApplication.AppsFlyer_APPKey, conversionListener, mContext.getApplicationContext());
        // The UID is read only after init and is persisted through LTSDKSPUtil under
        // ltbase_sp_appsflyer_id_Key.
        String appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(mContext);
        Logs.fi(LogTag, LogTag + "   APPSFLYERID :" + appsflyerId);
        //缓存 APPSFLYERID
        LTSDKSPUtil.put(mContext, "ltbase_sp_appsflyer_id_Key", appsflyerId);

        //开启
        AppsFlyerLib.getInstance().start((Application) mContext.getApplicationContext());
        // start takes the application context cast to Application, which holds when init is called
        // from onCreate with the Application itself.
        AppsFlyerLib.getInstance().setAndroidIdData(LTPhoneState.getInstance().getAndroidId(mContext));  //上报androidID到af
        Logs.fi(LogTag, LogTag + "   init end");
    }
}
