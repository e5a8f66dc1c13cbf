package com.zenmelin.sdk.base.Listener;

/** Result of the older gift exchange call. */
public interface LTBaseGiftExchangeListener {
    void Success(String sku, String extendParams);

    void Fail(int code);
}
