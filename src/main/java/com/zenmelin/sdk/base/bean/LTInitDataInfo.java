/*
 * Holds the configuration that the SDK's init request returns and turns that response's JSON text
 * into typed fields through praseToBaseInfo. Parsing first checks the response status, then
 * handles an optional limit block, which can stop parsing and show an exit dialog on the UI
 * thread. It then reads the server URLs and switches from initInfo, builds a set of page URLs from
 * one base address, and reads several optional blocks. Some values are also pushed into the
 * collector's local init data or written to the SP store, so the LTBaseDataCollector activity must
 * be set before parsing. Fields keep their defaults until a response supplies them: several string
 * switches default to "0" and adOpen to -1.
 */
package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder with no locking. praseToBaseInfo fills most fields in one pass, and getters
 * return whatever was last set by the parser or by a direct setter call.
 */
public class LTInitDataInfo implements Serializable {

    private String billingUrl;

    private String statisticsUrl;

    private String userCentreUrl;

    private String userCoreUrl;

    private String heartbeatUrl;

    private String heartbeatTime;

    private String mobileSwitch;

    private String emailSwitch;

    private String analysisAppinfoRes;

    /**
     * Stays "0" unless initInfo carries sdkLogSwitch. The raw string is kept as is.
     */
    private String logSwitch = "0";

    private boolean tipExitGame = false; // 是否拦截退出游戏

    private String tipExitGameText;

    /**
     * -1 means the response had no advertismentSwitch. A parsed value replaces it, so -1 and a
     * sent 0 can be told apart.
     */
    private int adOpen = -1;

    /**
     * Filled from data.sessionId on every parse that gets past the status and limit checks.
     */
    private String sessionId;

    private String personalCenterUrl;// 个人中心

    private String gscFrontUrl;

    /**
     * Int switches such as this one start at 0 and change only when their JSON block carries the
     * key. Their string values are parsed with Integer.parseInt.
     */
    private int noticeSwitch;
    private String noticeContent;

    private int activateCodeSwitch;

    private int openActivateWin;

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    private String noticeUrl;

    public String getActivateTokenId() {
        return activateTokenId;
    }

    public void setActivateTokenId(String activateTokenId) {
        this.activateTokenId = activateTokenId;
    }

    public String getActivateCode() {
        return activateCode;
    }

    public void setActivateCode(String activateCode) {
        this.activateCode = activateCode;
    }

    private String activateTokenId;
    private String activateCode;

    private int protocolSwitch;

    private int identityAuth;

    private int payIdentityAuth;

    private String accountIndex;

    private String accountLoginUrl;

    private String accountSwittchLoginUrl;

    private String accountBindUrl;

    private String accountUpgradeUrl;

    private String accountMenuUrl;

    private String accountPromptUrl;

    private String accountQuestionUrl;

    private String pcenterIndexUrl;

    private String pushServerUrl;

    private String identityAuthUrl;

    private String payUpgradeUrl;

    private String cdkPromptUrl;

    private String experienceOverUrl;

    public String getUcenterPrivacy() {
        return ucenterPrivacy;
    }

    public void setUcenterPrivacy(String ucenterPrivacy) {
        this.ucenterPrivacy = ucenterPrivacy;
    }

    private String ucenterPrivacy; //隐私协议

    /**
     * praseToBaseInfo fills this from initInfo's forceBindUIShowSwitch key, not from a key with
     * this field's name.
     */
    private String payUpgradeSwitch = "0";

    /**
     * Whole parsed response, stored before the status check. It is therefore kept even when
     * praseToBaseInfo later returns false, but not when the text is empty or fails to parse.
     */
    private JSONObject initNetRes;

    private String sandBoxSwitch = "0";

    private String forceTouristBindSwitch = "0";

    private String cdnPathList;

    /**
     * Raw string from initInfo.userVersion. praseToBaseInfo sets it to "2" when the key is absent.
     */
    private String userVersion;

    public String getGscFrontUrl() {
        return gscFrontUrl;
    }

    public void setGscFrontUrl(String gscFrontUrl) {
        this.gscFrontUrl = gscFrontUrl;
    }

    public String getBillingUrl() {
        return billingUrl;
    }

