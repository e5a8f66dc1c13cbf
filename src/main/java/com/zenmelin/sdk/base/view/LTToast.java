/*
 * Shows a toast at once on the main thread, or posts it to the main looper when called from
 * another thread; a null context or null or empty text shows nothing.
 */
package com.zenmelin.sdk.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** A toast that shows itself as soon as it is made (from any thread). */
public class LTToast {

    public static void makeText(final Context context, final String text, final int duration) {
        if (context == null || text == null || text.length() == 0) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        };
        // Toasts are made on a looper thread, hence the post when the caller is on a background
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
