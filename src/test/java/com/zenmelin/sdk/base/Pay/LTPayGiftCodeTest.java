/*
 * Exercises gift-code exchange and the pre-registration reward through LTBaseSDK against the local
 * server, after role info is sent. Each helper clears the shared result field, then calls the SDK
 * with a listener that writes "ok ..." or "fail <code>". It waits with PaySdk.await until the
 * field is set, so the calls run one after another.
 */
package com.zenmelin.sdk.base.Pay;

import static org.junit.Assert.assertEquals;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.Listener.LTBaseReceivePreRewardListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTPayGiftCodeTest {
    private PaySdk sdk;
    /**
     * The listeners write this field and the await condition reads it. It is reset before each
     * call so an earlier answer is not mistaken for the new one.
     */
    private String result;

    @After
    public void tearDown() {
        if (sdk != null) sdk.stop();
    }

    private String gift(String code) throws InterruptedException {
        result = null;
        // On success the listener gets back "ext-9" as extendParams, which the expected "ok
        // pkg_newcomer ext-9" shows.
        LTBaseSDK.getInstance(sdk.activity).LTBaseSDKGiftCodeExchange(code, "", "ext-9", new LTBaseGiftCodeListener() {
            @Override
            public void GiftCodeSuccess(String packageId, String extendParams) {
                result = "ok " + packageId + " " + extendParams;
            }

            @Override
            public void GiftCodeFail(int code, String msg) {
                result = "fail " + code;
            }
        });
        PaySdk.await(() -> result != null);
        return result;
    }

    private String preReward(String preType) throws InterruptedException {
        result = null;
        LTBaseSDK.getInstance(sdk.activity).LTBaseReceivePreReward(preType, "30", "2", new LTBaseReceivePreRewardListener() {
            @Override
            public void LTBaseReceivePreRewardSuccess(int code, String msg) {
                result = "ok " + code;
            }

            @Override
            public void LTBaseReceivePreRewardFail(int code, String msg) {
                result = "fail " + code;
            }
        });
        PaySdk.await(() -> result != null);
        return result;
    }

    @Test
    public void giftCodesAndPreRegistrationRewardGoToTheBillingServer() throws Exception {
        sdk = new PaySdk();
        sdk.role();
        // An empty code fails with 21197 and an unknown code with 21198. RXJH2024 succeeds once,
        // and reusing it fails with 21199.
        assertEquals("fail 21197", gift(""));
        assertEquals("ok pkg_newcomer ext-9", gift("RXJH2024"));
        assertEquals("fail 21199", gift("RXJH2024"));
        assertEquals("fail 21198", gift("NO-SUCH-CODE"));

        // The same pre-registration type pays out once with code 0, and the second claim fails
        // with 21302.
        assertEquals("ok 0", preReward("pre2024"));
        assertEquals("fail 21302", preReward("pre2024"));
    }
}
