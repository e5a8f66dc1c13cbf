package com.zenmelin.sdk.base.Listener;

/** Answer of a channel extension call: the function name and its values. */
public interface LTBaseExtendListener {
    void extendListener(String funName, String... values);
}
