package com.zenmelin.sdk.utils.Log;

import android.util.Log;

/**
 * The SDK's logger over android.util.Log. i/d/e write only while {@link #isShowLog} is on
 * (the game or the debug switch turns it on); f and fi always write (f as error, fi as info).
 */
public class Logs {
    public static boolean isShowLog = false;

    public static void i(String tag, String msg) {
        if (isShowLog) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isShowLog) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isShowLog) Log.e(tag, String.valueOf(msg));
    }

    public static void f(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void fi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
