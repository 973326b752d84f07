/*
 * Looks up the most recent meal in the health data provider and reduces it to a display name and a
 * calorie figure. It queries the meal table newest first, then the items of that meal. A meal with
 * several items is named by its meal type and uses the meal's total calories; otherwise the item's
 * food entry supplies both name and calories. The result map is keyed by MessageUtils' parameter
 * constants, which that class uses to read it back.
 */
package com.fenmero.meadowlark.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.samsung.android.sdk.health.content.ShealthContract;

import java.util.HashMap;

public class SHUtils {
    private static final String TAG = "SHUtils";
    
    /**
     * Get the name and the calories of the latest meal.
     * 
     * @param context
     */
    public static HashMap<String, Object> getLatestMealInfo(Context context) {
        // Food info saved in the settings developer panel stands in for the latest meal.
        if (AppUtils.useBundledFoodInfo(context)) {
            HashMap<String, Object> bundled = new HashMap<String, Object>();
            bundled.put(MessageUtils.MSG_PARAM_LAST_MEAL_NAME, AppUtils.getFoodName(context));
            bundled.put(MessageUtils.MSG_PARAM_LAST_MEAL_CALORIES, Float.valueOf(AppUtils.getFoodCalories(context)));
            return bundled;
        }
        /*
         * Return values
         */
        String mealName = null;
        // Stays 0 unless one of the branches below sets it.
        float mealCalories = 0;
        
        /*
         * 1. Get the latest meal
         */
        String[] projMeal = new String[] {
                "_id",
                "type",
                "total_kilo_calorie",
        };
        // Descending sample time puts the latest meal first, so only the first row is read.
        String orderBy = "sample_time DESC";
        
        Cursor curMeal = context.getContentResolver().query(
                ShealthContract.Meal.CONTENT_URI,
                projMeal,
                null,
                null,
                orderBy);
        // Both a null cursor and an empty meal table yield null, meaning no meal info.
        if (curMeal == null || !curMeal.moveToFirst()) {
            if (curMeal != null) curMeal.close();
            return null;
        }
        
        long mealId = curMeal.getLong(curMeal.getColumnIndex("_id"));
        Log.e(TAG, "mealId : " + mealId);
        int mealType = curMeal.getInt(curMeal.getColumnIndex("type"));
        Log.i(TAG, "type : " + mealType);
        float mealTotalCalories = curMeal.getFloat(curMeal.getColumnIndex("total_kilo_calorie"));
        Log.i(TAG, "calories : " + mealTotalCalories);
        // The meal cursor is closed before the item query because its values have already been
        // copied into locals.
        curMeal.close();
        
        /*
         * 2. Get the meal items
         */
        String[] projMealItem = new String[] {
                "_id",
                "type",
                "total_kilo_calorie",
                "food_info__id",
                "amount",
        };
        // Selects only the items belonging to the meal found above; the numeric ID is concatenated
        // into the selection string.
        String where = "meal__id = " + mealId;
        
        Cursor curMealItem = context.getContentResolver().query(
                ShealthContract.MealItem.CONTENT_URI,
                projMealItem,
                where,
                null,
                null);
        if (curMealItem == null) {
            return null;
        }
        
        int numMealItems = curMealItem.getCount();
        // With two or more items, the name comes from the meal type code: 100001 Breakfast, 100002
        // Lunch, 100003 Dinner, 100004 Other, and anything else "Not defined".
        if (numMealItems > 1) {
            switch (mealType) {
                case 100001:
                    mealName = "Breakfast";
                    break;
                    
                case 100002:
                    mealName = "Lunch";
                    break;
                    
                case 100003:
                    mealName = "Dinner";
                    break;
                    
                case 100004:
                    mealName = "Other";
                    break;
                    
                default:
                    mealName = "Not defined";
                    break;
            }
            mealCalories = mealTotalCalories;
        } else if (curMealItem.moveToFirst()) {
            // In this branch the meal has one item. Its food_info__id links to the food table; a
            // meal with no items leaves mealName null.
            long foodInfoId = curMealItem.getLong(curMealItem.getColumnIndex("food_info__id"));
            Log.w(TAG, "foodInfoId : " + foodInfoId);
            int amount = curMealItem.getInt(curMealItem.getColumnIndex("amount"));
            Log.w(TAG, "amount : " + amount);
            
            // Condition to query for is equal to the id of the desired food info
            String where2 = "_id = " + foodInfoId;
            
            // Query for the corresponding rows for the food info table
            Cursor curFood = context.getContentResolver().query(
                    ShealthContract.FoodInfo.CONTENT_URI,
                    null,
                    where2,
                    null,
                    null);
            
            // A null or empty food cursor leaves mealName null, so the method ends up returning null.
            if(curFood != null) {
              if (curFood.moveToFirst()) {
                mealName = curFood.getString(curFood.getColumnIndex("name"));
                Log.i(TAG, "foodName : " + mealName);
                // The food entry's kcal value is used here, not the meal's total_kilo_calorie read
                // earlier.
                mealCalories = curFood.getFloat(curFood.getColumnIndex("kcal"));
                Log.i(TAG, "foodCalories : " + mealCalories);
              }
              curFood.close();
            }
        }
        curMealItem.close();
        
        /*
         * Return the latest meal
         */
        HashMap<String, Object> mealInfo = null;
        // The map is built only when a name was found. Calories are autoboxed to Float, which
        // MessageUtils casts back.
        if (mealName != null) {
            mealInfo = new HashMap<String, Object>();
            mealInfo.put(MessageUtils.MSG_PARAM_LAST_MEAL_NAME, mealName);
            mealInfo.put(MessageUtils.MSG_PARAM_LAST_MEAL_CALORIES, mealCalories);
        }
        return mealInfo;
    }
}
