/*
 * Checks that the device type is "1" for a GSM phone and "2" for a device without a phone radio,
 * and that a permission title resolves to the same text through the app's R and through the SDK
 * utility library's R.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LTGamePhoneStateTest {

	@Test
	public void deviceTypeTellsPhonesFromDevicesWithoutCalls() {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow's phone type is changed in place, so the same manager serves both checks.
		Shadows.shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		assertEquals("1", LTGamePhoneState.getInstance().getDeviceType(context));
		Shadows.shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		assertEquals("2", LTGamePhoneState.getInstance().getDeviceType(context));
	}

	@Test
	public void sdkPermissionStringsKeepTheirPinnedIds() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getString(R.string.lt_utils_permissions_def_title),
				context.getString(com.zenmelin.longtubasesdkutil.R.string.lt_utils_permissions_def_title));
	}
}
