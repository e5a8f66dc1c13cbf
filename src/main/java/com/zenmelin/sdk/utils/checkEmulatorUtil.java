/*
 * Scans seven Build properties, lowercased, for any emulator mark. The first match is passed to
 * the optional callback with the property's original text and the method returns true; with no
 * match it returns false.
 */
package com.zenmelin.sdk.utils;

import android.content.Context;
import android.os.Build;

/** Tells whether the app runs in an emulator, from the build properties the known emulators set. */
public class checkEmulatorUtil {
    private static final checkEmulatorUtil instance = new checkEmulatorUtil();
    /**
     * Marks are lowercase and matched as substrings, so a MODEL of "Android SDK built for x86"
     * matches "android sdk built for".
     */
    private static final String[] MARKS = {"generic", "goldfish", "ranchu", "vbox86", "sdk_gphone",
            "emulator", "android sdk built for", "genymotion", "nox", "bluestacks", "ttvm", "mumu"};

    /** Told which property gave the emulator away. */
    public interface EmulatorCheckCallback {
        void findEmulator(String emulatorInfo);
    }

    public static checkEmulatorUtil getSingleInstance() {
        return instance;
    }

    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        String[] props = {Build.FINGERPRINT, Build.MODEL, Build.HARDWARE, Build.PRODUCT, Build.MANUFACTURER,
                Build.DEVICE, Build.BOARD};
        for (String prop : props) {
            // A null property is skipped instead of failing the scan.
            if (prop == null) continue;
            String value = prop.toLowerCase();
            for (String mark : MARKS) {
                if (value.contains(mark)) {
                    if (callback != null) callback.findEmulator(prop);
                    return true;
                }
            }
        }
        return false;
    }
}
