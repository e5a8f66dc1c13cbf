package com.zenmelin.sdk.base.ndklibrary;

import android.content.res.AssetManager;

import com.zenmelin.sdk.utils.secret.LTMD5Utils;

import java.io.InputStream;
import java.util.Properties;

/**
 * Nonce and signature headers of the SDK's requests (the part the native library did).
 * jniInit keeps the app's service id from assets/ltgame.cfg; the signature binds it to the
 * request times and the SDK's default key.
 */
public class LTBaseJniHeaderLIbrary {
    private static String serviceId;

    public static void jniInit(AssetManager assets) {
        Properties props = new Properties();
        try (InputStream in = assets.open("ltgame.cfg")) {
            props.load(in);
        } catch (Exception e) {
            // no config: sign with an empty service id
        }
        serviceId = props.getProperty("serviceId", "").trim();
    }

    /** MD5 (hex) of the SDK version, the time and a random id: new for every request. */
    public static String getNonce(String sdkVer, String timeMillis, String uuid) {
        return LTMD5Utils.Create_MD5(sdkVer + "|" + timeMillis + "|" + uuid);
    }

    /** MD5 (hex) of the service id, the two request times and the default key. */
    public static String getReqSign(AssetManager assets, String timeMillis, long nowMillis) {
        if (serviceId == null && assets != null) jniInit(assets);
        return LTMD5Utils.Create_MD5((serviceId == null ? "" : serviceId) + "|" + timeMillis + "|" + nowMillis
                + "|" + LTBaseJniLIbrary.DEFAULT_KEY);
    }
}
