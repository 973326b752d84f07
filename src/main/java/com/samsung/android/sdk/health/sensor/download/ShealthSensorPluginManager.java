/*
 * Binds to a separate plugin download service and forwards download requests to it over binder.
 * The constructor only starts an asynchronous bind. mService is set when onServiceConnected runs.
 * Until then, and after close or a disconnect, every request method throws
 * ShealthSensorServiceNotBoundException. Each startDownload starts a fresh HandlerThread and gives
 * the service a binder listener that re-posts its callbacks onto that thread, so the caller's
 * listener runs off the binder threads. Each wrapper keeps the handler of its own download, which
 * is torn down when that download's onStopped runnable runs.
 */
package com.samsung.android.sdk.health.sensor.download;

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
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorServiceNotBoundException;

public class ShealthSensorPluginManager {

    private static final String TAG = ShealthSensorPluginManager.class.getSimpleName();

    /**
     * Accepted values of pluginType; startDownload rejects anything outside 0..1.
     */
    public static int PLUGIN_TYPE_PROFILE = 0;
    public static int PLUGIN_TYPE_PROTOCOL = 1;

    public static int ERROR_CANCELLED = 2;
    public static int ERROR_FAILURE = 3;
    public static final int ERROR_NO_CLASS_NAME = -2;
    public static final int ERROR_LOADING_MODULE_CLASS = -1;

    /**
     * Null until onServiceConnected runs and again after a disconnect or close; each request
     * method checks it before calling through.
     */
    private _ShealthPluginDownloadInterface mService;
    private Context mContext;

    private DownloadServiceConnectionListener mListener;

    /**
     * Handler on the worker thread of the latest startDownload; null before the first download and
     * after an onStopped runnable has run.
     */
    private volatile Handler mCallBackHandler = null;

    public interface DownloadServiceConnectionListener {

        public static final int ERROR_NONE = 0x00000000;
        public static final int ERROR_FAILURE = 0x00000001;

        void onServiceConnected(int status);

        void onServiceDisconnected(int status);
    }

    public interface PluginDownloadListener {

        /**
         * Callback when a plugin download is started
         */
        void onStarted(String pluginId);

        /**
         * Callback to indicate the progress of plugin download
         */
        void onProgress(String pluginId, int percent);

