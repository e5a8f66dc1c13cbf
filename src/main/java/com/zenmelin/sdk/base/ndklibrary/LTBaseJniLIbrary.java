package com.zenmelin.sdk.base.ndklibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zenmelin.sdk.utils.secret.LTMD5Utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's app fingerprints and its request cipher (the part the native library did).
 * Cipher: DES/ECB/PKCS5Padding; the key is the key string's UTF-8 bytes, first 8, right-padded
 * with '0'; cipher text is URL-safe Base64 without padding, so it is form-safe and never starts
 * with '{'. Without a key the SDK's default key {@link #DEFAULT_KEY} is used. Decrypting bad input
 * throws.
 */
public class LTBaseJniLIbrary {
    /** The SDK's default DES key (the stand-in server uses the same one). */
    public static final String DEFAULT_KEY = "Rx7Jh2Sd";

    /** MD5 (hex) of the app's signing certificate, or of the APK file when the app has none. */
    public static String getapkinfo(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            if (signatures != null && signatures.length > 0) {
                return LTMD5Utils.toHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
            }
        } catch (Exception e) {
            // no signature to read: fall back to the APK file
        }
        return geta(context);
    }

    /** MD5 (hex) of the installed APK file; "" when it cannot be read. */
    public static String geta(Context context) {
        try (InputStream in = new FileInputStream(context.getPackageCodePath())) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            return LTMD5Utils.toHex(md.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String dataE(String content) throws GeneralSecurityException {
        return dataEKey(content, DEFAULT_KEY);
    }

    public static String dataD(String data) throws GeneralSecurityException {
        return dataDkey(data, DEFAULT_KEY);
    }

    /** Wraps a request's own key with the default key. */
    public static String dataEDefKey(String key) throws GeneralSecurityException {
        return dataE(key);
    }

    public static String dataEKey(String content, String key) throws GeneralSecurityException {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
    }

    public static String dataDkey(String data, String key) throws GeneralSecurityException {
        byte[] in;
        try {
            in = Base64.getUrlDecoder().decode(data.trim());
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not a cipher text", e);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        for (int i = Math.min(key.getBytes(StandardCharsets.UTF_8).length, 8); i < 8; i++) k[i] = '0';
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "DES"));
        return c;
    }
}
