package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved settings (one SharedPreferences file). A value is read as the type of its
 * default (String, Boolean, Integer, Long); without a context the default is returned and a put
 * is dropped. Putting null removes the key.
 */
public class LTSDKSPUtil {
    private static final String FILE_NAME = "ltbase_sdk_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        if (context == null) return;
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        if (context == null) return defaultObject;
        SharedPreferences sp = sp(context);
        try {
            if (defaultObject instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultObject);
            if (defaultObject instanceof Integer) return sp.getInt(key, (Integer) defaultObject);
            if (defaultObject instanceof Long) return sp.getLong(key, (Long) defaultObject);
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        } catch (ClassCastException e) {
            return defaultObject;
        }
    }
}
