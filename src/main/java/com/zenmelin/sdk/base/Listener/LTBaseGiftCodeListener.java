package com.zenmelin.sdk.base.Listener;

/** Result of a gift code exchange. */
public interface LTBaseGiftCodeListener {
    void GiftCodeSuccess(String packageId, String extendParams);

    void GiftCodeFail(int code, String msg);
}
