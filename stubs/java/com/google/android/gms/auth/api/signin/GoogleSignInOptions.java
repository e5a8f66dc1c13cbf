// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInOptions): what a
// sign-in asks for (id token / auth code for a server client id, scopes).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    static final Scope GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, null, new HashSet<Scope>());
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN;

    static {
        Set<Scope> games = new HashSet<Scope>();
        games.add(GAMES_LITE);
        DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(null, null, games);
    }

    final String idTokenClient;
    final String authCodeClient;
    final Set<Scope> scopes;

    private GoogleSignInOptions(String idTokenClient, String authCodeClient, Set<Scope> scopes) {
        this.idTokenClient = idTokenClient;
        this.authCodeClient = authCodeClient;
        this.scopes = scopes;
    }

    public static final class Builder {
        private String idTokenClient;
        private String authCodeClient;
        private final Set<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            idTokenClient = options.idTokenClient;
            authCodeClient = options.authCodeClient;
            scopes = new HashSet<Scope>(options.scopes);
        }

        /**
         * The ID token and auth code keep separate client ids, and a later call overwrites an
         * earlier one, unlike Google Sign-In, which rejects a second, different server client id.
         */
        public Builder requestIdToken(String serverClientId) {
            idTokenClient = serverClientId;
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            authCodeClient = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            return this;
        }

        public Builder requestId() {
            scopes.add(new Scope("openid"));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClient, authCodeClient, scopes);
        }
    }
}
