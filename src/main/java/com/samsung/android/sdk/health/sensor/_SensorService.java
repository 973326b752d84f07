package com.samsung.android.sdk.health.sensor;

import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;

import java.util.List;

/**
 * Binder interface of the health service's sensor service: scans for devices, lists the connected
 * ones, and joins, renames and leaves a device, starts and stops its data and sends it commands.
 * The int results are 0 on success, else an error code.
 */
public interface _SensorService extends IInterface {
    void startScan(int connectivityType, int deviceType, int dataType, int durationSeconds,
            _SensorServiceScanListener listener) throws RemoteException;

    void startScanByDeviceId(int connectivityType, String deviceId, int durationSeconds,
            _SensorServiceScanListener listener) throws RemoteException;

    void stopScan() throws RemoteException;

    List<_ShealthSensorDevice> getConnectedDevices(int connectivityType, int deviceType, int dataType)
            throws RemoteException;

    int checkAvailability(int connectivityType, int deviceType, int dataType, String protocol) throws RemoteException;

    boolean isConnected(_ShealthSensorDevice device) throws RemoteException;

    void join(_ShealthSensorDevice device, _SensorServiceEventListener listener) throws RemoteException;

    void leave(_ShealthSensorDevice device) throws RemoteException;

    int rename(_ShealthSensorDevice device, String name) throws RemoteException;

    int startReceivingData(_ShealthSensorDevice device, _SensorServiceDataListener listener) throws RemoteException;

    int stopReceivingData(_ShealthSensorDevice device) throws RemoteException;

    int startListeningData(_ShealthSensorDevice device, _SensorServiceDataListener listener) throws RemoteException;

    int stopListeningData(_ShealthSensorDevice device) throws RemoteException;

    int record(_ShealthSensorDevice device, long exerciseId) throws RemoteException;

    int request(_ShealthSensorDevice device, _ShealthSensorDevice.Command command) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements _SensorService {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.sensor._SensorService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder, or null when it is not one. */
        public static _SensorService asInterface(android.os.IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof _SensorService ? (_SensorService) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
