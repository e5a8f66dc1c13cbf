package com.zenmelin.sdk.utils.net;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * Runs a request on the SDK's thread pool. When the request fails (throws), the task goes back
 * to the pool's delay queue, which runs it again after the delay until it was retried
 * {@link #getRetryMaxCount()} times. The request is told how many retries are left.
 */
public class LTHttpTask implements Runnable, Delayed {
    private static final int RETRY_MAX_COUNT = 3;
    private final LTIHttpRequest mRequest;
    private int retryCount;
    private long runAt;

    public LTHttpTask(LTIHttpRequest request) {
        mRequest = request;
    }

    @Override
    public void run() {
        try {
            mRequest.execute(RETRY_MAX_COUNT - retryCount);
        } catch (RuntimeException e) {
            LTThreadPoolManage.getInstance().addDelayTask(this);
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryMaxCount() {
        return RETRY_MAX_COUNT;
    }

    /** The task is due delayMs from now. */
    public void setDelayTime(long delayMs) {
        runAt = System.currentTimeMillis() + delayMs;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(runAt - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
