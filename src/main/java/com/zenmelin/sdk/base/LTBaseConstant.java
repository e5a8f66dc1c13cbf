/*
 * Holds the base SDK's shared constants: server path fragments, key names for stored values,
 * manifest meta-data names, third-party login and bind action strings, platform id strings and
 * version strings. It also has two helpers that build device header strings from LTPhoneState.
 * Most fields are static final with constant initialisers, so the compiler copies their values
 * into any class that reads them. GWSDKVER, SDKVER and AccountLogin_Auth_Wait_time are plain
 * statics that can be reassigned at run time. GetHeaderCpuInfo caches its result in the private
 * HeaderCpuInfo field, while GetHeaderpuInfo rebuilds its string on each call.
 */
package com.zenmelin.sdk.base;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

public class LTBaseConstant {

    /**
     * The four SEND_CONTINUITY_STARTAPP_LOG values are 0, 1, 2 and 4. Each one shares its numeric
     * suffix with one of the login_day log keys below (2, 3, 7 and 15).
     */
    public static final int SEND_CONTINUITY_STARTAPP_LOG_2 = 0;
    public static final int SEND_CONTINUITY_STARTAPP_LOG_3 = 1;
    public static final int SEND_CONTINUITY_STARTAPP_LOG_7 = 2;
    public static final int SEND_CONTINUITY_STARTAPP_LOG_15 = 4;
    public static final String LTBASE_CONTINUITY_STARTAPP_LOG_2_LOGKEY = "login_day_2";
    public static final String LTBASE_CONTINUITY_STARTAPP_LOG_3_LOGKEY = "login_day_3";
    public static final String LTBASE_CONTINUITY_STARTAPP_LOG_7_LOGKEY = "login_day_7";
    public static final String LTBASE_CONTINUITY_STARTAPP_LOG_15_LOGKEY = "login_day_15";

    /**
     * These are plain string values, so any exact match on them depends on spelling and case, and
     * the case differs between entries (for example "TwitterLogin" against "appleLogin").
     */
    public static final String LTBASESDK_OVERSEA_SHOW_TapJoyAd_FunName = "LTBaseToTapJoyAd";
    public static final String LTBASESDK_OVERSEA_OPEN_NaverCafeHome_FunName = "LTBaseOpenNaverCafeHome";
    public static final String LTBASESDK_OVERSEA_OTHER_LOGIN_TwitterSign = "TwitterLogin";
    public static final String LTBASESDK_OVERSEA_OTHER_LOGIN_AppleSign = "appleLogin";
    public static final String LTBASESDK_OVERSEA_OTHER_BIND_TwitterSign = "TwitterBind";
    public static final String LTBASESDK_OVERSEA_OTHER_BIND_AppleSign = "appleBind";

    public static final String LTBASESDK_OVERSEA_OTHER_LOGIN_FACEBOOK = "FBLogin";
    public static final String LTBASESDK_OVERSEA_OTHER_BIND_FACEBOOK = "FBBind";

    public static final String LTBASESDK_OVERSEA_OTHER_LOGIN_GOOGLE = "GoogleLogin";
    public static final String LTBASESDK_OVERSEA_OTHER_BIND_GOOGLE = "GoogleBind";

    public static final String LTBASESDK_OVERSEA_OTHER_AUTHORIZE_APPLE= "appleAuthorize";

    public static final String LTBASESDK_OVERSEA_OTHER_BIND_HUAWEI ="HuaweiBind";
    public static final String LTBASESDK_OVERSEA_OTHER_LOGIN_HUAWEI = "HuaweiLogin";

    public static final String LTGAME_GSC_QUESTION_URL = "/api/sdk/question/link.htm";

    public static final String LTBASESDK_GSC_NOTICE_URL = "/api/sdk/notice/status.htm";
    public static final String LTBASESDK_GSC_NOTICE_GETACTIVITY_URL = "/api/sdk/inner/activity/get.htm";
    public static final String GAME_NOTICE_TYPE_ACTIVITY_KEY = "activity";
    public static final String GAME_NOTICE_TYPE_LOGIN_KEY ="login";
    public static final String LTGAME_GSC_NOTICE_URL = "/api/sdk/notice/list.htm";

    /**
     * GWSDKVER is not final, so it is read at run time and can be reassigned, unlike the final
     * constants around it.
     */
    public static  String GWSDKVER = "10050.003";

