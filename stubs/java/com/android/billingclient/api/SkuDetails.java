/* Stand-in for Google Play Billing's SkuDetails (see BillingClient): a product described by its JSON. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String json;
    private final JSONObject o;

    SkuDetails(String json) throws JSONException {
        this.json = json;
        this.o = new JSONObject(json);
    }

    /**
     * Package-private here and below, where the library's getSku and getType are public.
     */
    String getSku() {
        return o.optString("productId");
    }

    String getType() {
        return o.optString("type");
    }

    public String getOriginalJson() {
        return json;
    }

    public String getPrice() {
        return o.optString("price");
    }

    public long getPriceAmountMicros() {
        return o.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return o.optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
