// Stand-in for the Facebook SDK (com.facebook.internal.Utility): answers the Graph "/me" request of
// the current access token from the signed-in stand-in user, later on the main thread.
package com.facebook.internal;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

import org.json.JSONObject;

public final class Utility {
    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }

    private Utility() {
    }

    public static void getGraphMeRequestWithCacheAsync(final String accessToken, final GraphMeRequestWithCacheCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Nothing is requested from Facebook: the reply is made up from the current
                // token's user id, and fails unless that token matches and is unexpired.
                AccessToken current = AccessToken.getCurrentAccessToken();
                if (current == null || !current.getToken().equals(accessToken) || current.isExpired()) {
                    callback.onFailure(new FacebookException("Error validating access token"));
                    return;
                }
                String id = current.getUserId();
                try {
                    callback.onSuccess(new JSONObject().put("id", id).put("first_name", "Player").put("middle_name", "")
                            .put("last_name", id.substring(id.length() - 6)).put("name", "Player " + id.substring(id.length() - 6))
                            .put("link", "https://www.facebook.com/app_scoped_user_id/" + id + "/"));
                } catch (Exception e) {
                    callback.onFailure(new FacebookException(e.toString()));
                }
            }
        });
    }
}
