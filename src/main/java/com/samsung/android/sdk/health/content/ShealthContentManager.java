package com.samsung.android.sdk.health.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.health.content.serversync._SynchronizationListener;
import com.samsung.android.sdk.health.content.serversync.__ShealthAgent;
import com.samsung.android.sdk.health.sensor._private.ShealthState;

import java.util.ArrayList;

/**
 * The following class <b>ShealthContentManager</b> provides interface APIs to
 * synchronize local S Health Content Repository with the Samsung Cloud.
 * <p/>
 * <b>Note:</b> Before starting of any API with this class' interface, please
 * ensure to finish the creation of {@link com.samsung.android.sdk.health.sensor.ShealthSensorService} class object
 */
public class ShealthContentManager {

    /**
     * Constant indicating the synchronization states
     * Started state
     */
    public static final int SYNC_STATE_START = 0;

    /**
     * Constant indicating the synchronization states.
     * Finished state
     */
    public static final int SYNC_STATE_END = 1;

    /**
     * Constant about Common Sync. of ALL bio, exercise, water
     * intake, profile, physiology, food intakes.
     */
    public static final int SYNC_TYPE_ALL = 1;

    /**
     * Constant about Common Sync. of ALL Bio-data
     */
    public static final int SYNC_TYPE_BIO = 100;

    /**
     * Constant about SYNC for BG data
     */
    public static final int SYNC_TYPE_BIO_BLOODGLUCOSE = 102;

    /**
     * Constant about SYNC for Blood pressure data
     */
    public static final int SYNC_TYPE_BIO_BLOODPRESURE = 103;

    /**
     * Constant about SYNC for Body temperature data
     */
    public static final int SYNC_TYPE_BIO_BODYTEMPERATURE = 105;

    /**
     * Constant about SYNC for ECG
     */
    public static final int SYNC_TYPE_BIO_ECG = 106;

    /**
     * Constant about SYNC for Pulsoximeter
     */
    public static final int SYNC_TYPE_BIO_PULSEOXIMETER = 107;

    /**
     * Constant about SYNC for Heart Rated Monitoring data
     */
    public static final int SYNC_TYPE_BIO_HRM = 108;

    /**
     * Constant about SYNC for Weight data
     */
    public static final int SYNC_TYPE_BIO_WEIGHT = 104;

    /**
     * Constant about Common Sync. of ALL exercise data
     */
    public static final int SYNC_TYPE_EXERCISE = 200;

    /**
     * Constant about SYNC for activity data
     */
    public static final int SYNC_TYPE_EXERCISE_ACTIVITY = 201;

    /**
     * Constant about SYNC for Fitness data
     */
    public static final int SYNC_TYPE_EXERCISE_FITNESS = 202;

    /**
     * Constant about SYNC for Walking data
     */
    public static final int SYNC_TYPE_EXERCISE_WALKING = 203;

    /**
     * Constant about SYNC for Exercise info data
     */
    public static final int SYNC_TYPE_EXERCISE_INFO = 204;

    /**
     * Constant about SYNC for Water Intake data
     */
    public static final int SYNC_TYPE_WATER_INTAKE = 300;

    /**
     * Constant about Common Sync. of ALL profile data
     */
    public static final int SYNC_TYPE_PROFILE = 400;

    /**
     * Constant about Common Sync. of ALL physiology data
     */
    public static final int SYNC_TYPE_PHYSIOLOGY = 500;

    /**
     * Constant about SYNC for Sleep data
     */
    public static final int SYNC_TYPE_SLEEP = 501;

    /**
     * Constant about SYNC for Stress data
     */
    public static final int SYNC_TYPE_STRESS = 502;

    /**
     * Constant about Common Sync. of ALL Food data
     */
    public static final int SYNC_TYPE_FOOD = 800;

    /**
     * Constant about Data Sync. of Food Meal data
     */
    public static final int SYNC_TYPE_FOOD_MEAL = 801;

