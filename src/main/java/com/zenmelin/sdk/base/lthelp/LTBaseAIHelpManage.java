package com.zenmelin.sdk.base.lthelp;

import android.app.Activity;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Loads the AI-help plug-in by class name (it wraps the outside AI-help SDK) and hands it out;
 * null when the app ships none.
 */
public class LTBaseAIHelpManage {

    static final String AIHELP_CLASS = "com.zenmelin.android.channels.AIHelp.LTBase_AIHelp_Library";
    private static LTBaseAIHelpManage instance;
    private LTBaseAIHelpInterface mAIHelp_Base;

    public static synchronized LTBaseAIHelpManage getInstance() {
        if (instance == null) {
            instance = new LTBaseAIHelpManage();
        }
        return instance;
    }

    public void init(Activity activity) {
        if (mAIHelp_Base == null) {
            try {
                mAIHelp_Base = (LTBaseAIHelpInterface) Class.forName(AIHELP_CLASS).newInstance();
            } catch (Throwable e) {
                Logs.i("LTBaseAIHelp", "no AI-help plug-in: " + e);
                return;
            }
        }
        if (activity != null) {
            mAIHelp_Base.Init(activity);
        }
    }

    public LTBaseAIHelpInterface getAIHelp_Base() {
        return mAIHelp_Base;
    }
}
