package com.zenmelin.sdk.base.Pay.Official;

import android.app.Activity;
import android.content.Intent;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Official (H5) pay: opens the order's pay page (driver_url) in LTOfficialPayWebView, which reports
 * the result to the game, and hands activity results on to the native pay the page started.
 */
public class LTOfficialPay {
    private static LTOfficialPay instance;
    private LTOfficialPayWebView mPayWebView;

    private LTOfficialPay() {
    }

    public static synchronized LTOfficialPay getInstance() {
        if (instance == null) {
            instance = new LTOfficialPay();
        }
        return instance;
    }

    public void startPay(Activity activity, String driverUrl) {
        Logs.i("LTBaseSDKLog", "LTOfficialPay startPay driverUrl = " + driverUrl);
        mPayWebView = new LTOfficialPayWebView(activity);
        mPayWebView.show_webview(driverUrl);
    }

    public void onActivityResultPay(int requestCode, int resultCode, Intent data) {
        if (mPayWebView != null) {
            mPayWebView.onActivityResultPay(requestCode, resultCode, data);
        }
    }
}
