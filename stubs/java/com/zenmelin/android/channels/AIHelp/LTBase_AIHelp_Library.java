// Stand-in for the AI-help customer-service plug-in (the outside AIHelp SDK can't be had): it keeps
// the user, language and the page last asked for, and reports that page as showing until destroyed.
package com.zenmelin.android.channels.AIHelp;

import android.app.Activity;
import android.content.res.Configuration;

import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpConversationConfig;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpInterface;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpMessageCountCallBack;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpOnNetworkCallback;

public class LTBase_AIHelp_Library implements LTBaseAIHelpInterface {
    public Activity activity;
    public String language, userId, logPath, pushToken, lastPage;

    private void show(String page) {
        lastPage = page;
    }

    public void LTAIHelpInit(String language) { this.language = language; }
    public void LTAIHelpShowConversation() { show("conversation"); }
    public void LTAIHelpShowConversation(LTBaseAIHelpConversationConfig config) { show("conversation"); }
    public void LTAIHelpShowAllFAQSections() { show("faq"); }
    public void LTAIHelpShowAllFAQSections(int showMoment, LTBaseAIHelpConversationConfig config) { show("faq"); }
    public void LTAIHelpShowFAQSection(String sectionId) { show("section:" + sectionId); }
    public void LTAIHelpShowFAQSection(String sectionId, int showMoment, LTBaseAIHelpConversationConfig config) { show("section:" + sectionId); }
    public void LTAIHelpShowSingleFAQ(String faqId) { show("faq:" + faqId); }
    public void LTAIHelpShowSingleFAQ(String faqId, int showMoment, LTBaseAIHelpConversationConfig config) { show("faq:" + faqId); }
    public void LTAIHelpShowOperation() { show("operation"); }
    public void LTAIHelpShowOperation(int entrance, String description, LTBaseAIHelpConversationConfig config) { show("operation"); }
    public void LTAIHelpResetUserInfo() { userId = null; }
    public void LTAIHelpUpdateUserInfo(String userID, String userName, String serverID, String serverName, String vipLevel, boolean paying, String extraInfo, int serverType) { userId = userID; }
    public void LTAIHelpUpdateSDKLanguage(String language) { this.language = language; }
    public void LTAIHelpSetPushTokenAndPlatform(String pushToken, int platform) { this.pushToken = pushToken; }
    public void LTAIHelpSetUploadLogPath(String filePath) { logPath = filePath; }
    public boolean LTAIHelpisAIHelpShowing() { return lastPage != null; }
    public void Init(Activity mActivity) { activity = mActivity; }
    public void Destroyed() { lastPage = null; }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onRestart() { }
    public void onConfigurationChanged(Configuration newConfig) { }
    /**
     * The callback is never called in this stub, so no unread count ever arrives; the AIHelp SDK
     * reports counts through it while polling.
     */
    public void LTAIHelpstartUnreadMessageCountPolling(LTBaseAIHelpMessageCountCallBack callback) { }
    public void LTAIHelpSetNetworkCheckHostAddress(String domainName, LTBaseAIHelpOnNetworkCallback back) { }
}
