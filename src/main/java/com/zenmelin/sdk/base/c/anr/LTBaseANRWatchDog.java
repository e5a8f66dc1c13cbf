package com.zenmelin.sdk.base.c.anr;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the main thread: posts a tick to it and, when the tick has not run after the timeout,
 * reports the hang once to the listener (again only after the main thread ran a tick).
 */
public class LTBaseANRWatchDog extends Thread {

    public interface ANRListener {
        void onAppNotResponding(LTBaseANRError error);
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final int mTimeout;
    private ANRListener mListener;
    private boolean mIgnoreDebugger;
    private volatile long mTick;
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            mTick = 0;
        }
    };

    public LTBaseANRWatchDog(int timeoutMs) {
        super("LTBaseANRWatchDog");
        mTimeout = timeoutMs;
        setDaemon(true);
    }

    public LTBaseANRWatchDog setANRListener(ANRListener listener) {
        mListener = listener;
        return this;
    }

    public LTBaseANRWatchDog setIgnoreDebugger(boolean ignoreDebugger) {
        mIgnoreDebugger = ignoreDebugger;
        return this;
    }

    /** Only the main thread's stack goes into a report (the only kind this watchdog makes). */
    public LTBaseANRWatchDog setReportMainThreadOnly() {
        return this;
    }

    @Override
    public void run() {
        boolean reported = false;
        while (!isInterrupted()) {
            boolean posted = mTick == 0;
            if (posted) {
                mTick = mTimeout;
                mMain.post(mTicker);
                reported = false;
            }
            try {
                Thread.sleep(mTimeout);
            } catch (InterruptedException e) {
                return;
            }
            if (mTick != 0 && !reported) {
                if (mIgnoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                    continue;
                }
                reported = true;
                if (mListener != null) {
                    mListener.onAppNotResponding(new LTBaseANRError(mTimeout));
                }
            }
        }
    }
}
