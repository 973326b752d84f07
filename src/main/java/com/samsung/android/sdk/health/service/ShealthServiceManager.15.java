/*
 * Fetches logged meals, and the food items within them, from a remote platform service and
 * delivers them as model objects to caller-supplied callbacks. Each public request method checks
 * its inputs, builds a header map and a JSON body, and passes them to queryRequestApi together
 * with an IOnResponseListener. It then reports either an immediate failure code or, later, the
 * outcome of that listener. The listener parses the JSON reply, sorts the results by a formatted
 * timestamp, and calls back with code 1 plus the list, or with a distinct error code for each kind
 * of failure. Both methods share the same validation, error mapping and sort-direction rule.
 */
package com.samsung.android.sdk.health.service;

import android.content.Context;

import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;

import java.text.Collator;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShealthServiceManager {
    /**
     * Both request methods check this before anything else; while it is null they report 601 and
     * send no request.
     */
    private Context mContext;
    /**
     * Callback for requestMealInfo; nResult is 1 on success, otherwise one of the error codes
     * produced by the method or its listener, and the list may be null even on success.
     */
    public interface MealRequestListener {
        public void onResponse(int nResult, ArrayList<MealInfoList> mealInfoList);
    }
    /**
     * Callback for requestFoodIngestionInfo, with the same result-code convention as
     * MealRequestListener.
     */
    public interface FoodIngestionInfoRequestListener {
        public void onResponse(int nResult, ArrayList<FoodIngestionInfo> foodIngestionInfoList);
    }

    /**
     * Requests meals ingested between startDate and endDate, grouped per day. With sortType 2,
     * both the days and the meals inside each day come back newest first; other accepted values
     * give oldest first.
     */
    public void requestMealInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, final MealRequestListener listener) {
        // A null listener has nowhere to report to, so the call silently does nothing.
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(601, null);
            return;
        } else if (isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
            return;
        }
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateid, Object receivedData, Object extraData) {
                // An absent body or the literal string {} counts as success with no data, so the
                // listener gets 1 and a null list rather than an error.
                if (receivedData == null || "{}".equals(receivedData)) {
                    listener.onResponse(1, null);
                    return;
                }

                try {
                    // A payload that is not a String fails this cast; the ClassCastException lands
                    // in the generic catch and yields 600.
                    String receivedDataStr = (String) receivedData;
                    Log.info("ShealthServiceManager", receivedDataStr);
                    JSONObject recceivedJsonObj = new JSONObject(receivedDataStr);
                    // getJSONArray and the getString calls below throw JSONException when a
                    // required key is missing, which ends the whole parse with 603; nothing
                    // partially parsed is delivered.
                    JSONArray mealListJsonArray = recceivedJsonObj.getJSONArray("mealList");
                    int receivedDataArraySize = mealListJsonArray.length();
                    // Stays null when mealList is empty; if the array has entries but every day
                    // has a meal count of 0, the list is created and delivered empty instead.
                    ArrayList<MealInfoList> responseInfoList = null;
                    if (receivedDataArraySize > 0) {
                        responseInfoList = new ArrayList<>();
                        for (int i = 0; i < receivedDataArraySize; i++) {
                            JSONObject jsonObj = mealListJsonArray.getJSONObject(i);
                            String intakeDate = jsonObj.getString("intakeDate");
                            String dailyMealNumber = jsonObj.getString("dailyMealNumber");
                            String dailyTotalCalorie = jsonObj.getString("dailyTotalCalorie");

                            MealInfoList responseInfo = null;
                            // eliminate empty list value
                            if (!"0".equals(dailyMealNumber)) {
                                responseInfo = new MealInfoList();
                                // The ingestion date uses the day-only pattern yyyyMMdd, whereas
                                // the other timestamps below use the helper's default pattern.
                                responseInfo.setIngestionDate(Util.convertStringDateToGregorianCalendar(intakeDate, "yyyyMMdd"));
                                // Integer.valueOf and Double.valueOf throw NumberFormatException
                                // on non-numeric text, which is reported as 606.
                                responseInfo.setDailyMealNumber(Integer.valueOf(dailyMealNumber));
                                responseInfo.setDailyTotalCalorie(Double.valueOf(dailyTotalCalorie));

                                JSONArray dailyMealArray = jsonObj.getJSONArray("dailyMealList");
                                ArrayList<MealInfo> dailyMealInfoList = new ArrayList<>();
                                for (int j = 0; j < dailyMealArray.length(); j++) {
                                    JSONObject dailyMealJsonObj = dailyMealArray.getJSONObject(j);
                                    String meal = dailyMealJsonObj.getString("meal");
                                    String intakeTime = dailyMealJsonObj.getString("intakeTime");
                                    String totalCalorie = dailyMealJsonObj.getString("totalCalorie");
                                    String comment = null;
                                    // isNull is true both for a missing key and for a JSON null,
                                    // so an absent comment leaves the setter uncalled.
                                    if (!dailyMealJsonObj.isNull("comment")) {
                                        comment = dailyMealJsonObj.getString("comment");
                                    }
                                    String createTime = dailyMealJsonObj.getString("deviceCreateTimeMeal");
                                    String modifyTime = dailyMealJsonObj.getString("deviceModifyTimeMeal");
                                    String timeZone = dailyMealJsonObj.getString("deviceTimeZoneMeal");
                                    String inputType = dailyMealJsonObj.getString("inputType");
                                    String appId = dailyMealJsonObj.getString("appId");
                                    JSONArray array = null;
                                    // Likewise, a missing or null imageList leaves imageInfoList
                                    // null rather than empty; an empty JSON array gives an empty
                                    // list.
                                    if (!dailyMealJsonObj.isNull("imageList")) {
                                        array = dailyMealJsonObj.getJSONArray("imageList");
                                    }

                                    MealInfo dailyMealInfo = new MealInfo();
                                    dailyMealInfo.setType(meal);
                                    dailyMealInfo.setMealTime(Util.convertStringDateToGregorianCalendar(intakeTime));
                                    dailyMealInfo.setTotalKiloCalorie(Double.valueOf(totalCalorie));
                                    if (comment != null) {
                                        dailyMealInfo.setComment(comment);
                                    }
                                    dailyMealInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
                                    dailyMealInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
                                    dailyMealInfo.setTimeZone(timeZone);
                                    dailyMealInfo.setInputSourceType(inputType);
                                    dailyMealInfo.setAppId(appId);

                                    List<ImageInfo> imageInfoList = null;
                                    // imageList
                                    if (array != null) {
                                        imageInfoList = new ArrayList<>();
                                        int arraySize = array.length();
                                        for (int k = 0; k < arraySize; k++) {
                                            JSONObject imageListObj = array.getJSONObject(k);
                                            String sImageFileName = imageListObj.getString("imageFileName");
                                            String sImageDevicePath = imageListObj.getString("imageDevicePath");
                                            String sPkId = imageListObj.getString("deviceImagePKId");
                                            String sImageUrl = imageListObj.getString("imageUrl");
                                            String sCreateTime = imageListObj.getString("deviceCreateTime");
                                            String sModifyTime = imageListObj.getString("deviceModifyTime");
                                            String sTimeZone = imageListObj.getString("deviceTimeZone");

                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setImageFileName(sImageFileName);
                                            imageInfo.setImageDevicePath(sImageDevicePath);
                                            // Every image key is required, and a non-numeric
                                            // deviceImagePKId fails Long.valueOf, ending the parse
                                            // with 606.
                                            imageInfo.setPrimaryKeyId(Long.valueOf(sPkId));
                                            imageInfo.setImageUrl(sImageUrl);
                                            imageInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
                                            imageInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
                                            imageInfo.setTimeZone(sTimeZone);

                                            imageInfoList.add(imageInfo);
                                        }
                                    }
                                    dailyMealInfo.setImageInfoList(imageInfoList);
                                    dailyMealInfoList.add(dailyMealInfo);
                                }
                                // Orders meals by creation time by comparing fixed-width
                                // yyyyMMddHHmmssSSS strings; because every field is zero-padded to
                                // the same width, character order matches time order, so a minute
                                // field of 09 sorts before 10.
                                Comparator<MealInfo> comparator = new Comparator<MealInfo>() {
                                    private final Collator collator = Collator.getInstance();
                                    @Override
                                    public int compare(MealInfo value1, MealInfo value2) {
                                        return collator.compare(Util.convertGregorianCalendarToString(value1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                                Util.convertGregorianCalendarToString(value2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                    }
                                };
                                // Sorting happens before the optional reverse, so sortType 2
                                // yields the exact mirror of ascending order, including the
                                // relative order of meals with equal creation times.
                                Collections.sort(dailyMealInfoList, comparator);
                                // sort type 2: descending
                                if (sortType == 2) {
                                    Collections.reverse(dailyMealInfoList);
                                }
                                responseInfo.setMealInfoList(dailyMealInfoList);
                            }
                            // responseInfo is non-null only for days that passed the meal-count
                            // check.
                            if (responseInfo != null) {
                                responseInfoList.add(responseInfo);
                            }
                        }
                        // Days are ordered the same way using their yyyyMMdd ingestion date, whose
                        // fixed width again makes text order equal date order.
                        Comparator<MealInfoList> comparator = new Comparator<MealInfoList>() {
                            private final Collator collator = Collator.getInstance();
                            @Override
                            public int compare(MealInfoList value1, MealInfoList value2) {
                                return collator.compare(Util.convertGregorianCalendarToString(value1.getIngestionDate(), "yyyyMMdd"),
                                        Util.convertGregorianCalendarToString(value2.getIngestionDate(), "yyyyMMdd"));
                            }
                        };
                        Collections.sort(responseInfoList, comparator);
                        // Reversing the day list here is separate from the per-day reversal above,
                        // so sortType 2 makes both levels descending.
                        if (sortType == 2) {
                            Collections.reverse(responseInfoList);
                        }
                    }
                    // Reached only when the whole reply parsed; the list may be null (no days) or
                    // empty (only zero-count days).
                    listener.onResponse(1, responseInfoList);
                } catch (JSONException e) {
                    // Catches run from specific to general: malformed or incomplete JSON gives
                    // 603, date text the conversion helpers cannot parse gives 604, bad numbers
                    // give 606, and anything else, such as a failed cast, gives 600.
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(603, null);
                } catch (ParseException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(604, null);
                } catch (NumberFormatException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(606, null);
                } catch(Exception e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(600, null);
                }
            }

            @Override
            public void onRequestCancelled(long requestId, int privateid, Object requestData, Object extraData) {
                // A cancelled request is reported as 605 with no data.
                listener.onResponse(605, null);
            }

            @Override
            public void onExceptionReceived(long requestId, int privateid, NetException netException, Object requestData, Object extraData) {
                // The exception is first passed to the class-wide handler; its HTTP response code
                // is then forwarded as the result, falling back to 600 when no exception object
                // was supplied.
                ShealthServiceManager.this.exceptionReceived(netException, requestData, extraData);
                listener.onResponse(Util.isNull(netException) ? 600 : netException.getHttpResCode(), null);
            }
        };

        // The request body holds just the two dates, formatted with the helper's default pattern.
        HashMap<String, String> headerMap = makeQueryHeader();
        ArrayList<JsonData> bodyList = new ArrayList<>();
        bodyList.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
        bodyList.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));
        // Only results 1, 2 and 3 are translated here, into 603, 602 and 607; any other value
        // triggers no immediate callback, leaving the reply to responselistener.
        int result = queryRequestApi("/platform/food/getIngestedMeal", headerMap, bodyList, responselistener);

        // map request errors to listener result codes
        if (result == 1) {
            listener.onResponse(603, null);
        } else if (result == 2) {
            listener.onResponse(602, null);
        } else if(result == 3) {
            listener.onResponse(607, null);
        }
    }

    /**
     * Fetches the individual food items of the meals whose creation times are given. createTimes
     * must hold at least one entry, otherwise 607 is reported before any request is made. The
     * returned items are sorted by their own creation time, ascending, or descending for sortType
     * 2.
     */
    public void requestFoodIngestionInfo(int sortType, List<GregorianCalendar> createTimes, final FoodIngestionInfoRequestListener listener) {
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(601, null);
            return;
        } else if (isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
            return;
        } else if (createTimes == null || createTimes.size() == 0) {
            listener.onResponse(607, null);
            return;
        }

        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateid, Object receivedData, Object extraData) {
                // Same empty-reply rule as the meal request: null or {} is success with a null
                // list.
                if (receivedData == null || "{}".equals(receivedData)) {
                    listener.onResponse(1, null);
                    return;
                }

                try {
                    String receivedDataStr = (String) receivedData;
                    Log.info("ShealthServiceManager", receivedDataStr);
                    JSONObject jsonObj = new JSONObject(receivedDataStr);
                    // The count is read as a string, and only the exact text 0 short-circuits;
                    // foodList is then not read and the listener receives 1 with null.
                    String totalFoodNumber = jsonObj.getString("totalFoodNumber");
                    ArrayList<FoodIngestionInfo> responseInfoList = null;
                    // eliminate empty list value
                    if (!"0".equals(totalFoodNumber)) {
                        responseInfoList = new ArrayList<>();
                        JSONArray jsonArray = jsonObj.getJSONArray("foodList");
                        int arraySize = jsonArray.length();
                        for (int i = 0; i < arraySize; i++) {
                            FoodIngestionInfo responseInfo;
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String foodId = null;
                            // foodId and the five nutrient fields are optional, and a missing or
                            // null value leaves them null. Every other key is required, and a
                            // missing one ends parsing with 603.
                            if (!jsonObject.isNull("foodId")) {
                                foodId = jsonObject.getString("foodId");
                            }
                            String foodName = jsonObject.getString("foodName");
                            String calorie = jsonObject.getString("calorie");
                            String percentage = jsonObject.getString("percentage");
                            String createTimeMeal = jsonObject.getString("deviceCreateTimeMeal");
                            String createTime = jsonObject.getString("deviceCreateTimeFoodItem");
                            String modifyTime = jsonObject.getString("deviceModifyTimeFoodItem");
                            String timeZone = jsonObject.getString("deviceTimeZoneFoodItem");
                            String carbohydrate = null;
                            if (!jsonObject.isNull("carbohydrate")) {
                                carbohydrate = jsonObject.getString("carbohydrate");
                            }
                            String protein = null;
                            if (!jsonObject.isNull("protein")) {
                                protein = jsonObject.getString("protein");
                            }
                            String cholesterol = null;
                            if (!jsonObject.isNull("cholesterol")) {
                                cholesterol = jsonObject.getString("cholesterol");
                            }
                            String sodium = null;
                            if (!jsonObject.isNull("sodium")) {
                                sodium = jsonObject.getString("sodium");
                            }
                            String fat = null;
                            if (!jsonObject.isNull("fat")) {
                                fat = jsonObject.getString("fat");
                            }
                            String appId = jsonObject.getString("appId");
                            String foodDataType = jsonObject.getString("foodDataType");

                            responseInfo = new FoodIngestionInfo();
                            responseInfo.setId(foodId);
                            responseInfo.setName(foodName);
                            // calorie must parse as a double and percentage as an integer; text
                            // such as 12.5 for percentage throws NumberFormatException, and the
                            // whole reply is reported as 606.
                            responseInfo.setKiloCalorie(Double.valueOf(calorie));
                            responseInfo.setPercentage(Integer.valueOf(percentage));
                            responseInfo.setMealCreateTime(Util.convertStringDateToGregorianCalendar(createTimeMeal));
                            responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
                            responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
                            responseInfo.setTimeZone(timeZone);

                            // Nutrient setters run only for values present in the reply, so unset
                            // nutrients keep whatever FoodIngestionInfo starts with.
                            if (carbohydrate != null) {
                                responseInfo.setCarbohydrate(Double.valueOf(carbohydrate));
                            }
                            if (protein != null) {
                                responseInfo.setProtein(Double.valueOf(protein));
                            }
                            if (cholesterol != null) {
                                responseInfo.setCholesterol(Double.valueOf(cholesterol));
                            }
                            if (sodium != null) {
                                responseInfo.setSodium(Double.valueOf(sodium));
                            }
                            if (fat != null) {
                                responseInfo.setFat(Double.valueOf(fat));
                            }
                            responseInfo.setAppId(appId);
                            responseInfo.setFoodDataType(foodDataType);

                            responseInfoList.add(responseInfo);
                        }
                        // Same fixed-width timestamp comparison as for meals, keyed on the food
                        // item's own creation time rather than its meal's.
                        Comparator<FoodIngestionInfo> comparator = new Comparator<FoodIngestionInfo>() {
                            private final Collator collator = Collator.getInstance();
                            @Override
                            public int compare(FoodIngestionInfo value1, FoodIngestionInfo value2) {
                                return collator.compare(Util.convertGregorianCalendarToString(value1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                        Util.convertGregorianCalendarToString(value2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                            }
                        };
                        Collections.sort(responseInfoList, comparator);
                        // sort type 2: descending
                        if (sortType == 2) {
                            Collections.reverse(responseInfoList);
                        }
                    }
                    // As with meals, success is reported only after the whole list has been parsed
                    // and sorted.
                    listener.onResponse(1, responseInfoList);
                } catch (JSONException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(603, null);
                } catch (ParseException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(604, null);
                } catch (NumberFormatException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(606, null);
                } catch (Exception e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(600, null);
                }
            }

            @Override
            public void onRequestCancelled(long requestId, int privateid, Object requestData, Object extraData) {
                listener.onResponse(605, null);
            }

            @Override
            public void onExceptionReceived(long requestId, int privateid, NetException netException, Object requestData, Object extraData) {
                ShealthServiceManager.this.exceptionReceived(netException, requestData, extraData);
                listener.onResponse(Util.isNull(netException) ? 600 : netException.getHttpResCode(), null);
            }
        };

        HashMap<String, String> headerMap = makeQueryHeader();
        ArrayList<JsonData> bodyList = new ArrayList<>();
        // Each requested time becomes its own one-entry sub-object holding deviceCreateTimeMeal,
        // formatted with the same millisecond-precision yyyyMMddHHmmssSSS pattern used to sort
        // results.
        ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();
        ArrayList<JsonData> subBody;

        for (GregorianCalendar time : createTimes) {
            subBody = new ArrayList<>();
            subBody.add(new JsonData(0, 0, "deviceCreateTimeMeal", Util.convertGregorianCalendarToString(time, "yyyyMMddHHmmssSSS"), null));
            subBodyList.add(subBody);
        }
        // Unlike the plain entries, which are built with 0 and a string value, this entry is built
        // with 1 as its first argument and a null value, carrying the sub-object list instead.
        bodyList.add(new JsonData(1, 0, "deviceCreateTimeMealList", null, subBodyList));
        // Request errors are mapped to listener codes exactly as in requestMealInfo.
        int result = queryRequestApi("/platform/food/getIngestedFoodItem", headerMap, bodyList, responselistener);

        // map request errors to listener result codes
        if (result == 1) {
            listener.onResponse(603, null);
        } else if (result == 2) {
            listener.onResponse(602, null);
        } else if(result == 3) {
            listener.onResponse(607, null);
        }
    }

}
