package com.zenmelin.sdk.base.share;

/** What the game shares; handed on to the share plug-in. */
public class LTShareParams {
}
