package com.fenmero.meadowlark.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenmero.meadowlark.R;
import com.samsung.android.sdk.motion.MotionDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MotionTestActivityTest {
    @After
    public void clearFeatures() {
        System.clearProperty("motion.features");
    }

    /** The log lines without their clock time. */
    private static List<String> logs(MotionTestActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_logs)).getAdapter();
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            lines.add(adapter.getItem(i).toString().replaceAll(" at \\d\\d:\\d\\d:\\d\\d$", ""));
        }
        return lines;
    }

    private static void feedAndIdle(Runnable feed) {
        feed.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toggleListensToActivitiesUntilToggledOff() {
        MotionTestActivity activity = Robolectric.setupActivity(MotionTestActivity.class);
        activity.findViewById(R.id.btn_start).performClick();
        feedAndIdle(() -> MotionDevice.feedActivity(3, 2));
        activity.findViewById(R.id.btn_start).performClick();
        feedAndIdle(() -> MotionDevice.feedActivity(2, 0));
        assertEquals("[Start listening, RUN (H), Stop listening]", logs(activity).toString());
    }

    @Test
    public void pedometerFallbackLogsChangesAndFastRunningAsVehicle() {
        System.setProperty("motion.features", "1");
        MotionTestActivity activity = Robolectric.setupActivity(MotionTestActivity.class);
        activity.findViewById(R.id.btn_start).performClick();
        feedAndIdle(() -> MotionDevice.feedPedometer(3, 4.0, 10));
        feedAndIdle(() -> MotionDevice.feedPedometer(3, 4.0, 10));
        feedAndIdle(() -> MotionDevice.feedPedometer(8, 25.0, 10));
        feedAndIdle(() -> MotionDevice.feedPedometer(4, 12.0, 10));
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals("[Start listening, WALK (H), VEHICLE (H), RUN (H), Stop listening]", logs(activity).toString());
    }

    @Test
    public void deviceWithoutMotionFeaturesDisablesTheToggle() {
        System.setProperty("motion.features", "");
        MotionTestActivity activity = Robolectric.setupActivity(MotionTestActivity.class);
        assertFalse(activity.findViewById(R.id.btn_start).isEnabled());
        assertEquals("This Device doesn't support SmotionActivity", ShadowToast.getTextOfLatestToast());
        assertTrue(logs(activity).isEmpty());
    }
}
