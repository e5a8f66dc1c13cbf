/*
 * Sends the logged-in user's current role (server, role id, name and levels) with the session id
 * to the user centre as the palm.platform.ucenter.bindGame service. The call expects nothing back,
 * and Response() only logs the body.
 */
package com.zenmelin.sdk.base.account.net;

import android.app.Activity;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色登录后，把当前角色绑定到登录账号
 */
public class LTBaseAccountNetBindGame extends LTNetBase {

    public LTBaseAccountNetBindGame(Activity activity) {
        super(activity);
    }

    public void bindGame() {
        String strUrl = LTBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        // Without a logged-in user or a user-centre URL nothing is sent; no caller waits for it.
        if (LTSDKUtils.isEmpty(strUrl) || !LTBaseDataCollector.getInstance().isLogin()) {
            return;
        }
        LTRoleInfo role = LTBaseDataCollector.getInstance().getRoleInfo();
        // Each role field goes through LTSDKUtils.getNotNull; roleId comes from getRoleId, while
        // the billing requests use getPlayerid for theirs.
        JSONObject cjson_params = new JSONObject();
        try {
            cjson_params.put("service", "palm.platform.ucenter.bindGame");
            cjson_params.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            cjson_params.put("userId", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
            cjson_params.put("serverId", LTSDKUtils.getNotNull(role.getServerid()));
            cjson_params.put("serverName", LTSDKUtils.getNotNull(role.getServername()));
            cjson_params.put("roleId", LTSDKUtils.getNotNull(role.getRoleId()));
            cjson_params.put("roleName", LTSDKUtils.getNotNull(role.getRoleName()));
            cjson_params.put("roleLevel", LTSDKUtils.getNotNull(role.getRoleLv()));
            cjson_params.put("roleVipLevel", LTSDKUtils.getNotNull(role.getRoleVipLv()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent even if a put above threw, carrying whatever fields were added
        // before it.
        startTask(strUrl, cjson_params.toString());
    }

    @Override
    protected boolean Response(String data) {
        Logs.i("LTBaseSDKLog", "bindGame Response data == " + data);
        // Returns true for any body, empty or not.
        return true;
    }
}
