/*
 * Stands in for the device's motion SDK (not on this machine): the activity notification source.
 * Between start and stop it hands each reading fed to MotionDevice whose activity the filter holds
 * to the listener.
 */
package com.samsung.android.sdk.motion;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class SmotionActivityNotification {
    private final Handler handler;
    private InfoFilter filter = null;
    private ChangeListener listener = null;

    public SmotionActivityNotification(Looper looper, Smotion motion) {
        if (motion == null || !motion.isFeatureEnabled(4)) {
            throw new IllegalArgumentException("activity notification is not available");
        }
        handler = new Handler(looper);
    }

    public void start(InfoFilter filter, ChangeListener listener) {
        if (filter == null || listener == null) {
            throw new IllegalArgumentException("filter or listener is null");
        }
        synchronized (MotionDevice.class) {
            if (this.listener != null) {
                throw new IllegalStateException("already started");
            }
            this.filter = filter;
            this.listener = listener;
            MotionDevice.notifications.add(this);
        }
    }

    public void stop() {
        synchronized (MotionDevice.class) {
            if (listener == null) {
                throw new IllegalStateException("not started");
            }
            listener = null;
            MotionDevice.notifications.remove(this);
        }
    }

    void deliver(final Info info) {
        if (!filter.activities.contains(info.getStatus())) {
            return;
        }
        final ChangeListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onChanged(info);
            }
        });
    }

    public static class InfoFilter {
        final Set<Integer> activities = new HashSet<Integer>();

        public void addActivity(int activity) {
            activities.add(activity);
        }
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
        void onChanged(Info info);
    }
}
