package com.zenmelin.sdk.base.Listener;

import org.json.JSONObject;

/** Tells the game the user agreement was opened and what the user chose. */
public interface LTBaseUserAgreementListener {
    void UserAgreementOpen();

    void UserAgreementResult(boolean isAgree, JSONObject details);
}
