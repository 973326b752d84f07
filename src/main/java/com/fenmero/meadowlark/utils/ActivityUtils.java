/*
 * Wraps a list of activities in a JSON envelope: "type_id" holds the numeric data kind, and "data"
 * holds one JSON object per activity, each produced by that activity's own toJSONObject(). The
 * shown method builds only the activity kind (1).
 */
package com.fenmero.meadowlark.utils;

import com.fenmero.meadowlark.model.MLActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@code ActivityUtils} is a helper to build activity-related data in JSON form.
 */
public class ActivityUtils {
    // The keys for the JSON object
    private static final String KEY_TYPE_ID = "type_id";
    private static final String KEY_DATA = "data";
    
    // The type of data to be sent
    private static final int TYPE_ACTIVITY = 1;
    private static final int TYPE_LOCATION = 2;
    private static final int TYPE_STEP_COUNT = 3;
    
    /**
     * The list must be non-null. An empty list gives {"type_id":1,"data":[]}, and array order
     * follows list order.
     */
    public static JSONObject BuildActivityDataInJson(ArrayList<MLActivity> activities) {
        JSONObject jsonData = new JSONObject();
        
        try {
            // Set the activity data type
            jsonData.put(KEY_TYPE_ID, TYPE_ACTIVITY);
            
            // Build the activity array for the object
            JSONArray jsonActivities = new JSONArray();
            
            int numActivities = activities.size();
            for (int i = 0; i < numActivities; i++) {
                MLActivity activity = activities.get(i);
                jsonActivities.put(activity.toJSONObject());
            }
            
            // Add the data
            jsonData.put(KEY_DATA, jsonActivities);
        } catch (JSONException e) {
            // Do nothing
        }
        
        // If a JSONException was caught, the object comes back with only the fields put before the
        // failure.
        return jsonData;
    }
}
