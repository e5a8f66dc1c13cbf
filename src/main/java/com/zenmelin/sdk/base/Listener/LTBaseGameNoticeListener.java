package com.zenmelin.sdk.base.Listener;

/** Game notices: data is a JSON array of notice objects. */
public interface LTBaseGameNoticeListener {
    void getNoticeSuccess(int code, int dataSize, String data);

    void getNoticeFail(int code);
}
