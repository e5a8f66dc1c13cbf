/*
 * Both public methods send the same GSC status request, made of the base fields plus the activity
 * notice type, through LTBaseGameNotice.postGsc. Each reads the reply's data object on the main
 * thread. isNotice reports whether data.show is "1", and OpenNoticeWebView opens data.url in
 * LTSpecifyingWebView. A failed request, a status other than "0" or a missing data object counts
 * as no notice and no url.
 */
package com.zenmelin.sdk.base.notice;

import android.app.Activity;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * The activity notice page: asks the GSC notice status (LTBaseConstant.LTBASESDK_GSC_NOTICE_URL)
 * whether there are activity notices and where their page is, and opens that page.
 */
public class LTBaseActivityNotice {
    private static LTBaseActivityNotice instance;

    public interface ActivityNoticeListener {
        void onNoticeResult(boolean hasNotice);
    }

    /**
     * Lazily created singleton; it holds no state, and each call makes its own request.
     */
    public static synchronized LTBaseActivityNotice getInstance() {
        if (instance == null) {
            instance = new LTBaseActivityNotice();
        }
        return instance;
    }

    private void queryStatus(LTBaseGameNotice.GscCallBack callBack) {
        JSONObject json = LTBaseGameNotice.baseRequest();
        try {
            // If adding the type fails, the error is ignored and the request goes out with the
            // base fields only.
            json.put("noticeType", LTBaseConstant.GAME_NOTICE_TYPE_ACTIVITY_KEY);
        } catch (Exception ignored) {
        }
        LTBaseGameNotice.postGsc(LTBaseConstant.LTBASESDK_GSC_NOTICE_URL, json, callBack);
    }

    private static JSONObject data(JSONObject reply) {
        // status must read "0": {"status":"0","data":{"show":"1"}} yields the data object, while a
        // null reply or status "1" yields null.
        return reply != null && "0".equals(reply.optString("status")) ? reply.optJSONObject("data") : null;
    }

    public void isNotice(Activity activity, final ActivityNoticeListener listener) {
        queryStatus(new LTBaseGameNotice.GscCallBack() {
            @Override
            public void onReply(JSONObject reply) {
                JSONObject data = data(reply);
                // optString turns a number into text, so both show:1 and show:"1" count as a
                // notice.
                boolean has = data != null && "1".equals(data.optString("show"));
                Logs.i("LTBaseSDKLog", "LTBaseActivityNotice isNotice = " + has);
                if (listener != null) {
                    listener.onNoticeResult(has);
                }
            }
        });
    }

    public void OpenNoticeWebView(final Activity activity) {
        queryStatus(new LTBaseGameNotice.GscCallBack() {
            @Override
            public void onReply(JSONObject reply) {
                JSONObject data = data(reply);
                String url = data == null ? "" : data.optString("url");
                Logs.i("LTBaseSDKLog", "LTBaseActivityNotice OpenNoticeWebView url = " + url);
                // With an empty url or a finishing activity nothing opens, and the caller gets no
                // further signal.
                if (!url.isEmpty() && activity != null && !activity.isFinishing()) {
                    new LTSpecifyingWebView(activity, true).show_webview(url);
                }
            }
        });
    }
}
