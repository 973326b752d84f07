/*
 * Wraps a service-side device handle in a public API: each operation checks the handle, fetches
 * its service binder, forwards the call, and turns a nonzero service result into an exception.
 * Results come back through stub listeners that the service calls, usually on a binder thread.
 * Those stubs post small runnables to mCallBackHandler, so client listeners run on a single worker
 * thread instead. join() creates that handler and worker thread. A disconnect callback or the next
 * join() quits it, and stubs drop any event that arrives while no handler exists. The nested
 * static classes hold health readings, with unfilled fields set to each type's MAX_VALUE. Command
 * and Response wrap the service's own request and reply objects.
 */
package com.samsung.android.sdk.health.sensor;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.health.content.ShealthContract;
import com.samsung.android.sdk.health.content._ContentServiceCallback;
import com.samsung.android.sdk.health.sensor._private.ShealthState;
import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorDeviceWrongStatusException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorNotSupportedException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorServiceNotBoundException;

import java.util.List;

/**
 * A sensor device and the health data types it can deliver.
 *
 */

public class ShealthSensorDevice {

    /**
     * Service-side device handle. The public no-argument constructor leaves it null, so every
     * method that checks it then throws IllegalStateException.
     */
    private _ShealthSensorDevice _device;
    /**
     * Listener that mDataCallback wraps when it starts receiving and notifies from
     * DataActionCallBack.
     */
    private DataListener mListener;
    /**
     * Handler on the worker thread started by join(). Every wrapper callback posts through it and
     * silently drops its event while it is null.
     */
    private volatile Handler mCallBackHandler = null;
    /**
     * Being static, this is shared by every ShealthSensorDevice instance, and only mDataCallback
     * assigns it. Locals with the same name in startReceivingData and startListeningData shadow
     * it, so those methods leave it untouched.
     */
    private static WrappedSensorServiceDataListener wrappedListener;
    private long mExerciseId;
    /**
     * Cleared by startReceivingData and set by stopReceivingData or by a refused data action.
     * mDataCallback starts receiving only while it is false.
     */
    private boolean isCanceled;
    private static final String TAG = ShealthSensorDevice.class.getSimpleName();

    /**
     * Maximum length of DeviceData name. It's 32 characters.
     *
     */
    public static final int MAX_LENGTH_DEVICE_NAME = 32;

    /**
     * Device type
     *
     */
    public interface Type extends ShealthContract.Constants.DeviceType {
        // Inherit constants
    }

    /**
     * Connectivity type to indicate which connectivity interface device is connected.
     *
     */
    public static final int CONNECTIVITY_TYPE_ALL = 0;
    /**
     * Connectivity values run from 0 to 8, with CONNECTIVITY_TYPE_ALL at 0, and are compared with
     * getConnectivityType().
     */
    public static final int CONNECTIVITY_TYPE_BLUETOOTH = 1;
    public static final int CONNECTIVITY_TYPE_USB = 2;
    public static final int CONNECTIVITY_TYPE_SAP = 3;
    public static final int CONNECTIVITY_TYPE_INTERNAL = 4;
    public static final int CONNECTIVITY_TYPE_ANT = 5;
    public static final int CONNECTIVITY_TYPE_NFC = 6;
    public static final int CONNECTIVITY_TYPE_SAMSUNG_ACCESSORY = 7;
    public static final int CONNECTIVITY_TYPE_DUMMY = 8;

    /**
     * Health type
     *
     */
    public static final int DATA_TYPE_ALL = 0;
    /**
     * Specific health data types are numbered 1 to 18 after DATA_TYPE_ALL at 0. getDataType()
     * returns a list of such integers.
     */
    public static final int DATA_TYPE_WEIGHT = 1;
    public static final int DATA_TYPE_BlOODPRESSURE = 2;
    public static final int DATA_TYPE_BLOODGLUCOSE = 3;
    public static final int DATA_TYPE_HEARTRATEMONITOR = 4;
    public static final int DATA_TYPE_PEDOMETER = 5;
    public static final int DATA_TYPE_LOCATION = 6;
    public static final int DATA_TYPE_BODYTEMPERATURE = 7;
    public static final int DATA_TYPE_FITNESS = 8;
    public static final int DATA_TYPE_ELECTROCARDIOGRAM = 9;
    public static final int DATA_TYPE_PULSEOXIMETER = 10;
    public static final int DATA_TYPE_HUMIDITY = 11;
    public static final int DATA_TYPE_TEMPERATURE = 12;
    public static final int DATA_TYPE_EXERCISE = 13;
    public static final int DATA_TYPE_SLEEP = 14;
    public static final int DATA_TYPE_STRESS = 15;
    public static final int DATA_TYPE_COACHING = 16;
    public static final int DATA_TYPE_COACHING_RESULT = 17;
    public static final int DATA_TYPE_USER_PROFILE = 18;


    /**
     * ShealthSensorDevice constructor
     *
     * @throws IllegalStateException
     */
    public ShealthSensorDevice() throws IllegalStateException {
        // Only checks that the ShealthState singleton reports initialized. _device stays null, so
        // an object built this way fails every method that checks the device.
        if (!ShealthState.getInstance().isInitialized()) {
            throw new IllegalStateException("Shealth not initialized");
        }
    }

    /**
     * ShealthSensorDevice constructor
     *
     * @throws IllegalStateException
     */
    ShealthSensorDevice(_ShealthSensorDevice device) throws IllegalStateException {
        super();
        // Rejects a null handle up front, so instances made through this constructor pass the
        // per-method device checks. Unlike the public constructor, it does not consult
        // ShealthState.
        if(device == null) {
            throw new IllegalStateException("Invalid device");
        }
        this._device = device;

    }

