package com.zenmelin.sdk.base.Listener;

/** Listener the game registers for push events; handed on to the push plug-in. */
public interface LTBaseSDKPushListener {
}
