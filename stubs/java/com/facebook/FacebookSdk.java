// Stand-in for the Facebook SDK (com.facebook.FacebookSdk).
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
