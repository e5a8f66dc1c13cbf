package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.view.View;

/**
 * The SDK's web view dialog for a given page (user agreement, questionnaire, customer service,
 * forum, pages a page asks to open). tabFlag shows the native close bar from the start.
 */
public class LTSpecifyingWebView extends LTJsWebviewBase {
    private final boolean mTabFlag;

    public LTSpecifyingWebView(Activity activity, boolean tabFlag) {
        this(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, tabFlag);
    }

    public LTSpecifyingWebView(Activity activity, int themeResId, boolean tabFlag) {
        super(activity, themeResId);
        mActivity = activity;
        mTabFlag = tabFlag;
    }

    @Override
    public void init() {
        super.init();
        setShowTitle(mTabFlag);
    }

    @Override
    public void setShowTitle(boolean bTitle) {
        if (mcloselayout != null) {
            mcloselayout.setVisibility(bTitle ? View.VISIBLE : View.GONE);
        }
    }
}
