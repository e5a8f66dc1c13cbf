// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInClient): the
// sign-in intent carries this device's account; the caller's activity gets it back as the result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        GoogleSignInAccount.ofDevice(activity, options).putInto(intent);
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.last = null;
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.last = null;
        return Tasks.forResult(null);
    }
}
