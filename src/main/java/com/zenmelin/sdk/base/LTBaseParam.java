package com.zenmelin.sdk.base;

import java.util.Locale;

/**
 * The languages the SDK's pages support. Callers compare these by identity, so each language is
 * one object: LOCALE_IND (the game's name) and LOCALE_ID (the SDK's name) are the same Indonesian locale.
 */
public class LTBaseParam {
    public static final Locale LOCALE_English = Locale.ENGLISH;
    public static final Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale LOCALE_TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;
    public static final Locale LOCALE_KO = Locale.KOREAN;
    public static final Locale LOCALE_TH = new Locale("th");
    public static final Locale LOCALE_ID = new Locale("in");
    public static final Locale LOCALE_IND = LOCALE_ID;
    public static final Locale LOCALE_DE = Locale.GERMAN;
    public static final Locale LOCALE_RU = new Locale("ru");
    public static final Locale LOCALE_FR = Locale.FRENCH;
    public static final Locale LOCALE_ES = new Locale("es");
    public static final Locale LOCALE_IT = Locale.ITALIAN;
    public static final Locale LOCALE_PT = new Locale("pt");
}
