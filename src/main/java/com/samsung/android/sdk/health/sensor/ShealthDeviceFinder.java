/*
 * Finds health sensor devices by binding to a remote sensor service and passing scan, availability
 * and connected-device requests to it. The constructor starts a worker thread and then binds. Once
 * the connection callback stores the service proxy, the scan and query methods can reach the
 * service; before that they throw ShealthSensorServiceNotBoundException. Connection changes and
 * scan events from the service are all posted to the worker thread's handler, so client listeners
 * run there one at a time, in posting order. Each public query checks its type codes against fixed
 * ranges before any remote call.
 */
package com.samsung.android.sdk.health.sensor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.health.sensor._private.ShealthState;
import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorNotSupportedException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorServiceNotBoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance binds once in its constructor and unbinds in close(); the worker thread it starts
 * is quit by close().
 */
public class ShealthDeviceFinder {

    private static final String TAG = ShealthDeviceFinder.class.getSimpleName();
    /**
     * Used both to bind in initialize() and to unbind in close(), so the same context must stay
     * valid until close().
     */
    private Context mContext;
    /**
     * Null until onServiceConnected stores the proxy and null again after a disconnect; every
     * remote-calling method checks it and throws ShealthSensorServiceNotBoundException when it is
     * null.
     */
    private _SensorService mService;
    private ServiceConnectionListener mListener;
    /**
     * When this is null, callbacks from the service are not delivered to any listener; they are
     * only logged with the calling process id.
     */
    private volatile Handler mCallBackHandler = null;

    /**
     * Callback interface notified when the connection to the sensor service
     * is established or lost.
     */
    public interface ServiceConnectionListener {
        /**
         * The connection callbacks in this class only ever pass ERROR_NONE; ERROR_FAILURE is not
         * sent by this code.
         */
        static final public int ERROR_NONE = 0;
        static final public int ERROR_FAILURE = 1;

        /**
         * Called after the service is connected.
         *
         * @param errorCode
         */
        void onServiceConnected(int errorCode);

        /**
         * Called after the service is disconnected.
         *
         * @param errorCode
         */
        void onServiceDisconnected(int errorCode);
    }

    /**
     * Callback interface that is called while searching for devices with
     * startScan().
     */
    public interface ScanListener {
        static final public int ERROR_NONE = 0;
        static final public int ERROR_CANCELLED = 1;
        static final public int ERROR_SENSOR_NOT_READY = 2;
        static final public int ERROR_IN_PROGRESS = 3;
        /**
         * Both startScan overloads treat these as inclusive bounds in seconds: 10 and 100 pass,
         * while 9 and 101 throw IllegalArgumentException.
         */
        static final public int MINIMUM_DURATION = 10;
        static final public int MAXIMUM_DURATION = 100;

        /**
         * This method is called when the search for the device is started. It
         * is used to notify the result of starting the search.
         *
         * @param errorCode
         *            Error code. It should be one of the following:
         *            <ul>
         *            <li>ERROR_NONE (0)</li>
         *            <li>ERROR_CANCELLED (1)</li>
         *            <li>ERROR_SENSOR_NOT_READY (2)</li>
         *            <li>ERROR_IN_PROGRESS (3)</li>
         *            </ul>
         */
        public void onStarted(int errorCode);

        /**
         * This method is called when the currently running search for the
         * device is finished. It is used to notify the result of stopping the
         * search.
         *
         * @param errorCode
         *            Error code. It should be one of the following:
         *            <ul>
         *            <li>ERROR_NONE (0)</li>
         *            <li>ERROR_CANCELLED (1)</li>
         *            <li>ERROR_SENSOR_NOT_READY (2)</li>
         *            <li>ERROR_IN_PROGRESS (3)</li>
         *            </ul>
         */
        public void onStopped(int errorCode);

        /**
         * This method is called when a device matching the search condition
         * set in startScan() is discovered.
         *
         * @param device
         *            The discovered device
         */
        public void onDeviceFound(ShealthSensorDevice device);
    }

