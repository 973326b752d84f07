/*
 * Fetches and updates blood pressure and BMI readings through a remote bio-data API, converting
 * between JSON and the bio-info entities defined here. Each request method checks its listener,
 * mContext, sort type and dates, builds a header with makeQueryHeader and a body of JsonData
 * entries, and passes both to queryRequestApi with an anonymous IOnResponseListener. That callback
 * parses the reply, builds entities with makeBloodPressureInfo or makeBodyMassIndexInfo, sorts
 * them by creation time and reports through the caller's listener. Each update method validates an
 * entity, adds its fields to a body and sends it with queryUpdateApi, where UpdateResponseListener
 * reduces the network outcome to a single int. Results are 1 on success or a numeric code
 * otherwise, and a null listener makes every public method return without doing anything.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the context shared by all four public operations, plus the entity and listener types those
 * operations use.
 */
public class ShealthServiceManager {
    /**
     * Every public method replies 601 and stops while this is null, before it checks any of its
     * other arguments.
     */
    private Context mContext;

    /**
     * A bio-info entity that contains blood pressure information.
     * <p>
     * To retrieve blood pressure information, use {@link BloodPressureInfoRequestListener#onResponse}. <br>
     */
    public static class BloodPressureInfo extends BaseBioInfo {
        /**
         * Fields are boxed so that null marks a value that was never set. The getters turn null
         * into 0, while updateBloodPressureInfo reads these fields directly and leaves any null
         * one out of the request body.
         */
        protected Integer diastolic;
        protected Float mean;
        protected Long pulse;
        protected Integer systolic;

        /**
         * Gets the systolic value.
         * 
         * @return The systolic value or 0 if not set.
         */
        public int getSystolic() {
            // Returns 0 when Util.isNull reports the field empty, so through this getter an unset
            // systolic value looks the same as a stored 0.
            return Util.isNull(systolic) ? 0 : systolic;
        }

        /**
         * Sets the systolic value.
         * 
         * @param systolic
         *            The systolic value.
         */
        public void setSystolic(int systolic) {
            // Autoboxing stores the value, so after this call the field counts as set and
            // updateBloodPressureInfo sends it, even when it is 0.
            this.systolic = systolic;
        }

        /**
         * Gets the diastolic value.
         * 
         * @return The diastolic value or 0 if not set.
         */
        public int getDiastolic() {
            return Util.isNull(diastolic) ? 0 : diastolic;
        }

        /**
         * Sets the diastolic value.
         * 
         * @param diastolic
         *            The diastolic value.
         */
        public void setDiastolic(int diastolic) {
            this.diastolic = diastolic;
        }

        /**
         * Gets the mean value.
         * 
         * @return The mean value or 0 if not set.
         */
        public float getMean() {
            // As with the other getters, an unset mean reads as 0, while a response that carries a
            // mean is parsed with Float.valueOf and keeps its fraction.
            return Util.isNull(mean) ? 0 : mean;
        }

        /**
         * Sets the mean value.
         * 
         * @param mean
         *            The mean value.
         */
        public void setMean(float mean) {
            this.mean = mean;
        }

        /**
         * Gets the pulse value.
         * 
         * @return The pulse value or 0 if not set.
         */
        public long getPulse() {
            return Util.isNull(pulse) ? 0 : pulse;
        }

        /**
         * Sets the pulse value.
         * 
         * @param pulse
         *            The pulse value.
         */
        public void setPulse(long pulse) {
            this.pulse = pulse;
        }
    }

    /**
     * The callback is invoked when the blood pressure information is retrieved. <br>
     * Retrieve the {@link BloodPressureInfoList} of the blood pressure information data from the response.
     * 
     * @see #requestBloodPressureInfo(int,GregorianCalendar,GregorianCalendar,BloodPressureInfoRequestListener)
     */ 
    public static interface BloodPressureInfoRequestListener {
        /**
         * @param result
         *            1 on success, otherwise an error code or the HTTP response code of a network error.
         * @param bloodPressureInfoList
         *            The blood pressure information data retrieved, or null if there is none. The data set can be
         *            one piece or multiple pieces for the period that has been set.
         */
        public void onResponse(int result, BloodPressureInfoList bloodPressureInfoList);
    }

