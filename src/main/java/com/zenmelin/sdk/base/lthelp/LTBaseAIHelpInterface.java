/*
 * The implementing object comes from LTBaseAIHelpManage, which creates it through
 * Class.forName(...).newInstance(), so it needs an accessible no-argument constructor. Its members
 * fall into view entry points, user and language setters, listener registration and activity
 * lifecycle hooks forwarded by the host.
 */
package com.zenmelin.sdk.base.lthelp;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * What an AI-help customer-service plug-in implements; LTBaseAIHelp hands every call on to it.
 */
public interface LTBaseAIHelpInterface {
    void LTAIHelpInit(String language);

    void LTAIHelpShowConversation();

    void LTAIHelpShowConversation(LTBaseAIHelpConversationConfig config);

    void LTAIHelpShowAllFAQSections();

    void LTAIHelpShowAllFAQSections(int ShowMoment, LTBaseAIHelpConversationConfig config);

    void LTAIHelpShowFAQSection(String sectionId);

    void LTAIHelpShowFAQSection(String sectionId, int ShowMoment, LTBaseAIHelpConversationConfig config);

    void LTAIHelpShowSingleFAQ(String faqId);

    void LTAIHelpShowSingleFAQ(String faqId, int ShowMoment, LTBaseAIHelpConversationConfig config);

    void LTAIHelpShowOperation();

    void LTAIHelpShowOperation(int entrance, String description, LTBaseAIHelpConversationConfig config);

    void LTAIHelpResetUserInfo();

    /**
     * The arguments are positional, with several plain strings in a row, so callers must keep this
     * exact order.
     */
    void LTAIHelpUpdateUserInfo(String userID, String userName, String serverID, String serverName, String vipLevel, boolean Paying, String extraInfo, int serverType);

    void LTAIHelpUpdateSDKLanguage(String language);

    void LTAIHelpSetPushTokenAndPlatform(String pushToken, int platform);

    void LTAIHelpSetUploadLogPath(String filePath);

    /**
     * Tells callers whether the plug-in's UI is currently on screen.
     */
    boolean LTAIHelpisAIHelpShowing();

    /**
     * LTBaseAIHelpManage.init calls this each time it gets a non-null activity, so the same
     * instance can see Init more than once.
     */
    void Init(Activity mActivity);

    void Destroyed();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * The callback type declares no methods here; it is only passed through to the plug-in.
     */
    void LTAIHelpstartUnreadMessageCountPolling(LTBaseAIHelpMessageCountCallBack callback);

    /**
     * Like the message-count callback, this listener type declares no methods and is only handed
     * on.
     */
    void LTAIHelpSetNetworkCheckHostAddress(String domainName, LTBaseAIHelpOnNetworkCallback back);
}
