package com.samsung.android.sdk.health.sensor;

import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;

/**
 * Binder callback of a scan: the scan started or stopped with an error code, and each device found.
 */
public interface _SensorServiceScanListener extends IInterface {
    void onScanStarted(int errorCode) throws RemoteException;

    void onDeviceFound(_ShealthSensorDevice device) throws RemoteException;

    void onScanStopped(int errorCode) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements _SensorServiceScanListener {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.sensor._SensorServiceScanListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
