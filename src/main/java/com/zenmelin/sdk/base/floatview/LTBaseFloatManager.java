package com.zenmelin.sdk.base.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Shows and hides the float bar ({@link LTBaseFloatView}) for the SDK: the bar is allowed once a login
 * has succeeded (init), hidden while the game is paused or an SDK web view is open, and dropped
 * on logout (reset).
 */
public class LTBaseFloatManager {
    private static LTBaseFloatManager instance;

    /** Set by the heartbeat when customer service has a message for the user. */
    public boolean mFeedBack;

    private boolean mInit;
    private boolean mWebviewOpen;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized LTBaseFloatManager getInstance() {
        if (instance == null) {
            instance = new LTBaseFloatManager();
        }
        return instance;
    }

    public void init() {
        mInit = true;
    }

    public void show() {
        if (!mInit || mWebviewOpen) {
            return;
        }
        run(() -> {
            Activity act = LTBaseDataCollector.getInstance().getmActivity();
            if (act != null) {
                LTBaseFloatView.getInstance(act).show();
            }
        });
    }

    /** byWebview: false when a web view closes, which lets the bar come back. */
    public void show(boolean byWebview) {
        if (!byWebview) {
            mWebviewOpen = false;
        }
        show();
    }

    public void gone() {
        run(() -> {
            Activity act = LTBaseDataCollector.getInstance().getmActivity();
            if (act != null) {
                LTBaseFloatView.getInstance(act).removeView();
            }
        });
    }

    /** byWebview: true while a web view is open; the bar stays hidden until show(false). */
    public void gone(boolean byWebview) {
        if (byWebview) {
            mWebviewOpen = true;
        }
        gone();
    }

    public void reset() {
        mInit = false;
        mWebviewOpen = false;
        mFeedBack = false;
        gone();
    }

    public void refresh() {
        Logs.i("LTBaseSDKLog", "LTBaseFloatManager refresh mFeedBack = " + mFeedBack);
        run(() -> {
            Activity act = LTBaseDataCollector.getInstance().getmActivity();
            if (act != null) {
                LTBaseFloatView.getInstance(act).updateViewCustomerView();
            }
        });
    }

    private void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }
}
