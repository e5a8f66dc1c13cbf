// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInAccount): the
// signed-in Google account. The stand-in's account is made from this device (ANDROID_ID, package).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.google.android.gms.common.api.Scope;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class GoogleSignInAccount {
    private static final String EXTRA = "com.google.android.gms.auth.stand_in.account";

    private final String id, email, givenName, familyName, idToken, serverAuthCode;
    final Set<Scope> scopes;

    private GoogleSignInAccount(String id, String email, String givenName, String familyName, String idToken,
                                String serverAuthCode, Set<Scope> scopes) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
        this.scopes = scopes;
    }

    /** The account of this device, signed in with the given options. */
    static GoogleSignInAccount ofDevice(Context context, GoogleSignInOptions options) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] digest = sha256((androidId == null ? Build.FINGERPRINT : androidId) + "|" + context.getPackageName() + "|google");
        // The id is 1 plus 20 digits taken from a SHA-256 of the device id and package, so it is
        // fixed per device and app, unlike Google Sign-In, where it is the Google account's own
        // id.
        String id = "1" + String.format("%020d", new BigInteger(1, digest).mod(BigInteger.TEN.pow(20)));
        String family = id.substring(id.length() - 6);
        String email = "player" + family + "@gmail.com";
        String idToken = null, authCode = null;
        try {
            if (options.idTokenClient != null) {
                JSONObject claims = new JSONObject().put("iss", "accounts.google.com").put("aud", options.idTokenClient)
                        .put("sub", id).put("email", email);
                // The ID token is an unsigned JWT (alg none, empty signature) with only iss, aud,
                // sub and email claims, unlike Google Sign-In, whose ID tokens are signed by
                // Google.
                idToken = b64("{\"alg\":\"none\"}") + "." + b64(claims.toString()) + ".";
            }
            if (options.authCodeClient != null)
                authCode = "4/" + b64(new String(sha256(id + options.authCodeClient), StandardCharsets.ISO_8859_1)).substring(0, 30);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new GoogleSignInAccount(id, email, "Player", family, idToken, authCode, new HashSet<Scope>(options.scopes));
    }

    void putInto(Intent intent) {
        StringBuilder s = new StringBuilder();
        for (Scope scope : scopes) s.append(scope).append(' ');
        intent.putExtra(EXTRA, new String[]{id, email, givenName, familyName, idToken, serverAuthCode, s.toString().trim()});
    }

    static GoogleSignInAccount fromIntent(Intent intent) {
        String[] v = intent == null ? null : intent.getStringArrayExtra(EXTRA);
        if (v == null) return null;
        Set<Scope> scopes = new HashSet<Scope>();
        for (String s : v[6].split(" ")) if (!s.isEmpty()) scopes.add(new Scope(s));
        return new GoogleSignInAccount(v[0], v[1], v[2], v[3], v[4], v[5], scopes);
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.ISO_8859_1), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return givenName + " " + familyName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    /**
     * Always null here, while Google Sign-In gives the profile photo's URL when the account has
     * one.
     */
    public Uri getPhotoUrl() {
        return null;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
