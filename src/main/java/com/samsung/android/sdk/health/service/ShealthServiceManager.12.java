/*
 * Client calls for a health service backend that fetch pulse oximeter and sleep records for a date
 * range, upload one pulse oximeter record, and delete bio records by their create times. Each
 * public method first checks its listener, the stored context and its arguments, and reports
 * failures at once through the listener as numeric result codes. If the checks pass, it builds a
 * header with makeQueryHeader and a body of JsonData entries, then hands them to queryRequestApi,
 * queryUpdateApi or queryDeleteApi with an IOnResponseListener. That response listener turns the
 * network callbacks into a result code: 1 on success, 605 on cancel, and the exception's HTTP code
 * or 600 on error. Fetch responses are parsed from JSON into model objects and sorted by create
 * time before they reach the caller.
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
     * Checked at the start of every public operation; while it is null each call reports 601 and
     * sends nothing.
     */
    private Context mContext;

    /**
     * Receives the result code and a list wrapper, which is null on any failure and also when the
     * server reports zero items or sends no content.
     */
    public interface PulseOximeterInfoRequestListener {
        public void onResponse(int resultCode, PulseOximeterInfoList pulseOximeterInfoList);
    }

    public interface UpdateListener {
        public void onResponse(int resultCode);
    }

    public interface DeleteListener {
        public void onResponse(int resultCode);
    }

    /**
     * Receives the result code and the parsed sleep records, with a null list on failure or when
     * there is nothing to return.
     */
    public interface SleepInfoRequestListener {
        public void onResponse(int resultCode, List<SleepInfo> sleepInfoList);
    }

    /**
     * Adapts network callbacks for delete requests, so the caller's DeleteListener hears exactly
     * one code per callback the network layer makes.
     */
    private class DeleteResponseListener implements IOnResponseListener {
        ShealthServiceManager.DeleteListener listener;

        DeleteResponseListener(DeleteListener listener) {
            this.listener = listener;
        }

        /**
         * The shared exceptionReceived hook runs before the caller is told; with no exception
         * object the generic code 600 is reported instead of an HTTP code.
         */
        @Override
        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object data, Object ReRequest) {
            exceptionReceived(ex, data, ReRequest);
            listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestId, int privateId, Object data, Object ReRequest) {
            // Cancellation skips both shared hooks and only reports 605.
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestId, int privateId, Object receivedData, Object data) {
            // The shared success hook sees the raw payload before the caller gets code 1; the
            // payload itself is not parsed for deletes.
            successReceived(receivedData, data);
            listener.onResponse(1);
        }
    }

    /**
     * Same mapping as DeleteResponseListener, but bound to an UpdateListener for upload requests.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        ShealthServiceManager.UpdateListener listener;

        UpdateResponseListener(UpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object data, Object ReRequest) {
            exceptionReceived(ex, data, ReRequest);
            listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestId, int privateId, Object data, Object ReRequest) {
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestId, int privateId, Object receivedData, Object data) {
            successReceived(receivedData, data);
            listener.onResponse(1);
        }
    }

    /**
     * The PulseOximeterInfo model contains pulse oximeter information.
     */
    public static class PulseOximeterInfo extends BaseBioInfo {
        /**
         * Boxed so that null can mean "not set"; the getters turn null into 0, while
         * updatePulseOximeterInfo reads these fields directly.
         */
        protected Float meanHeartRate;
        protected Float meanSpo2;

        /**
         * Get the mean heart rate, or 0 if it is not set.
         *
         * @return the meanHeartRate
         */
        public float getMeanHeartRate() {
            // Returns 0 both when no value was set and when 0 was set, so callers cannot tell the
            // two apart through this getter.
            float value = 0;
            if (Util.isNull(meanHeartRate) == false) {
                value = meanHeartRate;
            }
            return value;
        }

        /**
         * Set the mean heart rate.
         *
         * @param meanHeartRate the meanHeartRate to set
         */
        public void setMeanHeartRate(float meanHeartRate) {
            this.meanHeartRate = meanHeartRate;
        }

        /**
         * Get the mean SPO2 value, or 0 if it is not set.
         *
         * @return the meanSpo2
         */
        public float getMeanSpo2() {
            float value = 0;
            if (Util.isNull(meanSpo2) == false) {
                value = meanSpo2;
            }
            return value;
        }

        /**
         * Set the mean SPO2 value.
         *
         * @param meanSpo2 the meanSpo2 to set
         */
        public void setMeanSpo2(float meanSpo2) {
            this.meanSpo2 = meanSpo2;
        }
    }

    /**
     * Requests pulse oximeter data between the given dates. The result code and the list of
     * {@link PulseOximeterInfo} are passed to
     * {@link PulseOximeterInfoRequestListener#onResponse(int, PulseOximeterInfoList)}.
     *
     * @param sortType the sort criteria; 2 puts the newest entries first
     * @param startDate the start date to get the data
     * @param endDate the end date to get the data
     * @param listener {@link PulseOximeterInfoRequestListener} called upon completion of the request
     */
    public void requestPulseOximeterInfo(int sortType, GregorianCalendar startDate,
                                         GregorianCalendar endDate, PulseOximeterInfoRequestListener listener) {
        // With a null listener the method returns without doing anything, because there would be
        // no way to report the result.
        if (listener != null) {
            if (mContext == null) {
                listener.onResponse(601, null);
            } else {
                // The checks run in order, so a missing context (601) is reported before a bad
                // sort type or missing date (607), and at most one code is sent.
                if (isSortTypeInValid(sortType)) {
                    listener.onResponse(607, null);
                } else {
                    if ((startDate == null) || (endDate == null)) {
                        listener.onResponse(607, null);
                    } else {
                        // Built per call so that it captures this call's listener and sortType; it
                        // parses the reply and reports exactly one code for each callback.
                        IOnResponseListener responselistener = new IOnResponseListener() {
                            @Override
                            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object data, Object ReRequest) {
                                exceptionReceived(ex, data, ReRequest);
                                listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode(),
                                        null);
                            }

                            @Override
                            public void onRequestCancelled(long requestId, int privateId, Object data, Object ReRequest) {
                                listener.onResponse(605, null);
                            }

                            @Override
                            public void onResponseReceived(long requestId, int privateid, Object receivedData,
                                                           Object data) {
                                // A null payload or the literal empty object "{}" counts as
                                // success with no data, so the caller receives (1, null).
                                if ((receivedData != null) && ("{}".equals(receivedData) == false)) {
                                    try {
                                        String receivedDataStr = (String) receivedData;
                                        Log.info("ShealthServiceManager", receivedDataStr);
                                        // Any malformed JSON here, or a required key missing
                                        // later, raises JSONException and ends in code 603.
                                        JSONObject jsonObj = new JSONObject(receivedDataStr);
                                        String itemCount;
                                        ArrayList<PulseOximeterInfo> responseInfoList = null;
                                        PulseOximeterInfo responseInfo;
                                        boolean singleObject = false;

                                        // A response without "itemCount" holds a single record
                                        if (jsonObj.isNull("itemCount")) {
                                            singleObject = true;
                                        }

                                        if (singleObject) {
                                            // A single-record reply is treated as a count of "1",
                                            // so the wrapper below reports one item and holds a
                                            // one-element list.
                                            itemCount = "1";
                                            responseInfo = makePulseOximeterInfo(jsonObj);
                                            responseInfoList = new ArrayList<PulseOximeterInfo>();
                                            responseInfoList.add(responseInfo);

                                        } else {
                                            // getString also accepts a numeric JSON value and
                                            // returns its text, so both 3 and "3" give the string
                                            // "3".
                                            itemCount = jsonObj.getString("itemCount");
                                            // For a count of "0" the list stays null and the
                                            // pulseOximeterList array is never read.
                                            if ("0".equals(itemCount) == false) {
                                                responseInfoList = new ArrayList<PulseOximeterInfo>();
                                                JSONArray jsonArray = jsonObj.getJSONArray("pulseOximeterList");
                                                JSONObject jsonObject;

                                                // Each element goes through makePulseOximeterInfo;
                                                // one bad element aborts the whole reply with the
                                                // code of its exception.
                                                for (int i = 0, jsonArrayLength = jsonArray.length(); i < jsonArrayLength; i++) {
                                                    jsonObject = jsonArray.getJSONObject(i);
                                                    responseInfo = makePulseOximeterInfo(jsonObject);
                                                    responseInfoList.add(responseInfo);
                                                }

                                                // Create times are formatted as fixed-width digit
                                                // strings, so comparing the strings gives time
                                                // order: two stamps that differ only in the seconds
                                                // digits compare at those digits, and the earlier
                                                // one sorts first.
                                                Comparator<PulseOximeterInfo> comparator = new Comparator<PulseOximeterInfo>() {
                                                    private final Collator collator = Collator.getInstance();

                                                    @Override
                                                    public int compare(PulseOximeterInfo bio1, PulseOximeterInfo bio2) {
                                                        return collator.compare(Util.convertGregorianCalendarToString(bio1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                                                Util.convertGregorianCalendarToString(bio2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                                    }
                                                };

                                                Collections.sort(responseInfoList, comparator);
                                                // Sorting always yields oldest first; sort type 2
                                                // then reverses the list, and any other valid sort
                                                // type keeps ascending order.
                                                if (sortType == 2) {
                                                    Collections.reverse(responseInfoList);
                                                }
                                            }
                                        }

                                        PulseOximeterInfoList pulseOximeterInfoList = null;
                                        // A count of "0" leaves the wrapper null, so an empty
                                        // range and a "{}" reply both reach the caller as (1,
                                        // null).
                                        if ("0".equals(itemCount) == false) {
                                            pulseOximeterInfoList = new PulseOximeterInfoList();
                                            // The item count comes from the server's text and not
                                            // from the list size; a value that is not a number
                                            // throws NumberFormatException and ends in 606.
                                            pulseOximeterInfoList.setItemCount(Integer.valueOf(itemCount));
                                            pulseOximeterInfoList.setPulseOximeterList(responseInfoList);
                                        }

                                        listener.onResponse(1, pulseOximeterInfoList);

                                    } catch (JSONException e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        // Each exception type has its own code: JSON 603, date
                                        // parsing 604, number parsing 606, anything else, such as
                                        // a payload that is not a String, 600.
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
                                    // Success with no data, used for a null or "{}" payload.
                                    listener.onResponse(1, null);
                                }
                            }
                        };

                        HashMap<String, String> header = makeQueryHeader();
                        ArrayList<JsonData> body = new ArrayList<JsonData>();
                        // These dates use the single-argument format overload, whereas the record
                        // timestamps elsewhere use the explicit yyyyMMddHHmmssSSS pattern.
                        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
                        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

                        // On a nonzero-coded failure the request is not sent and the
                        // responselistener will not be called, so the code is reported here
                        // instead.
                        int result = queryRequestApi("/platform/bio/getPulseOximeter", header, body,
                                responselistener);
                        // Results 1, 2 and 3 map to 603, 602 and 607; any other result sends no
                        // code here and leaves the reply to responselistener.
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
        }
    }

    /**
     * Maps one JSON record onto a PulseOximeterInfo and throws instead of returning a partial
     * object when a field is missing or malformed.
     */
    private PulseOximeterInfo makePulseOximeterInfo(JSONObject jsonObject)
            throws JSONException, ParseException {
        // Every key read with getString is required; a missing or null key throws JSONException,
        // which the caller reports as 603.
        String sampleTime = jsonObject.getString("sampleTime");
        String heartRate = jsonObject.getString("heartRate");
        String spo2 = jsonObject.getString("spo2");
        // comment and accId are the only optional keys; when they are absent or null the
        // corresponding setter is not called.
        String comment = jsonObject.isNull("comment") ? null : jsonObject.getString("comment");
        String createDate = jsonObject.getString("deviceCreateDate");
        String modifyDate = jsonObject.getString("deviceModifyDate");
        String timeZone = jsonObject.getString("deviceTimeZone");
        String appId = jsonObject.getString("appId");
        String inputType = jsonObject.getString("inputType");
        String accId = jsonObject.isNull("accId") ? null : jsonObject.getString("accId");

        PulseOximeterInfo resultInfo = new PulseOximeterInfo();
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        // Float.valueOf throws NumberFormatException for text such as "abc", so a non-numeric
        // heartRate or spo2 makes the whole reply fail with 606.
        resultInfo.setMeanHeartRate(Float.valueOf(heartRate));
        resultInfo.setMeanSpo2(Float.valueOf(spo2));

        if (comment != null) {
            resultInfo.setComment(comment);
        }
        // The create time set here is the key the fetch comparator sorts on and the value
        // deleteBioInfo expects back to identify a record.
        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        resultInfo.setTimeZone(timeZone);
        resultInfo.setAppId(appId);
        resultInfo.setInputSourceType(inputType);
        if (accId != null) {
            // The server's accId field is stored as the device id, matching the "accId" key that
            // updatePulseOximeterInfo sends.
            resultInfo.setDeviceId(accId);
        }
        return resultInfo;
    }

    /**
     * Sends pulse oximeter information to the server. The result code is passed to
     * {@link UpdateListener#onResponse(int)}.
     *
     * @param pulseOximeterInfo the {@link PulseOximeterInfo} to be sent
     * @param listener {@link UpdateListener} called upon completion of the request
     */
    public void updatePulseOximeterInfo(PulseOximeterInfo pulseOximeterInfo, UpdateListener listener) {
        // Validation mirrors the fetch methods: no listener means no action, no context gives 601,
        // and any failed argument check gives 607 and sends nothing.
        if (listener != null) {
            if (mContext == null) {
                listener.onResponse(601);
            } else {
                if (pulseOximeterInfo == null) {
                    listener.onResponse(607);
                } else {
                    // The request type and input source type are checked by separate validators
                    // before any body entry is built.
                    String requestType = pulseOximeterInfo.getRequestType();
                    if (isRequestTypeInValid(requestType)) {
                        listener.onResponse(607);
                    } else {
                        String inputType = pulseOximeterInfo.getInputSourceType();
                        if (isInputTypeInvalid(inputType)) {
                            listener.onResponse(607);
                        } else {
                            HashMap<String, String> header = makeQueryHeader();
                            ArrayList<JsonData> body = new ArrayList<JsonData>();
                            body.add(new JsonData(0, 0, "requestType", requestType, null));
                            // The primary key field is sent as it stands, without a null check.
                            body.add(new JsonData(0, 0, "deviceBioPKId", pulseOximeterInfo.primaryKeyId, null));
                            // The timestamps use the same yyyyMMddHHmmssSSS pattern that the fetch
                            // comparator and deleteBioInfo use.
                            body.add(new JsonData(0, 0, "sampleTime", Util.convertGregorianCalendarToString(pulseOximeterInfo.getSampleTime(), "yyyyMMddHHmmssSSS"), null));
                            // The boxed fields are passed without the getters' null-to-zero
                            // conversion.
                            body.add(new JsonData(0, 0, "heartRate", pulseOximeterInfo.meanHeartRate, null));
                            body.add(new JsonData(0, 0, "spo2", pulseOximeterInfo.meanSpo2, null));
                            // comment and accId are added only when present, matching the optional
                            // keys makePulseOximeterInfo accepts on the way back.
                            if (pulseOximeterInfo.getComment() != null) {
                                body.add(new JsonData(0, 0, "comment", pulseOximeterInfo.getComment(), null));
                            }
                            body.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(pulseOximeterInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                            body.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(pulseOximeterInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                            body.add(new JsonData(0, 0, "deviceTimeZone", pulseOximeterInfo.getTimeZone(), null));
                            body.add(new JsonData(0, 0, "appId", pulseOximeterInfo.getAppId(), null));
                            body.add(new JsonData(0, 0, "inputType", inputType, null));
                            if (pulseOximeterInfo.getDeviceId() != null) {
                                body.add(new JsonData(0, 0, "accId", pulseOximeterInfo.getDeviceId(), null));
                            }

                            // Both the wrapping UpdateResponseListener and the caller's listener
                            // are handed over; the return value is not checked here.
                            queryUpdateApi("/platform/bio/setPulseOximeter", header, body, new UpdateResponseListener(listener), listener);
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes bio data entries of the given type from the server, identified by their create times.
     * The result code is passed to {@link DeleteListener#onResponse(int)}.
     *
     * @param type the data type to be deleted (weight: WS, blood pressure: BP, blood glucose: BG,
     * heart rate: HR, body temperature: BT, pulse oximeter: PO)
     * @param appId application package which added data
     * @param createTimeList a list of createTime values to be deleted
     * @param listener {@link DeleteListener} called upon completion of the request
     */
    private void deleteBioInfo(String type, String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        // Shared body of the six public delete methods, which differ only in the bio code they
        // pass as type.
        if (listener != null) {
            if (mContext == null) {
                listener.onResponse(601);
            } else {
                // A null or empty list gives 607 at once, so a delete request never goes out
                // without at least one item.
                if ((createTimeList == null) || (createTimeList.size() == 0)) {
                    listener.onResponse(607);
                } else {
                    HashMap<String, String> header = makeQueryHeader();
                    ArrayList<JsonData> body = new ArrayList<JsonData>();
                    ArrayList<JsonData> subBody;
                    ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
                    // appId is added as given and is not checked here.
                    body.add(new JsonData(0, 0, "appId", appId, null));
                    for (GregorianCalendar createTime : createTimeList) {
                        // One null entry rejects the whole batch with 607 before any request is
                        // sent, even if earlier entries were valid.
                        if (createTime == null) {
                            listener.onResponse(607);
                            return;
                        }
                        subBody = new ArrayList<JsonData>();
                        // Each item pairs the formatted create time with the type code; two create
                        // times with type "HR" give two sub-bodies, each with a bioLogId string
                        // and bioCode "HR".
                        subBody.add(new JsonData(0, 0, "bioLogId", Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));
                        subBody.add(new JsonData(0, 0, "bioCode", type, null));
                        subBodyList.add(subBody);
                    }
                    // Unlike the value entries built with 0, this entry is built with 1, has no
                    // value, and carries the list of per-item sub-bodies.
                    body.add(new JsonData(1, 0, "bioItemIdList", null, subBodyList));
                    // As in the update call, the caller's listener is passed alongside its
                    // wrapper, and the return value is not inspected.
                    queryDeleteApi("/platform/bio/deleteBioInfo", header, body, new DeleteResponseListener(listener), listener);
                }
            }
        }
    }

    /**
     * Each public delete method fixes the bio code for one data type and otherwise behaves exactly
     * as deleteBioInfo.
     */
    public void deleteWeightInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo("WS", appId, createTimeList, listener);
    }

    public void deleteBloodPressureInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo("BP", appId, createTimeList, listener);
    }

    public void deleteBloodGlucoseInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo("BG", appId, createTimeList, listener);
    }

    public void deleteHeartRateInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo("HR", appId, createTimeList, listener);
    }

    public void deleteBodyTemperatureInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo("BT", appId, createTimeList, listener);
    }

    public void deletePulseOximeterInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo("PO", appId, createTimeList, listener);
    }

    /**
     * Requests sleep data between the given dates. The result code and the list of {@link SleepInfo}
     * are passed to {@link SleepInfoRequestListener#onResponse(int, List)}.
     *
     * @param sortType the sort criteria; 2 puts the newest entries first
     * @param startDate the start date to get the data
     * @param endDate the end date to get the data
     * @param listener {@link SleepInfoRequestListener} called upon completion of the request
     */
    public void requestSleepInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, SleepInfoRequestListener listener) {
        // Same checks, request flow and result codes as requestPulseOximeterInfo, but aimed at the
        // sleep endpoint and returning a bare list with no count wrapper.
        if (listener != null) {
            if (mContext == null) {
                listener.onResponse(601, null);
            } else {
                if (isSortTypeInValid(sortType)) {
                    listener.onResponse(607, null);
                } else {
                    if ((startDate == null) || (endDate == null)) {
                        listener.onResponse(607, null);
                    } else {
                        IOnResponseListener responselistener = new IOnResponseListener() {
                            @Override
                            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object data, Object ReRequest) {
                                exceptionReceived(ex, data, ReRequest);
                                listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode(),
                                        null);
                            }

                            @Override
                            public void onRequestCancelled(long requestId, int privateId, Object data, Object ReRequest) {
                                listener.onResponse(605, null);
                            }

                            @Override
                            public void onResponseReceived(long requestId, int privateid, Object receivedData,
                                                           Object data) {
                                // A null or "{}" payload is reported as success with a null list.
                                if ((receivedData != null) && ("{}".equals(receivedData) == false)) {
                                    try {
                                        String receivedDataStr = (String) receivedData;
                                        Log.info("ShealthServiceManager", receivedDataStr);
                                        JSONObject jsonObj = new JSONObject(receivedDataStr);
                                        String itemCount;
                                        ArrayList<SleepInfo> responseInfoList = null;
                                        SleepInfo responseInfo;
                                        boolean singleObject = false;
                                        JSONObject jsonObject;

                                        // A response without "itemCount" holds a single record
                                        if (jsonObj.isNull("itemCount")) {
                                            singleObject = true;
                                        }

                                        if (singleObject) {
                                            // Unlike the pulse oximeter path, the sort type is
                                            // also passed into record construction; no count is
                                            // recorded for a single record.
                                            responseInfo = makeSleepSummaryInfo(sortType, jsonObj);
                                            responseInfoList = new ArrayList<SleepInfo>();
                                            responseInfoList.add(responseInfo);

                                        } else {
                                            // A count of "0" leaves the list null, so the caller
                                            // receives (1, null) just as for an empty payload.
                                            itemCount = jsonObj.getString("itemCount");
                                            if ("0".equals(itemCount) == false) {
                                                responseInfoList = new ArrayList<SleepInfo>();
                                                // Records are read from "sleepInfoList"; the count
                                                // itself is not compared with the array length.
                                                JSONArray jsonArray = jsonObj.getJSONArray("sleepInfoList");

                                                for (int i = 0, jsonArrayLength = jsonArray.length(); i < jsonArrayLength; i++) {
                                                    jsonObject = jsonArray.getJSONObject(i);
                                                    responseInfo = makeSleepSummaryInfo(sortType, jsonObject);
                                                    responseInfoList.add(responseInfo);
                                                }

                                                Comparator<SleepInfo> comparator = new Comparator<SleepInfo>() {
                                                    private final Collator collator = Collator.getInstance();

                                                    @Override
                                                    public int compare(SleepInfo bio1, SleepInfo bio2) {
                                                        return collator.compare(Util.convertGregorianCalendarToString(bio1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                                                Util.convertGregorianCalendarToString(bio2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                                    }
                                                };

                                                // Records are ordered by create-time string as in
                                                // the pulse oximeter path, oldest first, and
                                                // reversed only for sort type 2.
                                                Collections.sort(responseInfoList, comparator);
                                                if (sortType == 2) {
                                                    Collections.reverse(responseInfoList);
                                                }
                                            }
                                        }

                                        // The list goes to the caller as is, because this listener
                                        // type has no count wrapper.
                                        listener.onResponse(1, responseInfoList);
                                    } catch (JSONException e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        // Failures map to codes exactly as in the pulse oximeter
                                        // fetch.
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

                        HashMap<String, String> header = makeQueryHeader();
                        ArrayList<JsonData> body = new ArrayList<JsonData>();
                        // The range dates use the default-format overload, as in the pulse
                        // oximeter request.
                        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
                        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

                        int result = queryRequestApi("/platform/physiology/getSleepInfo", header, body,
                                responselistener);
                        // Results 1, 2 and 3 are reported here because the request was not sent;
                        // any other result leaves the reply to responselistener.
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
        }
    }

}
