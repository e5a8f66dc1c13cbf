package com.zenmelin.sdk.base.Pay.Official;

import android.content.Intent;
import android.net.Uri;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * QQ wallet pay: the pay page hands over the QQ wallet pay address (data.url); it is opened in the
 * QQ app. Whether the user paid is known only to the billing server, so on return the pay page
 * closes and the game is told the order was placed (result unknown).
 */
public class LTOfficialPayQQPay {
    private static final int REQUEST_CODE = 0x5702;
    private LTOfficialPayWebView mHost;

    public void Pay(org.json.JSONObject data, LTOfficialPayWebView host) {
        mHost = host;
        String url = data.optString("url");
        Logs.i("LTBaseSDKLog", "LTOfficialPayQQPay Pay url = " + url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            LTBaseDataCollector.getInstance().getmActivity().startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", "LTOfficialPayQQPay cannot open QQ: " + e);
            host.closeDialog();
            LTBaseUnionCallBack.PaymentFail(107);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && mHost != null) {
            mHost.closeDialog();
            LTBaseUnionCallBack.PaymentOrderSuccess();
        }
    }
}
