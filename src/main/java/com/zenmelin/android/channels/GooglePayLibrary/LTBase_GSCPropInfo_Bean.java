package com.zenmelin.android.channels.GooglePayLibrary;

import org.json.JSONObject;

/**
 * One prop of the billing server's Google prop list: the Google Play product id, whether it is a
 * subscription ("1") and the server's own prop code (sent to the game as gscProductId).
 */
public class LTBase_GSCPropInfo_Bean {
    private String productId;
    private String subscribe_goods;
    private String code;

    public void formJson(JSONObject json) {
        productId = json.optString("productId");
        subscribe_goods = json.optString("subscribe_goods");
        code = json.optString("code");
    }

    public String getProductId() {
        return productId;
    }

    public String getSubscribe_goods() {
        return subscribe_goods;
    }

    public String getCode() {
        return code;
    }
}
