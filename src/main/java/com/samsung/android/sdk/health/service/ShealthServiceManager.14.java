/*
 * Sends food search and food detail requests to a remote service and turns the JSON replies into
 * FoodInfoList and FoodNutrientInfo objects for the caller's listener. Each request method first
 * checks its inputs. It then builds headers with makeQueryHeader and a list of JsonData
 * parameters, and hands both to queryRequestApi with a fixed endpoint path and an anonymous
 * IOnResponseListener. The caller only ever learns the outcome through its listener, as an int
 * code plus an object, and the object is null on every failure path. The shared mContext field
 * must be non-null, or both methods answer 601 before anything is sent.
 */
package com.samsung.android.sdk.health.service;
import android.content.Context;
import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShealthServiceManager {
    /**
     * When this is null, each request method reports 601 to its listener and builds no request.
     */
    private Context mContext;

    /**
     * Callback for requestFoodInfoList. Code 1 means the reply was handled, though foodInfoList
     * can still be null for an empty reply or zero hits. Every other code arrives with null.
     */
    public interface FoodInfoListRequestListener {
        void onResponse(int resultCode, FoodInfoList foodInfoList);
    }

    /**
     * Callback for requestFoodNutrientInfo. Code 1 comes with either a filled object or null for
     * an empty reply. All other codes come with null.
     */
    public interface FoodNutrientInfoRequestListener {
        void onResponse(int resultCode, FoodNutrientInfo foodNutrientInfo);
    }

    /**
     * Searches foods page by page. A null listener makes the whole call a no-op, because every
     * outcome, including validation errors, is reported only through it. Validation failures
     * return 607 at once, without calling queryRequestApi.
     */
    public void requestFoodInfoList(String country, String language, int searchType, String keyword, String pageNo, String pageSize, String sortType, FoodInfoListRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(601, null);
            } else if (1 != searchType && 2 != searchType) {
                listener.onResponse(607, null);
            } else {
                // Default sort order depends on the search type
                if ("".equals(sortType) || sortType == null) {
                    // Example: searchType 1 with a null sortType becomes "4", and searchType 2
                    // with "" becomes "1". A non-empty sortType from the caller is kept as given.
                    if (searchType == 1) {
                        sortType = "4";
                    } else if (searchType == 2) {
                        sortType = "1";
                    }
                }
                // Runs after the default is applied, so a missing sortType never fails here.
                // isInvalidValue is checked against the six codes "1" to "6". When it reports
                // true, the return stops the call with 607 before any listener or parameters are
                // built.
                if (isInvalidValue(sortType, "1", "2", "3", "4", "5", "6")) {
                    listener.onResponse(607, null);
                    return;
                }
                // Final copy so the anonymous response listener can report back to the caller's
                // listener after this method has returned.
                final FoodInfoListRequestListener foodInfoListRequestListener = listener;
                IOnResponseListener responselistener = new IOnResponseListener() {
                    public void onResponseReceived(long reqid, int privateid, Object resData, Object privateData) {
                        String strReceivedData;
                        StringBuilder sb;
                        // A missing body or a bare empty JSON object counts as success with no
                        // data (code 1 and null), not as an error.
                        if (resData == null || "{}".equals(resData)) {
                            foodInfoListRequestListener.onResponse(1, null);
                            return;
                        }
                        try {
                            FoodInfoList mResFoodInfoList = null;
                            // The cast assumes the network layer delivers a String. Any other type
                            // throws ClassCastException, which reaches the general catch below and
                            // is reported as 600.
                            strReceivedData = (String) resData;
                            Log.info("ShealthServiceManager", strReceivedData);
                            JSONObject resObject = new JSONObject(strReceivedData);
                            // These four keys are required. getString throws JSONException when
                            // any of them is absent, and the reply is then reported as 603.
                            String totalSearchCount = resObject.getString("totalSearchCount");
                            String pageNo = resObject.getString("pageNo");
                            String pageSize = resObject.getString("pageSize");
                            String language = resObject.getString("language");
                            // With zero hits no list is built, so the caller receives code 1
                            // together with a null FoodInfoList instead of an empty one.
                            if (!"0".equals(totalSearchCount)) {
                                mResFoodInfoList = new FoodInfoList();
                                // Integer.valueOf throws NumberFormatException on text such as
                                // "ten". That is caught below as 606, and the partly filled list
                                // is discarded.
                                mResFoodInfoList.setTotalSearchCount(Integer.valueOf(totalSearchCount).intValue());
                                mResFoodInfoList.setPageNo(Integer.valueOf(pageNo).intValue());
                                mResFoodInfoList.setPageSize(Integer.valueOf(pageSize).intValue());
                                mResFoodInfoList.setLanguage(language);
                                // foodList is required whenever the count is non-zero. If it is
                                // absent, getJSONArray throws and the whole reply becomes 603.
                                JSONArray foodArray = resObject.getJSONArray("foodList");
                                ArrayList<FoodInfo> listFI = new ArrayList<>();
                                FoodInfo tmpFI = null;
                                int foodListSize = foodArray.length();
                                for (int i = 0; i < foodListSize; i++) {
                                    JSONObject resFood = foodArray.getJSONObject(i);
                                    String foodId = resFood.getString("foodId");
                                    String foodName = resFood.getString("foodName");
                                    String kcal = resFood.getString("calorie");
                                    // isNull is true both when the key is missing and when it
                                    // holds JSON null. These three optional fields then stay null,
                                    // and their setters are skipped below.
                                    String eyeMeasure = resFood.isNull("eyeMeasure") ? null : resFood.getString("eyeMeasure");
                                    String metricServingAmount = resFood.getString("metricServingAmount");
                                    String metricServingUnit = resFood.getString("metricServingUnit");
                                    String rootCategoryId = resFood.isNull("rootCategoryId") ? null : resFood.getString("rootCategoryId");
                                    String subCategoryId = resFood.isNull("subCategoryId") ? null : resFood.getString("subCategoryId");
                                    tmpFI = new FoodInfo();
                                    tmpFI.setId(foodId);
                                    tmpFI.setName(foodName);
                                    // Parses calorie text, for example "125.5" into 125.5. A
                                    // single bad item makes the whole reply 606 rather than just
                                    // dropping that item.
                                    tmpFI.setKiloCalorie(Double.valueOf(kcal));
                                    if (eyeMeasure != null) {
                                        tmpFI.setEyeMeasure(eyeMeasure);
                                    }
                                    tmpFI.setMetricServingAmount(metricServingAmount);
                                    tmpFI.setMetricServingUnit(metricServingUnit);
                                    if (rootCategoryId != null) {
                                        tmpFI.setRootCategoryId(rootCategoryId);
                                    }
                                    if (subCategoryId != null) {
                                        tmpFI.setSubCategoryId(subCategoryId);
                                    }
                                    listFI.add(tmpFI);
                                }
                                mResFoodInfoList.setFoodInfoList(listFI);
                            }
                            // Code 1 covers both the filled list and the zero-hit case, where
                            // mResFoodInfoList was never assigned and is still null.
                            foodInfoListRequestListener.onResponse(1, mResFoodInfoList);
                        } catch (JSONException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            foodInfoListRequestListener.onResponse(603, null);
                        } catch (NumberFormatException e2) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e2));
                            foodInfoListRequestListener.onResponse(606, null);
                        } catch (Exception e3) {
                            sb = new StringBuilder();
                            sb.append("");
                            sb.append(Util.convertErrString(e3));
                            Log.error("ShealthServiceManager", sb.toString());
                            foodInfoListRequestListener.onResponse(600, null);
                        }
                    }

                    // A cancelled request reports 605 with no data.
                    public void onRequestCancelled(long reqid, int privateid, Object privateData, Object privateData2) {
                        foodInfoListRequestListener.onResponse(605, null);
                    }

                    public void onExceptionReceived(long reqid, int privateid, NetException exception, Object resData, Object privateData) {
                        // exceptionReceived runs before the caller is told. When Util.isNull
                        // treats the exception as null, the code is 600. Otherwise the HTTP
                        // response code from NetException is passed straight through as
                        // resultCode, so callers can see codes outside this class's own set.
                        ShealthServiceManager.this.exceptionReceived(exception, resData, privateData);
                        NetException netException = exception;
                        foodInfoListRequestListener.onResponse(Util.isNull(netException) ? 600 : netException.getHttpResCode(), null);
                    }
                };
                HashMap<String, String> headers = makeQueryHeader();
                // country, language, keyword and sortType are added whatever their value. pageNo
                // and pageSize are added only when non-null.
                ArrayList<JsonData> params = new ArrayList<>();
                params.add(new JsonData(0, 0, "country", country, null));
                params.add(new JsonData(0, 0, "language", language, null));
                if (searchType != -1) {
                    params.add(new JsonData(0, 0, "searchType", String.valueOf(searchType), null));
                }
                params.add(new JsonData(0, 0, "keyword", keyword, null));
                params.add(new JsonData(0, 0, "sortType", sortType, null));
                if (pageNo != null) {
                    // An empty pageNo becomes "1" and an empty pageSize becomes "5". A null value
                    // leaves the parameter out entirely.
                    params.add(new JsonData(0, 0, "pageNo", "".equals(pageNo) ? "1" : pageNo, null));
                }
                if (pageSize != null) {
                    params.add(new JsonData(0, 0, "pageSize", "".equals(pageSize) ? "5" : pageSize, null));
                }
                // This return value only reports a failure to start the request. A reply that does
                // arrive is delivered later through responselistener. Results 1, 2 and 3 map to
                // 603, 602 and 607. Any other value reports nothing here.
                int result = queryRequestApi("/platform/food/searchFood", headers, params, responselistener);
                if (result == 1) {
                    listener.onResponse(603, null);
                } else if (result == 2) {
                    listener.onResponse(602, null);
                } else if (result == 3) {
                    listener.onResponse(607, null);
                }
            }
        }
    }

    /**
     * Fetches the full nutrient details for one food id. Unlike the search, no argument is checked
     * here apart from the null listener, and foodId is sent exactly as given.
     */
    public void requestFoodNutrientInfo(String foodId, FoodNutrientInfoRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(601, null);
                return;
            }
            final FoodNutrientInfoRequestListener foodNutrientInfoRequestListener = listener;
            IOnResponseListener responselistener = new IOnResponseListener() {
                public void onResponseReceived(long reqid, int privateid, Object resData, Object privateData) {
                    StringBuilder sb;
                    // As in the search, an absent body or "{}" is treated as success with a null
                    // result rather than as an error.
                    if (resData == null || "{}".equals(resData)) {
                        foodNutrientInfoRequestListener.onResponse(1, null);
                        return;
                    }
                    try {
                        // The result object is created before parsing starts. It only reaches the
                        // caller if every step succeeds, because any exception below discards it.
                        FoodNutrientInfo mResFoodInfo = new FoodNutrientInfo();
                        String strReceivedData = (String) resData;
                        Log.info("ShealthServiceManager", strReceivedData);
                        JSONObject jObjFoodInfo = new JSONObject(strReceivedData);
                        // Only foodId, foodName, calorie and the two metric serving fields are
                        // required. Every other key is read as null when it is missing or JSON
                        // null.
                        String foodId = jObjFoodInfo.getString("foodId");
                        String foodName = jObjFoodInfo.getString("foodName");
                        String kcal = jObjFoodInfo.getString("calorie");
                        String eyeMeasure = jObjFoodInfo.isNull("eyeMeasure") ? null : jObjFoodInfo.getString("eyeMeasure");
                        String metricServingAmount = jObjFoodInfo.getString("metricServingAmount");
                        String metricServingUnit = jObjFoodInfo.getString("metricServingUnit");
                        String rootCategoryId = jObjFoodInfo.isNull("rootCategoryId") ? null : jObjFoodInfo.getString("rootCategoryId");
                        String subCategoryId = jObjFoodInfo.isNull("subCategoryId") ? null : jObjFoodInfo.getString("subCategoryId");
                        String rootCategoryName = jObjFoodInfo.isNull("rootCategoryName") ? null : jObjFoodInfo.getString("rootCategoryName");
                        String subCategoryName = jObjFoodInfo.isNull("subCategoryName") ? null : jObjFoodInfo.getString("subCategoryName");
                        String totalFat = jObjFoodInfo.isNull("totalFat") ? null : jObjFoodInfo.getString("totalFat");
                        String saturatedFat = jObjFoodInfo.isNull("saturatedFat") ? null : jObjFoodInfo.getString("saturatedFat");
                        // The JSON keys polyunsaturatedFat and monounsaturatedFat feed
                        // setPolySaturatedFat and setMonoSaturatedFat further down, and the key
                        // fiber feeds setDietaryFiber.
                        String polySaturatedFat = jObjFoodInfo.isNull("polyunsaturatedFat") ? null : jObjFoodInfo.getString("polyunsaturatedFat");
                        String monoSaturatedFat = jObjFoodInfo.isNull("monounsaturatedFat") ? null : jObjFoodInfo.getString("monounsaturatedFat");
                        String transFat = jObjFoodInfo.isNull("transFat") ? null : jObjFoodInfo.getString("transFat");
                        String carbohydrate = jObjFoodInfo.isNull("carbohydrate") ? null : jObjFoodInfo.getString("carbohydrate");
                        String dietaryFiber = jObjFoodInfo.isNull("fiber") ? null : jObjFoodInfo.getString("fiber");
                        String sugar = jObjFoodInfo.isNull("sugar") ? null : jObjFoodInfo.getString("sugar");
                        String protein = jObjFoodInfo.isNull("protein") ? null : jObjFoodInfo.getString("protein");
                        String cholesterol = jObjFoodInfo.isNull("cholesterol") ? null : jObjFoodInfo.getString("cholesterol");
                        String sodium = jObjFoodInfo.isNull("sodium") ? null : jObjFoodInfo.getString("sodium");
                        String potassium = jObjFoodInfo.isNull("potassium") ? null : jObjFoodInfo.getString("potassium");
                        String vitaminA = jObjFoodInfo.isNull("vitaminA") ? null : jObjFoodInfo.getString("vitaminA");
                        String vitaminC = jObjFoodInfo.isNull("vitaminC") ? null : jObjFoodInfo.getString("vitaminC");
                        String calcium = jObjFoodInfo.isNull("calcium") ? null : jObjFoodInfo.getString("calcium");
                        String iron = jObjFoodInfo.isNull("iron") ? null : jObjFoodInfo.getString("iron");
                        mResFoodInfo.setId(foodId);
                        mResFoodInfo.setName(foodName);
                        // calorie is always parsed. Text such as "abc" throws
                        // NumberFormatException, and the reply is reported as 606.
                        mResFoodInfo.setKiloCalorie(Double.valueOf(kcal));
                        if (eyeMeasure != null) {
                            mResFoodInfo.setEyeMeasure(eyeMeasure);
                        }
                        mResFoodInfo.setMetricServingAmount(metricServingAmount);
                        mResFoodInfo.setMetricServingUnit(metricServingUnit);
                        if (rootCategoryId != null) {
                            mResFoodInfo.setRootCategoryId(rootCategoryId);
                        }
                        if (subCategoryId != null) {
                            mResFoodInfo.setSubCategoryId(subCategoryId);
                        }
                        if (rootCategoryName != null) {
                            mResFoodInfo.setRootCategoryName(rootCategoryName);
                        }
                        if (subCategoryName != null) {
                            mResFoodInfo.setSubCategoryName(subCategoryName);
                        }
                        // Each numeric nutrient is parsed only when present. A value such as "1,5"
                        // makes Double.valueOf throw, which fails the whole reply with 606 even if
                        // every other field is valid.
                        if (totalFat != null) {
                            mResFoodInfo.setTotalFat(Double.valueOf(totalFat));
                        }
                        if (saturatedFat != null) {
                            mResFoodInfo.setSaturatedFat(Double.valueOf(saturatedFat));
                        }
                        if (polySaturatedFat != null) {
                            mResFoodInfo.setPolySaturatedFat(Double.valueOf(polySaturatedFat));
                        }
                        if (monoSaturatedFat != null) {
                            mResFoodInfo.setMonoSaturatedFat(Double.valueOf(monoSaturatedFat));
                        }
                        if (transFat != null) {
                            mResFoodInfo.setTransFat(Double.valueOf(transFat));
                        }
                        if (carbohydrate != null) {
                            mResFoodInfo.setCarbohydrate(Double.valueOf(carbohydrate));
                        }
                        if (dietaryFiber != null) {
                            mResFoodInfo.setDietaryFiber(Double.valueOf(dietaryFiber));
                        }
                        if (sugar != null) {
                            mResFoodInfo.setSugar(Double.valueOf(sugar));
                        }
                        if (protein != null) {
                            mResFoodInfo.setProtein(Double.valueOf(protein));
                        }
                        if (cholesterol != null) {
                            mResFoodInfo.setCholesterol(Double.valueOf(cholesterol));
                        }
                        if (sodium != null) {
                            mResFoodInfo.setSodium(Double.valueOf(sodium));
                        }
                        if (potassium != null) {
                            mResFoodInfo.setPotassium(Double.valueOf(potassium));
                        }
                        if (vitaminA != null) {
                            mResFoodInfo.setVitaminA(Double.valueOf(vitaminA));
                        }
                        if (vitaminC != null) {
                            mResFoodInfo.setVitaminC(Double.valueOf(vitaminC));
                        }
                        if (calcium != null) {
                            mResFoodInfo.setCalcium(Double.valueOf(calcium));
                        }
                        if (iron != null) {
                            mResFoodInfo.setIron(Double.valueOf(iron));
                        }
                        // Reached only when every required key exists and every present number
                        // parsed.
                        foodNutrientInfoRequestListener.onResponse(1, mResFoodInfo);
                    } catch (JSONException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        foodNutrientInfoRequestListener.onResponse(603, null);
                    } catch (NumberFormatException e2) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e2));
                        foodNutrientInfoRequestListener.onResponse(606, null);
                    } catch (Exception e3) {
                        sb = new StringBuilder();
                        sb.append("");
                        sb.append(Util.convertErrString(e3));
                        Log.error("ShealthServiceManager", sb.toString());
                        foodNutrientInfoRequestListener.onResponse(600, null);
                    }
                }

                // A cancelled request reports 605 with no data.
                public void onRequestCancelled(long reqid, int privateid, Object privateData, Object resData) {
                    foodNutrientInfoRequestListener.onResponse(605, null);
                }

                public void onExceptionReceived(long reqid, int privateid, NetException exception, Object privateData, Object advancedData) {
                    // Same mapping as in the search. exceptionReceived runs first, then the caller
                    // gets 600 for a null exception or the HTTP response code carried by the
                    // NetException.
                    ShealthServiceManager.this.exceptionReceived(exception, privateData, advancedData);
                    NetException netException = exception;
                    foodNutrientInfoRequestListener.onResponse(Util.isNull(netException) ? 600 : netException.getHttpResCode(), null);
                }
            };
            HashMap<String, String> headers = makeQueryHeader();
            ArrayList<JsonData> params = new ArrayList<>();
            params.add(new JsonData(0, 0, "foodId", foodId, null));
            // The synchronous result uses the same mapping as the search: 1, 2 and 3 become 603,
            // 602 and 607, and any other value is left for the response listener.
            int result = queryRequestApi("/platform/food/getFoodInfo", headers, params, responselistener);
            if (result == 1) {
                listener.onResponse(603, null);
            } else if (result == 2) {
                listener.onResponse(602, null);
            } else if (result == 3) {
                listener.onResponse(607, null);
            }
        }
    }
}
