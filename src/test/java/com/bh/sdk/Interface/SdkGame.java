/*
 * Records the SDK's init and login callbacks in volatile fields that tests poll through await.
 * await checks a condition, runs the Robolectric main looper for 10 ms of its clock and sleeps, so
 * callbacks posted to the looper and work on background threads can both progress. The other
 * callbacks are accepted and ignored.
 */
package com.bh.sdk.Interface;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;

import java.util.function.BooleanSupplier;

/** The game's listener in the SDK-core tests: records the init and login callbacks. */
final class SdkGame implements LTBaseSDKListener {
    /**
     * Zero means no callback has arrived yet, and tests wait for any non-zero value.
     */
    volatile int initCode;
    volatile int loginCode;
    volatile String loginMsg;

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // The 30 s limit is wall-clock time, not the looper's clock.
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Override
    public void LTBaseSDKInitCallBack(int code, String msg) {
        initCode = code;
    }

    @Override
    public void LTBaseSDKLoginCallBack(int code, String msg, LTGameUserData userData) {
        // The message is written before the code, so a reader that sees a non-zero code also sees
        // this message.
        loginMsg = msg;
        loginCode = code;
    }

    @Override
    public void LTBaseSDKSwitchLoginCallBack(int code, String msg, LTGameUserData userData) {
    }

    @Override
    public void LTBaseSDKPayCallBack(int code, String pbid, String orderId) {
    }

    @Override
    public void LTBaseSDKLogoutCallBack(int code, String msg) {
    }

    @Override
    public void LTBaseSDKExitgameCallBack(int code, String msg) {
    }
}
