// Stand-in for the repackaged xCrash crash catcher (its native parts can't be had): catches Java crashes only.
// A crash is written to <logDir>/tombstone_<ms>_<appVersion>__<process>.java.ltcrash, the Java callback gets that
// path, and the crash is handed on to the previous handler when rethrow is set. Native crashes are not caught.
package ltcrash;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class LTBase_XCrash {

    private static volatile boolean initialized;

    private LTBase_XCrash() {
    }

    public static class InitParameters {
        String appVersion = "";
        String logDir;
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        ICrashCallback javaCallback;
        ICrashCallback nativeCallback;

        public InitParameters setAppVersion(String v) { appVersion = v == null ? "" : v; return this; }
        public InitParameters setJavaRethrow(boolean b) { javaRethrow = b; return this; }
        public InitParameters setJavaLogCountMax(int n) { javaLogCountMax = Math.max(1, n); return this; }
        /**
         * Ignored in this stub, so the log holds only the crashing thread; xCrash uses this list
         * to choose other threads to dump as well.
         */
        public InitParameters setJavaDumpAllThreadsWhiteList(String[] w) { return this; }
        public InitParameters setJavaDumpAllThreadsCountMax(int n) { return this; }
        public InitParameters setJavaCallback(ICrashCallback c) { javaCallback = c; return this; }
        public InitParameters setNativeRethrow(boolean b) { return this; }
        public InitParameters setNativeLogCountMax(int n) { return this; }
        public InitParameters setNativeDumpAllThreadsWhiteList(String[] w) { return this; }
        public InitParameters setNativeDumpAllThreadsCountMax(int n) { return this; }
        /**
         * The native settings above are ignored, and this callback is kept but never called,
         * because only Java crashes are caught here; xCrash uses them for native crashes.
         */
        public InitParameters setNativeCallback(ICrashCallback c) { nativeCallback = c; return this; }
        public InitParameters setLogDir(String dir) { logDir = dir; return this; }
        /**
         * Ignored: old logs are pruned right after each crash is written, while xCrash runs its
         * log maintenance after this delay.
         */
        public InitParameters setLogFileMaintainDelayMs(int ms) { return this; }
    }

    /** 0 on success (also when already initialised), -1 without a log directory. */
    public static synchronized int init(Context context, final InitParameters params) {
        if (initialized) return 0;
        if (params == null || params.logDir == null) return -1;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    String path = writeLog(params, t, e);
                    if (params.javaCallback != null) params.javaCallback.onCrash(path, null);
                } catch (Throwable ignored) {
                    // the catcher must never replace the crash
                }
                if (params.javaRethrow && previous != null) previous.uncaughtException(t, e);
            }
        });
        initialized = true;
        return 0;
    }

    static String writeLog(InitParameters p, Thread t, Throwable e) throws Exception {
        File dir = new File(p.logDir);
        dir.mkdirs();
        long now = System.currentTimeMillis();
        String process = String.valueOf(Process.myPid());
        File log = new File(dir, "tombstone_" + now + "_" + p.appVersion + "__" + process + ".java.ltcrash");
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        String text = "Crash type: 'java'\n"
                + "Crash time: '" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(now)) + "'\n"
                + "App version: '" + p.appVersion + "'\n"
                + "pid: " + process + ", tid: " + t.getId() + ", name: " + t.getName() + "\n"
                + "ltcrash_info: " + e + "\n"
                + "\njava stacktrace:\n" + trace + "\n";
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(text.getBytes("UTF-8"));
        }
        File[] old = dir.listFiles((d, name) -> name.startsWith("tombstone_") && name.endsWith(".java.ltcrash"));
        if (old != null && old.length > p.javaLogCountMax) {
            Arrays.sort(old, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (int i = 0; i < old.length - p.javaLogCountMax; i++) old[i].delete();
        }
        return log.getAbsolutePath();
    }
}
