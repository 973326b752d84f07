/*
 * Stand-in for the Google Cloud Messaging client library (not served by any registry): only the
 * members the app calls. There is no push server here: register makes up a registration id,
 * stores it and hands it to the app's <package>.GCMIntentService as a registration intent, the
 * way the push service would; unregister drops it and hands on an unregistration intent.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";
    private static final String KEY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Every device here has the push service. */
    public static void checkDevice(Context context) {
    }

    /** Fails as the library does when the app declares no GCMIntentService. */
    public static void checkManifest(Context context) {
        if (context.getPackageManager().resolveService(serviceIntent(context, ""), 0) == null) {
            throw new IllegalStateException("No GCMIntentService declared in the manifest");
        }
    }

    /** The stored registration id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        String regId = "gcm-" + UUID.randomUUID();
        prefs(context).edit().putString(KEY_REG_ID, regId).commit();
        context.startService(serviceIntent(context, GCMBaseIntentService.ACTION_REGISTRATION)
                .putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId));
    }

    public static void unregister(Context context) {
        String regId = getRegistrationId(context);
        prefs(context).edit().remove(KEY_REG_ID).commit();
        context.startService(serviceIntent(context, GCMBaseIntentService.ACTION_REGISTRATION)
                .putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, regId));
    }

    private static Intent serviceIntent(Context context, String action) {
        return new Intent(action).setClassName(context, context.getPackageName() + ".GCMIntentService");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
