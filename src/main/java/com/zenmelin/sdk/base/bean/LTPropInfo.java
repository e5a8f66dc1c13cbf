package com.zenmelin.sdk.base.bean;

/** A store product, kept by the data collector under its id. */
public class LTPropInfo {
}
