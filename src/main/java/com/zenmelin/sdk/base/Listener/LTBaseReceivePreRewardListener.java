package com.zenmelin.sdk.base.Listener;

/** Result of receiving a pre-registration reward. */
public interface LTBaseReceivePreRewardListener {
    void LTBaseReceivePreRewardSuccess(int code, String msg);

    void LTBaseReceivePreRewardFail(int code, String msg);
}
