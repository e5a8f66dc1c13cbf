/*
 * Carries one purchase request as plain strings, with no parsing, defaults or checks. Price, buy
 * count and levels stay text until a reader converts them. The two role-level fields each have two
 * getter names that return the same stored value. toString joins all eleven fields into one line.
 */
package com.bh.sdk;

/** A product the game asks the SDK to pay for. The game sets the role levels as rolelevel/viplevel; the SDK reads the same values as roleLv/roleVipLv. */
public class LTProduct {
    private String productId;
    private String price;
    private String currencyType;
    private String productName;
    /**
     * Kept as text like price. A value such as "2" reaches every reader exactly as it was set, and
     * a non-numeric value is not rejected here.
     */
    private String buyNum;
    private String productDesc;
    private String gamedDeliverUrl;
    /**
     * A separate field from currencyType. Each has its own setter and getter, and neither is
     * derived from the other.
     */
    private String currency;
    private String rolelevel;
    private String viplevel;
    private String extension;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getGamedDeliverUrl() {
        return gamedDeliverUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Returns the same field as getRolelevel, so a later setRolelevel call changes what both
     * getters return.
     */
    public String getRoleLv() {
        return rolelevel;
    }

    /**
     * Returns the same field as getViplevel; there is no separate storage behind this name.
     */
    public String getRoleVipLv() {
        return viplevel;
    }

    @Override
    public String toString() {
        // Unset fields print as "null". For example, a product with only productId "p1" prints
        // "productId=p1, price=null, ...".
        return "LTProduct{productId=" + productId + ", price=" + price + ", currencyType=" + currencyType + ", productName=" + productName + ", buyNum=" + buyNum + ", productDesc=" + productDesc + ", gamedDeliverUrl=" + gamedDeliverUrl + ", currency=" + currency + ", rolelevel=" + rolelevel + ", viplevel=" + viplevel + ", extension=" + extension + "}";
    }
}
