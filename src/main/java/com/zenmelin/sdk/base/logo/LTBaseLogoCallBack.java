package com.zenmelin.sdk.base.logo;

/**
 * Told by the logo video when it has ended (or cannot play), so the logo screen moves on.
 */
public interface LTBaseLogoCallBack {
    void refreshActivity(int nRefresh);
}
