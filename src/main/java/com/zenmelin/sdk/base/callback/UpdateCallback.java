package com.zenmelin.sdk.base.callback;

/** Update check done; updateFlag tells what the check found. */
public interface UpdateCallback {
    void Success(int updateFlag);
}
