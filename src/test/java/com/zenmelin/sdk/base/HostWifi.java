package com.zenmelin.sdk.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's network as a device reports it: a connected Wi-Fi with its type name (Robolectric's
 * default network has none, and the SDK's HTTP client sends the name as a header).
 */
public final class HostWifi {
    private HostWifi() {
    }

    public static void connect(Context context) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ReflectionHelpers.setField(wifi, "mSubtypeName", "");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }
}
