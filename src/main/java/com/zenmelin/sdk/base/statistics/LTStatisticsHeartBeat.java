package com.zenmelin.sdk.base.statistics;

import android.os.Handler;
import android.os.Looper;

/**
 * Statistics heartbeat, started at each login: every log period (seconds, from the statistics
 * server) it sends a heartbeat entry together with the stored logs. Only one runs at a time.
 */
public class LTStatisticsHeartBeat {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable sBeat;

    public void CreateStatisticsHeartBeat() {
        stop();
        final Runnable beat = new Runnable() {
            @Override
            public void run() {
                if (sBeat != this) return;
                LTStatisticsEntry.getInstance().sendHeartBeat();
                HANDLER.postDelayed(this, Math.max(LTStatisticsData.getLogPeriod(), 1) * 1000L);
            }
        };
        sBeat = beat;
        HANDLER.post(beat);
    }

    static void stop() {
        if (sBeat != null) {
            HANDLER.removeCallbacks(sBeat);
            sBeat = null;
        }
    }
}
