package com.samsung.android.sdk.health.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.fenmero.meadowlark.Start;
import com.samsung.android.sdk.health.sensor._private.ShealthState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    private Activity context;
    private final List<String> results = new ArrayList<String>();

    @Before
    public void device() {
        context = Robolectric.setupActivity(Activity.class);
        Start.signIn(context.getApplication());
        Start.healthApp(context.getApplication());
        ShealthState.getInstance().setInitialized(true);
    }

    @Test
    public void permissionIsGrantedForASignedInTokenAndRefusedForAnother() throws Exception {
        ShealthAccessControl access = new ShealthAccessControl(context);
        ShealthAccessControl.AccessRegistrationListener listener = new ShealthAccessControl.AccessRegistrationListener() {
            @Override
            public void onRegistrationCompleted(int errCode) {
                synchronized (results) {
                    results.add(String.valueOf(errCode));
                }
            }
        };
        access.requestPermission("app", "secret", listener);
        for (int i = 0; i < 50 && results.size() < 1; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        access.requestPermissionForBetaTest("app", "made-up", listener);
        for (int i = 0; i < 50 && results.size() < 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        access.requestPermission("", "secret", listener);
        for (int i = 0; i < 50 && results.size() < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("0", "5", "1"), results);
    }

    @Test
    public void synchronizationStartsAndFinishesUnlessStoppedOrUnknown() throws Exception {
        ShealthContentManager content = new ShealthContentManager(context);
        ShealthContentManager.SynchronizationListener listener = new ShealthContentManager.SynchronizationListener() {
            @Override
            public void onStarted(int syncDataType, int errCode) {
                results.add("started " + syncDataType + " " + errCode);
            }

            @Override
            public void onFinished(int syncDataType, int errCode) {
                results.add("finished " + syncDataType + " " + errCode);
            }
        };
        content.startSynchronization(ShealthContentManager.SYNC_TYPE_BIO_WEIGHT, listener);
        Start.settle();
        content.startSynchronization(ShealthContentManager.SYNC_TYPE_FOOD, listener);
        content.stopSynchronization();
        content.startSynchronization(999, listener);
        Start.settle();
        assertEquals(Arrays.asList("started 104 0", "finished 104 0", "started 800 0", "started 999 6"), results);

        Shadows.shadowOf(context.getApplication()).declareActionUnbindable("com.sec.android.service.health.cp.serversync.agent.ShealthAgent");
        new ShealthContentManager(context).startSynchronization(ShealthContentManager.SYNC_TYPE_BIO_WEIGHT, listener);
        Start.settle();
        assertEquals("agent not installed", "started 104 7", results.get(results.size() - 1));
    }

    @Test
    public void savedProfileLoadsBackAndAnInvalidOneIsNotSaved() {
        ShealthProfile profile = new ShealthProfile(context);
        try {
            profile.save();
            results.add("saved");
        } catch (IllegalArgumentException e) {
            results.add(e.getMessage());
        }
        assertEquals(Arrays.asList("Some of user information is not valid."), results);
        profile.setName("Lark");
        profile.setCountry("GBR");
        profile.setGender(190006);
        profile.setHeight(172f);
        profile.setHeightUnit(150001);
        profile.setWeight(64f);
        profile.setWeightUnit(130001);
        profile.setActivityType(180003);
        profile.save();
        android.os.Bundle inSync = new android.os.Bundle();
        inSync.putString("key", "in_sync");
        inSync.putBoolean("value", true);
        context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_PUT", null, inSync);
        profile.save();
        inSync.putBoolean("value", false);
        assertTrue("an unchanged profile stays in sync", context.getContentResolver()
                .call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_GET", null, inSync).getBoolean("value"));
        ShealthProfile loaded = new ShealthProfile(context);
        assertEquals("Lark GBR 172.0 130001", loaded.getName() + " " + loaded.getCountry() + " " + loaded.getHeight()
                + " " + loaded.getWeightUnit());
    }
}
