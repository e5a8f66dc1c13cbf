package com.zenmelin.android.channels.OverseaGlobal.UserAgreemennt;

import android.app.Activity;

import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;

/**
 * Full-screen web page showing the user agreement / privacy policy (the init data's ucenterPrivacy URL).
 */
public class LTBase_UserAgreement_WebviewDialog extends LTJsWebviewBase {

    public LTBase_UserAgreement_WebviewDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mActivity = activity;
    }
}
