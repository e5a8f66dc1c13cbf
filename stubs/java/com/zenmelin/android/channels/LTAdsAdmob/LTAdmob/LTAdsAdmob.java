// Stand-in for the ad wrapper (com.zenmelin.android.channels.LTAdsAdmob.LTAdmob.LTAdsAdmob), whose ad
// SDK can't be had. Callbacks arrive later on the main thread: init finishes; an interstitial
// request before init is "not loaded", one without an ad unit id fails to load, otherwise a stand-in
// ad loads, shows and is dismissed at once.
package com.zenmelin.android.channels.LTAdsAdmob.LTAdmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class LTAdsAdmob {
    private static final LTAdsAdmob instance = new LTAdsAdmob();
    private LTAdsAdmobInterstitialListener listener;
    private boolean initialised;

    public static LTAdsAdmob getInstance() {
        return instance;
    }

    public void setmLTAdsAdmobInterstitialListener(LTAdsAdmobInterstitialListener listener) {
        this.listener = listener;
    }

    public void initAdmob(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                initialised = true;
                if (listener != null) listener.onInitializationFinished();
            }
        });
    }

    public void LTLoadAndShowInterstitialAd(Activity activity, final String adId, String userId, String extend) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (!initialised) {
                    listener.onAdNoLoaded();
                } else if (adId == null || adId.isEmpty()) {
                    listener.onAdFailedToLoad("empty ad unit id");
                } else {
                    listener.onAdLoaded();
                    listener.onAdShowedFullScreenContent();
                    listener.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
