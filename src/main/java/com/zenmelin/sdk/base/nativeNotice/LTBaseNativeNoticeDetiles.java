/*
 * sendGetNotice adds activity and role fields to the shared GSC base request and posts it. The
 * reply handler then either opens the page or reports that there is none. A page opens only when
 * status is "0", data.url is non-empty and the activity is still alive. Otherwise the listener
 * gets LTBaseSDKNoActivityDetils. After a page opens, it hears start right after show_webview and
 * close when the web view's close callback fires.
 */
package com.zenmelin.sdk.base.nativeNotice;

import android.app.Activity;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.Listener.LTBaseSDKActivityDetilsListener;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.notice.LTBaseGameNotice;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * An activity's detail page: asks the GSC (LTBaseConstant.LTBASESDK_GSC_NOTICE_GETACTIVITY_URL)
 * for the activity's page and opens it; the listener hears the start, the close, or that there is
 * no such activity.
 */
public class LTBaseNativeNoticeDetiles {
    private final Activity mActivity;
    private final LTBaseSDKActivityDetilsListener mListener;

    public LTBaseNativeNoticeDetiles(Activity activity, LTBaseSDKActivityDetilsListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * LTBaseDataCollector.OpenAvtivtyDetils passes (activity id, current server, current role,
     * then the game's role level and VIP level under the names serviceId and roleId).
     */
    public void sendGetNotice(final String activityId, String gameServerId, String currentRoleId, String roleLv, String roleVipLv) {
        JSONObject json = LTBaseGameNotice.baseRequest();
        try {
            json.put("activityId", LTSDKUtils.getNotNull(activityId));
            json.put("serverId", LTSDKUtils.getNotNull(gameServerId));
            json.put("roleId", LTSDKUtils.getNotNull(currentRoleId));
            json.put("level", LTSDKUtils.getNotNull(roleLv));
            json.put("vipLevel", LTSDKUtils.getNotNull(roleVipLv));
        } catch (Exception ignored) {
        }
        LTBaseGameNotice.postGsc(LTBaseConstant.LTBASESDK_GSC_NOTICE_GETACTIVITY_URL, json, new LTBaseGameNotice.GscCallBack() {
            @Override
            public void onReply(JSONObject reply) {
                // optString converts a numeric status 0 to "0", so both {"status":"0"} and
                // {"status":0} pass. A null reply, any other status, or a missing data object
                // gives an empty url.
                JSONObject data = reply != null && "0".equals(reply.optString("status")) ? reply.optJSONObject("data") : null;
                final String url = data == null ? "" : data.optString("url");
                Logs.i("LTBaseSDKLog", "LTBaseNativeNoticeDetiles activityId = " + activityId + " url = " + url);
                // A finishing activity also counts as having no detail, because no page can be
                // shown on it.
                if (url.isEmpty() || mActivity == null || mActivity.isFinishing()) {
                    if (mListener != null) {
                        mListener.LTBaseSDKNoActivityDetils(activityId);
                    }
                    return;
                }
                LTSpecifyingWebView view = new LTSpecifyingWebView(mActivity, true);
                // Set before show_webview, so the close hook is already in place whenever the view
                // closes.
                view.setWebview_Base_Close_callback(new LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback() {
                    @Override
                    public void Close_Webview() {
                        if (mListener != null) {
                            mListener.LTBaseSDKActivityDetilsClose(activityId, url);
                        }
                    }
                });
                view.show_webview(url);
                // Fires once show_webview has returned, not when the page has finished loading.
                if (mListener != null) {
                    mListener.LTBaseSDKActivityDetilsStart(activityId);
                }
            }
        });
    }
}