    /**
     * A Bio-Info entity that contains BMI information.
     * <p>
     * To retrieve BMI information, use {@link BodyMassIndexInfoRequestListener#onResponse}. <br>
     */
    public static class BodyMassIndexInfo extends BaseBioInfo {
        /**
         * Boxed like the blood pressure fields; the getter maps an empty field to 0, but
         * updateBodyMassIndexInfo sends this field as it is rather than through the getter.
         */
        protected Float bodyMassIndex;

        /**
         * Gets the BMI (body mass index) value.
         * 
         * @return The BMI value or 0 if not set.
         */
        public float getBodyMassIndex() {
            return Util.isNull(bodyMassIndex) ? 0 : bodyMassIndex;
        }

        /**
         * Sets the BMI value.
         * 
         * @param bodyMassIndex
         *            The BMI value.
         */
        public void setBodyMassIndex(float bodyMassIndex) {
            this.bodyMassIndex = bodyMassIndex;
        }
    }

    /**
     * The callback is invoked when the BMI (body mass index) information is retrieved.
     * <p>
     * Retrieve the {@link BodyMassIndexInfoList} of the BMI information data from the response.
     * </p>
     * 
     * @see #requestBodyMassIndexInfo(int,GregorianCalendar,GregorianCalendar,BodyMassIndexInfoRequestListener)
     */
    public static interface BodyMassIndexInfoRequestListener {
        /**
         * @param result
         *            1 on success, otherwise an error code or the HTTP response code of a network error.
         * @param bodyMassIndexInfoList
         *            The BMI information data retrieved, or null if there is none. The data set can be one piece or
         *            multiple pieces for the period that has been set.
         */
        public void onResponse(int result, BodyMassIndexInfoList bodyMassIndexInfoList);
    }

    /**
     * The update listener for the {@code update} methods.
     * 
     * <p>
     * The listener provides information about whether the method has successfully updated the bio-info data.
     * </p>
     * 
     * @see #updateBloodPressureInfo(BloodPressureInfo,UpdateListener)
     * @see #updateBodyMassIndexInfo(BodyMassIndexInfo,UpdateListener)
     */
    public static interface UpdateListener {
        /**
         * @param result
         *            1 on success, otherwise an error code or the HTTP response code of a network error.
         */
        public void onResponse(int result);
    }

    /**
     * Adapts a network callback to an UpdateListener by reducing each outcome to one int: 1 for a
     * received response, 605 for cancellation, and the exception's HTTP code or 600 for a failure.
     * It is a non-static inner class because it calls the manager's exceptionReceived and
     * successReceived.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        UpdateListener listener;

        UpdateResponseListener(UpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
            // The manager's own handling runs before the caller is told, so if exceptionReceived
            // throws, the listener is not called.
            exceptionReceived(ex, tag, reRequest);
            // 600: unknown error when no exception details are available
            listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
            // 605: request cancelled
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
            // The response body is not inspected here; any received response counts as success
            // once successReceived returns.
            successReceived(response, tag);
            listener.onResponse(1);
        }
    }

    /**
     * Requests blood pressure information data.
     * 
     * <p>
     * The listener provides information on the blood pressure information data based on the period specified in the
     * parameters.
     * </p>
     * <p>
     * The data set is represented by the {@link BloodPressureInfoList} class and the retrieved data is represented by
     * the {@link BloodPressureInfo} class.
     * </p> 
     * @param sortType
     *            The sort type of the blood pressure information data. The data is sorted by creation time,
     *            in descending order for sort type 2 and in ascending order otherwise.
     * @param startDate
     *            The start date of the period.
     * @param endDate
     * 			  The end date of the period.
     * @param listener
     *            The listener to notify when the request for blood pressure information data has been finished.
     */
    public void requestBloodPressureInfo(final int sortType, final GregorianCalendar startDate,
            final GregorianCalendar endDate, final BloodPressureInfoRequestListener listener) {
        // There is nobody to report to, so the call does nothing at all, not even the context
        // check.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(601, null);
            return;
        }

        // Checks run in the order context, sort type, dates, and the first failing check decides
        // the code, so a null context combined with a bad sort type gives 601.
        if (isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
            return;
        }

        if (startDate == null || endDate == null) {
            listener.onResponse(607, null);
            return;
        }

        // Built before the request is sent. It captures sortType and listener, which is why those
        // parameters are final.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateId, Object receivedData, Object tag) {
                // A null body or the literal text {} counts as success with no data, so the
                // listener gets (1, null) and nothing is parsed.
                if (receivedData == null || "{}".equals(receivedData)) {
                    listener.onResponse(1, null);
                    return;
                }

