/*
 * Stands in for the device's motion SDK (not on this machine): thrown by Smotion.initialize when the
 * device has none of the SDK's features.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
