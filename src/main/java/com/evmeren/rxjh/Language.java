/*
 * Chooses, stores and applies the interface language for both the app's resources and LTBaseSDK. A
 * language code is stored in the default SharedPreferences under "lan", with a code derived from
 * the system locale as the default. GetLan2Locale turns a code into a Locale for
 * updateLocaleConfiguration, and SetSDKLanguage turns it into an SDK locale constant. initLanguage
 * runs these in order and returns the context to use. Both it and SetLanguagePreference register a
 * callback for MsdkProxy's AFTER_INIT event that calls SetSDKLanguage. That method needs the
 * activity stored by initContext.
 */
package com.evmeren.rxjh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseParam;

import java.util.Locale;

public final class Language {
    /**
     * Passed to LTBaseSDK.getInstance in SetSDKLanguage; it stays null until initContext is
     * called.
     */
    private static MainActivity mContext;
    //设置语种
    public static void SetLanguagePreference(final Context context, final String lan) {
        Log.i(GameView.TAG, "set language preferenc :"+lan);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The code goes under two keys, "rxjh" asynchronously via apply and "lan" synchronously
        // via commit; only "lan" is read back in this class.
        pref.edit().putString("rxjh", lan).apply();
        pref.edit().putString("lan", lan).commit();
        //注册sdk回调事件，设置sdk语种
        MsdkProxy.SDKEventCallBack sdkEventCallBack = new MsdkProxy.SDKEventCallBack() {
            @Override
            public void Do() {
                SetSDKLanguage(context);
            }
        };
        // Registered under the name "SetSDKLanguage", the same name initLanguage uses; what a
        // repeated registration does is up to MsdkProxy.
        MsdkProxy.RegistSDKEvent(MsdkProxy.SDKEvent.AFTER_INIT, sdkEventCallBack, "SetSDKLanguage");
    }

    //获取语言偏好
    public static String GetLanguagePreference(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The system-language default is computed on every call, even when a stored value exists.
        String ret = pref.getString("lan", GetSystemLanguage(context));
        Log.i(GameView.TAG, "get language preference:"+ret);
        return ret;
    }

    //获取系统语言
    public static String GetSystemLanguage(Context context) {
        String ret;
        String lang;
        String country;
        Locale locale;

        Configuration config = context.getResources().getConfiguration();
        // API 23 and below read the single config.locale; newer versions take the first entry of
        // the locale list.
        if(Build.VERSION.SDK_INT <= 23) {
            locale = config.locale;
        }
        else{
            LocaleList localeList = config.getLocales();
            locale = localeList.get(0);
            Log.i(GameView.TAG,"get, over 23");
        }

        lang = locale.getLanguage();
        country = locale.getCountry();

        Log.i(GameView.TAG,"getSystemLanguage lan:"+ lang+ " country:"+ country);
        //有中文,区分TAIWAN和CHINA
        if (lang.equals("zh") && country.equals("CN"))
            ret = lang+"-"+country;
        else
            ret = lang;

        // Only zh with country CN keeps the country: zh_CN gives "zh-CN", while zh_TW, zh_HK or
        // en_US give "zh" or "en".
        return ret;
    }

    //初始化语言环境
    public static Context initLanguage(final Context context) {
        Log.i(GameView.TAG,"initLanguage");
        String lan = GetLanguagePreference(context);
        // The locale is applied first, then the normalized code is saved through the returned
        // context; a stored "fr" is applied as English and saved as "en".
        final Context localconetxt  = updateLocaleConfiguration(context,lan);  // 更改指定上下文的应用程序当前的语言环境
        // SetLanguagePreference registers its own AFTER_INIT callback too, so one initLanguage
        // call registers two under the same name.
        SetLanguagePreference(localconetxt, getFinalLan(lan));  //保存配置在Preference
        //注册sdk回调事件，切换sdk语言环境
        MsdkProxy.SDKEventCallBack sdkEventCallBack = new MsdkProxy.SDKEventCallBack() {
            @Override
            public void Do() {
                SetSDKLanguage(localconetxt);
            }
        };

        MsdkProxy.RegistSDKEvent(MsdkProxy.SDKEvent.AFTER_INIT, sdkEventCallBack, "SetSDKLanguage");
        return localconetxt;
    }

