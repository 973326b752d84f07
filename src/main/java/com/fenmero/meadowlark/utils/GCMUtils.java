/*
 * Prepares the device for GCM through the GCMRegistrar library. init validates the device and the
 * manifest, then starts registration only when no registration ID is present. isRegistered tests
 * the ID returned by getGCMRegistrationId, so registration status depends entirely on that value.
 * Unregistering is a separate call and is not part of init.
 */
package com.fenmero.meadowlark.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;

/**
 * The class {@code GCMUtils} contains the helper functions for GCM service operations.
 */
public class GCMUtils {
    // Logcat tag
    private static final String TAG = "GCMUtils";
    
    /**
     * Initialize the device for supporting GCM service.  Also, register the device if needed.
     * 
     * @param context
     */
    public static void init(Context context) {
        /** 
         * Check that the device supports GCM.
         */
        GCMRegistrar.checkDevice(context);
        
        /** 
         * Check that the app's manifest is set up properly for GCM.
         */
        GCMRegistrar.checkManifest(context);
        
        /** 
         * If the device is registered on GCM, there is a registration ID.
         * If it isn't, register this device on GCM.
         */
        if (!isRegistered(context)) {
            // Registration is started here, but this call returns nothing, so the new registration
            // ID is not available from init.
            registerOnGCM(context);
        }
    }
    
    /**
     * Get the GCM registration ID of this device.
     * 
     * @param context
     * @return The registration ID; empty if the device is not registered.
     */
    public static String getGCMRegistrationId(Context context) {
        return GCMRegistrar.getRegistrationId(context);
    }
    
    /**
     * Check whether this device is registered in GCM server with the app's package name.
     * 
     * @param context
     * @return {@code true} if it's registered; {@code false} otherwise.
     */
    static boolean isRegistered(Context context) {
        // TextUtils.isEmpty treats both null and "" as empty, so either form counts as not
        // registered.
        return !TextUtils.isEmpty(getGCMRegistrationId(context));
    }
    
    /**
     * Register this device on GCM.
     * 
     * @param context
     */
    public static void registerOnGCM(Context context) {
        // Registers under the given sender ID string. Unlike init, this method does not first
        // check whether the device is already registered.
        GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
    }
    
    /**
     * Unregister this device from GCM.
     * 
     * @param context
     */
    public static void unregisterOnGCM(Context context) {
        GCMRegistrar.unregister(context);
    }
}
