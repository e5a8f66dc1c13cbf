/*
 * Detects whether the device screen has a notch and how large it is, by two routes: per-brand
 * vendor checks (Huawei/Honor, OPPO, VIVO, Xiaomi) selected from Build.BRAND, and the API 28+
 * DisplayCutout read from an Activity's window. The brand methods each recompute the brand and
 * call a private vendor probe that uses reflection, a system feature or a settings key, falling
 * back to false or 0 when the probe fails. getNotchParams instead fills instance fields on a later
 * UI pass, and getNotchPixelSize/getHasNotchSize only return those fields, so they report zeros
 * until that posted task has run on the same instance.
 */
package com.zenmelin.sdk.utils.notch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LTHasNotchInScreen {

    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance never
     * hands out a half-built object.
     */
    private static volatile LTHasNotchInScreen mLTHasNotchInScreen = null;
    private final String LOG_TAG = "hasNotch_info";

    /**
     * Setting keys read for the vendor "hide notch" switch: the first from Settings.Secure on
     * Huawei/Honor, the second from Settings.Global on Xiaomi; a stored value of 1 means the notch
     * area is hidden.
     */
    private final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    private final String FORCE_BLACK = "force_black";

    /**
     * Brand constants are tested with constant.contains(brand), so a match needs the upper-cased
     * Build.BRAND to equal or be a substring of the constant, e.g. "honor" becomes "HONOR" and
     * matches.
     */
    private final String BRAND_HUAWEI = "HUAWEI";
    private final String BRAND_OPPO = "OPPO";
    private final String BRAND_VIVO = "VIVO";
    private final String BRAND_MI = "XIAOMI";
    private final String BRAND_HONOR = "HONOR";

    /**
     * Feature flag passed to the VIVO isFeatureSupport probe to ask about a notch; the
     * rounded-corner flag is not passed by any probe here.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角

    /**
     * Cutout safe insets in pixels, written only by the task posted from getNotchParams and copied
     * into the map by getNotchPixelSize.
     */
    private int SafeInsetLeft = 0;
    private int SafeInsetRight = 0;
    private int SafeInsetTop = 0;
    private int SafeInsetBottom = 0;

    private boolean hasNotchInScreen = false;
    /**
     * Number of cutout bounding rectangles seen by the last getNotchParams pass, e.g. 1 for a
     * single top notch.
     */
    private int hasNotchSize = 0;
    public LTHasNotchInScreen() {


    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once created, and the
     * second test inside the lock stops two racing threads from each creating an instance.
     */
    public static LTHasNotchInScreen getInstance(){
        if(mLTHasNotchInScreen == null){
            synchronized (LTHasNotchInScreen.class){
                if(mLTHasNotchInScreen == null){
                    mLTHasNotchInScreen = new LTHasNotchInScreen();
                }
            }
        }
        return  mLTHasNotchInScreen;
    }

    /**
     * Reports whether the hardware has a notch, ignoring any user setting that hides it; brands
     * outside the four checked return false.
     */
    public boolean hasNotchInScreen(Context mContext) {

        // Upper-casing makes the brand comparable with the upper-case constants; Huawei and Honor
        // share one probe and are tested first.
        String BRAND = android.os.Build.BRAND.toUpperCase();
        Logs.fi("hasNotch_info", " hasNotchInScreen BRAND = " + BRAND);

        if (BRAND_HUAWEI.contains(BRAND)
                || BRAND_HONOR.contains(BRAND)) {
            return hasNotchInScreen_huawei(mContext);

        } else if (BRAND_OPPO.contains(BRAND)) {
            return hasNotchInScreen_oppo(mContext);

        } else if (BRAND_VIVO.contains(BRAND)) {
            return hasNotchInScreen_vivo(mContext);

        }  else if (BRAND_MI.contains(BRAND)) {
            return hasNotchInScreen_mi(mContext);
        }

        return false;
    }

    //开启了刘海隐藏时，返回false
    public boolean hasNotchInScreen_CurrentState(Context mContext) {

        // Unlike hasNotchInScreen, Huawei/Honor and Xiaomi first read the hide switch and return
        // false when it is 1; OPPO and VIVO have no switch check and give the same answer as
        // hasNotchInScreen.
        String BRAND = android.os.Build.BRAND.toUpperCase();
        Logs.fi("hasNotch_info", " hasNotchInScreen_CurrentState BRAND = " + BRAND);

        if (BRAND_HUAWEI.contains(BRAND)
                || BRAND_HONOR.contains(BRAND)) {
            // A missing key yields the default 0, which is treated as "not hidden" and falls
            // through to the hardware probe.
            int IsNotchSwitchOpen = Settings.Secure.getInt(mContext.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
            Logs.fi("hasNotch_info", " hasNotchInScreen BRAND_HUAWEI IsNotchSwitchOpen = " + IsNotchSwitchOpen);
            if (IsNotchSwitchOpen == 1) {
                //已开启刘海隐藏
                return false;
            } else {
                return hasNotchInScreen_huawei(mContext);
            }

        } else if (BRAND_OPPO.contains(BRAND)) {
            return hasNotchInScreen_oppo(mContext);

        } else if (BRAND_VIVO.contains(BRAND)) {
            return hasNotchInScreen_vivo(mContext);

        } else if (BRAND_MI.contains(BRAND)) {
            int IsNotchSwitchOpen = Settings.Global.getInt(mContext.getContentResolver(), FORCE_BLACK, 0);
            Logs.fi("hasNotch_info", " hasNotchInScreen BRAND_MI IsNotchSwitchOpen = " + IsNotchSwitchOpen);
            if (IsNotchSwitchOpen == 1) {
                //已开启刘海隐藏
                return false;
            } else {
                return hasNotchInScreen_mi(mContext);
            }
        }

        return false;
    }

    /**
     * Returns true only on Huawei/Honor or Xiaomi with the hide switch set to 1; the OPPO and VIVO
     * branches do nothing and end at false.
     */
    public boolean IsNotchSwitchOpen(Context mContext) {

        String BRAND = android.os.Build.BRAND.toUpperCase();
        Logs.fi("hasNotch_info", " IsNotchSwitchOpen BRAND = " + BRAND);

        if (BRAND_HUAWEI.contains(BRAND)
                || BRAND_HONOR.contains(BRAND)) {
            int IsNotchSwitchOpen = Settings.Secure.getInt(mContext.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
            Logs.fi("hasNotch_info", "IsNotchSwitchOpen BRAND_HUAWEI = " + IsNotchSwitchOpen);
            if (IsNotchSwitchOpen == 1) {
                //已开启刘海隐藏
                return true;
            }

        } else if (BRAND_OPPO.contains(BRAND)) {

        } else if (BRAND_VIVO.contains(BRAND)) {

        } else if (BRAND_MI.contains(BRAND)) {
            int IsNotchSwitchOpen = Settings.Global.getInt(mContext.getContentResolver(), FORCE_BLACK, 0);
            Logs.fi("hasNotch_info", " IsNotchSwitchOpen BRAND_MI = " + IsNotchSwitchOpen);
            if (IsNotchSwitchOpen == 1) {
                //已开启刘海隐藏
                return true;
            }
        }

        return false;
    }

    /**
     * Height of the notch in pixels, or 0 for other brands or when a lookup finds nothing.
     */
    public int getNotchPixelSize_height(Context mContext) {
        int notchPixelSize_height = 0;
        String BRAND = android.os.Build.BRAND.toUpperCase();
        if (BRAND_HUAWEI.contains(BRAND)
                || BRAND_HONOR.contains(BRAND)) {
            // Index 1 of the Huawei size array is taken as height and index 0 as width in
            // getNotchPixelSize_width; the probe returns {0, 0} when reflection fails.
            int[] ret = getNotchSize_huawei(mContext);
            notchPixelSize_height = ret[1];

        } else if (BRAND_OPPO.contains(BRAND)) {
            // OPPO gets a fixed 80 px with no device query.
            notchPixelSize_height = 80;
        } else if (BRAND_VIVO.contains(BRAND)) {
            // VIVO uses 27 dp converted by dp2px, e.g. density 3.0 gives 27 * 3.0 + 0.5 = 81.5,
            // truncated to 81 px.
            notchPixelSize_height = dp2px(mContext, 27);

        } else if (BRAND_MI.contains(BRAND)) {
            // Xiaomi exposes the size as a framework dimen; getIdentifier returns 0 when that
            // resource does not exist, so the height stays 0.
            int resourceId = mContext.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                notchPixelSize_height = mContext.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return notchPixelSize_height;
    }

    public int getHasNotchSize() {
        return hasNotchSize;
    }

    /**
     * Builds a new map on each call holding the four safe-inset fields under their field names;
     * all values are 0 until getNotchParams' task has found a cutout.
     */
    public Map<String, Integer> getNotchPixelSize() {
        Map<String, Integer> hashMap = new HashMap<String, Integer>();
        hashMap.put("SafeInsetLeft", SafeInsetLeft);
        hashMap.put("SafeInsetRight", SafeInsetRight);
        hashMap.put("SafeInsetTop", SafeInsetTop);
        hashMap.put("SafeInsetBottom", SafeInsetBottom);
        return hashMap;
    }

    /**
     * Returns the largest element, e.g. {3, 9, 4} gives 9; a null array gives Integer.MIN_VALUE,
     * and a non-null array must have at least one element since arr[0] is read first.
     */
    public static int getMax(int[] arr) {
        int max = Integer.MIN_VALUE; //取最小值，便于比较
        if (arr != null) {
            max = arr[0];
            for (int i = 0; i < arr.length; i++) {
                if (max < arr[i])//出现比当前max大的数时，交换大小
                    max = arr[i];
            }
        }
        return max;
    }

    /**
     * Width counterpart of getNotchPixelSize_height; OPPO and VIVO have no width source and return
     * 0.
     */
    public int getNotchPixelSize_width(Context mContext) {
        int notchPixelSize_width = 0;
        String BRAND = android.os.Build.BRAND.toUpperCase();
        if (BRAND_HUAWEI.contains(BRAND)
                || BRAND_HONOR.contains(BRAND)) {
            int[] ret = getNotchSize_huawei(mContext);
            notchPixelSize_width = ret[0];

        } else if (BRAND_OPPO.contains(BRAND)) {

        } else if (BRAND_VIVO.contains(BRAND)) {


        } else if (BRAND_MI.contains(BRAND)) {
            int resourceId = mContext.getResources().getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                notchPixelSize_width = mContext.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return notchPixelSize_width;
    }

    /**
     * Calls the static hasNotchInScreen on Huawei's HwNotchSizeUtil through reflection, so the
     * code runs on devices without that class and then returns false.
     */
    private boolean hasNotchInScreen_huawei(Context mContext) {
        boolean ret = false;
        Logs.fi("hasNotch_info", " hasNotchInScreen_huawei ");
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logs.fi("hasNotch_info", " huawei ClassNotFoundException e = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logs.fi("hasNotch_info", " huawei NoSuchMethodException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.fi("hasNotch_info", " huawei Exception  e = " + e.getMessage());
        } finally {
            Logs.fi("hasNotch_info", " huawei ret = " + ret);
            return ret;
        }
    }

    /**
     * Checks the OPPO system feature flag for an irregular screen; any Throwable, not just
     * Exception, is turned into false.
     */
    private boolean hasNotchInScreen_oppo(Context mContext) {
        try {
            return mContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
            return false;
        }
    }

    private boolean hasNotchInScreen_vivo(Context mContext) {
        boolean ret = false;
        Logs.fi("hasNotch_info", " hasNotchInScreen_vivo ");
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // invoke with the class object as the target works because isFeatureSupport is static;
            // the receiver is ignored for static methods.
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e){

        }finally {
            return ret;
        }
    }

    /**
     * Xiaomi marks notched devices with the system property ro.miui.notch set to 1; absent or
     * unreadable, it defaults to 0, meaning no notch.
     */
    private boolean hasNotchInScreen_mi(Context mContext){
        Integer ret = getInt(mContext,"ro.miui.notch",0);
        if(ret == 1){
            return true;
        }
        return false;
    }

    /**
     * Reads an integer system property by calling the hidden SystemProperties.getInt(String, int)
     * through reflection; on any failure the caller's default comes back, e.g. getInt(ctx,
     * "ro.miui.notch", 0) yields 0 when the class cannot be loaded.
     */
    public Integer getInt(Context mContext, String key, int def) {
        Integer ret = def;
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Logs.fi("hasNotch_info", " getInt1 key = " + key + " def = "  + def);
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new Integer(def);
            Logs.fi("hasNotch_info", " getInt2 key = " + key + " def = "  + def);
            // SystemProperties.getInt is static, so the class object passed as the receiver is
            // ignored; the result is boxed, hence the Integer cast.
            ret = (Integer) get.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logs.fi("hasNotch_info", " IllegalArgumentException e " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logs.fi("hasNotch_info", " Exception e " + e.getMessage());
            ret = def;
        }
        return ret;
    }

    /**
     * Starts from {0, 0} so callers indexing [0] and [1] get zeros whenever the reflective
     * getNotchSize call fails, since finally returns this default.
     */
    private int[] getNotchSize_huawei(Context mContext) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } finally {
            return ret;
        }
    }

        /**
         * Adds 0.5 before the int cast so the conversion rounds to the nearest pixel instead of
         * truncating, for non-negative dp.
         */
        private int dp2px(Context context, float dp)
        {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) ((dp * scale) + 0.5f);
        }



    /**
     * Reads the window's DisplayCutout and stores its safe insets and rectangle count in the
     * fields; the data arrives only after the posted task runs, not when this method returns.
     */
    public void getNotchParams(final Activity activity){

        // DisplayCutout and getDisplayCutout exist only from API 28, so older releases leave the
        // fields as they are.
        if (Build.VERSION.SDK_INT < 28){
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // Posting delays the read until the decor view has been handled in a UI pass;
        // getRootWindowInsets returns null while the view is not attached, which the null check
        // below covers.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                if (rootWindowInsets == null) {
                    Logs.fi("hasNotch_info", "rootWindowInsets为空了");
                    return;
                }
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                //displayCutout数据
                if (displayCutout != null) {
                    //安全区域距离屏幕左边的距离 单位px
                    Logs.fi("hasNotch_info", "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                    //安全区域距离屏幕右部的距离
                    Logs.fi("hasNotch_info", "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                    //安全区域距离屏幕顶部的距离
                    Logs.fi("hasNotch_info", "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
                    //安全区域距离屏幕底部的距离
                    Logs.fi("hasNotch_info", "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());
                    SafeInsetLeft = displayCutout.getSafeInsetLeft();
                    SafeInsetRight = displayCutout.getSafeInsetRight();
                    SafeInsetTop = displayCutout.getSafeInsetTop();
                    SafeInsetBottom = displayCutout.getSafeInsetBottom();

                    // 如果不是刘海屏 boundingRects的size 为0!
                    List<Rect> rects = displayCutout.getBoundingRects();
                    // A cutout object can exist with no bounding rectangles; that case counts as
                    // no notch, and hasNotchSize keeps whatever value it had before.
                    if (rects == null || rects.size() == 0) {
                        Logs.fi("hasNotch_info", "不是刘海屏");
                        hasNotchInScreen = false;
                    } else {
                        hasNotchInScreen = true;
                        hasNotchSize = rects.size();
                        Logs.fi("hasNotch_info", "刘海屏数量:" + rects.size());
                        for (Rect rect : rects) {
                            Logs.fi("hasNotch_info", "刘海屏区域：" + rect);
                        }
                    }
                } else {
                    // With no cutout, every field returns to its initial value, so a later call
                    // can clear data left by an earlier window.
                    Logs.fi("hasNotch_info", "displayCutout 为空了, 重置数据 ");
                    SafeInsetLeft = 0;
                    SafeInsetRight = 0;
                    SafeInsetTop = 0;
                    SafeInsetBottom = 0;

                    hasNotchInScreen = false;
                    hasNotchSize = 0;
                }
            }
        });
    }
}
