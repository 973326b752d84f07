/*
 * Wraps food, water-intake and pedometer-statistics server calls behind callback methods that
 * report an integer result code to a listener the caller supplies. Each public method returns
 * silently on a null listener. Otherwise it answers 601 while mContext is null and 607 on rejected
 * input. If the checks pass, it builds a header with makeQueryHeader and a body of JsonData
 * entries, then hands both to queryDeleteApi, queryUpdateApi or queryRequestApi. Delete and update
 * replies come back through DeleteResponseListener and UpdateResponseListener, which pass back
 * only a code. The two request methods use anonymous listeners that parse the JSON reply into
 * result objects before calling back.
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

/**
 * mContext is the only field; every public method checks it first and sends nothing while it is
 * null.
 */
public class ShealthServiceManager {
    private Context mContext;

    /**
     * Receives one code per delete call: 1 on success, 605 on cancellation, 600 or the
     * NetException's HTTP status on a network failure, and 601 or 607 from the checks done before
     * sending.
     */
    public interface DeleteListener {
        void onResponse(int result);
    }

    /**
     * Same code scheme as DeleteListener, used by updateWaterIngestionInfo.
     */
    public interface UpdateListener {
        void onResponse(int result);
    }

    /**
     * data is null with every code other than 1, and also with 1 when the reply is empty or lists
     * no days.
     */
    public interface WaterIngestionInfoListRequestListener {
        void onResponse(int result, ArrayList<WaterIngestionInfoList> data);
    }

    /**
     * data is null with every code other than 1, and also with 1 when the reply is null or "{}".
     */
    public interface MyStatisticsWalkInfoRequestListener {
        void onResponse(int result, StatisticsWalkInfo data);
    }

    /**
     * Adapts the network callbacks to a DeleteListener; the reply body is handed to
     * successReceived but never parsed or passed to the caller.
     */
    private class DeleteResponseListener implements IOnResponseListener {
        DeleteListener listener;

        DeleteResponseListener(DeleteListener newListener) {
            listener = newListener;
        }

        @Override
        public void onExceptionReceived(long requestid, int privateid, NetException netException, Object tag, Object ReRequest) {
            // exceptionReceived runs before the caller hears anything. A callback without a
            // NetException reports 600; otherwise its HTTP status passes through unchanged, so a
            // reply with status 500 is reported as 500.
            exceptionReceived(netException, tag, ReRequest);
            listener.onResponse(Util.isNull(netException) ? 600 : netException.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestid, int privateid, Object tag, Object ReRequest) {
            // Cancellation skips exceptionReceived and always reports 605.
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestid, int privateid, Object receivedData, Object tag) {
            // successReceived gets the raw reply first; the caller only learns that the call
            // succeeded, through code 1.
            successReceived(receivedData, tag);
            listener.onResponse(1);
        }
    }

