package com.zenmelin.sdk.base.Pay.Official;

import android.content.Intent;
import android.net.Uri;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * WeChat H5 pay: the pay page hands over the WeChat pay address (data.url); it is opened in the
 * WeChat app. Whether the user paid is known only to the billing server, so on return the pay page
 * closes and the game is told the order was placed (result unknown).
 */
public class LTOfficialPayWXpayH5 {
    private final int mRequestCode;
    private LTOfficialPayWebView mHost;

    public LTOfficialPayWXpayH5() {
        this(0x5701);
    }

    protected LTOfficialPayWXpayH5(int requestCode) {
        mRequestCode = requestCode;
    }

    public void Pay(org.json.JSONObject data, LTOfficialPayWebView host) {
        mHost = host;
        String url = data.optString("url");
        Logs.i("LTBaseSDKLog", getClass().getSimpleName() + " Pay url = " + url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            LTBaseDataCollector.getInstance().getmActivity().startActivityForResult(intent, mRequestCode);
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", getClass().getSimpleName() + " cannot open the pay app: " + e);
            host.closeDialog();
            LTBaseUnionCallBack.PaymentFail(107);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mRequestCode && mHost != null) {
            mHost.closeDialog();
            LTBaseUnionCallBack.PaymentOrderSuccess();
        }
    }
}
