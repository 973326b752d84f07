/*
 * Expands placeholders in messages. The text is split on "$$", and every second segment is treated
 * as a parameter name and replaced with details of the latest meal from SHUtils. A successful meal
 * lookup happens at most once per message, and parameters that can't be resolved are left out of
 * the output.
 */
package com.fenmero.meadowlark.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * The {@code MessageUtils} is a helper to handle messages.
 */
public class MessageUtils {
    /**
     * Regex for a literal "$$"; each $ is escaped because split takes a regular expression.
     */
    private static final String MSG_DELIMITTER_PARAMS = "\\$\\$";
    
    /*
     * Message keys
     */
    public static final String MSG_PARAM_LAST_MEAL_NAME = "getLastMealName";
    public static final String MSG_PARAM_LAST_MEAL_CALORIES = "getLastMealCalories";
    
    /**
     * Build the message for rendering on Lark screen.
     */
    public static String buildDisplayMessage(Context context, String rawMessage) {
        // "Ate $$getLastMealName$$ today" splits into ["Ate ", "getLastMealName", " today"]. split
        // drops trailing empty strings, so a message ending in "$$" yields no final empty segment.
        String[] splittedStrings = rawMessage.split(MSG_DELIMITTER_PARAMS);
        
        // Return the original message in case no delimitter found
        if (splittedStrings.length < 2) {
            return rawMessage;
        }
        
        // Parse the raw message
        boolean isParam = true;
        StringBuilder displayMessage = new StringBuilder();
        HashMap<String, Object> mealInfo = null;
        for (int i = 0; i < splittedStrings.length; i++) {
            String str = splittedStrings[i];
            
            // Segments alternate between plain text and parameters, starting with text
            isParam = !isParam;
            // The toggle above runs before this skip, so an empty segment still counts toward the
            // alternation. For example, "$$getLastMealName$$ ok" splits to ["", "getLastMealName",
            // " ok"], and index 1 is still read as a parameter.
            if (str.length() <= 0) {
                continue;
            }
            
            // Parse the parameters. e.g. $$getLastMealName$$, $$getLastMealCalories$$
            // After parsing, it will be replaced
            if (isParam) {
                // Names match case-insensitively; a parameter matching neither name adds nothing
                // to the output.
                if (MSG_PARAM_LAST_MEAL_NAME.equalsIgnoreCase(str)) {
                    // Parse the last meal IFF available
                    if (mealInfo == null) {
                        // The meal info is fetched lazily and shared by both parameters; if the
                        // fetch returns null, the next parameter queries again.
                        mealInfo = SHUtils.getLatestMealInfo(context);
                    }
                    
                    if (mealInfo != null) {
                        displayMessage.append(mealInfo.get(MSG_PARAM_LAST_MEAL_NAME));
                    }
                    
                } else if (MSG_PARAM_LAST_MEAL_CALORIES.equalsIgnoreCase(str)) {
                    // Parse the last meal IFF available
                    if (mealInfo == null) {
                        mealInfo = SHUtils.getLatestMealInfo(context);
                    }
                    
                    if (mealInfo != null) {
                        // This cast relies on SHUtils storing calories as a boxed Float. The int
                        // cast truncates, so 512.7 becomes "512".
                        float lastMealCalories = (Float) mealInfo.get(MSG_PARAM_LAST_MEAL_CALORIES);
                        displayMessage.append(String.valueOf((int) lastMealCalories));
                    }
                }
                
            } else {
                displayMessage.append(str);
            }
        }
        
        return displayMessage.toString();
    }
}
