// Stand-in for the crash catcher's callback (repackaged xCrash, which can't be had): told the log file of a crash.
package ltcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
