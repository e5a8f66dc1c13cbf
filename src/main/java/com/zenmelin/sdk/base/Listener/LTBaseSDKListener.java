package com.zenmelin.sdk.base.Listener;

import com.bh.sdk.LTGameUserData;

/** The game's callbacks for init, login, switch, pay, logout and exit results. */
public interface LTBaseSDKListener {
    void LTBaseSDKInitCallBack(int code, String msg);

    void LTBaseSDKLoginCallBack(int code, String msg, LTGameUserData userData);

    void LTBaseSDKSwitchLoginCallBack(int code, String msg, LTGameUserData userData);

    void LTBaseSDKPayCallBack(int code, String propId, String orderId);

    void LTBaseSDKLogoutCallBack(int code, String msg);

    void LTBaseSDKExitgameCallBack(int code, String msg);
}
