// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.WemixSdk): remembers the client
// settings; the wallet is this device's stand-in wallet.
package com.wemadetree.wemixauth.a2a;

import android.content.Context;

public final class WemixSdk {
    static Context context;
    static String clientId, baseUrl;

    private WemixSdk() {
    }

    public static void init(Context ctx, String client, String url) {
        context = ctx.getApplicationContext();
        clientId = client;
        baseUrl = url;
    }
}
