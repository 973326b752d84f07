/*
 * Stands in for the device's motion sensors, which the motion SDK reads (there is no device here).
 * The features it has come from the system property motion.features (default "1,3,4": pedometer,
 * activity, activity notification; "" for none). A run feeds it readings: feedActivity reaches the
 * started activity sources, feedPedometer the started pedometers as a platform pedometer context
 * with cumulative counts. Each source gets them on the looper it was made with.
 */
package com.samsung.android.sdk.motion;

import android.hardware.scontext.SContext;
import android.hardware.scontext.SContextEvent;
import android.hardware.scontext.SContextListener;
import android.hardware.scontext.SContextPedometer;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class MotionDevice {
    static final List<SmotionActivity> activities = new ArrayList<SmotionActivity>();
    static final List<SmotionActivityNotification> notifications = new ArrayList<SmotionActivityNotification>();
    static final Map<SContextListener, Handler> pedometers = new HashMap<SContextListener, Handler>();

    private static final Map<Integer, Long> steps = new HashMap<Integer, Long>();
    private static long totalSteps = 0;

    private MotionDevice() {
    }

    static Set<Integer> features() {
        Set<Integer> result = new TreeSet<Integer>();
        for (String part : System.getProperty("motion.features", "1,3,4").split(",")) {
            if (!part.trim().isEmpty()) {
                result.add(Integer.valueOf(part.trim()));
            }
        }
        return result;
    }

    /** One activity reading (status 1 still, 2 walk, 3 run, 4 vehicle; accuracy 0 to 2), stamped now. */
    public static synchronized void feedActivity(int status, int accuracy) {
        long now = System.currentTimeMillis();
        for (SmotionActivity source : new ArrayList<SmotionActivity>(activities)) {
            source.deliver(new SmotionActivity.Info(status, accuracy, now));
        }
        for (SmotionActivityNotification source : new ArrayList<SmotionActivityNotification>(notifications)) {
            source.deliver(new SmotionActivityNotification.Info(status, accuracy, now));
        }
    }

    /**
     * Steps taken in the platform's step status (-1 or 0 still, 3 walk, 4 run, 6 and 7 walk up and
     * down, 8 and 9 run up and down) at a speed in km/h; counts add up from the device's start.
     */
    public static synchronized void feedPedometer(int stepStatus, double speed, long newSteps) {
        totalSteps += newSteps;
        Long kind = steps.get(stepStatus);
        steps.put(stepStatus, (kind == null ? 0 : kind) + newSteps);
        final SContextEvent event = new SContextEvent(new SContext(SContext.TYPE_PEDOMETER),
                new SContextPedometer(stepStatus, speed, totalSteps * 0.7, totalSteps * 0.04,
                        totalSteps, count(3), count(6), count(7), count(4), count(8), count(9)));
        for (final Map.Entry<SContextListener, Handler> entry : pedometers.entrySet()) {
            entry.getValue().post(new Runnable() {
                @Override
                public void run() {
                    entry.getKey().onSContextChanged(event);
                }
            });
        }
    }

    private static long count(int stepStatus) {
        Long kind = steps.get(stepStatus);
        return kind == null ? 0 : kind;
    }
}
