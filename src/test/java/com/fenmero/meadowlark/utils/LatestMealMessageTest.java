package com.fenmero.meadowlark.utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;


import com.samsung.android.sdk.health.content.HealthDataProvider;
import com.samsung.android.sdk.health.content.ShealthContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatestMealMessageTest {
    private static final String MSG = "Ate $$getLastMealName$$ ($$getLastMealCalories$$ kcal)";
    private Context context;
    private ContentResolver resolver;

    @Before
    public void registerProvider() {
        Robolectric.buildContentProvider(HealthDataProvider.class).create(ShealthContract.AUTHORITY);
        context = org.robolectric.RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    private long insert(android.net.Uri uri, Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return android.content.ContentUris.parseId(resolver.insert(uri, v));
    }

    private void meal(long time, int type, float total, long... foods) {
        long meal = insert(ShealthContract.Meal.CONTENT_URI, "type", type, "total_kilo_calorie", total, "sample_time", time);
        for (long food : foods) insert(ShealthContract.MealItem.CONTENT_URI, "meal__id", meal, "food_info__id", food, "amount", 1);
    }

    @Test
    public void latestMealOfOneItemIsNamedByItsFood() {
        long apple = insert(ShealthContract.FoodInfo.CONTENT_URI, "name", "Apple", "kcal", 95.6f);
        long bread = insert(ShealthContract.FoodInfo.CONTENT_URI, "name", "Bread", "kcal", 260f);
        meal(100, 100001, 300f, bread);
        meal(200, 100002, 120f, apple);
        assertEquals("Ate Apple (95 kcal)", MessageUtils.buildDisplayMessage(context, MSG));
    }

    @Test
    public void latestMealOfSeveralItemsIsNamedByItsTypeWithTheMealTotal() {
        long apple = insert(ShealthContract.FoodInfo.CONTENT_URI, "name", "Apple", "kcal", 95f);
        meal(300, 100003, 455f, apple, apple);
        assertEquals("Ate Dinner (455 kcal)", MessageUtils.buildDisplayMessage(context, MSG));
    }

    @Test
    public void withNoMealTheParametersAreLeftOut() {
        assertEquals("Ate  ( kcal)", MessageUtils.buildDisplayMessage(context, MSG));
        meal(100, 100001, 300f);
        assertEquals("a meal with no items", "Ate  ( kcal)", MessageUtils.buildDisplayMessage(context, MSG));
        meal(200, 100002, 120f, 99);
        assertEquals("an item whose food is not stored", "Ate  ( kcal)", MessageUtils.buildDisplayMessage(context, MSG));
    }

    @Test
    public void bundledFoodInfoChosenInSettingsIsShown() {
        AppUtils.setUseBundledFoodInfo(context, true);
        AppUtils.setFoodName(context, "Soup");
        AppUtils.setFoodCalories(context, "210");
        assertEquals("Ate Soup (210 kcal)", MessageUtils.buildDisplayMessage(context, MSG));
    }
}
