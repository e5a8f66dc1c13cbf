package com.zenmelin.android.channels.OverseaGlobal.net;

import android.app.Activity;

import com.zenmelin.sdk.base.account.net.LTBaseLoginVerify;

/**
 * Third-party login verify of the global channel: the SDK's thirdHiddenLogin request, sent with
 * the platform id (0494 Google, 0231 Facebook, 0507 Twitter, 0493 Apple) and its sdkParams.
 */
public class LTBase_OverseaGlobal_LoginVerify extends LTBaseLoginVerify {

    public LTBase_OverseaGlobal_LoginVerify(Activity activity, String userPlatformId, OnCompleteListener complete) {
        super(activity, userPlatformId, complete);
    }
}