    /**
     * Provides the information about manufacturer serial number.
     *
     * @return manufacturer serial number.
     * @throws IllegalStateException
     */
    public String getSerialNumber() throws IllegalStateException {
        // Each accessor repeats this null check before delegating to the handle, so it fails fast
        // instead of throwing NullPointerException.
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        return this._device.getSerialNumber();
    }

    /**
     * Provides the information about id.
     *
     * @return devid.
     * @throws IllegalStateException
     */
    public String getId() throws IllegalStateException {
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        // The getter reaches the handle twice, once for the log line and once for the returned
        // value.
        Log.d(TAG, "getId() : " + this._device.getId());
        return this._device.getId();
    }

    /**
     * Provides the information about name.
     *
     * @return name.
     * @throws IllegalStateException
     */
    public String getName() throws IllegalStateException {
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        Log.d(TAG, "getName() : " + this._device.getName());
        return this._device.getName();
    }

    /**
     * Provides the information about manufacturer.
     *
     * @return manufacturer.
     * @throws IllegalStateException
     */
    public String getManufacturer() throws IllegalStateException {
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        Log.d(TAG, "getManufacturer() : " + this._device.getManufacturer());
        return this._device.getManufacturer();
    }

    /**
     * Provides the information about device type.
     *
     * @return device type.
     * @throws IllegalStateException
     */
    public int getType() throws IllegalStateException {
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        Log.d(TAG, "getType() : " + this._device.getType());
        return this._device.getType();
    }

    /**
     * Provides the information about health data type.
     *
     * @return health data list.
     * @throws IllegalStateException
     */
    public List<Integer> getDataType() throws IllegalStateException {
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        // Returns the handle's list as given. DataActionCallBack later relies on its first entry.
        return this._device.getDataType();
    }

    /**
     * Provides the information about protocol.
     *
     * @return protocol.
     * @throws IllegalStateException
     */
    public String getProtocol() throws IllegalStateException {
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        Log.d(TAG, "getProtocol() : " + this._device.getProtocol());
        return this._device.getProtocol();
    }

    /**
     * Provides the information about connectivity type.
     *
     * @return connectivity type.
     * @throws IllegalStateException
     */
    public int getConnectivityType() throws IllegalStateException {
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        Log.d(TAG, "getConnectivityType() : " + this._device.getConnectivityType());
        return this._device.getConnectivityType();
    }