    /**
     * Constant about Data Sync. of Food Info data
     */
    public static final int SYNC_TYPE_FOOD_INFO = 802;

    /**
     * Interface definition for a callback to be invoked upon completion of synchronization
     */
    public interface SynchronizationListener {


        /**
         * It means no error
         */
        final int ERROR_NONE = 0;

        /**
         * It means that the other synchronization job is running
         * <b>Note:</b> Can't start synchronization until the other job is finished
         */
        final int ERROR_BUSY = 1;

        /**
         * It means no Samsung account
         */
        final int ERROR_NO_SAMSUNG_ACCOUNT = 2;

        /**
         * It means no either network or server connection
         */
        final int ERROR_NETWORK_NOT_AVAILABLE = 3;

        /**
         * It means error of network
         */
        final int ERROR_NETWORK = 4;

        /**
         * it means error of server
         */
        final int ERROR_SERVER = 5;

        /**
         * It means the invalid sync type
         */
        final int ERROR_INVALID_SYNC_TYPE = 6;

        /**
         * It means the agent service is not responding
         */
        final int ERROR_NOT_RESPONDING = 7;

        /**
         * It is notified to caller when synchronization is started
         *
         * @param syncDataType which data type to be synchronized
         * @param errCode      error code
         * @see SynchronizationListener#ERROR_BUSY
         * @see SynchronizationListener#ERROR_NO_SAMSUNG_ACCOUNT
         * @see SynchronizationListener#ERROR_NETWORK_NOT_AVAILABLE
         * @see SynchronizationListener#ERROR_INVALID_SYNC_TYPE
         * @see SynchronizationListener#ERROR_NOT_RESPONDING
         */
        void onStarted(int syncDataType, int errCode);

        /**
         * It is notified to caller when synchronization is finished
         *
         * @param syncDataType which data type to be synchronized
         * @param errCode      error code
         * @see SynchronizationListener#ERROR_NETWORK
         * @see SynchronizationListener#ERROR_SERVER
         * @see SynchronizationListener#ERROR_NOT_RESPONDING
         */
        void onFinished(int syncDataType, int errCode);

    }

    private class WrapperSyncListener extends _SynchronizationListener.Stub {

        private SynchronizationListener mActualListener;

        public WrapperSyncListener(SynchronizationListener listener) {
            mActualListener = listener;
        }

        @Override
        public void onStarted(int dataType, int errorResult) throws RemoteException {
            if (mActualListener != null) {
                mActualListener.onStarted(dataType, errorResult);
            }
        }

        @Override
        public void onFinished(int dataType, int errorResult) throws RemoteException {
            if (mActualListener != null) {
                mActualListener.onFinished(dataType, errorResult);
            }
        }
    }

    private class SynchronizationConnection implements ServiceConnection {
        private ArrayList<SyncData> arrSyncDataList;

        public SynchronizationConnection() {
            arrSyncDataList = new ArrayList<SyncData>();
        }

        public void addSyncData(SyncData data) {
            arrSyncDataList.add(data);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            shealthAgent = null;
            Log.d(TAG, "Binding - Service disconnected");
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            shealthAgent = __ShealthAgent.Stub.asInterface(service);

            try {
                while (arrSyncDataList.size() != 0) {
                    synchronizationWithServer(arrSyncDataList.get(0).dataSyncType,
                            arrSyncDataList.get(0).listener);
                    arrSyncDataList.remove(0);
                }
                Log.d(TAG, "Binding is done - Service connected");
            } catch (RemoteException e) {

                e.printStackTrace();
                // the failed request and those behind it are dropped, and their callers told
                for (SyncData data : arrSyncDataList) {
                    if (data.listener != null) {
                        data.listener.onStarted(data.dataSyncType, SynchronizationListener.ERROR_NOT_RESPONDING);
                    }
                }
                arrSyncDataList.clear();
            }
        }

    }

