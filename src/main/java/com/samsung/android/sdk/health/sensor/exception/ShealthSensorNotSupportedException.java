package com.samsung.android.sdk.health.sensor.exception;

/**
 * Thrown when the device or its plug-in does not support what is asked.
 */
public class ShealthSensorNotSupportedException extends Exception {
    public ShealthSensorNotSupportedException() {
    }

    public ShealthSensorNotSupportedException(String message) {
        super(message);
    }
}