    /**
     * Arguments and SDK state are checked before anything is created, so a failed check leaves
     * behind no worker thread and no binding.
     */
    public ShealthDeviceFinder(Context context, ServiceConnectionListener listener) {
        Log.d(TAG, "ShealthDeviceFinder");
        if (context == null || listener == null) {
            throw new IllegalArgumentException("Context and Listener can't be null");
        }
        if (!ShealthState.getInstance().isInitialized()) {
            throw new IllegalStateException("Shealth not initialized");
        }
        if (mCallBackHandler != null && mCallBackHandler.getLooper() != null) {
            Log.d(TAG, "mCallBack Handler Not NULL ToString is " + mCallBackHandler.toString());
            mCallBackHandler.getLooper().quit();
        }
        // The thread must be started before getLooper() is called, because getLooper() waits until
        // the thread's looper exists. The handler must be ready before initialize() binds, because
        // the connection callbacks post to it.
        HandlerThread commandWorker = new HandlerThread("callBackHandlerWorker");
        commandWorker.start();
        mCallBackHandler = new Handler(commandWorker.getLooper());
        Log.d(TAG, "mCallBack Handler Created in Constructor ShealthDeviceFinder" + mCallBackHandler.toString());
        mContext = context;
        mListener = listener;
        // Binding comes last, so every field the connection callbacks read is already set.
        initialize();
    }

