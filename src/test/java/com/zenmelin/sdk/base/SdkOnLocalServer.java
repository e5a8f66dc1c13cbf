package com.zenmelin.sdk.base;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.function.Supplier;

import localserver.LocalServer;

import org.robolectric.Robolectric;

/** The SDK's data as its init leaves them, without the init round: on Wi-Fi, web front at the stand-in server. */
public final class SdkOnLocalServer {
    private SdkOnLocalServer() {
    }

    public static Activity start(LocalServer server) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LTBaseDataCollector dc = LTBaseDataCollector.getInstance();
        dc.setActivity(act);
        dc.initMapPhoneInfo();
        dc.initBaseDataparseLocal();
        dc.getGameInfo().setGameVersionCode("1"); // as LTBaseSDKInit does
        HostWifi.connect(act);
        dc.getNetInitData().setGscFrontUrl(server.base() + "/gsc");
        return act;
    }

    /** Runs the main looper until answer gives something, for at most ten seconds. */
    public static <T> T await(Supplier<T> answer, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T got;
        while ((got = answer.get()) == null) {
            if (System.currentTimeMillis() > end) fail(what);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }
}