    /**
     * Provides the information whether device is connected or not.<br>
     *
     * @return {@code true} if device is connected, otherwise {@code false}.
     * @throws ShealthSensorServiceNotBoundException.
     * @throws IllegalStateException
     */
    public boolean isConnected() throws ShealthSensorServiceNotBoundException, IllegalStateException {
        // Starts false, so a RemoteException from the binder is printed and reported as not
        // connected instead of being thrown.
        boolean bConnected = false;
        try {
            if(this._device == null) {
                throw new IllegalStateException("Invalid device");
            }
            // The binder is fetched twice, once for the null check and once for the call. Each
            // binder-backed method follows this pattern.
            if(this._device.getServiceBinder() == null) {
                throw new ShealthSensorServiceNotBoundException("Service is not connected");
            }
            bConnected = this._device.getServiceBinder().isConnected(_device);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bConnected;
    }

    /**
     * Connects to the device. {@code onJoined} of {@link EventListener} will
     * be called asynchronously.
     *
     * @param listener
     *            Event listener to receive event.
     * @throws IllegalArgumentException
     * @throws ShealthSensorServiceNotBoundException
     * @throws IllegalStateException
     */
    public void join(EventListener listener) throws RemoteException, IllegalArgumentException, ShealthSensorServiceNotBoundException, IllegalStateException {
        Log.d(TAG, "join");

        if (listener == null) {
            throw new IllegalArgumentException("invalid listener");
        }
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        if(this._device.getServiceBinder() == null) {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        // Quits any previous worker looper so repeated joins do not leave extra callback threads
        // running. Runnables still queued on the old thread are discarded.
        if(this.mCallBackHandler != null) {
            if(this.mCallBackHandler.getLooper() != null) {
                this.mCallBackHandler.getLooper().quit();
                this.mCallBackHandler = null;
            }

        }
        // The thread is started and its handler installed before the service is asked to join, so
        // the onConnected callback has a handler to land on. HandlerThread.getLooper() waits until
        // the looper exists.
        HandlerThread commandWorker = new HandlerThread("callBackHandlerWorker");
        commandWorker.start();
        this.mCallBackHandler = new Handler(commandWorker.getLooper());
        try {
            // A fresh stub wraps the client listener for each join. The service calls this stub
            // back, and the stub forwards to the listener through mCallBackHandler.
            WrappedSensorServiceEventListener wrappedListener = new WrappedSensorServiceEventListener(listener);
            this._device.getServiceBinder().join(_device, wrappedListener);
        } catch (RemoteException e) {
            e.printStackTrace();
            // No onJoined follows a failed join: its worker thread is quit and the caller told.
            commandWorker.quit();
            this.mCallBackHandler = null;
            throw e;
        }
    }

    /**
     * Disconnects from the device. When disconnection is complete, function
     * {@code onLeft} of listener will be called asynchronously.
     *
     * @throws ShealthSensorServiceNotBoundException
     * @throws IllegalStateException
     */
    public void leave() throws RemoteException, ShealthSensorServiceNotBoundException, IllegalStateException{
        // onLeft arrives through DisconnectedCallBack, which also shuts down the worker thread
        // created by join().
        Log.d(TAG, "leave");
        try {
            if(this._device == null) {
                throw new IllegalStateException("Invalid device");
            }
            if(this._device.getServiceBinder() == null) {
                throw new ShealthSensorServiceNotBoundException("Service is not connected");
            }
            this._device.getServiceBinder().leave(_device);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Rename paired device.
     *
     * @param name string
     * @throws RemoteException
     * @throws IllegalArgumentException
     * @throws ShealthSensorDeviceWrongStatusException
     * @throws ShealthSensorServiceNotBoundException
     * @throws IllegalStateException
     */
    public void rename(String name) throws RemoteException, IllegalArgumentException, ShealthSensorDeviceWrongStatusException, ShealthSensorServiceNotBoundException, IllegalStateException {
        Log.d(TAG, "rename - name : " + name);
        int error;
        // The name must be non-null, non-empty and at most 32 characters. For example, a
        // 33-character name or "" throws IllegalArgumentException before the device or binder is
        // checked.
        if ((null != name) && (!name.isEmpty()) && name.length() <= MAX_LENGTH_DEVICE_NAME) {
            try {
                if(this._device == null) {
                    throw new IllegalStateException("Invalid device");
                }
                if(this._device.getServiceBinder() == null) {
                    throw new ShealthSensorServiceNotBoundException("Service is not connected");
                }
                // Zero means the service accepted the name. Any other value raises
                // ShealthSensorDeviceWrongStatusException carrying the code and leaves the local
                // name unchanged.
                error = this._device.getServiceBinder().rename(_device, name);
                if (error != 0) {
                    throw new ShealthSensorDeviceWrongStatusException("Device is wrong state - error : " + error);
                } else {
                    // The cached name changes only after the service accepts it, so getName() then
                    // returns the new value.
                    _device.setName(name);
                }
            } catch (RemoteException e) {
                // On RemoteException the cached name is left as it was and the caller gets the
                // exception.
                e.printStackTrace();
                throw e;
            }
        } else {
            throw new IllegalArgumentException("invalid name");
        }
    }

    /**
     * Starts receiving data coming from the sensor.<br>
     * When starting is completed, {@code onStarted} of listener will be called
     * asynchronously. {@code onReceived} of listener will be called when
     * new data arrived.
     *
     * @param listener Callback listener
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @throws ShealthSensorServiceNotBoundException
     */
    public void startReceivingData(DataListener listener) throws RemoteException, IllegalArgumentException, IllegalStateException, ShealthSensorServiceNotBoundException {
        Log.d(TAG, "startReceivingData");
        int errorCode = 0;
        // The flag is reset before any validation, so even a call that throws afterwards clears an
        // earlier cancellation.
        this.isCanceled = false;
        if(listener == null) {
            throw new IllegalArgumentException("invalid listener");
        }
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        if(this._device.getServiceBinder() == null) {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        // This local stub is handed to the service, which reports onStarted, onReceived and
        // onStopped through it.
        WrappedSensorServiceDataListener wrappedListener = new WrappedSensorServiceDataListener(listener);
        // Unlike join and leave, a RemoteException from this call propagates to the caller.
        errorCode = this._device.getServiceBinder().startReceivingData(_device, wrappedListener);
        if (errorCode != 0) {
            throw new IllegalStateException("Wrong State - errorCode : " + errorCode);
        }
    }

    /**
     * Starts recording device data without a given exercise; the service
     * receives -1 as exercise id.
     *
     * @throws RemoteException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @throws ShealthSensorServiceNotBoundException
     */
    public void record() throws RemoteException, IllegalArgumentException, IllegalStateException, ShealthSensorServiceNotBoundException {
        // Passes -1 as the exercise id to mean that no exercise is given. The record(long)
        // overload rejects negative ids, so callers cannot pass this value directly.
        int returnValue = 0;
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        if(this._device.getServiceBinder() == null) {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        returnValue = this._device.getServiceBinder().record(_device, -1L);
        if (returnValue != 0) {
            throw new IllegalStateException("Wrong State errorCode : " + returnValue);
        }
    }

    /**
     * Register device data list on the valid exercise.
     *
     * @param exerciseId
     * @throws RemoteException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @throws ShealthSensorServiceNotBoundException
     */
    public void record(long exerciseId) throws RemoteException, IllegalArgumentException, IllegalStateException, ShealthSensorServiceNotBoundException {
        int returnValue = 0;
        // Only non-negative ids reach the service. For example, 0 is forwarded and -5 throws
        // IllegalArgumentException.
        if(exerciseId < 0) {
            throw new IllegalArgumentException("Wrong Exercise Id : "+ exerciseId);
        }
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        if(this._device.getServiceBinder() == null) {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        // A nonzero service result becomes an IllegalStateException that carries the code.
        returnValue = this._device.getServiceBinder().record(_device, exerciseId);
        if(returnValue != 0) {
            throw new IllegalStateException("Wrong State errorCode : " + returnValue);
        }
    }

    /**
     * Stop receiving data which is coming from sensor. When stopping is
     * completed, function {@code onStopped} of listener will be called
     * asynchronously.
     *
     * @throws IllegalStateException
     * @throws ShealthSensorServiceNotBoundException
     */
    public void stopReceivingData() throws RemoteException, IllegalStateException, ShealthSensorServiceNotBoundException {
        Log.d(TAG, "stopReceivingData");
        // Set before the checks, so an approval arriving later in mDataCallback will not start
        // receiving, even if this call throws.
        isCanceled = true;
        int errorCode = 0;
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        if(this._device.getServiceBinder() == null) {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        errorCode = this._device.getServiceBinder().stopReceivingData(_device);
        if (errorCode != 0) {
            throw new IllegalStateException("Wrong State - errorCode : " + errorCode);
        }
    }

    /**
     * Starts to listen data coming from the sensor.<br>
     * When starting is completed, {@code onStarted} of listener will be called
     * asynchronously. {@code onReceived} of listener will be called when
     * new data arrived.
     *
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @throws ShealthSensorServiceNotBoundException
     */
    public void startListeningData(DataListener listener) throws RemoteException, IllegalArgumentException, IllegalStateException, ShealthSensorServiceNotBoundException{
        // Mirrors startReceivingData but calls the service's listening entry point and does not
        // touch isCanceled.
        Log.d(TAG, "startListeningData");
        if(listener == null) {
            throw new IllegalArgumentException("invalid listener");
        }
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        if(this._device.getServiceBinder() == null) {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        WrappedSensorServiceDataListener wrappedListener = new WrappedSensorServiceDataListener(listener);
        // Zero is success. Any other code throws IllegalStateException, and a RemoteException
        // propagates.
        int errorCode= this._device.getServiceBinder().startListeningData(_device, wrappedListener);
        if (errorCode != 0) {
            throw new IllegalStateException("Wrong State - errorCode : " + errorCode);
        }
    }

    /**
     * Stop listening data which is coming from sensor. When stopping is
     * completed, function {@code onStopped} of listener will be called
     * asynchronously.
     *
     * @throws ShealthSensorServiceNotBoundException
     * @throws IllegalStateException
     */
    public void stopListeningData() throws RemoteException, ShealthSensorServiceNotBoundException, IllegalStateException{
        Log.d(TAG, "stopListeningData");
        int errorCode = 0;
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        if(this._device.getServiceBinder() == null) {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        // As with the other stop call, completion is reported later through onStopped on the stub
        // registered when listening started.
        errorCode = this._device.getServiceBinder().stopListeningData(_device);
        if (errorCode != 0) {
            throw new IllegalStateException("Wrong State - errorCode : " + errorCode);
        }
    }

    /**
     * Send request to device.
     *
     * @param command
     *            request command.
     * @throws IllegalStateException
     * @throws ShealthSensorServiceNotBoundException
     * @throws ShealthSensorNotSupportedException
     */
    public void request(Command command) throws RemoteException, IllegalStateException, IllegalArgumentException, ShealthSensorServiceNotBoundException, ShealthSensorNotSupportedException {
        int errorCode = 0;

        // Validation runs in this order: a null command gives IllegalArgumentException, a null
        // handle gives IllegalStateException, and a missing binder gives
        // ShealthSensorServiceNotBoundException.
        if(command == null) {
            throw new IllegalArgumentException("Invalid command");
        }
        if(this._device == null) {
            throw new IllegalStateException("Invalid device");
        }
        Log.d(TAG, "request - Command id : " + command.getCommandId());
        if(this._device.getServiceBinder() == null) {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        // Sends the service-side command held inside the public wrapper, not the wrapper itself.
        errorCode = this._device.getServiceBinder().request(_device, command._command);
        if (errorCode != 0) {
            // 1001 and 1002 both become ShealthSensorNotSupportedException, with messages
            // ERROR_WRONG_REQUEST and ERROR_NOT_SUPPORTED. Any other nonzero code becomes
            // IllegalStateException. For example, 1002 yields the not-supported exception.
            switch(errorCode) {
                case 1001:
                    throw new ShealthSensorNotSupportedException("ERROR_WRONG_REQUEST");
                case 1002:
                    throw new ShealthSensorNotSupportedException("ERROR_NOT_SUPPORTED");
                default:
                    throw new IllegalStateException("wrong state");
            }
        }
    }

    /**
     * Callbacks reach this interface on the join() worker thread, posted by
     * WrappedSensorServiceDataListener or mDataCallback. ERROR_DATA_CANCEL is what mDataCallback
     * reports when a data action is refused or canceled.
     */
    public interface DataListener {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_FAILURE = 1;
        public static final int ERROR_WRONG_REQUEST = 2;
        public static final int ERROR_NOT_JOINED = 3;
        public static final int ERROR_DEVICE_BUSY = 4;
        public static final int ERROR_DATA_NOT_FOUND = 5;
        public static final int ERROR_DATA_CANCEL = 6;

        public void onStarted(int dataType, int error);

        /**
         * Single-sample callback. The data type comes from the sample itself.
         */
        public void onReceived(int dataType, Health data, Bundle extra);

        /**
         * Bulk callback. The data type is taken from the first sample, and the two arrays are
         * passed exactly as the service delivered them.
         */
        public void onReceived(int dataType, Health[] data, Bundle[] extra);

        public void onStopped(int dataType, int error);
    }

    /**
     * onJoined is driven by the service's onConnected and onLeft by onDisconnected. State values
     * 2000 to 2008 are passed unchanged to onStateChanged.
     */
    public interface EventListener {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_FAILURE = 1;
        public static final int ERROR_WRONG_REQUEST = 2;

        public static final int STATE_OFF = 2000;
        public static final int STATE_READY = 2001;
        public static final int STATE_BUSY = 2002;
        public static final int STATE_FREE = 2003;
        public static final int STATE_PAUSED = 2004;
        public static final int STATE_OUT_OF_BOUNDARY = 2005;
        public static final int STATE_IN_BOUNDARY = 2006;
        public static final int STATE_DISCONNECTED = 2007;
        public static final int STATE_DEVICE_INFORMATION_UPDATE = 2008;

        public void onJoined(int error);

        public void onLeft(int error);

        /**
         * Both arguments are fresh public wrappers built around the service's objects for each
         * callback.
         */
        public void onResponseReceived(Command commnad, Response reponse);

        public void onStateChanged(int state);
    }

    /**
     * Base for every reading. Each field starts at its type's MAX_VALUE, exposed here as
     * NOT_ASSIGNED_*, to mark that the device did not fill it, so compare against these constants
     * before using a value. Received samples are cast to this type.
     */
    public static class Health {
        public static final double NOT_ASSIGNED_DOUBLE = Double.MAX_VALUE;
        public static final float NOT_ASSIGNED_FLOAT = Float.MAX_VALUE;
        public static final int NOT_ASSIGNED_INT = Integer.MAX_VALUE;
        public static final long NOT_ASSIGNED_LONG = Long.MAX_VALUE;
        public static final char NOT_ASSIGNED_CHAR = Character.MAX_VALUE;

        /**
         * The timestamp also defaults to Long.MAX_VALUE, which equals NOT_ASSIGNED_LONG.
         */
        public long time = Long.MAX_VALUE;
    }

    /**
     * Implements the unit constant interfaces so the unit codes can be read through Weight itself.
     * Most measurements are paired with a unit field.
     */
    public static class Weight extends Health implements ShealthContract.Constants.WeightUnit,
            ShealthContract.Constants.HeightUnit {
        public float weight = NOT_ASSIGNED_FLOAT;
        public int weightUnit = NOT_ASSIGNED_INT;
        public float height = NOT_ASSIGNED_FLOAT;
        public int heightUnit = NOT_ASSIGNED_INT;
        public float bodyFat = NOT_ASSIGNED_FLOAT;
        public int bodyFatUnit = NOT_ASSIGNED_INT;
        public float visceralFat = NOT_ASSIGNED_FLOAT;
        public int visceralFatUnit = NOT_ASSIGNED_INT;
        public float skeletalMuscle = NOT_ASSIGNED_FLOAT;
        public int skeletalMuscleUnit = NOT_ASSIGNED_INT;
        public float bodyWater = NOT_ASSIGNED_FLOAT;
        public int bodyWaterUnit = NOT_ASSIGNED_INT;
        public float muscleMass = NOT_ASSIGNED_FLOAT;
        public int muscleMassUnit = NOT_ASSIGNED_INT;
        public float boneMass = NOT_ASSIGNED_FLOAT;
        public int boneMassUnit = NOT_ASSIGNED_INT;
        /**
         * These last four values have no unit field of their own.
         */
        public float bodyMassIndex = NOT_ASSIGNED_FLOAT;
        public float bodyMetabolicRate = NOT_ASSIGNED_FLOAT;
        public float activityMetabolicRate = NOT_ASSIGNED_FLOAT;
        public int bodyAge = NOT_ASSIGNED_INT;
    }

    public static class BloodPressure extends Health {
        public float systolic = NOT_ASSIGNED_FLOAT;
        public float diastolic = NOT_ASSIGNED_FLOAT;
        public int pulse = NOT_ASSIGNED_INT;
        /**
         * Each field keeps its NOT_ASSIGNED default when the device does not report it.
         */
        public float mean = NOT_ASSIGNED_FLOAT;
    }

    public static class BloodGlucose extends Health implements ShealthContract.Constants.BloodGlucosetUnit,
            ShealthContract.Constants.MealTimeType, ShealthContract.Constants.MealType,
            ShealthContract.Constants.BloodGlucoseSampleType,
            ShealthContract.Constants.BloodGlucoseSampleSourceType {
        /**
         * Implements several constant interfaces so the unit, meal and sample codes stored in
         * these ints can be read through this class.
         */
        public int sampleSource = NOT_ASSIGNED_INT;
        public int sampleType = NOT_ASSIGNED_INT;
        public float glucose = NOT_ASSIGNED_FLOAT;
        public int glucoseUnit = NOT_ASSIGNED_INT;
        public long mealTime = NOT_ASSIGNED_LONG;
        public int mealType = NOT_ASSIGNED_INT;
        public float mean = NOT_ASSIGNED_FLOAT;
    }

    public static class BodyTemperature extends Health implements ShealthContract.Constants.TemperatureType,
            ShealthContract.Constants.TemperatureUnit {
        /**
         * temperatureUnit and temperatureType hold codes from the implemented unit and type
         * interfaces.
         */
        public float temperature = NOT_ASSIGNED_FLOAT;
        public int temperatureUnit = NOT_ASSIGNED_INT;
        public int temperatureType = NOT_ASSIGNED_INT;
    }

    public static class HeartRateMonitor extends Health {
        public int heartRate = NOT_ASSIGNED_INT;
    }

    public static class Pedometer extends Health implements
            ShealthContract.Constants.StepsType, ShealthContract.Constants.DistanceUnit,
            ShealthContract.Constants.SpeedUnit, ShealthContract.Constants.CaloriesUnit,
            ShealthContract.Constants.DeviceSamplePositionType {
        /**
         * Step-type codes run from -1 to 7. stepType defaults to STEP_TYPE_UNKNOWN (-1) rather
         * than NOT_ASSIGNED_INT, unlike the other fields.
         */
        public static final int STEP_TYPE_UNKNOWN = -1;
        public static final int STEP_TYPE_STOP = 0;
        public static final int STEP_TYPE_MARK = 1;
        public static final int STEP_TYPE_STROLL = 2;
        public static final int STEP_TYPE_WALK = 3;
        public static final int STEP_TYPE_RUN = 4;
        public static final int STEP_TYPE_RUSH = 5;
        public static final int STEP_TYPE_UP = 6;
        public static final int STEP_TYPE_DOWN = 7;

        public float distance = NOT_ASSIGNED_FLOAT;
        public int distanceUnit = NOT_ASSIGNED_INT;
        public float calories = NOT_ASSIGNED_FLOAT;
        public int caloriesUnit = NOT_ASSIGNED_INT;
        public float speed = NOT_ASSIGNED_FLOAT;
        public int speedUnit = NOT_ASSIGNED_INT;
        public int stepType = STEP_TYPE_UNKNOWN;
        public int totalStep = NOT_ASSIGNED_INT;
        public int runStep = NOT_ASSIGNED_INT;
        public int walkStep = NOT_ASSIGNED_INT;
        public int updownStep = NOT_ASSIGNED_INT;
        public int samplePosition = NOT_ASSIGNED_INT;
        public float cadence = NOT_ASSIGNED_FLOAT;
    }

    public static class Location extends Health {
        /**
         * Coordinates use double sentinels (NOT_ASSIGNED_DOUBLE), while accuracy, speed and
         * bearing use float sentinels.
         */
        public double latitude = NOT_ASSIGNED_DOUBLE;
        public double longitude = NOT_ASSIGNED_DOUBLE;
        public double altitude = NOT_ASSIGNED_DOUBLE;
        public float accuracy = NOT_ASSIGNED_FLOAT;
        public float speed = NOT_ASSIGNED_FLOAT;
        public float bearing = NOT_ASSIGNED_FLOAT;
    }

    public static class Fitness extends Health implements ShealthContract.Constants.DistanceUnit,
            ShealthContract.Constants.SpeedUnit, ShealthContract.Constants.CaloriesUnit {
        /**
         * Running totals, instantaneous values and session mean or maximum figures sit side by
         * side. cadence and maxCadence are longs, while cadencePerMinute and meanCadence are
         * floats.
         */
        public int equipmentType = NOT_ASSIGNED_INT;
        public long duration = NOT_ASSIGNED_LONG;
        public float cumulativeDistance = NOT_ASSIGNED_FLOAT;
        public int cumulativeDistanceUnit = NOT_ASSIGNED_INT;
        public float instantaneousSpeed = NOT_ASSIGNED_FLOAT;
        public int speedUnit = NOT_ASSIGNED_INT;
        public int instantaneousHeartRate = NOT_ASSIGNED_INT;
        public float cycleLength = NOT_ASSIGNED_FLOAT;
        public float inclinePercent = NOT_ASSIGNED_FLOAT;
        public int resistanceLevel = NOT_ASSIGNED_INT;
        public float intantaneousMet = NOT_ASSIGNED_FLOAT;
        public float calorieBurnRate = NOT_ASSIGNED_FLOAT;
        public float cumulativeCalories = NOT_ASSIGNED_FLOAT;
        public int cumulativeCaloriesUnit = NOT_ASSIGNED_INT;
        public float cadencePerMinute = NOT_ASSIGNED_FLOAT;
        public long cadence = NOT_ASSIGNED_LONG;
        public double cumulativeAltitudeGain = NOT_ASSIGNED_DOUBLE;
        public double cumulativeAltitudeLoss = NOT_ASSIGNED_DOUBLE;
        public float meanSpeed = NOT_ASSIGNED_FLOAT;
        public float maxSpeed = NOT_ASSIGNED_FLOAT;
        public float meanHeartRate = NOT_ASSIGNED_FLOAT;
        public int maxHeartRate = NOT_ASSIGNED_INT;
        public float meanCadence = NOT_ASSIGNED_FLOAT;
        public long maxCadence = NOT_ASSIGNED_LONG;
        public float power = NOT_ASSIGNED_FLOAT;
    }

    public static class Electrocardiogram extends Health {
        public int heartRate = NOT_ASSIGNED_INT;
        /**
         * The default is a one-element array holding the sentinel, not an empty array, so a length
         * of 1 alone does not mean a sample arrived.
         */
        public int[] electroWave = {NOT_ASSIGNED_INT};
    }

    public static class PulseOximeter extends Health {
        public int heartRate = NOT_ASSIGNED_INT;
        public float saturationOfOxygen = NOT_ASSIGNED_FLOAT;
    }

    public static class Temperature extends Health {
        public int accuracy = NOT_ASSIGNED_INT;
        public float temperature = NOT_ASSIGNED_FLOAT;
    }

    public static class Humidity extends Health {
        public int accuracy = NOT_ASSIGNED_INT;
        public float humidity = NOT_ASSIGNED_FLOAT;
    }

    public static class Stress extends Health {
        public int state = NOT_ASSIGNED_INT;
    }

    public static class Exercise extends Health {
        /**
         * Uses raw MAX_VALUE constants, which equal the NOT_ASSIGNED values. coachingResult starts
         * null, and location starts as a one-slot array whose element is null.
         */
        public long duration = Long.MAX_VALUE;
        public double calorie = Double.MAX_VALUE;
        public double heartRate = Double.MAX_VALUE;
        public double distance = Double.MAX_VALUE;
        public int fitnessLevel = Integer.MAX_VALUE;
        public CoachingResult coachingResult = null;
        public Location[] location = new Location[1];
    }

    public static class Sleep extends Health {
        public long startTime = Long.MAX_VALUE;
        public long endTime = Long.MAX_VALUE;
        public double efficiency = Double.MAX_VALUE;
        /**
         * Both arrays default to a single sentinel element rather than being empty.
         */
        public int[] status = {Integer.MAX_VALUE};
        public long[] time = {Long.MAX_VALUE};
    }

    public static class Coaching extends Health {
        /**
         * The char fields use NOT_ASSIGNED_CHAR, the largest char value, as their sentinel.
         */
        public char maxHeartRate = NOT_ASSIGNED_CHAR;
        public char ac = NOT_ASSIGNED_CHAR;

        public long maxMET = NOT_ASSIGNED_LONG;
        public long startDate = NOT_ASSIGNED_LONG;
        public long lastTrainingLevelUpdate = NOT_ASSIGNED_LONG;
        public long latestExerciseTime = NOT_ASSIGNED_LONG;

        public int trainingLevel = NOT_ASSIGNED_INT;
        public int previousTrainingLevel = NOT_ASSIGNED_INT;
        public int previousToPreviousTrainingLevel = NOT_ASSIGNED_INT;
        public int latestFeedbackPhraseNumber = NOT_ASSIGNED_INT;

        public int recourceRecovery = NOT_ASSIGNED_INT;
    }

    public static class CoachingResult extends Health {
        /**
         * Fields start at the NOT_ASSIGNED sentinels, and an Exercise refers to an instance of
         * this class through coachingResult.
         */
        public long endTime = NOT_ASSIGNED_LONG;
        public double distance = NOT_ASSIGNED_DOUBLE;
        public int eteTrainingLoadPeak = NOT_ASSIGNED_INT;
        public int eteMaxMET = NOT_ASSIGNED_INT;
        public int eteResourceRecovery = NOT_ASSIGNED_INT;
    }

    public static class Profile extends Health {
        /**
         * Written with raw MAX_VALUE constants, which equal the NOT_ASSIGNED sentinels.
         */
        public float height = Float.MAX_VALUE;
        public float weight = Float.MAX_VALUE;
        public int gender = Integer.MAX_VALUE;
        public int age = Integer.MAX_VALUE;
        public int distanceUnit = Integer.MAX_VALUE;
        public int weightUnit = Integer.MAX_VALUE;
        public int heightUnit = Integer.MAX_VALUE;
        public int activityClass = Integer.MAX_VALUE;
    }

    /**
     * Public view of a service command. Getters and setters delegate to the held object, so a
     * command must be fully set up before request() sends it.
     */
    public static class Command {
        private _ShealthSensorDevice.Command _command;

        public Command() {
            // Creates a service command with a null id and null parameters, to be filled in
            // through the setters.
            this(null, null);
        }

        public Command(String commandId, Bundle params) {
            this._command = new _ShealthSensorDevice.Command(commandId, params);
        }

        /**
         * Used by the event stub to wrap a command that the service sends back with a response.
         */
        private Command(_ShealthSensorDevice.Command command) {
            this._command = command;
        }

        public String getCommandId() {
            return this._command.getCommandId();
        }

        public void setCommandId(String commandId) {
            this._command.setCommandId(commandId);
        }

        public Bundle getParameters() {
            return this._command.getParameters();
        }

        public void setParameters(Bundle params) {
            this._command.setParameters(params);
        }
    }

    /**
     * The public no-argument constructor leaves _response unset. Instances delivered to
     * onResponseReceived are built by the private constructor around the service's reply.
     */
    public static class Response {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_FAILURE = 1;
        public static final int ERROR_NOT_SUPPORTED = 2;

        private _ShealthSensorDevice.Response _response;


        public Response() {
        }

        private Response(_ShealthSensorDevice.Response response) {
            this._response = response;
        }

        public int getErrorCode() {
            return this._response.getErrorCode();
        }

        public String getErrorDescription() {
            return this._response.getErrorDescription();
        }

        public String getCommandId() {
            return this._response.getCommandId();
        }

        public Bundle getResponse() {
            return this._response.getResponse();
        }
    }

    // Content service callback: starts receiving data once the data action is approved,
    // otherwise reports the cancellation to the data listener
    private final _ContentServiceCallback.Stub mDataCallback = new _ContentServiceCallback.Stub() {
        // True when the data action was approved and receiving was started, false otherwise.
        // DataActionCallBack branches on this value.
        boolean isActionCanceled = false;
        // Holds the result of the latest startReceivingData call and is not reset on a refusal.
        // The refusal branch of DataActionCallBack ignores it.
        private int errorCode;

        @Override
        public void onDataAction(long requestId, boolean[] isSuccess,
                                 String[] info) throws RemoteException {
            // Only the first success flag is read. Receiving starts only when that flag is true
            // and stopReceivingData has not set isCanceled in the meantime.
            if (isSuccess[0] && !isCanceled) {
                isActionCanceled = true;
                wrappedListener = new WrappedSensorServiceDataListener(mListener);
                // The service result decides what DataActionCallBack reports, and a
                // RemoteException here goes back to the caller of this stub.
                errorCode = _device.getServiceBinder().startReceivingData(_device, wrappedListener);
            } else {
                isActionCanceled = false;
            }
            // The outcome is reported only while a join() handler exists. Otherwise the client
            // hears nothing about this action.
            Handler handler = mCallBackHandler;
            if (handler != null) {
                DataActionCallBack callBackRunnable = new DataActionCallBack(errorCode);
                handler.post(callBackRunnable);
            }
        }

        class DataActionCallBack implements Runnable {
            int error;

            DataActionCallBack(int error) {
                this.error = error;
            }

            @Override
            public void run() {
                if (isActionCanceled) {
                    // After an approved start, a result of 106 or 1 reports onStopped with
                    // ERROR_FAILURE for the device's first data type. Any other result, including
                    // 0, posts nothing here.
                    if (106 == error) {
                        mListener.onStopped(_device.getDataType().get(0), DataListener.ERROR_FAILURE);
                    } else if (1 == error) {
                        mListener.onStopped(_device.getDataType().get(0), DataListener.ERROR_FAILURE);
                    }
                } else if (!isActionCanceled) {
                    mListener.onStopped((_device.getDataType().get(0)), DataListener.ERROR_DATA_CANCEL);
                    isCanceled = true;
                }
            }
        }
    };

    /**
     * Runs on the service's calling thread and only packages each event into a runnable for
     * mCallBackHandler. The client's DataListener is therefore invoked on the join() worker
     * thread, in posting order.
     */
    private final class WrappedSensorServiceDataListener extends _SensorServiceDataListener.Stub {
        private DataListener mActualListener;

        public WrappedSensorServiceDataListener(DataListener listener) {
            mActualListener = listener;
        }

        @Override
        public void onDataStarted(int dataType, int error) throws RemoteException {
            Handler handler = mCallBackHandler;
            if (handler != null) {
                DataStartedCallBack callBackRunnable = new DataStartedCallBack(dataType, error);
                handler.post(callBackRunnable);
            }
        }

        @Override
        public void onDataReceived(_ShealthSensorDevice._HealthParcelable data, Bundle extra)
                throws RemoteException {
            _ShealthSensorDevice._Health health = data.getData();
            Handler handler = mCallBackHandler;
            if (handler != null) {
                // The payload is read twice, once for its data type and once to cast it to the
                // public Health type passed on.
                DataReceivedCallBack callBackRunnable = new DataReceivedCallBack(health.getDataType(), (Health) data.getData(), extra);
                handler.post(callBackRunnable);
            }
        }

        @Override
        public void onBulkDataReceived(_ShealthSensorDevice._HealthParcelable[] data, Bundle[] extra)
                throws RemoteException {
            // Every sample is cast before the handler check. The data type is read from the first
            // element, so at least one sample is expected.
            Health[] dataArray = new Health[data.length];
            for (int i = 0; i < data.length; i++) {
                dataArray[i] = (Health) data[i].getData();
            }
            Handler handler = mCallBackHandler;
            if (handler != null) {
                BulkDataReceivedCallBack callBackRunnable = new BulkDataReceivedCallBack(data[0].getData().getDataType(), dataArray, extra);
                handler.post(callBackRunnable);
            }
        }

        @Override
        public void onDataStopped(int dataType, int error) throws RemoteException {
            Handler handler = mCallBackHandler;
            if (handler != null) {
                DataStoppedCallBack callBackRunnable = new DataStoppedCallBack(dataType, error);
                handler.post(callBackRunnable);
            }
        }

        /**
         * Each runnable captures its arguments when posted, so later events cannot change what an
         * earlier queued callback delivers.
         */
        class DataStartedCallBack implements Runnable {
            int error;
            int dataType;

            DataStartedCallBack(int dataType, int error) {
                this.dataType = dataType;
                this.error = error;
            }

            @Override
            public void run() {
                mActualListener.onStarted(dataType, error);
            }
        }

        class DataReceivedCallBack implements Runnable {
            int dataType;
            Health data;
            Bundle extra;

            DataReceivedCallBack(int dataType, Health data, Bundle extra) {
                this.dataType = dataType;
                this.data = data;
                this.extra = extra;
            }

            @Override
            public void run() {
                mActualListener.onReceived(dataType, data, extra);
            }
        }

        class BulkDataReceivedCallBack implements Runnable {
            int dataType;
            Health[] dataArray;
            Bundle[] extra;

            BulkDataReceivedCallBack(int dataType, Health[] dataArray, Bundle[] extra) {
                this.dataType = dataType;
                this.dataArray = dataArray;
                this.extra = extra;
            }

            @Override
            public void run() {
                mActualListener.onReceived(dataType, dataArray, extra);

            }
        }

        class DataStoppedCallBack implements Runnable {
            int error;
            int dataType;

            DataStoppedCallBack(int dataType, int error) {
                this.dataType = dataType;
                this.error = error;
            }

            @Override
            public void run() {
                mActualListener.onStopped(dataType, error);
            }
        }
    }

    /**
     * Same posting pattern for connection events. Service onConnected and onDisconnected become
     * the client's onJoined and onLeft.
     */
    private final class WrappedSensorServiceEventListener extends _SensorServiceEventListener.Stub {
        private EventListener mActualListener;

        public WrappedSensorServiceEventListener(EventListener listener) {
            mActualListener = listener;
        }

        @Override
        public void onConnected(int error) throws RemoteException {
            Handler handler = mCallBackHandler;
            if (handler != null) {
                ConnectedCallBack callBackRunnable = new ConnectedCallBack(error);
                handler.post(callBackRunnable);
            }
        }

        @Override
        public void onDisconnected(int error) throws RemoteException {
            Handler handler = mCallBackHandler;
            if (handler != null) {
                DisconnectedCallBack callBackRunnable = new DisconnectedCallBack(error);
                handler.post(callBackRunnable);
            }
        }

        @Override
        public void onResponseReceived(_ShealthSensorDevice.Command command, _ShealthSensorDevice.Response response) throws RemoteException {
            Handler handler = mCallBackHandler;
            if (handler != null) {
                // The private Command and Response constructors are reachable here because this
                // stub is nested in the same outer class.
                ResponseReceivedCallBack callBackRunnable = new ResponseReceivedCallBack(new Command(command), new Response(response));
                handler.post(callBackRunnable);
            }
        }

        @Override
        public void onStateChanged(int state) throws RemoteException {
            Handler handler = mCallBackHandler;
            if (handler != null) {
                StateChangedCallBack callBackRunnable = new StateChangedCallBack(state);
                handler.post(callBackRunnable);
            }
        }

        class ConnectedCallBack implements Runnable {
            int error;

            ConnectedCallBack(int error) {
                this.error = error;
            }

            @Override
            public void run() {
                mActualListener.onJoined(error);
            }
        }

        class DisconnectedCallBack implements Runnable {
            int error;

            DisconnectedCallBack(int error) {
                this.error = error;
            }

            @Override
            public void run() {
                // The client is told first, and then the worker looper is quit and the handler
                // cleared. Events after this point are dropped until the next join() creates a new
                // thread.
                mActualListener.onLeft(error);
                mCallBackHandler.getLooper().quit();
                mCallBackHandler = null;
            }
        }

        class ResponseReceivedCallBack implements Runnable {
            Command command = null;
            Response response = null;

            ResponseReceivedCallBack(Command command, Response response) {
                this.command = command;
                this.response = response;
            }

            @Override
            public void run() {
                mActualListener.onResponseReceived(command, response);
            }
        }

        class StateChangedCallBack implements Runnable {
            int state;

            StateChangedCallBack(int state) {
                this.state = state;
            }

            @Override
            public void run() {
                // The state value is passed through unchanged, so it is compared against the
                // EventListener STATE_ constants.
                mActualListener.onStateChanged(state);
            }
        }

    }

}
