/*
 * Forwards Google sign-in results to the LTBaseExtendListener given at construction, as string
 * events. The listener built in the field below turns a signed-in account into a JSON string of
 * its token and profile fields and sends it as "onLoginSuccess". Failure, logout and revoke events
 * go out under their own names with an empty payload. Callers fetch that listener with the getter
 * and pass it to the code that runs the sign-in.
 */
package com.zenmelin.android.channels.GoogleLibrary;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenmelin.sdk.base.Listener.LTBaseExtendListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBase_GoolgeLogin_OtherCall {

    private LTBaseExtendListener mLTBaseExtendListener;

    public LTBase_GoolgeLogin_OtherCall(LTBaseExtendListener ExtendListener) {

        this.mLTBaseExtendListener = ExtendListener;
    }

    private LTBase_GooleLogin_Listener mLTBase_OtherGooleLogin_Listener = new LTBase_GooleLogin_Listener() {
        @Override
        public void onLoginSuccess(GoogleSignInAccount account) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("idToken", account.getIdToken());
                jsonObject.put("Email", account.getEmail());
                jsonObject.put("DisplayName", account.getDisplayName());
                jsonObject.put("Id", account.getId());
                jsonObject.put("FamilyName", account.getFamilyName());
                jsonObject.put("GivenName", account.getGivenName());
                jsonObject.put("ServerAuthCode", account.getServerAuthCode());
                // The photo URL is null-checked so the "PhotoUrl" key is present in every payload,
                // as "" when absent. The other getters are put directly, and org.json's put with a
                // null value drops that key instead of storing null.
                if(account.getPhotoUrl() != null){
                    jsonObject.put("PhotoUrl", account.getPhotoUrl().toString());
                }else{
                    jsonObject.put("PhotoUrl", "");
                }
                mLTBaseExtendListener.extendListener("onLoginSuccess", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoginFaile() {
            mLTBaseExtendListener.extendListener("onLoginFaile", "");
        }

        @Override
        public void onLogoutSuccess() {
            mLTBaseExtendListener.extendListener("onLogoutSuccess", "");
        }

        @Override
        public void onRevokeAccessSuccess() {
            mLTBaseExtendListener.extendListener("onRevokeAccessSuccess", "");
        }
    };

    public LTBase_GooleLogin_Listener getmLTBase_OtherGooleLogin_Listener() {
        return mLTBase_OtherGooleLogin_Listener;
    }
}
