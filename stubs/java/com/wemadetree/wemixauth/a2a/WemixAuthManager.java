// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.WemixAuthManager): the wallet is
// made from this device (ANDROID_ID, package); a login hands out a fresh token, a sign returns a
// signature computed from the message data. Results arrive later on the main thread.
package com.wemadetree.wemixauth.a2a;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.wemadetree.wemixauth.a2a.data.AccessToken;
import com.wemadetree.wemixauth.a2a.data.AuthResultWithUserInfo;
import com.wemadetree.wemixauth.a2a.data.SignData;
import com.wemadetree.wemixauth.a2a.data.SignResult;
import com.wemadetree.wemixauth.a2a.data.WemixUser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class WemixAuthManager {
    private static final WemixAuthManager instance = new WemixAuthManager();

    public static WemixAuthManager getInstance() {
        return instance;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device wallet's secret; address and user id derive from it. */
    private static String walletSecret() {
        String androidId = Settings.Secure.getString(WemixSdk.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return hex(sha256((androidId == null ? Build.FINGERPRINT : androidId) + "|" + WemixSdk.context.getPackageName() + "|wemix"));
    }

    private static String address() {
        return "0x" + hex(sha256("address|" + walletSecret())).substring(0, 40);
    }

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void logInWithUserInfo(Activity activity, final WemixCallback<AuthResultWithUserInfo> callback) {
        if (WemixSdk.context == null) {
            later(new Runnable() {
                public void run() {
                    callback.onError(new WemixError(ErrorCause.Unknown, "WemixSdk not initialised"));
                }
            });
            return;
        }
        byte[] t = new byte[32];
        new SecureRandom().nextBytes(t);
        final AccessToken token = new AccessToken(hex(t), hex(sha256("refresh|" + hex(t))));
        final WemixUser user = new WemixUser(hex(sha256("user|" + walletSecret())).substring(0, 24), address());
        later(new Runnable() {
            public void run() {
                callback.onSuccess(new AuthResultWithUserInfo(token, user));
            }
        });
    }

    public void sign(Activity activity, final String address, final List<SignData> data, final WemixCallback<SignResult> callback) {
        later(new Runnable() {
            public void run() {
                if (WemixSdk.context == null) {
                    callback.onError(new WemixError(ErrorCause.Unknown, "WemixSdk not initialised"));
                } else if (address == null || !address.equalsIgnoreCase(address()) || data == null || data.isEmpty()) {
                    callback.onError(new WemixError(ErrorCause.BadParameter, "address is not this wallet's or nothing to sign"));
                } else {
                    List<String> signatures = new ArrayList<String>();
                    // Each value has the 65-byte shape, but it is made of hashes with v fixed at
                    // 27, so no signer address can be recovered from it as it can from a wallet's
                    // ECDSA signature.
                    for (SignData d : data) // 65 bytes as a wallet gives: r, s, then v (27)
                        signatures.add("0x" + hex(sha256(walletSecret() + "|" + d.message())) + hex(sha256(d.message())) + "1b");
                    callback.onSuccess(new SignResult(signatures));
                }
            }
        });
    }
}
