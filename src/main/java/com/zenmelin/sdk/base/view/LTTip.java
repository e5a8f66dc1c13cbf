/*
 * Builds a one- or two-button message dialog from the ltbase_tip layout, which is looked up by
 * name. Both buttons go through close, which stops any countdown and dismisses before the listener
 * is told, so the listener always sees a closed dialog. show(totalMs, stepMs) adds a
 * CountDownTimer that writes the seconds left onto the confirm button. When the timer finishes, it
 * takes the same confirm path unless the dialog is no longer showing.
 */
package com.zenmelin.sdk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * A message dialog with a confirm button and, unless singleButton, a cancel button. The dialog
 * closes on either button, then tells the listener. show(total, step) counts down on the confirm
 * button and confirms by itself when the time is up.
 */
public class LTTip extends Dialog {

    public interface OnTipClickListener {
        void onClickConfirm();

        void onClickCancel();
    }

    private final OnTipClickListener mListener;
    private final String mConfirmText;
    private final Button mConfirm;
    private CountDownTimer mTimer;

    public LTTip(Context context, boolean singleButton, String confirmText, String cancelText, String message,
                 OnTipClickListener listener) {
        super(context);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LTRhelperUtil.getLayoutResIDByName(context, "ltbase_tip"));
        // Neither the back key nor an outside touch closes the tip, so it ends only through a
        // button or the countdown.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_tip_message"))).setText(message);
        mConfirm = findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_tip_confirm"));
        Button cancel = findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_tip_cancel"));
        // A null or empty confirmText keeps the layout's own label.
        if (confirmText != null && confirmText.length() > 0) mConfirm.setText(confirmText);
        // The base label is captured after any override, so each tick appends the seconds to it
        // instead of stacking them.
        mConfirmText = mConfirm.getText().toString();
        if (singleButton) {
            cancel.setVisibility(View.GONE);
        } else if (cancelText != null && cancelText.length() > 0) {
            cancel.setText(cancelText);
        }
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mListener != null) mListener.onClickCancel();
            }
        });
    }

    /** Shows the tip and confirms it by itself after totalMs, showing the seconds left every stepMs. */
    public void show(long totalMs, long stepMs) {
        show();
        mTimer = new CountDownTimer(totalMs, stepMs) {
            @Override
            public void onTick(long left) {
                // The seconds round up: left = 4001 ms shows (5), and left = 1000 ms shows (1).
                mConfirm.setText(mConfirmText + " (" + ((left + 999) / 1000) + ")");
            }

            @Override
            public void onFinish() {
                // The isShowing check keeps a tip that was dismissed some other way from
                // confirming late.
                if (isShowing()) confirm();
            }
        }.start();
    }

    private void confirm() {
        close();
        if (mListener != null) mListener.onClickConfirm();
    }

    private void close() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (isShowing()) dismiss();
    }
}
