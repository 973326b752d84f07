/*
 * Keeps one process-wide initialization flag behind a lazily created singleton;
 * ShealthSensorPluginManager's constructor throws unless it has been set to true.
 */
package com.samsung.android.sdk.health.sensor._private;

/**
 * Class to hold static variable to check if S Health is initialized
 */
public class ShealthState {

    private static ShealthState instance;
    private boolean initialized;

    public void setInitialized(boolean isInitialized) {
        initialized = isInitialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static ShealthState getInstance() {
        if (instance == null) {
            instance = new ShealthState();
        }
        return instance;
    }

}
