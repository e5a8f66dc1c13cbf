/*
 * Holds one logged-in user's account state as a serializable bean. Two parsers fill it from login
 * JSON: one reads the server shape, where phone binding, limits and identity sit in nested
 * objects, and one reads the web shape, where those fields are flat. Both first load the cached
 * record for the same userId through LTUserInfoDatabase. For tokens, device type, snid, view and
 * extension fields they keep the response value unless it is missing, blank or "null", and
 * otherwise reuse the cached one. The return JSON is stored as text, and deepclone copies the
 * bind-platform array separately from the serialized fields.
 */
package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseSnidMapping;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>用户登录模块信息类
 */
public class LTUserInfo implements Serializable {

    /**
     * 用户登录SDK唯一参数
     */
    private String userID;

    /**
     * 用户登录V1版本参数
     */
    private String userID_V1;

    /**
     * 用户登录V2版本参数
     */
    private String userID_V2;

    /**
     * 用户的支付状态  0 普通用户  1 付费用户
     */
    private int userIsPayedUser;

    /**
     * 用户登录SDK唯一令牌
     */
    private String userLoginToken;

    /**
     * 用户登录平台ID
     */
    private String userPlatformID;

    /**
     * 用户昵称
     */
    private String userNick;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 用户登录密码
     */
    private String userPwd;

    /**
     * 用户验证Token
     */
    private String userToken;

    /**
     * 用户登录邮箱
     */
    private String userEmail;

    /**
     * 用户登录手机号
     */
    private String userPhone;

    /**
     * 用户头像链接
     */
    private String userHeadUrl;

    /**
     * 用户年龄
     */
    private String userAge;


    /**
     * 是否绑定手机状态，0:不提示绑定手机，1:提示绑定手机
     */
    private int userBindPhoneisNeed;

    /**
     * 用户类型 0 普通用户  1 游客用户  2 第三方用户
     */
    private int userType;

    /**
     * 记录最后一次登录的用户账号类型.
     */
    private String userLoginType;

    /**
     * 用户第三方标记使用位.
     */
    private int userLoginFlag;
    /**
     * Values meant for userLoginFlag; no parser here writes that field, so it keeps whatever a
     * setter last stored (0 by default).
     */
    public static final int USER_Flag_IS_LTUser = 0;           //!< 0-SDK自有账号
    public static final int USER_Flag_IS_OTHERUSER = 1;         //!< 1-第三方账号

    /**
     * 用户最近一次登录时间
     */
    private String userLoginTime;

    /**
     * 用户登录是否受限制.
     */
    private int userLoginIsLimit;
    /**
     * Values for userLoginIsLimit; both parsers store 0 (unlimited) when the isLimit text is empty
     * and otherwise the parsed integer, so "1" becomes USER_LOGIN_LIMIT_LIMITED.
     */
    public static final int USER_LOGIN_LIMIT_UNLIMITED = 0;        //!< 0-不受限制
    public static final int USER_LOGIN_LIMIT_LIMITED = 1;           //!< 1-受限制

    /**
     * 用户登录受限制的描述.
     */
    private String userLoginLimitDesc;

    /**
     * Login mode values; no field in this class stores them, so they are read only by code that
     * refers to these constants.
     */
    public static final int USER_LOGIN_AUTOM = 0;           //!< 0-自动登录
    public static final int USER_LOGIN_MANUAL = 1;          //!< 1-手动登录

    /**
     * 用户随机设备id
     */
    private String userRandomDeviceId;
    public static final String ImplicitLogin_RandomDeviceId = "RandomDeviceId";         //!极简版本随机id

    /**
     * 用户原始登录方式
     */
    private String originalUserType;

    /**
     * 用户当前登录方式
     */
    private String currentUserType;

    /**
     * 用户是否实名认证
     */
    private String userIdentity;

    /**
     * 用户实名身份证号
     */
    private String userIdentityIdNum;

    /**
     * 用户实名认证姓名
     */
    private String userIdentityRealName;

    /**
     * 当用户类型为 LTUser 时，查询其第三方ID以及第三方Token的属性标志位
     */
    private int userIsLTUser = 0;

    /**
     * 用户自身存储的其他第三方账号ID
     */
    private String userOtherID;

    /**
     * 用户自身存储的其他第三方账号Token
     */
    private String userOtherToken;

    /**
     * 用户默认登录方式参数，默认为 0
     * LT:           0
     * QQ:           1
     * WECHAT:       2
     * GOOGLE:       3
     * FACEBOOK:     4
     * AppleSign:    5
     * TwitterSign:  6
     * WEIBO:        7
     * HUAWEI:       8
     */
    private int userLoginOtherType;

    /**
     * 第三方登录类型
     */
    private String userThirdType;
    /**
     * Values stored in userLoginOtherType; setUserOtherLoginType writes these constants together
     * with a matching userThirdType label when the platform id matches one of its codes.
     */
    public static final int USER_OTHERLOGIN_TYPE_LT= 0;            //!< 0-SDK自有账号登录
    public static final int USER_OTHERLOGIN_TYPE_QQ =1;            //!< 1-QQ第三方登录
    public static final int USER_OTHERLOGIN_TYPE_WECHAT=2;         //!< 2-微信第三方登录
    public static final int USER_OTHERLOGIN_TYPE_GOOGLE=3;         //!< 3-谷歌第三方登录
    public static final int USER_OTHERLOGIN_TYPE_FACEBOOK=4;       //!< 4-FB第三方登录
    public static final int USER_OTHERLOGIN_TYPE_AppleSign=5;      //!< 5-APPLE第三方登录
    public static final int USER_OTHERLOGIN_TYPE_TwitterSign=6;    //!< 6-Twitter第三方登录
    public static final int USER_OTHERLOGIN_TYPE_WEIBO=7;          //!< 7-微博第三方登录
    public static final int USER_OTHERLOGIN_TYPE_HUAWEI=8;        //!< 8-华为第三方登录

