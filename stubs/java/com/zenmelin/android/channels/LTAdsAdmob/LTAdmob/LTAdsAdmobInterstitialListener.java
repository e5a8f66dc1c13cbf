// Stand-in for the ad wrapper (com.zenmelin.android.channels.LTAdsAdmob.LTAdmob), whose ad SDK can't be had: its listener.
package com.zenmelin.android.channels.LTAdsAdmob.LTAdmob;

public interface LTAdsAdmobInterstitialListener {
    void onInitializationFinished();

    void onAdFailedToShowFullScreenContent(String error);

    void onAdShowedFullScreenContent();

    void onAdDismissedFullScreenContent();

    void onAdNoLoaded();

    void onAdFailedToLoad(String error);

    void onAdLoaded();

    void onUserEarnedReward(int amount, String type);
}
