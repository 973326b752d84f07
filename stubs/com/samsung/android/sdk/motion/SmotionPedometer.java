/*
 * Stands in for the device's motion SDK (not on this machine): the pedometer. start registers the
 * SDK's own platform listener (PedometerContextListener) with MotionDevice, which turns each
 * pedometer context into an Info for the listener; stop removes it. Only the members that the app
 * and PedometerContextListener use.
 */
package com.samsung.android.sdk.motion;

import android.os.Handler;
import android.os.Looper;

public class SmotionPedometer {
    private final Handler handler;
    private PedometerContextListener platformListener = null;
    /** The latest Info, set by PedometerContextListener before the listener runs. */
    Info latestInfo = null;
    private boolean infoReady = false;
    private boolean infoDelivered = false;

    public SmotionPedometer(Looper looper, Smotion motion) {
        if (motion == null || !motion.isFeatureEnabled(1)) {
            throw new IllegalArgumentException("pedometer is not available");
        }
        handler = new Handler(looper);
    }

    public void start(ChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        synchronized (MotionDevice.class) {
            if (platformListener != null) {
                throw new IllegalStateException("already started");
            }
            platformListener = new PedometerContextListener(this, listener);
            MotionDevice.pedometers.put(platformListener, handler);
        }
    }

    public void stop() {
        synchronized (MotionDevice.class) {
            if (platformListener == null) {
                throw new IllegalStateException("not started");
            }
            MotionDevice.pedometers.remove(platformListener);
            platformListener = null;
        }
    }

    void setInfoReady(boolean ready) {
        infoReady = ready;
    }

    void setInfoDelivered(boolean delivered) {
        infoDelivered = delivered;
    }

    public static class Info {
        long timestamp;
        double distance;
        double calorie;
        double speed;
        int status;
        private final long[] steps = new long[7];

        Info() {
        }

        void setStepCount(int kind, long count) {
            steps[kind] = count;
        }

        public int getStatus() {
            return status;
        }

        public double getSpeed() {
            return speed;
        }
    }

    public interface ChangeListener {
        void onChanged(Info info);
    }
}