    public void setBillingUrl(String billingUrl) {
        this.billingUrl = billingUrl;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    public String getUserCentreUrl() {
        return userCentreUrl;
    }

    public void setUserCentreUrl(String userCentreUrl) {
        this.userCentreUrl = userCentreUrl;
    }

    public String getUserCoreUrl() {
        return userCoreUrl;
    }

    public void setUserCoreUrl(String userCoreUrl) {
        this.userCoreUrl = userCoreUrl;
    }

    public String getHeartbeatUrl() {
        return heartbeatUrl;
    }

    public void setHeartbeatUrl(String heartbeatUrl) {
        this.heartbeatUrl = heartbeatUrl;
    }

    public String getHeartbeatTime() {
        return heartbeatTime;
    }

    public void setHeartbeatTime(String heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    public String getMobileSwitch() {
        return mobileSwitch;
    }

    public void setMobileSwitch(String mobileSwitch) {
        this.mobileSwitch = mobileSwitch;
    }

    public String getEmailSwitch() {
        return emailSwitch;
    }

    public void setEmailSwitch(String emailSwitch) {
        this.emailSwitch = emailSwitch;
    }

    public String getAnalysisAppinfoRes() {
        return analysisAppinfoRes;
    }

    public void setAnalysisAppinfoRes(String analysisAppinfoRes) {
        this.analysisAppinfoRes = analysisAppinfoRes;
    }

    public String getLogSwitch() {
        return logSwitch;
    }

    public void setLogSwitch(String logSwitch) {
        this.logSwitch = logSwitch;
    }

    public boolean isTipExitGame() {
        return tipExitGame;
    }

    public void setTipExitGame(boolean tipExitGame) {
        this.tipExitGame = tipExitGame;
    }

    public String getTipExitGameText() {
        return tipExitGameText;
    }

    public void setTipExitGameText(String tipExitGameText) {
        this.tipExitGameText = tipExitGameText;
    }

    public int getAdOpen() {
        return adOpen;
    }

    public void setAdOpen(int adOpen) {
        this.adOpen = adOpen;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPersonalCenterUrl() {
        return personalCenterUrl;
    }

    public void setPersonalCenterUrl(String personalCenterUrl) {
        this.personalCenterUrl = personalCenterUrl;
    }

    public int getNoticeSwitch() {
        return noticeSwitch;
    }

    public void setNoticeSwitch(int noticeSwitch) {
        this.noticeSwitch = noticeSwitch;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public int getActivateCodeSwitch() {
        return activateCodeSwitch;
    }

    public void setActivateCodeSwitch(int activateCodeSwitch) {
        this.activateCodeSwitch = activateCodeSwitch;
    }

    public int getOpenActivateWin() {
        return openActivateWin;
    }

    public void setOpenActivateWin(int openActivateWin) {
        this.openActivateWin = openActivateWin;
    }

    public int getProtocolSwitch() {
        return protocolSwitch;
    }

    public void setProtocolSwitch(int protocolSwitch) {
        this.protocolSwitch = protocolSwitch;
    }

    public int getIdentityAuth() {
        return this.identityAuth;
    }

    public void setIdentityAuth(int identityAuth) {
        this.identityAuth = identityAuth;
    }

    public int getPayIdentityAuth() {
        return payIdentityAuth;
    }

    public void setPayIdentityAuth(int payIdentityAuth) {
        this.payIdentityAuth = payIdentityAuth;
    }

    public String getAccountIndex() {
        return accountIndex;
    }

    public void setAccountIndex(String accountIndex) {
        this.accountIndex = accountIndex;
    }

    private String sdkPageUrl;

    public String getSdkPageUrl() {
        return sdkPageUrl;
    }

    public void setSdkPageUrl(String sdkPageUrl) {
        this.sdkPageUrl = sdkPageUrl;
    }

    public String getAccountLoginUrl() {
        return accountLoginUrl;
    }

    public void setAccountLoginUrl(String accountLoginUrl) {
        this.accountLoginUrl = accountLoginUrl;
    }

    public String getAccountSwittchLoginUrl() {
        return accountSwittchLoginUrl;
    }

    public void setAccountSwittchLoginUrl(String accountSwittchLoginUrl) {
        this.accountSwittchLoginUrl = accountSwittchLoginUrl;
    }

    public String getAccountBindUrl() {
        return accountBindUrl;
    }

    public void setAccountBindUrl(String accountBindUrl) {
        this.accountBindUrl = accountBindUrl;
    }

    public String getAccountUpgradeUrl() {
        return accountUpgradeUrl;
    }

    public void setAccountUpgradeUrl(String accountUpgradeUrl) {
        this.accountUpgradeUrl = accountUpgradeUrl;
    }

    public String getAccountMenuUrl() {
        return accountMenuUrl;
    }

    public void setAccountMenuUrl(String accountMenuUrl) {
        this.accountMenuUrl = accountMenuUrl;
    }

    public String getAccountPromptUrl() {
        return accountPromptUrl;
    }

    public void setAccountPromptUrl(String accountPromptUrl) {
        this.accountPromptUrl = accountPromptUrl;
    }

    public String getAccountQuestionUrl() {
        return accountQuestionUrl;
    }

    public void setAccountQuestionUrl(String accountQuestionUrl) {
        this.accountQuestionUrl = accountQuestionUrl;
    }

    public String getPcenterIndexUrl() {
        return pcenterIndexUrl;
    }

    public void setPcenterIndexUrl(String pcenterIndexUrl) {
        this.pcenterIndexUrl = pcenterIndexUrl;
    }

    public String getPushServerUrl() {
        return pushServerUrl;
    }

    public void setPushServerUrl(String pushServerUrl) {
        this.pushServerUrl = pushServerUrl;
    }

    public String getIdentityAuthUrl() {
        return identityAuthUrl;
    }

    public void setIdentityAuthUrl(String identityAuthUrl) {
        this.identityAuthUrl = identityAuthUrl;
    }

    public String getPayUpgradeUrl() {
        return payUpgradeUrl;
    }

    public void setPayUpgradeUrl(String payUpgradeUrl) {
        this.payUpgradeUrl = payUpgradeUrl;
    }

    public String getPayUpgradeSwitch() {
        return payUpgradeSwitch;
    }

    public void setPayUpgradeSwitch(String payUpgradeSwitch) {
        this.payUpgradeSwitch = payUpgradeSwitch;
    }

    public String getCdkPromptUrl() {
        return cdkPromptUrl;
    }

    public void setCdkPromptUrl(String cdkPromptUrl) {
        this.cdkPromptUrl = cdkPromptUrl;
    }

    public JSONObject getInitNetRes() {
        return initNetRes;
    }

    public void setInitNetRes(JSONObject initNetRes) {
        this.initNetRes = initNetRes;
    }

    public String getSandBoxSwitch() {
        return this.sandBoxSwitch;
    }

    public void setSandBoxSwitch(String sandBoxSwitch) {
        this.sandBoxSwitch = sandBoxSwitch;
    }

    public String getForceTouristBindSwitch() {
        return forceTouristBindSwitch;
    }

    public void setForceTouristBindSwitch(String forceTouristBindSwitch) {
        this.forceTouristBindSwitch = forceTouristBindSwitch;
    }

	public void setUserVersion(String userVersion){
		this.userVersion = userVersion;
	}

	public String getUserVersion(){
		return this.userVersion;
	}

    /**
     * Falls back to 2 when userVersion is empty per LTSDKUtils.isEmpty, matching the parser's
     * default. Otherwise it parses the string, so "3" gives 3 and a non-numeric value throws
     * NumberFormatException.
     */
    public int getUserVersionInteger(){
        return LTSDKUtils.isEmpty(userVersion)?2:Integer.parseInt(this.userVersion);
    }

    /**
     * Returns true only when the text parses, status is "1", the limit block does not block login,
     * and the required keys data and initInfo exist. Any JSONException from a missing required key
     * or malformed text is caught and gives false, with fields set so far left in place.
     */
    public boolean praseToBaseInfo(String info) {
        // Null or empty input returns before anything is stored, so earlier values stay intact.
        if (info == null || info.length() <= 0) {
            return false;
        }

        try {
            // The JSONObject constructor throws JSONException for malformed text, and the catch
            // below turns that into false.
            JSONObject json = new JSONObject(info);
            setInitNetRes(json);

            // getString throws when a key is missing, so both errorCode and status must be present
            // even on success.
            final String errorCode = json.getString("errorCode");
            final String status = json.getString("status");
            // Any status other than the string "1" logs the status and code and stops. Only
            // initNetRes has been updated at that point.
            if (!"1".equals(status)) {
                Logs.i("LTBaseSDKLog", "praseToBaseInfo is status = "+ status +" errorCode = " + errorCode);
                return false;
            }

            JSONObject data = json.getJSONObject("data");
            // 是否被限制，是否拦截退出游戏
            if (data.has("limit")) {
                // isLimit "1" records the tip text and lets parsing continue. "2" also shows a
                // dialog and aborts. Any other value leaves tipExitGame as it was.
                JSONObject limit = data.getJSONObject("limit");
                setIsLimit(LTSDKUtils.getJsonString(limit, "isLimit"));

                // With "1" the session stays usable, and tipExitGame plus its text are kept for
                // later use.
                if("1".equals(getIsLimit())) {
                    setTipExitGame(true);
                    setTipExitGameText(LTSDKUtils.getJsonString(limit, "limitDesc")); // 限制提示语
                }  else if("2".equals(getIsLimit())) { // 完全限制登录，弹窗提示
                    setTipExitGame(true);
                    setTipExitGameText(LTSDKUtils.getJsonString(limit, "limitDesc")); // 限制提示语

                    // 限制登录
                    LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog must be created on the UI thread because parsing may run
                            // elsewhere. getmActivity() must be non-null here.
                            showLimtTip();
                        }
                    });
                    // Returning here skips every field below, so URLs and sessionId keep their
                    // previous values while the dialog leads to exitGame.
                    return false;
                }
            }

            final String sessionId = LTSDKUtils.getJsonString(data, "sessionId");
            setSessionId(sessionId);
            // initInfo
            JSONObject initInfo = data.getJSONObject("initInfo");
            // The full, unsplit entry string is kept in userCentreUrl and persisted below.
            setUserCentreUrl(LTSDKUtils.getJsonString(initInfo, "ucenterEntryUrl"));

            // The entry value may list several addresses joined by '|'. split takes a regex, so
            // the bar is escaped. For example, "a|b" becomes ["a", "b"] in the local init data.
            LTBaseDataCollector.getInstance().getLocalInitData().setInitUrl(LTSDKUtils.getJsonString(initInfo, "ucenterEntryUrl").split("\\|"));
            // Persisted under ltbase_sp_initUrl so later code can read the entry list from the SP
            // store.
            setInitUrlSave("ltbase_sp_initUrl", getUserCentreUrl());

            setUserCoreUrl(LTSDKUtils.getJsonString(initInfo, "ucenterCoreUrl"));
            setHeartbeatUrl(LTSDKUtils.getJsonString(initInfo, "ucenterHeartbeatUrl"));
            setBillingUrl(LTSDKUtils.getJsonString(initInfo, "bcenterUrl"));

            // The statistics URL goes to three places: this object, the collector's local init
            // data and the SP key ltbase_sp_statisUrl.
            setStatisticsUrl(LTSDKUtils.getJsonString(initInfo, "statisUrl"));
            LTBaseDataCollector.getInstance().getLocalInitData().setStatisticsUrl(LTSDKUtils.getJsonString(initInfo, "statisUrl"));
            setInitUrlSave("ltbase_sp_statisUrl", getStatisticsUrl());

            // Interval kept as the raw string. Converting it is left to whoever reads it.
            setHeartbeatTime(LTSDKUtils.getJsonString(initInfo, "heartBeatInterval"));

            //日志开关
            if (initInfo.has("sdkLogSwitch")) {
                // Optional switches like this are copied only when present, so absent keys keep
                // their defaults.
                setLogSwitch(initInfo.getString("sdkLogSwitch"));
            }

            //协议开关
            if (initInfo.has("protocolSwitch")) {
                // protocolSwitch arrives as a string and is converted to int here.
                setProtocolSwitch(Integer.parseInt(initInfo.getString("protocolSwitch")));
            }

            //广告开关
            if (initInfo.has("advertismentSwitch")) {
                setAdOpen(Integer.parseInt(initInfo.getString("advertismentSwitch")));
            }
            setPushServerUrl(LTSDKUtils.getJsonString(initInfo, "pushServerUrl"));
            // This value from initInfo is replaced further down by the page-based
            // identity_authentication URL, so it does not survive a successful parse.
            setIdentityAuthUrl(LTSDKUtils.getJsonString(initInfo, "identityAuthUrl"));

            // The notice block is optional. content is read through getJsonString whether or not
            // switch is present.
            if (data.has("notice")) {
                JSONObject notice = data.getJSONObject("notice");
                if (notice.has("switch")) {
                    setNoticeSwitch(Integer.parseInt(notice.getString("switch")));
                }
                setNoticeContent(LTSDKUtils.getJsonString(notice, "content"));
            }

            // Activation settings are optional. Each sub-key is parsed to int only when present.
            if (data.has("activateCode")) {
                JSONObject activateCode = data.getJSONObject("activateCode");
                if (activateCode.has("switch")) {
                    setActivateCodeSwitch(Integer.parseInt(activateCode.getString("switch")));
                }
                if(activateCode.has("openActivateWin")){
                    Logs.i("LTBaseSDKLog"," praseToBaseInfo openActivateWin = ");
                    setOpenActivateWin(Integer.parseInt(activateCode.getString("openActivateWin")));
                }
            }
            // Identity checks for login and for payment come from the optional security block and
            // are stored as ints.
            if (data.has("security")) {
                JSONObject security = data.getJSONObject("security");
                if(security.has("identityAuth")){
                    setIdentityAuth(Integer.parseInt(security.getString("identityAuth")));
                }
                if(security.has("payIdentityAuth")){
                    setPayIdentityAuth(Integer.parseInt(security.getString("payIdentityAuth")));
                }
            }
            // The following initInfo keys are optional strings that replace the field defaults
            // only when sent.
            if (initInfo.has("gscFrontUrl")) {
                setGscFrontUrl(initInfo.getString("gscFrontUrl"));
            }

            if (initInfo.has("forceBindUIShowSwitch")) {
                setPayUpgradeSwitch(initInfo.getString("forceBindUIShowSwitch"));
            }

            if (initInfo.has("sandBoxSwitch")) {
                setSandBoxSwitch(initInfo.getString("sandBoxSwitch"));
            }

            if (initInfo.has("forceTouristBindSwitch")) {
                setForceTouristBindSwitch(initInfo.getString("forceTouristBindSwitch"));
            }

            // The base defaults to "", so without sdkPageUrl every derived URL becomes a bare
            // route such as "/login/login_first".
            String sdkPageUrl = "";

            if (initInfo.has("sdkPageUrl")) {
              sdkPageUrl = initInfo.getString("sdkPageUrl");
            }

            // Each page URL is the base plus a fixed route. A base ending in "#" yields
            // "<base>#/login/login_first" for the first-login page.
            setSdkPageUrl(sdkPageUrl);
            setAccountLoginUrl(sdkPageUrl + "/login/login_first");
            setAccountSwittchLoginUrl(sdkPageUrl + "/login/login_switch");
            setAccountUpgradeUrl(sdkPageUrl + "/login/upgrade_tip");
            setAccountBindUrl(sdkPageUrl + "/login/login_bindphone");
            setAccountPromptUrl(sdkPageUrl + "/login/login_prompt");
            setPcenterIndexUrl(sdkPageUrl + "/pcenter/index");
            setAccountMenuUrl(sdkPageUrl + "/ucenter/menu");
            setAccountIndex(sdkPageUrl + "/ucenter/index");
            setAccountQuestionUrl(sdkPageUrl + "/question/question_index");
            setIdentityAuthUrl(sdkPageUrl + "/login/identity_authentication");
            setPayUpgradeUrl(sdkPageUrl + "/pcenter/upgrade");
            setCdkPromptUrl(sdkPageUrl + "/login/prompt_cdkey");
            setExperienceOverUrl(sdkPageUrl + "/ucenter/experience_over");
            setUcenterPrivacy(sdkPageUrl + "/ucenter/privacy");
            setPersonalInfolistUrl(sdkPageUrl + "/ucenter/personal_infolist");
            setThirdInfolist(sdkPageUrl + "/ucenter/third_infolist");

            // The default "2" matches the fallback in getUserVersionInteger.
            if (initInfo.has("userVersion")) {
				setUserVersion(initInfo.getString("userVersion"));
			} else {
				setUserVersion("2");
			}

            // gameInfo is read from the top-level response, not from data. When it is missing, a
            // fixed built-in string is stored instead.
            if (json.has("gameInfo")) {
                setAnalysisAppinfoRes(json.getString("gameInfo"));
            } else {
                setAnalysisAppinfoRes("C77F3080820ED95B136FCE2DFE7EF088CCD80ECC2730B0A4F84FFA720E36184914F76CBD64338BA38AC5BF60840888CE8E19CAF00F132D43");
            }

            // The whole cdn object is kept as its JSON text and saved to the SP store. Without the
            // block, cdnPathList and the SP entry keep their earlier values.
            if(data.has("cdn")) {
                JSONObject cdn = data.getJSONObject("cdn");
                setCdnPathList(cdn.toString());
                LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "sp_cdnPathlList_Key", getCdnPathList());
            }
            // Agreement switch and version both default to "0" and are updated one by one when
            // present.
            if(data.has("agreement")) {
                JSONObject agreement = data.getJSONObject("agreement");
                if (agreement.has("switch")) {
                    setAgreementSwitch(agreement.getString("switch"));
                }
                if(agreement.has("version")) {
                    setAgreementVersion(agreement.getString("version"));
                }
            }

            // InitIP comes from data.ip first. If ipInfo.ip is also sent, it is read afterwards
            // and wins.
            if(data.has("ip")) {
                setInitIP(data.getString("ip"));
            }
            if(data.has("ipInfo")) {
                JSONObject ipInfo = data.getJSONObject("ipInfo");
                if(ipInfo.has("ip")) {
                    setInitIP(ipInfo.getString("ip"));
                }
                if(ipInfo.has("locationCountry")) {
                    setLocationCountry(ipInfo.getString("locationCountry"));
                }
                if(ipInfo.has("locationProvince")) {
                    setLocationProvince(ipInfo.getString("locationProvince"));
                }
            }

            // customerServiceSwitch is stored in the float_customer field.
            if(initInfo.has("customerServiceSwitch")) {
                setFloat_customer(initInfo.getString("customerServiceSwitch"));
            }

            if(initInfo.has("scanCodeSwitch")) {
                setScanCodeSwitch(initInfo.getString("scanCodeSwitch"));
            }

            // Either branch writes the id back to SP through setZenmelinIdSave. When the response
            // omits it, the stored value, or an empty string if none was stored, is saved again.
            if(data.has("zenmelinId")) {  // 返回值为准
                setZenmelinIdSave(data.getString("zenmelinId"));
            } else {  // 用SP值为准
                setZenmelinIdSave((String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_ZenmeLinID", ""));
            }
            // Reached only after every required key was read. zenmelinId has already been written
            // to the SP store by then.
            return true;
        }catch (JSONException e){
            // Any JSONException, whether from a missing required key or a wrong type, ends here.
            // Fields assigned before the failure keep their new values.
            e.printStackTrace();
            Logs.i("LTBaseSDKLog", "praseToBaseInfo is error, e == " + e);
            return false;
        }
    }

    /**
     * Sets the statistics URL and the page URLs from fixed hosts instead of from a response. It
     * covers the same routes as praseToBaseInfo except experienceOverUrl, which it leaves
     * unchanged, and it writes nothing to the SP store.
     */
    private void setlocation_url() {
        String channel_id = LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()
                +LTBaseDataCollector.getInstance().getLocalInitData().getChannelId()
                +LTBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId()
                +LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId();
        // The fixed statistics address is set only on this object, not in the local init data or
        // the SP store.
        setStatisticsUrl("https://log.sdk.example/logreceiver/receiver");

        setSdkPageUrl("http://page.sdk.example/sdk3.0/build/index.html#");
        setAccountLoginUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/login/login_first");
        setAccountSwittchLoginUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/login/login_switch");
        setAccountUpgradeUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/login/upgrade_tip");
        setAccountBindUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/login/login_bindphone");
        setAccountPromptUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/login/login_prompt");
        setPcenterIndexUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/pcenter/index");
        setAccountMenuUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/ucenter/menu");
        setAccountIndex("http://page.sdk.example/sdk3.0/build/index.html#" + "/ucenter/index");
        setAccountQuestionUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/question/question_index");
        setIdentityAuthUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/login/identity_authentication");
        setPayUpgradeUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/pcenter/upgrade");
        setCdkPromptUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/login/prompt_cdkey");
        setUcenterPrivacy("http://page.sdk.example/sdk3.0/build/index.html#" + "/ucenter/privacy");
        setPersonalInfolistUrl("http://page.sdk.example/sdk3.0/build/index.html#" + "/ucenter/personal_infolist");
        setThirdInfolist("http://page.sdk.example/sdk3.0/build/index.html#" + "/ucenter/third_infolist");
    }

    public String getExperienceOverUrl() {
        return experienceOverUrl;
    }

    public void setExperienceOverUrl(String experienceOverUrl) {
        this.experienceOverUrl = experienceOverUrl;
    }

    public String getCdnPathList() {
        return cdnPathList;
    }

    public void setCdnPathList(String cdnPathList) {
        this.cdnPathList = cdnPathList;
    }

    /**
     * Both agreement values default to "0" until an agreement block supplies them.
     */
    private String agreementSwitch = "0";

    private String agreementVersion = "0";

    /**
     * Client IP reported by the init response. An ipInfo.ip value overrides a top-level data.ip.
     */
    private String InitIP;

    /**
     * Holds initInfo's customerServiceSwitch value as a raw string.
     */
    private String float_customer;

    private String locationCountry;  // 国家

    private String locationProvince; // 省份

    /**
     * Value "1" marks a limited account whose exit is intercepted, and "2" blocks login. Default
     * "0" means no limit.
     */
    private String isLimit = "0";  // 是否被限制 默认不限制

    private String scanCodeSwitch; // 扫码开关

    /**
     * Kept in step with the SP key ltbase_sp_ZenmeLinID whenever setZenmelinIdSave is used.
     */
    private String zenmelinId; //用户唯一标识

    public String getAgreementSwitch() {
        return agreementSwitch;
    }

    public void setAgreementSwitch(String agreementSwitch) {
        this.agreementSwitch = agreementSwitch;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public void setAgreementVersion(String agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    @Override
    public String toString() {
        // Prints every field, including sessionId and the full raw response held in initNetRes, so
        // any log of this string carries the whole response.
        return "LTInitDataInfo{" +
                "billingUrl='" + billingUrl + '\'' +
                ", statisticsUrl='" + statisticsUrl + '\'' +
                ", userCentreUrl='" + userCentreUrl + '\'' +
                ", userCoreUrl='" + userCoreUrl + '\'' +
                ", heartbeatUrl='" + heartbeatUrl + '\'' +
                ", heartbeatTime='" + heartbeatTime + '\'' +
                ", mobileSwitch='" + mobileSwitch + '\'' +
                ", emailSwitch='" + emailSwitch + '\'' +
                ", analysisAppinfoRes='" + analysisAppinfoRes + '\'' +
                ", logSwitch='" + logSwitch + '\'' +
                ", tipExitGame=" + tipExitGame +
                ", tipExitGameText='" + tipExitGameText + '\'' +
                ", adOpen=" + adOpen +
                ", sessionId='" + sessionId + '\'' +
                ", personalCenterUrl='" + personalCenterUrl + '\'' +
                ", gscFrontUrl='" + gscFrontUrl + '\'' +
                ", noticeSwitch=" + noticeSwitch +
                ", noticeContent='" + noticeContent + '\'' +
                ", activateCodeSwitch=" + activateCodeSwitch +
                ", openActivateWin=" + openActivateWin +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", activateTokenId='" + activateTokenId + '\'' +
                ", activateCode='" + activateCode + '\'' +
                ", protocolSwitch=" + protocolSwitch +
                ", identityAuth=" + identityAuth +
                ", payIdentityAuth=" + payIdentityAuth +
                ", accountIndex='" + accountIndex + '\'' +
                ", accountLoginUrl='" + accountLoginUrl + '\'' +
                ", accountSwittchLoginUrl='" + accountSwittchLoginUrl + '\'' +
                ", accountBindUrl='" + accountBindUrl + '\'' +
                ", accountUpgradeUrl='" + accountUpgradeUrl + '\'' +
                ", accountMenuUrl='" + accountMenuUrl + '\'' +
                ", accountPromptUrl='" + accountPromptUrl + '\'' +
                ", accountQuestionUrl='" + accountQuestionUrl + '\'' +
                ", pcenterIndexUrl='" + pcenterIndexUrl + '\'' +
                ", pushServerUrl='" + pushServerUrl + '\'' +
                ", identityAuthUrl='" + identityAuthUrl + '\'' +
                ", payUpgradeUrl='" + payUpgradeUrl + '\'' +
                ", cdkPromptUrl='" + cdkPromptUrl + '\'' +
                ", experienceOverUrl='" + experienceOverUrl + '\'' +
                ", ucenterPrivacy='" + ucenterPrivacy + '\'' +
                ", payUpgradeSwitch='" + payUpgradeSwitch + '\'' +
                ", initNetRes=" + initNetRes +
                ", sandBoxSwitch='" + sandBoxSwitch + '\'' +
                ", forceTouristBindSwitch='" + forceTouristBindSwitch + '\'' +
                ", cdnPathList='" + cdnPathList + '\'' +
                ", userVersion='" + userVersion + '\'' +
                ", agreementSwitch='" + agreementSwitch + '\'' +
                ", agreementVersion='" + agreementVersion + '\'' +
                ", InitIP = '" + InitIP + '\'' +
                ", float_customer='" + float_customer + '\'' +
                ", locationCountry='" + locationCountry + '\'' +
                ", locationProvince='" + locationProvince + '\'' +
                ", isLimit='" + isLimit + '\'' +
                ", scanCodeSwitch='" + scanCodeSwitch + '\'' +
                ", zenmelinId'" + zenmelinId + '\'' +
                '}';
    }

    public String getInitIP() {
        return InitIP;
    }

    public void setInitIP(String InitIP) {
        this.InitIP = InitIP;
    }

    public String getLocationCountry() {
        return locationCountry;
    }

    public void setLocationCountry(String locationCountry) {
        this.locationCountry = locationCountry;
    }

    public String getLocationProvince() {
        return locationProvince;
    }

    public void setLocationProvince(String locationProvince) {
        this.locationProvince = locationProvince;
    }

    public String getFloat_customer() {
        return float_customer;
    }

    public void setFloat_customer(String float_customer) {
        this.float_customer = float_customer;
    }

    public String getScanCodeSwitch() {
        return scanCodeSwitch;
    }

    public void setScanCodeSwitch(String scanCodeSwitch) {
        this.scanCodeSwitch = scanCodeSwitch;
    }

    /**
     * Set only from the limit block in praseToBaseInfo. Its value picks between the continue and
     * abort branches there.
     */
    public void setIsLimit(String isLimit) {
        this.isLimit = isLimit;
    }

    public String getIsLimit() {
        return isLimit;
    }

    /**
     * 弹窗显示限制提示语，确认后退出游戏
     */
    private void showLimtTip() {
        // The dialog shows tipExitGameText as read at display time and uses the
        // ltbase_dialog_confirm string resource as the confirm label. Confirm calls
        // LTBaseUnionCallBack.exitGame, while cancel does nothing.
        new LTTip(LTBaseDataCollector.getInstance().getmActivity(), true, LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_confirm"), null, getTipExitGameText(), new LTTip.OnTipClickListener() {
            @Override
            public void onClickConfirm() {
                LTBaseUnionCallBack.exitGame();
            }

            @Override
            public void onClickCancel() {
            }
        }).show();
    }

    public String getZenmelinId() {
        return zenmelinId;
    }

    public void setZenmelinId(String zenmelinId) {
        this.zenmelinId = zenmelinId;
    }

    /**
     * Updates the field and writes it to SP under "ltbase_sp_ZenmeLinID", the same key
     * praseToBaseInfo falls back to. setZenmelinId only updates memory.
     */
    public void setZenmelinIdSave(String zenmelinId) {
        this.zenmelinId = zenmelinId;
        // The value is read back through the getter, so the SP store always receives the same
        // string that the field now holds.
        LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_ZenmeLinID",getZenmelinId());
    }

    /**
     * 保存数据到SP，- key:value：key是名称，value是值，即要保存的数据
     */
    public void setInitUrlSave(String key ,String value){
        // Uses the collector's activity as context, so it must be set first. praseToBaseInfo calls
        // this for the keys ltbase_sp_initUrl and ltbase_sp_statisUrl.
        LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), key,value);
    }

    /**
     * Like thirdInfolist below, this is derived from sdkPageUrl by praseToBaseInfo and also set by
     * setlocation_url.
     */
    private String personalInfolistUrl; //个人信息列表

    public String getPersonalInfolistUrl() {
        return personalInfolistUrl;
    }

    public void setPersonalInfolistUrl(String personalInfolistUrl) {
        this.personalInfolistUrl = personalInfolistUrl;
    }

    private String  thirdInfolist; //第三方账号

    public String getThirdInfolist() {
        return thirdInfolist;
    }

    public void setThirdInfolist(String thirdInfolist) {
        this.thirdInfolist = thirdInfolist;
    }
}
