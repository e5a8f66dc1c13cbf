package com.zenmelin.sdk.utils.secret;

import com.zenmelin.sdk.base.ndklibrary.LTBaseJniLIbrary;
import com.zenmelin.sdk.utils.Log.Logs;

/** Encrypts request bodies with a request's own DES key (the SDK's cipher, LTBaseJniLIbrary). */
public class LTCreateSecret {

    /** The cipher text of content under key, or "" when it cannot be made. */
    public static String EncryptByDESFromStringKey(String content, String key) {
        try {
            return LTBaseJniLIbrary.dataEKey(content, key);
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "EncryptByDESFromStringKey e = " + e);
            return "";
        }
    }
}
