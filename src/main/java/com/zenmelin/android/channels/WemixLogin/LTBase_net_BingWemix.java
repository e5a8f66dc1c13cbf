/*
 * Sends two server requests through LTNetBase: binding a Wemix account to the current session, and
 * querying the bound Wemix token, address and flags. Each start method records its kind in
 * netType, builds a JSON body with the session id and a service name, and hands it to startTask,
 * which shows a loading dialog. Response stops that dialog, parses the reply and uses netType to
 * pick the bind or query success callback, or reports onComplete_Fail. Because netType is one
 * field per instance, a second request started before the first reply would cause the first reply
 * to be parsed as the second kind.
 */
package com.zenmelin.android.channels.WemixLogin;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBase_net_BingWemix extends LTNetBase {
    public static final int bindWemixUser_Type = 0x000;//wemix请求网络数据，绑定user
    public static final int ueryWemixUserToken_Type = 0x001;//wemix请求网络数据，重新获取wemix token的数据
    private String mUserPlatformId;
    protected OnCompleteListener mOnCompleteListener;
    private Context mContext;
    /**
     * Written by the start methods before sending and read in Response and in every failure
     * report.
     */
    private int netType;
    private String errorCode;
    private String message;

    public interface OnCompleteListener {
        public void onComplete_bindWemixUserSuccess(String wemixToken);//请求服务器绑定Wemix成功回调

        public void onComplete_queryWemixUserTokenSuccess(boolean expire, String wemixToken, boolean thirdBind, String wemixAddress,String wemixUserId, boolean wemixBind);//请求服务器获取Wemix Token成功回调

        public void onComplete_Fail(int response, int errorCode, String error);
    }

    protected LTBase_net_BingWemix(Context context) {
        super(context);
    }

    public LTBase_net_BingWemix(Context context, LTBase_net_BingWemix.OnCompleteListener listen) {
        super(context);
        this.mContext = context;
        this.mOnCompleteListener = listen;
    }

    /**
     * 绑定wemix uid
     */
    public void bindWemixUserStart(String wemixUserId, String wemixToken , String wemixAddress) {
        netType = bindWemixUser_Type;
        // Without init URLs the failure is reported at once with -1 and an empty message, and
        // startTask is never reached, so no loading dialog is shown.
        if (LTBaseDataCollector.getInstance().getLocalInitData().getInitUrl() == null) {
            Logs.i("LTBaseSDKLog", " 绑定wemix INIT URL == NULL");
            mOnCompleteListener.onComplete_Fail(netType, -1, "" );
            return;
        }

        // Only the first init URL is used, so the array must have at least one entry.
        String URL = LTBaseDataCollector.getInstance().getLocalInitData().getInitUrl()[0];
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed; the request still goes out with whatever fields were
        // added before it.
        try {
            jsonObject.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            jsonObject.put("service", "palm.platform.ucenter.BindWemixUserServer");//绑定wemix
            jsonObject.put("wemixUserId", wemixUserId);
            jsonObject.put("wemixToken", wemixToken);
            jsonObject.put("wemixAddress", wemixAddress);
            // Sends the environment chosen by LTBaseWemix.Init; before Init runs this is still
            // "production".
            jsonObject.put("wemixenvironment", LTBaseWemix.wemixEnvironment);//Wemix运行环境
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startTask(URL, jsonObject.toString());
    }

    /**
     * 获取wemixtoken 和address
     */
    public void ueryWemixUserTokenStart() {
        netType = ueryWemixUserToken_Type;
        if (LTBaseDataCollector.getInstance().getLocalInitData().getInitUrl() == null) {
            Logs.i("LTBaseSDKLog", " 绑定wemix INIT URL == NULL");
            mOnCompleteListener.onComplete_Fail(netType, -1, "" );
            return;
        }

        String URL = LTBaseDataCollector.getInstance().getLocalInitData().getInitUrl()[0];
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
            jsonObject.put("service", "palm.platform.ucenter.QueryWemixUserServer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startTask(URL, jsonObject.toString());
    }

    @Override
    protected void startTask(String url, String json) {
        // Every request shows the loading dialog here, and Response stops it, so each show has a
        // matching stop.
        String text = LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_loading");
        LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), text, false);
        super.startTask(url, json);
    }


    @Override
    protected boolean Response(String response) {
        Logs.i("LTBaseSDKLog", " Response response = " + response);
        LTLoading.stop_Loading();

        if (LTSDKUtils.isEmpty(response)) {
            mOnCompleteListener.onComplete_Fail(netType, -1, "" );
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            // Both keys are required even on success, because getString throws when a key is
            // absent and the reply then goes to the catch block.
            errorCode = json.getString("errorCode");
            message = json.getString("errorDesc");
            if ("1".equals(status)) {
                JSONObject dataJson = json.getJSONObject("data");
                // Any netType other than the bind value is parsed as a query reply.
                if(netType == bindWemixUser_Type){
                    //绑定Wemix
                    String wemixToken = LTSDKUtils.getJsonString(dataJson, "wemixToken");
                    mOnCompleteListener.onComplete_bindWemixUserSuccess(wemixToken);
                }else{
                    //获取最新的wemixtoken
                    Boolean expire = getJsonBoolean(dataJson,"expire");//是否过期   Boolean
                    String wemixToken = LTSDKUtils.getJsonString(dataJson, "wemixToken");//string
                    Boolean thirdBind = getJsonBoolean(dataJson,"thirdBind");//是否绑定wemix   Boolean
                    String wemixAddress = LTSDKUtils.getJsonString(dataJson, "wemixAddress");//string
                    String wemixUserId = LTSDKUtils.getJsonString(dataJson, "wemixUserId");//string
                    Boolean wemixBind = getJsonBoolean(dataJson,"wemixBind");//是否绑定 Boolean
                    mOnCompleteListener.onComplete_queryWemixUserTokenSuccess(expire,wemixToken,thirdBind,wemixAddress,wemixUserId,wemixBind);
                }
            }else{
                // A non-numeric errorCode makes parseInt throw, so the catch block reports -1
                // instead of the server code.
                mOnCompleteListener.onComplete_Fail(netType, Integer.parseInt(errorCode), message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logs.i("LTBaseSDKLog", "LoginCheckResult, e == " + e);
            mOnCompleteListener.onComplete_Fail(netType, -1, "" );
        }
        return true;
    }

    /**
     * Returns false when the key is absent; when present, org.json getBoolean also accepts the
     * strings "true" and "false" and throws for any other value.
     */
    public static Boolean getJsonBoolean(JSONObject jobj, String key) throws JSONException {
        Boolean result = false;
        if (jobj.has(key)) {
            result = jobj.getBoolean(key);
        }
        return result;
    }
}