    /**
     * 获取配置文件
     * */
    public static final String SDKCFGNAME ="ltgame.cfg";
    public static final String SDKFLOATVIEWNAME ="floatingbar.cfg";
    public static final String SDKPROPCFG ="prop.cfg";
    /**
     * The array reference is final, but the array is public, so any class can still change its 29
     * elements.
     */
    public static final char[] KeyItem = new char[]{
            'a', 'c', 'e', 'g', 'i', 'k', 'm', 'o', 'q', 's', 'u', 'w', 'y',
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            '*', '#', '^', '&', '$', '@'};


    /**
     * SDKVERSIN is a compile-time constant with the same text as the mutable SDKVER below, so
     * reassigning SDKVER leaves SDKVERSIN unchanged.
     */
    public static final String SDKVERSIN ="2.3.6";

    public static final String File_ImplicitLogon_newver = "RandomDeviceId";

    public static final String LTLogTag = "LTBaseSDKLog";

    // 文件打开选择图片参数
    public static final int REQUEST_CODE_FILE_CHOOSER = 100000111;
    // 头部服务部参数
    public static final String PHONE_INFO_BASESIGN = "p_info_";
    /**
     * Each PHONE_INFO key is the shared prefix plus a fixed suffix, so PHONE_INFO_MAC is
     * "p_info_mac". Because only constants are joined, each key is still a compile-time constant.
     * A change to PHONE_INFO_BASESIGN reaches every key in this block only once the classes that
     * use them are recompiled.
     */
    public static final String PHONE_INFO_PHONEINFOJSON = PHONE_INFO_BASESIGN + "phoneinfojson";
    public static final String PHONE_INFO_ANDROIDID = PHONE_INFO_BASESIGN + "androidid";
    public static final String PHONE_INFO_MAC = PHONE_INFO_BASESIGN + "mac";
    public static final String PHONE_INFO_IMEI = PHONE_INFO_BASESIGN + "imei";
    public static final String PHONE_INFO_SIMTYPE = PHONE_INFO_BASESIGN + "simtype";
    public static final String PHONE_INFO_PHONENUM = PHONE_INFO_BASESIGN + "phonenum";
    public static final String PHONE_INFO_MODEL = PHONE_INFO_BASESIGN + "model";
    public static final String PHONE_INFO_ANDROID_VER = PHONE_INFO_BASESIGN + "androidversion";
    public static final String PHONE_INFO_FIRMWAREOS = PHONE_INFO_BASESIGN + "firmwareos";
    public static final String PHONE_INFO_DEVICETYPE = PHONE_INFO_BASESIGN + "devicetype";
    public static final String PHONE_INFO_CPUABI = PHONE_INFO_BASESIGN + "cpuabi";
    public static final String PHONE_INFO_CPUABILIST = PHONE_INFO_BASESIGN + "cpuabilist";
    public static final String PHONE_INFO_CPUINFO = PHONE_INFO_BASESIGN + "cpuinfo";
    public static final String PHONE_INFO_UA = PHONE_INFO_BASESIGN + "ua";
    public static final String PHONE_INFO_SERIAL = PHONE_INFO_BASESIGN + "serial";
    public static final String PHONE_INFO_SCREENSIZE = PHONE_INFO_BASESIGN + "screensize";
    public static final String PHONE_INFO_BRAND = PHONE_INFO_BASESIGN + "brand";
    public static final String PHONE_INFO_APKSIGNKEY = PHONE_INFO_BASESIGN + "apksignkey";

    public static final String PHONE_INFO_APKMD5 = PHONE_INFO_BASESIGN + "apkmd5";
    public static final String PHONE_INFO_HEADER_EXCODE = PHONE_INFO_BASESIGN + "excode";
    public static final String PHONE_INFO_ISEMULATOR =PHONE_INFO_BASESIGN + "isemulator";
    public static final String PHONE_INFO_OAID = PHONE_INFO_BASESIGN +"oaid";
    public static final String PHONE_INFO_UDID = PHONE_INFO_BASESIGN +"udid";
    public static final String PHONE_INFO_GOOGLEADID = PHONE_INFO_BASESIGN +"adid";
    /**
     * Cache for GetHeaderCpuInfo. The empty string means it has not been built yet, and it stays
     * empty after a failed build.
     */
    private static String HeaderCpuInfo = "";



