package com.samsung.android.sdk.health.content;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of the health content service: reports the outcome of a data action request.
 */
public interface _ContentServiceCallback extends IInterface {
    void onDataAction(long requestId, boolean[] isSuccess, String[] info) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements _ContentServiceCallback {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.content._ContentServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
