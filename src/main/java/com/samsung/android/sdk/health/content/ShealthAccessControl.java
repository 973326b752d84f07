package com.samsung.android.sdk.health.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.health.sensor._private.ShealthState;
import com.sec.android.service.health.samsungaccount.ISamsungUserTokenListener;
import com.sec.android.service.health.samsungaccount.SamsungAccountUserTokenManager;

/**
 * A public API class for the controlling access permission from S Health Service
 */
public class ShealthAccessControl {

    /**
     * Interface definition for a callback to be invoked upon completion of registering access permission
     */
    public interface AccessRegistrationListener {
        /**
         * It means no error
         */
        final int ERROR_NONE = 0;
        /**
         * It means no Samsung account
         */
        final int ERROR_INVALID_SAMSUNG_ACCOUNT = 1;

        /**
         * It means network is NOT available
         */
        final int ERROR_NETWORK_NOT_AVAILABLE = 2;

        /**
         * it means error of network
         */
        final int ERROR_NETWORK = 3;

        /**
         * it means error of server
         */
        final int ERROR_SERVER = 4;

        /**
         * it means invalid access token
         */
        final int ERROR_INVALID_ACCESSTOKEN = 5;

        /**
         * it means unknown error
         */
        final int ERROR_UNKNOWN = 6;

        /**
         * A called-back method to receive access registration
         * @param errCode A result of Access registration
         * @see AccessRegistrationListener#ERROR_NONE
         * @see AccessRegistrationListener#ERROR_INVALID_SAMSUNG_ACCOUNT
         * @see AccessRegistrationListener#ERROR_NETWORK_NOT_AVAILABLE
         * @see AccessRegistrationListener#ERROR_NETWORK
         * @see AccessRegistrationListener#ERROR_SERVER
         * @see AccessRegistrationListener#ERROR_INVALID_ACCESSTOKEN
         * @see AccessRegistrationListener#ERROR_UNKNOWN
         */
        void onRegistrationCompleted(int errCode);
    }

    private class WrapperAccessControlListener extends _AccessRegistrationListener.Stub {

        private AccessRegistrationListener mActualListener;

        WrapperAccessControlListener(AccessRegistrationListener listener) {
            mActualListener = listener;
        }

        /**
         * Called back method for unlocking access control ended event
         *
         * @param errCode error code
         */
        @Override
        public void onRegistrationComplete(int errCode) {
            mContext.unbindService(mServiceConnetion);
            if (mCallBackHandler != null) {

                /**
                 *  Runnable componnet to send Registration complete event back to caller
                 */
                class RegistrationCallBack implements Runnable {

                    int error;

                    RegistrationCallBack(int error) {
                        this.error = error;
                    }

                    public void run() {
                        if (mActualListener != null)
                            mActualListener.onRegistrationCompleted(error);
                        mCallBackHandler.getLooper().quit();
                        mCallBackHandler = null;
                    }
                }

                RegistrationCallBack callBackRunnable = new RegistrationCallBack(errCode);
                mCallBackHandler.post(callBackRunnable);
            }

        }
    }

    private final static String TAG = ShealthAccessControl.class.getCanonicalName();
    private final static String ACCESS_CONTROL_SERVICE_CLASS = "com.sec.android.service.health.cp.accesscontrol";
    private Context mContext;
    private String mAppId;
    private String mAccessToken;
    private Handler mCallBackHandler = null;

    private __ShealthAccessControlAgent mAcessControlAgent;
    private WrapperAccessControlListener mListener;

    /**
     * Constructor of class ShealthAccessControl
     *
     * @param context Context
     */
    public ShealthAccessControl(Context context) throws IllegalStateException, IllegalArgumentException {
        if (!ShealthState.getInstance().isInitialized()) {
            throw new IllegalStateException("Shealth not initialized");
        }
        if (context == null) {
            throw new IllegalArgumentException("Context is not valied");
        }
        mContext = context;
    }

    /**
     * Request for permission
     *
     * @param appId    application id
     * @param appSecret application secret
     * @param listener AccessRegistrationListener listener
     * @see AccessRegistrationListener
     */
    public void requestPermission(String appId, String appSecret, AccessRegistrationListener listener)
            throws IllegalArgumentException {
        if (appId == null || appSecret == null || listener == null) {
            throw new IllegalArgumentException("Parameters cannot be null");
        }
        Log.i(TAG, " registerForPermission appId : " + appId);
        mAppId = appId;
        mListener = new WrapperAccessControlListener(listener);

        SamsungAccountUserTokenManager.getInstance().sendRequestForUserToken(mContext, appId, appSecret,
                new ISamsungUserTokenListener() {

                    // No service is bound yet, so the caller is told directly.
                    public void setNetworkFailure() {
                        listener.onRegistrationCompleted(AccessRegistrationListener.ERROR_NETWORK);
                    }

                    public void setFailureMessage(String error) {
                        listener.onRegistrationCompleted(AccessRegistrationListener.ERROR_INVALID_SAMSUNG_ACCOUNT);

                    }

                    public void onReceived(String accessToken) {
                        mAccessToken = accessToken;
                        _requestPermission();
                    }
                });
    }

    /**
     * This method is also for request for permission except requesting AccessToken~
     *
     * @param appId       appId Application id
     * @param accessToken accessToken Access token
     * @param listener    AccessRegistrationListener listener
     * @see AccessRegistrationListener
     */
    public void requestPermissionForBetaTest(String appId, String accessToken, AccessRegistrationListener listener)
            throws IllegalArgumentException {
        if (appId == null || accessToken == null || listener == null) {
            throw new IllegalArgumentException("Parameters cannot be null");
        }
        Log.i(TAG, " registerForPermission appId : " + appId);
        mAppId = appId;
        mListener = new WrapperAccessControlListener(listener);
        mAccessToken = accessToken;
        _requestPermission();
    }

    /**
     * An Internal method requestPermission start intent service is for register for permission
     */
    private void _requestPermission() {
        if (mCallBackHandler != null && mCallBackHandler.getLooper() != null) {
            mCallBackHandler.getLooper().quit();
            mCallBackHandler = null;
        }
        HandlerThread commandWorker = new HandlerThread("callBackHandlerWorker");
        commandWorker.start();
        mCallBackHandler = new Handler(commandWorker.getLooper());
        Intent serviceIntent = new Intent(ACCESS_CONTROL_SERVICE_CLASS);
        serviceIntent.setPackage("com.sec.android.service.health");
        mContext.bindService(serviceIntent, mServiceConnetion, Context.BIND_AUTO_CREATE);

    }

    /**
     * On connection listener is called when bind service is successful
     */
    private ServiceConnection mServiceConnetion = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName arg0) {
            Log.i(TAG, "Access Control Service DisConnected");
            mAcessControlAgent = null;

        }

        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i(TAG, "Access Control Service Connected");
            mAcessControlAgent = __ShealthAccessControlAgent.Stub.asInterface(service);
            sendAccessControlRequest();
        }

    };

    /**
     * An Internal method request is send for registering access permission
     */
    private void sendAccessControlRequest() {
        try {
            mAcessControlAgent.registerForPermission(mAppId, mAccessToken, mListener);
        } catch (RemoteException e) {
            Log.i(TAG, "Error occures while calling the AIDL Interface");
            mListener.onRegistrationComplete(AccessRegistrationListener.ERROR_UNKNOWN);

            e.printStackTrace();
        }
    }

}
