/*
 * The README's examples of the health SDK's public calls, as a library's caller makes them, on a
 * device with the health app (its stand-ins) and a signed-in account. Each example runs a call on
 * two inputs and on one mistake that the SDK checks, and prints what comes back.
 * Run: mvn -q test -Dtest=SdkExamples
 */
package com.fenmero.meadowlark;

import android.app.Activity;
import android.os.Looper;

import com.samsung.android.sdk.health.content.ShealthAccessControl;
import com.samsung.android.sdk.health.content.ShealthContentManager;
import com.samsung.android.sdk.health.content.ShealthProfile;
import com.samsung.android.sdk.health.sensor._private.ShealthState;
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
}
