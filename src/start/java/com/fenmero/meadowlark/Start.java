/*
 * Start driver: launches ConvoActivity through the app's MLApplication under Robolectric (the
 * host here), prints what the screen holds, picks a reply option and prints the screen again.
 * The health app's data provider stand-in is registered first, as that app would provide it.
 * Run: mvn -q test -Dtest=Start [-Dreply=N]
 */
package com.fenmero.meadowlark;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmero.meadowlark.screen.ConvoActivity;
import com.fenmero.meadowlark.service.MotionDataService;
import com.samsung.android.sdk.health.content.HealthDataProvider;
import com.samsung.android.sdk.health.content.ShealthContract;
import com.samsung.android.sdk.motion.MotionDevice;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Robolectric.buildContentProvider(HealthDataProvider.class).create(ShealthContract.AUTHORITY);
        ConvoActivity activity = Robolectric.setupActivity(ConvoActivity.class);
        settle();
        print(activity);
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.grp_response_options);
        int reply = Integer.getInteger("reply", 0);
        System.out.println("> picks option " + reply);
        options.getChildAt(reply).performClick();
        settle();
        print(activity);

        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        ServiceController<MotionDataService> motion =
                Robolectric.buildService(MotionDataService.class, started).create().startCommand(0, 1);
        settle();
        MotionDevice.feedActivity(2, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Cursor rows = ((MLApplication) activity.getApplication()).getReadableDatabase()
                .query("activities", null, null, null, null, null, null);
        System.out.println("== " + started.getComponent().getShortClassName() + " ==");
        while (rows.moveToNext()) {
            System.out.println("activities row: type " + rows.getInt(rows.getColumnIndex("activity_type"))
                    + ", accuracy " + rows.getInt(rows.getColumnIndex("accuracy")));
        }
        rows.close();
        motion.destroy();
    }

    /** Lets the app's worker threads and delayed steps finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    static void print(ConvoActivity activity) {
        System.out.println("== screen ==");
        ViewGroup bar = (ViewGroup) activity.getActionBar().getCustomView();
        StringBuilder buttons = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View b = bar.getChildAt(i);
            if (b.getVisibility() == View.VISIBLE && b.getId() != View.NO_ID) {
                buttons.append(" [").append(activity.getResources().getResourceEntryName(b.getId())).append(']');
            }
        }
        System.out.println("top bar buttons:" + buttons);
        ListView list = (ListView) activity.findViewById(R.id.lv_nodes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), row);
            System.out.println("row " + i + ":" + row);
        }
        View panel = activity.findViewById(R.id.grp_chat_panel);
        StringBuilder options = new StringBuilder();
        if (panel.getVisibility() == View.VISIBLE) {
            texts(panel, options);
        }
        System.out.println("options:" + options);
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
