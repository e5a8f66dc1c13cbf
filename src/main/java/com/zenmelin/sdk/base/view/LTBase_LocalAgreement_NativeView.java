package com.zenmelin.sdk.base.view;

import android.content.Context;

/** The privacy agreement asked before anything else starts, shown from the app's own text. */
public class LTBase_LocalAgreement_NativeView extends LTBase_LocalAgreement_View {

    public LTBase_LocalAgreement_NativeView(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void show_view(OnClickListener_Agreement listener) {
        setUp("ltbase_localagreement_native", listener);
        show();
    }
}
