package com.samsung.android.sdk.health.content.serversync;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which the health service's sync agent reports that a synchronization of
 * a data type started and finished, each with an error code.
 */
public interface _SynchronizationListener extends IInterface {
    void onStarted(int dataType, int errorResult) throws RemoteException;

    void onFinished(int dataType, int errorResult) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements _SynchronizationListener {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.content.serversync._SynchronizationListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
