/*
 * Voice plug-ins report failures here, registered through MultiMediaListener.
 */
package com.zenmelin.sdk.base.multiMedia;

/** Voice plug-in events. */
public interface LTMultiMediaCallback {
    void LTBaseMultiMediaFail(int code, String msg);
}
