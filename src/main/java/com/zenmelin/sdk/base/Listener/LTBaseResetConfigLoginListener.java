package com.zenmelin.sdk.base.Listener;

/** Listener handed on to the cloud-game module for a login with reset configuration. */
public interface LTBaseResetConfigLoginListener {
}
