package com.zenmelin.sdk.base.Pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.StandInBillingSwitch;

import localserver.PayRoutes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTPayEntryTest {
    private static final String GEMS = "com.evmeren.rxjh.gem60";
    private PaySdk sdk;

    @After
    public void tearDown() {
        StandInBillingSwitch.setPaid(false);
        if (sdk != null) sdk.stop();
    }

    @Test
    public void payPlacesTheOrderThenGooglePlayDecides() throws Exception {
        sdk = new PaySdk();
        PayRoutes billing = sdk.server.routes(PayRoutes.class);

        // no role info yet: the pay fails its check before any order
        assertArrayEquals(new String[]{"12", GEMS, ""}, sdk.pay(GEMS));
        assertTrue(billing.orders.isEmpty());

        sdk.role();
        // Google Play answers unpaid: the game gets the failure with the server's order
        String[] unpaid = sdk.pay(GEMS);
        assertEquals("12", unpaid[0]);
        assertEquals(GEMS, unpaid[1]);
        JSONObject order = billing.orders.get(unpaid[2]);
        assertEquals("role-1", order.getString("roleId"));
        assertFalse(order.getBoolean("paid"));

        // billing switched to paid: the server's purchase check passes and the game gets 11
        StandInBillingSwitch.setPaid(true);
        String[] paid = sdk.pay(GEMS);
        assertEquals("11", paid[0]);
        assertEquals(GEMS, paid[1]);
        assertNotEquals(unpaid[2], paid[2]);
        assertTrue(billing.orders.get(paid[2]).getBoolean("paid"));
    }
}
