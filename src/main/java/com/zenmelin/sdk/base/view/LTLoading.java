/*
 * Keeps at most one loading dialog in a static field. show_Loading first dismisses any current
 * dialog through stop_Loading, then builds a transparent, title-less dialog from the
 * ltbase_loading layout, and stores it only after show returns. stop_Loading clears the field
 * before dismissing, so a repeated call finds nothing to close.
 */
package com.zenmelin.sdk.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/** The SDK's one loading dialog: a new show replaces the one shown, stop closes it. */
public class LTLoading {
    private static Dialog mDialog;

    public static void show_Loading(Context context, String text, boolean cancelable) {
        stop_Loading();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(context, LTRhelperUtil.getLayoutResIDByName(context, "ltbase_loading"), null);
            TextView textView = view.findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_loading_text"));
            textView.setText(text);
            // Null or empty text hides the label, so only the rest of the layout shows.
            textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            // An outside touch never closes it; the back key does only when cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            mDialog = dialog;
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "show_Loading e = " + e);
        }
    }

    public static void stop_Loading() {
        Dialog dialog = mDialog;
        mDialog = null;
        if (dialog == null) return;
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "stop_Loading e = " + e);
        }
    }
}
