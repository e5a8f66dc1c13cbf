// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult).
package com.google.android.gms.common;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Prints only the numeric code, unlike Play services, which prints a named status,
        // resolution and message.
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