    /**
     * Handles callbacks exactly as DeleteResponseListener does, but reports to an UpdateListener.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        UpdateListener listener;

        UpdateResponseListener(UpdateListener newListener) {
            listener = newListener;
        }

        @Override
        public void onExceptionReceived(long requestid, int privateid, NetException netException, Object tag, Object ReRequest) {
            exceptionReceived(netException, tag, ReRequest);
            listener.onResponse(Util.isNull(netException) ? 600 : netException.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestid, int privateid, Object tag, Object ReRequest) {
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestid, int privateid, Object receivedData, Object tag) {
            successReceived(receivedData, tag);
            listener.onResponse(1);
        }
    }

    /**
     * Deletes food items grouped by meal, identifying each meal and each item by its device
     * timestamps. An empty or null list is rejected with 607 before any request is built.
     */
    public void deleteFoodItemInfo(String appId, List<FoodItemDeleteListInfo> foodItemInfos, final DeleteListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(601);
        } else if(foodItemInfos == null || foodItemInfos.size() == 0) {
            listener.onResponse(607);
        } else {
            HashMap<String, String> header = makeQueryHeader();
            // The top level holds appId and a mealList with one entry per FoodItemDeleteListInfo,
            // in the list's order.
            ArrayList<JsonData> body = new ArrayList<>();
            body.add(new JsonData(0,0,"appId",appId,null));
            ArrayList<ArrayList<JsonData>> tmpBodyList = new ArrayList<>();
            for(FoodItemDeleteListInfo foodItemInfo : foodItemInfos) {
                ArrayList<JsonData> tmpBody = new ArrayList<>();
                tmpBody.add(new JsonData(0,0,"totalCalorie",foodItemInfo.totalCalorie,null));
                // Timestamps go out as 17-digit yyyyMMddHHmmssSSS strings, so two records created
                // in the same second still differ in their last three millisecond digits.
                tmpBody.add(new JsonData(0,0,"deviceCreateTimeMeal",Util.convertGregorianCalendarToString(foodItemInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                tmpBody.add(new JsonData(0,0,"deviceModifyTimeMeal",Util.convertGregorianCalendarToString(foodItemInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                List<GregorianCalendar> createTimeList = foodItemInfo.getFoodItemList();
                ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();
                // Each food item inside a meal is identified only by its creation time.
                for (GregorianCalendar createTime : createTimeList) {
                    ArrayList<JsonData> subBody = new ArrayList<>();
                    subBody.add(new JsonData(0, 0, "deviceCreateTimeFoodItem", Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));
                    subBodyList.add(subBody);
                }
                // JsonData built with 1 as its first argument carries a nested list of entry lists
                // in place of a scalar value; the 0-flagged entries carry the value itself.
                tmpBody.add(new JsonData(1,0,"foodList",null,subBodyList));
                tmpBodyList.add(tmpBody);
            }
            body.add(new JsonData(1,0,"mealList",null,tmpBodyList));
            // Both the wrapping DeleteResponseListener and the caller's own listener are passed on
            // to queryDeleteApi.
            queryDeleteApi("/platform/food/deleteFoodItemInfo", header, body, new DeleteResponseListener(listener), listener);
        }
    }

    /**
     * Deletes whole meals, each named only by its creation timestamp; a null or empty list yields
     * 607 and no request.
     */
    public void deleteMealInfo(String appId, List<GregorianCalendar> createTimeMealList, final DeleteListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(601);
        } else if(createTimeMealList == null || createTimeMealList.size() == 0) {
            listener.onResponse(607);
        } else {
            HashMap<String, String> header = makeQueryHeader();
            ArrayList<JsonData> body = new ArrayList<>();
            body.add(new JsonData(0,0,"appId",appId,null));
            ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();
            for (GregorianCalendar createTime : createTimeMealList) {
                ArrayList<JsonData> subBody = new ArrayList<>();
                subBody.add(new JsonData(0, 0, "deviceCreateTimeMeal", Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));
                subBodyList.add(subBody);
            }
            body.add(new JsonData(1, 0, "mealList", null, subBodyList));
            queryDeleteApi("/platform/food/deleteMealInfo", header, body, new DeleteResponseListener(listener), listener);
        }
    }

    /**
     * Fetches daily water intake between two dates. sortType is checked by isSortTypeInValid, but
     * the dates are not checked here. The reply is parsed on the response callback, while
     * immediate failures from queryRequestApi are reported at the end of this method.
     */
    public void requestWaterIngestionInfo(final int sortType, final GregorianCalendar startDate, final GregorianCalendar endDate, final WaterIngestionInfoListRequestListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(601, null);
        } else if(isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
        } else {
            IOnResponseListener responselistener = new IOnResponseListener() {
                @Override
                public void onExceptionReceived(long requestid, int privateid, NetException netException, Object tag, Object reRequest) {
                    exceptionReceived(netException, tag, reRequest);
                    listener.onResponse(Util.isNull(netException) ? 600 : netException.getHttpResCode(), null);
                }

                @Override
                public void onRequestCancelled(long requestid, int privateid, Object tag, Object reRequest) {
                    listener.onResponse(605, null);
                }

                @Override
                public void onResponseReceived(long requestid, int privateid, Object receivedData, Object tag) {
                    // A null reply or the literal text "{}" counts as success with no data, not as
                    // an error.
                    if (receivedData != null && !"{}".equals(receivedData)) {
                        String receivedDataStr;
                        try {
                            // A reply that is not a String fails this cast; the resulting
                            // ClassCastException falls through to the last catch and becomes 600.
                            receivedDataStr = (String) receivedData;
                            Log.info("ShealthServiceManager", receivedDataStr);
                            JSONObject jsonObj = new JSONObject(receivedDataStr);
                            // A reply without waterIntakeDayList throws JSONException, which is
                            // reported as 603.
                            JSONArray jsonArray = jsonObj.getJSONArray("waterIntakeDayList");
                            int jsonArrayLength = jsonArray.length();
                            ArrayList<WaterIngestionInfoList> responseInfoList = null;
                            // An empty day array leaves responseInfoList null, so the caller gets
                            // code 1 with null rather than an empty list.
                            if (jsonArrayLength > 0) {
                                responseInfoList = new ArrayList<>();
                                for (int i = 0; i < jsonArrayLength; i++) {
                                    JSONObject singleJsonObject = jsonArray.getJSONObject(i);
                                    WaterIngestionInfoList responseInfo = makeWaterIntakeInfo(sortType, singleJsonObject);
                                    responseInfoList.add(responseInfo);
                                }

                                // Days are compared by their dates formatted as fixed-width
                                // yyyyMMdd digit strings, so text order follows date order; a day
                                // ending in 05 sorts before one ending in 12 of the same month.
                                Comparator<WaterIngestionInfoList> comparator = new Comparator<WaterIngestionInfoList>() {
                                    private final java.text.Collator collator = java.text.Collator.getInstance();

                                    @Override
                                    public int compare(WaterIngestionInfoList lhs, WaterIngestionInfoList rhs) {
                                        return collator.compare(Util.convertGregorianCalendarToString(lhs.getIngestionDate(), "yyyyMMdd"), Util.convertGregorianCalendarToString(rhs.getIngestionDate(), "yyyyMMdd"));
                                    }
                                };

                                // The list is sorted ascending first. sortType 2 then reverses it
                                // to put the newest first, and any other accepted sortType leaves
                                // it ascending.
                                Collections.sort(responseInfoList, comparator);
                                if (sortType == 2) {
                                    Collections.reverse(responseInfoList);
                                }
                            }

                            listener.onResponse(1, responseInfoList);

                        } catch (JSONException e) {
                            // Each failure type maps to its own code: JSON structure 603, date
                            // parsing 604, number parsing 606, and anything else 600. In every
                            // case the data is null.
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
                    } else {
                        listener.onResponse(1, null);
                    }
                }
            };

            // The request is built only after responselistener exists, because queryRequestApi
            // needs it to deliver the reply.
            HashMap<String, String> header = makeQueryHeader();
            ArrayList<JsonData> body = new ArrayList<>();
            // These use the one-argument date formatter, whose pattern differs from the explicit
            // patterns used elsewhere in this class.
            body.add(new JsonData(0,0,"startDate", Util.convertGregorianCalendarToString(startDate), null));
            body.add(new JsonData(0,0,"endDate", Util.convertGregorianCalendarToString(endDate), null));
            // Return values 1, 2 and 3 are reported at once as 603, 602 and 607. Any other value
            // leaves all reporting to responselistener.
            int result = queryRequestApi("/platform/food/getWaterIntakeInfo", header, body, responselistener);

            if(result == 1) {
                listener.onResponse(603, null);
            } else if(result == 2) {
                listener.onResponse(602, null);
            } else if(result == 3) {
                listener.onResponse(607, null);
            }
        }
    }

    /**
     * Converts one day object from the reply into a WaterIngestionInfoList. Its exceptions are not
     * caught here, so they reach the catches in onResponseReceived and pick the result code there.
     */
    private WaterIngestionInfoList makeWaterIntakeInfo(int sortType, JSONObject jsonObj) throws JSONException, ParseException{
        WaterIngestionInfoList responseInfo = new WaterIngestionInfoList();
        String intakeDate = jsonObj.getString("intakeDate");
        String totalIntakeVolumeDay = jsonObj.getString("totalIntakeVolumeDay");
        JSONArray intakeHourArray = jsonObj.getJSONArray("intakeHourList");
        responseInfo.setIngestionDate(Util.convertStringDateToGregorianCalendar(intakeDate, "yyyyMMdd"));
        // The total arrives as text; "1500" parses, but "1500.5" throws NumberFormatException,
        // which surfaces as 606.
        responseInfo.setTotalIngestionVolumeDay(Integer.valueOf(totalIntakeVolumeDay));

        ArrayList<WaterIngestionInfo> intakeHourList = new ArrayList<>();
        for(int i=0;i<intakeHourArray.length();i++){
            JSONObject intakeHourJsonObj = intakeHourArray.getJSONObject(i);
            String intakeTime = intakeHourJsonObj.getString("intakeTime");
            String intakeVolume = intakeHourJsonObj.getString("intakeVolume");
            String intakeVolumeUnit = intakeHourJsonObj.getString("intakeVolumeUnit");
            String comment;
            // isNull is true both for a missing key and for a JSON null. Either way the comment
            // stays unset, instead of getString throwing or returning the text "null".
            if (intakeHourJsonObj.isNull("comment")) {
                comment = null;
            } else {
                comment = intakeHourJsonObj.getString("comment");
            }
            String createTime = intakeHourJsonObj.getString("deviceCreateTime");
            String modifyTime = intakeHourJsonObj.getString("deviceModifyTime");
            String timeZone = intakeHourJsonObj.getString("deviceTimeZone");
            String inputType = intakeHourJsonObj.getString("inputType");
            String appId = intakeHourJsonObj.getString("appId");

            WaterIngestionInfo intakeHourInfo = new WaterIngestionInfo();
            // Intake, create and modify times use the one-argument parser, while intakeDate above
            // is parsed with an explicit yyyyMMdd pattern.
            intakeHourInfo.setTime(Util.convertStringDateToGregorianCalendar(intakeTime));
            intakeHourInfo.setAmount(Integer.valueOf(intakeVolume));
            intakeHourInfo.setAmountUnit(intakeVolumeUnit);
            if(comment != null) {
                intakeHourInfo.setComment(comment);
            }
            intakeHourInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
            intakeHourInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
            intakeHourInfo.setTimeZone(timeZone);
            intakeHourInfo.setInputSourceType(inputType);
            intakeHourInfo.setAppId(appId);

            intakeHourList.add(intakeHourInfo);
        }
        // Hour entries are ordered by creation time, not by intakeTime. Like the days, they follow
        // the same sortType, so sortType 2 puts the newest first at both levels.
        Comparator<WaterIngestionInfo> comparator = new Comparator<WaterIngestionInfo>() {
            private final java.text.Collator collator = java.text.Collator.getInstance();

            @Override
            public int compare(WaterIngestionInfo lhs, WaterIngestionInfo rhs) {
                return collator.compare(Util.convertGregorianCalendarToString(lhs.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(rhs.getCreateTime(), "yyyyMMddHHmmssSSS"));
            }
        };
        Collections.sort(intakeHourList, comparator);
        if(sortType == 2) {
            Collections.reverse(intakeHourList);
        }
        responseInfo.setWaterIngestionInfoList(intakeHourList);

        return responseInfo;
    }

    /**
     * Uploads water intake records, one per WaterIngestionInfo, each carrying its own requestType.
     * The summary, its inputSourceType, the list and every element are validated, and any failure
     * reports 607 and sends nothing.
     */
    public void updateWaterIngestionInfo(String appId, WaterIngestionSummaryInfo waterIngestionSummaryInfo, final UpdateListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(601);
        } else if(waterIngestionSummaryInfo == null) {
            listener.onResponse(607);
        } else {
            String inputSourceType = waterIngestionSummaryInfo.getInputSourceType();
            // inputSourceType goes into the body once for the whole batch, so it must be accepted
            // by isInputTypeInvalid before any entry is built.
            if(isInputTypeInvalid(inputSourceType)) {
                listener.onResponse(607);
            } else {
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> body = new ArrayList<>();
                body.add(new JsonData(0,0,"inputType",inputSourceType,null));
                body.add(new JsonData(0,0,"appId",appId,null));
                ArrayList<ArrayList<JsonData>> tmpBodyList = new ArrayList<>();
                List<WaterIngestionInfo> waterIngestionInfoList = waterIngestionSummaryInfo.getWaterIngestionInfoList();
                // An empty list is rejected even though the inputType and appId entries were
                // already added to body; that body is simply dropped.
                if(waterIngestionInfoList == null || waterIngestionInfoList.size() == 0) {
                    listener.onResponse(607);
                } else {
                    // Validation happens while entries are being built. A null element or bad
                    // requestType returns early, discarding the earlier entries, so a partly valid
                    // batch is never sent.
                    for (WaterIngestionInfo waterIngestionInfo : waterIngestionInfoList) {
                        if(waterIngestionInfo == null) {
                            listener.onResponse(607);
                            return;
                        } else {
                            String requestType = waterIngestionInfo.getRequestType();
                            if(isRequestTypeInValid(requestType)) {
                                listener.onResponse(607);
                                return;
                            } else {
                                ArrayList<JsonData> tmpBody = new ArrayList<>();
                                tmpBody.add(new JsonData(0, 0, "intakeTime", Util.convertGregorianCalendarToString(waterIngestionInfo.getTime(), "yyyyMMddHHmmssSSS"), null));
                                tmpBody.add(new JsonData(0, 0, "intakeVolume", waterIngestionInfo.amount, null));
                                tmpBody.add(new JsonData(0, 0, "intakeVolumeUnit", waterIngestionInfo.getAmountUnit(), null));
                                // The comment key is left out entirely when the comment is null,
                                // rather than being sent empty.
                                if (waterIngestionInfo.getComment() != null) {
                                    tmpBody.add(new JsonData(0, 0, "comment", waterIngestionInfo.getComment(), null));
                                }
                                // devicePKId and intakeVolume are read straight from fields, while
                                // the other values come through getters.
                                tmpBody.add(new JsonData(0, 0, "devicePKId", waterIngestionInfo.primaryKeyId, null));
                                tmpBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(waterIngestionInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                                tmpBody.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(waterIngestionInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                                tmpBody.add(new JsonData(0, 0, "deviceTimeZone", waterIngestionInfo.getTimeZone(), null));
                                tmpBody.add(new JsonData(0, 0, "requestType", requestType, null));
                                tmpBodyList.add(tmpBody);
                            }
                        }
                    }
                    // Every entry in waterIntakeList passed its checks by this point, and the list
                    // is non-empty.
                    body.add(new JsonData(1,0,"waterIntakeList",null,tmpBodyList));
                    queryUpdateApi("/platform/food/setWaterIntakeInfo", header, body, new UpdateResponseListener(listener), listener);
                }
            }
        }
    }

    /**
     * Deletes water records identified only by their creation timestamps; a null or empty list
     * yields 607 and no request.
     */
    public void deleteWaterInfo(String appId, List<GregorianCalendar> waterList, final DeleteListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(601);
        } else if(waterList == null || waterList.size() == 0) {
            listener.onResponse(607);
        } else {
            HashMap<String, String> header = makeQueryHeader();
            ArrayList<JsonData> body = new ArrayList<>();
            body.add(new JsonData(0,0,"appId",appId,null));
            ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();
            for (GregorianCalendar createTime : waterList) {
                ArrayList<JsonData> subBody = new ArrayList<>();
                // The key here is deviceCreateTime, which matches the field name used by
                // updateWaterIngestionInfo rather than the meal-specific keys.
                subBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));
                subBodyList.add(subBody);
            }
            body.add(new JsonData(1, 0, "waterList", null, subBodyList));
            queryDeleteApi("/platform/food/deleteWaterInfo", header, body, new DeleteResponseListener(listener), listener);
        }
    }

    /**
     * Fetches personal pedometer statistics for a comparison group named by type. The reply is
     * turned into one StatisticsWalkInfo, with the same error-to-code mapping as
     * requestWaterIngestionInfo.
     */
    public void requestStatisticsWalkInfo(String type, final MyStatisticsWalkInfoRequestListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(601, null);
        } else if(isInvalidValue(type, "world", "age")) {
            listener.onResponse(607, null);
        } else {
            IOnResponseListener responselistener = new IOnResponseListener() {
                @Override
                public void onExceptionReceived(long requestid, int privateid, NetException netException, Object tag, Object reRequest) {
                    exceptionReceived(netException, tag, reRequest);
                    listener.onResponse(Util.isNull(netException) ? 600 : netException.getHttpResCode(), null);
                }

                @Override
                public void onRequestCancelled(long requestid, int privateid, Object tag, Object reRequest) {
                    listener.onResponse(605, null);
                }

                @Override
                public void onResponseReceived(long requestid, int privateid, Object receivedData, Object tag) {
                    if (receivedData != null && !"{}".equals(receivedData)) {
                        String receivedDataStr;
                        try {
                            receivedDataStr = (String) receivedData;
                            Log.info("ShealthServiceManager", receivedDataStr);
                            JSONObject jsonObj = new JSONObject(receivedDataStr);
                            // All ten keys are required; if any one is missing, getString throws
                            // JSONException and the whole call reports 603.
                            String createTime = jsonObj.getString("createTime");
                            String ageRange = jsonObj.getString("ageRange");
                            String step = jsonObj.getString("step");
                            String distance = jsonObj.getString("distance");
                            String calorie = jsonObj.getString("calorie");
                            String ranking = jsonObj.getString("ranking");
                            String percentile = jsonObj.getString("percentile");
                            String totalUserNum = jsonObj.getString("totalUserNum");
                            String avgStep = jsonObj.getString("avgStep");
                            String bestStep = jsonObj.getString("bestStep");

                            StatisticsWalkInfo responseInfo = new StatisticsWalkInfo();
                            responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
                            responseInfo.setAgeRange(ageRange);
                            // step, ranking, totalUserNum and bestStep must be integer text, while
                            // distance, calorie, percentile and avgStep may hold decimals. A step
                            // of "12.5" throws NumberFormatException and reports 606.
                            responseInfo.setStep(Integer.valueOf(step));
                            responseInfo.setDistance(Float.valueOf(distance));
                            responseInfo.setCalorie(Float.valueOf(calorie));
                            responseInfo.setRanking(Integer.valueOf(ranking));
                            responseInfo.setPercentile(Float.valueOf(percentile));
                            responseInfo.setTotalUserCount(Integer.valueOf(totalUserNum));
                            responseInfo.setMeanStep(Float.valueOf(avgStep));
                            responseInfo.setBestStep(Integer.valueOf(bestStep));

                            listener.onResponse(1, responseInfo);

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
                    } else {
                        // A null reply or "{}" is reported as success with null data, the same as
                        // for the water-intake request.
                        listener.onResponse(1, null);
                    }
                }
            };

            HashMap<String, String> header = makeQueryHeader();
            ArrayList<JsonData> body = new ArrayList<>();
            body.add(new JsonData(0,0,"type", type, null));
            // As with the water request, 1, 2 and 3 map to 603, 602 and 607 at once, and any other
            // value waits for responselistener.
            int result = queryRequestApi("/platform/reporting/getPersonalPedometerStats", header, body, responselistener);

            if(result == 1) {
                listener.onResponse(603, null);
            } else if(result == 2) {
                listener.onResponse(602, null);
            } else if(result == 3) {
                listener.onResponse(607, null);
            }
        }
    }
}
