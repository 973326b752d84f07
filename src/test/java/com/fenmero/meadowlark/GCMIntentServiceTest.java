package com.fenmero.meadowlark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.fenmero.meadowlark.screen.ConvoActivity;
import com.fenmero.meadowlark.utils.GCMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import redwood.RedwoodServer;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(Intent intent) throws Exception {
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
        Start.settle();
    }

    @Test
    public void registrationIdIsSavedAndSentToTheServer() throws Exception {
        RedwoodServer server = new RedwoodServer(0);
        System.setProperty("meadowlark.service.url", server.getUrl());
        shadowOf(app).clearStartedServices();
        GCMUtils.registerOnGCM(app);
        deliver(shadowOf(app).getNextStartedService());
        String regId = GCMUtils.getGCMRegistrationId(app);
        assertFalse(regId.isEmpty());
        assertEquals(regId, app.getSharedPreferences("lark", 0).getString("lark.user.gcm.reg_id", null));
        for (int i = 0; i < 100 && server.getLog().isEmpty(); i++) {
            Thread.sleep(30);
        }
        server.stop();
        assertEquals("[sendDeviceToken ok]", server.getLog().toString());
    }

    @Test
    public void pushedMessageIsNotifiedAndOpensConversations() throws Exception {
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("default", "Time for a walk"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Time for a walk", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ConvoActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
