/*
 * Callbacks for Google sign-in success with the account, sign-in failure, logout, and revoking
 * access.
 */
package com.zenmelin.android.channels.GoogleLibrary;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Google sign-in outcomes reported by LTBase_GoogleLogin_Charging.
 */
public interface LTBase_GooleLogin_Listener {
    void onLoginSuccess(GoogleSignInAccount account);

    void onLoginFaile();

    void onLogoutSuccess();

    void onRevokeAccessSuccess();
}
