package com.zenmelin.sdk.base.c.anr;

import android.os.Looper;

/**
 * An application-not-responding report: carries the main thread's stack at the moment of the
 * hang. The text of the last report stays readable through getAnrErrorMsg.
 */
public class LTBaseANRError extends Error {

    private static volatile String sLastMsg = "";

    LTBaseANRError(long durationMs) {
        super("Application Not Responding for at least " + durationMs + " ms");
        Thread main = Looper.getMainLooper().getThread();
        setStackTrace(main.getStackTrace());
        StringBuilder sb = new StringBuilder(getMessage()).append("\n\"").append(main.getName())
                .append("\" ").append(main.getState()).append('\n');
        for (StackTraceElement e : getStackTrace()) {
            sb.append("\tat ").append(e).append('\n');
        }
        sLastMsg = sb.toString();
    }

    public static String getAnrErrorMsg() {
        return sLastMsg;
    }
}
