package com.zenmelin.sdk.base.lthelp;

/** Unread message count listener; handed on to the AI-help plug-in. */
public interface LTBaseAIHelpMessageCountCallBack {
}
