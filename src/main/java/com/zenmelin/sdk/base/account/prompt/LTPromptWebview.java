package com.zenmelin.sdk.base.account.prompt;

import android.app.Activity;

import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * 登录前的提示页（公告、更新、协议、限制提示）。登录或切换账号在它关闭之前被挂起，关闭时继续。
 */
public class LTPromptWebview extends LTJsWebviewBase {

    /** A prompt page has been opened in this run. */
    public static boolean ISPromptstart = false;
    /** The prompt has been seen and closed: login no longer stops for it. */
    public static boolean ISPromptOver = false;
    /**
     * The flow waiting for the prompt: 1 login, 2 switch account; 3 and 4 are a login or a switch
     * waiting for account activation (see invokeSdkActivateNotify); 0 none.
     */
    public static int ISPromptPostFlow = 0;

    public LTPromptWebview(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mActivity = activity;
    }

    @Override
    public void show_webview(String url, JSONObject loginResultData) {
        ISPromptstart = true;
        super.show_webview(url, loginResultData);
    }

    @Override
    protected void closeDialog() {
        super.closeDialog();
        ISPromptOver = true;
        int flow = ISPromptPostFlow;
        Logs.i("LTBaseSDKLog", "LTPromptWebview close, ISPromptPostFlow = " + flow);
        if (flow == 1) {
            ISPromptPostFlow = 0;
            LTAccountEntry.getInstance().LTAccountLogin();
        } else if (flow == 2) {
            ISPromptPostFlow = 0;
            LTAccountEntry.getInstance().LTAccountSwitchAccount();
        }
    }
}
