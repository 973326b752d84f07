/*
 * Stand-in for the health app's sensor service (the health app, a host program, is not on this
 * machine; nor are the devices it talks to). Bound with the action
 * com.sec.android.service.health.sensor.SensorService. It holds a list of two devices in reach:
 * "scale-1", a body scale over Bluetooth (weight data), and "bp-1", a blood pressure monitor over USB
 * (blood pressure data). A scan reports the ones that match and stops after its duration or at
 * stopScan. A device that is joined can be renamed, record, take commands and send data: a run hands
 * a measurement to the device with measure(deviceId, record), and the service delivers it to the
 * listeners receiving or listening to that device's data. Calls on a device that is not joined
 * answer ERROR_NOT_JOINED (3). A command is acknowledged with a response that carries its id and
 * the parameters it applied; one without an id answers ERROR_WRONG_REQUEST (1001).
 */
package com.sec.android.service.health.sensor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.sdk.health.sensor._SensorService;
import com.samsung.android.sdk.health.sensor._SensorServiceDataListener;
import com.samsung.android.sdk.health.sensor._SensorServiceEventListener;
import com.samsung.android.sdk.health.sensor._SensorServiceScanListener;
import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorService extends _SensorService.Stub {
    private static final int NOT_JOINED = 3;
    private static SensorService sLatest;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<_ShealthSensorDevice> mDevices;
    private final Map<String, _SensorServiceEventListener> mJoined = new HashMap<String, _SensorServiceEventListener>();
    private final Map<String, List<_SensorServiceDataListener>> mData = new HashMap<String, List<_SensorServiceDataListener>>();
    private Runnable mScanEnd;

    public SensorService() {
        sLatest = this;
    }

    /** The device hands a measurement to the service that is bound last. */
    public static void measure(String deviceId, _ShealthSensorDevice._Health record) throws RemoteException {
        sLatest.deliver(deviceId, record);
    }

    /** Made on first use: a device object needs the SDK initialized. */
    private synchronized List<_ShealthSensorDevice> devices() {
        if (mDevices == null) {
            mDevices = new ArrayList<_ShealthSensorDevice>();
            mDevices.add(new _ShealthSensorDevice("scale-1", "Body scale", 1, 10002, 1, "ble"));
            mDevices.add(new _ShealthSensorDevice("bp-1", "BP monitor", 2, 10003, 2, "usb"));
        }
        return mDevices;
    }

    private List<_ShealthSensorDevice> matching(int connectivityType, int deviceType, int dataType) {
        List<_ShealthSensorDevice> found = new ArrayList<_ShealthSensorDevice>();
        for (_ShealthSensorDevice d : devices()) {
            if ((connectivityType == 0 || connectivityType == d.getConnectivityType())
                    && (deviceType == 10001 || deviceType == d.getType())
                    && (dataType == 0 || d.getDataType().contains(dataType))) {
                found.add(d);
            }
        }
        return found;
    }

    @Override
    public int checkAvailability(int connectivityType, int deviceType, int dataType, String protocol) {
        return matching(connectivityType, deviceType, dataType).isEmpty() ? 1 : 0;
    }

    @Override
    public void startScan(int connectivityType, int deviceType, int dataType, int durationSeconds,
            _SensorServiceScanListener listener) throws RemoteException {
        scan(matching(connectivityType, deviceType, dataType), durationSeconds, listener);
    }

    @Override
    public void startScanByDeviceId(int connectivityType, String deviceId, int durationSeconds,
            _SensorServiceScanListener listener) throws RemoteException {
        List<_ShealthSensorDevice> found = new ArrayList<_ShealthSensorDevice>();
        for (_ShealthSensorDevice d : matching(connectivityType, 10001, 0)) {
            if (d.getId().equals(deviceId)) {
                found.add(d);
            }
        }
        scan(found, durationSeconds, listener);
    }

    private synchronized void scan(List<_ShealthSensorDevice> found, int durationSeconds,
            final _SensorServiceScanListener listener) throws RemoteException {
        stopScan();
        listener.onScanStarted(0);
        for (_ShealthSensorDevice d : found) {
            listener.onDeviceFound(d);
        }
        mScanEnd = new Runnable() {
            @Override
            public void run() {
                synchronized (SensorService.this) {
                    if (mScanEnd == this) {
                        mScanEnd = null;
                    }
                }
                try {
                    listener.onScanStopped(0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        mHandler.postDelayed(mScanEnd, durationSeconds * 1000L);
    }

    @Override
    public synchronized void stopScan() {
        if (mScanEnd != null) {
            mHandler.removeCallbacks(mScanEnd);
            mScanEnd.run();
        }
    }

    @Override
    public synchronized List<_ShealthSensorDevice> getConnectedDevices(int connectivityType, int deviceType, int dataType) {
        List<_ShealthSensorDevice> joined = new ArrayList<_ShealthSensorDevice>();
        for (_ShealthSensorDevice d : matching(connectivityType, deviceType, dataType)) {
            if (mJoined.containsKey(d.getId())) {
                joined.add(d);
            }
        }
        return joined;
    }

    @Override
    public synchronized boolean isConnected(_ShealthSensorDevice device) {
        return mJoined.containsKey(device.getId());
    }

    @Override
    public synchronized void join(_ShealthSensorDevice device, _SensorServiceEventListener listener) throws RemoteException {
        mJoined.put(device.getId(), listener);
        listener.onConnected(0);
    }

    @Override
    public synchronized void leave(_ShealthSensorDevice device) throws RemoteException {
        mData.remove(device.getId());
        _SensorServiceEventListener listener = mJoined.remove(device.getId());
        if (listener != null) {
            listener.onDisconnected(0);
        }
    }

    @Override
    public synchronized int rename(_ShealthSensorDevice device, String name) {
        return mJoined.containsKey(device.getId()) ? 0 : NOT_JOINED;
    }

    @Override
    public int startReceivingData(_ShealthSensorDevice device, _SensorServiceDataListener listener) throws RemoteException {
        return startData(device, listener);
    }

    @Override
    public int startListeningData(_ShealthSensorDevice device, _SensorServiceDataListener listener) throws RemoteException {
        return startData(device, listener);
    }

    @Override
    public int stopReceivingData(_ShealthSensorDevice device) throws RemoteException {
        return stopData(device);
    }

    @Override
    public int stopListeningData(_ShealthSensorDevice device) throws RemoteException {
        return stopData(device);
    }

    private synchronized int startData(_ShealthSensorDevice device, _SensorServiceDataListener listener) throws RemoteException {
        if (!mJoined.containsKey(device.getId())) {
            return NOT_JOINED;
        }
        List<_SensorServiceDataListener> listeners = mData.get(device.getId());
        if (listeners == null) {
            listeners = new ArrayList<_SensorServiceDataListener>();
            mData.put(device.getId(), listeners);
        }
        listeners.add(listener);
        listener.onDataStarted(device.getDataType().get(0), 0);
        return 0;
    }

    private synchronized int stopData(_ShealthSensorDevice device) throws RemoteException {
        if (!mJoined.containsKey(device.getId())) {
            return NOT_JOINED;
        }
        List<_SensorServiceDataListener> listeners = mData.remove(device.getId());
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            listeners.get(i).onDataStopped(device.getDataType().get(0), 0);
        }
        return 0;
    }

    @Override
    public synchronized int record(_ShealthSensorDevice device, long exerciseId) {
        return mJoined.containsKey(device.getId()) ? 0 : NOT_JOINED;
    }

    @Override
    public synchronized int request(_ShealthSensorDevice device, _ShealthSensorDevice.Command command) throws RemoteException {
        _SensorServiceEventListener listener = mJoined.get(device.getId());
        if (listener == null) {
            return NOT_JOINED;
        }
        if (command.getCommandId() == null || command.getCommandId().isEmpty()) {
            return 1001;
        }
        _ShealthSensorDevice.Response response = new _ShealthSensorDevice.Response(0, null);
        response.setCommandId(command.getCommandId());
        response.setResponse(command.getParameters());
        listener.onResponseReceived(command, response);
        return 0;
    }

    private synchronized void deliver(String deviceId, _ShealthSensorDevice._Health record) throws RemoteException {
        List<_SensorServiceDataListener> listeners = mData.get(deviceId);
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            listeners.get(i).onDataReceived(new _ShealthSensorDevice._HealthParcelable(record), new Bundle());
        }
    }
}