    private void initialize() {
        // Binding is asynchronous: bindService returns at once and mService is only set later in
        // onServiceConnected, so a scan started right after construction can still fail with
        // ShealthSensorServiceNotBoundException.
        if (mService == null) {
            Intent intent = new Intent();
            // The service is found by its action string in the health app's package, and
            // BIND_AUTO_CREATE asks the system to create it if it is not running.
            intent.setAction("com.sec.android.service.health.sensor.SensorService");
            intent.setPackage("com.sec.android.service.health");
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Android delivers these callbacks on the app's main thread; each one posts the client
     * notification to the worker handler instead of calling the listener directly.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The proxy is cleared first, so any method called from here on throws
            // ShealthSensorServiceNotBoundException instead of using a dead binder.
            mService = null;
            Log.d(TAG, "Binding - Service disconnected");

            Handler handler = mCallBackHandler;
            if (handler != null) {
                class ServiceDisConnectedCallBack implements Runnable {
                    @Override
                    public void run() {
                        // pass on the listener to the client; the callback thread stays for the
                        // reconnection that the system makes, until close()
                        mListener.onServiceDisconnected(ServiceConnectionListener.ERROR_NONE);
                    }
                }
                ServiceDisConnectedCallBack callBackRunnable = new ServiceDisConnectedCallBack();
                handler.post(callBackRunnable);
            } else {
                Log.d(TAG, "onServiceDisConnected mCallBackHandler Null ProcessId" + Binder.getCallingPid());
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

            // asInterface wraps the binder in the generated proxy type, or returns the local
            // object when the service runs in the same process.
            mService = _SensorService.Stub.asInterface(binder);
            Log.d(TAG, "Binding is done - Service connected");

            Handler handler = mCallBackHandler;
            if (handler != null) {
                class ServiceConnectedCallBack implements Runnable {
                    @Override
                    public void run() {
                        // pass on the listener to the client
                        mListener.onServiceConnected(ServiceConnectionListener.ERROR_NONE);

                    }
                }
                ServiceConnectedCallBack callBackRunnable = new ServiceConnectedCallBack();
                // Posting instead of calling directly means onServiceConnected reaches the client
                // on the same worker thread as every scan callback.
                handler.post(callBackRunnable);
            } else {
                Log.d(TAG, "onServiceConnected mCallBackHandler Null ProcessId" + Binder.getCallingPid());
            }

        }

    };

    /**
     * Unbinds from the SensorService
     */
    public void close() {
        Log.d(TAG, "close");
        // Releases the binding made in initialize() and stops the callback thread; it does not
        // clear mService.
        mContext.unbindService(mServiceConnection);
        if (mCallBackHandler != null) {
            mCallBackHandler.getLooper().quit();
            mCallBackHandler = null;
        }
    }

    /**
     * Searches for a device of the connectivity type specified in the
     * parameter, the device type, and the data type supported by the device.
     *
     * @param connectivityType
     *            Connectivity type of devices.
     * @param deviceType
     *            Health device type.
     * @param dataType
     *            Data type.
     * @param durationSeconds
     *            Duration for the device search (in seconds), between
     *            MINIMUM_DURATION and MAXIMUM_DURATION.
     * @param listener
     *            Callback that is called while the device is searched for.
     * @exception IllegalArgumentException
     *                : invalid parameter
     * @exception ShealthSensorNotSupportedException
     *                : the requested types are not available
     * @exception RemoteException
     * @exception ShealthSensorServiceNotBoundException
     *                : Service is not bound
     */
    public void startScan(int connectivityType, int deviceType, int dataType, int durationSeconds, ScanListener listener)
            throws RemoteException, IllegalArgumentException, ShealthSensorServiceNotBoundException,
            ShealthSensorNotSupportedException {
        Log.d(TAG, "startScan - " + "connectivityType : " + connectivityType + " deviceType : " + deviceType
                + " durationSeconds : " + durationSeconds);
        // The checks run in a fixed order: the three type codes, then the listener, then the
        // duration, then availability, and the first failure throws. For example, dataType 15
        // fails because the valid range is 0 to 14.
        if (!isValidConnectivityType(connectivityType)) {
            throw new IllegalArgumentException("Connectivity Type =" + connectivityType + " is not supported.");
        }

        if (!isValidDeviceType(deviceType)) {
            throw new IllegalArgumentException("Device Type =" + deviceType + " is not supported.");
        }

        if (!isValidDataType(dataType)) {
            throw new IllegalArgumentException("Data Type =" + dataType + " is not supported.");
        }

        if (null == listener) {
            throw new IllegalArgumentException("ScanListener is null");
        }

        if ((durationSeconds < ScanListener.MINIMUM_DURATION) || (ScanListener.MAXIMUM_DURATION < durationSeconds)) {
            throw new IllegalArgumentException("invalid duration : " + durationSeconds);
        }

        // isAvailable needs the service, so with mService null it throws
        // ShealthSensorServiceNotBoundException here, before the later check. The exception is the
        // device and data codes that isAvailable rejects early; those give
        // ShealthSensorNotSupportedException instead.
        if (!isAvailable(connectivityType, deviceType, dataType, null)) {
            throw new ShealthSensorNotSupportedException();
        }

        try {
            // A new wrapper stub is made for each scan and handed to the service, which sends its
            // scan events back through it.
            WrapperScanListener wrapperListener = new WrapperScanListener(listener);
            if (mService != null) {
                mService.startScan(connectivityType, deviceType, dataType, durationSeconds, wrapperListener);
            } else {
                // This is thrown inside the try, but only RemoteException is caught, so it reaches
                // the caller.
                throw new ShealthSensorServiceNotBoundException("ShealthSensorService is not bounded.");
            }
        } catch (RemoteException e) {
            // A RemoteException from the remote call is printed and rethrown, so the caller knows
            // that no scan started.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Starts to search for the device with the deviceId parameter.
     *
     * @param connectivityType
     *            Connectivity type of the device.
     * @param deviceId
     *            Device ID
     * @param durationSeconds
     *            Duration for the device search (in seconds), between
     *            MINIMUM_DURATION and MAXIMUM_DURATION.
     * @param listener
     *            Callback that is called while the device is searched for.
     * @exception IllegalArgumentException
     *                : invalid parameter
     * @exception ShealthSensorNotSupportedException
     *                : the connectivity type is not available
     * @exception RemoteException
     * @exception ShealthSensorServiceNotBoundException
     *                : Service is not bound
     */
    public void startScan(int connectivityType, String deviceId, int durationSeconds, ScanListener listener)
            throws RemoteException, IllegalArgumentException, ShealthSensorServiceNotBoundException,
            ShealthSensorNotSupportedException {
        Log.d(TAG,
                "startScan - " + "connectivityType : " + connectivityType + " deviceId : " + deviceId
                        + " durationSeconds : " + durationSeconds);
        if (!isValidConnectivityType(connectivityType)) {
            throw new IllegalArgumentException("Connectivity Type =" + connectivityType + " is not supported.");
        }

        // Only null is rejected here; the content of the id is handed unchanged to the service.
        if (null == deviceId) {
            throw new IllegalArgumentException("deviceId is null");
        }

        if (null == listener) {
            throw new IllegalArgumentException("ScanListener is null");
        }

        if ((durationSeconds < ScanListener.MINIMUM_DURATION) || (ScanListener.MAXIMUM_DURATION < durationSeconds)) {
            throw new IllegalArgumentException("invalid duration : " + durationSeconds);
        }

        // any device type, any data type
        if (!isAvailable(connectivityType, 10001, 0, null)) {
            throw new ShealthSensorNotSupportedException();
        }

        try {
            WrapperScanListener wrapperListener = new WrapperScanListener(listener);
            if (mService != null) {
                // The scan is keyed by device id rather than by type codes, but it reports through
                // the same wrapper and callbacks as the type-based overload.
                mService.startScanByDeviceId(connectivityType, deviceId, durationSeconds, wrapperListener);
            } else {
                throw new ShealthSensorServiceNotBoundException("ShealthSensorService is not bounded.");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Stops searching for the device.
     *
     * @exception RemoteException
     * @exception ShealthSensorServiceNotBoundException
     *                : Service is not bound
     */
    public void stopScan()
            throws RemoteException, ShealthSensorServiceNotBoundException {

        Log.d(TAG, "stopScan");
        try {
            if (mService != null) {
                // No arguments or listener are passed here; any stop result reaches the client
                // through the WrapperScanListener that startScan gave the service.
                mService.stopScan();
            } else {
                throw new ShealthSensorServiceNotBoundException("ShealthSensorService is not bounded.");
            }
        } catch (RemoteException e) {
            // Unlike startScan, a RemoteException is printed and the method returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Gets the list of connected devices matching the connectivity type,
     * device type and data type.
     *
     * @param connectivityType
     *            Connectivity type of devices.
     * @param deviceType
     *            Health device type.
     * @param dataType
     *            Data types.
     *
     * @return The device list, or null if the service returned none or the
     *         call failed
     * @exception RemoteException
     * @exception ShealthSensorServiceNotBoundException
     * @exception ShealthSensorNotSupportedException
     * @exception IllegalArgumentException Invalid parameter exception
     * @see {@link #isAvailable(int, int, int, String) isAvailable}
     */
    public List<ShealthSensorDevice> getConnectedDeviceList(int connectivityType, int deviceType, int dataType)
            throws RemoteException, IllegalArgumentException, ShealthSensorServiceNotBoundException,
            ShealthSensorNotSupportedException {
        Log.d(TAG, "getConnectedDeviceList - " + "connectivityType : " + connectivityType + " deviceType : "
                + deviceType + " dataType : " + dataType);

        List<ShealthSensorDevice> list;
        if (!isValidConnectivityType(connectivityType)) {
            throw new IllegalArgumentException("Connectivity Type = " + connectivityType + " is not supported.");
        }

        if (!isValidDeviceType(deviceType)) {
            throw new IllegalArgumentException("Device Type = " + deviceType + " is not supported.");
        }

        if (!isValidDataType(dataType)) {
            throw new IllegalArgumentException("Data Type = " + dataType + " is not supported.");
        }

        // As in startScan, this call also throws ShealthSensorServiceNotBoundException when
        // mService is null, unless the codes are ones isAvailable rejects early.
        if (!isAvailable(connectivityType, deviceType, dataType, null)) {
            throw new ShealthSensorNotSupportedException();
        }

        if (mService != null) {
            try {
                // The service returns internal device objects, which are converted to the public
                // ShealthSensorDevice type below.
                List<_ShealthSensorDevice> _deviceList = mService.getConnectedDevices(connectivityType, deviceType,
                        dataType);

                // A null from the service is passed to the caller as null, while a list from the
                // service with no entries gives an empty ArrayList.
                if (_deviceList == null) {
                    list = null;
                }

                else {
                    list = new ArrayList<ShealthSensorDevice>();
                    for (int index = 0; index < _deviceList.size(); index++) {
                        _ShealthSensorDevice device = _deviceList.get(index);
                        // Null entries are skipped, so the result can be shorter than the
                        // service's list: the list [a, null, b] gives two wrapped devices.
                        if (device != null) {
                            // Each device is given the current service proxy before it is wrapped,
                            // the same step onDeviceFound performs for scanned devices.
                            device.setServiceBinder(mService);
                            list.add(new ShealthSensorDevice(device));
                        }
                    }
                }

            } catch (RemoteException e) {
                // A failed remote call also gives null, so callers cannot tell a failure apart
                // from a service that returned no list.
                list = null;
                e.printStackTrace();
            }
        } else {
            // isAvailable has already checked the proxy, so this is reached only if mService
            // became null between the two checks, or for codes that isAvailable rejects before
            // checking.
            throw new ShealthSensorServiceNotBoundException("ShealthSensorService is not bounded.");
        }
        return list;
    }

    /**
     * Checks whether the device and the data provider that match the
     * connectivity type and sensor type are available or not.
     *
     * @param connectivityType
     *            Connectivity type of devices.
     * @param deviceType
     *            Health device type.
     * @param dataType
     *            Data types.
     * @param protocol
     *            Device protocol.
     *
     * @return True if available, otherwise false.
     * @exception RemoteException
     * @exception ShealthSensorServiceNotBoundException
     * @exception IllegalArgumentException Invalid parameter exception
     *
     */
    public boolean isAvailable(int connectivityType, int deviceType, int dataType, String protocol)
            throws RemoteException, IllegalArgumentException, ShealthSensorServiceNotBoundException {
        boolean result = false;
        Log.d(TAG, "isAvailable - " + "connectivityType : " + connectivityType + " deviceType : " + deviceType
                + " dataType : " + dataType + " protocol : " + protocol);
        // step count device types and step count / calorie data types are never reported as available
        if ((deviceType == 10018) || (deviceType == 10017)
                || (dataType == 11) || (dataType == 12)) {
            result = false;
        } else {
            if (!isValidConnectivityType(connectivityType)) {
                throw new IllegalArgumentException("Connectivity Type = " + connectivityType + " is not supported.");
            }

            if (!isValidDeviceType(deviceType)) {
                throw new IllegalArgumentException("Device Type = " + deviceType + " is not supported.");
            }

            if (!isValidDataType(dataType)) {
                throw new IllegalArgumentException("Data Type = " + dataType + " is not supported.");
            }

            // Starting at 1 means a caught RemoteException leaves result false; only a return
            // value of exactly 0 from the service counts as available.
            int errorCode = 1;
            if (mService != null) {
                try {
                    // protocol is passed through unchanged; both startScan overloads and
                    // getConnectedDeviceList pass null.
                    errorCode = mService.checkAvailability(connectivityType, deviceType, dataType, protocol);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                throw new ShealthSensorServiceNotBoundException("ShealthSensorService is not bounded.");
            }
            if (errorCode == 0) {
                result = true;
            }
        }
        return result;
    }

    private boolean isValidConnectivityType(int connectivityType) {
        // Accepts 0 through 8 inclusive; 9 and any negative value are rejected.
        return (connectivityType >= 0) && (connectivityType < 9);
    }

    private boolean isValidDeviceType(int deviceType) {
        // Accepts 10001 through 10022 inclusive; 10023 is the first rejected value above the
        // range.
        return (deviceType >= 10001) && (deviceType < 10023);
    }

    private boolean isValidDataType(int dataType) {
        // Accepts 0 through 14 inclusive, so 15 is the first value rejected.
        return (dataType >= 0) && (dataType < 15);
    }

    /**
     * The binder stub the service calls back on. Its methods run on binder threads, and each posts
     * a runnable to mCallBackHandler so the client's ScanListener runs on the worker thread. It
     * reads mService and mCallBackHandler from the outer instance at callback time, so a
     * disconnect that nulls mService, or a close, also affects scans still running.
     */
    private class WrapperScanListener extends _SensorServiceScanListener.Stub {

        private ScanListener mActualListener;

        public WrapperScanListener(ScanListener listener) {
            mActualListener = listener;
        }

        @Override
        public void onDeviceFound(_ShealthSensorDevice device) throws RemoteException {
            // The proxy is read when the callback arrives, so a device found after a disconnect is
            // given null.
            device.setServiceBinder(mService);
            Log.d(TAG, "onDeviceFound");
            Handler handler = mCallBackHandler;
            if (handler != null) {
                class DeviceFoundCallBack implements Runnable {
                    ShealthSensorDevice sensorDevice = null;

                    DeviceFoundCallBack(ShealthSensorDevice sensorDevice) {
                        this.sensorDevice = sensorDevice;
                    }

                    @Override
                    public void run() {
                        // pass on the calback to actual listener
                        mActualListener.onDeviceFound(sensorDevice);
                    }
                }
                // The public wrapper is built on the binder thread, and only its delivery to the
                // listener is deferred to the worker thread.
                DeviceFoundCallBack callBackRunnable = new DeviceFoundCallBack(new ShealthSensorDevice(device));
                handler.post(callBackRunnable);
            } else {
                Log.d(TAG, "onDeviceFound mCallBackHandler Null ProcessId" + Binder.getCallingPid());
            }

        }

        @Override
        public void onScanStarted(int errorCode) throws RemoteException {
            Log.d(TAG, "onScanStarted - " + "error : " + errorCode);
            Handler handler = mCallBackHandler;
            if (handler != null) {

                class ScanStartedCallBack implements Runnable {
                    /**
                     * The error code is copied into the runnable because the listener is called
                     * later, on the worker thread, after this binder call has returned.
                     */
                    int error;

                    ScanStartedCallBack(int error) {
                        this.error = error;
                    }

                    @Override
                    public void run() {
                        // pass on callback to actual listener

                        mActualListener.onStarted(error);
                    }
                }
                ScanStartedCallBack callBackRunnable = new ScanStartedCallBack(errorCode);
                // Because this posts to the same handler as onDeviceFound and onScanStopped, the
                // listener receives events in the order the service sent them.
                handler.post(callBackRunnable);
            } else {
                Log.d(TAG, "onScanStarted mCallBackHandler Null ProcessId" + Binder.getCallingPid());
            }

        }

        @Override
        public void onScanStopped(int errorCode) throws RemoteException {
            Log.d(TAG, "onScanStopped - " + "error : " + errorCode);
            Handler handler = mCallBackHandler;
            if (handler != null) {

                class ScanStoppedCallBack implements Runnable {
                    int error;

                    ScanStoppedCallBack(int error) {
                        this.error = error;
                    }

                    @Override
                    public void run() {
                        // pass on the callback to the actual listener
                        mActualListener.onStopped(error);
                    }
                }
                ScanStoppedCallBack callBackRunnable = new ScanStoppedCallBack(errorCode);
                // If the worker looper has already quit after a disconnect, this callback is
                // dropped instead of reaching the listener.
                handler.post(callBackRunnable);
            } else {
                Log.d(TAG, "onScanStopped mCallBackHandler Null ProcessId" + Binder.getCallingPid());
            }

        }

    }
}
