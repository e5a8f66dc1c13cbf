/*
 * Bridges the app's analytics plug-in interface to Firebase Analytics, and passes the Firebase
 * Messaging push token on to Tapjoy when Tapjoy is on the classpath. Init sets mFirebaseAnalytics
 * and reports a plug-in init event through LTBaseSDK. It then starts an asynchronous chain: first
 * the app instance ID, then, only if that succeeds, the push token, which is handed to Tapjoy by
 * reflection. SendAnalyticsInfoLog turns a HashMap into a Bundle with param_instance and logs it
 * as a Firebase event. The lifecycle callbacks only write log lines.
 */
package com.zenmelin.android.channels.analytics.Firebase;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bh.sdk.Interface.LTBaseSDK;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenmelin.android.channels.analytics.base.Zenmelin_Analytics_Base;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;
import java.util.HashMap;

public class Zenmelin_Analytics_Firebase extends Zenmelin_Analytics_Base {
    /**
     * Version string reported only inside the "detail" text of the init event sent from Init.
     */
    public static final String Firebase_Ver = "50044.005";
    /**
     * Stays null until Init succeeds, and again if getInstance throws; while it is null,
     * SendAnalyticsInfoLog skips logEvent and Init skips the instance-ID and push-token chain.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context mContext;

    private final String LogTag = "Zenmelin_Analytics_Firebase >>";

    @Override
    public void Init(Context context) {
        Logs.fi("LT_Analytics", LogTag + " Init Firebase Version:18.0.0");
        mContext = context ;

        // A failure here is only logged, so the init event below is still reported even when
        // Firebase could not be set up.
        try {

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        } catch (Exception e) {
            Logs.fi("LT_Analytics", LogTag + " Init e == " + e.getMessage());
        }

        HashMap<String, Object> paramss = new HashMap<String, Object>();
        paramss.put("actId", "channels_init");
        paramss.put("actName", "插件初始化");
        paramss.put("actType", "init");
        paramss.put("actTypeName", "初始化");
        paramss.put("detail", "friebase统计SDKltversion: " + Firebase_Ver + " " + "firebase:V" + "18.0.0");
        // Sent every time Init runs, whatever the outcome above; LTBaseSDK is reached through the
        // activity held by LTBaseDataCollector.
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("2990", "sdk-custom-debug", paramss);

        Logs.i(LogTag, LogTag +  "  init end");

        Logs.i("Zenmelin_Analytics_Firebase >>",
                "Zenmelin_Analytics_Firebase >>  init :" + mFirebaseAnalytics);
        // The push-token request is nested in this callback, so no token is fetched when the
        // instance-ID task fails.
        if (mFirebaseAnalytics != null) mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {


            @Override
            public void onComplete(Task<String> task) {
                Logs.i("Zenmelin_Analytics_Firebase >>",
                        "Zenmelin_Analytics_Firebase >>  init getAppInstanceId onComplete :");

                if (task.isSuccessful()) {
                    String id = task.getResult();
                    Logs.i("Zenmelin_Analytics_Firebase >>",
                            "Zenmelin_Analytics_Firebase >>  init AppInstanceId :" + id);

                    getpushtoken() ;

                }
            }
        });
    }

    @Override
    public void Destroyed() {
        Logs.i("LT_Analytics", LogTag + " Destroyed ");
    }

    @Override
    public void onStart() {
        Logs.i("LT_Analytics", LogTag + " onStart ");
    }

    @Override
    public void onResume() {
        Logs.i("LT_Analytics", LogTag + " onResume ");
    }

    @Override
    public void onPause() {
        Logs.i("LT_Analytics", LogTag + " onPause ");
    }

    @Override
    public void onStop() {
        Logs.i("LT_Analytics", LogTag + " onStop ");
    }

    @Override
    public void onRestart() {
        Logs.i("LT_Analytics", LogTag + " onRestart ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logs.i("LT_Analytics", LogTag + " onConfigurationChanged ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logs.i("LT_Analytics", LogTag + " onCreate ");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logs.i("LT_Analytics", LogTag + " onNewIntent ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.i("LT_Analytics", LogTag + " onActivityResult " + "requestCode =" + requestCode + ",resultCode = " + resultCode + ",data = " + data);

    }

    @Override
    public void SendAnalyticsInfoLog(String logKey, String longtukey, HashMap<String, Object> logValue) {
        Logs.i("LT_Analytics", LogTag + " SendAnalyticsInfoLog " + "logKey =" + logKey + ",longtukey = " + longtukey + ",logValue = " + logValue);


        Bundle bundle = new Bundle();

        // Each map entry becomes one Bundle entry under the same key; only the key "value" is
        // rescaled.
        for (String key : logValue.keySet()) {

            Logs.fi("LT_Analytics", LogTag + " SendAnalyticsInfoLog key == " + key);
            // "value" arrives in hundredths and is reported divided by 100
            if (key.equals("value")) {
                // For example, 1999 becomes 19.99. The result is always a Double, so
                // param_instance stores it with putDouble whatever numeric type came in.
                param_instance(bundle, key, ((Number) logValue.get(key)).doubleValue() / 100.0);
            } else {
                param_instance(bundle, key, logValue.get(key));
            }


        }

        Logs.i("LT_Analytics", LogTag + " bundle == " + bundle.toString());

        try {
            // The event name is logKey unless logKey is null or empty, in which case longtukey is
            // used; for example ("", "purchase") is logged as event "purchase". Exceptions from
            // logEvent are caught and logged, so the caller never sees them.
            if (mFirebaseAnalytics != null) {
                // the SDK sends its events as ("", key): the key is then the event name
                mFirebaseAnalytics.logEvent(logKey == null || logKey.length() == 0 ? longtukey : logKey, bundle);
            }
        } catch (Exception e) {
            Logs.fi("LT_Analytics", LogTag + " SendAnalyticsInfoLog e == " + e.getMessage());
        }


    }

    /**
     * Stores the value with the Bundle setter that matches its runtime type. Any other type is
     * stored as its toString() text, so a Short 5 becomes the String "5".
     */
    private void param_instance(Bundle bundle, String logkey, Object param_value) {
        if (param_value instanceof Integer) {
            bundle.putInt(logkey, (Integer) param_value);
        } else if (param_value instanceof String) {
            bundle.putString(logkey, (String) param_value);
        } else if (param_value instanceof Double) {
            bundle.putDouble(logkey, (Double) param_value);
        } else if (param_value instanceof Float) {
            bundle.putFloat(logkey, (Float) param_value);
        } else if (param_value instanceof Long) {
            bundle.putLong(logkey, (Long) param_value);
        } else if (param_value instanceof Boolean) {
            bundle.putBoolean(logkey, (Boolean) param_value);
        } else {
            bundle.putString(logkey, param_value.toString());
        }

    }


