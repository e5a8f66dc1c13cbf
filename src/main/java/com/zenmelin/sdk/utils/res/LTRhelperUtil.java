/*
 * Resolves resources by name with getIdentifier against the app's own package, so the SDK's
 * layouts, ids and strings must exist in the app under those names. Every typed lookup goes
 * through getResID, and getString and getDrawable turn a zero id into "" or null instead of
 * throwing.
 */
package com.zenmelin.sdk.utils.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks the SDK's resources up by name in the app's package (the SDK ships no R class of its own).
 * An absent resource gives id 0, string "" and drawable null.
 */
public class LTRhelperUtil {

    private static int getResID(Context context, String name, String type) {
        // A null context or name gives 0, the same as a name the package lacks.
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringResIDByName(Context context, String name) {
        return getResID(context, name, "string");
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return getResID(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResID(context, name, "id");
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getResID(context, name, "drawable");
    }

    public static int getAnimResIDByName(Context context, String name) {
        return getResID(context, name, "anim");
    }

    public static int getRawResIDByName(Context context, String name) {
        return getResID(context, name, "raw");
    }

    public static int getStyleResIDByName(Context context, String name) {
        return getResID(context, name, "style");
    }

    public static String getString(Context context, String name) {
        int id = getStringResIDByName(context, name);
        // Zero is checked first, since getString would throw Resources.NotFoundException for id 0.
        return id == 0 ? "" : context.getString(id);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableResIDByName(context, name);
        // Loaded with the context's theme so that theme attributes inside the drawable resolve.
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
