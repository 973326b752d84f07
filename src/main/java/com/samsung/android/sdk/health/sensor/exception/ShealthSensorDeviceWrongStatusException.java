package com.samsung.android.sdk.health.sensor.exception;

/**
 * Thrown when the device is not in a state that allows the request.
 */
public class ShealthSensorDeviceWrongStatusException extends Exception {
    public ShealthSensorDeviceWrongStatusException() {
    }

    public ShealthSensorDeviceWrongStatusException(String message) {
        super(message);
    }
}
