package com.samsung.android.sdk.health.content.serversync;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the health service's sync agent: starts a synchronization of a data type
 * with the server for a caller key, and stops that caller's synchronization.
 */
public interface __ShealthAgent extends IInterface {
    void startSync(String key, int dataSyncType, _SynchronizationListener listener) throws RemoteException;

    void stopSync(String key) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements __ShealthAgent {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.content.serversync.__ShealthAgent";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The agent behind the binder, or null when it is not one. */
        public static __ShealthAgent asInterface(android.os.IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof __ShealthAgent ? (__ShealthAgent) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
