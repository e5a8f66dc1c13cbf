/* Stand-in for Google Play Billing's AccountIdentifiers (see BillingClient): the ids given at purchase time. */
package com.android.billingclient.api;

public class AccountIdentifiers {
    private final String profileId;

    AccountIdentifiers(String profileId) {
        this.profileId = profileId;
    }

    public String getObfuscatedProfileId() {
        return profileId;
    }
}
