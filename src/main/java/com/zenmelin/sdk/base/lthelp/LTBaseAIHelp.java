package com.zenmelin.sdk.base.lthelp;

import android.app.Activity;
import android.content.res.Configuration;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseParam;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Locale;

/**
 * This is a facade that logs each call and forwards it to the LTBaseAIHelpInterface obtained from
 * LTBaseAIHelpManage. No call here validates its arguments; values go through unchanged.
 */
public class LTBaseAIHelp {

    // 显示时机（ShowMoment）
    /**
     * 从不显示
     */
    public static final int MOMENT_NEVER = 1001;
    /**
     * 总是显示
     */
    public static final int MOMENT_ALWAYS = 1002;
    /**
     * 只在回答页显示
     */
    public static final int MOMENT_ONLY_IN_ANSWER_PAGE = 1003;
    /**
     * 用户标记回答无帮助后显示
     */
    public static final int MOMENT_AFTER_MARKING_UNHELPFUL = 1004;

    /**
     * 人工客服
     */
    public static final int INTENT_HUMAN_SUPPORT = 2;

    /**
     * 机器人客服
     */
    public static final int INTENT_BOT_SUPPORT = 1;

    // push平台（PushPlatform）
    /**
     * 使用苹果APNS推送
     * Use Apple APNS push
     */
    public static final int PUSH_PLATFORM_APNS = 1;

    /**
     * 使用 Fcm，Google推送
     * Use Fcm, Google push
     */
    public static final int PUSH_PLATFORM_FIREBASE = 2;

    /**
     * 使用极光推送
     * Use JPush Push
     */
    public static final int PUSH_PLATFORM_JPUSH = 3;

    /**
     * 使用个推推送
     * Use GeTui Push
     */
    public static final int PUSH_PLATFORM_GETUI = 4;

    /**
     * 使用华为服务推送
     * Use Huawei push
     */
    public static final int PUSH_PLATFORM_HUAWEI = 6;

    // 屏幕方向
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;
    public static final int ORIENTATION_SENSOR = 3;

    public static final String Log_Tag = "LTBaseAIHelp";

    private LTBaseAIHelpInterface mAIHelp_Base = null;
    private static volatile LTBaseAIHelp instance = null;

    /**
     * The instance is created lazily, so the first caller triggers the manager initialisation in
     * the constructor. The constructor is public, so a direct new bypasses this cache and
     * initialises the manager again.
     */
    public static LTBaseAIHelp getInstance() {

        if (instance == null) {
            synchronized (LTBaseAIHelp.class) {
                if (instance == null) {
                    instance = new LTBaseAIHelp();
                }
            }
        }
        return instance;
    }

    /**
     * Each construction re-runs init on the manager with whatever activity LTBaseDataCollector
     * holds at that moment. Build this only after that activity is set, because the manager is
     * initialised with it here.
     */
    public LTBaseAIHelp() {
        LTBaseAIHelpManage.getInstance();
        LTBaseAIHelpManage.getInstance().init(LTBaseDataCollector.getInstance().getmActivity());
        // The implementation is captured once, here. If the manager has none at this point,
        // mAIHelp_Base stays null, and every method of this instance silently does nothing apart
        // from logging.
        mAIHelp_Base = LTBaseAIHelpManage.getInstance().getAIHelp_Base();
    }

