/*
 * Holds the twelve strings that describe one login: channel, login type, profile, token, ids and
 * the raw reply. Each field is filled through its own setter. Only channelid, logintype, token,
 * uid, userDeviceType and userSnid have getters; the other six are read back only through
 * toString.
 */
package com.bh.sdk;

/** The login result the SDK hands to the game. */
public class LTGameUserData {
    private String channelid;
    private String logintype;
    private String nickname;
    private String headimg;
    private String token;
    /**
     * Like nickname, headimg, username, returnJson and userServiceId, this field has a setter but
     * no getter, so toString is the only code here that reads it.
     */
    private String userServiceCode;
    private String uid;
    private String username;
    /**
     * Stored as one opaque string; nothing in this class parses it or fills the other fields from
     * it.
     */
    private String returnJson;
    private String userDeviceType;
    private String userSnid;
    private String userServiceId;

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserServiceCode(String userServiceCode) {
        this.userServiceCode = userServiceCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setReturnJson(String returnJson) {
        this.returnJson = returnJson;
    }

    public String getUserDeviceType() {
        return userDeviceType;
    }

    public void setUserDeviceType(String userDeviceType) {
        this.userDeviceType = userDeviceType;
    }

    public String getUserSnid() {
        return userSnid;
    }

    public void setUserSnid(String userSnid) {
        this.userSnid = userSnid;
    }

    public void setUserServiceId(String userServiceId) {
        this.userServiceId = userServiceId;
    }

    @Override
    public String toString() {
        // Nothing is checked for null: an unset field is concatenated as the text "null". For
        // example, with only uid set to "7" the output starts "LTGameUserData{channelid=null,
        // logintype=null" and contains "uid=7".
        return "LTGameUserData{channelid=" + channelid + ", logintype=" + logintype + ", nickname=" + nickname + ", headimg=" + headimg + ", token=" + token + ", userServiceCode=" + userServiceCode + ", uid=" + uid + ", username=" + username + ", returnJson=" + returnJson + ", userDeviceType=" + userDeviceType + ", userSnid=" + userSnid + ", userServiceId=" + userServiceId + "}";
    }
}
