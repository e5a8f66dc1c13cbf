/*
 * Sends the user-center init request and turns its reply into shared SDK state. startInit builds a
 * JSON body from the local init data and hands it, with the first init URL, to the inherited
 * startTask. The reply comes back through Response, which parses it into the collector's net init
 * data and, on success, refreshes the float view and starts the account heartbeat. Every outcome
 * reaches InitSuccess or InitFail with the flag stored when the request started. isInitNeting
 * blocks overlapping requests: it is set before the request goes out and cleared in Response.
 */
package com.zenmelin.sdk.base.init;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.callback.InitNetCallback;
import com.zenmelin.sdk.base.floatview.LTBaseFloatView;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class LTInitNet extends LTNetBase {


    private InitNetCallback mCallback;

    /**
     * Flag values passed to startInit and handed back to the callback, which tells the callback
     * whether init or login triggered the request.
     */
    public static int INIT_NET_INIT = 0;

    public static int INIT_NET_LOGIN = 1;

    /**
     * Flag of the request in flight; Response reports with this value, and setflag can change it
     * while a request is running.
     */
    private int mFlag = INIT_NET_INIT;

    private boolean isInitNeting = false;

    public LTInitNet(Context aContext,InitNetCallback aCallbakc) {
        super(aContext);
        mCallback = aCallbakc;
    }

    public void startInit(int aFlag){
        // A call made while a request is outstanding is dropped with no callback.
        if (isInitNeting)return;
        // With no URL, start and fail points are sent back to back and InitFail gets aFlag.
        // isInitNeting is never set here, so a later call can retry.
        if (LTBaseDataCollector.getInstance().getLocalInitData().getInitUrl() == null){
            Logs.i("LTBaseSDKLog", " 联网失败 INITURL == NULL");
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_start","用户中心初始化开始","初始化","初始化","url: null");
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_fail","用户中心初始化失败","初始化","初始化"," 联网失败 INITURL == NULL");
            mCallback.InitFail(aFlag);
            return;
        }
        // The success marker is reset before the request, so it is false while the request runs.
        LTBaseDataCollector.getInstance().isBaseNetInitSuccess = false;
        isInitNeting = true;
        mFlag = aFlag;
        try {
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_start","用户中心初始化开始","初始化","初始化","url: "+LTBaseDataCollector.getInstance().getLocalInitData().getInitUrl()[0]);
            JSONObject param = new JSONObject();
            param.put("service","palm.platform.ucenter.init");
            param.put("pCode", LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()+ LTBaseDataCollector.getInstance().getLocalInitData().getChannelId()+LTBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId()+LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId());
            param.put("netSourceInfo", LTBaseDataCollector.getInstance().getNetSourceInfo());
            param.put("netSource", "1");
            param.put("userType", "");
            param.put("signKey", LTBaseDataCollector.getInstance().getApkSignMD5());//接口签名
            param.put("apkMd5", "");
            param.put("extra_csharp", "");
            // Only the first entry of the URL array is used.
            startTask(LTBaseDataCollector.getInstance().getLocalInitData().getInitUrl()[0],param.toString());
        } catch (JSONException e) {
            Logs.i("LTBaseSDKLog", " 联网失败 数据出现异常");
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_fail","用户中心初始化失败","初始化","初始化"," 联网失败 数据出现异常");
            e.printStackTrace();
            mCallback.InitFail(aFlag);
        }
    }

    public void setflag(int aFlag){
        mFlag = aFlag;
    }

    public boolean isInitNeting(){
        return isInitNeting;
    }

    @Override
    protected boolean Response(String response) {
        //解析返回数据
        Logs.i("LTBaseSDKLog", " Response response = "+response);
        // A null or empty reply counts as failure, clears the busy flag and reports InitFail.
        if (response == null || response.length() <= 0){
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_fail","用户中心初始化失败","初始化","初始化"," 联网失败 返回的数据为null");
            isInitNeting = false;
            mCallback.InitFail(mFlag);
            return true;
        }
        // The parse result picks the branch; parsing writes into the shared net init data.
        boolean mIsRight = LTBaseDataCollector.getInstance().getNetInitData().praseToBaseInfo(response);
        if (mIsRight){
            LTBaseDataCollector.getInstance().getOaid();
            LTBaseFloatView.getInstance(LTBaseDataCollector.getInstance().getmActivity()).updateViewAgreement();
            LTBaseFloatView.getInstance(LTBaseDataCollector.getInstance().getmActivity()).updateViewCustomerView();
            // The callback runs before the success point is sent and before the heartbeat starts.
            mCallback.InitSuccess(mFlag);
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_success","用户中心初始化成功","初始化","初始化"," 联网成功数据为:"+response);
            LTBaseDataCollector.getInstance().getLTAccountHeartBeat().startHeartbeat();
        }else {
            Logs.i("LTBaseSDKLog", " Response praseToBaseInfo fail = ");
            LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_ucenterinit_fail","用户中心初始化失败","初始化","初始化"," 联网失败 返回的数据解析失败数据为:"+response);
            mCallback.InitFail(mFlag);
        }
        // Cleared after both the parse-success and parse-failure branches, so the next startInit
        // is not blocked.
        isInitNeting = false;
        return true;
    }

}
