// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task): a finished result or
// failure; listeners are always called later on the main thread, never inside the add call.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public TResult getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (exception != null && type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        final Task<TResult> self = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(self);
            }
        });
        return this;
    }

    /**
     * The activity is ignored, so the listener still runs after the activity stops, unlike Play
     * services, which drops activity-scoped listeners in onStop.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }
}
