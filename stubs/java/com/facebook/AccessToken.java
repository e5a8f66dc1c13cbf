// Stand-in for the Facebook SDK (com.facebook.AccessToken): the user's access token; the current
// one is kept in memory.
package com.facebook;

public final class AccessToken {
    /**
     * Kept only in memory, where the library also caches the token on disk.
     */
    private static AccessToken current;

    private final String token, applicationId, userId;
    private final long expires;

    public AccessToken(String token, String applicationId, String userId, long expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED userId:" + userId + " applicationId:" + applicationId + "}";
    }
}
