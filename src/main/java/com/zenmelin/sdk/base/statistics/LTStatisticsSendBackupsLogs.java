package com.zenmelin.sdk.base.statistics;

import android.app.Activity;

/**
 * Sends the logs stored while sending failed (run after each successful init).
 */
public class LTStatisticsSendBackupsLogs {

    private final Activity mActivity;

    public LTStatisticsSendBackupsLogs(Activity activity) {
        mActivity = activity;
    }

    public void ReSendLogs() {
        LTStatisticsEntry.getInstance().sendStoredLogs();
    }
}
