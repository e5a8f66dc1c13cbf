/*
 * Sends one account-event notice (logout, account switch or game exit) to the user-centre URL from
 * the shared init data, tagged with the current session id. start records the type, builds the
 * JSON body and hands it to startTask, and the Response override keeps the raw reply text in a
 * field and logs it.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBaseAccountEventNet extends LTNetBase {
    private String mNetType;
    private String data;

    public static final String AccountEventNet_Logout = "logout"; // 登出平台
    public static final String AccountEventNet_Switch = "switch"; // 切换账号
    public static final String AccountEventNet_Exit = "exit"; // 退出游戏

    public LTBaseAccountEventNet(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * @param mNetType 请求类型 logout, switch, exit
     */
    public void start(String mNetType) {
        this.mNetType = mNetType;

        // With no user-centre URL configured, nothing is sent and no error is reported to anyone.
        String strUrl = LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        if (LTSDKUtils.isEmpty(strUrl)) {
            return;
        }

        JSONObject cjson_params = new JSONObject();
        try {
            cjson_params.put("service", "palm.platform.ucenter.LogoutServer");
            cjson_params.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            cjson_params.put("type", mNetType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startTask(strUrl, cjson_params.toString());
    }

    @Override
    protected boolean Response(String data) {

        this.data = data;

        Logs.i("LTBaseSDKLog", "LoginCheckResult " + " data== " + data);

        // Returns true whatever the reply holds, since the text is never parsed.
        return true;
    }

}
