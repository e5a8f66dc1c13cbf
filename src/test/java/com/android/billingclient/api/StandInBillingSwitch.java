package com.android.billingclient.api;

/** Test-only switch of the billing stand-in (stubs/java/com/android/billingclient/api/BillingClient): makes its purchase flow pay. */
public final class StandInBillingSwitch {
    private StandInBillingSwitch() {
    }

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }
}
