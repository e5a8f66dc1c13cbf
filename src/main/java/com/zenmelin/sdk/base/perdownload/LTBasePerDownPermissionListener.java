package com.zenmelin.sdk.base.perdownload;

/** Permission answer for pre-download; kept by the data collector. */
public interface LTBasePerDownPermissionListener {
}
