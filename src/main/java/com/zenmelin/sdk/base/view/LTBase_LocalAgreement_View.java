/*
 * A non-cancelable dialog that shows the agreement layout, either native through the subclass or
 * loaded from a web page, and wires the agree and refuse buttons. setUp() must run before any
 * findViewById, since it installs the layout that holds those views. The owner activity set at
 * construction is the one closed on refusal.
 */
package com.zenmelin.sdk.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * The privacy agreement asked before anything else starts, shown from its web page. Agreeing
 * closes it and tells the listener true; refusing tells false and closes the activity, since
 * nothing may run without the agreement.
 */
public class LTBase_LocalAgreement_View extends Dialog {

    public interface OnClickListener_Agreement {
        void onClickConfirm(boolean isAgree);
    }

    public LTBase_LocalAgreement_View(Context context, int themeResId) {
        super(context, themeResId);
        // The back key and outside taps cannot close it, so the player has to choose.
        setCancelable(false);
        // With a non-activity context there is no owner, and refusing then closes only the dialog.
        if (context instanceof Activity) setOwnerActivity((Activity) context);
    }

    public void show_webview(String url, OnClickListener_Agreement listener) {
        setUp("ltbase_localagreement_web", listener);
        WebView webView = findViewById(LTRhelperUtil.getIdResIDByName(getContext(), "ltbase_agreement_webview"));
        // With a WebViewClient set, links inside the page load in this view instead of opening
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        show();
    }

    protected void setUp(String layout, final OnClickListener_Agreement listener) {
        Context context = getContext();
        setContentView(LTRhelperUtil.getLayoutResIDByName(context, layout));
        findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_agreement_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener may show its own dialogs.
                dismiss();
                if (listener != null) listener.onClickConfirm(true);
            }
        });
        findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_agreement_disagree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClickConfirm(false);
                // The activity is finished after the listener has heard false.
                Activity owner = getOwnerActivity();
                if (owner != null) owner.finish();
            }
        });
    }
}