    /**
     * Builds a pipe-joined string of total memory size, CPU count, maximum CPU frequency and CPU
     * name from LTPhoneState. With values 3900, 8, 2000 and "cpu" it returns "3900|8|2000|cpu".
     * Later calls return the cached text without querying LTPhoneState, as long as the cache is
     * not empty.
     */
    public static String GetHeaderCpuInfo() {
        if (LTSDKUtils.isEmpty(HeaderCpuInfo)) {
            String CPUName = LTPhoneState.getInstance().getCPUName();
            if (LTSDKUtils.isEmpty(CPUName)) {
                // An empty CPU name becomes "0", so the fourth field is never blank.
                CPUName = "0";
            }
            try {
                // If any getter throws, the assignment never happens. HeaderCpuInfo keeps its
                // empty value, this call returns "", and the next call tries again.
                HeaderCpuInfo = LTPhoneState.getInstance().getTotalMemorySize() + "|"
                        + LTPhoneState.getInstance().getCPUNumber() + "|"
                        + LTPhoneState.getInstance().getMaxCPUFreq() + "|" + CPUName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return HeaderCpuInfo;
    }

    /**
     * Returns "vendor|renderer|version" from LTPhoneState's GPU info. It returns an empty string
     * when that info is null or reading it throws. Nothing is cached, and getGpuInfo is called
     * again for each field, so the null check covers only its own call.
     */
    public static String GetHeaderpuInfo() {
        String info = "";
        if (LTPhoneState.getInstance().getGpuInfo() != null) {
            try {
                // info is set only after the whole string is built, so a failure part-way leaves
                // it empty rather than partial.
                info = LTPhoneState.getInstance().getGpuInfo().getGl_vendor() + "|"
                        + LTPhoneState.getInstance().getGpuInfo().getGl_renderer() + "|"
                        + LTPhoneState.getInstance().getGpuInfo().getGl_version();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return info;
    }

    // 下载安装界面地址
    public static final String PayUpgradeUrl = "/pcenter/upgrade";

    public static final String AccountUpgradeUrl = "/login/upgrade_tip";

    // 账号与第三方绑定
    public static final String userPlatformIdQQ = "0331";// 与设后台绑定描述对应
    /**
     * The platform ids are four-digit strings whose leading zero is part of the value, so parsing
     * them as numbers would lose it and break a text match.
     */
    public static final String userPlatformIdWEIBO = "0332";

    public static final String userPlatformIdFacebook = "0231";
    public static final String userPlatformIdHuawei = "0244";

    public static final String userPlatformIdGoogle = "0494";
    public static final String userPlatformIdAppleSign = "0493";

    public static final String userPlatformIdTwitter = "0507";

    public static final String userPlatformIdWECHAT = "0509";

    // 第三方登录
    public static final String LTBASESDK_THIRD_LOGIN_QQ = "QQ";
    public static final String LTBASESDK_THIRD_LOGIN_WEIBO = "Weibo";

    public static final String LTBASESDK_THIRD_LOGIN_WECHAT = "Wechat";

    public static final String AccountLoginUrl = "/login/login_first";
    public static final String AccountBindUrl = "/login/login_bindphone";
    public static final String AccountQuestionUrl = "/question/question_index";

    public static final String AccountSwittchLoginUrl = "/login/login_switch";
    /**
     * AccountIndex and UcenterMennu hold the same path, "/ucenter/menu".
     */
    public static final String AccountIndex = "/ucenter/menu";
    public static final String AccountPromptUrl = "/login/login_prompt";
    public static final String IdentityAuthUrl = "/login/identity_authentication";

    // 页面地址中的事件标记
    public static final String urlCloseAnchor = "event=close";
    /**
     * The other anchors are full key=value pairs, but this one ends in "=". The value that follows
     * it in a page address is therefore not part of the constant.
     */
    public static final String urlOpenBrowserAnchor = "event_open_browser=";
    public static final String urlOpenUrlAnchor = "event=openurl";
    public static final String urlagreementAnchor = "event=agreement";

    public static final String bUrl  = "/gameClient/main.do";
    /**
     * Unlike SDKVERSIN, this field is not final, so readers see whatever value was last assigned
     * at run time.
     */
    public static String SDKVER = "2.3.6" ;
    public static final String cdkPromptUrl = "/login/prompt_cdkey";
    public static final String bSearchOrders = "/search/searchOrders.do";

    /**
     * The role report types are 1 for login, 2 for register and 3 for logout, so 0 matches none of
     * them.
     */
    public static final int GAME_ROLE_TYPE_LOGIN =1;
    public static final int GAME_ROLE_TYPE_REGISTER = 2;

    public static final int GAME_ROLE_TYPE_LOGOUT = 3;

    public  static final String PcenterIndexUrl = "/pcenter/index";


    public static final String LTBase_SPKEY_Phone_MAC = "ltbase_phone_mac";
    public static final String LTBase_LoadChannelsSdkid = "LTBaseSDK_loadchannels_sdkid";


    public static final String LTBASESDK_META_DATA_OPENGLVERSION = "ltbase_OpenGlVER";
    public static final String LT_SP_KEY_AGREEMWNT_Status = "sp_agreement_status_Key";
    public static final String LT_SP_KEY_AGREEMWNT_Data = "sp_agreement_data_Key";
    public static final String LT_SP_KEY_AGREEMWNT_VERSION = "sp_agreement_version_Key";
    public static final String LT_STATISTICS_SDK_LOGDEVICEID = "lt_sdk_logdeviceid";
    public static final String LT_Channel_Extend_PrivacyData ="LT_Extend_PrivacyData";

    public static final String LT_SP_KEY_MarketingPurposes = "ltbase_sp_marketingPurposes_Key";
    public static final String LT_SP_KEY_PersonalizedDiscounts = "ltbase_sp_personalizedDiscounts_Key";
    public static final String LT_SP_KEY_AJUSTADID = "ltbase_sp_adjustadid_id_Key";
    public static final String LT_SP_KEY_APPSFLYERID = "ltbase_sp_appsflyer_id_Key";
    public static final String LT_SP_KEY_ZenmeLinID = "ltbase_sp_ZenmeLinID";

    public static final String LT_SP_KEY_OAID = "ltbase_sp_oaid_Key";
    public static final String LT_SP_KEY_ImplicitLogon = "ltbase_sp_ImplicitLogon";

    // 小限制
    public static final String limtErrorCode = "01020013";
    // 礼包码屏蔽渠道
    public static final int LOGIN_USER_LIMIT_CDK =3;

    public static final String LT_SP_KEY_STATISURL = "ltbase_sp_statisUrl";
    public static final String LT_SP_KEY_INITURL = "ltbase_sp_initUrl";

    public static final String UcenterMennu = "/ucenter/menu";
    public static final String SP_KEY_CDNPATHLIST = "sp_cdnPathlList_Key";
    public static final String UCENTER_PRIVACY_Url = "/ucenter/privacy";

    public static final String SD_Path ="/DCIM/data/ltsd/"; //只能统一，开发，测试，运营都一个

    //点击 隐私数据文字回调
    public static final String PRIVACY_PERSONAL_INFOLIST = "/ucenter/personal_infolist";
    public static final String LT_SP_KEY_LOGINNOTICE_VERSION = "sp_loginNotice_version_Key";
    public static final String PRIVACY_THIRD_INFOLIST = "/ucenter/third_infolist";
    public static final String experienceOverUrl = "/ucenter/experience_over";
    public static final String LTBASE_HK_SP_CONTINUITYSTARTAPP_DAY_KEY = "ltbase_hk_continuity_startAppDay_Key";
    public static final String LTBASE_HK_SP_CONTINUITYSTARTAPP_LOG_DAY_KEY = "ltbase_hk_continuitystartApp_LogDay_Key";
    public static final String LTBASE_HK_SP_STARTAPP_TIME_KEY = "ltbase_hk_startAppKey";

    public static final String LTBASESDK_META_DATA_IS_RepeatAgreementCallBack = "ltbase_isRepeatAgreementCallBack";
    public static final String LTBASESDK_META_DATA_localInit_agreement = "ltbase_localInit_agreement";
    public static final String LTBASESDK_META_DATA_Default_Locals_country ="ltbase_Default_Locals_country";
    public static final String LTBASESDK_META_DATA_Default_Locals_language ="ltbase_Default_Locals_language";
    public static final String LTBASESDK_META_DATA_SEND_ANALYTICS_CUSTOMAOS = "ltbase_send_analytics";
    public static final String LTBASESDK_META_DATA_ShowAutoLoginLoading = "ltbase_showloginloading";
    public static final String LTBASESDK_META_DATA_ShowAutoLoginStyle = "ltbase_showloginloadingstyle";

    public static final String LTBASESDK_META_DATA_ISAutoLoginUpgrade = "ltbase_isguestupgrade";


    public static final String LTBASESDK_SP_localInit_agreement_isagree = "ltbase_sp_localInitagreement_agreen";
    public static final String LTBASESDK_SP_saveOaid = "LTBASESAVEOAID";


    /**
     * The two loading style values are 0 for the default style and 1 for the global style; any
     * other value matches neither constant.
     */
    public static final int LOGINLOADING_STYLE_DEFAULT = 0;
    public static final int LOGINLOADING_STYLE_GLOBAl=1;
    public static final String LTBASESDK_SP_localInit_bytes_HumeChannelID ="ltbase_sp_bytes_HumeChannelID";

    public static final String LTBASESDK_OVERSEA_METADATA = "LTBaseIsOversea";

    public static final String LTBASESDK_CLEARSPDATA_METADATA = "LTBaseClearData";

    /**
     * This field is not final, so its default of 3000 can be changed at run time, and each reader
     * gets the current value.
     */
    public static int AccountLogin_Auth_Wait_time = 3000;

}
