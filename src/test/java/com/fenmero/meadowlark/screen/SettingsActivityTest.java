package com.fenmero.meadowlark.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fenmero.meadowlark.R;
import com.fenmero.meadowlark.Start;
import com.samsung.android.sdk.health.service.LoginReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void fiveTapsOpenThePanelAndTestOneReadsBackWeightMealAndFood() throws Exception {
        PlatformServer server = new PlatformServer(0);
        System.setProperty("shealth.endpoint", server.getUrl());
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Start.signIn(settings.getApplication());
        Start.storeHealthRecords(settings);

        View panel = settings.findViewById(R.id.grp_dev_panel);
        for (int i = 0; i < 4; i++) {
            settings.findViewById(R.id.tv_app_ver).performClick();
        }
        assertEquals(View.GONE, panel.getVisibility());
        settings.findViewById(R.id.tv_app_ver).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        settings.findViewById(R.id.btn_test1).performClick();
        Start.settle();
        server.stop();
        assertTrue(((TextView) settings.findViewById(R.id.tv_test_result)).getText().toString().contains("[event:-1]"));
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SettingsActivity")) {
            log.append(item.msg);
        }
        assertTrue(log.toString().contains("Weight : 72.5"));
        assertFalse(log.toString().contains("Weight : 71.0"));
        assertTrue(log.toString().contains("dailyTotalColorie : 285.0"));
        assertTrue(log.toString().contains("Meal : Apple\nType : S"));
        assertTrue(log.toString().contains("Meal : Oat bar\nType : C"));
    }

    @Test
    public void testOneWithNoAccountStartsLoginReceiverAndTheSignInScreenAnswers() throws Exception {
        PlatformServer server = new PlatformServer(0);
        System.setProperty("shealth.endpoint", server.getUrl());
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Shadows.shadowOf(settings.getApplication()).checkActivities(true);
        Start.signInApp(settings.getApplication());
        for (int i = 0; i < 5; i++) {
            settings.findViewById(R.id.tv_app_ver).performClick();
        }
        TextView result = (TextView) settings.findViewById(R.id.tv_test_result);

        settings.findViewById(R.id.btn_test1).performClick();
        assertEquals(LoginReceiver.class.getName(),
                Shadows.shadowOf(settings).peekNextStartedActivity().getComponent().getClassName());
        Start.addAccountScreen(settings, false);
        assertTrue(result.getText().toString().contains("[event:0]\n\nUser cancelled the login process"));

        settings.findViewById(R.id.btn_test1).performClick();
        Start.addAccountScreen(settings, true);
        server.stop();
        assertTrue(result.getText().toString().contains("[event:-1]\n\nLogin Success"));
    }
}
