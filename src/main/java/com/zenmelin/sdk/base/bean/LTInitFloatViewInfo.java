/*
 * Keeps the float bar's settings as loaded. One boolean turns the bar on. Separate strings hold
 * the entries for user center, notice, account switch, logout, customer service, forum, agreement
 * and scan, and layout strings hold side, margin, top size, spacing and orientation. Every field
 * has a getter and a setter, and nothing is parsed here, so layout numbers arrive as text for the
 * reader to convert.
 */
package com.zenmelin.sdk.base.bean;

/** Float bar settings from assets/floatingbar.cfg. */
public class LTInitFloatViewInfo {
    /**
     * false until set, so the bar stays off unless the settings turn it on.
     */
    private boolean useFloatView;
    private String userCenter;
    private String notice;
    private String switchAccount;
    private String logout;
    private String customer;
    private String forum;
    /**
     * Layout values stay raw strings: a margin of "10" stays the text "10", and a margin never set
     * stays null.
     */
    private String leftOrRight;
    private String margin;
    private String topSize;
    private String spacing;
    private String viewOrientation;
    private String agreement;
    private String scan;

    public boolean isUseFloatView() {
        return useFloatView;
    }

    public void setUseFloatView(boolean useFloatView) {
        this.useFloatView = useFloatView;
    }

    public String getUserCenter() {
        return userCenter;
    }

    public void setUserCenter(String userCenter) {
        this.userCenter = userCenter;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getSwitchAccount() {
        return switchAccount;
    }

    public void setSwitchAccount(String switchAccount) {
        this.switchAccount = switchAccount;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getForum() {
        return forum;
    }

    public void setForum(String forum) {
        this.forum = forum;
    }

    public String getLeftOrRight() {
        return leftOrRight;
    }

    public void setLeftOrRight(String leftOrRight) {
        this.leftOrRight = leftOrRight;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getTopSize() {
        return topSize;
    }

    public void setTopSize(String topSize) {
        this.topSize = topSize;
    }

    public String getSpacing() {
        return spacing;
    }

    public void setSpacing(String spacing) {
        this.spacing = spacing;
    }

    public String getViewOrientation() {
        return viewOrientation;
    }

    public void setViewOrientation(String viewOrientation) {
        this.viewOrientation = viewOrientation;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    @Override
    public String toString() {
        // Prints every setting, handy for checking what the settings file actually produced.
        return "LTInitFloatViewInfo{useFloatView=" + useFloatView + ", userCenter=" + userCenter + ", notice=" + notice + ", switchAccount=" + switchAccount + ", logout=" + logout + ", customer=" + customer + ", forum=" + forum + ", leftOrRight=" + leftOrRight + ", margin=" + margin + ", topSize=" + topSize + ", spacing=" + spacing + ", viewOrientation=" + viewOrientation + ", agreement=" + agreement + ", scan=" + scan + "}";
    }
}
