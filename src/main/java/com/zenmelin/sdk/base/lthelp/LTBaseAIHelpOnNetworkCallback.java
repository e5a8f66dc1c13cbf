package com.zenmelin.sdk.base.lthelp;

/** Network check listener; handed on to the AI-help plug-in. */
public interface LTBaseAIHelpOnNetworkCallback {
}
