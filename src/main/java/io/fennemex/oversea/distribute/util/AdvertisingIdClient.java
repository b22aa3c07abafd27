/*
 * Binds to Play services' identifier service, waits up to ten seconds for its binder, makes two
 * raw Binder calls for the id and the limit-tracking flag, and unbinds again. getAdvertisingIdInfo
 * owns the connection; transact only builds and reads the parcels.
 */
package io.fennemex.oversea.distribute.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id straight from Google Play services' identifier service, without
 * the ads library. Blocks, so it must not run on the main thread; throws where Play services is
 * missing or does not answer.
 */
public class AdvertisingIdClient {

    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws PackageManager.NameNotFoundException when the Play Store package is absent,
        // ending the call before any binding.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        // Capacity one: the connection callback offers without blocking and the caller's poll
        // takes the binder across threads; a second connection event finds the queue full and is
        // dropped.
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    queue.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // bindService returns false when the bind cannot start, for instance when no service
        // matches the intent.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play service did not answer");
            }
            // Code 2 yields "1" or null, so a limited device gives true and any other answer
            // false.
            return new AdInfo(transact(binder, 1, 0), transact(binder, 2, 1) != null);
        } finally {
            // Runs on success, timeout and remote failure alike, so the binding does not outlive
            // the call.
            context.unbindService(connection);
        }
    }

    /**
     * Calls the identifier service's method with the given code: 1 the id, 2 the limit flag
     * (null when not limited).
     */
    private static String transact(IBinder binder, int code, int arg) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Only the flag call takes an argument; the id call sends the interface token alone.
            if (code == 2) {
                data.writeInt(arg);
            }
            binder.transact(code, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before any result is read.
            reply.readException();
            if (code == 1) {
                return reply.readString();
            }
            return reply.readInt() != 0 ? "1" : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
