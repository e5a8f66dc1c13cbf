/*
 * Holds one purchase order. praseToChargeInfo builds it from the billing server's reply plus the
 * product and currency the game asked for. It is the only method that sets orderId, chargeType,
 * channelData, currencyPrice, combinePrice and paymentNum, since those fields have no setters. The
 * remaining fields are filled later through their setters. Nothing is validated after
 * construction, and toString prints every field for logs.
 */
package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;


/** An order placed by the billing server, with what the game asked for and what the channel paid. */
public class LTChargeInfo {
    private String orderId;
    private String propId;
    private String propName;
    private String propCount;
    private String propDes;
    private String chargeType;
    /**
     * On an instance from praseToChargeInfo this is never null: a missing key becomes an empty
     * object.
     */
    private JSONObject channelData;
    private String currencyPrice;
    private String currencyType;
    private String combinePrice;
    private int paymentNum;
    private String virtualCoinUnit;
    private String virtualCoin;
    private String otherOrderid;
    private String otherPrice;
    private String othercCurrencyType;
    /**
     * Set from praseToChargeInfo's isLtPay argument.
     */
    private boolean QRCodePayment;

    public String getOrderId() {
        return orderId;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropCount() {
        return propCount;
    }

    public void setPropCount(String propCount) {
        this.propCount = propCount;
    }

    public void setPropDes(String propDes) {
        this.propDes = propDes;
    }

    public String getChargeType() {
        return chargeType;
    }

    public JSONObject getChannelData() {
        return channelData;
    }

    public String getCurrencyPrice() {
        return currencyPrice;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCombinePrice() {
        return combinePrice;
    }

    public int getPaymentNum() {
        return paymentNum;
    }

    public void setVirtualCoinUnit(String virtualCoinUnit) {
        this.virtualCoinUnit = virtualCoinUnit;
    }

    public void setVirtualCoin(String virtualCoin) {
        this.virtualCoin = virtualCoin;
    }

    public void setOtherOrderid(String otherOrderid) {
        this.otherOrderid = otherOrderid;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getOthercCurrencyType() {
        return othercCurrencyType;
    }

    public void setOthercCurrencyType(String othercCurrencyType) {
        this.othercCurrencyType = othercCurrencyType;
    }

    public boolean isQRCodePayment() {
        return QRCodePayment;
    }

    public void setQRCodePayment(boolean QRCodePayment) {
        this.QRCodePayment = QRCodePayment;
    }

    /**
     * Reads an order placed by the billing server: {"orderId", "chargeType" ("1" = paid through
     * the channel, else an H5 page), "channelData" (object or JSON text; the channel reads e.g.
     * "google_product_id", H5 pay "driver_url"), "currencyPrice", "currencyType", "combinePrice",
     * "paymentNum" (payments the user made before)}. propId is the product asked for, currencyType
     * the one the game asked for (used when the order names none), isLtPay marks a QR-code order.
     * Gives null when obj is null or names no order id.
     */
    public static LTChargeInfo praseToChargeInfo(String propId, String currencyType, boolean isLtPay, JSONObject obj) {
        // optString gives "" for a missing key, so a missing id and an empty id are rejected
        // alike, and both log the reply.
        if (obj == null || obj.optString("orderId").length() == 0) {
            Logs.i("LTBaseSDKLog", "praseToChargeInfo no order in " + obj);
            return null;
        }
        LTChargeInfo info = new LTChargeInfo();
        info.setPropId(propId);
        info.setQRCodePayment(isLtPay);
        info.orderId = obj.optString("orderId");
        info.chargeType = obj.optString("chargeType");
        // opt keeps the raw value, so both shapes can be handled: an object is used as it is, and
        // anything else is turned to text and parsed.
        Object channelData = obj.opt("channelData");
        try {
            // A string such as {"driver_url":"x"} parses into an object, and a missing key parses
            // "{}". Text that is not a JSON object throws, and the whole order is rejected.
            info.channelData = channelData instanceof JSONObject ? (JSONObject) channelData
                    : new JSONObject(channelData == null ? "{}" : channelData.toString());
        } catch (JSONException e) {
            Logs.i("LTBaseSDKLog", "praseToChargeInfo bad channelData " + channelData);
            // The partly filled info is dropped, so the caller sees the same null as for a missing
            // order id.
            return null;
        }
        info.currencyPrice = obj.optString("currencyPrice");
        // The reply's currency wins. If the game asks for "USD" and the reply has "EUR", the order
        // holds EUR; if the reply has no currencyType key, it holds USD.
        info.setCurrencyType(obj.optString("currencyType", currencyType));
        info.combinePrice = obj.optString("combinePrice");
        // 0 when the key is missing or its value cannot be read as a number.
        info.paymentNum = obj.optInt("paymentNum", 0);
        return info;
    }

    @Override
    public String toString() {
        return "LTChargeInfo{orderId=" + orderId + ", propId=" + propId + ", propName=" + propName + ", propCount=" + propCount + ", propDes=" + propDes + ", chargeType=" + chargeType + ", channelData=" + channelData + ", currencyPrice=" + currencyPrice + ", currencyType=" + currencyType + ", combinePrice=" + combinePrice + ", paymentNum=" + paymentNum + ", virtualCoinUnit=" + virtualCoinUnit + ", virtualCoin=" + virtualCoin + ", otherOrderid=" + otherOrderid + ", otherPrice=" + otherPrice + ", othercCurrencyType=" + othercCurrencyType + ", QRCodePayment=" + QRCodePayment + "}";
    }
}
