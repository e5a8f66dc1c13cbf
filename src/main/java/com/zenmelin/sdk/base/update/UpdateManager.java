/*
 * Builds a checkUpdate request from the session, product code and game version, and sends it
 * through the base class to the user-centre URL. Response() parses the reply into update info,
 * lowers an optional update the player skipped to none, and stores the info in the collector.
 * Response() calls the callback on every path through it. An empty URL or a failed request build
 * routes straight into Response(null), which reports no update.
 */
package com.zenmelin.sdk.base.update;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTGameInfo;
import com.zenmelin.sdk.base.bean.LTGameUpdateInfo;
import com.zenmelin.sdk.base.callback.UpdateCallback;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * Asks the user centre whether a newer game version exists and stores the answer as the
 * collector's update info (updateType 1 forced, 2 optional, 3 none). The callback is always told,
 * also when the check fails, because SDK init waits for it. An optional version the player chose
 * not to be told about again (web page: lt_not_toast_version) counts as none.
 */
public class UpdateManager extends LTNetBase {

    /**
     * Also the fallback when the reply lacks updateType or cannot be parsed.
     */
    public static final int UPDATE_NONE = 3;
    private final UpdateCallback mCallback;

    public UpdateManager(Activity activity, UpdateCallback callback) {
        super(activity);
        mCallback = callback;
    }

    public void checkUpdate() {
        String url = LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        // Without a URL, nothing is sent. Response(null) fails to parse in its catch and the
        // callback gets UPDATE_NONE.
        if (LTSDKUtils.isEmpty(url)) {
            Response(null);
            return;
        }
        try {
            LTGameInfo game = LTBaseDataCollector.getInstance().getGameInfo();
            JSONObject json = new JSONObject();
            json.put("service", "palm.platform.ucenter.checkUpdate");
            json.put("sessionId", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getSessionId()));
            json.put("pCode", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getPcode()));
            // A missing game info sends empty version fields instead of failing.
            json.put("versionCode", game == null ? "" : LTSDKUtils.getNotNull(game.getGameVersionCode()));
            json.put("versionName", game == null ? "" : LTSDKUtils.getNotNull(game.getGameVersion()));
            startTask(url, json.toString());
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "UpdateManager checkUpdate e = " + e);
            Response(null);
        }
    }

    @Override
    protected boolean Response(String data) {
        int type = UPDATE_NONE;
        try {
            JSONObject json = new JSONObject(data);
            // Any status other than "1" leaves the collector's update info untouched and reports
            // none.
            if ("1".equals(json.optString("status"))) {
                JSONObject d = json.getJSONObject("data");
                LTGameUpdateInfo info = new LTGameUpdateInfo();
                info.setUpdateType(d.optInt("updateType", UPDATE_NONE));
                info.setNewVersionName(d.optString("newVersionName"));
                info.setNewVersionCode(d.optString("newVersionCode"));
                info.setHtmlData(d.optString("htmlData"));
                info.setFileSize(d.optString("fileSize"));
                info.setUpdateUrl(d.optString("updateUrl"));
                String skipped = PreferenceManager.getDefaultSharedPreferences(mContext).getString("lt_not_toast_version", "");
                // Example: updateType 2, a newVersionName equal to the saved skip value, so the
                // type becomes 3. A forced update, type 1, is never lowered.
                if (info.getUpdateType() == 2 && !LTSDKUtils.isEmpty(skipped) && skipped.equals(info.getNewVersionName())) {
                    info.setUpdateType(UPDATE_NONE);
                }
                LTBaseDataCollector.getInstance().setUpdateInfo(info);
                type = info.getUpdateType();
            }
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", "UpdateManager no update info: " + e);
        }
        // Returning true after telling the callback is how every response, good or bad, is handled
        // here.
        mCallback.Success(type);
        return true;
    }
}
