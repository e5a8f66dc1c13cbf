/*
 * Builds GSC requests from the data collector's session, user and role fields. postGsc posts them
 * encrypted on a new thread to the host taken from gscFrontUrl, and hands back the decoded JSON
 * reply on the main thread. getGameNotice turns that reply into listener calls: success with
 * data.list as a string, or failure with NOTICE_FAIL, NOTICE_EMPTY or the server's status. The
 * static baseRequest and postGsc are also used by LTBaseActivityNotice.
 */
package com.zenmelin.sdk.base.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGameNoticeListener;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game's notices from the GSC service (LTBaseConstant.LTGAME_GSC_NOTICE_URL). Like the
 * questionnaire, GSC requests are form posts secretStr=dataE(json) to the scheme and host of
 * gscFrontUrl; the reply is dataE of {"status":"0", "data":{...}}.
 */
public class LTBaseGameNotice {
    /**
     * -1 means no decoded reply; -2 means status "0" with data.list missing or empty; any other
     * failure code is the server's status.
     */
    public static final int NOTICE_FAIL = -1;
    public static final int NOTICE_EMPTY = -2;

    public interface GscCallBack {
        /** reply is the decoded JSON, null when the request or its decoding failed. */
        void onReply(JSONObject reply);
    }

    private final Activity mActivity;

    public LTBaseGameNotice(Activity activity) {
        mActivity = activity;
    }

    /** noticeType 0 = login notices, 1 = activity notices; notices for the current role's server. */
    public void getGameNotice(int noticeType, LTBaseGameNoticeListener listener) {
        // Without role info the server id is "", otherwise the role's server id with getNotNull
        // applied.
        String serverId = LTBaseDataCollector.getInstance().getRoleInfo() == null ? ""
                : LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getRoleInfo().getServerid());
        getGameNotice(noticeType, serverId, listener);
    }

    public void getGameNotice(int noticeType, String serverId, final LTBaseGameNoticeListener listener) {
        Logs.i("LTBaseSDKLog", "LTBaseGameNotice getGameNotice noticeType = " + noticeType + " serverId = " + serverId);
        JSONObject json = baseRequest();
        try {
            // 1 selects the activity key; every other value, 0 included, selects the login key.
            json.put("noticeType", noticeType == 1 ? LTBaseConstant.GAME_NOTICE_TYPE_ACTIVITY_KEY : LTBaseConstant.GAME_NOTICE_TYPE_LOGIN_KEY);
            json.put("serverId", LTSDKUtils.getNotNull(serverId));
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "LTBaseGameNotice e = " + e);
        }
        postGsc(LTBaseConstant.LTGAME_GSC_NOTICE_URL, json, new GscCallBack() {
            @Override
            public void onReply(JSONObject reply) {
                // A null listener still sends the request; the reply is dropped.
                if (listener == null) {
                    return;
                }
                if (reply == null || !"0".equals(reply.optString("status"))) {
                    // A non-"0" status goes through parseInt: status "3" gives getNoticeFail(3); a
                    // null reply gives NOTICE_FAIL.
                    listener.getNoticeFail(reply == null ? NOTICE_FAIL : LTSDKUtils.parseInt(reply.optString("status")));
                    return;
                }
                JSONObject data = reply.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                if (list == null || list.length() == 0) {
                    listener.getNoticeFail(NOTICE_EMPTY);
                } else {
                    // code 0, dataSize is the list length and data is the list's JSON text, which
                    // LTBaseNativeNoticeManage parses back into a JSONArray.
                    listener.getNoticeSuccess(0, list.length(), list.toString());
                }
            }
        });
    }

    /** The fields every GSC request carries. */
    public static JSONObject baseRequest() {
        // userId and roleId are added only when user or role info exists; an exception while
        // reading stops the filling, and the partly filled object is still returned.
        JSONObject json = new JSONObject();
        LTBaseDataCollector dc = LTBaseDataCollector.getInstance();
        try {
            json.put("pcode", LTSDKUtils.getNotNull(dc.getPcode()));
            json.put("serviceId", LTSDKUtils.getNotNull(dc.getLocalInitData().getServiceId()));
            json.put("localeId", LTSDKUtils.getNotNull(dc.getLocalInitData().getLocaleId()));
            json.put("sessionId", LTSDKUtils.getNotNull(dc.getNetInitData().getSessionId()));
            if (dc.getUserInfo() != null) {
                json.put("userId", LTSDKUtils.getNotNull(dc.getUserInfo().getUserID()));
            }
            if (dc.getRoleInfo() != null) {
                json.put("roleId", LTSDKUtils.getNotNull(dc.getRoleInfo().getRoleId()));
            }
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "LTBaseGameNotice baseRequest e = " + e);
        }
        return json;
    }

    /** scheme://host[:port] of gscFrontUrl + path, or "" when no GSC address is known. */
    public static String gscUrl(String path) {
        String url = LTBaseDataCollector.getInstance().getNetInitData().getGscFrontUrl();
        if (LTSDKUtils.isEmpty(url) || !url.contains("://")) {
            return "";
        }
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        return (end < 0 ? url : url.substring(0, end)) + path;
    }

    /** Posts json to the GSC path off the main thread; the callback runs on the main thread. */
    public static void postGsc(final String path, final JSONObject json, final GscCallBack callBack) {
        // Bound to the main looper, so onReply runs on the UI thread whatever thread called
        // postGsc.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    String url = gscUrl(path);
                    // With no GSC address no request is sent, and the callback gets null.
                    if (!LTSDKUtils.isEmpty(url)) {
                        String body = "secretStr=" + LTSDKUtils.EncryptToDESFromKey(json.toString());
                        String res = new LTHttpGoHttp(LTBaseDataCollector.getInstance().getmActivity())
                                .Get_HttpString(url, body, false, true, LTBaseDataCollector.getInstance().getNetHeader(), 0);
                        Logs.i("LTBaseSDKLog", "GSC " + path + " res = " + res);
                        // An empty response leaves reply null; a decryption or JSON error goes to
                        // the catch, which also leaves it null.
                        if (!LTSDKUtils.isEmpty(res)) {
                            reply = new JSONObject(LTSDKUtils.DecryptByDESFromKey(res));
                        }
                    }
                } catch (Exception e) {
                    Logs.e("LTBaseSDKLog", "GSC " + path + " e = " + e);
                }
                final JSONObject result = reply;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs exactly once per postGsc, success or failure, so callers can rely
                        // on one answer.
                        callBack.onReply(result);
                    }
                });
            }
        }).start();
    }
}
