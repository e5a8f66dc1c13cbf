/*
 * Opens the customer-service question page through a lazily created, synchronized singleton. The
 * page's URL comes from the collector's net init data and is passed to the web-view entry.
 */
package com.zenmelin.sdk.base.opservice;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.jswebview.LTWebViewEntry;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Customer service without AI help: the SDK's question page (sdkPageUrl + /question/question_index).
 */
public class LTOpServiceEntry {
    private static LTOpServiceEntry instance;

    public static synchronized LTOpServiceEntry getInstance() {
        if (instance == null) {
            instance = new LTOpServiceEntry();
        }
        return instance;
    }

    public void EnterServiceQuestion() {
        // Read on every call, so whatever net init data the collector holds at that moment decides
        // the page that opens.
        String url = LTBaseDataCollector.getInstance().getNetInitData().getAccountQuestionUrl();
        Logs.i("LTBaseSDKLog", "LTOpServiceEntry EnterServiceQuestion url = " + url);
        LTWebViewEntry.getInstance().OpenSpecificWebView(url, false);
    }
}