                try {
                    // A body that is not a String fails this cast with ClassCastException, which
                    // only the generic catch handles, giving 600.
                    String receivedDataStr = (String) receivedData;
                    Log.info("ShealthServiceManager", receivedDataStr);

                    JSONObject jsonObj = new JSONObject(receivedDataStr);
                    String itemCount;
                    ArrayList<BloodPressureInfo> responseInfoList = null;
                    // A response without an item count holds a single entry
                    if (jsonObj.isNull("itemCount")) {
                        itemCount = "1";
                        BloodPressureInfo responseInfo = makeBloodPressureInfo(jsonObj);

                        responseInfoList = new ArrayList<BloodPressureInfo>();
                        responseInfoList.add(responseInfo);
                    } else {
                        itemCount = jsonObj.getString("itemCount");

                        // With itemCount "0" the list stays null and bloodPressureList is never
                        // read, so a response of {"itemCount":"0"} needs no array.
                        if (!"0".equals(itemCount)) {
                            responseInfoList = new ArrayList<BloodPressureInfo>();

                            JSONArray jsonArray = jsonObj
                                    .getJSONArray("bloodPressureList");
                            int jsonArrayLength = jsonArray.length();
                            // An entry that is missing a required key aborts the whole response
                            // through JSONException, so the caller gets 603 and never a partial
                            // list.
                            for (int i = 0; i < jsonArrayLength; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                BloodPressureInfo responseInfo = makeBloodPressureInfo(jsonObject);

                                responseInfoList.add(responseInfo);
                            }

                            // Orders entries by creation time rendered as fixed-width
                            // yyyyMMddHHmmssSSS digit strings, so comparing the text with the
                            // default-locale Collator puts older entries first. Every entry
                            // therefore needs a create time that the conversion accepts.
                            final Comparator<BloodPressureInfo> comparator = new Comparator<BloodPressureInfo>() {
                                private final Collator collator = Collator.getInstance();

                                @Override
                                public int compare(BloodPressureInfo leftData, BloodPressureInfo rightData) {
                                    return collator.compare(Util.convertGregorianCalendarToString(
                                            leftData.getCreateTime(), "yyyyMMddHHmmssSSS"), Util
                                            .convertGregorianCalendarToString(rightData.getCreateTime(),
                                                    "yyyyMMddHHmmssSSS"));
                                }
                            };

                            // Collections.sort is stable, so in ascending mode entries with equal
                            // creation times keep the order the server sent them in.
                            Collections.sort(responseInfoList, comparator);

                            // Sort type 2 means descending order
                            if (sortType == 2) {
                                // Reversing the ascending result puts the newest entries first:
                                // entries created at times A before B before C go from A,B,C to
                                // C,B,A. The reversal also flips the order of entries whose
                                // creation times are equal.
                                Collections.reverse(responseInfoList);
                            }
                        }
                    }

                    BloodPressureInfoList bloodPressureInfoList = null;
                    // The count comes from the server's itemCount string, not from the array
                    // length: for {"itemCount":"3",...} the list reports 3. A non-numeric count
                    // such as "x" raises NumberFormatException here, which is reported as 606.
                    if (!"0".equals(itemCount)) {
                        bloodPressureInfoList = new BloodPressureInfoList();
                        bloodPressureInfoList.setItemCount(Integer.valueOf(itemCount));
                        bloodPressureInfoList.setBloodPressureInfoList(responseInfoList);
                    }

                    // Reached only when parsing succeeds; the result is 1 with either a filled
                    // list or null for a zero count.
                    listener.onResponse(1, bloodPressureInfoList);
                } catch (JSONException e) {
                    // Each exception kind maps to its own code: malformed or missing JSON gives
                    // 603, date parsing 604, bad numbers 606 and anything else 600.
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
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
                // Follows the same rule as UpdateResponseListener: the manager's handling runs
                // first, then the listener gets the exception's HTTP code, or 600 when there is no
                // exception, with no data.
                exceptionReceived(ex, tag, reRequest);
                listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                listener.onResponse(605, null);
            }
        };

        // The body carries only the period, so sortType is applied locally and never sent. The
        // dates use the one-argument convertGregorianCalendarToString overload rather than the
        // explicit yyyyMMddHHmmssSSS pattern used for entry fields.
        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> jsonBody = new ArrayList<JsonData>();
        jsonBody.add(new JsonData(0,
                0, "startDate", Util
                        .convertGregorianCalendarToString(startDate), null));
        jsonBody.add(new JsonData(0,
                0, "endDate", Util
                        .convertGregorianCalendarToString(endDate), null));

        // Only return values 1, 2 and 3 produce an immediate reply here (603, 602 and 607). Any
        // other value sends nothing from this method and leaves the outcome to responselistener.
        int requestCode = queryRequestApi("/platform/bio/getBloodPressure", header, jsonBody,
                responselistener);
        // Map request failures to result codes
        if (requestCode == 1) {
            listener.onResponse(603, null);
        } else if (requestCode == 2) {
            listener.onResponse(602, null);
        } else if (requestCode == 3) {
            listener.onResponse(607, null);
        }

    }

    /**
     * Builds one entity from one JSON entry. sampleTime, deviceCreateDate, deviceModifyDate,
     * deviceTimeZone, appId and inputType are required and throw JSONException when absent.
     * systolic, diastolic, mean, pulse, comment and accId are optional: each is read only when not
     * null, so a missing one leaves its field unset.
     */
    private BloodPressureInfo makeBloodPressureInfo(JSONObject jsonObj) throws JSONException, ParseException {
        String sampleTime = jsonObj.getString("sampleTime");
        String systolic = (jsonObj.isNull("systolic")) ? null : jsonObj
                .getString("systolic");
        String diastolic = (jsonObj.isNull("diastolic")) ? null : jsonObj
                .getString("diastolic");
        String mean = (jsonObj.isNull("mean")) ? null : jsonObj
                .getString("mean");
        String pulse = (jsonObj.isNull("pulse")) ? null : jsonObj
                .getString("pulse");
        String comment = (jsonObj.isNull("comment")) ? null : jsonObj
                .getString("comment");
        String createDate = jsonObj.getString("deviceCreateDate");
        String modifyDate = jsonObj.getString("deviceModifyDate");
        String timeZone = jsonObj.getString("deviceTimeZone");
        String appId = jsonObj.getString("appId");
        String inputType = jsonObj.getString("inputType");
        String deviceId = (jsonObj.isNull("accId")) ? null : jsonObj
                .getString("accId");

        BloodPressureInfo resultInfo = new BloodPressureInfo();

        // Date strings are parsed by Util; a ParseException propagates to the caller's catch,
        // which reports 604.
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        if (systolic != null) {
            // Integer.valueOf rejects text such as "120.5" with NumberFormatException, which the
            // caller reports as 606, so systolic, diastolic and pulse must arrive as whole
            // numbers.
            resultInfo.setSystolic(Integer.valueOf(systolic));
        }

        if (diastolic != null) {
            resultInfo.setDiastolic(Integer.valueOf(diastolic));
        }

        if (mean != null) {
            resultInfo.setMean(Float.valueOf(mean));
        }

        if (pulse != null) {
            resultInfo.setPulse(Long.valueOf(pulse));
        }

        if (comment != null) {
            resultInfo.setComment(comment);
        }

        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        resultInfo.setTimeZone(timeZone);
        resultInfo.setAppId(appId);
        resultInfo.setInputSourceType(inputType);

        if (deviceId != null) {
            resultInfo.setDeviceId(deviceId);
        }

        return resultInfo;
    }

    /**
     * Updates blood pressure information.
     * 
     * @param bloodPressureInfo
     * 			The bio-info entity that contains the blood pressure information to update.
     * @param listener
     *            The listener to notify when the blood pressure information data has been updated.
     */
    public void updateBloodPressureInfo(BloodPressureInfo bloodPressureInfo, UpdateListener listener) {
        if (listener == null) {
            return;
        }

        // As in the request methods, the context check comes first, so an update with a null
        // context replies 601 even when the entity is null.
        if (mContext == null) {
            listener.onResponse(601);
            return;
        }

        if (bloodPressureInfo == null) {
            listener.onResponse(607);
            return;
        }

        // The request type comes from the entity and is checked by isRequestTypeInValid. An
        // invalid one, like an invalid input source type below, gives 607 with nothing sent.
        String reqestType = bloodPressureInfo.getRequestType();

        if (isRequestTypeInValid(reqestType)) {
            listener.onResponse(607);
            return;
        }

        String inputType = bloodPressureInfo.getInputSourceType();

        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(607);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> jsonBody = new ArrayList<JsonData>();
        jsonBody.add(new JsonData(0,
                0, "requestType", reqestType, null));
        // deviceBioPKId takes the entity's primaryKeyId, which BloodPressureInfo inherits from
        // BaseBioInfo.
        jsonBody.add(new JsonData(0,
                0, "deviceBioPKId",
                bloodPressureInfo.primaryKeyId, null));
        // Timestamps in the body use the same yyyyMMddHHmmssSSS pattern that the response
        // comparator formats with.
        jsonBody.add(new JsonData(0,
                0, "sampleTime", Util
                        .convertGregorianCalendarToString(bloodPressureInfo.getSampleTime(),
                                "yyyyMMddHHmmssSSS"), null));
        // The raw field, not getSystolic, decides whether the value is included: an unset value is
        // omitted rather than sent as 0, while a value set to 0 through setSystolic is sent.
        if (bloodPressureInfo.systolic != null) {
            jsonBody.add(new JsonData(0,
                    0, "systolic",
                    Integer.valueOf(bloodPressureInfo.getSystolic()), null));
        }
        if (bloodPressureInfo.diastolic != null) {
            jsonBody.add(new JsonData(0,
                    0, "diastolic",
                    Integer.valueOf(bloodPressureInfo.getDiastolic()), null));
        }
        if (bloodPressureInfo.mean != null) {
            jsonBody.add(new JsonData(0,
                    0, "mean",
                    Float.valueOf(bloodPressureInfo.getMean()), null));
        }
        if (bloodPressureInfo.pulse != null) {
            jsonBody.add(new JsonData(0,
                    0, "pulse",
                    Long.valueOf(bloodPressureInfo.getPulse()), null));
        }
        // A null comment is left out of the body entirely rather than sent empty; accId below
        // follows the same rule.
        if (bloodPressureInfo.getComment() != null) {
            jsonBody.add(new JsonData(0,
                    0, "comment",
                    bloodPressureInfo.getComment(), null));
        }
        jsonBody.add(new JsonData(0,
                0,
                "deviceCreateDate", Util.convertGregorianCalendarToString(
                        bloodPressureInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
        jsonBody.add(new JsonData(0,
                0,
                "deviceModifyDate", Util.convertGregorianCalendarToString(
                        bloodPressureInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
        jsonBody.add(new JsonData(0,
                0, "deviceTimeZone",
                bloodPressureInfo.getTimeZone(), null));
        jsonBody.add(new JsonData(0,
                0, "appId", bloodPressureInfo
                        .getAppId(), null));
        jsonBody.add(new JsonData(0,
                0, "inputType", inputType,
                null));
        if (bloodPressureInfo.getDeviceId() != null) {
            jsonBody.add(new JsonData(0,
                    0, "accId", bloodPressureInfo
                            .getDeviceId(), null));
        }

        // The outcome reaches the caller through UpdateResponseListener and whatever
        // queryUpdateApi does with the raw listener; its return value is not examined here.
        queryUpdateApi("/platform/bio/setBloodPressure", header, jsonBody,
                new UpdateResponseListener(listener), listener);
    }

    /**
     * Requests BMI information data.
     * 
     * <p>
     * The listener provides information on the BMI information data based on the period specified in the parameters.
     * </p>
     * 
     * <p>
     * The data set is represented by the {@link BodyMassIndexInfoList} class and the retrieved data is represented by
     * the {@link BodyMassIndexInfo} class.
     * </p> 
     * @param sortType
     *            The sort type of the BMI information data. The data is sorted by creation time,
     *            in descending order for sort type 2 and in ascending order otherwise.
     * @param startDate
     *            Oldest date of BMI information data to be retrieved.
     * @param endDate
     *            Latest date of BMI information data to be retrieved.
     * @param listener
     *            The listener to notify when the request for the BMI information data has been finished.
     */
    public void requestBodyMassIndexInfo(final int sortType, final GregorianCalendar startDate,
            final GregorianCalendar endDate, final BodyMassIndexInfoRequestListener listener) {
        // Follows requestBloodPressureInfo step for step; only the endpoint, the array key
        // bodyMassIndexList and the entity type differ.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(601, null);
            return;
        }

        if (isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
            return;
        }

        if (startDate == null || endDate == null) {
            listener.onResponse(607, null);
            return;
        }

        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateId, Object receivedData, Object tag) {
                if (receivedData == null || "{}".equals(receivedData)) {
                    listener.onResponse(1, null);
                    return;
                }

                try {
                    String receivedDataStr = (String) receivedData;
                    Log.info("ShealthServiceManager", receivedDataStr);

                    JSONObject jsonObj = new JSONObject(receivedDataStr);
                    String itemCount;

                    ArrayList<BodyMassIndexInfo> responseInfoList = null;
                    
                    // A response without an item count holds a single entry
                    if (jsonObj.isNull("itemCount")) {
                        // A bare entry without itemCount is wrapped as a one-item list with count
                        // 1 and is not sorted.
                        itemCount = "1";
                        BodyMassIndexInfo responseInfo = makeBodyMassIndexInfo(jsonObj);

                        responseInfoList = new ArrayList<BodyMassIndexInfo>();
                        responseInfoList.add(responseInfo);
                    } else {
                        itemCount = jsonObj.getString("itemCount");

                        if (!"0".equals(itemCount)) {
                            responseInfoList = new ArrayList<BodyMassIndexInfo>();

                            // A response whose count is non-zero but that lacks this key fails
                            // with JSONException and reports 603.
                            JSONArray jsonArray = jsonObj
                                    .getJSONArray("bodyMassIndexList");
                            int jsonArrayLength = jsonArray.length();
                            for (int i = 0; i < jsonArrayLength; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                BodyMassIndexInfo responseInfo = makeBodyMassIndexInfo(jsonObject);

                                responseInfoList.add(responseInfo);
                            }

                            // Compares yyyyMMddHHmmssSSS renderings of the creation times, so
                            // older entries sort first. A new Collator is taken for each response
                            // that reaches this branch.
                            final Comparator<BodyMassIndexInfo> comparator = new Comparator<BodyMassIndexInfo>() {
                                private final Collator collator = Collator.getInstance();

                                @Override
                                public int compare(BodyMassIndexInfo leftData, BodyMassIndexInfo rightData) {
                                    return collator.compare(Util.convertGregorianCalendarToString(
                                            leftData.getCreateTime(), "yyyyMMddHHmmssSSS"), Util
                                            .convertGregorianCalendarToString(rightData.getCreateTime(),
                                                    "yyyyMMddHHmmssSSS"));
                                }
                            };

                            Collections.sort(responseInfoList, comparator);

                            // Sort type 2 means descending order
                            if (sortType == 2) {
                                // Sort type 2 gives descending order: creation times A before B
                                // before C end up as C,B,A.
                                Collections.reverse(responseInfoList);
                            }
                        }
                    }

                    BodyMassIndexInfoList bodyMassIndexInfoList = null;
                    if (!"0".equals(itemCount)) {
                        bodyMassIndexInfoList = new BodyMassIndexInfoList();
                        // A count such as "2" becomes 2 through Integer.valueOf; a non-numeric
                        // count reaches the NumberFormatException branch and gives 606.
                        bodyMassIndexInfoList.setItemCount(Integer.valueOf(itemCount));
                        bodyMassIndexInfoList.setBodyMassIndexInfoList(responseInfoList);

                    }

                    listener.onResponse(1, bodyMassIndexInfoList);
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
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                // Reports the exception's HTTP code, or 600 when there is no exception, after the
                // manager's exceptionReceived has run.
                listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                listener.onResponse(605, null);
            }
        };

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> jsonBody = new ArrayList<JsonData>();
        jsonBody.add(new JsonData(0,
                0, "startDate", Util
                        .convertGregorianCalendarToString(startDate), null));
        jsonBody.add(new JsonData(0,
                0, "endDate", Util
                        .convertGregorianCalendarToString(endDate), null));

        // Return values 1, 2 and 3 map to 603, 602 and 607 as in the blood pressure request; any
        // other value leaves the reply to responselistener.
        int requestCode = queryRequestApi("/platform/bio/getBodyMassIndex", header, jsonBody,
                responselistener);

        // Map request failures to result codes
        if (requestCode == 1) {
            listener.onResponse(603, null);
        } else if (requestCode == 2) {
            listener.onResponse(602, null);
        } else if (requestCode == 3) {
            listener.onResponse(607, null);
        }
    }

    /**
     * Unlike the blood pressure values, bmi is required here: a missing bmi throws JSONException,
     * and a non-numeric one such as "abc" throws NumberFormatException from Float.valueOf.
     */
    private BodyMassIndexInfo makeBodyMassIndexInfo(JSONObject jsonObj) throws JSONException, ParseException {
        String sampleTime = jsonObj.getString("sampleTime");
        String bodyMassIndex = jsonObj.getString("bmi");
        String comment = (jsonObj.isNull("comment")) ? null : jsonObj
                .getString("comment");
        String createDate = jsonObj.getString("deviceCreateDate");
        String modifyDate = jsonObj.getString("deviceModifyDate");
        String timeZone = jsonObj.getString("deviceTimeZone");
        String appId = jsonObj.getString("appId");
        String inputType = jsonObj.getString("inputType");
        String accId = (jsonObj.isNull("accId")) ? null : jsonObj
                .getString("accId");

        BodyMassIndexInfo resultInfo = new BodyMassIndexInfo();

        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        resultInfo.setBodyMassIndex(Float.valueOf(bodyMassIndex));
        if (comment != null) {
            resultInfo.setComment(comment);
        }
        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        resultInfo.setTimeZone(timeZone);
        resultInfo.setAppId(appId);
        resultInfo.setInputSourceType(inputType);

        if (accId != null) {
            resultInfo.setDeviceId(accId);
        }

        return resultInfo;
    }

    /**
     * Updates BMI information.
     * 
     * @param bodyMassIndexInfo
     * 				The bio-info entity that contains the BMI information to update.
     * @param listener
     *            The listener to notify when the BMI information data has been updated.
     */
    public void updateBodyMassIndexInfo(BodyMassIndexInfo bodyMassIndexInfo, UpdateListener listener) {
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(601);
            return;
        }

        if (bodyMassIndexInfo == null) {
            listener.onResponse(607);
            return;
        }

        // Validation runs in the order context, entity, request type, input type; the first
        // failure replies and returns before anything is sent.
        String reqestType = bodyMassIndexInfo.getRequestType();

        if (isRequestTypeInValid(reqestType)) {
            listener.onResponse(607);
            return;
        }

        String inputType = bodyMassIndexInfo.getInputSourceType();

        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(607);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> jsonBody = new ArrayList<JsonData>();
        jsonBody.add(new JsonData(0,
                0, "requestType", reqestType, null));
        jsonBody.add(new JsonData(0, 0,
                "deviceBioPKId", bodyMassIndexInfo.primaryKeyId, null));
        jsonBody.add(new JsonData(0, 0,
                "sampleTime", Util.convertGregorianCalendarToString(
                        bodyMassIndexInfo.getSampleTime(), "yyyyMMddHHmmssSSS"), null));
        // bmi is always added and is taken from the boxed field as it is, whereas the blood
        // pressure values are left out when unset.
        jsonBody.add(new JsonData(0,
                0, "bmi",
                bodyMassIndexInfo.bodyMassIndex, null));
        if (bodyMassIndexInfo.getComment() != null) {
            jsonBody.add(new JsonData(0,
                    0, "comment",
                    bodyMassIndexInfo.getComment(), null));
        }
        jsonBody.add(new JsonData(0,
                0,
                "deviceCreateDate", Util.convertGregorianCalendarToString(
                        bodyMassIndexInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
        jsonBody.add(new JsonData(0,
                0,
                "deviceModifyDate", Util.convertGregorianCalendarToString(
                        bodyMassIndexInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
        jsonBody.add(new JsonData(0,
                0, "deviceTimeZone",
                bodyMassIndexInfo.getTimeZone(), null));
        jsonBody.add(new JsonData(0,
                0, "appId", bodyMassIndexInfo
                        .getAppId(), null));
        jsonBody.add(new JsonData(0,
                0, "inputType", inputType,
                null));
        if (bodyMassIndexInfo.getDeviceId() != null) {
            jsonBody.add(new JsonData(0,
                    0, "accId",
                    bodyMassIndexInfo.getDeviceId(), null));
        }

        // As with blood pressure, the result is reported only through the listener, here wrapped
        // in UpdateResponseListener, and the return value of queryUpdateApi is ignored.
        queryUpdateApi("/platform/bio/setBodyMassIndex", header, jsonBody,
                new UpdateResponseListener(listener), listener);
    }



}
