package com.zenmelin.sdk.base.Listener;

/** Listener the game registers for the forum; kept by the SDK for the forum pages. */
public interface LTBaseForumListener {
}
