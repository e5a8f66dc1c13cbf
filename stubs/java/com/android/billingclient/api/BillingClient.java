/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient, 5.x API shape): only the members
 * the SDK calls. No billing service is reached: it connects at once, describes every product asked for, and
 * answers every purchase UNPAID (launchBillingFlow ends in onPurchasesUpdated with an error result and no
 * purchase, which the SDK treats as "not paid"). The switch to "paid" is the package-private field `paid`;
 * only test code sets it (src/test/java/com/android/billingclient/api/StandInBillingSwitch.java). When paid,
 * the flow returns a purchased Purchase carrying the order id given in BillingFlowParams, which stays owned
 * until it is consumed or acknowledged; queryPurchasesAsync lists the owned ones of the type asked for.
 * Listeners are called on the main thread, as the real library does.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

    /** Set by tests only; the stand-in never pays otherwise. */
    static volatile boolean paid;

    private static final int ERROR = 6;
    private static final long MICROS = 990000L;

    public static final class BillingResponseCode {
        public static final int USER_CANCELED = 1;
        public static final int OK = 0;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Does nothing here; the library's build() throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener updatedListener;
    private final List<Purchase> owned = new ArrayList<>();

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.updatedListener = listener;
    }

    /**
     * Always reports OK at once with no service behind it; onBillingServiceDisconnected is never
     * called.
     */
    public void startConnection(final BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    /**
     * Answers OK for any feature name.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> list = new ArrayList<>();
        try {
            for (String sku : params.skus) {
                if (sku != null && !sku.isEmpty()) {
                    list.add(new SkuDetails(describe(sku, params.type).toString()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    /**
     * Ids get a fixed $0.99 USD price (990000 micros) and the id as title instead of a lookup;
     * null or empty ids are skipped.
     */
    private JSONObject describe(String sku, String type) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("productId", sku);
        o.put("type", type);
        o.put("title", sku);
        o.put("description", sku);
        o.put("price", "$0.99");
        o.put("price_amount_micros", MICROS);
        o.put("price_currency_code", "USD");
        return o;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paid) {
            // Code 6 is the library's ERROR value, and the list is null, while launchBillingFlow
            // itself still returns OK.
            main.post(() -> updatedListener.onPurchasesUpdated(new BillingResult(ERROR, "stand-in billing: no payment made"), null));
            return new BillingResult(BillingResponseCode.OK, "");
        }
        String token = UUID.randomUUID().toString();
        String orderId = "GPA." + Math.abs(token.hashCode());
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("packageName", context.getPackageName());
            json.put("productId", params.skuDetails.getSku());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", Purchase.PURCHASED);
            json.put("purchaseToken", token);
            json.put("obfuscatedAccountId", params.accountId);
            json.put("obfuscatedProfileId", params.profileId);
            json.put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final Purchase p = new Purchase(json.toString(), params.skuDetails.getSku(), orderId, token,
                new AccountIdentifiers(params.profileId));
        p.type = params.skuDetails.getType();
        synchronized (owned) {
            owned.add(p);
        }
        final List<Purchase> list = new ArrayList<>();
        list.add(p);
        main.post(() -> updatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), list));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (Purchase p : owned) {
                if (p.type.equals(skuType)) {
                    list.add(p);
                }
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    private Purchase take(String token) {
        synchronized (owned) {
            for (Purchase p : owned) {
                if (p.getPurchaseToken().equals(token)) {
                    owned.remove(p);
                    return p;
                }
            }
        }
        return null;
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.token;
        final boolean had = take(token) != null;
        main.post(() -> listener.onConsumeResponse(new BillingResult(had ? BillingResponseCode.OK : ERROR, had ? "" : "not owned"), token));
    }

    /**
     * Acknowledging also removes the purchase from owned, so later queries miss it, where the
     * library keeps an acknowledged purchase owned until consumed.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final Purchase p = take(params.token);
        if (p != null) {
            p.acknowledged = true;
        }
        main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(p != null ? BillingResponseCode.OK : ERROR, "")));
    }
}
