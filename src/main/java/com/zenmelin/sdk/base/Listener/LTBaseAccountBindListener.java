package com.zenmelin.sdk.base.Listener;

/** Result of binding the account to another login. */
public interface LTBaseAccountBindListener {
    void LTBaseBindSuccess(int code, String msg);

    void LTBaseBindFail(int code, String msg);
}
