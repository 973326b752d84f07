package com.fenmero.meadowlark.screen;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenmero.meadowlark.MLApplication;
import com.fenmero.meadowlark.R;
import com.fenmero.meadowlark.Start;
import com.fenmero.meadowlark.model.MLNode;
import com.samsung.android.sdk.health.content.HealthDataProvider;
import com.samsung.android.sdk.health.content.ShealthContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConvoActivityTest {
    private ConvoActivity activity;

    private List<String> rows() {
        ListView list = (ListView) activity.findViewById(R.id.lv_nodes);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.add(((MLNode) list.getItemAtPosition(i)).getBubbleText());
        }
        return texts;
    }

    private void startAndReply(int option) throws Exception {
        activity = Robolectric.setupActivity(ConvoActivity.class);
        Start.settle();
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.grp_response_options);
        assertEquals(2, options.getChildCount());
        options.getChildAt(option).performClick();
        Start.settle();
    }

    @Test
    public void showsLatestBundledConversationAndSavesReplyPath() throws Exception {
        assertEquals(MLApplication.class, RuntimeEnvironment.getApplication().getClass());
        startAndReply(1);
        assertEquals("[Let's talk about food., Not now, Okay, I will ask again later.]", rows().toString());
        Cursor cur = ((MLApplication) activity.getApplication()).getReadableDatabase()
                .query("convos", new String[] {"path"}, "convo_id = 2", null, null, null, null);
        cur.moveToFirst();
        assertEquals("[10,12]", cur.getString(0));
    }

    @Test
    public void lastMealMessageShowsTheStoredMeal() throws Exception {
        HealthDataProvider provider = Robolectric.buildContentProvider(HealthDataProvider.class)
                .create(ShealthContract.AUTHORITY).get();
        ContentValues v = new ContentValues();
        v.put("name", "Soup");
        v.put("kcal", 180f);
        long food = Long.parseLong(provider.insert(ShealthContract.FoodInfo.CONTENT_URI, v).getLastPathSegment());
        v.clear();
        v.put("total_kilo_calorie", 180f);
        v.put("sample_time", 100);
        long meal = Long.parseLong(provider.insert(ShealthContract.Meal.CONTENT_URI, v).getLastPathSegment());
        v.clear();
        v.put("meal__id", meal);
        v.put("food_info__id", food);
        v.put("amount", 1);
        provider.insert(ShealthContract.MealItem.CONTENT_URI, v);
        startAndReply(0);
        assertEquals("Your last meal was Soup (180 kcal).", rows().get(2));
    }
}
