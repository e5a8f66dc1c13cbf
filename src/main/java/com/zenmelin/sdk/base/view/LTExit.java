/*
 * Shows the SDK's exit confirmation as an LTTip with confirm and cancel texts looked up by
 * resource name; confirming hands off to LTBaseDataCollector.exitGame, and cancelling only closes
 * the tip.
 */
package com.zenmelin.sdk.base.view;

import android.app.Activity;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/** The SDK's own exit question, used when the channel has none: confirming exits the game. */
public class LTExit {
    private final Activity mActivity;

    public LTExit(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        // A null or finishing activity cannot host a dialog, so nothing is shown.
        if (mActivity == null || mActivity.isFinishing()) return;
        new LTTip(mActivity, false, LTRhelperUtil.getString(mActivity, "ltbase_dialog_confirm"),
                LTRhelperUtil.getString(mActivity, "ltbase_dialog_cancel"),
                LTRhelperUtil.getString(mActivity, "ltbase_exit_tip"), new LTTip.OnTipClickListener() {
            @Override
            public void onClickConfirm() {
                LTBaseDataCollector.getInstance().exitGame();
            }

            @Override
            public void onClickCancel() {
            }
        }).show();
    }
}
