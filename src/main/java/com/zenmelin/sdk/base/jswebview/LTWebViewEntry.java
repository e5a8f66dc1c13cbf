/*
 * Each open call builds a new LTSpecifyingWebView from the collector's current activity. Work
 * started off the main thread is posted to a main-looper handler. An empty URL, or a missing or
 * finishing activity, opens nothing.
 */
package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Opens SDK web views for a URL: a full-screen page, or the forum panel.
 */
public class LTWebViewEntry {
    private static LTWebViewEntry instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized LTWebViewEntry getInstance() {
        if (instance == null) {
            instance = new LTWebViewEntry();
        }
        return instance;
    }

    public void OpenSpecificWebView(String url) {
        // Defaults tab to true, so the native close bar shows.
        OpenSpecificWebView(url, true);
    }

    public void OpenSpecificWebView(final String url, final boolean tab) {
        open(url, tab, false);
    }

    public void OpenForumWebView(final String url, final boolean tab) {
        // Same path as a specific page, but with setForumView(true).
        open(url, tab, true);
    }

    private void open(final String url, final boolean tab, final boolean forum) {
        Logs.i("LTBaseSDKLog", "LTWebViewEntry open url = " + url + " tab = " + tab + " forum = " + forum);
        if (LTSDKUtils.isEmpty(url)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Activity act = LTBaseDataCollector.getInstance().getmActivity();
                // Checked when the runnable runs rather than when it was posted, since the
                // activity can change or finish in between.
                if (act == null || act.isFinishing()) {
                    return;
                }
                LTSpecifyingWebView view = new LTSpecifyingWebView(act, tab);
                view.setForumView(forum);
                view.show_webview(url);
            }
        };
        // On the main thread the view opens before open returns; otherwise it opens later, when
        // the handler runs the post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }
}