    /**
     * Runs asynchronously after the app instance ID has been obtained in Init; its result goes
     * only to calltapjoyDeviceToken and the log.
     */
    private void getpushtoken() {
        Logs.i("LTBaseSDKLog", "LT_Analytics getpushtoken start ");

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new OnCompleteListener<String>() {

                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed token task is logged with its exception and ends the chain
                        // without contacting Tapjoy.
                        if (!task.isSuccessful()) {
                            Logs.i("LTBaseSDKLog", "getInstanceId failed  = " + task.getException());
                            return;
                        }

                        if (task.getResult() != null) {
                            // Pass the new push token on to Tapjoy
                            String token = task.getResult();
                            calltapjoyDeviceToken(token);
                            Logs.i("LTBaseSDKLog", "Get new Instance ID token   = " + token);
                        } else {
                            Logs.i("LTBaseSDKLog", " getpushtoken task.getResult == null ");
                        }
                    }
                });
    }


    /**
     * Looks up com.tapjoy.Tapjoy at run time and calls its static setDeviceToken(String), passing
     * null as the receiver because the method is static. If the class is absent, Class.forName
     * throws ClassNotFoundException; that and every other failure is caught and only logged, so a
     * missing Tapjoy never breaks the token callback.
     */
    private void calltapjoyDeviceToken(String deviceToken) {

        // Tapjoy is optional, so it is reached by reflection
        try {
            Class <?> mFirs = Class.forName("com.tapjoy.Tapjoy");
            if (null != mFirs) {
                Method method = mFirs.getMethod("setDeviceToken", String.class);
                method.invoke(null, deviceToken);
            }
        } catch (IllegalAccessException e) {
            Logs.i("LTBaseSDKLog", " Zenmelin_Analytics_Firebase calltapjoyDeviceToken base IllegalAccessException e = " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("LTBaseSDKLog", " Zenmelin_Analytics_Firebase calltapjoyDeviceToken base ClassNotFoundException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", " Zenmelin_Analytics_Firebase calltapjoyDeviceToken base Exception e = " + e.getMessage());
        }
    }

}
