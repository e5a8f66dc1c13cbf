// Stand-in for the Facebook SDK (com.facebook.Profile): the current user's public profile.
package com.facebook;

import android.net.Uri;

import com.facebook.internal.Utility;

import org.json.JSONObject;

public final class Profile {
    /**
     * Kept only in memory, where the library also caches the profile on disk.
     */
    private static Profile current;

    private final String id, firstName, middleName, lastName, name;
    private final Uri link;

    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri link) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
        this.link = link;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    /** Loads the profile of the current token later, on the main thread. */
    public static void fetchProfileForCurrentAccessToken() {
        final AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            current = null;
            return;
        }
        Utility.getGraphMeRequestWithCacheAsync(token.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
            public void onSuccess(JSONObject me) {
                setCurrentProfile(new Profile(me.optString("id"), me.optString("first_name"), me.optString("middle_name"),
                        me.optString("last_name"), me.optString("name"), Uri.parse(me.optString("link"))));
            }

            public void onFailure(FacebookException error) {
            }
        });
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
