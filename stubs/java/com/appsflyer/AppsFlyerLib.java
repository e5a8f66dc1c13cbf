// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib): nothing is sent; start() reports an
// organic install to the conversion listener later on the main thread. The AppsFlyer id is made
// once per install and kept in the app's preferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;
    private String devKey;
    private boolean debug;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Ignores the level, unlike the library.
     */
    public void setLogLevel(AFLogger.LogLevel level) {
    }

    public void setDebugLog(boolean debug) {
        this.debug = debug;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = sp.getString("AF_INSTALLATION", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            sp.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }

    public void start(final Context context) {
        if (devKey == null || devKey.isEmpty()) {
            Log.w("AppsFlyer", "start: no dev key");
            return;
        }
        final boolean first = !context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).getBoolean("launched", false);
        context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putBoolean("launched", true).apply();
        // Nothing is sent or fetched: the listener always hears Organic, with is_first_launch true
        // only on the first start() of the install.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) return;
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("af_status", "Organic");
                data.put("is_first_launch", first);
                listener.onConversionDataSuccess(data);
            }
        });
    }

    /**
     * Drops the id; only a debug log marks the call.
     */
    public void setAndroidIdData(String androidId) {
        if (debug) Log.d("AppsFlyer", "androidId set");
    }
}
