package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Locale;

/** Applies the language the game chose to the SDK's pages (the activity's resources). */
public class LTLocaleUtils {

    /** Applies a newly chosen locale, also as the default locale of the process. */
    public static void baseUpdateLocale(Context context, Locale locale) {
        if (locale == null) return;
        Locale.setDefault(locale);
        updateLocale(context, locale);
    }

    public static void updateLocale(Context context, Locale locale) {
        if (context == null || locale == null) return;
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        if (locale.equals(config.getLocales().get(0))) return;
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        Logs.i("LTBaseSDKLog", "updateLocale " + locale);
    }

    /** A configuration change resets the resources' locale: put the user's choice back. */
    public static void onConfigurationChangedLocale(Configuration newConfig, Context context) {
        Locale userLocale = LTBaseDataCollector.getInstance().getmUserLocale();
        if (userLocale != null && newConfig != null && !userLocale.equals(newConfig.getLocales().get(0))) {
            updateLocale(context, userLocale);
        }
    }
}
