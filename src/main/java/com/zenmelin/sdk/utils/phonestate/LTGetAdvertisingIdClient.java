/*
 * Binds to the advertising id service by intent and waits up to ten seconds for its binder on a
 * one-slot queue. It then sends one raw Parcel transaction carrying the service's interface token
 * and reads the id string from the reply. Once the bind succeeds, the connection is unbound in
 * finally, whether the read succeeds, times out or throws.
 */
package com.zenmelin.sdk.utils.phonestate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from Google Play services' id service (without the Play
 * services library). Must not run on the main thread; throws when the service is absent.
 */
public class LTGetAdvertisingIdClient {

    public static class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // onServiceConnected is delivered on the main thread, so blocking there on the queue would
        // stall it and the wait could not end.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws NameNotFoundException when that package is not installed, which ends the call
        // before any bind.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // offer on the one-slot queue hands the binder to the waiting poll, and a second
                // connect is dropped instead of blocking.
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Google Play services not available");
        }
        try {
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) throw new IllegalStateException("Advertising id service timed out");
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply before the id is read.
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
