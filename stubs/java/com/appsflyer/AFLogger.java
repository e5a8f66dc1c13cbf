// Stand-in for the AppsFlyer SDK (com.appsflyer.AFLogger).
package com.appsflyer;

public final class AFLogger {
    public enum LogLevel {
        NONE, VERBOSE
    }

    private AFLogger() {
    }
}
