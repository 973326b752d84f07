package com.samsung.android.sdk.health.sensor;

import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;

/**
 * Binder callback of a joined device: connected and disconnected with an error code, its state
 * changes and the responses to the commands sent to it.
 */
public interface _SensorServiceEventListener extends IInterface {
    void onConnected(int error) throws RemoteException;

    void onDisconnected(int error) throws RemoteException;

    void onStateChanged(int state) throws RemoteException;

    void onResponseReceived(_ShealthSensorDevice.Command command, _ShealthSensorDevice.Response response)
            throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements _SensorServiceEventListener {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.sensor._SensorServiceEventListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