    public static void initContext(MainActivity cxt) {
        mContext = cxt;

    }
    //获取配置的语言
    public static String getFinalLan(String lan) {
        String final_lan;

        // Known codes pass through unchanged and any other, e.g. "fr" or "ja", becomes "en"; a
        // null code throws NullPointerException, as a switch on a String does.
        switch(lan){
            case "zh":
                Log.i(GameView.TAG,"getFinalLan TAIWAN");
                final_lan = "zh";
                break;
            case "zh-CN":
                Log.i(GameView.TAG,"getFinalLan CHINA");
                final_lan = "zh-CN";
                break;
            case "en":
                Log.i(GameView.TAG,"getFinalLan ENGLISH");
                final_lan = "en";
                break;
            case "ko":
                Log.i(GameView.TAG,"getFinalLan KOREA");
                final_lan = "ko";
                break;
            case "th":
                Log.i(GameView.TAG,"getFinalLan THAI");
                final_lan = "th";
                break;
            case "in":
                Log.i(GameView.TAG,"getFinalLan in");
                final_lan = "in";
                break;
            case "pt":
                Log.i(GameView.TAG,"getFinalLan pt");
                final_lan = "pt";
                break;
            default:
                Log.i(GameView.TAG,"getFinalLan Default ENGLISH");
                final_lan = "en";
                break;
        }

        return final_lan;
    }

    //更改指定Application语言
    public static Context updateLocaleConfiguration(Context lcontext, String lan) {

        Context localcontext = lcontext;
        Resources resources = localcontext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale;

        locale = GetLan2Locale(lan);
        // Up to API 23 the passed context's resources are updated in place and that context is
        // returned; later versions return a new configuration context, so callers must use the
        // return value.
        if(Build.VERSION.SDK_INT <= 23 ) {
            config.locale = locale;
            resources.updateConfiguration(config, dm);
        }
        else {
            Log.i(GameView.TAG,"Set, over 23");
            config.setLocale(locale);
            localcontext = lcontext.createConfigurationContext(config);
            LocaleList localeList = config.getLocales();
            Locale locale1 = localeList.get(0);
            Log.i(GameView.TAG, locale1.getLanguage());
        }
        return localcontext;
    }
    //语种匹配
    private static Locale GetLan2Locale(String lan){
        Locale localeall;

        // "zh" maps to Taiwan, "zh-CN" to China, "in" to Indonesian with country ID, "th" and "pt"
        // to the language only, and anything else to English; the cases match getFinalLan.
        switch(lan){
            case "zh":
                Log.i(GameView.TAG,"set Locale TAIWAN");
                localeall = Locale.TAIWAN;
                break;
            case "zh-CN":
                Log.i(GameView.TAG,"set Locale CHINA");
                localeall = Locale.CHINA;
                break;
            case "en":
                Log.i(GameView.TAG,"set Locale ENGLISH");
                localeall = Locale.ENGLISH;
                break;
            case "ko":
                Log.i(GameView.TAG,"set Locale KOREA");
                localeall =  Locale.KOREA;
                break;
            case "th":
                Log.i(GameView.TAG,"set Locale th");
                localeall = new Locale("th"); //泰语
                break;
            case "in":
                Log.i(GameView.TAG,"set Locale in");
                localeall = new Locale("in", "ID");   //印尼
                break;
            case "pt":
                Log.i(GameView.TAG,"set Locale pt");
                localeall = new Locale("pt"); //葡萄牙
                break;
            default:
                Log.i(GameView.TAG,"set Locale Default ENGLISH");
                localeall = Locale.ENGLISH;
                break;
        }

        return localeall;
    }

    //设置sdk语言
    public static void SetSDKLanguage(final Context context) {
        String laninstall = GetLanguagePreference(context);
        //默认本地语言“zh” 在启动sdk时需要转换
        if (laninstall.equals("zh")) {
            laninstall = "zh-TW";
        }
        Log.i(GameView.TAG, "SetSDKLanguage " + laninstall);  //设置sdk语种 UI

        // Codes not listed fall to the English constant, like the resource fallback.
        switch (laninstall) {
            case "zh-TW":
                LTBaseSDK.getInstance(mContext).LTBaseUpdateLocale(LTBaseParam.LOCALE_TRADITIONAL_CHINESE);
                break;
            case "zh-CN":
                LTBaseSDK.getInstance(mContext).LTBaseUpdateLocale(LTBaseParam.LOCALE_CHINESE);
                break;
            case "en":
                LTBaseSDK.getInstance(mContext).LTBaseUpdateLocale(LTBaseParam.LOCALE_English);
                break;
            case "ko":
                LTBaseSDK.getInstance(mContext).LTBaseUpdateLocale(LTBaseParam.LOCALE_KO);
                break;
            case "th":
                LTBaseSDK.getInstance(mContext).LTBaseUpdateLocale(LTBaseParam.LOCALE_TH);
                break;
            case "in":
                LTBaseSDK.getInstance(mContext).LTBaseUpdateLocale(LTBaseParam.LOCALE_IND);
                break;
            case "pt":
                LTBaseSDK.getInstance(mContext).LTBaseUpdateLocale(LTBaseParam.LOCALE_PT);
                break;
            default:
                LTBaseSDK.getInstance(mContext).LTBaseUpdateLocale(LTBaseParam.LOCALE_English);
                break;
        }
    }
}
