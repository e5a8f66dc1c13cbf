// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn): reads the
// account from the sign-in activity's result; no result data means the user cancelled (12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;

public final class GoogleSignIn {
    static volatile GoogleSignInAccount last;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.fromIntent(data);
        if (account == null)
            return Tasks.forException(new ApiException(new Status(12501, "Sign in cancelled")));
        last = account;
        return Tasks.forResult(account);
    }

    /**
     * The context is ignored, and only the account last read from an intent in this process is
     * kept, so a restart loses it, unlike Google Sign-In, which keeps the last account across
     * restarts.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return last;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.scopes.containsAll(Arrays.asList(scopes));
    }
}
