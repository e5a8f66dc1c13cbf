package com.zenmelin.sdk.base.Listener;

/** Activity detail page opened, closed, or absent. */
public interface LTBaseSDKActivityDetilsListener {
    void LTBaseSDKActivityDetilsStart(String id);

    void LTBaseSDKActivityDetilsClose(String id, String data);

    void LTBaseSDKNoActivityDetils(String id);
}
