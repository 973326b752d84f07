/*
 * Stand-in for the health app's plug-in download service (the health app, a host program, is not on
 * this machine). Bound with the action com.sec.android.service.health.action.PluginDownloadService.
 * It holds a small catalogue of plug-ins (id, type, version). A download of one in the catalogue
 * reports onStarted, then 25, 50, 75 and 100 percent a tenth of a second apart on the main thread,
 * installs it and reports onStopped with 0; one not in the catalogue stops with ERROR_FAILURE (3),
 * and stopDownload stops a running one with ERROR_CANCELLED (2). isPluginAvailable answers whether
 * that version of the plug-in is installed.
 */
package com.sec.android.service.health.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.sdk.health.sensor.download._ShealthPluginDownloadInterface;
import com.samsung.android.sdk.health.sensor.download._ShealthPluginDownloadListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginDownloadService extends _ShealthPluginDownloadInterface.Stub {
    /** "id type version" of each plug-in that can be downloaded */
    private static final List<String> CATALOGUE = Arrays.asList("scale.profile 0 1.0", "scale.profile 0 1.1",
            "ble.weight.protocol 1 2.0");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mInstalled = new HashSet<String>();
    /** plug-in key -> the download's running steps and listener */
    private final Map<String, Object[]> mRunning = new HashMap<String, Object[]>();

    @Override
    public synchronized void startDownload(final String pluginId, String version, int pluginType,
            final _ShealthPluginDownloadListener listener) throws RemoteException {
        final String key = pluginId + " " + pluginType + " " + version;
        final String runningKey = pluginId + " " + pluginType;
        listener.onStarted(pluginId);
        if (!CATALOGUE.contains(key)) {
            listener.onStopped(pluginId, 3);
            return;
        }
        Runnable[] steps = new Runnable[4];
        for (int i = 0; i < steps.length; i++) {
            final int percent = 25 * (i + 1);
            steps[i] = new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onProgress(pluginId, percent);
                        if (percent == 100) {
                            synchronized (PluginDownloadService.this) {
                                mRunning.remove(runningKey);
                                mInstalled.add(key);
                            }
                            listener.onStopped(pluginId, 0);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            };
            mHandler.postDelayed(steps[i], 100L * (i + 1));
        }
        mRunning.put(runningKey, new Object[] {steps, listener});
    }

    @Override
    public synchronized void stopDownload(String pluginId, int type) throws RemoteException {
        Object[] running = mRunning.remove(pluginId + " " + type);
        if (running != null) {
            for (Runnable step : (Runnable[]) running[0]) {
                mHandler.removeCallbacks(step);
            }
            ((_ShealthPluginDownloadListener) running[1]).onStopped(pluginId, 2);
        }
    }

    @Override
    public synchronized boolean isPluginAvailable(String pluginId, int pluginType, String version) {
        return mInstalled.contains(pluginId + " " + pluginType + " " + version);
    }
}
