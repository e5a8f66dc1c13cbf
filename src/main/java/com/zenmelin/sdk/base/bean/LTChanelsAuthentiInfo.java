package com.zenmelin.sdk.base.bean;

/** A channel's identity check result, kept by the data collector. */
public class LTChanelsAuthentiInfo {
}
