package com.zenmelin.sdk.base.Listener;

/** Listener the game registers for SDK notices; kept by the SDK for the notice pages. */
public interface LTBaseSDKNoticeListener {
}
