package com.zenmelin.sdk.base.callback;

/** Answer of a channel dispatcher call. */
public interface LTDispatcherCallBack {
    void onFinished(String data);
}
