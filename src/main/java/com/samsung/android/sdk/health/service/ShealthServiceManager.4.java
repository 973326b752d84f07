/*
 * Reads fitness and exercise-activity records for a date range from workout server endpoints, and
 * sends one fitness record with its per-set entries back. Each public method first checks its
 * listener, context and arguments, and on failure reports an integer code through the listener and
 * returns early. Otherwise it builds a header map and a list of JsonData body entries and hands
 * them to a request helper together with an IOnResponseListener. The read callbacks parse the JSON
 * reply into summary objects, order them by device creation time, optionally reverse that order,
 * and map each kind of parsing failure to its own code. The write routes its callbacks through
 * UpdateResponseListener, which reduces the outcome to a single code.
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
     * Checked before any request is built: when null, each of the three public methods reports 601
     * to its listener and returns without contacting the server.
     */
    private Context mContext;

    /**
     * Callback for requestExerciseActivityInfo; the list is null on every non-success code and
     * also on code 1 when no records came back, so implementations must handle a null list.
     */
    public interface ExerciseActivityInfoRequestListener {
        void onResponse(final int resultCode,
                ArrayList<ExerciseActivitySummaryInfo> mExerciseActivitySummaryInfoList);
    }

    /**
     * Callback for requestFitnessInfo with the same contract: a null list comes with every failure
     * code, and also with a code-1 reply that is null, "{}", or has an empty fitnessPeriodList.
     */
    public interface FitnessInfoRequestListener {
        void onResponse(final int mResultCode,
                ArrayList<FitnessExerciseSummaryInfo> mFitnessExerciseSummaryInfoList);
    }

    /**
     * Single-code callback used by updateFitnessInfo, both for its early validation failures and
     * for the server outcome.
     */
    public interface UpdateListener {
        void onResponse(final int resultCode);
    }

    /**
     * Adapts the network callback interface to UpdateListener for writes. It reduces the three
     * outcomes to one code each: 1 after a received reply, 605 on cancellation, and the HTTP
     * response code on failure, or 600 when no exception object is present.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        UpdateListener listener;
        UpdateResponseListener(UpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object ReRequest) {
            // exceptionReceived is given the exception, tag and re-request object before the
            // caller sees any code.
            exceptionReceived(ex, tag, ReRequest);
            listener.onResponse(Util.isNull(ex) ? 600
                    : ex.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestId, int privateId, Object tag, Object ReRequest) {
            // Cancellation reports 605 without calling the shared error handling.
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
            // The response is passed to successReceived but not parsed here; any received reply
            // counts as success with code 1, whatever its content.
            successReceived(response, tag);
            listener.onResponse(1);
        }
    }

    /**
     * Validation runs in this order: a null listener returns silently, since there is nobody to
     * notify; a null context gives 601; a bad sort type gives 607. The parsed list reaches the
     * listener through the callback built below. Results 1, 2 and 3 from queryRequestApi are
     * reported directly after the call.
     */
    public void requestFitnessInfo(final int sortType, GregorianCalendar startDate,
                                   GregorianCalendar endDate, final FitnessInfoRequestListener listener) {
        if(listener == null)
            return;
        if(mContext == null)
        {
            listener.onResponse(601, null);
            return;
        }

        if (isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
            return;
        }

        // Each path through this callback invokes the listener once, and only the success path can
        // carry a non-null list.
        IOnResponseListener responselistener = new IOnResponseListener() {

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object ReRequest) {
                exceptionReceived(ex, tag, ReRequest);

                // A missing exception object yields 600; otherwise the HTTP status code from the
                // exception, for example 500, is passed through unchanged.
                listener.onResponse(Util.isNull(ex) ? 600
                        : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object ReRequest) {
                listener.onResponse(605, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
                // A null reply or the literal text "{}" counts as a successful reply with no data
                // and is reported as code 1 with a null list.
                if (null != response && !"{}".equals(response)) {
                    try {
                        String receivedData = (String) response;
                        Log.info("ShealthServiceManager", receivedData);
                        JSONObject jsonObj = new JSONObject(receivedData);
                        // getJSONArray throws JSONException when fitnessPeriodList is missing or
                        // not an array, and the catch below reports that as 603.
                        JSONArray jsonArr = jsonObj.getJSONArray("fitnessPeriodList");
                        ArrayList<FitnessExerciseSummaryInfo> responseInfoList = null;
                        FitnessExerciseSummaryInfo responseInfo;
                        int jsonArrCount = jsonArr.length();
                        // An empty array leaves responseInfoList null, so the listener receives
                        // the same (1, null) as for an empty reply.
                        if (jsonArrCount > 0) {
                            responseInfoList = new ArrayList<FitnessExerciseSummaryInfo>();

                            for (int index = 0; index < jsonArrCount; index++) {
                                JSONObject singleJsonObj = jsonArr.getJSONObject(index);

                                // A malformed entry aborts the whole reply: its exception leaves
                                // this loop and no partial list is delivered.
                                responseInfo = makeFitnessPeriodInfo(sortType, singleJsonObj);

                                responseInfoList.add(responseInfo);
                            }

                            // Orders records by device creation time, formatting each time as a
                            // fixed-width yyyyMMddHHmmssSSS digit string so that string order
                            // follows time order. For example, 20140301093000000 sorts before
                            // 20140301101500000.
                            Comparator<FitnessExerciseSummaryInfo> compare = new Comparator<FitnessExerciseSummaryInfo>() {
                                private final Collator collator = Collator.getInstance();

                                @Override
                                public int compare(FitnessExerciseSummaryInfo object1,
                                                   FitnessExerciseSummaryInfo object2) {
                                    return collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(),
                                            "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2.getCreateTime(),
                                            "yyyyMMddHHmmssSSS"));

                                }
                            };

                            Collections.sort(responseInfoList, compare);


                            // Sort type 2 turns the ascending order into newest first; any other
                            // type that passed isSortTypeInValid keeps oldest first.
                            if (sortType == 2) {
                                Collections.reverse(responseInfoList);
                            }
                        }

                        listener.onResponse(1, responseInfoList);

                    } catch (JSONException e) {
                        // Malformed JSON, or a missing required key in the reply or in any entry,
                        // lands here as 603.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(603, null);
                    } catch (ParseException e) {
                        // A ParseException thrown while makeFitnessPeriodInfo builds an entry is
                        // reported as 604.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(604, null);
                    } catch(NumberFormatException e) {
                        // Numeric fields such as itemCount, duration or calorie that
                        // Integer.valueOf or Float.valueOf cannot read end here as 606.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(606, null);
                    } catch (Exception e) {
                        // Any other failure is reported as 600, including a ClassCastException
                        // when the response object is not a String.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(600, null);
                    }
                } else {
                    listener.onResponse(1, null);
                }
            }
        };

        // Only the date range goes in the body; sortType is not sent and is applied locally once
        // the reply arrives.
        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();

        body.add(new JsonData(0, 0, "startDate",
                Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate",
                Util.convertGregorianCalendarToString(endDate), null));

        // Results 1, 2 and 3 are turned into 603, 602 and 607 respectively and reported at once;
        // any other value reports nothing here.
        int result = queryRequestApi("/platform/workout/getFitnessInfo", header, body, responselistener);
        if(result == 1)
            listener.onResponse(603, null);
        else if(result == 2) {
            listener.onResponse(602, null);
        } else if(result == 3) {
            listener.onResponse(607, null);
        }
    }

    /**
     * Converts one fitnessPeriodList entry into a FitnessExerciseSummaryInfo, including its nested
     * set, photo and device lists. Keys read with getString are required and throw JSONException
     * when absent. Only comment, photoList, accessaryList and the per-set resistance, position,
     * laterality, grip and movement keys are optional.
     */
    private FitnessExerciseSummaryInfo makeFitnessPeriodInfo(int mSortType, JSONObject jsonObj) throws JSONException, ParseException {
        String sItemCount = jsonObj.getString("itemCount");
        String sInputType = jsonObj.getString("inputType");
        String sExerciseId = jsonObj.getString("exerciseId");
        String sExerciseName = jsonObj.getString("exerciseName");
        String sExerciseType = jsonObj.getString("exerciseTypeCode");
        String sStartTime = jsonObj.getString("startTime");
        String sEndTime = jsonObj.getString("endTime");
        String sDuration = jsonObj.getString("duration");
        String sTotalRepetitionCount = jsonObj.getString("totalRepetitionCount");
        String sCalorie = jsonObj.getString("calorie");
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the comment unset.
        String sComment = jsonObj.isNull("comment") ? null : jsonObj.getString("comment");
        String sAppId = jsonObj.getString("appId");
        String sCreateTime = jsonObj.getString("deviceCreateTime");
        String sModifyTime = jsonObj.getString("deviceModifyTime");
        String sTimeZone = jsonObj.getString("deviceTimeZone");

        // Unlike photos and devices, fitnessList is required; a missing key fails the whole reply.
        JSONArray fitnessJSONArray = jsonObj.getJSONArray("fitnessList");
        // This array and the device array below may be null here, and they are passed on as such
        // to the helpers at the end.
        JSONArray photoJSONArray = jsonObj.isNull("photoList") ? null : jsonObj
                .getJSONArray("photoList");
        JSONArray deviceJSONArray = jsonObj.isNull("accessaryList") ? null : jsonObj
                .getJSONArray("accessaryList");

        FitnessExerciseSummaryInfo responseInfo = new FitnessExerciseSummaryInfo();

        // Summary info start
        /* common start */
        responseInfo.setItemCount(Integer.valueOf(sItemCount));
        responseInfo.setInputSourceType(sInputType);

        // Integer.valueOf throws NumberFormatException on text such as "12.5" or an empty string,
        // and that propagates to the caller's 606 branch.
        responseInfo.setExerciseId(Integer.valueOf(sExerciseId));
        responseInfo.setExerciseName(sExerciseName);
        responseInfo.setExerciseType(sExerciseType);
        // Date strings go through the shared converter; a ParseException is not handled in this
        // method.
        responseInfo.setStartTime(Util.convertStringDateToGregorianCalendar(sStartTime));
        responseInfo.setEndTime(Util.convertStringDateToGregorianCalendar(sEndTime));
        responseInfo.setDuration(Integer.valueOf(sDuration));
        responseInfo.setTotalRepetitionCount(Integer.valueOf(sTotalRepetitionCount));
        // Calorie is read with Float.valueOf, so a fractional value like "152.7" is accepted here,
        // although the integer fields would reject it.
        responseInfo.setCalorie(Float.valueOf(sCalorie));
        if (null != sComment) {
            responseInfo.setComment(sComment);
        }

        // The caller's comparator orders records by this creation time.
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
        responseInfo.setTimeZone(sTimeZone);
        responseInfo.setAppId(sAppId);

        // Each element of fitnessList becomes one StrengthFitness, following the same required and
        // optional key rules as the parent record.
        ArrayList<StrengthFitness> fitnessList = new ArrayList<StrengthFitness>();

        for (int fitnessIndex = 0; fitnessIndex < fitnessJSONArray.length(); fitnessIndex++) {
            JSONObject jsonObject = fitnessJSONArray.getJSONObject(fitnessIndex);

            String sRepetitionCount = jsonObject.getString("repetitionCount");
            String sResistance = jsonObject.isNull("resistance") ? null : jsonObject
                    .getString("resistance");
            String sPosition = jsonObject.isNull("position") ? null : jsonObject
                    .getString("position");
            String sLaterality = jsonObject.isNull("laterality") ? null : jsonObject
                    .getString("laterality");
            String sGrip = jsonObject.isNull("grip") ? null : jsonObject.getString("grip");
            String sMovement = jsonObject.isNull("movement") ? null : jsonObject
                    .getString("movement");
            String sCreateTimeLocal = jsonObject.getString("deviceCreateTime");
            String sModifyTimeLocal = jsonObject.getString("deviceModifyTime");
            String sTimeZoneLocal = jsonObject.getString("deviceTimeZone");

            StrengthFitness fitnessInfo = new StrengthFitness();
            fitnessInfo.setRepetitionCount(Integer.valueOf(sRepetitionCount));
            // Resistance is optional, but when present it must still parse as an integer.
            if (null != sResistance) {
                fitnessInfo.setResistance(Integer.valueOf(sResistance));
            }
            if (null != sPosition) {
                fitnessInfo.setPosition(sPosition);
            }
            if (null != sLaterality) {
                fitnessInfo.setLaterality(sLaterality);
            }
            if (null != sGrip) {
                fitnessInfo.setGrip(sGrip);
            }
            if (null != sMovement) {
                fitnessInfo.setMovement(sMovement);
            }
            // Each set keeps its own timestamps and time zone, separate from those of the parent
            // record.
            fitnessInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTimeLocal));
            fitnessInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTimeLocal));
            fitnessInfo.setTimeZone(sTimeZoneLocal);

            fitnessList.add(fitnessInfo);
        }

        /* common end */

        // fitness info sorting start

        Comparator<StrengthFitness> compare = new Comparator<StrengthFitness>() {
            private final Collator collator = Collator.getInstance();

            @Override
            public int compare(StrengthFitness object1, StrengthFitness object2) {
                return collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(),
                        "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2
                        .getCreateTime(), "yyyyMMddHHmmssSSS"));

            }
        };

        // Sets are ordered with the same creation-time comparison as the parent records and
        // reversed below for sort type 2, so the nested list and the top-level list share one
        // direction.
        Collections.sort(fitnessList, compare);

        if (mSortType == 2) {
            Collections.reverse(fitnessList);
        }

        // fitness info sorting end

        responseInfo.setFitnessList(fitnessList);

        // photoInfo start
        ArrayList<PhotoInfo> photoInfoList = makeLocalWorkOutPhotoInfo(mSortType, photoJSONArray);

        responseInfo.setPhotoInfoList(photoInfoList);
        // photoInfo end

        // deviceInfo start
        ArrayList<DeviceInfo> deviceInfoList = makeLocalWorkOutDeviceInfo(mSortType, deviceJSONArray);

        responseInfo.setDeviceInfoList(deviceInfoList);
        // deviceInfo end

        return responseInfo;
    }

    /**
     * Every check runs before anything is sent. Each failing check reports 607, or 601 for a null
     * context, and returns. The server is contacted only when the record, its request type, its
     * input type and every set pass, and, for request type I, the device list as well.
     */
    public void updateFitnessInfo(FitnessExerciseSummaryInfo summaryInfo, final UpdateListener listener) {
        if(listener == null)
            return;
        if(mContext == null) {
            listener.onResponse(601);
            return;
        }

        if(summaryInfo == null) {
            listener.onResponse(607);
            return;
        }

        // The record's request type is validated first; the same check is applied to each set's
        // request type below.
        String sRequestType = summaryInfo.getRequestType();
        if(isRequestTypeInValid(sRequestType)) {
            listener.onResponse(607);
            return;
        }

        String sInputType = summaryInfo.getInputSourceType();

        if(isInputTypeInvalid(sInputType)) {
            listener.onResponse(607);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();

        // getting item start
        body.add(new JsonData(0, 0, "requestType", sRequestType,
                null));
        body.add(new JsonData(0, 0, "inputType", sInputType,
                null));
        // exerciseId, duration, totalRepetitionCount, calorie and devicePKId are read straight
        // from fields rather than through getters and are handed to JsonData as they are.
        body.add(new JsonData(0, 0, "exerciseId",
                summaryInfo.exerciseId, null));
        body.add(new JsonData(0, 0, "exerciseName",
                summaryInfo.getExerciseName(), null));
        // Times use the same yyyyMMddHHmmssSSS pattern the read callbacks compare on; for example,
        // 1 March 2014 09:30 becomes 20140301093000000.
        body.add(new JsonData(0, 0, "startTime",
                Util.convertGregorianCalendarToString(summaryInfo.getStartTime(),
                        "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "endTime",
                Util.convertGregorianCalendarToString(summaryInfo.getEndTime(),
                        "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "duration",
                summaryInfo.duration, null));
        body.add(new JsonData(0, 0, "totalRepetitionCount",
                summaryInfo.totalRepetitionCount, null));
        body.add(new JsonData(0, 0, "calorie",
                summaryInfo.calorie, null));
        // A null comment is left out of the body rather than sent as an empty value.
        if (null != summaryInfo.getComment()) {
            body.add(new JsonData(0, 0, "comment",
                    summaryInfo.getComment(), null));
        }

        body.add(new JsonData(0, 0, "devicePKId",
                summaryInfo.primaryKeyId, null));
        body.add(new JsonData(0, 0, "appId",
                summaryInfo.getAppId(), null));
        body.add(new JsonData(0, 0,
                "deviceCreateTime", Util.convertGregorianCalendarToString(summaryInfo
                .getCreateTime(), "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0,
                "deviceModifyTime", Util.convertGregorianCalendarToString(summaryInfo.getUpdateTime(),
                "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceTimeZone",
                summaryInfo.getTimeZone(), null));

        List<StrengthFitness> fitnessInfoList = summaryInfo.getFitnessList();
        // A record must carry at least one set: a null or empty fitness list is rejected with 607,
        // even though the header fields above were already built.
        if (fitnessInfoList == null || fitnessInfoList.size() == 0) {
            listener.onResponse(607);
            return;
        }
        ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();

        ArrayList<JsonData> subBody;

        // Validation and serialisation happen in one pass. A null set or an invalid set request
        // type at any position discards everything built so far and reports 607.
        for (StrengthFitness fitnessInfo : fitnessInfoList) {
            if (fitnessInfo == null) {
                listener.onResponse(607);
                return;
            }
            String sRequestTypeLocal = fitnessInfo.getRequestType();
            if (isRequestTypeInValid(sRequestTypeLocal)) {
                listener.onResponse(607);
                return;
            }

            subBody = new ArrayList<JsonData>();

            subBody.add(new JsonData(0, 0, "requestType",
                    sRequestTypeLocal, null));
            subBody.add(new JsonData(0, 0,
                    "repetitionCount", fitnessInfo.repetitionCount, null));
            // Optional set fields are added only when non-null, so those keys are left out of the
            // sub-body instead of being sent as nulls.
            if (null != fitnessInfo.resistance) {
                subBody.add(new JsonData(0, 0, "resistance",
                        Integer.valueOf(fitnessInfo.getResistance()), null));
            }
            if (null != fitnessInfo.getPosition()) {
                subBody.add(new JsonData(0, 0, "position",
                        fitnessInfo.getPosition(), null));
            }
            if (null != fitnessInfo.getLaterality()) {
                subBody.add(new JsonData(0, 0, "laterality",
                        fitnessInfo.getLaterality(), null));
            }
            if (null != fitnessInfo.getGrip()) {
                subBody.add(new JsonData(0, 0, "grip",
                        fitnessInfo.getGrip(), null));
            }
            if (null != fitnessInfo.getMovement()) {
                subBody.add(new JsonData(0, 0, "movement",
                        fitnessInfo.getMovement(), null));
            }

            subBody.add(new JsonData(0, 0, "devicePKId",
                    fitnessInfo.primaryKeyId, null));
            subBody.add(new JsonData(0, 0,
                    "deviceCreateTime", Util.convertGregorianCalendarToString(fitnessInfo.getCreateTime(),
                    "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0,
                    "deviceModifyTime", Util.convertGregorianCalendarToString(fitnessInfo.getUpdateTime(),
                    "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceTimeZone",
                    fitnessInfo.getTimeZone(), null));

            // Each set becomes its own JsonData list, and the lists together become the single
            // fitnessList entry below.
            subBodyList.add(subBody);
        }

        // data type 1 marks an array of sub bodies
        body.add(new JsonData(1, 0, "fitnessList", null, subBodyList));

        // device info is only sent when a new record is added
        if ("I".equals(sRequestType)) {
            List<DeviceInfo> deviceInfoList = summaryInfo.getDeviceInfoList();

            // makeServerWorkOutDeviceInfo is handed the body together with the device list; a
            // false return abandons the request with 607.
            if (!makeServerWorkOutDeviceInfo(body, deviceInfoList)) {
                listener.onResponse(607);
                return;
            }
        }

        // The wrapper maps the server outcome to one code; the raw listener is passed as well.
        queryUpdateApi("/platform/workout/setFitnessInfo", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * Follows the same validation, request, sorting and error-code steps as requestFitnessInfo,
     * but reads the activityPeriodList key from the getExerciseActivity endpoint.
     */
    public void requestExerciseActivityInfo(final int sortType, GregorianCalendar startDate,
                                            GregorianCalendar endDate,
                                            final ExerciseActivityInfoRequestListener listener) {
        if(listener == null)
            return;
        if(mContext == null)
        {
            listener.onResponse(601, null);
            return;
        }

        if (isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
            return;
        }

        IOnResponseListener responselistener = new IOnResponseListener() {

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object ReRequest) {
                exceptionReceived(ex, tag, ReRequest);

                listener.onResponse(Util.isNull(ex) ? 600
                        : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object ReRequest) {
                listener.onResponse(605, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
                // The same empty-reply rule applies: null or "{}" yields (1, null).
                if (response != null && !"{}".equals(response)) {
                    try {
                        String receivedData = (String) response;
                        Log.info("ShealthServiceManager", receivedData);
                        JSONObject jsonObj = new JSONObject(receivedData);
                        // A missing activityPeriodList key throws JSONException and ends as 603.
                        JSONArray jsonArr = jsonObj.getJSONArray("activityPeriodList");
                        ArrayList<ExerciseActivitySummaryInfo> responseInfoList = null;
                        ExerciseActivitySummaryInfo responseInfo;
                        int jsonArrCount = jsonArr.length();
                        if (jsonArrCount > 0) {
                            responseInfoList = new ArrayList<ExerciseActivitySummaryInfo>();

                            for (int index = 0; index < jsonArrCount; index++) {
                                JSONObject singleJsonObj = jsonArr.getJSONObject(index);

                                // makeActivityPeriodInfo builds each entry; any exception it
                                // throws ends the loop and is mapped to a code by the catch
                                // blocks.
                                responseInfo = makeActivityPeriodInfo(sortType, singleJsonObj);

                                responseInfoList.add(responseInfo);
                            }

                            // The same creation-time ordering as the fitness read: equal-length
                            // yyyyMMddHHmmssSSS digit strings compare in time order.
                            Comparator<ExerciseActivitySummaryInfo> compare = new Comparator<ExerciseActivitySummaryInfo>() {
                                private final Collator collator = Collator.getInstance();

                                @Override
                                public int compare(ExerciseActivitySummaryInfo object1,
                                                   ExerciseActivitySummaryInfo object2) {
                                    return collator.compare(Util.convertGregorianCalendarToString(object1
                                            .getCreateTime(), "yyyyMMddHHmmssSSS"), Util
                                            .convertGregorianCalendarToString(object2.getCreateTime(),
                                                    "yyyyMMddHHmmssSSS"));

                                }
                            };

                            Collections.sort(responseInfoList, compare);


                            // Reversing for sort type 2 gives newest first.
                            if (sortType == 2) {
                                Collections.reverse(responseInfoList);
                            }
                        }

                        // A null list here means the array was empty.
                        listener.onResponse(1, responseInfoList);

                    } catch (JSONException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(603, null);
                    } catch (ParseException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(604, null);
                    } catch(NumberFormatException e) {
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

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();

        body.add(new JsonData(0, 0, "startDate",
                Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate",
                Util.convertGregorianCalendarToString(endDate), null));

        // Results map as for the fitness read: 1 becomes 603, 2 becomes 602, 3 becomes 607, and
        // any other value reports nothing here.
        int result = queryRequestApi("/platform/workout/getExerciseActivity", header, body, responselistener);
        if(result == 1)
            listener.onResponse(603, null);
        else if(result == 2) {
            listener.onResponse(602, null);
        } else if(result == 3) {
            listener.onResponse(607, null);
        }
    }
}
