package com.samsung.android.sdk.health.content;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the health service's access control: registers an application's permission
 * and reports the outcome to the given listener.
 */
public interface __ShealthAccessControlAgent extends IInterface {
    void registerForPermission(String appId, String accessToken, _AccessRegistrationListener listener) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements __ShealthAccessControlAgent {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.content.__ShealthAccessControlAgent";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The agent behind the binder, or null when it is not one. */
        public static __ShealthAccessControlAgent asInterface(android.os.IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof __ShealthAccessControlAgent ? (__ShealthAccessControlAgent) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
