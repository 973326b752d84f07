/*
 * Caches the signed-in user's ID, first and last name, access token and GCM registration ID in the
 * private "lark" preferences file, which it shares with AppUtils' settings. Each cache method
 * writes one key and commits it synchronously, and each load method reads that key back with null
 * as the default. loadToken differs: it returns a fixed string rather than the stored token.
 * resetCache clears only the ID and token keys.
 */
package com.fenmero.meadowlark.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The class {@code UserUtils} contains the helper functions for caching user related information.
 */
public class UserUtils {
    /**
     * Load the user ID from cache.
     * 
     * @param context
     * @return The user ID IFF available; {@code null} otherwise.
     */
    public static String loadUserId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        return pref.getString("lark.user.id", null);
    }
    
    /**
     * Cache the user ID.
     * 
     * @param context
     * @param userId The user ID to be cached.
     */
    public static void cacheUserId(Context context, String userId) {
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Passing null for userId is equivalent to removing the key, after which loadUserId
        // returns null.
        editor.putString("lark.user.id", userId);
        editor.commit();
    }
    
    /**
     * Load the first name from cache.
     * 
     * @param context
     * @return The first name IFF available; {@code null} otherwise.
     */
    public static String loadFirstName(Context context) {
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        // Null when never cached.
        return pref.getString("lark.user.firstname", null);
    }
    
    /**
     * Cache the first name.
     * 
     * @param context
     * @param firstName The first name to be cached.
     */
    public static void cacheFirstName(Context context, String firstName) {
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lark.user.firstname", firstName);
        editor.commit();
    }
    
    /**
     * Load the last name from cache.
     * 
     * @param context
     * @return The last name IFF available; {@code null} otherwise.
     */
    public static String loadLastName(Context context) {
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        return pref.getString("lark.user.lastname", null);
    }
    
    /**
     * Cache the last name.
     * 
     * @param context
     * @param lastName The last name to be cached.
     */
    public static void cacheLastName(Context context, String lastName) {
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lark.user.lastname", lastName);
        editor.commit();
    }
    
    /**
     * Load the user access token.
     * 
     * @param context
     * @return The fixed demo token.
     */
    public static String loadToken(Context context) {
        // The preferences are opened but not read. The returned value is the fixed demo token,
        // whatever cacheToken stored.
        context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        
        // The temporary token is used during the demo
        return "unpacked-demo-token";
    }
    
    /**
     * Cache the user access token.
     * 
     * @param context
     * @param token The token to be cached.
     */
    public static void cacheToken(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stored under "lark.user.token", the key that resetCache removes.
        editor.putString("lark.user.token", token);
        editor.commit();
    }
    
    /**
     * Load the GCM registration ID from cache.
     * 
     * @param context
     * @return The GCM registration ID IFF available; {@code null} otherwise.
     */
    public static String loadGCMId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        // This is independent of the ID that GCMUtils reads from GCMRegistrar; nothing in this
        // class keeps the two in step.
        return pref.getString("lark.user.gcm.reg_id", null);
    }
    
    /**
     * Cache the GCM registration ID.
     * 
     * @param context
     * @param gcmId The GCM registration ID to be cached.
     */
    public static void cacheGCMId(Context context, String gcmId) {
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lark.user.gcm.reg_id", gcmId);
        editor.commit();
    }
    
    /**
     * Reset the cached data.
     * 
     * @param context
     */
    public static void resetCache(Context context) {
        // Removes only the user ID and token. Names, the GCM ID and AppUtils' settings in the same
        // file are left in place.
        SharedPreferences pref = context.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("lark.user.id");
        editor.remove("lark.user.token");
        // Both removals are applied in one commit, so they take effect together.
        editor.commit();
    }
}
