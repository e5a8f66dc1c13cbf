/*
 * Holds the SDK's start-up settings as one mutable object: init and statistics addresses, the
 * service, channel, device-group and locale ids, notice style and delay, CDN paths, the privacy
 * address and several switches. Every field has a setter, so a later value simply overwrites an
 * earlier one. gscUrl and initBillingUrl have no getter and can be read back only through
 * toString.
 */
package com.zenmelin.sdk.base.bean;

/** The SDK's local settings (assets/ltgame.cfg, meta-data), some replaced by the init reply. */
public class LTInitDataLocalInfo {
    /**
     * The getter returns this same array, not a copy, so changing its elements changes this
     * object.
     */
    private String[] initUrl;
    private String serviceId;
    private String channelId;
    private String channelName;
    private String deviceGroupId;
    private String localeId;
    private String statisticsUrl;
    private String gscUrl;
    private String opid;
    private String promptNotistyle;
    /**
     * A long, 0 until set; nothing here fixes its unit.
     */
    private long promptNotiDelayed;
    /**
     * Kept as one string; nothing here splits it into paths.
     */
    private String cdnPathList;
    private String prePrivacyUrl;
    private String initBillingUrl;
    /**
     * A text switch rather than a boolean, so callers compare its string value.
     */
    private String LTLoginFrontNoticeSwitch;
    /**
     * An int flag, 0 until set.
     */
    private int ltaihelpFloatOpen;

    public String[] getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String[] initUrl) {
        this.initUrl = initUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getLocaleId() {
        return localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    public void setGscUrl(String gscUrl) {
        this.gscUrl = gscUrl;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getPromptNotistyle() {
        return promptNotistyle;
    }

    public void setPromptNotistyle(String promptNotistyle) {
        this.promptNotistyle = promptNotistyle;
    }

    public long getPromptNotiDelayed() {
        return promptNotiDelayed;
    }

    public void setPromptNotiDelayed(long promptNotiDelayed) {
        this.promptNotiDelayed = promptNotiDelayed;
    }

    public String getCdnPathList() {
        return cdnPathList;
    }

    public void setCdnPathList(String cdnPathList) {
        this.cdnPathList = cdnPathList;
    }

    public String getPrePrivacyUrl() {
        return prePrivacyUrl;
    }

    public void setPrePrivacyUrl(String prePrivacyUrl) {
        this.prePrivacyUrl = prePrivacyUrl;
    }

    public void setInitBillingUrl(String initBillingUrl) {
        this.initBillingUrl = initBillingUrl;
    }

    public String getLTLoginFrontNoticeSwitch() {
        return LTLoginFrontNoticeSwitch;
    }

    public void setLTLoginFrontNoticeSwitch(String LTLoginFrontNoticeSwitch) {
        this.LTLoginFrontNoticeSwitch = LTLoginFrontNoticeSwitch;
    }

    public int getLtaihelpFloatOpen() {
        return ltaihelpFloatOpen;
    }

    public void setLtaihelpFloatOpen(int ltaihelpFloatOpen) {
        this.ltaihelpFloatOpen = ltaihelpFloatOpen;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the init addresses as a list instead of an array identity, and
        // prints "null" when none were set.
        return "LTInitDataLocalInfo{initUrl=" + java.util.Arrays.toString(initUrl) + ", serviceId=" + serviceId + ", channelId=" + channelId + ", channelName=" + channelName + ", deviceGroupId=" + deviceGroupId + ", localeId=" + localeId + ", statisticsUrl=" + statisticsUrl + ", gscUrl=" + gscUrl + ", opid=" + opid + ", promptNotistyle=" + promptNotistyle + ", promptNotiDelayed=" + promptNotiDelayed + ", cdnPathList=" + cdnPathList + ", prePrivacyUrl=" + prePrivacyUrl + ", initBillingUrl=" + initBillingUrl + ", LTLoginFrontNoticeSwitch=" + LTLoginFrontNoticeSwitch + ", ltaihelpFloatOpen=" + ltaihelpFloatOpen + "}";
    }
}
