package com.zenmelin.android.channels.GooglePayLibrary;

/**
 * Result of a Google Play payment, handed from LTBase_GooglePay_Charging to its channel:
 * 11 paid (msg = prop id, data = order id), 16 order placed with the result unknown, any other
 * status a failure code (102 failed, 103 cancelled, -4 bad order data).
 */
public interface LTBaseGooglePaymentListener {
    void LTBaseSDKPayCallBack(int status, String msg, String data);
}
