/*
 * Checks the LTSDKUtils string encryption pair under Robolectric. A request encrypted with a fresh
 * key must decrypt back with that key, and the key must round-trip under the default key. Failures
 * differ by input: plain JSON decrypts to null, while a wrong key or text that is not cipher text
 * gives an empty string.
 */
package com.zenmelin.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTSDKUtilsCryptoTest {
    private static final String JSON = "{\"service\":\"palm.platform.ucenter.init\",\"deviceId\":\"d1\"}";

    @Test
    public void requestWithItsOwnKeyRoundTripsAndTheKeyTravelsUnderTheDefaultKey() {
        // the way LTNetBase sends a request: jsonStr=E(json,key)&dk=E_def(key)
        String key = LTSDKUtils.CreateSecretKey();
        String jsonStr = LTSDKUtils.EncryptByDESFromStringKey(JSON, key);
        String dk = LTSDKUtils.EncryptByDESFromdefKey(key);
        assertFalse(jsonStr.isEmpty());
        assertFalse(jsonStr.startsWith("{"));
        // The text travels in a form body, where & would split the field and + would read as a
        // space.
        assertFalse(jsonStr.matches(".*[+/=&].*"));
        // the receiver recovers the key with the default key, then the request with it
        assertEquals(key, LTSDKUtils.DecryptByDESFromKey(dk));
        assertEquals(JSON, LTSDKUtils.DecryptByDESFromStringKey(jsonStr, key));
    }

    @Test
    public void plainJsonIsRefusedAndAWrongKeyGivesNothing() {
        assertNull(LTSDKUtils.DecryptByDESFromStringKey(JSON, "ace#0123"));
        assertNull(LTSDKUtils.DecryptByDESFromKey(JSON));
        String sealed = LTSDKUtils.EncryptByDESFromStringKey(JSON, "ace#0123");
        assertEquals("", LTSDKUtils.DecryptByDESFromStringKey(sealed, "wrongkey"));
        assertEquals("", LTSDKUtils.DecryptByDESFromKey("not cipher text"));
    }
}
