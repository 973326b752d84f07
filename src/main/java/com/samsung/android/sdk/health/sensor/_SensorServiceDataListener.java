package com.samsung.android.sdk.health.sensor;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;

/**
 * Binder callback of a device's data: started and stopped with an error code, and each record
 * (or batch of records) received with its extras.
 */
public interface _SensorServiceDataListener extends IInterface {
    void onDataStarted(int dataType, int error) throws RemoteException;

    void onDataReceived(_ShealthSensorDevice._HealthParcelable data, Bundle extra) throws RemoteException;

    void onBulkDataReceived(_ShealthSensorDevice._HealthParcelable[] data, Bundle[] extra) throws RemoteException;

    void onDataStopped(int dataType, int error) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements _SensorServiceDataListener {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.sensor._SensorServiceDataListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
