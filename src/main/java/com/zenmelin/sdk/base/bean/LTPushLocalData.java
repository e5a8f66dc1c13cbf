package com.zenmelin.sdk.base.bean;

/** A local notification the game hands to the push plug-in. */
public class LTPushLocalData {
}
