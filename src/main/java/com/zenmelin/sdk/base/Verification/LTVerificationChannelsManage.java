/*
 * Takes the host activity's lifecycle and input calls for face verification. init() keeps the
 * activity, Destroyed() drops it, and the other hooks do nothing.
 */
package com.zenmelin.sdk.base.Verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Front of the face-verification plug-in. This app ships no verification plug-in, so a
 * verification request is logged and dropped and no event is consumed.
 */
public class LTVerificationChannelsManage {

    private static final String TAG = "LTBaseSDKLog";
    private static LTVerificationChannelsManage instance;
    private Activity mActivity;

    /**
     * Created lazily under the class lock so concurrent first calls share one instance.
     */
    public static synchronized LTVerificationChannelsManage getInstance() {
        if (instance == null) {
            instance = new LTVerificationChannelsManage();
        }
        return instance;
    }

    public void init(Activity activity) {
        mActivity = activity;
        Logs.i(TAG, "LTVerificationChannelsManage init: no verification plug-in");
    }

    /**
     * Only logs extend; the listener is never called, so a caller waiting on it gets no result.
     */
    public void startVerification(String extend, LTVerificationCallback listener) {
        Logs.i(TAG, "LTVerificationChannelsManage startVerification: no verification plug-in, extend = " + extend);
    }

    public void attachBaseContext(Context base) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onBackPressed() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Returning false leaves the key event to the host activity; dispatchTouchEvent does the same
     * for touches.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Clears the activity so the singleton does not hold it after the host is destroyed; it stays
     * null until init() runs again.
     */
    public void Destroyed() {
        mActivity = null;
    }
}
