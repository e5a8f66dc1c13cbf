/*
 * Gathers data for crash reports using only a Context. The first getInstance call creates the
 * single instance and fixes its context; later calls ignore their argument. The contents of
 * assets/ltgame.cfg are loaded on first lookup and kept. getHeader builds a fresh map each call
 * from five config values, the package name, the signature digest and the first ABI.
 */
package com.zenmelin.sdk.base.c;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Properties;

/**
 * What the crash handler needs before the SDK has an activity and phone info: the CPU ABI, values
 * of assets/ltgame.cfg, the signing-certificate MD5 and a small request header.
 */
public class LTBaseCrashInfo {

    private static LTBaseCrashInfo instance;
    private final Context mContext;
    private Properties mCfg;

    private LTBaseCrashInfo(Context context) {
        // The application context is kept so the singleton does not hold on to an activity. The
        // given context is used only if that is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LTBaseCrashInfo getInstance(Context context) {
        if (instance == null) {
            instance = new LTBaseCrashInfo(context);
        }
        return instance;
    }

    public String GetCpuABI() {
        String[] abis = Build.SUPPORTED_ABIS;
        // Build.SUPPORTED_ABIS lists the device's ABIs in preference order; "" when the list is
        // empty.
        return abis != null && abis.length > 0 && abis[0] != null ? abis[0] : "";
    }

    /** A value of assets/ltgame.cfg, "" when the file or the key is missing. */
    public synchronized String get_cfg_value(String key) {
        // The file is loaded once. On a read failure an empty Properties is still cached, so the
        // file is not tried again and every key gives "".
        if (mCfg == null) {
            Properties p = new Properties();
            try (InputStream in = mContext.getAssets().open("ltgame.cfg")) {
                // The file is read through a UTF-8 Reader, because Properties.load on a raw stream
                // would decode it as ISO-8859-1.
                p.load(new java.io.InputStreamReader(in, "UTF-8"));
            } catch (Exception e) {
                Logs.i("LTBaseCrashHandler", "ltgame.cfg not read: " + e);
            }
            mCfg = p;
        }
        // trim drops spaces around the value, so a line "channelId = 12 " gives "12".
        return mCfg.getProperty(key, "").trim();
    }

    /** MD5 of the first signing certificate as lowercase hex, "" on failure. */
    public String getSign() {
        try {
            // Only the first certificate is hashed; an app with several signers gets the digest of
            // that one.
            Signature s = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0];
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.toByteArray())) {
                // %02x keeps a leading zero for each byte, so the 16-byte MD5 always gives 32 hex
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as an unknown package or MD5 being unavailable, gives "" so
            // getHeader still builds.
            return "";
        }
    }

    /**
     * Only the config is cached; the signature and ABI are worked out again on each call.
     */
    public HashMap<String, String> getHeader() {
        HashMap<String, String> h = new HashMap<>();
        h.put("oService", get_cfg_value("serviceId"));
        h.put("oChannel", get_cfg_value("channelId"));
        h.put("deviceGroupId", get_cfg_value("deviceGroupId"));
        h.put("localeId", get_cfg_value("localeId"));
        h.put("opid", get_cfg_value("opid"));
        h.put("PackageName", mContext.getPackageName());
        h.put("signKey", getSign());
        h.put("cpuabi", GetCpuABI());
        return h;
    }
}
