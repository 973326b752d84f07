/*
 * Reads and writes app-wide settings kept in the private "lark" preferences file, the same file
 * UserUtils uses for user data. Each getter opens the file and returns the stored value or a fixed
 * default. Each setter writes one key and commits synchronously, so a getter called right
 * afterwards sees the new value. The class also reports the installed app version from the package
 * manager.
 */
package com.fenmero.meadowlark.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    // Global
    public static long getLastFetchTime(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        // Returns 0 when no fetch time has been stored yet.
        return pref.getLong("lark.chat.last_fetch_time", 0);
    }
    
    public static void setLastFetchTime(Context ctx, long fetchTime) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("lark.chat.last_fetch_time", fetchTime);
        // commit() writes before returning; its boolean success result is not checked.
        editor.commit();
    }
    
    // App
    public static String getAppVersion(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        String appVersion = "0.0.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }
        
        return appVersion;
    }
    
    // Dev
    public static boolean showLatestConvoOnly(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        // This developer flag defaults to true, so it stays on until setShowLatestConvoOnly writes
        // false under the same key.
        return pref.getBoolean("lark.dev.show_latest_convo_only", true);
    }
    
    public static void setShowLatestConvoOnly(Context ctx, boolean showLatestConvoOnly) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("lark.dev.show_latest_convo_only", showLatestConvoOnly);
        editor.commit();
    }
    
    public static boolean showConvoDivider(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        // Defaults to false. The key string here and in setShowConvoDivider must stay identical,
        // since a mismatch would fall back to the default without any error.
        return pref.getBoolean("lark.dev.show_covo_divider", false);
    }
    
    public static void setShowConvoDivider(Context ctx, boolean showConvoDivider) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("lark.dev.show_covo_divider", showConvoDivider);
        editor.commit();
    }
    
    public static boolean useBundledConvos(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        // Defaults to false and is paired with setUseBundledConvos through the
        // "lark.dev.use_bundled_data.convos" key.
        return pref.getBoolean("lark.dev.use_bundled_data.convos", false);
    }

    public static void setUseBundledConvos(Context ctx, boolean useBundledConvos) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("lark.dev.use_bundled_data.convos", useBundledConvos);
        editor.commit();
    }
    
    public static boolean useBundledFoodInfo(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        // Same pattern as useBundledConvos, under its own "food" key, with a default of false.
        return pref.getBoolean("lark.dev.use_bundled_data.food", false);
    }

    public static void setUseBundledFoodInfo(Context ctx, boolean useBundledFoodInfo) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("lark.dev.use_bundled_data.food", useBundledFoodInfo);
        editor.commit();
    }
    
    public static String getFoodName(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        // Returns null when no food name has been set.
        return pref.getString("lark.dev.food_name", null);
    }
    
    public static void setFoodName(Context ctx, String foodName) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lark.dev.food_name", foodName);
        editor.commit();
    }
    
    public static String getFoodCalories(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        // Calories are stored and returned as a string, not a number; null when unset.
        return pref.getString("lark.dev.food_calories", null);
    }
    
    public static void setFoodCalories(Context ctx, String foodCalories) {
        SharedPreferences pref = ctx.getSharedPreferences("lark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lark.dev.food_calories", foodCalories);
        editor.commit();
    }
}
