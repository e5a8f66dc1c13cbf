// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.AuthResultWithUserInfo).
package com.wemadetree.wemixauth.a2a.data;

public class AuthResultWithUserInfo {
    private final AccessToken accessToken;
    private final WemixUser userInfo;

    public AuthResultWithUserInfo(AccessToken accessToken, WemixUser userInfo) {
        this.accessToken = accessToken;
        this.userInfo = userInfo;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public WemixUser getUserInfo() {
        return userInfo;
    }
}
