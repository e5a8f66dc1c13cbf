/*
 * Defines the listener that receives Wemix results as success/error pairs for login, user-info
 * retrieval and message signing; a sign error can arrive with a null WemixError when no session is
 * cached.
 */
package com.zenmelin.android.channels.WemixLogin;

import com.wemadetree.wemixauth.a2a.WemixError;
import com.wemadetree.wemixauth.a2a.data.AccessToken;
import com.wemadetree.wemixauth.a2a.data.SignResult;
import com.wemadetree.wemixauth.a2a.data.WemixUser;

public interface LTBaseWeMixCallBack {

    void WeMixAuthLoginSuccess(AccessToken data);
    void WeMixAuthLoginonError(WemixError wemixError);

    void WemixGetUserInfoSuccess(AccessToken accessToken,WemixUser wemixUser);
    void WemixGetUserInfoError(WemixError wemixError);

    void WeMinSignResultSuccess(SignResult data);
    void WeMinSignResultError(WemixError wemixError);

}
