// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): events are
// written to the device log (tag "FA"), as the real SDK's debug logging does, instead of being uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final String appInstanceId;

    private FirebaseAnalytics(Context context) {
        // Seeded with System.nanoTime, so the id changes on each process start, unlike Firebase,
        // which keeps one id per app install.
        appInstanceId = UUID.nameUUIDFromBytes(("fa|" + context.getPackageName() + "|" + System.nanoTime()).getBytes())
                .toString().replace("-", "");
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(context.getApplicationContext());
        return instance;
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder s = new StringBuilder();
        if (params != null)
            for (String key : params.keySet()) s.append(s.length() == 0 ? "" : ", ").append(key).append('=').append(params.get(key));
        Log.v("FA", "Logging event: name=" + name + ", params=Bundle[{" + s + "}]");
    }
}
