/*
 * Sends food data requests to a remote service and reports each outcome to a caller-supplied
 * listener as an integer result code. updateFoodIngestionInfo validates meal and food records and
 * turns them into a nested list of JsonData entries for "/platform/food/setIngestedFood". The
 * three request methods build a flat body, send it through queryRequestApi and parse the JSON
 * reply into CategoryInfoList or CategoryFoodNutrientInfoList objects. Every public method first
 * requires a listener and mContext. Across these methods, 1 means success, 601 a null mContext,
 * 607 invalid input and 605 a cancelled request.
 */
package com.samsung.android.sdk.health.service;
import android.content.Context;
import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShealthServiceManager {
    /**
     * Each public method checks this before any work and answers 601 when it is null. Nothing
     * shown here assigns it.
     */
    private Context mContext;

    /**
     * Listener interface to receive responses from requestFoodCategoryInfo().
     */
    public interface FoodCategoryInfoRequestListener {
        void onResponse(int resultCode, CategoryInfoList serverResponse);
    }

    /**
     * Listener interface to receive responses from requestFoodSubCategoryInfo().
     */
    public interface FoodSubCategoryInfoRequestListener {
        void onResponse(int resultCode, CategoryInfoList serverResponse);
    }

    /**
     * Listener interface to receive responses from requestFoodList().
     */
    public interface CategoryFoodNutrientInfoListRequestListener {
        void onResponse(int resultCode, CategoryFoodNutrientInfoList serverResponse);
    }

    /**
     * Listener interface to receive responses from updateFoodIngestionInfo().
     */
    public interface UpdateListener {
        void onResponse(int resultCode);
    }


    /**
     * Adapts the network callback to an UpdateListener for uploads. Each of the three outcomes
     * turns into exactly one onResponse call carrying only a code, so no response payload reaches
     * the caller.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        UpdateListener listener;


        UpdateResponseListener(UpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onExceptionReceived(long requestId, int csn, NetException exception, Object tag, Object rerequestObj) {
            exceptionReceived(exception, tag, rerequestObj);
            // exceptionReceived runs before the caller hears anything. A null exception is
            // reported as 600; otherwise the caller gets the exception's HTTP response code, for
            // example 500 for a server error.
            listener.onResponse(Util.isNull(exception) ? 600
                                                       : exception.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestId, int csn, Object tag, Object rerequestObj) {
            // A cancelled request is reported as 605, with no exceptionReceived call.
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestId, int csn, Object results, Object tag) {
            // The raw results go only to successReceived. The caller always gets 1, whatever the
            // server body contains.
            successReceived(results, tag);
            listener.onResponse(1);
        }
    }

    /**
     * Uploads the food ingestion information.
     *
     * @param appId Application identification.
     * @param mealSummaryInfoList food ingestion information(MealSummaryInfoList) for upload
     * @param listener Listener to receive responses
     */
    public void updateFoodIngestionInfo(String appId, MealSummaryInfoList mealSummaryInfoList,
                                        UpdateListener listener) {
        // With no listener there is nobody to report to, so the method returns silently and sends
        // nothing. All later checks rely on listener being non-null.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(601);
            return;
        }

        // Every validation failure in this method, including this null list, is reported as the
        // same code 607 and stops before anything is sent.
        if (mealSummaryInfoList == null) {
            listener.onResponse(607);
            return;
        }

        String inputSourceType = mealSummaryInfoList.getInputSourceType();
        // isInputTypeInvalid decides which input source types are accepted. The value that passes
        // is sent unchanged as "inputType".
        if (isInputTypeInvalid(inputSourceType)) {
            listener.onResponse(607);
            return;
        }


        // The header comes from makeQueryHeader. The body starts with the two top-level keys,
        // appId and inputType; appId is not checked and may be null.
        HashMap<String, String> header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));
        body.add(new JsonData(0, 0, "inputType", inputSourceType, null));

        // subBodyList collects one entry list per meal. It becomes the "mealList" array at the
        // end.
        ArrayList<ArrayList<JsonData>>  subBodyList = new ArrayList<ArrayList<JsonData>>();
        MealSummaryInfo summaryInfo;
        ArrayList<JsonData>             subBody;
        String type;
        String requestType;

        List<MealSummaryInfo> summaryInfoList = mealSummaryInfoList.getSummaryInfoList();
        // An upload with no meals is rejected as 607 rather than sent as an empty mealList.
        if ((summaryInfoList == null) || (summaryInfoList.size() == 0)) {
            listener.onResponse(607);
            return;
        }
        // Validation and building happen in the same pass. A bad meal or food anywhere in the list
        // aborts the whole upload with 607, and nothing built for earlier meals is sent, because
        // queryUpdateApi is only reached after both loops finish.
        for (Iterator<MealSummaryInfo> itSummaryInfo = summaryInfoList.iterator(); itSummaryInfo.hasNext(); ) {
            if ((summaryInfo = itSummaryInfo.next()) == null) {
                listener.onResponse(607);
                return;
            }

            // The meal type must be exactly one of the four strings "B", "L", "D" or "S";
            // isInvalidValue checks it against them. Any other value, presumably including null,
            // gives 607.
            if (isInvalidValue((type = summaryInfo.getType()), "B", "L", "D", "S")) {
                listener.onResponse(607);
                return;
            }

            if (isRequestTypeInValid((requestType = summaryInfo.getRequestType()))) {
                listener.onResponse(607);
                return;
            }

            subBody  = new ArrayList<JsonData>();
            // All device times use the pattern yyyyMMddHHmmssSSS: 4 year digits, then 2 each for
            // month, day, 24-hour hour, minute and second, then 3 for milliseconds, 17 characters
            // in all. Half past one in the afternoon therefore carries "133000000" in its last
            // nine digits.
            subBody.add(new JsonData(0, 0, "intakeTime",
                        Util.convertGregorianCalendarToString(summaryInfo.getIntakeTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "meal", type, null));
            subBody.add(new JsonData(0, 0, "totalCalorie", summaryInfo.totalCalorie, null));
            // The "comment" key is left out entirely when there is no comment, instead of being
            // sent with a null value.
            if (summaryInfo.getComment() != null) {
                subBody.add(new JsonData(0, 0, "comment", summaryInfo.getComment(), null));
            }
            subBody.add(new JsonData(0, 0, "requestType", requestType, null));
            subBody.add(new JsonData(0, 0, "deviceCreateTimeMeal",
                        Util.convertGregorianCalendarToString(summaryInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceModifyTimeMeal",
                        Util.convertGregorianCalendarToString(summaryInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceTimeZoneMeal", summaryInfo.getTimeZone(), null));
            // totalCalorie and primaryKeyId are read as fields, not through getters, and are sent
            // without any null check.
            subBody.add(new JsonData(0, 0, "deviceMealPKId", summaryInfo.primaryKeyId, null));

            List<FoodIngestionSimpleInfo> foodList = summaryInfo.getFoodList();
            // Each meal must carry at least one food. An empty or missing food list rejects the
            // whole upload with 607.
            if ((foodList == null) || (foodList.size() == 0)) {
                listener.onResponse(607);
                return;
            }
            String sRequestType;
            // tmpBodyList is created anew for each meal, so foods never leak from one meal's
            // "foodList" into the next.
            ArrayList<ArrayList<JsonData>>  tmpBodyList = new ArrayList<ArrayList<JsonData>>();
            for (Iterator<FoodIngestionSimpleInfo> itFoodSimpleInfo = foodList.iterator(); itFoodSimpleInfo.hasNext(); ) {
                boolean dataTypeServer;
                boolean dataTypeCustom;
                FoodIngestionSimpleInfo foodInfo = itFoodSimpleInfo.next();
                if (foodInfo == null) {
                    listener.onResponse(607);
                    return;
                }

                // Each food carries its own request type, checked by the same rule as the meal's
                // request type.
                if (isRequestTypeInValid((sRequestType = foodInfo.getRequestType()))) {
                    listener.onResponse(607);
                    return;
                }

                String sFoodDataType;
                // Only "S" or "C" passes this check. That is why exactly one of dataTypeServer and
                // dataTypeCustom is true below.
                if (isInvalidValue((sFoodDataType = foodInfo.getFoodDataType()), "S", "C")) {
                    listener.onResponse(607);
                    return;
                }
                // "S": food known to the server, identified by its id
                if (dataTypeServer = "S".equals(sFoodDataType)) {
                    // A server food without an id is rejected with 607.
                    if (foodInfo.getId() == null) {
                        listener.onResponse(607);
                        return;
                    }
                }
                // "C": custom food, sent with its own name and calorie
                if (dataTypeCustom = "C".equals(sFoodDataType)) {
                    // A custom food must have both a name and a calorie value, or the upload fails
                    // with 607.
                    if ((foodInfo.getFoodName() == null) || (foodInfo.calorie == null)) {
                        listener.onResponse(607);
                        return;
                    }
                }

                // The keys depend on the data type. An "S" food sends foodId and percentage, while
                // a "C" food sends percentage, foodName and calorie. Both then add the same key,
                // request type, time and data type entries.
                ArrayList<JsonData> tmpBody  = new ArrayList<JsonData>();
                if (dataTypeServer) {
                    tmpBody.add(new JsonData(0, 0, "foodId", foodInfo.getId(), null));
                }
                tmpBody.add(new JsonData(0, 0, "percentage", foodInfo.percentage, null));
                if (dataTypeCustom) {
                    tmpBody.add(new JsonData(0, 0, "foodName", foodInfo.getFoodName(), null));
                    tmpBody.add(new JsonData(0, 0, "calorie", foodInfo.calorie, null));
                }
                tmpBody.add(new JsonData(0, 0, "deviceFoodItemPKId", foodInfo.primaryKeyId, null));
                tmpBody.add(new JsonData(0, 0, "requestType",  sRequestType, null));
                tmpBody.add(new JsonData(0, 0, "deviceCreateTimeFoodItem",
                            Util.convertGregorianCalendarToString(foodInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                tmpBody.add(new JsonData(0, 0, "deviceModifyTimeFoodItem",
                            Util.convertGregorianCalendarToString(foodInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                tmpBody.add(new JsonData(0, 0, "deviceTimeZoneFoodItem", foodInfo.getTimeZone(), null));
                tmpBody.add(new JsonData(0, 0, "foodDataType", sFoodDataType, null));

                tmpBodyList.add(tmpBody);
            }
            // Entries built with a first argument of 1 carry a list of entry lists instead of a
            // single value. Here that list holds this meal's foods.
            subBody.add(new JsonData(1, 0, "foodList", null, tmpBodyList));
            subBodyList.add(subBody);
        }

        // The finished meals are nested the same way under "mealList" on the top-level body.
        body.add(new JsonData(1, 0, "mealList", null, subBodyList));
        // queryUpdateApi gets both the wrapping UpdateResponseListener and the caller's own
        // listener.
        queryUpdateApi("/platform/food/setIngestedFood", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * Parses a category reply from either category request into a CategoryInfoList. It returns
     * null when totalCategoryCount is "0". JSON structure errors surface as JSONException, and a
     * non-integer count, page number or page size surfaces as NumberFormatException.
     */
    private CategoryInfoList makeCategoryInfoList(String receivedDataStr)
            throws JSONException, NumberFormatException, Exception {

        CategoryInfo baseInfo = null;
        JSONObject jsonObj = new JSONObject(receivedDataStr);
        // All four keys are read before the count is checked. A reply without pageNo, for example,
        // throws JSONException even when the count is "0".
        String totalCategoryCountStr  = jsonObj.getString("totalCategoryCount");
        String languageStr            = jsonObj.getString("language");
        String pageNoStr              = jsonObj.getString("pageNo");
        String pageSizeStr            = jsonObj.getString("pageSize");

        CategoryInfoList responseInfo = null;
        // The comparison is on the text, so a count of "0" yields null, while "00" would build an
        // object whose list could be empty.
        if (!"0".equals(totalCategoryCountStr)) {
            String categoryIdStr;
            String categoryNameStr;
            responseInfo = new CategoryInfoList();
            responseInfo.setTotalCategoryCount(Integer.valueOf(totalCategoryCountStr));
            responseInfo.setLanguage(languageStr);
            responseInfo.setPageNo(Integer.valueOf(pageNoStr));
            responseInfo.setPageSize(Integer.valueOf(pageSizeStr));

            // "categoryList" is required only when the count is not "0". Each element must have
            // both "categoryId" and "categoryName", or the whole parse fails.
            JSONArray catrgoryArray = jsonObj.getJSONArray("categoryList");
            ArrayList<CategoryInfo> categoryInfoList = new ArrayList<CategoryInfo>();
            for (int i = 0; i < catrgoryArray.length(); i++) {
                JSONObject categoryJsonObj = catrgoryArray.getJSONObject(i);
                categoryIdStr   = categoryJsonObj.getString("categoryId");
                categoryNameStr = categoryJsonObj.getString("categoryName");
                baseInfo  = new CategoryInfo();
                baseInfo.setCategoryId(categoryIdStr);
                baseInfo.setCategoryName(categoryNameStr);
                categoryInfoList.add(baseInfo);
            }
            responseInfo.setCategoryInfoList(categoryInfoList);
        }

        return responseInfo;
    }

    /**
     * Fetches the food category list in the given language.
     * An empty {@code pageNo} is sent as "1", an empty {@code pageSize} as "5";
     * a null one is not sent.
     *
     * @param countryCode country code
     * @param language language code
     * @param pageNo page number to be displayed
     * @param pageSize size of a page to be displayed
     * @param listener Listener to receive response.
     */
    public void requestFoodCategoryInfo(String countryCode, String language, String pageNo,
                                        String pageSize, final FoodCategoryInfoRequestListener listener) {

        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(601, null);
            return;
        }

        // Turns the network outcome into exactly one FoodCategoryInfoRequestListener call. The
        // exception and cancel paths match UpdateResponseListener, with a null list added.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onExceptionReceived(long requestId, int csn, NetException exception, Object tag, Object rerequestObj) {
                exceptionReceived(exception, tag, rerequestObj);
                listener.onResponse(Util.isNull(exception) ? 600
                        : exception.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int csn, Object tag, Object rerequestObj) {
                listener.onResponse(605, null);
            }

            @Override
            public void onResponseReceived(long requestId, int csn, Object results, Object tag) {
                CategoryInfoList responseInfo;
                // A null reply, a "{}" reply and a reply whose count is "0" all reach the caller
                // as code 1 with a null list. Callers must treat null as an empty result, not as
                // an error.
                if ((results == null) || ("{}".equals(results))) {
                    listener.onResponse(1, null);
                    return;
                }

                // Parse failures are split by cause. JSONException gives 603,
                // NumberFormatException gives 606, and any other exception gives 600; each is
                // logged first. The specific catches must stay ahead of the generic Exception
                // catch.
                try {
                    responseInfo = makeCategoryInfoList((String) results);
                    listener.onResponse(1, responseInfo);
                 } catch (JSONException jsonExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(jsonExcp));
                     listener.onResponse(603, null);
                 } catch (NumberFormatException numberExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(numberExcp));
                     listener.onResponse(606, null);
                 } catch (Exception excp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(excp));
                     listener.onResponse(600, null);
                 }
            }
        };


        HashMap<String, String> header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // A type of "0" asks "/platform/food/getCategoryList" for top-level categories. The
        // sub-category request uses the same endpoint with "1".
        body.add(new JsonData(0, 0, "type", "0", null));
        body.add(new JsonData(0, 0, "country", countryCode, null));
        body.add(new JsonData(0, 0, "language", language, null));
        // Paging is optional. For example, pageNo null omits the key, "" sends "1", and "3" sends
        // "3". pageSize works the same way with a default of "5".
        if (pageNo != null) {
            body.add(new JsonData(0, 0, "pageNo", "".equals(pageNo) ? "1" : pageNo, null));
        }
        if (pageSize != null) {
            body.add(new JsonData(0, 0, "pageSize", "".equals(pageSize) ? "5" : pageSize, null));
        }

        // A nonzero return from queryRequestApi is reported here: 1 as 603, 2 as 602 and 3 as 607.
        // Any other value adds no call here, and the outcome then comes through responselistener.
        int result = queryRequestApi("/platform/food/getCategoryList", header, body, responselistener);
        if (result == 1) {
            listener.onResponse(603, null);
        } else if (result == 2) {
            listener.onResponse(602, null);
        } else if (result == 3) {
            listener.onResponse(607, null);
        }
    }

    /**
     * Fetches the sub categories of the given food category in the given language.
     * An empty {@code pageNo} is sent as "1", an empty {@code pageSize} as "5";
     * a null one is not sent.
     *
     * @param categoryId category ID
     * @param countryCode country code
     * @param language language code
     * @param pageNo page number to be displayed
     * @param pageSize size of a page to be displayed
     * @param listener Listener to receive response.
     */
    public void requestFoodSubCategoryInfo(String categoryId, String countryCode, String language,
                                           String pageNo, String pageSize, final FoodSubCategoryInfoRequestListener listener) {
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(601, null);
            return;
        }

        // Identical in behavior to the category listener. It reports through
        // FoodSubCategoryInfoRequestListener and also parses with makeCategoryInfoList.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onExceptionReceived(long requestId, int csn, NetException exception, Object tag, Object rerequestObj) {
                exceptionReceived(exception, tag, rerequestObj);
                listener.onResponse(Util.isNull(exception) ? 600
                                                           : exception.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int csn, Object tag, Object rerequestObj) {
                listener.onResponse(605, null);
            }

            @Override
            public void onResponseReceived(long requestId, int csn, Object results, Object tag) {
                CategoryInfoList   responseInfo;
                if ((results == null) || ("{}".equals(results))) {
                    listener.onResponse(1, null);
                    return;
                }

                try {
                    responseInfo = makeCategoryInfoList((String) results);
                    listener.onResponse(1, responseInfo);
                 } catch (JSONException jsonExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(jsonExcp));
                     listener.onResponse(603, null);
                 } catch (NumberFormatException numberExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(numberExcp));
                     listener.onResponse(606, null);
                 } catch (Exception excp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(excp));
                     listener.onResponse(600, null);
                 }
            }
        };


        HashMap<String, String> header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // A type of "1" together with "categoryId" asks the shared category endpoint for the
        // children of that category. categoryId is sent even when null.
        body.add(new JsonData(0, 0, "type", "1", null));
        body.add(new JsonData(0, 0, "country", countryCode, null));
        body.add(new JsonData(0, 0, "language", language, null));
        body.add(new JsonData(0, 0, "categoryId", categoryId, null));
        if (pageNo != null) {
            body.add(new JsonData(0, 0, "pageNo", "".equals(pageNo) ? "1" : pageNo, null));
        }
        if (pageSize != null) {
            body.add(new JsonData(0, 0, "pageSize", "".equals(pageSize) ? "5" : pageSize, null));
        }

        // Uses the same return value mapping as requestFoodCategoryInfo: 1 becomes 603, 2 becomes
        // 602 and 3 becomes 607.
        int result = queryRequestApi("/platform/food/getCategoryList", header, body, responselistener);
        if (result == 1) {
            listener.onResponse(603, null);
        } else if (result == 2) {
            listener.onResponse(602, null);
        } else if (result == 3) {
            listener.onResponse(607, null);
        }
    }

    /**
     * Fetches the food list of the given category.
     * An empty {@code pageNo} is sent as "1", an empty {@code pageSize} as "5";
     * a null one is not sent.
     *
     * @param categoryId category ID
     * @param countryCode country code
     * @param language language code
     * @param pageNo page number to be displayed
     * @param pageSize size of a page to be displayed
     * @param listener Listener to receive response.
     */
    public void requestFoodList(String categoryId, String countryCode, String language, String pageNo, String pageSize,
                                final CategoryFoodNutrientInfoListRequestListener listener) {
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(601, null);
            return;
        }

        // Parses the food list inline instead of through a helper. It uses the same code mapping
        // as the category listeners, including null or "{}" giving 1 with null.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onExceptionReceived(long requestId, int csn, NetException exception, Object tag, Object rerequestObj) {
                exceptionReceived(exception, tag, rerequestObj);
                listener.onResponse(Util.isNull(exception) ? 600
                                                           : exception.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int csn, Object tag, Object rerequestObj) {
                listener.onResponse(605, null);
            }

            @Override
            public void onResponseReceived(long requestId, int csn, Object results, Object tag) {
                String                      receivedDataStr;
                CategoryFoodNutrientInfoList responseInfo;
                if ((results == null) || ("{}".equals(results))) {
                    listener.onResponse(1, null);
                    return;
                }

                 try {
                    receivedDataStr = (String) results;
                    // The full reply text is logged at info level before parsing.
                    Log.info("ShealthServiceManager", receivedDataStr);
                    JSONObject  jsonObj = new JSONObject(receivedDataStr);
                    // All four top-level keys are required even when the count is "0". A missing
                    // one throws JSONException and gives 603.
                    String categoryId       = jsonObj.getString("categoryId");
                    String totalItemCountStr= jsonObj.getString("totalItemCount");
                    String pageNoStr        = jsonObj.getString("pageNo");
                    String pageSizeStr      = jsonObj.getString("pageSize");

                    responseInfo = null;
                    // As with categories, a literal "0" item count yields a null result delivered
                    // with code 1.
                    if (!"0".equals(totalItemCountStr)) {
                        responseInfo = new CategoryFoodNutrientInfoList();

                        responseInfo.setCategoryId(categoryId);
                        responseInfo.setTotalItemCount(Integer.valueOf(totalItemCountStr));
                        responseInfo.setPageNo(Integer.valueOf(pageNoStr));
                        responseInfo.setPageSize(Integer.valueOf(pageSizeStr));

                        JSONArray foodArray = jsonObj.getJSONArray("foodList");
                        ArrayList<FoodNutrientSummaryInfo> foodList = new ArrayList<FoodNutrientSummaryInfo>();
                        for (int i = 0; i < foodArray.length(); i++) {
                            JSONObject foodJsonObj = foodArray.getJSONObject(i);
                            // foodId, foodName, calorie, metricServingAmount and metricServingUnit
                            // are required for each element. A single element missing one of them
                            // fails the whole page with 603.
                            String id          = foodJsonObj.getString("foodId");
                            String name        = foodJsonObj.getString("foodName");
                            String calorie     = foodJsonObj.getString("calorie");
                            String metricServingAmount = foodJsonObj.getString("metricServingAmount");
                            String metricServingUnit   = foodJsonObj.getString("metricServingUnit");
                            // isNull is true both for a missing key and for an explicit JSON null.
                            // These four fields are therefore optional, and the matching setter is
                            // simply not called.
                            String eyeMeasure          = (foodJsonObj.isNull("eyeMeasure") ? null
                                                                    : foodJsonObj.getString("eyeMeasure"));
                            String carbohydrate        = (foodJsonObj.isNull("carbohydrate") ? null
                                                                    : foodJsonObj.getString("carbohydrate"));
                            String fat                 = (foodJsonObj.isNull("fat") ? null
                                                                    : foodJsonObj.getString("fat"));
                            String protein             = (foodJsonObj.isNull("protein") ? null
                                                                    : foodJsonObj.getString("protein"));
                            FoodNutrientSummaryInfo foodInfo = new FoodNutrientSummaryInfo();
                            foodInfo.setId(id);
                            foodInfo.setName(name);
                            // calorie must parse as a double, for example "52.5". A value such as
                            // "n/a" throws NumberFormatException, and the whole reply is reported
                            // as 606. carbohydrate, fat and protein follow the same rule when
                            // present.
                            foodInfo.setKiloCalorie(Double.valueOf(calorie));
                            foodInfo.setMetricServingAmount(metricServingAmount);
                            foodInfo.setMetricServingUnit(metricServingUnit);
                            if (eyeMeasure != null) {
                                foodInfo.setEyeMeasure(eyeMeasure);
                            }
                            if (carbohydrate != null) {
                                foodInfo.setCarbohydrate(Double.valueOf(carbohydrate));
                            }
                            if (fat != null) {
                                foodInfo.setFat(Double.valueOf(fat));
                            }
                            if (protein != null) {
                                foodInfo.setProtein(Double.valueOf(protein));
                            }

                            foodList.add(foodInfo);
                        }
                        responseInfo.setFoodNutrientSummaryInfoList(foodList);
                    }
                    listener.onResponse(1, responseInfo);
                } catch (JSONException jsonExcp) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(jsonExcp));
                    listener.onResponse(603, null);
                 } catch (NumberFormatException numberExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(numberExcp));
                     listener.onResponse(606, null);
                 } catch (Exception excp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(excp));
                     listener.onResponse(600, null);
                 }
            }
        };


        HashMap<String, String> header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // The paging defaults match the category requests: "" becomes "1" or "5", and null omits
        // the key. Here the paging entries are added before categoryId, country and language.
        if (pageNo != null) {
            body.add(new JsonData(0, 0, "pageNo", "".equals(pageNo) ? "1" : pageNo, null));
        }
        if (pageSize != null) {
            body.add(new JsonData(0, 0, "pageSize", "".equals(pageSize) ? "5" : pageSize, null));
        }
        body.add(new JsonData(0, 0, "categoryId", categoryId, null));
        body.add(new JsonData(0, 0, "country", countryCode, null));
        body.add(new JsonData(0, 0, "language", language, null));

        // Uses the same queryRequestApi return mapping as the category requests, but with
        // "/platform/food/getFoodListOfCategory".
        int result = queryRequestApi("/platform/food/getFoodListOfCategory", header, body, responselistener);
        if (result == 1) {
            listener.onResponse(603, null);
        } else if (result == 2) {
            listener.onResponse(602, null);
        } else if (result == 3) {
            listener.onResponse(607, null);
        }
    }

    /**
     * Holds one category's id and name as parsed from a reply. The setters are private, so only
     * parsing code in this file can fill it, and callers can only read it.
     */
    public static class CategoryInfo implements Cloneable {
        protected String categoryId;
        protected String categoryName;

        @Override
        public Object clone() {
            Object obj = null;
            try {
                obj = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager","[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return obj;
        }

        public String getCategoryId() {
            return categoryId;
        }

        /**
         * This setter is private but is still reachable from makeCategoryInfoList, because Java
         * lets an outer class use the private members of its nested classes.
         */
        private void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
       }

        public String getCategoryName() {
            return categoryName;
        }

        private void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
