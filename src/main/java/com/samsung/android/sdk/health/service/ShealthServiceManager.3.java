/*
 * Fetches and uploads daily walking records through a server workout API. requestWalkInfo posts a
 * date range, parses the JSON reply into DailyWalkSummaryInfo objects with nested walk, photo and
 * device lists, and orders them by create time. updateWalkInfo does the reverse: it turns a
 * summary and its walk entries into a nested JsonData body and posts it. Both report to a
 * caller-supplied listener with an int code, 1 meaning success. Network replies pass through
 * exceptionReceived or successReceived before the caller's listener is called.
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
     * While this is null, both public request methods answer 601 and send nothing.
     */
    private Context mContext = null;

    /**
     * Single-result callback for updateWalkInfo. It receives 1 on success, 605 on cancel, 607 for
     * rejected input and 601 without a context. On a network exception it gets that exception's
     * HTTP code, or 600.
     */
    public interface UpdateListener {
        void onResponse(int result);
    }

    /**
     * Maps the three network callbacks to one UpdateListener code, so update requests share one
     * result mapping. Exceptions and successes also pass through exceptionReceived or
     * successReceived before the caller hears back.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        UpdateListener listener;

        UpdateResponseListener(UpdateListener listener) {
            this.listener = listener;
        }

        public void onExceptionReceived(long transId, int appId, NetException exception, Object reqInfo, Object resInfo) {
            ShealthServiceManager.this.exceptionReceived(exception, reqInfo, resInfo);
            // Uses the exception's HTTP response code when an exception is supplied; a null
            // exception falls back to 600.
            this.listener.onResponse(Util.isNull(exception) ? 600 : exception.getHttpResCode());
        }

        public void onRequestCancelled(long transId, int appId, Object reqInfo, Object resInfo) {
            // Cancellation reports 605 without calling exceptionReceived.
            this.listener.onResponse(605);
        }

        public void onResponseReceived(long transId, int appId, Object response, Object info) {
            ShealthServiceManager.this.successReceived(response, info);
            this.listener.onResponse(1);
        }
    }

    /**
     * Receives a result code and the parsed daily summaries. The list is null on every failure,
     * and also when the reply holds no entries.
     */
    public interface WalkInfoRequestListener {
        void onResponse(int result, ArrayList<DailyWalkSummaryInfo> summaryInfoList);
    }

    /**
     * Checks run in order. With a null listener the call does nothing and sends no request; a
     * missing context then gives 601, and an invalid sort type gives 607, both before any network
     * work. sortType is captured by the anonymous callback, so it must stay effectively final.
     */
    public void requestWalkInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, final WalkInfoRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(601, null);
                return;
            } else if (isSortTypeInValid(sortType)) {
                listener.onResponse(607, null);
                return;
            } else {
                IOnResponseListener responselistener = new IOnResponseListener() {
                    public void onExceptionReceived(long transId, int appId, NetException exception, Object reqInfo, Object resInfo) {
                        ShealthServiceManager.this.exceptionReceived(exception, reqInfo, resInfo);
                        listener.onResponse(Util.isNull(exception) ? 600 : exception.getHttpResCode(), null);
                    }

                    public void onResponseReceived(long transId, int appId, Object response, Object info) {
                        // A null reply or the literal empty JSON object counts as success with a
                        // null list, not as a parse error.
                        if (response == null || "{}".equals(response)) {
                            listener.onResponse(1, null);
                        } else try {
                            // A reply that is not a String throws ClassCastException here, which
                            // only the final catch handles, yielding 600.
                            String str = (String) response;
                            Log.info("ShealthServiceManager", str);
                            // getJSONArray throws JSONException when the key is missing or not an
                            // array, which is reported as 603 below.
                            JSONArray jaWalkDetail = new JSONObject(str).getJSONArray("walkingDailyList");
                            int arrayLength = jaWalkDetail.length();
                            ArrayList<DailyWalkSummaryInfo> responseInfoList = null;
                            // With an empty array the list stays null, so the caller cannot tell
                            // an empty range from a null reply.
                            if (arrayLength > 0) {
                                responseInfoList = new ArrayList();
                                for (int i = 0; i < arrayLength; i++) {
                                    // Each element is fully parsed, including its nested walk,
                                    // photo and device lists, before it is added. One bad element
                                    // aborts the whole reply through the catches below.
                                    DailyWalkSummaryInfo responseInfo = ShealthServiceManager.this.makeWalkDailyInfo(sortType, jaWalkDetail.getJSONObject(i));
                                    responseInfoList.add(responseInfo);
                                }
                                // ascending by create time; sort type 2 lists the newest first
                                Collections.sort(responseInfoList, new Comparator<DailyWalkSummaryInfo>() {
                                    private final Collator c = Collator.getInstance();

                                    public int compare(DailyWalkSummaryInfo entry1, DailyWalkSummaryInfo entry2) {
                                        // Keys are fixed-width digit strings, so comparing them
                                        // character by character orders entries in time. For
                                        // example, entries from the same day at 09:30 and 10:15
                                        // first differ at the hour digits, "09" against "10", so
                                        // the 09:30 entry sorts first.
                                        return this.c.compare(Util.convertGregorianCalendarToString(entry1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(entry2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                    }
                                });
                                if (sortType == 2) {
                                    Collections.reverse(responseInfoList);
                                }
                            }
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

                    public void onRequestCancelled(long transId, int appId, Object reqInfo, Object resInfo) {
                        listener.onResponse(605, null);
                    }
                };
                // The range bounds go out with the one-argument converter, unlike the timestamps
                // in updateWalkInfo, which use the explicit millisecond pattern.
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> body = new ArrayList();
                body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
                body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));
                // The returned status is checked at once: 1 maps to 603, 2 to 602 and 3 to 607.
                // For any other status nothing is reported here, and the outcome arrives only
                // through responselistener.
                int reqStatus = queryRequestApi("/platform/workout/getWalkingInfo", header, body, responselistener);
                if (reqStatus == 1) {
                    listener.onResponse(603, null);
                } else if (reqStatus == 2) {
                    listener.onResponse(602, null);
                } else if (reqStatus == 3) {
                    listener.onResponse(607, null);
                }
            }
        }
    }

    /**
     * Builds one daily summary. Required keys are read with getString, which throws JSONException
     * when a key is absent. Numeric text goes through Integer, Float or Long valueOf, which throw
     * NumberFormatException on bad input, and dates go through Util, which may throw
     * ParseException. The caller maps each exception to its own code.
     */
    private DailyWalkSummaryInfo makeWalkDailyInfo(int sortType, JSONObject jobj) throws JSONException, ParseException {
        String itemCount = jobj.getString("itemCount");
        String inputType = jobj.getString("inputType");
        String exerciseId = jobj.getString("exerciseId");
        String exerciseName = jobj.getString("exerciseName");
        String exerciseTypeCode = jobj.getString("exerciseTypeCode");
        String dailyStartTime = jobj.getString("dailyStartTime");
        String dailyEndTime = jobj.getString("dailyEndTime");
        String dailyTotalStep = jobj.getString("dailyTotalStep");
        String dailyRunStep = jobj.getString("dailyRunStep");
        String dailyWalkStep = jobj.getString("dailyWalkStep");
        String dailyUpDownStep = jobj.getString("dailyUpDownStep");
        String dailyDuration = jobj.getString("dailyDuration");
        String dailyDistance = jobj.getString("dailyDistance");
        String distanceUnit = jobj.getString("distanceUnit");
        String dailyCalorie = jobj.getString("dailyCalorie");
        // isNull is true both for an absent key and for a JSON null. So comment, photoList and
        // accessaryList are optional and become null instead of throwing.
        String comment = jobj.isNull("comment") ? null : jobj.getString("comment");
        String appId = jobj.getString("appId");
        String createTime = jobj.getString("deviceCreateTime");
        String modifyTime = jobj.getString("deviceModifyTime");
        String timeZone = jobj.getString("deviceTimeZone");
        // Unlike the photo and device lists, walkingList is required: if the key is missing, the
        // whole day fails.
        JSONArray jaWalkList = jobj.getJSONArray("walkingList");
        JSONArray jaPhotoList = jobj.isNull("photoList") ? null : jobj.getJSONArray("photoList");
        JSONArray jaDeviceList = jobj.isNull("accessaryList") ? null : jobj.getJSONArray("accessaryList");
        DailyWalkSummaryInfo responseInfo = new DailyWalkSummaryInfo();
        // Integer.valueOf accepts only plain decimal integers, so text such as "12.0" throws
        // NumberFormatException and the caller reports 606.
        responseInfo.setItemCount(Integer.valueOf(itemCount));
        responseInfo.setInputSourceType(inputType);
        responseInfo.setExerciseId(Integer.valueOf(exerciseId));
        responseInfo.setExerciseName(exerciseName);
        responseInfo.setExerciseType(exerciseTypeCode);
        responseInfo.setStartTime(Util.convertStringDateToGregorianCalendar(dailyStartTime));
        responseInfo.setEndTime(Util.convertStringDateToGregorianCalendar(dailyEndTime));
        responseInfo.setTotalStep(Integer.valueOf(dailyTotalStep));
        responseInfo.setRunStep(Integer.valueOf(dailyRunStep));
        responseInfo.setWalkStep(Integer.valueOf(dailyWalkStep));
        responseInfo.setUpDownStep(Integer.valueOf(dailyUpDownStep));
        responseInfo.setDuration(Integer.valueOf(dailyDuration));
        responseInfo.setDistance(Float.valueOf(dailyDistance));
        responseInfo.setDistanceUnit(distanceUnit);
        responseInfo.setCalorie(Float.valueOf(dailyCalorie));
        responseInfo.setComment(comment);
        responseInfo.setAppId(appId);
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
        responseInfo.setTimeZone(timeZone);
        ArrayList<WalkInfo> walkingInfoList = new ArrayList<>();
        for (int i = 0; i < jaWalkList.length(); i++) {
            JSONObject walkItem = jaWalkList.getJSONObject(i);
            String sStartTime = walkItem.getString("startTime");
            String sEndTime = walkItem.getString("endTime");
            String sDistance = walkItem.getString("distance");
            String sDistanceUnit = walkItem.getString("distanceUnit");
            String sCalorie = walkItem.getString("calorie");
            String sTotalStep = walkItem.getString("totalStep");
            String sRunStep = walkItem.getString("runStep");
            String sWalkStep = walkItem.getString("walkStep");
            String sUpDownStep = walkItem.getString("upDownStep");
            String sWalkSpeed = walkItem.getString("walkSpeed");
            String sWalkSpeedUnit = walkItem.getString("walkSpeedUnit");
            // samplePosition and accessaryId are optional for each item. When they are null, their
            // setters are not called.
            String sSamplePosition = walkItem.isNull("samplePosition") ? null : walkItem.getString("samplePosition");
            String sDeviceId = walkItem.isNull("accessaryId") ? null : walkItem.getString("accessaryId");
            String sPkId = walkItem.getString("devicePKId");
            String sCreateTime = walkItem.getString("deviceCreateTime");
            String sModifyTime = walkItem.getString("deviceModifyTime");
            String sTimeZone = walkItem.getString("deviceTimeZone");
            WalkInfo walkingInfo = new WalkInfo();
            walkingInfo.setStartTime(Util.convertStringDateToGregorianCalendar(sStartTime));
            walkingInfo.setEndTime(Util.convertStringDateToGregorianCalendar(sEndTime));
            walkingInfo.setDistance(Float.valueOf(sDistance));
            walkingInfo.setDistanceUnit(sDistanceUnit);
            walkingInfo.setCalorie(Float.valueOf(sCalorie));
            walkingInfo.setTotalStep(Integer.valueOf(sTotalStep));
            walkingInfo.setRunStep(Integer.valueOf(sRunStep));
            walkingInfo.setWalkStep(Integer.valueOf(sWalkStep));
            walkingInfo.setUpDownStep(Integer.valueOf(sUpDownStep));
            walkingInfo.setSpeed(Float.valueOf(sWalkSpeed));
            walkingInfo.setSpeedUnit(sWalkSpeedUnit);
            if (sSamplePosition != null) {
                walkingInfo.setSamplePosition(Integer.valueOf(sSamplePosition));
            }
            if (sDeviceId != null) {
                walkingInfo.setDeviceId(sDeviceId);
            }
            walkingInfo.setPrimaryKeyId(Long.valueOf(sPkId));
            walkingInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
            walkingInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
            walkingInfo.setTimeZone(sTimeZone);
            walkingInfoList.add(walkingInfo);
        }
        // Walk items get the same create-time ordering as the daily list, and sort type 2 reverses
        // it too, so nested entries run in the same direction as the days.
        Collections.sort(walkingInfoList, new Comparator<WalkInfo>() {
            private final Collator c = Collator.getInstance();

            public int compare(WalkInfo entry1, WalkInfo entry2) {
                return this.c.compare(Util.convertGregorianCalendarToString(entry1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(entry2.getCreateTime(), "yyyyMMddHHmmssSSS"));
            }
        });
        if (sortType == 2) {
            Collections.reverse(walkingInfoList);
        }
        responseInfo.setWalkInfoList(walkingInfoList);
        // The photo and device arrays may be null here when their keys were absent. They are
        // passed on together with the sort type.
        ArrayList<PhotoInfo> photoInfoList = makeLocalWorkOutPhotoInfo(sortType, jaPhotoList);
        responseInfo.setPhotoInfoList(photoInfoList);
        responseInfo.setDeviceInfoList(makeLocalWorkOutDeviceInfo(sortType, jaDeviceList));
        return responseInfo;
    }

    // returns false when the list holds a null entry
    private boolean makeServerWorkOutDeviceInfo(ArrayList<JsonData> body, List<DeviceInfo> deviceInfoList) {
        if (deviceInfoList == null || deviceInfoList.size() <= 0) {
            return true;
        }
        ArrayList<ArrayList<JsonData>> deviceBodyList = new ArrayList();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo == null) {
                return false;
            }
            ArrayList<JsonData> deviceBody = new ArrayList();
            deviceBody.add(new JsonData(0, 0, "accessaryId", deviceInfo.getDeviceId(), null));
            deviceBody.add(new JsonData(0, 0, "deviceAccessaryPKId", deviceInfo.primaryKeyId, null));
            // Timestamps use the millisecond pattern, the same format the reply comparators sort
            // on.
            deviceBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(deviceInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            deviceBody.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(deviceInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
            deviceBody.add(new JsonData(0, 0, "deviceTimeZone", deviceInfo.getTimeZone(), null));
            deviceBodyList.add(deviceBody);
        }
        // The list form of JsonData takes the nested lists as its last argument with a null scalar
        // value, the same shape updateWalkInfo uses for walkingList.
        body.add(new JsonData(1, 0, "accessaryList", null, deviceBodyList));
        return true;
    }

    public void updateWalkInfo(DailyWalkSummaryInfo summaryInfo, UpdateListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(601);
            } else if (summaryInfo == null) {
                listener.onResponse(607);
            } else {
                String requestType = summaryInfo.getRequestType();
                if (isRequestTypeInValid(requestType)) {
                    listener.onResponse(607);
                    return;
                }
                String inputType = summaryInfo.getInputSourceType();
                if (isInputTypeInvalid(inputType)) {
                    listener.onResponse(607);
                    return;
                }
                // Summary fields are appended in a fixed order before the walk list is validated.
                // When a later check fails, the built body is discarded.
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> body = new ArrayList();
                body.add(new JsonData(0, 0, "requestType", requestType, null));
                body.add(new JsonData(0, 0, "inputType", inputType, null));
                body.add(new JsonData(0, 0, "exerciseId", summaryInfo.exerciseId, null));
                body.add(new JsonData(0, 0, "exerciseName", summaryInfo.exerciseName, null));
                body.add(new JsonData(0, 0, "dailyStartTime", Util.convertGregorianCalendarToString(summaryInfo.getStartTime(), "yyyyMMddHHmmssSSS"), null));
                body.add(new JsonData(0, 0, "dailyEndTime", Util.convertGregorianCalendarToString(summaryInfo.getEndTime(), "yyyyMMddHHmmssSSS"), null));
                body.add(new JsonData(0, 0, "dailyTotalStep", summaryInfo.totalStep, null));
                body.add(new JsonData(0, 0, "dailyRunStep", summaryInfo.runStep, null));
                body.add(new JsonData(0, 0, "dailyWalkStep", summaryInfo.walkStep, null));
                body.add(new JsonData(0, 0, "dailyUpDownStep", summaryInfo.upDownStep, null));
                body.add(new JsonData(0, 0, "dailyDuration", summaryInfo.duration, null));
                body.add(new JsonData(0, 0, "dailyDistance", summaryInfo.distance, null));
                body.add(new JsonData(0, 0, "distanceUnit", summaryInfo.getDistanceUnit(), null));
                body.add(new JsonData(0, 0, "dailyCalorie", summaryInfo.calorie, null));
                // comment is left out when null rather than sent as null.
                if (summaryInfo.getComment() != null) {
                    body.add(new JsonData(0, 0, "comment", summaryInfo.getComment(), null));
                }
                body.add(new JsonData(0, 0, "devicePKId", summaryInfo.primaryKeyId, null));
                body.add(new JsonData(0, 0, "appId", summaryInfo.getAppId(), null));
                body.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(summaryInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                body.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(summaryInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                body.add(new JsonData(0, 0, "deviceTimeZone", summaryInfo.getTimeZone(), null));
                List<WalkInfo> walkInfoList = summaryInfo.getWalkInfoList();
                // At least one walk item is required; a summary with no walk entries is rejected
                // with 607.
                if (walkInfoList == null || walkInfoList.size() == 0) {
                    listener.onResponse(607);
                    return;
                }
                ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList();
                for (WalkInfo walkInfo : walkInfoList) {
                    if (walkInfo == null) {
                        listener.onResponse(607);
                        return;
                    }
                    String sRequestType = walkInfo.getRequestType();
                    if (!"I".equals(sRequestType) && !"U".equals(sRequestType)) {
                        listener.onResponse(607);
                        return;
                    }
                    ArrayList<JsonData> subBody = new ArrayList();
                    subBody.add(new JsonData(0, 0, "requestType", sRequestType, null));
                    subBody.add(new JsonData(0, 0, "startTime", Util.convertGregorianCalendarToString(walkInfo.getStartTime(), "yyyyMMddHHmmssSSS"), null));
                    subBody.add(new JsonData(0, 0, "endTime", Util.convertGregorianCalendarToString(walkInfo.getEndTime(), "yyyyMMddHHmmssSSS"), null));
                    subBody.add(new JsonData(0, 0, "distance", walkInfo.distance, null));
                    subBody.add(new JsonData(0, 0, "distanceUnit", walkInfo.getDistanceUnit(), null));
                    subBody.add(new JsonData(0, 0, "calorie", walkInfo.calorie, null));
                    subBody.add(new JsonData(0, 0, "totalStep", walkInfo.totalStep, null));
                    subBody.add(new JsonData(0, 0, "runStep", walkInfo.runStep, null));
                    subBody.add(new JsonData(0, 0, "walkStep", walkInfo.walkStep, null));
                    subBody.add(new JsonData(0, 0, "upDownStep", walkInfo.upDownStep, null));
                    subBody.add(new JsonData(0, 0, "walkSpeed", walkInfo.speed, null));
                    subBody.add(new JsonData(0, 0, "walkSpeedUnit", walkInfo.getSpeedUnit(), null));
                    // samplePosition and accessaryId are sent only when set, matching how the
                    // reply parser treats them as optional.
                    if (walkInfo.samplePosition != null) {
                        subBody.add(new JsonData(0, 0, "samplePosition", walkInfo.samplePosition, null));
                    }
                    if (walkInfo.getDeviceId() != null) {
                        subBody.add(new JsonData(0, 0, "accessaryId", walkInfo.getDeviceId(), null));
                    }
                    subBody.add(new JsonData(0, 0, "devicePKId", walkInfo.primaryKeyId, null));
                    subBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(walkInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                    subBody.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(walkInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                    subBody.add(new JsonData(0, 0, "deviceTimeZone", walkInfo.getTimeZone(), null));
                    subBodyList.add(subBody);
                }
                body.add(new JsonData(1, 0, "walkingList", null, subBodyList));
                // Because && short-circuits, the device list is serialized only for request type
                // I. For other summary types, accessaryList is never added and null device entries
                // are not checked.
                if ("I".equals(requestType) && !makeServerWorkOutDeviceInfo(body, summaryInfo.getDeviceInfoList())) {
                    listener.onResponse(607);
                } else {
                    // The result arrives later through UpdateResponseListener. The raw listener is
                    // passed as well, and no return status is checked here.
                    queryUpdateApi("/platform/workout/setWalkingInfo", header, body, new UpdateResponseListener(listener), listener);
                }
            }
        }
    }
}
