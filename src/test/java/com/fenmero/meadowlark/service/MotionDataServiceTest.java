package com.fenmero.meadowlark.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.fenmero.meadowlark.MLApplication;
import com.samsung.android.sdk.motion.MotionDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import redwood.RedwoodServer;

@RunWith(RobolectricTestRunner.class)
public class MotionDataServiceTest {
    private final MLApplication app = (MLApplication) RuntimeEnvironment.getApplication();
    private RedwoodServer server;
    private ServiceController<MotionDataService> service;

    @Before
    public void startServer() throws Exception {
        server = new RedwoodServer(0);
        System.setProperty("meadowlark.service.url", server.getUrl());
    }

    @After
    public void stop() {
        service.destroy();
        server.stop();
        System.clearProperty("motion.features");
    }

    /** Starts the service the app asked for; the timer's first upload, at once, finds no rows. */
    private void startService() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MotionDataService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MotionDataService.class, started).create().startCommand(0, 1);
        Thread.sleep(300);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        Cursor cur = app.getReadableDatabase().query("activities", null, null, null, null, null, "_rowid_");
        while (cur.moveToNext()) {
            rows.add(cur.getInt(cur.getColumnIndex("activity_type")) + "/" + cur.getInt(cur.getColumnIndex("accuracy")));
        }
        cur.close();
        return rows;
    }

    @Test
    public void activitiesBecomeRowsThatTheTimerPosts() throws Exception {
        startService();
        MotionDevice.feedActivity(2, 1);
        MotionDevice.feedActivity(4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[4/1, 16/0]", rows().toString());

        service.get().new PostDataTask().run();
        SQLiteDatabase db = app.getWritableDatabase();
        for (int i = 0; i < 100 && !server.getLog().contains("collectData ok"); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[collectData ok]", server.getLog().toString());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "activities"));

        service.destroy();
        MotionDevice.feedActivity(3, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows().isEmpty());
    }

    @Test
    public void withoutActivityNotificationThePedometerStoresEachChangeOfType() throws Exception {
        System.setProperty("motion.features", "1");
        startService();
        MotionDevice.feedPedometer(3, 4.0, 10);
        MotionDevice.feedPedometer(6, 3.5, 5);
        MotionDevice.feedPedometer(4, 9.0, 20);
        MotionDevice.feedPedometer(0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[4/2, 8/2, 2/2]", rows().toString());
    }
}
