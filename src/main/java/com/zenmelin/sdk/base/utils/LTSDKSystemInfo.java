package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/** Device checks sent with the SDK's reports: root and developer options. */
public class LTSDKSystemInfo {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    /** "1" when the device looks rooted (an su binary, or a build signed with test keys), else "0". */
    public static String isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return "1";
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return "1";
        }
        return "0";
    }

    public static boolean isOpenDeveloper(Context context) {
        if (context == null) return false;
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}
