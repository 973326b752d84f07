/*
 * Stands in for the device's motion SDK (not on this machine): the pedometer. start registers the
 * SDK's own platform listener (d) with MotionDevice, which turns each pedometer context into an Info
 * for the listener; stop removes it. Only the members that the app and d use.
 */
package com.samsung.android.sdk.motion;

import android.os.Handler;
import android.os.Looper;

public class SmotionPedometer {
    private final Handler handler;
    private d platformListener = null;
    /** The latest Info, set by d before the listener runs. */
    Info a = null;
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
            platformListener = new d(this, listener);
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

    static void access$1100(SmotionPedometer pedometer, boolean ready) {
        pedometer.infoReady = ready;
    }

    static void access$1200(SmotionPedometer pedometer, boolean delivered) {
        pedometer.infoDelivered = delivered;
    }

    public static class Info {
        long l;
        double i;
        double j;
        double h;
        int k;
        private final long[] steps = new long[7];

        Info() {
        }

        static void access$1200(Info info, int kind, long count) {
            info.steps[kind] = count;
        }

        public int getStatus() {
            return k;
        }

        public double getSpeed() {
            return h;
        }
    }

    public interface ChangeListener {
        void onChanged(Info info);
    }
}