        /**
         * Callback to indicate that plugin download stopped
         */
        void onStopped(String pluginId, int error);

    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so requests made after the service goes away throw not-bound until a
            // reconnect sets it again.
            mService = null;
            Log.d(TAG, "Binding - Plugin manager Service disconnected");
            mListener.onServiceDisconnected(DownloadServiceConnectionListener.ERROR_NONE);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns the service object itself when it lives in this process,
            // otherwise a Proxy that marshals each call.
            mService = _ShealthPluginDownloadInterface.Stub.asInterface(service);
            Log.d(TAG, "Binding is done -Plugin Manager Service connected");
            mListener.onServiceConnected(DownloadServiceConnectionListener.ERROR_NONE);
        }
    };

    /**
     * Binder-side listener handed to the service; each callback arrives on a binder thread, is
     * copied into a Runnable and is posted to its download's worker handler, so the caller's listener
     * sees events on one thread in posting order.
     */
    private class WrapperDownloadListener extends _ShealthPluginDownloadListener.Stub {

        private PluginDownloadListener mActualListener;
        /** The worker handler of the download this wrapper was made for. */
        private final Handler mHandler;

        WrapperDownloadListener(PluginDownloadListener actualListener, Handler handler) {
            mActualListener = actualListener;
            mHandler = handler;
        }

        public void onStarted(String pluginId) throws RemoteException {
            // startDownload always hands a handler, so the log-only branch is not taken; once this
            // download's onStopped has run, its quit looper drops the event.
            if (mHandler != null) {

                Runnable command = new Runnable() {

                    String mPluginId = null;

                    // Copies the arguments into the runnable and returns it, so it can be built
                    // and posted in one expression.
                    public Runnable initialize(String pluginId) {
                        mPluginId = pluginId;
                        return this;
                    }

                    @Override
                    public void run() {
                        if (mActualListener != null) {
                            mActualListener.onStarted(mPluginId);
                        }
                    }
                }.initialize(pluginId);

                mHandler.post(command);
            } else {
                Log.d(TAG, "Download started onStarted " + Binder.getCallingPid());
            }
        }

        public void onProgress(String pluginId, int percentage) throws RemoteException {
            if (mHandler != null) {

                Runnable command = new Runnable() {

                    String mPluginId = null;
                    int mPercent = 0;

                    public Runnable initialize(String pluginId, int percent) {
                        mPluginId = pluginId;
                        mPercent = percent;
                        return this;
                    }

                    @Override
                    public void run() {
                        if (mActualListener != null) {
                            mActualListener.onProgress(mPluginId, mPercent);
                        }
                    }
                }.initialize(pluginId, percentage);

                mHandler.post(command);
            } else {
                Log.e(TAG, "Download started onProgress  " + Binder.getCallingPid());
            }

        }

        public void onStopped(String pluginId, int error) throws RemoteException {
            if (mHandler != null) {
                Runnable command = new Runnable() {

                    String mPluginId = null;
                    int mError = 0;

                    public Runnable initialize(String pluginId, int error) {
                        mPluginId = pluginId;
                        mError = error;
                        return this;
                    }

                    @Override
                    public void run() {
                        if (mActualListener != null) {
                            mActualListener.onStopped(mPluginId, mError);
                        }

                        Log.d(TAG, "Destroying CallbackHandler " + mHandler.toString() + " "
                            + Binder.getCallingPid());

                        // Quitting the looper ends this download's worker thread once this
                        // runnable returns, and anything posted to it later is not run.
                        mHandler.getLooper().quit();
                        // The field is cleared only while it still holds this download's handler.
                        if (mCallBackHandler == mHandler) {
                            mCallBackHandler = null;
                        }
                    }
                }.initialize(pluginId, error);

                mHandler.post(command);
            } else {
                Log.e(TAG, "Download started onStopped " + Binder.getCallingPid());
            }

        }
    }

    /**
     * Fails fast on null arguments or when ShealthState was never set to initialized, then starts
     * binding; the service is usable only after the listener's onServiceConnected.
     */
    public ShealthSensorPluginManager(Context context, DownloadServiceConnectionListener listener)
        throws IllegalArgumentException, IllegalStateException {

        if (context == null || listener == null) {
            throw new IllegalArgumentException("Context and Listener can't be null");
        }

        if (!ShealthState.getInstance().isInitialized()) {
            throw new IllegalStateException("Shealth not initialized");
        }

        mContext = context;
        mListener = listener;
        initializeDownloadManager();
    }

    private void initializeDownloadManager() {
        if (mService == null) {
            Intent it = new Intent();
            // Matched by action within the health app's package; BIND_AUTO_CREATE starts the service if it is
            // not already running.
            it.setAction("com.sec.android.service.health.action.PluginDownloadService");
            it.setPackage("com.sec.android.service.health");
            // When no service answers the intent, the listener hears the failure.
            if (!mContext.bindService(it, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                mListener.onServiceConnected(DownloadServiceConnectionListener.ERROR_FAILURE);
            }
        }
    }

    public void close() {
        // Unbinding does not trigger onServiceDisconnected, so the handle is cleared here and the
        // connection listener is not told. A download's worker thread is quit too.
        mContext.unbindService(mServiceConnection);
        mService = null;
        Handler handler = mCallBackHandler;
        mCallBackHandler = null;
        if (handler != null) {
            handler.getLooper().quit();
        }
    }

    /**
     * Checks the type, then the binding, and only then replaces the worker thread before the
     * remote call, so a rejected request leaves the current download's handler untouched.
     */
    public void startDownload(String pluginId, String version, int pluginType,
        PluginDownloadListener actualDownloadListener) throws RemoteException, ShealthSensorServiceNotBoundException,
        IllegalArgumentException {

        // only profile (0) and protocol (1) plugins are supported
        if (pluginType >= 2 || pluginType < 0) {
            throw new IllegalArgumentException(" plugin type is not supported");
        }

        if (mService == null) {
            throw new ShealthSensorServiceNotBoundException("ShealthSensorPluginmanagerService is not bounded.");
        }

        // Quits the previous download's worker thread so only one exists; wrappers from earlier
        // downloads keep their own handler, so their later callbacks are dropped.
        if (mCallBackHandler != null && mCallBackHandler.getLooper() != null) {
            Log.d(TAG, "mCallBack Handler Not NULL ToString is " + mCallBackHandler.toString());
            mCallBackHandler.getLooper().quit();
        }

        HandlerThread commandWorker = new HandlerThread("startDownloadWorker");
        commandWorker.start();
        // getLooper waits until the started thread has created its looper, so the Handler is bound
        // to the new thread.
        Handler handler = new Handler(commandWorker.getLooper());
        mCallBackHandler = handler;
        Log.d(TAG, "mCallBack Handler Created in startDownload" + handler.toString());

        WrapperDownloadListener wrapperDownloadListener = new WrapperDownloadListener(actualDownloadListener, handler);
        // Progress for this download comes back through the wrapper's binder, not through a return
        // value.
        try {
            mService.startDownload(pluginId, version, pluginType, wrapperDownloadListener);
        } catch (RemoteException e) {
            // no callback follows a failed call, so its worker thread is quit here
            commandWorker.quit();
            mCallBackHandler = null;
            throw e;
        }
    }

    public void stopDownload(String pluginId, int pluginType) throws RemoteException, ShealthSensorServiceNotBoundException {

        if (mService == null) {
            throw new ShealthSensorServiceNotBoundException("ShealthSensorPluginmanagerService is not bounded.");
        }

        // Forwarded as is; no worker thread is touched here, so that thread ends only if the
        // service calls onStopped or another download starts.
        mService.stopDownload(pluginId, pluginType);
    }

    public boolean isPluginAvailable(String pluginId, int pluginType, String version) throws RemoteException,
        ShealthSensorServiceNotBoundException {

        if (mService == null) {
            throw new ShealthSensorServiceNotBoundException("ShealthSensorPluginmanagerService is not bounded.");
        }
        // Synchronous remote call; the calling thread blocks until the service replies.
        return mService.isPluginAvailable(pluginId, pluginType, version);
    }

}