    /**
     * 初始化AIHelp SDK<br>
     * Initilize the AIHelp SDK
     * @param language 本地语言代码，例如：\"zh_cn\"、\"en\"Preferred language code to be defaulted at the start of AIHelp session, "zh_cn", "en"
     */
    public void LTAIHelpInit(final String language) {

        Logs.fi(Log_Tag, " LTBaseAIHelp start language:" + language);
        // The same null guard appears in every forwarding method. Without an implementation, calls
        // are dropped instead of throwing.
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpInit(language);
        }
    }


    /**
     * 进入AIHelp客户服务首页<br>
     * Present the AIHelp FAQ Page
     */
    public void LTAIHelpShowConversation() {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowConversation start ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowConversation();
        }
    }

    /**
     * 进入AIHelp客户服务首页<br>
     * Present the AIHelp FAQ Page
     */
    public void LTAIHelpShowConversation(LTBaseAIHelpConversationConfig config) {

        // A null config is logged as an empty string but is still forwarded as null, so the
        // implementation must accept it.
        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowConversation config " + (config == null ? "" : config.toString()));
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowConversation(config);
        }
    }

    /**
     * 展示所有FAQ Section内容。<br>
     * Open the FAQ Page to show all FAQ categories
     */
    public void LTAIHelpShowAllFAQSections() {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowAllFAQSections  ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowAllFAQSections();
        }
    }

    /**
     * 展示所有FAQ Section内容。<br>
     * Open the FAQ Page to show all FAQ categories
     *
     * @param ShowMoment 显示时机，取值为 {@link #MOMENT_NEVER}、{@link #MOMENT_ALWAYS}、
     *                   {@link #MOMENT_ONLY_IN_ANSWER_PAGE}、{@link #MOMENT_AFTER_MARKING_UNHELPFUL}
     */
    public void LTAIHelpShowAllFAQSections(int ShowMoment, LTBaseAIHelpConversationConfig config) {

        // ShowMoment is forwarded without a range check. Only the MOMENT_* values 1001 to 1004 are
        // documented as meaningful.
        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowAllFAQSections  ShowMoment:" + ShowMoment);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowAllFAQSections(ShowMoment, config);
        }
    }

    /**
     * 展示某个标签对应的FAQ Section内容。<br>
     * Show certain FAQ category with the provided ID.
     *
     * @param sectionId 指定的常见问题类型ID<br>
     *                  ID of the specific FAQ category to be displayed.
     */
    public void LTAIHelpShowFAQSection(final String sectionId) {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowFAQSection  sectionId:" + sectionId);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowFAQSection(sectionId);
        }
    }

    /**
     * 展示某个标签对应的FAQ Section内容。<br>
     * Show certain FAQ category with the provided ID.
     *
     * @param sectionId   指定的常见问题类型ID<br>
     *                    ID of the specific FAQ category to be displayed.
     * @param ShowMoment 显示时机，取值为 {@link #MOMENT_NEVER}、{@link #MOMENT_ALWAYS}、
     *                   {@link #MOMENT_ONLY_IN_ANSWER_PAGE}、{@link #MOMENT_AFTER_MARKING_UNHELPFUL}
     */
    public void LTAIHelpShowFAQSection(final String sectionId, int ShowMoment, LTBaseAIHelpConversationConfig config) {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowFAQSection  sectionId:" + sectionId + " ShowMoment:" + ShowMoment);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowFAQSection(sectionId, ShowMoment, config);
        }
    }

    /**
     * 展示某个FAQ Item内容。<br>
     * Opens the FAQ page and display a specific FAQ.
     *
     * @param faqId 问答内容ID<br>
     *              ID of the specific question to be displayed.
     */
    public void LTAIHelpShowSingleFAQ(final String faqId) {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowSingleFAQ  faqId:" + faqId);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowSingleFAQ(faqId);
        }
    }

    /**
     * 展示某个FAQ Item内容。<br>
     * Opens the FAQ page and display a specific FAQ.
     *
     * @param faqId      问答内容ID<br>
     *                   ID of the specific question to be displayed.
     * @param ShowMoment 显示时机，取值为 {@link #MOMENT_NEVER}、{@link #MOMENT_ALWAYS}、
     *                   {@link #MOMENT_ONLY_IN_ANSWER_PAGE}、{@link #MOMENT_AFTER_MARKING_UNHELPFUL}
     */
    public void LTAIHelpShowSingleFAQ(final String faqId, int ShowMoment, LTBaseAIHelpConversationConfig config) {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowSingleFAQ  faqId:" + faqId + " ShowMoment: " + ShowMoment);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowSingleFAQ(faqId, ShowMoment, config);
        }
    }

    /**
     * 展示运营界面
     */
    public void LTAIHelpShowOperation() {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowOperation ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowOperation();
        }
    }

    /**
     * 展示运营界面
     *
     * @param entrance    选中的索引
     * @param description 标题
     */
    public void LTAIHelpShowOperation(int entrance, String description, LTBaseAIHelpConversationConfig config) {

        // The log labels entrance as selectIndex and description as title. Search logs by those
        // labels, not by the parameter names.
        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpShowOperation  selectIndex:" + entrance + " title:" + description);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpShowOperation(entrance, description, config);
        }
    }

    /**
     * 重置AIHelp登录的用户信息
     */
    public void LTAIHelpResetUserInfo() {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpResetUserInfo ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpResetUserInfo();
        }
    }


    /**
     * 更新AIHelp登录的用户信息
     *
     * @param userID:用户ID
     * @param userName:用户昵称
     * @param serverID:区服ID
     * @param serverName:区服名称
     * @param vipLevel：用户VIP等级
     * @param Paying：用户是否付费
     * @param extraInfo：用户的额外信息
     */
    public void LTAIHelpUpdateUserInfo(String userID, String userName, String serverID, String serverName, String vipLevel, boolean Paying, String extraInfo, int serverType) {

        // Only userID, userName and serverID are written to the log. serverName, vipLevel, Paying,
        // extraInfo and serverType are forwarded but not logged.
        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpUpdateUserInfo roleID:" + userID + " roleName:" + userName + " serverID:" + serverID);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpUpdateUserInfo(userID, userName, serverID, serverName, vipLevel, Paying, extraInfo, serverType);
        }
    }

    /**
     * 更新 AIHelp SDK语言<br>
     * Update the preferred language code
     *
     * @param language 本地语言代码，例如：\"zh_cn\"、\"en\"Preferred language code to be defaulted at the start of AIHelp session, "zh_cn", "en"
     */
    public void LTAIHelpUpdateSDKLanguage(String language) {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpUpdateSDKLanguage language:" + language);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpUpdateSDKLanguage(language);
        }
    }

    /**
     * 直接上报pushToken给到AIHelp
     *
     * @param platform:对应多个push平台（PushPlatform）
     * @param pushToken:pushToken的值
     */
    public void LTAIHelpSetPushTokenAndPlatform(String pushToken, int platform) {

        // platform is expected to be one of the PUSH_PLATFORM_* values. These are not contiguous:
        // 5 is not defined, and HUAWEI is 6.
        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpSetPushTokenAndPlatform pushToken:" + pushToken + "  platform:" + platform);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpSetPushTokenAndPlatform(pushToken, platform);
        }
    }

    /**
     * 日志路径地址
     *
     * @param filePath 文件路径
     */
    public void LTAIHelpSetUploadLogPath(String filePath) {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpSetUploadLogPath path:" + filePath);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpSetUploadLogPath(filePath);
        }
    }

    /**
     * 当前是否已展示SDK界面
     */
    public boolean LTAIHelpisAIHelpShowing() {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpisAIHelpShowing ");
        if (null != mAIHelp_Base) {
            return mAIHelp_Base.LTAIHelpisAIHelpShowing();
        }
        // With no implementation, this reports that nothing is showing rather than failing.
        return false;
    }


    //------------------------------以下是AIHelp的生命周期---------------------------------------------

    /**
     * 生命周期：创建
     */
    public void Init(Activity mActivity) {

        // This is the create-lifecycle hook with the caller's activity. It is separate from the
        // manager init in the constructor, which uses the collector's activity.
        Logs.fi(Log_Tag, " LTBaseAIHelp Init ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.Init(mActivity);
        }
    }

    /**
     * 生命周期：销毁
     */
    public void Destroyed() {

        Logs.fi(Log_Tag, " LTBaseAIHelp Destroyed ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.Destroyed();
        }
    }


    /**
     * 生命周期：启动
     */
    public void onStart() {

        Logs.fi(Log_Tag, " LTBaseAIHelp onStart ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.onStart();
        }
    }


    /**
     * 生命周期：恢复可见
     */
    public void onResume() {

        Logs.fi(Log_Tag, " LTBaseAIHelp onResume ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.onResume();
        }
    }


    /**
     * 生命周期：暂停
     */
    public void onPause() {

        Logs.fi(Log_Tag, " LTBaseAIHelp onPause ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.onPause();
        }
    }


    /**
     * 生命周期：停止
     */
    public void onStop() {

        Logs.fi(Log_Tag, " LTBaseAIHelp onStop ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.onStop();
        }
    }

    /**
     * 生命周期：重启
     */
    public void onRestart() {

        Logs.fi(Log_Tag, " LTBaseAIHelp onRestart ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.onRestart();
        }
    }


    /**
     * 生命周期：配置变化
     */
    public void onConfigurationChanged(Configuration newConfig) {

        Logs.fi(Log_Tag, " LTBaseAIHelp onConfigurationChanged ");
        if (null != mAIHelp_Base) {
            mAIHelp_Base.onConfigurationChanged(newConfig);
        }
    }


    /**
     * 开始轮询客服未读消息数
     */
    public void LTAIHelpstartUnreadMessageCountPolling(LTBaseAIHelpMessageCountCallBack callback) {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpstartUnreadMessageCountPolling ");
        // The callback is handed over as is. Whether and how often it fires depends entirely on
        // the implementation, and nothing is called when none is present.
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpstartUnreadMessageCountPolling(callback);
        }
    }


    /**
     * 配置AIHelp网络检测域名
     */
    public void LTAIHelpSetNetworkCheckHostAddress(String domainName, LTBaseAIHelpOnNetworkCallback back) {

        Logs.fi(Log_Tag, " LTBaseAIHelp LTAIHelpSetNetworkCheckHostAddress hostAddress:" + domainName);
        if (null != mAIHelp_Base) {
            mAIHelp_Base.LTAIHelpSetNetworkCheckHostAddress(domainName, back);
        }
    }

    /**
     * 根据传入的地区枚举设置语言。
     */
    public void LTAIHelpUpdateLocale(Locale mLocale){

        // Locales are compared with ==, so only the exact constant objects from LTBaseParam match.
        // A Locale that is equal in value but built elsewhere falls through every branch. An
        // unmatched or null locale leaves the SDK language unchanged and logs nothing.
        if (LTBaseParam.LOCALE_English == mLocale) {
            LTAIHelpUpdateSDKLanguage("en");
        } else if (LTBaseParam.LOCALE_CHINESE == mLocale) {
            // The two Chinese locales map to region-qualified codes, zh_CN and zh_TW. All other
            // supported locales map to bare language codes.
            LTAIHelpUpdateSDKLanguage("zh_CN");
        } else if (LTBaseParam.LOCALE_TRADITIONAL_CHINESE == mLocale) {
            LTAIHelpUpdateSDKLanguage("zh_TW");
        }else if (LTBaseParam.LOCALE_ID == mLocale) {
            LTAIHelpUpdateSDKLanguage("id");
        } else if (LTBaseParam.LOCALE_TH == mLocale) {
            LTAIHelpUpdateSDKLanguage("th");
        }else if (LTBaseParam.LOCALE_DE == mLocale) {
            LTAIHelpUpdateSDKLanguage("de");
        } else if (LTBaseParam.LOCALE_RU == mLocale) {
            LTAIHelpUpdateSDKLanguage("ru");
        }else if (LTBaseParam.LOCALE_FR == mLocale) {
            LTAIHelpUpdateSDKLanguage("fr");
        } else if (LTBaseParam.LOCALE_ES == mLocale) {
            LTAIHelpUpdateSDKLanguage("es");
        }else if (LTBaseParam.LOCALE_IT == mLocale) {
            LTAIHelpUpdateSDKLanguage("it");
        } else if (LTBaseParam.LOCALE_PT == mLocale) {
            LTAIHelpUpdateSDKLanguage("pt");
        }
    }


}
