/*
 * Stands in for the device's motion SDK (not on this machine): initialize reads which features the
 * device has from MotionDevice; isFeatureEnabled answers false until then.
 */
package com.samsung.android.sdk.motion;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

import java.util.Set;

public class Smotion {
    private Set<Integer> features = null;

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Set<Integer> found = MotionDevice.features();
        if (found.isEmpty()) {
            throw new SsdkUnsupportedException("This device has no motion features");
        }
        features = found;
    }

    public boolean isFeatureEnabled(int type) {
        return features != null && features.contains(type);
    }
}
