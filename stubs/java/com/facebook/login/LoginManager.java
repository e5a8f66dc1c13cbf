// Stand-in for the Facebook SDK (com.facebook.login.LoginManager): the login activity is started
// with request code 64206 and its intent carries this device's Facebook user; the result comes back
// through CallbackManager.onActivityResult (OK: logged in, CANCELED: cancelled).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collection;

public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, new CallbackManager.ResultHandler() {
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null) {
                    callback.onError(new FacebookException("Login failed"));
                } else {
                    AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("app_id"),
                            data.getStringExtra("user_id"), System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // No Facebook account is used, unlike the library: the user id comes from SHA-256 of the
        // Android id (or build fingerprint) and package name, e.g. a hash mod 10^13 of 42 gives
        // 100000000000042.
        String seed = (androidId == null ? Build.FINGERPRINT : androidId) + "|" + activity.getPackageName() + "|facebook";
        String userId;
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            userId = "10" + String.format("%013d", new BigInteger(1, d).mod(BigInteger.TEN.pow(13)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        byte[] t = new byte[24];
        new SecureRandom().nextBytes(t);
        Intent intent = new Intent("com.facebook.LOGIN")
                .putExtra("user_id", userId)
                .putExtra("app_id", activity.getPackageName())
                .putExtra("access_token", "EAA" + new BigInteger(1, t).toString(36))
                .putExtra("permissions", permissions.toArray(new String[0]));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
