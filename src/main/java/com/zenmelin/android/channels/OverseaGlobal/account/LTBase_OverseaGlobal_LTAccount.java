package com.zenmelin.android.channels.OverseaGlobal.account;

import android.app.Activity;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.ui.LTAccountLogin;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Login of the global channel when prop.cfg asks for a guest login at first launch: the first
 * launch (no saved account) logs in as a guest of this device without showing the login page;
 * later launches log the saved account in as usual.
 */
public class LTBase_OverseaGlobal_LTAccount {

    public static void Login(Activity activity) {
        if (LTUserInfoDatabase.getUserInfoList(activity, false, false).size() > 0) {
            Logs.i("LTBaseSDKLog", " LTBase_OverseaGlobal_LTAccount Login saved account");
            LTAccount.Login(activity);
            return;
        }
        Logs.i("LTBaseSDKLog", " LTBase_OverseaGlobal_LTAccount Login first launch, guest login");
        LTBaseDataCollector.getInstance().setCurrentUserLoginType(0);
        new LTAccountLogin(activity).Login_Tourist();
    }
}
