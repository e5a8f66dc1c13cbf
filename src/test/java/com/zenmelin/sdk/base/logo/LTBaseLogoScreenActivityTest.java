/*
 * Runs LTBaseLogoScreenActivity on Robolectric's main-looper clock. With default metadata the
 * logos play, then the activity named in the manifest starts and the launcher finishes. With the
 * metadata flag ltbase_localInit_agreement set to true, an agreement dialog appears instead.
 * Refusing it finishes the launcher with no activity started.
 */
package com.zenmelin.sdk.base.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LTBaseLogoScreenActivityTest {

    @Test
    public void logosRunThenTheGameActivityNamedInTheManifestStarts() {
        LTBaseLogoScreenActivity logo = Robolectric.buildActivity(LTBaseLogoScreenActivity.class).setup().get();
        // SDK logo (1 s) then game logo 1 (1 s); game logo 2 is missing, which ends the chain
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(logo).peekNextStartedActivity());
        // Three more seconds cover both one-second logos and the start of the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertNotNull(next);
        // The started class is the one the manifest names.
        assertEquals("com.evmeren.rxjh.MainActivity", next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void refusingTheLocalAgreementClosesTheLauncherWithoutStartingTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // The metadata is changed before the activity is built, so its startup sees the flag.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("ltbase_localInit_agreement", true);
        LTBaseLogoScreenActivity logo = Robolectric.buildActivity(LTBaseLogoScreenActivity.class).setup().get();
        // Four seconds run the logos and bring up the agreement dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // The launcher stays open while the dialog waits for an answer.
        assertTrue(!logo.isFinishing());

        agreement.findViewById(LTRhelperUtil.getIdResIDByName(logo, "ltbase_agreement_disagree")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logo.isFinishing());
        // Nothing started after the refusal.
        assertNull(shadowOf(logo).getNextStartedActivity());
    }
}