    /**
     * 用户类型
     */
    public static final int USER_TYPE_Member = 0;
    /**
     * Together with USER_TYPE_Member these are the values for userType, which neither parser sets;
     * it changes only through setUserType.
     */
    public static final int USER_TYPE_Tourist = 1;
    public static final int USER_TYPE_OtherUser = 2;

    /**
     * Both parsers fill this from "snid" when usable, else from the cached record, else from
     * LTBaseSnidMapping keyed by the local init data's service id; with no cached record and no
     * usable response value it stays unchanged.
     */
    private String userSnid;

    /**
     * Both parsers fill this from "deviceType" when usable, else from the cached record, and store
     * "0000" when a cached record exists but holds an empty value.
     */
    private String userDeviceType;

    //! switch开关，1代表开启强制绑定UI，0代表关闭强制绑定UI
    private String speedyLoginforceBindUIShowSwitch;

    /**
     * No parser here sets this; it changes only through setIdentityId.
     */
    private String identityId;

    /**
     * Expected to hold JSON object text; getSdkExtParamInfo parses it on every call to read a
     * single key.
     */
    private String sdkExtParam;

    /**
     * Taken from the response "viewName" when usable, otherwise carried over from the cached
     * record; there is no default value.
     */
    private String viewName;

    /**
     * Same carry-over rule as viewName, using the "viewType" key.
     */
    private String viewType;

    /**
     * Kept as a string, not an int flag; only setUserisAdult changes it.
     */
    private String userisAdult;

    //!记录第三方登录userinfo字段数据.
    private String userReturnJson;

    //!记录用户第三方绑定平台数据.
    private JSONArray userBindPlatformId;

    /**
     * Parsers set this from "userId", and the same key is used to find the cached record, so a
     * response without "userId" makes parsing fail with JSONException.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID_V1(){return userID_V1;}

    public void setUserID_V1(String userID_V1){this.userID_V1 = userID_V1;}

    public String getUserID_V2(){return userID_V2;}

    public void setUserID_V2(String userID_V2){this.userID_V2 = userID_V2;}

    /**
     * Holds 0 or 1 per the field comment; both parsers store 0 when "isPayedUser" is absent.
     */
    public int getUserIsPayedUser() {
        return userIsPayedUser;
    }

