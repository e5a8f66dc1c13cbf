// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.AccessToken).
package com.wemadetree.wemixauth.a2a.data;

public class AccessToken {
    private final String accessToken, refreshToken;

    public AccessToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
