/*
 * The README's examples of the health SDK's public calls, as a library's caller makes them, on a
 * device with the health app (its stand-ins) and a signed-in account. Each example runs a call on
 * two inputs and on one mistake that the SDK checks, and prints what comes back.
 * Run: mvn -q test -Dtest=SdkExamples
 */
package com.fenmero.meadowlark;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.sdk.health.content.ShealthAccessControl;
import com.samsung.android.sdk.health.content.ShealthContentManager;
import com.samsung.android.sdk.health.content.ShealthProfile;
import com.samsung.android.sdk.health.sensor.ShealthDeviceFinder;
import com.samsung.android.sdk.health.sensor.ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor._private.ShealthState;
import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorDeviceWrongStatusException;
import com.sec.android.service.health.sensor.SensorService;

import java.util.ArrayList;
import java.util.List;
import com.samsung.android.sdk.health.sensor.download.ShealthSensorPluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SdkExamples {
    private Activity context;

    @Before
    public void device() {
        context = Robolectric.setupActivity(Activity.class);
        Start.signIn(context.getApplication());
        Start.healthApp(context.getApplication());
        // what the SDK's initialization does before any of its classes is made
        ShealthState.getInstance().setInitialized(true);
    }

    /** Waits for the worker thread that delivers access control results. */
    private static void waitFor(StringBuilder result) throws InterruptedException {
        for (int i = 0; i < 50 && result.length() == 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void accessControl() throws Exception {
        ShealthAccessControl access = new ShealthAccessControl(context);
        final StringBuilder result = new StringBuilder();
        ShealthAccessControl.AccessRegistrationListener listener = new ShealthAccessControl.AccessRegistrationListener() {
            @Override
            public void onRegistrationCompleted(int errCode) {
                result.append(errCode);
            }
        };
        access.requestPermission("com.example.app", "secret", listener);
        waitFor(result);
        System.out.println("requestPermission(signed-in account) -> " + result);
        result.setLength(0);
        access.requestPermissionForBetaTest("com.example.app", "made-up-token", listener);
        waitFor(result);
        System.out.println("requestPermissionForBetaTest(made-up token) -> " + result);
        try {
            access.requestPermission("com.example.app", "secret", null);
        } catch (IllegalArgumentException e) {
            System.out.println("requestPermission(null listener) -> " + e.getMessage());
        }
    }

    @Test
    public void contentSync() throws Exception {
        ShealthContentManager content = new ShealthContentManager(context);
        ShealthContentManager.SynchronizationListener listener = new ShealthContentManager.SynchronizationListener() {
            @Override
            public void onStarted(int syncDataType, int errCode) {
                System.out.println("  onStarted(" + syncDataType + ", " + errCode + ")");
            }

            @Override
            public void onFinished(int syncDataType, int errCode) {
                System.out.println("  onFinished(" + syncDataType + ", " + errCode + ")");
            }
        };
        System.out.println("startSynchronization(SYNC_TYPE_BIO_WEIGHT):");
        content.startSynchronization(ShealthContentManager.SYNC_TYPE_BIO_WEIGHT, listener);
        Start.settle();
        System.out.println("startSynchronization(SYNC_TYPE_FOOD), then stopSynchronization():");
        content.startSynchronization(ShealthContentManager.SYNC_TYPE_FOOD, listener);
        content.stopSynchronization();
        Start.settle();
        System.out.println("startSynchronization(999):");
        content.startSynchronization(999, listener);
        Start.settle();
    }

    @Test
    public void profile() throws Exception {
        ShealthProfile profile = new ShealthProfile(context);
        System.out.println("new profile: name " + profile.getName() + ", country " + profile.getCountry());
        String[][] people = {{"Lark", "GBR", "172"}, {"Robin", "USA", "165"}};
        for (String[] person : people) {
            profile.setName(person[0]);
            profile.setCountry(person[1]);
            profile.setGender(190006);
            profile.setHeight(Float.parseFloat(person[2]));
            profile.setHeightUnit(150001);
            profile.setWeight(64f);
            profile.setWeightUnit(130001);
            profile.setActivityType(180003);
            profile.save();
            ShealthProfile loaded = new ShealthProfile(context);
            System.out.println("save() then load: name " + loaded.getName() + ", country " + loaded.getCountry()
                    + ", height " + loaded.getHeight());
        }
        try {
            profile.setCountry("GB");
        } catch (IllegalArgumentException e) {
            System.out.println("setCountry(\"GB\") -> " + e.getMessage());
        }
    }

    @Test
    public void pluginDownload() throws Exception {
        ShealthSensorPluginManager plugins = new ShealthSensorPluginManager(context,
                new ShealthSensorPluginManager.DownloadServiceConnectionListener() {
                    @Override
                    public void onServiceConnected(int status) {
                        System.out.println("download service connected: " + status);
                    }

                    @Override
                    public void onServiceDisconnected(int status) {
                    }
                });
        Start.settle();
        ShealthSensorPluginManager.PluginDownloadListener listener = new ShealthSensorPluginManager.PluginDownloadListener() {
            @Override
            public void onStarted(String pluginId) {
                System.out.println("  onStarted(" + pluginId + ")");
            }

            @Override
            public void onProgress(String pluginId, int percent) {
                System.out.println("  onProgress(" + pluginId + ", " + percent + ")");
            }

            @Override
            public void onStopped(String pluginId, int error) {
                System.out.println("  onStopped(" + pluginId + ", " + error + ")");
            }
        };
        String[][] downloads = {{"scale.profile", "1.1", "0"}, {"ble.weight.protocol", "2.0", "1"}, {"scale.profile", "9.9", "0"}};
        for (String[] d : downloads) {
            int type = Integer.parseInt(d[2]);
            System.out.println("isPluginAvailable(" + d[0] + ", " + type + ", " + d[1] + ") -> "
                    + plugins.isPluginAvailable(d[0], type, d[1]));
            System.out.println("startDownload(" + d[0] + ", " + d[1] + ", " + type + "):");
            plugins.startDownload(d[0], d[1], type, listener);
            Start.settle();
            System.out.println("isPluginAvailable(" + d[0] + ", " + type + ", " + d[1] + ") -> "
                    + plugins.isPluginAvailable(d[0], type, d[1]));
        }
        System.out.println("startDownload(scale.profile, 1.0, 0), then stopDownload:");
        plugins.startDownload("scale.profile", "1.0", 0, listener);
        plugins.stopDownload("scale.profile", 0);
        Start.settle();
        try {
            plugins.startDownload("scale.profile", "1.0", 2, listener);
        } catch (IllegalArgumentException e) {
            System.out.println("startDownload(type 2) ->" + e.getMessage());
        }
        plugins.close();
    }

    @Test
    public void sensorDevices() throws Exception {
        ShealthDeviceFinder finder = new ShealthDeviceFinder(context, new ShealthDeviceFinder.ServiceConnectionListener() {
            @Override
            public void onServiceConnected(int errorCode) {
                System.out.println("sensor service connected: " + errorCode);
            }

            @Override
            public void onServiceDisconnected(int errorCode) {
            }
        });
        Start.settle();
        System.out.println("isAvailable(BLUETOOTH, 10002, WEIGHT) -> " + finder.isAvailable(1, 10002, 1, null));
        System.out.println("isAvailable(USB, 10002, WEIGHT) -> " + finder.isAvailable(2, 10002, 1, null));
        final List<ShealthSensorDevice> found = new ArrayList<ShealthSensorDevice>();
        ShealthDeviceFinder.ScanListener scan = new ShealthDeviceFinder.ScanListener() {
            @Override
            public void onStarted(int errorCode) {
                System.out.println("  scan onStarted(" + errorCode + ")");
            }

            @Override
            public void onDeviceFound(ShealthSensorDevice device) {
                System.out.println("  onDeviceFound(" + device.getId() + ", " + device.getName() + ")");
                found.add(device);
            }

            @Override
            public void onStopped(int errorCode) {
                System.out.println("  scan onStopped(" + errorCode + ")");
            }
        };
        System.out.println("startScan(ALL, any device, WEIGHT, 10 s):");
        finder.startScan(0, 10001, ShealthSensorDevice.DATA_TYPE_WEIGHT, 10, scan);
        Start.settle();
        System.out.println("startScan(ALL, \"bp-1\", 10 s), then stopScan():");
        finder.startScan(0, "bp-1", 10, scan);
        finder.stopScan();
        Start.settle();
        try {
            finder.startScan(0, 10001, 0, 5, scan);
        } catch (IllegalArgumentException e) {
            System.out.println("startScan(5 s) -> " + e.getMessage());
        }

        ShealthSensorDevice.EventListener events = new ShealthSensorDevice.EventListener() {
            public void onJoined(int error) {
                System.out.println("  onJoined(" + error + ")");
            }

            public void onLeft(int error) {
                System.out.println("  onLeft(" + error + ")");
            }

            public void onResponseReceived(ShealthSensorDevice.Command command, ShealthSensorDevice.Response response) {
                System.out.println("  onResponseReceived(" + command.getCommandId() + ", error " + response.getErrorCode()
                        + ", " + response.getResponse().getString("unit") + ")");
            }

            public void onStateChanged(int state) {
            }
        };
        ShealthSensorDevice.DataListener data = new ShealthSensorDevice.DataListener() {
            public void onStarted(int dataType, int error) {
                System.out.println("  data onStarted(" + dataType + ", " + error + ")");
            }

            public void onReceived(int dataType, ShealthSensorDevice.Health health, Bundle extra) {
                String value = health instanceof ShealthSensorDevice.Weight ? ((ShealthSensorDevice.Weight) health).weight + " kg"
                        : ((ShealthSensorDevice.BloodPressure) health).systolic + "/" + ((ShealthSensorDevice.BloodPressure) health).diastolic;
                System.out.println("  onReceived(" + dataType + ", " + value + ")");
            }

            public void onReceived(int dataType, ShealthSensorDevice.Health[] health, Bundle[] extra) {
            }

            public void onStopped(int dataType, int error) {
                System.out.println("  data onStopped(" + dataType + ", " + error + ")");
            }
        };
        ShealthSensorDevice scale = found.get(0);
        ShealthSensorDevice monitor = found.get(1);
        try {
            monitor.rename("Upstairs");
        } catch (ShealthSensorDeviceWrongStatusException e) {
            System.out.println("bp-1 rename before join -> " + e.getMessage());
        }
        try {
            monitor.startReceivingData(data);
        } catch (IllegalStateException e) {
            System.out.println("bp-1 startReceivingData before join -> " + e.getMessage());
        }
        System.out.println("scale-1 join, rename, startReceivingData, a weighing, record, request, stop, leave:");
        scale.join(events);
        scale.rename("Bathroom scale");
        System.out.println("  connected: " + finder.getConnectedDeviceList(0, 10001, 0).get(0).getName());
        scale.startReceivingData(data);
        _ShealthSensorDevice._Weight weighing = new _ShealthSensorDevice._Weight();
        weighing.weight = 64.2f;
        SensorService.measure("scale-1", weighing);
        scale.record();
        Bundle unit = new Bundle();
        unit.putString("unit", "kg");
        scale.request(new ShealthSensorDevice.Command("set_unit", unit));
        Start.settle();
        scale.stopReceivingData();
        scale.leave();
        Start.settle();
        System.out.println("bp-1 join, startListeningData, a reading, stopListeningData:");
        monitor.join(events);
        monitor.startListeningData(data);
        _ShealthSensorDevice._BloodPressure reading = new _ShealthSensorDevice._BloodPressure();
        reading.systolic = 121f;
        reading.diastolic = 79f;
        SensorService.measure("bp-1", reading);
        Start.settle();
        monitor.stopListeningData();
        Start.settle();
        finder.close();
    }
}
