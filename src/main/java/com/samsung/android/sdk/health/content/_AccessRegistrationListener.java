/*
 * Carries one error code from the access-control service back to the caller over Binder. The
 * nested Stub unpacks incoming transactions and calls onRegistrationComplete, and
 * ShealthAccessControl's listener wrapper extends it to receive results. Its Proxy packs the same
 * call into a parcel for a remote binder. asInterface picks between the local object and a Proxy.
 */
package com.samsung.android.sdk.health.content;

import android.os.IInterface;

/**
 * This interface defines the Access Registration Listener binder interface
 */

public interface _AccessRegistrationListener extends IInterface {
    public static abstract class Stub extends android.os.Binder implements com.samsung.android.sdk.health.content._AccessRegistrationListener {
        private static final java.lang.String DESCRIPTOR = "com.samsung.android.sdk.health.content._AccessRegistrationListener";
        /**
         * Proxy.onRegistrationComplete sends this code and onTransact matches on it, so both sides
         * must use the same value.
         */
        static final int TRANSACTION_onRegistrationComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Contruct the stub at attach it to the interface
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface can find it when
            // caller and listener share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.samsung.android.sdk.health.content._AccessRegistrationListener interface,
         * generating a proxy if needed.
         */
        public static com.samsung.android.sdk.health.content._AccessRegistrationListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process this returns the Stub itself and the call skips parceling;
            // otherwise a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.samsung.android.sdk.health.content._AccessRegistrationListener))) {
                return ((com.samsung.android.sdk.health.content._AccessRegistrationListener) iin);
            }
            return new com.samsung.android.sdk.health.content._AccessRegistrationListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRegistrationComplete: {
                    // Rejects a parcel whose interface token differs from the one Proxy writes
                    // with writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // Reads must follow the Proxy's write order: the token first, then the single
                    // int.
                    _arg0 = data.readInt();
                    this.onRegistrationComplete(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here, such as unknown ones, fall back to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.samsung.android.sdk.health.content._AccessRegistrationListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onRegistrationComplete(int errCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errCode);
                    // Flag 0 makes the call wait for a reply, and readException rethrows any
                    // exception the Stub reported.
                    mRemote.transact(Stub.TRANSACTION_onRegistrationComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Called back method for unlocking access control ended event
     *
     * @param errCode error code
     */
    void onRegistrationComplete(int errCode) throws android.os.RemoteException;
}
