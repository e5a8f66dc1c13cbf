/*
 * Three callbacks for a Facebook login: success with the access token, cancellation, or an error
 * carrying the exception.
 */
package com.zenmelin.android.channels.FBLoginLibrary;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

/**
 * Facebook login outcomes reported by LTBase_FBLogin_Charging.
 */
public interface LTFBOnCompleteListener {
    void onCompleted(AccessToken accessToken);

    void onCancel();

    void onError(FacebookException e);
}
