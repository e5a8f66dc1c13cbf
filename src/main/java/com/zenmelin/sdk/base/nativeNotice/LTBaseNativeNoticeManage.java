/*
 * Fetches notices through LTBaseGameNotice and shows them in one dialog, with one tab per notice;
 * only the latest dialog is kept in mDialog, and a new one dismisses the old. load builds a
 * listener whose success path parses the list and calls show. Every other path ends in closed: a
 * failed fetch, a parse error, a finishing activity or a dismissed dialog. closed acts only for
 * the automatic variant, marking the login notice done and resuming the login flow stored in the
 * static ISPromptPostFlow.
 */
package com.zenmelin.sdk.base.nativeNotice;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGameNoticeListener;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.notice.LTBaseGameNotice;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's native notice dialog (layout ltbase_native_notice): login notices before login, on the
 * float bar and on the game's request, and activity notices. The automatic login-front notice parks
 * the login (ISPromptPostFlow 1 = login, 2 = switch account); closing it resumes that login.
 */
public class LTBaseNativeNoticeManage {
    private static LTBaseNativeNoticeManage instance;

    /** A login-front notice is under way (cleared by the login callbacks). */
    public static boolean ISPromptstart = false;
    /** The login flow waiting for the login-front notice: 1 login, 2 switch account, 0 none. */
    public static int ISPromptPostFlow = 0;

    /** 0 not shown yet, 1 showing, 2 done for this run. */
    private int mLoginNoticeStatus = 0;
    private Dialog mDialog;

    /**
     * Lazily creates the singleton; being synchronized, concurrent first calls still get one
     * shared instance.
     */
    public static synchronized LTBaseNativeNoticeManage getInstance() {
        if (instance == null) {
            instance = new LTBaseNativeNoticeManage();
        }
        return instance;
    }

    public int getLoginNoticeStatus() {
        return mLoginNoticeStatus;
    }

    /** Login-front notice: shown once, then the parked login goes on. */
    public void showAutomaticNotice() {
        // Set before the request goes out, so getLoginNoticeStatus reports 1 while the fetch is in
        // flight; closed later moves it to 2.
        ISPromptstart = true;
        mLoginNoticeStatus = 1;
        load(0, null, true);
    }

    public void showNotice() {
        load(0, null, false);
    }

    public void showNotice(String roleServerId) {
        load(0, roleServerId, false);
    }

    public void showGameNotice() {
        load(1, null, false);
    }

    /**
     * type 0 asks for login notices and 1 for activity notices; a null serverId lets
     * LTBaseGameNotice use the current role's server instead.
     */
    private void load(int type, String serverId, final boolean automatic) {
        // The activity is captured when the request starts; show checks that it is still alive
        // when the reply arrives.
        final Activity act = LTBaseDataCollector.getInstance().getmActivity();
        LTBaseGameNoticeListener listener = new LTBaseGameNoticeListener() {
            @Override
            public void getNoticeSuccess(int code, int dataSize, String data) {
                try {
                    // data is the notice list as a JSON string; a parse error or any exception
                    // thrown by show lands in the catch, so a parked login is still resumed.
                    show(act, new JSONArray(data), automatic);
                } catch (Exception e) {
                    Logs.e("LTBaseSDKLog", "LTBaseNativeNoticeManage show e = " + e);
                    closed(automatic);
                }
            }

            @Override
            public void getNoticeFail(int code) {
                Logs.i("LTBaseSDKLog", "LTBaseNativeNoticeManage no notice code = " + code);
                // code is NOTICE_FAIL (-1) when the request failed, NOTICE_EMPTY (-2) for an empty
                // list, or the server's status; each case ends the notice the same way.
                closed(automatic);
            }
        };
        if (serverId == null) {
            new LTBaseGameNotice(act).getGameNotice(type, listener);
        } else {
            new LTBaseGameNotice(act).getGameNotice(type, serverId, listener);
        }
    }

    private void show(Activity act, final JSONArray notices, final boolean automatic) {
        // No usable activity means no dialog, but closed still runs so a parked login is not left
        // waiting.
        if (act == null || act.isFinishing()) {
            closed(automatic);
            return;
        }
        // Dismissing the old dialog fires its own dismiss listener, which runs closed with that
        // dialog's automatic flag.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LTRhelperUtil.getLayoutResIDByName(act, "ltbase_native_notice"));
        dialog.setCanceledOnTouchOutside(false);
        final TextView title = dialog.findViewById(LTRhelperUtil.getIdResIDByName(act, "ltbase_notice_title"));
        final TextView content = dialog.findViewById(LTRhelperUtil.getIdResIDByName(act, "ltbase_notice_content"));
        LinearLayout tabs = dialog.findViewById(LTRhelperUtil.getIdResIDByName(act, "ltbase_notice_tabs"));
        Button close = dialog.findViewById(LTRhelperUtil.getIdResIDByName(act, "ltbase_notice_close"));
        // Each non-null array element becomes a tab whose click fills the title and renders
        // noticeContent as HTML; null elements are skipped.
        for (int i = 0; i < notices.length(); i++) {
            final JSONObject n = notices.optJSONObject(i);
            if (n == null) {
                continue;
            }
            Button tab = new Button(act);
            tab.setText(n.optString("noticeTitle"));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    title.setText(n.optString("noticeTitle"));
                    content.setText(Html.fromHtml(n.optString("noticeContent"), Html.FROM_HTML_MODE_LEGACY));
                }
            });
            tabs.addView(tab);
            // Element 0 is pre-selected; if element 0 is null it is skipped, so title and content
            // stay empty until a tab is tapped.
            if (i == 0) {
                tab.performClick();
            }
        }
        // The count includes null elements: with one notice the strip is hidden and the first
        // click has already filled the view; with two or more the tabs show.
        tabs.setVisibility(notices.length() > 1 ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Dismissal is the single exit path, whether from the close button or another dismissal;
        // it clears mDialog and ends the notice.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The dismiss callback can arrive after a newer dialog has been stored in mDialog;
                // the identity check keeps that newer reference.
                if (mDialog == dialog) {
                    mDialog = null;
                }
                closed(automatic);
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    /** The notice is over (closed or none to show): the automatic one resumes the parked login. */
    private void closed(boolean automatic) {
        if (!automatic) {
            return;
        }
        // Status becomes 2 even when no notice was shown, so the login notice counts as done for
        // the run.
        mLoginNoticeStatus = 2;
        // Read-and-reset, so the flow resumes once: with flow 2, LTAccountSwitchAccount runs, and
        // a later closed call finds 0 and starts nothing.
        int flow = ISPromptPostFlow;
        ISPromptPostFlow = 0;
        Logs.i("LTBaseSDKLog", "LTBaseNativeNoticeManage login notice over, flow = " + flow);
        if (flow == 1) {
            LTAccountEntry.getInstance().LTAccountLogin();
        } else if (flow == 2) {
            LTAccountEntry.getInstance().LTAccountSwitchAccount();
        }
    }
}
