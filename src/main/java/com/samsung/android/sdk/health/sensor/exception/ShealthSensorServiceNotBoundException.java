package com.samsung.android.sdk.health.sensor.exception;

/**
 * Thrown when the sensor or plug-in service is not bound yet.
 */
public class ShealthSensorServiceNotBoundException extends Exception {
    public ShealthSensorServiceNotBoundException() {
    }

    public ShealthSensorServiceNotBoundException(String message) {
        super(message);
    }
}
