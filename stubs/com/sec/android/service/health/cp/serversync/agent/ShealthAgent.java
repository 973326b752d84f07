/*
 * Stand-in for the health app's server sync agent (the health app, a host program, is not on this
 * machine). Bound with the action com.sec.android.service.health.cp.serversync.agent.ShealthAgent,
 * it starts a synchronization of a known data type at once (onStarted with ERROR_NONE) and reports
 * onFinished one second later on the main thread; a second start for the same caller while one runs
 * gets ERROR_BUSY (1), an unknown type ERROR_INVALID_SYNC_TYPE (6). stopSync drops the caller's
 * running synchronization, which then reports no finish.
 */
package com.sec.android.service.health.cp.serversync.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.sdk.health.content.serversync._SynchronizationListener;
import com.samsung.android.sdk.health.content.serversync.__ShealthAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShealthAgent extends __ShealthAgent.Stub {
    /** The sync types of ShealthContentManager. */
    private static final List<Integer> TYPES = Arrays.asList(1, 100, 102, 103, 104, 105, 106, 107, 108, 200, 201,
            202, 203, 204, 300, 400, 500, 501, 502, 800, 801, 802);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> mRunning = new HashMap<String, Runnable>();

    @Override
    public synchronized void startSync(final String key, final int dataSyncType, final _SynchronizationListener listener)
            throws RemoteException {
        if (!TYPES.contains(dataSyncType)) {
            listener.onStarted(dataSyncType, 6);
            return;
        }
        if (mRunning.containsKey(key)) {
            listener.onStarted(dataSyncType, 1);
            return;
        }
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                synchronized (ShealthAgent.this) {
                    mRunning.remove(key);
                }
                try {
                    listener.onFinished(dataSyncType, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        mRunning.put(key, finish);
        listener.onStarted(dataSyncType, 0);
        mHandler.postDelayed(finish, 1000);
    }

    @Override
    public synchronized void stopSync(String key) {
        Runnable running = mRunning.remove(key);
        if (running != null) {
            mHandler.removeCallbacks(running);
        }
    }
}
