package com.samsung.android.sdk.health.sensor.download;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which the plug-in download service reports a download: started, its
 * progress in percent, and stopped with an error code (0 when it completed).
 */
public interface _ShealthPluginDownloadListener extends IInterface {
    void onStarted(String pluginId) throws RemoteException;

    void onProgress(String pluginId, int percentage) throws RemoteException;

    void onStopped(String pluginId, int error) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements _ShealthPluginDownloadListener {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.sensor.download._ShealthPluginDownloadListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The listener behind the binder, or null when it is not one. */
        public static _ShealthPluginDownloadListener asInterface(android.os.IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof _ShealthPluginDownloadListener ? (_ShealthPluginDownloadListener) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