    public void setUserIsPayedUser(int isPayedUser) {
        this.userIsPayedUser = isPayedUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Only praseToBaseInfo_Web sets this, from "password" or else from the cached record; the
     * server parser leaves it untouched.
     */
    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    /**
     * The server parser reads this from bindPhone.bindTokenId, and only when bindPhone is present;
     * the web parser reads it from top-level "bindTokenId" on every call.
     */
    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    /**
     * Interpreted with the USER_TYPE_* constants; isTour does not use this field and instead
     * inspects currentUserType.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserLoginType() {
        return userLoginType;
    }

    public void setUserLoginType(String loginType) {
        this.userLoginType = loginType;
    }

    /**
     * Interpreted with USER_Flag_IS_LTUser and USER_Flag_IS_OTHERUSER.
     */
    public int getUserLoginFlag() {
        return userLoginFlag;
    }

    public void setUserLoginFlag(int loginFlag) {
        this.userLoginFlag = loginFlag;
    }

    public int getUserBindPhoneisNeed() {
        return userBindPhoneisNeed;
    }

    public void setUserBindPhoneisNeed(int bindPhoneisNeed) {
        this.userBindPhoneisNeed = bindPhoneisNeed;
    }

    public String getUserLoginTime() {
        return userLoginTime;
    }

    public void setUserLoginTime(String loginTime) {
        this.userLoginTime = loginTime;
    }

    /**
     * Only changed when the response carries limit data, so a response without it keeps the
     * previous value.
     */
    public int getUserLoginIsLimit() {
        return userLoginIsLimit;
    }

    public void setUserLoginIsLimit(int loginIsLimit) {
        this.userLoginIsLimit = loginIsLimit;
    }

    public String getUserLoginLimitDesc() {
        return userLoginLimitDesc;
    }

    public void setUserLoginLimitDesc(String loginLimitDesc) {
        this.userLoginLimitDesc = loginLimitDesc;
    }

    /**
     * Only praseToBaseInfo_Web sets this, from "deviceId".
     */
    public String getUserRandomDeviceId() {
        return userRandomDeviceId;
    }

    public void setUserRandomDeviceId(String randomDeviceId) {
        this.userRandomDeviceId = randomDeviceId;
    }

    public String getOriginalUserType() {
        return originalUserType;
    }

    public void setOriginalUserType(String originalUserType) {
        this.originalUserType = originalUserType;
    }

    /**
     * isTour calls startsWith on this value, so it must be non-null before isTour is used.
     */
    public String getCurrentUserType() {
        return currentUserType;
    }

    public void setCurrentUserType(String currentUserType) {
        this.currentUserType = currentUserType;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserIdentityIdNum() {
        return userIdentityIdNum;
    }

    public void setUserIdentityIdNum(String userIdentityIdNum) {
        this.userIdentityIdNum = userIdentityIdNum;
    }

    public String getUserIdentityRealName() {
        return userIdentityRealName;
    }

    public void setUserIdentityRealName(String userIdentityRealName) {
        this.userIdentityRealName = userIdentityRealName;
    }

    /**
     * Starts at 0 for every new instance; no parser changes it.
     */
    public int getUserIsLTUser() {
        return userIsLTUser;
    }

    public void setUserIsLTUser(int userIsLTUser) {
        this.userIsLTUser = userIsLTUser;
    }

    public String getUserOtherID() {
        return userOtherID;
    }

    public void setUserOtherID(String otherID) {
        this.userOtherID = otherID;
    }

    public String getUserOtherToken() {
        return userOtherToken;
    }

    public void setUserOtherToken(String otherToken) {
        this.userOtherToken = otherToken;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserisAdult() {
        return userisAdult;
    }

    public void setUserisAdult(String userisAdult) {
        this.userisAdult = userisAdult;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getSdkExtParam() {
        return sdkExtParam;
    }

    public void setSdkExtParam(String sdkExtParam) {
        this.sdkExtParam = sdkExtParam;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Parses the stored text into a new JSONObject on each call, so edits to the returned object
     * do not change this instance. Empty text yields an empty object. Malformed text prints the
     * exception and returns null, so callers may receive null.
     */
    public JSONObject getUserReturnJson() {
        JSONObject jsonObject = null;

        if(LTSDKUtils.isEmpty(userReturnJson)){
            jsonObject = new JSONObject();
        }else{
            try {
                jsonObject = new JSONObject(userReturnJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }
    /**
     * A null argument stores "{}", so after this setter the getter returns an empty object rather
     * than null.
     */
    public void setUserReturnJson(JSONObject jsonObject) {
        if(jsonObject!=null){
            this.userReturnJson = jsonObject.toString();
        }else{
            this.userReturnJson = new JSONObject().toString();
        }
    }
    /**
     * Stores non-empty text without checking it is valid JSON; invalid text only shows up later,
     * as null from getUserReturnJson.
     */
    @Deprecated
    public void setUserReturnJson(String userReturnJson) {
        if(LTSDKUtils.isEmpty(userReturnJson)){
            this.userReturnJson = new JSONObject().toString();
        }else{
            this.userReturnJson = userReturnJson;
        }
    }
    /**
     * Parsers fill this from "deviceType", the cached record or "0000"; see the field's chain.
     */
    public String getUserDeviceType() {
        return userDeviceType;
    }
    public String getUserSnid() {
        return userSnid;
    }

    public void setUserDeviceType(String userDeviceType) {
        this.userDeviceType = userDeviceType;
    }

    public void setUserSnid(String userSnid) {
        this.userSnid = userSnid;
    }

    /**
     * 通过服务器返回的Json更新内部数据
     *
     * @param jsonObject 服务器返回的JSON
     * @throws JSONException
     */
    public void praseToBaseInfo_Server(JSONObject jsonObject) throws JSONException {
        /** 解析 Data 数据 */
        if (jsonObject.has("data")) {
            // If the response wraps its fields under "data", all later reads use that inner
            // object; getJSONObject throws JSONException when "data" is not an object.
            jsonObject = jsonObject.getJSONObject("data");
        }
        /** 基本信息 */
        this.setUserID(LTSDKUtils.getJsonString(jsonObject,"userId"));
        // These basic fields are overwritten on every call with whatever LTSDKUtils.getJsonString
        // returns, with no fallback to the cached record.
        this.setUserID_V1(LTSDKUtils.getJsonString(jsonObject,"userIdV1"));
        this.setUserID_V2(LTSDKUtils.getJsonString(jsonObject,"userIdV2"));
        // getInt accepts a number or a numeric string and throws JSONException otherwise; when the
        // key is absent the user is treated as not paying (0).
        if(jsonObject.has("isPayedUser")){
            this.setUserIsPayedUser(jsonObject.getInt("isPayedUser"));
        }else{
            this.setUserIsPayedUser(0);
        }
        this.setUserPlatformID(LTSDKUtils.getJsonString(jsonObject,"userPlatformId"));
        this.setUserName(LTSDKUtils.getJsonString(jsonObject,"userName"));
        this.setUserNick(LTSDKUtils.getJsonString(jsonObject,"nickName"));
        this.setUserPhone(LTSDKUtils.getJsonString(jsonObject,"phone"));
        this.setUserEmail(LTSDKUtils.getJsonString(jsonObject,"email"));
        this.setUserLoginType(LTSDKUtils.getJsonString(jsonObject,"loginType"));
        this.setOriginalUserType(LTSDKUtils.getJsonString(jsonObject,"originalUserType"));
        this.setCurrentUserType(LTSDKUtils.getJsonString(jsonObject,"currentUserType"));



        // Loads the cached record for the same userId before any fallback field is read; this can
        // be null, and every fallback below checks for that. getString("userId") throws if the key
        // is missing.
        LTUserInfo ltBaseUser = LTUserInfoDatabase.getUserInfo_id(LTBaseDataCollector.getInstance().getmActivity(),jsonObject.getString("userId"));
        //! 获得用户绑定token 信息 以及 绑定手机号状态 userBindPhoneisNeed
        if((jsonObject.has("bindPhone") ) && !LTSDKUtils.isEmpty(jsonObject.getString("bindPhone"))){
            JSONObject bindPhoneInfo = jsonObject.getJSONObject("bindPhone");
            this.setUserBindPhoneisNeed(Integer.parseInt(bindPhoneInfo.getString("isNeed")));
            this.setUserToken(LTSDKUtils.getJsonString(bindPhoneInfo,"bindTokenId"));
        }

        // Without a "limit" object, the limit state and description keep their previous values;
        // when it is present, both "isLimit" and "limitDesc" must exist or getString throws.
        if(jsonObject.has("limit")){
            JSONObject limitInfo = jsonObject.getJSONObject("limit");
            String isLimit = limitInfo.getString("isLimit");
            if(LTSDKUtils.isEmpty(isLimit)){
                this.setUserLoginIsLimit(0);
            }else{
                this.setUserLoginIsLimit(Integer.parseInt(isLimit));
            }
            this.setUserLoginLimitDesc(limitInfo.getString("limitDesc"));
        }

        // All three identity keys are required once "identityAuth" is present; any missing key
        // throws JSONException and stops the rest of the parse.
        if(jsonObject.has("identityAuth")){
            JSONObject identityInfo = jsonObject.getJSONObject("identityAuth");
            this.setUserIdentity(identityInfo.getString("status"));
            this.setUserIdentityIdNum(identityInfo.getString("idNum"));
            this.setUserIdentityRealName(identityInfo.getString("realName"));
        }

        // Without "loginTime" the current device time is stored instead, formatted as a
        // 19-character "yyyy-MM-dd HH:mm:ss" string in the default locale and time zone.
        if(jsonObject.has("loginTime")){
            this.setUserLoginTime(jsonObject.getString("loginTime"));
        }else{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.setUserLoginTime(simpleDateFormat.format(new Date()));
        }

        // A non-empty "returnJson" must be an object. An empty one reuses the cached record's
        // JSON, and its getter yields "{}" for empty text. When the key is absent, the field keeps
        // its previous value.
        if(jsonObject.has("returnJson")){
            if(!LTSDKUtils.isEmpty(jsonObject.getString("returnJson"))){
                this.setUserReturnJson(jsonObject.getJSONObject("returnJson"));
            }else{
                if(ltBaseUser!=null&&ltBaseUser.getUserReturnJson()!=null){
                    this.setUserReturnJson(ltBaseUser.getUserReturnJson());
                }
            }
        }

        // A missing switch is stored as "0", which per the field comment turns the forced-bind UI
        // off.
        if(jsonObject.has("loginForceBindUIShowSwitch")){
            this.setSpeedyLoginforceBindUIShowSwitch(jsonObject.getString("loginForceBindUIShowSwitch"));
        }else{
            this.setSpeedyLoginforceBindUIShowSwitch("0");
        }
        // The literal "null" is checked because getString renders a JSON null as that text. Either
        // it or an empty value keeps the cached token; with no cached record, the token field is
        // left as it was.
        if(jsonObject.has("accessToken")){
            String accessToken = jsonObject.getString("accessToken");
            if(LTSDKUtils.isEmpty(accessToken)||"null".equals(accessToken)){
                if(ltBaseUser!=null){
                    this.setUserLoginToken(ltBaseUser.getUserLoginToken());
                }
            }else{
                this.setUserLoginToken(jsonObject.getString("accessToken"));
            }
        }else{
            if(ltBaseUser!=null){
                this.setUserLoginToken(ltBaseUser.getUserLoginToken());
            }
        }
        // The server path copies the login-other type and third type only from the cached record;
        // unlike the web path, it never derives them from the platform id.
        if(ltBaseUser!=null){
            this.setUserLoginOtherType(ltBaseUser.getUserLoginOtherType());
            this.setUserThirdType(ltBaseUser.getUserThirdType());
        }

        // Always assigns a non-null array: a JSON null or a missing key both give an empty array,
        // so getUserBindPlatformId never returns null after a parse.
        if(jsonObject.has("bindChannelIds")){
            if(!jsonObject.isNull("bindChannelIds")){
                this.setUserBindPlatformId(jsonObject.getJSONArray("bindChannelIds"));
            }else{
                this.setUserBindPlatformId(new JSONArray());
            }
        }else{
            this.setUserBindPlatformId(new JSONArray());
        }

        // Fallback order is response, then cached value, then "0000". For example,
        // "deviceType":"null" with a cached record holding an empty device type stores "0000".
        // With no cached record, the field is left unchanged.
        if(jsonObject.has("deviceType")){
            String deviceType = jsonObject.getString("deviceType");
            if(LTSDKUtils.isEmpty(deviceType)||"null".equals(deviceType)){
                if(ltBaseUser!=null){
                    if(!LTSDKUtils.isEmpty(ltBaseUser.getUserDeviceType())){
                        this.setUserDeviceType(ltBaseUser.getUserDeviceType());
                    }else{
                        this.setUserDeviceType("0000");
                    }
                }
            }else{
                this.setUserDeviceType(jsonObject.getString("deviceType"));
            }
        }else{
            if(ltBaseUser!=null){
                if(!LTSDKUtils.isEmpty(ltBaseUser.getUserDeviceType())){
                    this.setUserDeviceType(ltBaseUser.getUserDeviceType());
                }else{
                    this.setUserDeviceType("0000");
                }
            }
        }
        // Same chain as deviceType, but the last fallback asks LTBaseSnidMapping for the snid of
        // the configured service id, so LTBaseDataCollector must already hold local init data.
        if(jsonObject.has("snid")){
            String snid = jsonObject.getString("snid");
            if(LTSDKUtils.isEmpty(snid)||"null".equals(snid)){
                if(ltBaseUser!=null){
                    if(!LTSDKUtils.isEmpty(ltBaseUser.getUserSnid())){
                        this.setUserSnid(ltBaseUser.getUserSnid());
                    }else{
                        this.setUserSnid(LTBaseSnidMapping.getInstance().getSnidForServiceId(LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()));
                    }
                }
            }else{
                this.setUserSnid(jsonObject.getString("snid"));
            }
        }else{
            if(ltBaseUser!=null){
                if(!LTSDKUtils.isEmpty(ltBaseUser.getUserSnid())){
                    this.setUserSnid(ltBaseUser.getUserSnid());
                }else{
                    this.setUserSnid(LTBaseSnidMapping.getInstance().getSnidForServiceId(LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()));
                }
            }
        }

        // viewName, sdkExtParam and viewType below use one rule: take the response value unless it
        // is blank or "null", else copy the cached value, which may itself be null.
        if(jsonObject.has("viewName")){
            String viewName = jsonObject.getString("viewName");
            if(LTSDKUtils.isEmpty(viewName)||"null".equals(viewName)){
                if(ltBaseUser!=null){
                    this.setViewName(ltBaseUser.getViewName());
                }
            }else{
                this.setViewName(jsonObject.getString("viewName"));
            }
        }else{
            if(ltBaseUser!=null){
                this.setViewName(ltBaseUser.getViewName());
            }
        }

        if(jsonObject.has("sdkExtParam")){
            String sdkExtParam = jsonObject.getString("sdkExtParam");
            if(LTSDKUtils.isEmpty(sdkExtParam)||"null".equals(sdkExtParam)){
                if(ltBaseUser!=null){
                    this.setSdkExtParam(ltBaseUser.getSdkExtParam());
                }
            }else{
                this.setSdkExtParam(jsonObject.getString("sdkExtParam"));
            }
        }else{
            if(ltBaseUser!=null){
                this.setSdkExtParam(ltBaseUser.getSdkExtParam());
            }
        }

        if(jsonObject.has("viewType")){
            String viewType = jsonObject.getString("viewType");
            if(LTSDKUtils.isEmpty(viewType)||"null".equals(viewType)){
                if(ltBaseUser!=null){
                    this.setViewType(ltBaseUser.getViewType());
                }
            }else{
                this.setViewType(jsonObject.getString("viewType"));
            }
        }else{
            if(ltBaseUser!=null){
                this.setViewType(ltBaseUser.getViewType());
            }
        }
    }

    /**
     * Web-shaped counterpart of praseToBaseInfo_Server. Here phone, email, limit and identity
     * fields are flat keys, the password is kept, and the third-party type is derived from the
     * platform id when neither the response nor the cache supplies it.
     */
    public void praseToBaseInfo_Web(JSONObject jsonObject) throws JSONException {
        /** 解析 Data 数据 */
        if (jsonObject.has("data")) {
            // Same unwrapping of "data" as the server parser.
            jsonObject = jsonObject.getJSONObject("data");
        }
        /** 基本信息 */
        this.setUserID(LTSDKUtils.getJsonString(jsonObject,"userId"));
        this.setUserID_V1(LTSDKUtils.getJsonString(jsonObject,"userIdV1"));
        this.setUserID_V2(LTSDKUtils.getJsonString(jsonObject,"userIdV2"));
        if(jsonObject.has("isPayedUser")){
            this.setUserIsPayedUser(jsonObject.getInt("isPayedUser"));
        }else{
            this.setUserIsPayedUser(0);
        }
        // The platform id must be stored before setUserOtherLoginType runs further down, because
        // that method reads only this field.
        this.setUserPlatformID(LTSDKUtils.getJsonString(jsonObject,"userPlatformId"));
        this.setUserName(LTSDKUtils.getJsonString(jsonObject,"userName"));
        this.setUserNick(LTSDKUtils.getJsonString(jsonObject,"nickName"));
        this.setUserLoginType(LTSDKUtils.getJsonString(jsonObject,"loginType"));
        this.setOriginalUserType(LTSDKUtils.getJsonString(jsonObject,"originalUserType"));
        this.setCurrentUserType(LTSDKUtils.getJsonString(jsonObject,"currentUserType"));
        /**
         * 获得用户手机号信息
         */
        if(jsonObject.has("bindPhone")){
            // Here "bindPhone" is treated as the phone number text, whereas the server parser
            // treats the same key as an object.
            this.setUserPhone(LTSDKUtils.getJsonString(jsonObject,"bindPhone"));
        }

        /**
         * 获得用户邮箱信息,兼容返回email
         */
        this.setUserToken(LTSDKUtils.getJsonString(jsonObject,"bindTokenId"));
        // Both email keys are read in order, so when a response carries both "bindEmail" and
        // "email", the value of "email" is the one kept.
        if(jsonObject.has("bindEmail")){
            this.setUserEmail(LTSDKUtils.getJsonString(jsonObject,"bindEmail"));
        }
        if(jsonObject.has("email")){
            this.setUserEmail(LTSDKUtils.getJsonString(jsonObject,"email"));
        }

        // Cached record for the same userId, used as the fallback source below; a missing "userId"
        // throws JSONException.
        LTUserInfo ltBaseUser = LTUserInfoDatabase.getUserInfo_id(LTBaseDataCollector.getInstance().getmActivity(),jsonObject.getString("userId"));
        //! 获得绑定手机号状态 userBindPhoneisNeed
        if(jsonObject.has("needBindPhone")){
            // Integer.parseInt throws NumberFormatException for non-numeric text such as an empty
            // string; unlike isLimit, there is no empty check here.
            this.setUserBindPhoneisNeed(Integer.parseInt(jsonObject.getString("needBindPhone")));
        }

        // An empty "isLimit" stores 0 (unlimited); a missing key keeps the previous limit state.
        if(jsonObject.has("isLimit")){
            String isLimit = jsonObject.getString("isLimit");
            if(LTSDKUtils.isEmpty(isLimit)){
                this.setUserLoginIsLimit(0);
            }else{
                this.setUserLoginIsLimit(Integer.parseInt(jsonObject.getString("isLimit")));
            }
        }

        // These five fields are overwritten on every call, even when their keys are absent, with
        // whatever LTSDKUtils.getJsonString returns.
        this.setUserLoginLimitDesc(LTSDKUtils.getJsonString(jsonObject,"limitDesc"));
        this.setUserRandomDeviceId(LTSDKUtils.getJsonString(jsonObject,"deviceId"));
        this.setUserIdentity(LTSDKUtils.getJsonString(jsonObject,"identityAuthStatus"));
        this.setUserIdentityIdNum(LTSDKUtils.getJsonString(jsonObject,"identityAuthIdNum"));
        this.setUserIdentityRealName(LTSDKUtils.getJsonString(jsonObject,"identityAuthRealName"));

        // The device-time fallback matches the server parser.
        if(jsonObject.has("loginTime")){
            this.setUserLoginTime(jsonObject.getString("loginTime"));
        }else{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.setUserLoginTime(simpleDateFormat.format(new Date()));
        }
        // A "password" key replaces the stored password even when it is empty; only a missing key
        // falls back to the cached record.
        if(jsonObject.has("password")){
            this.setUserPwd(jsonObject.getString("password"));
        }else{
            if(ltBaseUser!=null){
                this.setUserPwd(ltBaseUser.getUserPwd());
            }
        }

        if(jsonObject.has("loginForceBindUIShowSwitch")){
            this.setSpeedyLoginforceBindUIShowSwitch(jsonObject.getString("loginForceBindUIShowSwitch"));
        }else{
            this.setSpeedyLoginforceBindUIShowSwitch("0");
        }
        // Third type comes from the response, then the cached record, then setUserOtherLoginType.
        // The last step also sets userLoginOtherType, which is set again just below.
        if(jsonObject.has("thirdType")){
            this.setUserThirdType(jsonObject.getString("thirdType"));
        }else{
            if(ltBaseUser!=null){
                this.setUserThirdType(ltBaseUser.getUserThirdType());
            }else{
                setUserOtherLoginType();
            }
        }

        // Token handling matches the server parser: blank or "null" keeps the cached token, and
        // with no cached record the field is left as it was.
        if(jsonObject.has("accessToken")){
            String accessToken = jsonObject.getString("accessToken");
            if(LTSDKUtils.isEmpty(accessToken)||"null".equals(accessToken)){
                if(ltBaseUser!=null){
                    this.setUserLoginToken(ltBaseUser.getUserLoginToken());
                }
            }else{
                this.setUserLoginToken(jsonObject.getString("accessToken"));
            }
        }else{
            if(ltBaseUser!=null){
                this.setUserLoginToken(ltBaseUser.getUserLoginToken());
            }
        }
        // With no cached record the login-other type is derived from the platform id; if no code
        // matches, it keeps its previous value (0 on a new instance).
        if(ltBaseUser!=null){
            this.setUserLoginOtherType(ltBaseUser.getUserLoginOtherType());
        }else{
            setUserOtherLoginType();
        }

        // Always leaves a non-null array, with the same rules as the server parser.
        if(jsonObject.has("bindChannelIds")){
            if(!jsonObject.isNull("bindChannelIds")){
                this.setUserBindPlatformId(jsonObject.getJSONArray("bindChannelIds"));
            }else{
                this.setUserBindPlatformId(new JSONArray());
            }
        }else{
            this.setUserBindPlatformId(new JSONArray());
        }

        // Response, then cached value, then "0000", and nothing is set when there is no cached
        // record.
        if(jsonObject.has("deviceType")){
            String deviceType = jsonObject.getString("deviceType");
            if(LTSDKUtils.isEmpty(deviceType)||"null".equals(deviceType)){
                if(ltBaseUser!=null){
                    if(!LTSDKUtils.isEmpty(ltBaseUser.getUserDeviceType())){
                        this.setUserDeviceType(ltBaseUser.getUserDeviceType());
                    }else{
                        this.setUserDeviceType("0000");
                    }
                }
            }else{
                this.setUserDeviceType(jsonObject.getString("deviceType"));
            }
        }else{
            if(ltBaseUser!=null){
                if(!LTSDKUtils.isEmpty(ltBaseUser.getUserDeviceType())){
                    this.setUserDeviceType(ltBaseUser.getUserDeviceType());
                }else{
                    this.setUserDeviceType("0000");
                }
            }
        }
        // Same snid chain as the server parser, ending at the service-id mapping lookup.
        if(jsonObject.has("snid")){
            String snid = jsonObject.getString("snid");
            if(LTSDKUtils.isEmpty(snid)||"null".equals(snid)){
                if(ltBaseUser!=null){
                    if(!LTSDKUtils.isEmpty(ltBaseUser.getUserSnid())){
                        this.setUserSnid(ltBaseUser.getUserSnid());
                    }else{
                        this.setUserSnid(LTBaseSnidMapping.getInstance().getSnidForServiceId(LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()));
                    }
                }
            }else{
                this.setUserSnid(jsonObject.getString("snid"));
            }
        }else{
            if(ltBaseUser!=null){
                if(!LTSDKUtils.isEmpty(ltBaseUser.getUserSnid())){
                    this.setUserSnid(ltBaseUser.getUserSnid());
                }else{
                    this.setUserSnid(LTBaseSnidMapping.getInstance().getSnidForServiceId(LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()));
                }
            }
        }
        // The carry-over rule for viewName, sdkExtParam and viewType matches the server parser.
        if(jsonObject.has("viewName")){
            String viewName = jsonObject.getString("viewName");
            if(LTSDKUtils.isEmpty(viewName)||"null".equals(viewName)){
                if(ltBaseUser!=null){
                    this.setViewName(ltBaseUser.getViewName());
                }
            }else{
                this.setViewName(jsonObject.getString("viewName"));
            }
        }else{
            if(ltBaseUser!=null){
                this.setViewName(ltBaseUser.getViewName());
            }
        }

        if(jsonObject.has("sdkExtParam")){
            String sdkExtParam = jsonObject.getString("sdkExtParam");
            if(LTSDKUtils.isEmpty(sdkExtParam)||"null".equals(sdkExtParam)){
                if(ltBaseUser!=null){
                    this.setSdkExtParam(ltBaseUser.getSdkExtParam());
                }
            }else{
                this.setSdkExtParam(jsonObject.getString("sdkExtParam"));
            }
        }else{
            if(ltBaseUser!=null){
                this.setSdkExtParam(ltBaseUser.getSdkExtParam());
            }
        }
        if(jsonObject.has("viewType")){
            String viewType = jsonObject.getString("viewType");
            if(LTSDKUtils.isEmpty(viewType)||"null".equals(viewType)){
                if(ltBaseUser!=null){
                    this.setViewType(ltBaseUser.getViewType());
                }
            }else{
                this.setViewType(jsonObject.getString("viewType"));
            }
        }else{
            if(ltBaseUser!=null){
                this.setViewType(ltBaseUser.getViewType());
            }
        }
    }
    /**
     * @return 判断当前是否是TOURIST 游客账号  1  是  0  不是
     */
    public int isTour() {
        // Returns 1 whenever currentUserType begins with "speedy"; for example "speedy" gives 1
        // and an empty string gives 0. A null value throws NullPointerException.
        if (getCurrentUserType().startsWith("speedy")) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * info tostring for developer
     *
     * @return
     */
    @Override
    public String toString() {
        // super.toString adds the class name and identity hash. The return JSON, the bind-platform
        // array and the forced-bind switch are not included in this text.
        String info = "LTUserInfo" + " = " + super.toString() +
                "  {  userID : " + userID +
                " userIDV1 : " + userID_V1 +
                " userIDV2 : " + userID_V2 +
                " isPayedUser : " + userIsPayedUser +
                " userName : " + userName +
                " userPwd : " + userPwd +
                " userToken : " + userToken +
                " userNick : " + userNick +
                " userEmail : " + userEmail +
                " userPhone : " + userPhone +
                " userHeadUrl : " + userHeadUrl +
                " userType : " + userType +
                " userLoginType : " + userLoginType +
                " userThirdType : " + userThirdType +
                " userLoginFlag : " + userLoginFlag +
                " userBindPhoneisNeed : " + userBindPhoneisNeed +
                " userLoginTime : " + userLoginTime +
                " userLoginIsLimit : " + userLoginIsLimit +
                " userLoginLimitDesc : " + userLoginLimitDesc +
                " userRandomDeviceId : " + userRandomDeviceId +
                " originalUserType : " + originalUserType +
                " currentUserType : " + currentUserType +
                " userIdentity : " + userIdentity +
                " userIdentityIdNum : " + userIdentityIdNum +
                " userIdentityRealName : " + userIdentityRealName +
                " UserIsLTUser : " + userIsLTUser +
                " UserOtherID : " + userOtherID +
                " userOtherToken : " + userOtherToken +
                " userLoginOtherType : " + userLoginOtherType +
                " userLoginToken : " + userLoginToken +
                " userPlatformID : " + userPlatformID +
                " userAge : " + userAge +
                " userisAdult : " + userisAdult +
                " identityId : " + identityId +
                " userDeviceType : " + userDeviceType +
                " userSnid : " + userSnid +
                " sdkExtParam : " + sdkExtParam +
                " viewName : " + viewName +
                " viewType : " + viewType + "}";

        return info;
    }

    /**
     * Both parsers set this to the response's "loginForceBindUIShowSwitch", or to "0" when that
     * key is absent.
     */
    public String getSpeedyLoginforceBindUIShowSwitch() {
        return speedyLoginforceBindUIShowSwitch;
    }

    public void setSpeedyLoginforceBindUIShowSwitch(String speedyLoginforceBindUIShowSwitch) {
        this.speedyLoginforceBindUIShowSwitch = speedyLoginforceBindUIShowSwitch;
    }

    /**
     * Holds a USER_OTHERLOGIN_TYPE_* value, copied from the cached record or derived by
     * setUserOtherLoginType.
     */
    public int getUserLoginOtherType() {
        return userLoginOtherType;
    }
    public void setUserLoginOtherType(int userLoginOtherType) {
        this.userLoginOtherType = userLoginOtherType;
    }

    public String getUserThirdType() {
        return userThirdType;
    }

    public void setUserThirdType(String userThirdType) {
        this.userThirdType = userThirdType;
    }

    /**
     * Parsers keep a previous token when a response carries a blank or "null" accessToken, so this
     * value can outlive a single response.
     */
    public String getUserLoginToken() {
        return userLoginToken;
    }

    public void setUserLoginToken(String userLoginToken) {
        this.userLoginToken = userLoginToken;
    }

    /**
     * setUserOtherLoginType compares this value against its fixed codes.
     */
    public String getUserPlatformID() {
        return userPlatformID;
    }

    public void setUserPlatformID(String userPlatformID) {
        this.userPlatformID = userPlatformID;
    }

    /**
     * Returns an independent copy, or null when copying fails, so callers need to check the
     * result.
     */
    public LTUserInfo deepclone() {
        LTUserInfo ltUserInfo = null;
        // Deep copy through a Java serialization round trip. Every field value other than the
        // bind-platform array, which is copied separately, must be serializable for this to
        // succeed. On IOException, ClassNotFoundException or JSONException the stack trace is
        // printed and null is returned.
        JSONArray bindPlatformId = userBindPlatformId;
        try {
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(ba);
            // The array is taken out of the object graph while writing, so only the remaining
            // fields go through serialization.
            userBindPlatformId = null;
            try {
                os.writeObject(this);
            } finally {
                // Runs even when writeObject throws, so this instance never keeps a null array
                // after a failed clone.
                userBindPlatformId = bindPlatformId;
            }
            ByteArrayInputStream bi = new ByteArrayInputStream(ba.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            // readObject builds a new instance whose fields come from the bytes just written, not
            // references shared with this one.
            ltUserInfo = (LTUserInfo) (oi.readObject());
            // Rebuilding the array from its string form gives the copy its own array; a null array
            // stays null in the copy.
            ltUserInfo.setUserBindPlatformId(bindPlatformId == null ? null : new JSONArray(bindPlatformId.toString()));
        } catch (IOException | ClassNotFoundException | JSONException e) {
            ltUserInfo = null;
            e.printStackTrace();
        }
        return ltUserInfo;
    }

    /**
     * Returns the stored array itself, so a caller who modifies it changes this object's data.
     */
    public JSONArray getUserBindPlatformId() {
        return userBindPlatformId;
    }

    public void setUserBindPlatformId(JSONArray userBindPlatformId) {
        this.userBindPlatformId = userBindPlatformId;
    }

    /**
     * 封装USER 实体中，第三方登录属性值
     */
    public void setUserOtherLoginType() {
        // Checks the platform id against eight fixed codes in order and stops at the first match.
        // A match sets both the numeric login type and the third-type label; for example "0507"
        // stores 6 with the label shown in that branch. An empty id, or one matching no code,
        // leaves both fields unchanged.
        if((!LTSDKUtils.isEmpty(getUserPlatformID()))&&(getUserPlatformID().equals("0494"))){
            setUserLoginOtherType(LTUserInfo.USER_OTHERLOGIN_TYPE_GOOGLE);
            setUserThirdType("GoogleLogin");
        }else if((!LTSDKUtils.isEmpty(getUserPlatformID()))&&(getUserPlatformID().equals("0231"))){
            setUserLoginOtherType(LTUserInfo.USER_OTHERLOGIN_TYPE_FACEBOOK);
            setUserThirdType("FBLogin");
        }else if((!LTSDKUtils.isEmpty(getUserPlatformID()))&&(getUserPlatformID().equals("0493"))){
            setUserLoginOtherType(LTUserInfo.USER_OTHERLOGIN_TYPE_AppleSign);
            setUserThirdType("appleLogin");
        }else if((!LTSDKUtils.isEmpty(getUserPlatformID()))&&(getUserPlatformID().equals("0507"))){
            setUserLoginOtherType(LTUserInfo.USER_OTHERLOGIN_TYPE_TwitterSign);
            setUserThirdType("TwitterLogin");
        }else if((!LTSDKUtils.isEmpty(getUserPlatformID()))&&(getUserPlatformID().equals("0244"))){
            setUserLoginOtherType(LTUserInfo.USER_OTHERLOGIN_TYPE_HUAWEI);
            setUserThirdType("HuaweiLogin");
        }else if((!LTSDKUtils.isEmpty(getUserPlatformID()))&&(getUserPlatformID().equals("0331"))){
            setUserLoginOtherType(LTUserInfo.USER_OTHERLOGIN_TYPE_QQ);
            setUserThirdType("QQ");
        }else if((!LTSDKUtils.isEmpty(getUserPlatformID()))&&(getUserPlatformID().equals("0332"))){
            setUserLoginOtherType(LTUserInfo.USER_OTHERLOGIN_TYPE_WEIBO);
            setUserThirdType("Weibo");
        }else if((!LTSDKUtils.isEmpty(getUserPlatformID()))&&(getUserPlatformID().equals("0509"))){
            setUserLoginOtherType(LTUserInfo.USER_OTHERLOGIN_TYPE_WECHAT);
            setUserThirdType("Wechat");
        }
    }
    /**
     * Returns "" when the extension text is null, is not a JSON object, or lacks the key. The
     * result is assigned only after getString succeeds, so a thrown JSONException leaves the empty
     * default in place.
     */
    public String getSdkExtParamInfo(String jsonParam){
        String result = "";
        try {
            if (getSdkExtParam() == null) {
                return result;
            }
            // Parses on every call with no caching; an empty string fails to parse and yields "".
            JSONObject sdkExtParam = new JSONObject(getSdkExtParam());
            result = sdkExtParam.getString(jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
