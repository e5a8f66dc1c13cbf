package com.zenmelin.sdk.base.share;

/** Share result listener; handed on to the share plug-in. */
public interface LTShareCallback {
}
