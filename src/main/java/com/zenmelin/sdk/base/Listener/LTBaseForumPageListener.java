package com.zenmelin.sdk.base.Listener;

/** Result of preparing a channel's forum page. */
public interface LTBaseForumPageListener {
    void onForumPageInit(boolean isSuccess, int code, String msg);
}