    private final String TAG = ShealthContentManager.class.getSimpleName();
    private final String INTENT_ACTION_SYNC_AGENT = "com.sec.android.service.health.cp.serversync.agent.ShealthAgent";
    private Context context;

    private SynchronizationConnection mServiceConnection = new SynchronizationConnection();
    private __ShealthAgent shealthAgent; //AIDL

    /**
     * Constructor
     * @param context Context
     * @throws IllegalArgumentException Thrown if the parameter is null
     * @throws IllegalStateException    Thrown if S Health service is not initialized
     */
    public ShealthContentManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }

        if (!ShealthState.getInstance().isInitialized()) {
            throw new IllegalStateException("Shealth not initialized");
        }

        this.context = context;
    }

    /**
     * The following member method <b>startSynchronization</b> with the parameter <b>dataSyncType</b>
     * should be matched with any one of defined constant values below.
     * <p/>
     * <ul>
     * <li>SYNC_TYPE_ALL</li>
     * <li>SYNC_TYPE_BIO</li>
     * <li>SYNC_TYPE_BIO_BLOODGLUCOSE</li>
     * <li>SYNC_TYPE_BIO_BLOODPRESURE</li>
     * <li>SYNC_TYPE_BIO_BODYTEMPERATURE</li>
     * <li>SYNC_TYPE_BIO_WEIGHT</li>
     * <li>SYNC_TYPE_EXERCISE</li>
     * <li>SYNC_TYPE_EXERCISE_ACTIVITY</li>
     * <li>SYNC_TYPE_EXERCISE_FITNESS</li>
     * <li>SYNC_TYPE_EXERCISE_WALKING</li>
     * <li>SYNC_TYPE_WATER_INTAKE</li>
     * <li>SYNC_TYPE_PROFILE</li>
     * <li>SYNC_TYPE_PHYSIOLOGY</li>
     * <li>SYNC_TYPE_SLEEP</li>
     * <li>SYNC_TYPE_STRESS</li>
     * <p/>
     * <li>SYNC_TYPE_FOOD</li>
     * <li>SYNC_TYPE_FOOD_MEAL</li>
     * <li>SYNC_TYPE_FOOD_INFO</li>
     * <p/>
     * </ul>
     *
     * @param dataSyncType Data type to be synchronized
     * @param callback     Synchronization listener
     * @see ShealthContentManager
     */
    public void startSynchronization(int dataSyncType, SynchronizationListener callback) throws RemoteException {
        //Service is not bound yet
        if (shealthAgent == null) {

            Intent it = new Intent();
            it.setAction(INTENT_ACTION_SYNC_AGENT);
            it.setPackage("com.sec.android.service.health");

            // A request waits for the connection only when the agent can be bound; else the
            // caller is told that it does not respond.
            if (context.bindService(it, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                mServiceConnection.addSyncData(new SyncData(dataSyncType, callback));
            } else if (callback != null) {
                callback.onStarted(dataSyncType, SynchronizationListener.ERROR_NOT_RESPONDING);
            }
        } else {
            synchronizationWithServer(dataSyncType, callback);
        }
    }

    private void synchronizationWithServer(int dataSyncType, SynchronizationListener callback) throws RemoteException {
        WrapperSyncListener wrapper = new WrapperSyncListener(callback);
        if (shealthAgent != null) {
            shealthAgent.startSync(shealthAgent.toString(), dataSyncType, wrapper);
        }
    }

    /**
     * The following member method <b>stopSynchronization</b> gives functionality to
     * stop running synchronization to server.
     */
    public void stopSynchronization() throws RemoteException {
        if (shealthAgent != null) {
            shealthAgent.stopSync(shealthAgent.toString());
        }
    }

    class SyncData {
        public SynchronizationListener listener;
        public int dataSyncType;

        public SyncData(int dataSyncType, SynchronizationListener listener) {
            this.dataSyncType = dataSyncType;
            this.listener = listener;
        }

    }
}
