// Stand-in for Google Sign-In (com.google.android.gms.auth.api.Auth): the sign-in API entry points.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            Task<com.google.android.gms.auth.api.signin.GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) return new GoogleSignInResult(task.getResult(), new Status(0, "SUCCESS"));
            // Every failure gets the message SIGN_IN_CANCELLED whatever its code, while in Play
            // services the status is the one the sign-in intent returned.
            return new GoogleSignInResult(null, new Status(((ApiException) task.getException()).getStatusCode(), "SIGN_IN_CANCELLED"));
        }
    };

    private Auth() {
    }
}
