/*
 * Stands in for the device's motion SDK (not on this machine): the activity source. Between start
 * and stop it hands each reading fed to MotionDevice to the listener, with the mode it was started in.
 */
package com.samsung.android.sdk.motion;

import android.os.Handler;
import android.os.Looper;

public class SmotionActivity {
    private final Handler handler;
    private ChangeListener listener = null;
    private int mode;

    public SmotionActivity(Looper looper, Smotion motion) {
        if (motion == null || !motion.isFeatureEnabled(3)) {
            throw new IllegalArgumentException("activity recognition is not available");
        }
        handler = new Handler(looper);
    }

    public void start(int mode, ChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        synchronized (MotionDevice.class) {
            if (this.listener != null) {
                throw new IllegalStateException("already started");
            }
            this.mode = mode;
            this.listener = listener;
            MotionDevice.activities.add(this);
        }
    }

    public void stop() {
        synchronized (MotionDevice.class) {
            if (listener == null) {
                throw new IllegalStateException("not started");
            }
            listener = null;
            MotionDevice.activities.remove(this);
        }
    }

    void deliver(final Info info) {
        final ChangeListener target = listener;
        final int startMode = mode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onChanged(startMode, new Info[] {info});
            }
        });
    }

    public static class Info {
        private final int status;
        private final int accuracy;
        private final long timeStamp;

        Info(int status, int accuracy, long timeStamp) {
            this.status = status;
            this.accuracy = accuracy;
            this.timeStamp = timeStamp;
        }

        public int getStatus() {
            return status;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public long getTimeStamp() {
            return timeStamp;
        }
    }

    public interface ChangeListener {
        void onChanged(int mode, Info[] info);
    }
}
