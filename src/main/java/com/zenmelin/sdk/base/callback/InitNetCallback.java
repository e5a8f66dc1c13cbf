package com.zenmelin.sdk.base.callback;

/** Result of the SDK's init request; initNetType says which init it was. */
public interface InitNetCallback {
    void InitSuccess(int initNetType);

    void InitFail(int initNetType);
}
