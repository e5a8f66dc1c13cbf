/*
 * Collects device facts as strings for the SDK's reports. It reads Build fields, Settings.Secure,
 * TelephonyManager, ConnectivityManager, network interfaces, display metrics, proc and sys files,
 * and the current OpenGL context. Most getters catch failures, such as a missing permission or an
 * unreadable file, and return an empty string; getPhoneInfo falls back to {} and getGpuInfo to
 * null. File reads go through firstLine, and the class holds no state besides its shared instance.
 */
package com.zenmelin.sdk.utils.phonestate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * What the SDK reports about the device: ids, model, system, screen, network, CPU and memory.
 * A value that cannot be read (no permission, no such file) is "".
 */
public class LTPhoneState {
    private static final LTPhoneState instance = new LTPhoneState();

    /** OpenGL vendor, renderer and version of the device's GPU. */
    public static class GpuInfo {
        private final String vendor, renderer, version;

        GpuInfo(String vendor, String renderer, String version) {
            this.vendor = vendor;
            this.renderer = renderer;
            this.version = version;
        }

        public String getGl_vendor() {
            return vendor;
        }

        public String getGl_renderer() {
            return renderer;
        }

        public String getGl_version() {
            return version;
        }
    }

    public static LTPhoneState getInstance() {
        return instance;
    }

    public String getPhoneBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getFirmwareOS() {
        return Build.DISPLAY;
    }

    public String getSerial() {
        try {
            // This throws without the permission it needs, and the catch turns that into an empty
            // string.
            return Build.getSerial();
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** A stable id of this device and app, made from the Android id. */
    public String getDeviceUdid(Context context) {
        // A name-based version 3 (MD5) UUID of "udid" plus the Android id, so the same Android id
        // always gives the same UUID; the bytes use the default charset.
        return UUID.nameUUIDFromBytes(("udid" + getAndroidId(context)).getBytes()).toString();
    }

    public String getIM(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** MCC+MNC of the SIM's operator. */
    public String getSimType(Context context) {
        try {
            // The result is the three-digit MCC followed by a two- or three-digit MNC, five or six
            // digits in all.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }

    public String getMobile(Context context) {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    public String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the wlan0 interface is read; with no such interface, or no hardware address
                // on it, the result is empty.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                // Each byte prints as two uppercase hex digits joined by colons, so bytes 0x0A and
                // 0xFF give 0A:FF.
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                return sb.toString();
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    public String getPhoneUA(Context context) {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    /** "width*height" in pixels. */
    public String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A 1080 by 2340 display gives "1080*2340", in the current orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** Network kind: "1" wifi, "2" mobile, "0" other or none. */
    public String getDeviceType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network, or one that is not connected, gives "0", as does any type other than
        // wifi or mobile.
        if (info == null || !info.isConnected()) return "0";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "1";
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "2" : "0";
    }

    public boolean NetworkIsAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private NetworkInfo activeNetwork(Context context) {
        try {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** The build's identity as JSON text. */
    public String getPhoneInfo() {
        try {
            // JSONObject.put with a null value removes the key, so a null Build field is left out,
            // not written as null.
            return new JSONObject().put("brand", Build.BRAND).put("model", Build.MODEL)
                    .put("manufacturer", Build.MANUFACTURER).put("device", Build.DEVICE)
                    .put("product", Build.PRODUCT).put("hardware", Build.HARDWARE)
                    .put("release", Build.VERSION.RELEASE).put("sdk", Build.VERSION.SDK_INT).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** Total memory in MB (from /proc/meminfo). */
    public String getTotalMemorySize() {
        String line = firstLine("/proc/meminfo", "MemTotal");
        if (line.length() == 0) return "";
        try {
            // Every non-digit is stripped, then kB is divided by 1024: "MemTotal: 3915584 kB"
            // gives 3823.
            return String.valueOf(Long.parseLong(line.replaceAll("\\D+", "")) / 1024);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public int getCPUNumber() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Highest frequency of the first CPU in kHz. */
    public String getMaxCPUFreq() {
        // An empty prefix matches the first line, which holds the frequency; an unreadable file
        // gives "".
        return firstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "").trim();
    }

    public String getCPUName() {
        // Keys are tried in order, Hardware first, and a found line without a colon falls through
        // to the next key.
        for (String key : new String[]{"Hardware", "model name", "Processor"}) {
            String line = firstLine("/proc/cpuinfo", key);
            int colon = line.indexOf(':');
            // "Hardware\t: abc" gives "abc".
            if (colon >= 0) return line.substring(colon + 1).trim();
        }
        return "";
    }

    /** GPU strings of the OpenGL context current on this thread; null when there is none. */
    public GpuInfo getGpuInfo() {
        try {
            String vendor = android.opengl.GLES20.glGetString(android.opengl.GLES20.GL_VENDOR);
            // glGetString returns null when no context is current, so a null vendor means none;
            // Throwable is caught so that a failing GL library also gives null.
            if (vendor == null) return null;
            return new GpuInfo(vendor, android.opengl.GLES20.glGetString(android.opengl.GLES20.GL_RENDERER),
                    android.opengl.GLES20.glGetString(android.opengl.GLES20.GL_VERSION));
        } catch (Throwable e) {
            return null;
        }
    }

    private static String firstLine(String file, String prefix) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // The prefix match is case-sensitive, and the first matching line wins.
                if (line.startsWith(prefix)) return line;
            }
        } catch (Exception e) {
            // not readable here
        }
        return "";
    }
}
