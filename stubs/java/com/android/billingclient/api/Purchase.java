/* Stand-in for Google Play Billing's Purchase (see BillingClient): a paid purchase made by the stand-in flow. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    static final int PURCHASED = 1;

    private final String json;
    private final String sku;
    private final String orderId;
    private final String token;
    private final AccountIdentifiers ids;
    boolean acknowledged;
    /** The product type (SkuType) it was bought as. */
    String type;

    Purchase(String json, String sku, String orderId, String token, AccountIdentifiers ids) {
        this.json = json;
        this.sku = sku;
        this.orderId = orderId;
        this.token = token;
        this.ids = ids;
    }

    public List<String> getSkus() {
        List<String> l = new ArrayList<>();
        l.add(sku);
        return l;
    }

    public String getPurchaseToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Always PURCHASED; a pending purchase never appears.
     */
    public int getPurchaseState() {
        return PURCHASED;
    }

    public String getOriginalJson() {
        return json;
    }

    /**
     * Always empty, where the library gives the signature of the original JSON.
     */
    public String getSignature() {
        return "";
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return ids;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}
