package com.samsung.android.sdk.health.sensor.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenmero.meadowlark.Start;
import com.samsung.android.sdk.health.sensor._private.ShealthState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShealthSensorPluginManagerTest {
    private static ShealthSensorPluginManager.PluginDownloadListener recorder(final List<String> events) {
        return new ShealthSensorPluginManager.PluginDownloadListener() {
            public synchronized void onStarted(String pluginId) {
                events.add("started");
            }

            public synchronized void onProgress(String pluginId, int percent) {
                events.add(String.valueOf(percent));
            }

            public synchronized void onStopped(String pluginId, int error) {
                events.add("stopped " + error);
            }
        };
    }

    @Test
    public void downloadReportsProgressAndInstallsOrStopsWithItsError() throws Exception {
        Activity context = Robolectric.setupActivity(Activity.class);
        Start.healthApp(context.getApplication());
        ShealthState.getInstance().setInitialized(true);
        final List<String> events = new ArrayList<String>();
        ShealthSensorPluginManager plugins = new ShealthSensorPluginManager(context,
                new ShealthSensorPluginManager.DownloadServiceConnectionListener() {
                    public void onServiceConnected(int status) {
                    }

                    public void onServiceDisconnected(int status) {
                    }
                });
        Start.settle();
        ShealthSensorPluginManager.PluginDownloadListener listener = recorder(events);
        assertFalse(plugins.isPluginAvailable("scale.profile", 0, "1.1"));
        plugins.startDownload("scale.profile", "1.1", 0, listener);
        Start.settle();
        assertTrue(plugins.isPluginAvailable("scale.profile", 0, "1.1"));
        plugins.startDownload("scale.profile", "9.9", 0, listener);
        Start.settle();
        plugins.startDownload("scale.profile", "1.0", 0, listener);
        plugins.stopDownload("scale.profile", 0);
        Start.settle();
        assertEquals(Arrays.asList("started", "25", "50", "75", "100", "stopped 0", "started", "stopped 3",
                "started", "stopped 2"), events);

        final List<String> second = new ArrayList<String>();
        plugins.startDownload("scale.profile", "1.0", 0, listener);
        plugins.startDownload("ble.weight.protocol", "2.0", 1, recorder(second));
        plugins.stopDownload("scale.profile", 0);
        Start.settle();
        assertEquals("the first download's stop leaves the second running",
                Arrays.asList("started", "25", "50", "75", "100", "stopped 0"), second);

        Shadows.shadowOf(context.getApplication()).declareActionUnbindable("com.sec.android.service.health.action.PluginDownloadService");
        new ShealthSensorPluginManager(context, new ShealthSensorPluginManager.DownloadServiceConnectionListener() {
            public void onServiceConnected(int status) {
                events.add("connected " + status);
            }

            public void onServiceDisconnected(int status) {
            }
        });
        assertEquals("no download service", "connected 1", events.get(events.size() - 1));
    }
}
