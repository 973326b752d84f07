/*
 * Moves heart rate and body temperature readings between typed objects and the JSON exchanged with
 * the platform's bio endpoints. Each public method first runs guard checks in a fixed order and
 * reports any failure as a numeric code through the caller's listener, so no request is sent. When
 * the checks pass, it builds a header with makeQueryHeader and a body of JsonData entries, then
 * hands them to queryUpdateApi or queryRequestApi. Replies come back through IOnResponseListener
 * callbacks. For reads, the JSON is turned back into objects by the make helpers and sorted by
 * create time. The one piece of shared state is mContext, which must be non-null before any
 * request is attempted.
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
     * Every public entry point checks this before anything else and answers 601 when it is null,
     * so it has to be set before any request can go out.
     */
    private Context mContext;

    /**
     * This is to receive the result of updating bio information.
     */
    public interface UpdateListener {
        /**
         * Called to report the result of the requested operation on the Bio.
         *
         * @param result The result of the requested operation on the Bio.
         */
        void onResponse(int result);
    }

    /**
     * This class consists of the information of body temperature.
     */
    public static class BodyTemperatureInfo extends BaseBioInfo {
        /**
         * Boxed so that "never set" can be told apart from a reading of zero. The getter hides
         * that difference, but updateBodyTemperatureInfo sends this field directly, so an unset
         * value reaches JsonData as null.
         */
        protected Float temperature;
        protected String temperatureUnit;
        protected String temperatureType;

        /**
         * Gets the body temperature, or 0 if it is not set.
         */
        public float getTemperature() {
            // Falls back to 0 when Util.isNull reports the field unset, and otherwise unboxes it.
            // A caller therefore reads an unset temperature and a real 0 the same way.
            return Util.isNull(temperature) ? 0 : temperature;
        }

        /**
         * Sets the body temperature.
         */
        public void setTemperature(float temperature) {
            // Autoboxes into the Float field. Once set, the value cannot be put back to unset
            // through this setter.
            this.temperature = temperature;
        }

        public String getTemperatureUnit() {
            return temperatureUnit;
        }

        public void setTemperatureUnit(String temperatureUnit) {
            this.temperatureUnit = temperatureUnit;
        }

        public String getTemperatureType() {
            return temperatureType;
        }

        public void setTemperatureType(String temperatureType) {
            this.temperatureType = temperatureType;
        }
    }

    /**
     * Builds one HeartRateDataInfoList from a single JSON record, including its nested sample
     * rows. A required key read with getString throws JSONException if it is missing. Optional
     * keys are checked with isNull first, so leaving one out is allowed. Date strings can throw
     * ParseException, and numeric strings can throw NumberFormatException. sortType picks the
     * order of the returned rows.
     */
    private HeartRateDataInfoList makeHeartRateInfo(int sortType, JSONObject jsonObject) throws JSONException, ParseException {
        String pkId = jsonObject.getString("deviceBioPKId");
        String startTime = jsonObject.getString("startTime");
        String endTime = jsonObject.getString("endTime");
        String createDate = jsonObject.getString("deviceCreateDate");
        String modifyDate = jsonObject.getString("deviceModifyDate");
        String timeZone = jsonObject.getString("deviceTimeZone");
        String sampleMethodType;
        // org.json's isNull is true both for an absent key and for an explicit JSON null. Either
        // case leaves the matching setter below uncalled, so the object keeps its default.
        if(jsonObject.isNull("sampleMethodType")) {
            sampleMethodType = null;
        }else {
            sampleMethodType = jsonObject.getString("sampleMethodType");
        }
        String sampleConditionType;
        if (jsonObject.isNull("sampleConditionType")) {
            sampleConditionType = null;
        }else {
            sampleConditionType= jsonObject.getString("sampleConditionType");
        }
        String comment;
        if (jsonObject.isNull("comment")) {
            comment = null;
        }else {
            comment = jsonObject.getString("comment");
        }
        String appId = jsonObject.getString("appId");
        String inputType = jsonObject.getString("inputType");
        String accId;
        if (jsonObject.isNull("accId")) {
            accId = null;
        }else {
            accId = jsonObject.getString("accId");
        }

        // Throws JSONException if the key is missing or is not an array. An empty array is allowed
        // and produces an empty sample list.
        JSONArray subArray = jsonObject.getJSONArray("heartRateDataList");
        int subArraySize = subArray.length();

        HeartRateDataInfoList responseInfo = new HeartRateDataInfoList();
        // Long.valueOf throws NumberFormatException for a non-numeric id such as "12a". This
        // method lets it propagate instead of catching it.
        responseInfo.setPrimaryKeyId(Long.valueOf(pkId));
        responseInfo.setStartTime(Util.convertStringDateToGregorianCalendar(startTime));
        responseInfo.setEndTime(Util.convertStringDateToGregorianCalendar(endTime));
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        responseInfo.setTimeZone(timeZone);
        // The optional fields are set only when present, so the null checks above decide which
        // setters run.
        if (sampleMethodType != null) {
            responseInfo.setSampleMethodType(sampleMethodType);
        }
        if (sampleConditionType != null) {
            responseInfo.setSampleConditionType(sampleConditionType);
        }
        if (comment != null) {
            responseInfo.setComment(comment);
        }
        responseInfo.setAppId(appId);
        responseInfo.setInputSourceType(inputType);
        if (accId != null) {
            responseInfo.setDeviceId(accId);
        }

        ArrayList<HeartRateDataInfo> heartRateDataList = new ArrayList<HeartRateDataInfo>();
        // Converts each array element in index order into one HeartRateDataInfo. Its create and
        // modify times are parsed separately from the parent record's times.
        for (int i = 0; i < subArraySize; i++) {
            JSONObject subObject = subArray.getJSONObject(i);
            String sSampleTime = subObject.getString("sampleTime");
            String sDeviceHRDataPKId = subObject.getString("deviceHRDataPKId");
            String sHeartRate= subObject.getString("heartRate");
            String heartBeatCount;
            // heartBeatCount is the only optional key in a sample row. The other row keys are read
            // with getString and must be present.
            if(subObject.isNull("heartBeatCount")) {
                heartBeatCount = null;
            }else {
                heartBeatCount = subObject.getString("heartBeatCount");
            }
            String sCreateDate = subObject.getString("deviceCreateDate");
            String sModifyDate = subObject.getString("deviceModifyDate");
            String sTimeZone = subObject.getString("deviceTimeZone");

            HeartRateDataInfo heartRateDataInfo = new HeartRateDataInfo();
            heartRateDataInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sSampleTime));
            heartRateDataInfo.setHeartRateId(Long.valueOf(sDeviceHRDataPKId));
            // Float.valueOf parses the text form, so "72" becomes 72.0f. A non-numeric value
            // throws NumberFormatException.
            heartRateDataInfo.setHeartRate(Float.valueOf(sHeartRate));
            if (heartBeatCount != null) {
                heartRateDataInfo.setHeartBeatCount(Integer.valueOf(heartBeatCount));
            }
            heartRateDataInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateDate));
            heartRateDataInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyDate));
            heartRateDataInfo.setTimeZone(sTimeZone);

            heartRateDataList.add(heartRateDataInfo);
        }

        // Formats each create time with yyyyMMddHHmmssSSS. That pattern gives strings of the same
        // width, ordered from year down to millisecond, so comparing the strings orders the rows
        // by create time.
        Comparator<HeartRateDataInfo> comparator = new Comparator<HeartRateDataInfo>() {
            private final Collator collator = Collator.getInstance();
            @Override
            public int compare(HeartRateDataInfo symbol, HeartRateDataInfo symbol2) {
                return collator.compare(Util.convertGregorianCalendarToString(symbol.getCreateTime(),
                        "yyyyMMddHHmmssSSS"),
                        Util.convertGregorianCalendarToString(symbol2.getCreateTime(),
                                "yyyyMMddHHmmssSSS"));
            }
        };

        // Collections.sort is stable and ascending. Any sortType other than 2 leaves the rows
        // oldest-first.
        Collections.sort(heartRateDataList, comparator);
        // sort type 2: descending by create time
        if(sortType == 2) {
            // Reversing after the stable sort also flips the order of rows that share the same
            // create time, relative to their order in the array.
            Collections.reverse(heartRateDataList);
        }

        responseInfo.setHeartRateDataList(heartRateDataList);
        return responseInfo;
    }

    /**
     * Sends heart rate information.
     * @param dataListInfo HeartRateDataInfoList
     * @param listener UpdateListener
     */
    public void updateHeartRateInfo(HeartRateDataInfoList dataListInfo, UpdateListener listener) {
        // A null listener returns silently because there is nothing to report to. The remaining
        // checks run in order: context (601), then data, request type and input type (each 607).
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(601);
            return;
        } else if(dataListInfo == null) {
            listener.onResponse(607);
            return;
        }

        String requestType = dataListInfo.getRequestType();
        // Request type and input type are judged by separate helpers. Either one failing stops the
        // call before any body is built.
        if(isRequestTypeInValid(requestType)) {
            listener.onResponse(607);
            return;
        }

        String inputType  = dataListInfo.getInputSourceType();
        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(607);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // Flat body entries all use 0, 0 as the first two arguments and null as the last one. The
        // nested heart rate list at the end uses 1 and passes its rows in that last argument
        // instead.
        body.add(new JsonData(0, 0, "requestType", requestType, null));
        body.add(new JsonData(0, 0, "deviceBioPKId", dataListInfo.primaryKeyId, null));
        // All timestamps in the body use the same yyyyMMddHHmmssSSS pattern that the sort
        // comparators use.
        body.add(new JsonData(0, 0, "startTime",
                    Util.convertGregorianCalendarToString(dataListInfo.getStartTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "endTime",
                    Util.convertGregorianCalendarToString(dataListInfo.getEndTime(),
                    "yyyyMMddHHmmssSSS"), null));
        // Optional fields are left out of the body entirely when null. This matches the isNull
        // checks on the parse side in makeHeartRateInfo.
        if (dataListInfo.getSampleMethodType() != null) {
            body.add(new JsonData(0, 0, "sampleMethodType", dataListInfo.getSampleMethodType(), null));
        }
        if (dataListInfo.getSampleConditionType() != null) {
            body.add(new JsonData(0, 0, "sampleConditionType", dataListInfo.getSampleConditionType(),null));
        }
        body.add(new JsonData(0, 0, "deviceCreateDate",
                    Util.convertGregorianCalendarToString(dataListInfo.getCreateTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceModifyDate",
                    Util.convertGregorianCalendarToString(dataListInfo.getUpdateTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceTimeZone", dataListInfo.getTimeZone(), null));
        if (dataListInfo.getComment() != null) {
            body.add(new JsonData(0, 0, "comment", dataListInfo.getComment(), null));
        }
        body.add(new JsonData(0, 0, "appId", dataListInfo.getAppId(), null));
        body.add(new JsonData(0, 0, "inputType", inputType, null));
        if (dataListInfo.getDeviceId() != null) {
            body.add(new JsonData(0, 0, "accId", dataListInfo.getDeviceId(), null));
        }

        List<HeartRateDataInfo> heartRateDataList = dataListInfo.getHeartRateDataList();
        // This check runs after the header and top-level body are built, so a null or empty sample
        // list throws that work away and reports 607.
        if (heartRateDataList == null || heartRateDataList.size() == 0) {
            listener.onResponse(607);
            return;
        }
        ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
        for (HeartRateDataInfo heartRateDataInfo : heartRateDataList) {
            // One null sample anywhere in the list ends the call with 607, even if earlier samples
            // were already converted. No partial request is sent.
            if (heartRateDataInfo == null) {
                listener.onResponse(607);
                return;
            }
            ArrayList<JsonData> subBody = new ArrayList<JsonData>();
            subBody.add(new JsonData(0, 0, "sampleTime",
                    Util.convertGregorianCalendarToString(heartRateDataInfo.getSampleTime(),
                    "yyyyMMddHHmmssSSS"), null));
            // heartRateId and heartRate are passed as the fields themselves rather than through
            // getters.
            subBody.add(new JsonData(0, 0, "deviceHRDataPKId", heartRateDataInfo.heartRateId, null));
            subBody.add(new JsonData(0, 0, "heartRate",heartRateDataInfo.heartRate, null));
            // The field is tested directly so that getHeartBeatCount is called only when a count
            // was actually set.
            if (heartRateDataInfo.heartBeatCount != null) {
                subBody.add(new JsonData(0, 0, "heartBeatCount", heartRateDataInfo.getHeartBeatCount(), null));
            }
            subBody.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(heartRateDataInfo.getCreateTime(),"yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(heartRateDataInfo.getUpdateTime(),"yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceTimeZone", heartRateDataInfo.getTimeZone(), null));

            subBodyList.add(subBody);
        }
        // All sample rows are attached as one nested entry under heartRateDataList, so the
        // top-level body is complete only after the loop finishes without a null.
        body.add(new JsonData(1, 0, "heartRateDataList", null, subBodyList));
        // The raw listener is passed along with its UpdateResponseListener wrapper. Success and
        // failure from the network side are delivered through the wrapper.
        queryUpdateApi("/platform/bio/setHeartRate", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * Requests body temperature information.
     * @param sortType SortType
     * @param startDate GregorianCalendar
     * @param endDate GregorianCalendar
     */
    public void requestBodyTemperatureInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, BodyTemperatureInfoRequestListener listener) {
        // Checks run in order: null listener returns silently, missing context gives 601, and a
        // bad sortType or either date being null gives 607. Each failure passes a null list.
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(601, null);
            return;
        } else if (isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
            return;
        } else if (startDate == null || endDate == null) {
            listener.onResponse(607, null);
            return;
        }

        // The callback reads both listener and sortType from the enclosing call, so the response
        // is sorted using the sortType given when the request was made.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                // Reports 600 when no exception object arrives, and otherwise the exception's HTTP
                // response code. exceptionReceived runs first.
                listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                listener.onResponse(605, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
                // A null body or the literal text "{}" counts as success with no data, giving code
                // 1 and a null list.
                if(response == null || "{}".equals(response)) {
                    listener.onResponse(1, null);
                    return;
                }

                try {
                    // A non-String response throws ClassCastException here, which only the final
                    // generic catch handles, reporting 600.
                    String receivedData = (String)response;
                    // Logs the whole raw response body at info level.
                    Log.info("ShealthServiceManager", receivedData);

                    JSONObject jsonObj = new JSONObject(receivedData);

                    String itemCount;
                    ArrayList<BodyTemperatureInfo> responseInfoList = null;

                    boolean singleObject = false;
                    // An absent or null itemCount means the response object is itself a single
                    // record. It is wrapped as a one-element list with count "1", and the sorting
                    // is skipped.
                    if (jsonObj.isNull("itemCount")) {
                        singleObject = true;
                    }

                    if (singleObject) {
                        itemCount = "1";

                        BodyTemperatureInfo responseInfo = makeBodyTemperatureInfo(jsonObj);
                        responseInfoList = new ArrayList<BodyTemperatureInfo>();
                        responseInfoList.add(responseInfo);
                    } else {
                         // The exact string "0" counts as success with no data. Any other count is
                         // kept as text and parsed later.
                         itemCount = jsonObj.getString("itemCount");
                         if ("0".equals(itemCount)) {
                             listener.onResponse(1, null);
                             return;
                         }
                         responseInfoList = new ArrayList<BodyTemperatureInfo>();

                         // The reported count comes from itemCount, not from the array length. For
                         // example, itemCount "3" with two array elements gives a count of 3 and a
                         // list of size 2.
                         JSONArray jsonArray = jsonObj.getJSONArray("bodyTemperatureList");
                         int jsonArrayLength = jsonArray.length();

                         for(int i=0; i<jsonArrayLength; i++) {
                             JSONObject jsonObject = jsonArray.getJSONObject(i);

                             BodyTemperatureInfo responseInfo = makeBodyTemperatureInfo(jsonObject);
                             responseInfoList.add(responseInfo);
                         }

                         // Same create-time ordering as the heart rate comparator, with the same
                         // tie behaviour when sortType 2 reverses the list.
                         Comparator<BodyTemperatureInfo> comparator = new Comparator<BodyTemperatureInfo>() {
                             private final Collator collator = Collator.getInstance();
                             @Override
                             public int compare(BodyTemperatureInfo symbol, BodyTemperatureInfo symbol2) {
                                 return collator.compare(Util.convertGregorianCalendarToString(symbol.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(symbol2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                             }
                         };
                         Collections.sort(responseInfoList, comparator);

                         // sort type 2: descending by create time
                         if(sortType == 2) {
                             Collections.reverse(responseInfoList);
                         }
                    }
                    BodyTemperatureInfoList bodyTemperatureInfoList = null;
                    if (!"0".equals(itemCount)){
                        bodyTemperatureInfoList = new BodyTemperatureInfoList();
                        // Integer.valueOf throws NumberFormatException for a non-numeric count,
                        // which the handlers below report as 606.
                        bodyTemperatureInfoList.setItemCount(Integer.valueOf(itemCount));
                        bodyTemperatureInfoList.setBodyTemperatureInfoList(responseInfoList);
                    }

                    listener.onResponse(1, bodyTemperatureInfoList);
                }catch (JSONException e) {
                    Log.error("ShealthServiceManager","" + Util.convertErrString(e));
                    listener.onResponse(603, null);
                }catch (ParseException e) {
                    Log.error("ShealthServiceManager","" + Util.convertErrString(e));
                    listener.onResponse(604, null);
                }catch (NumberFormatException e) {
                    Log.error("ShealthServiceManager","" + Util.convertErrString(e));
                    listener.onResponse(606, null);
                }catch (Exception e) {
                    Log.error("ShealthServiceManager","" + Util.convertErrString(e));
                    listener.onResponse(600, null);
                }
            }
        };

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // The date range uses the single-argument Util conversion with no explicit pattern, unlike
        // the timestamps in the update bodies.
        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

        // Only return values 1, 2 and 3 are turned into immediate failure codes (603, 602 and
        // 607). Any other value reports nothing here, leaving the outcome to responselistener.
        int result = queryRequestApi("/platform/bio/getBodyTemperature", header, body, responselistener);
        if (result == 1) {
            listener.onResponse(603, null);
        } else if (result == 2){
            listener.onResponse(602, null);
        } else if (result == 3) {
            listener.onResponse(607, null);
        }
    }

    /**
     * Builds one BodyTemperatureInfo from a JSON record. Temperature, unit, times, appId and
     * inputType are required. The temperature type, comment and accId are optional. The record's
     * primary key is not read. Exceptions propagate to the callback, which maps them to codes.
     */
    private BodyTemperatureInfo makeBodyTemperatureInfo(JSONObject jsonObject) throws JSONException, ParseException {
        String sampleTime = jsonObject.getString("sampleTime");
        String bodyTemperature = jsonObject.getString("bodyTemperature");
        String bodyTemperatureUnit = jsonObject.getString("bodyTemperatureUnit");
        String bodyTemperatureType;
        if (jsonObject.isNull("bodyTemperatureType")) {
            bodyTemperatureType = null;
        }else {
            bodyTemperatureType = jsonObject.getString("bodyTemperatureType");
        }
        String comment;
        if (jsonObject.isNull("comment")) {
            comment = null;
        } else {
            comment = jsonObject.getString("comment");
        }
        String createDate = jsonObject.getString("deviceCreateDate");
        String modifyDate = jsonObject.getString("deviceModifyDate");
        String timeZone = jsonObject.getString("deviceTimeZone");
        String appId = jsonObject.getString("appId");
        String inputType = jsonObject.getString("inputType");
        String accId;
        if (jsonObject.isNull("accId")) {
            accId = null;
        }else {
            accId = jsonObject.getString("accId");
        }

        BodyTemperatureInfo resultInfo = new BodyTemperatureInfo();
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        // Float.valueOf turns "36.6" into 36.6f and throws NumberFormatException for non-numeric
        // text, which the caller reports as 606.
        resultInfo.setTemperature(Float.valueOf(bodyTemperature));
        resultInfo.setTemperatureUnit(bodyTemperatureUnit);
        if (bodyTemperatureType != null) {
            resultInfo.setTemperatureType(bodyTemperatureType);
        }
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
     * Sends body temperature information.
     * @param bodyTemperatureInfo BodyTemperatureInfo
     * @param listener UpdateListener
     */
    public void updateBodyTemperatureInfo(BodyTemperatureInfo bodyTemperatureInfo, UpdateListener listener) {
        // Same guard order as updateHeartRateInfo. There is no nested list, so a valid object
        // always gets as far as sending.
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(601);
            return;
        } else if(bodyTemperatureInfo == null) {
            listener.onResponse(607);
            return;
        }

        String requestType = bodyTemperatureInfo.getRequestType();
        if(isRequestTypeInValid(requestType)) {
            listener.onResponse(607);
            return;
        }

        String inputType  = bodyTemperatureInfo.getInputSourceType();
        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(607);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "requestType", requestType, null));
        body.add(new JsonData(0, 0, "deviceBioPKId", bodyTemperatureInfo.primaryKeyId, null));
        body.add(new JsonData(0, 0, "sampleTime",
                    Util.convertGregorianCalendarToString(bodyTemperatureInfo.getSampleTime(),
                    "yyyyMMddHHmmssSSS"), null));
        // Sends the boxed field rather than getTemperature(), so an unset temperature goes out as
        // null instead of 0.
        body.add(new JsonData(0, 0, "bodyTemperature", bodyTemperatureInfo.temperature, null));
        body.add(new JsonData(0, 0, "bodyTemperatureUnit", bodyTemperatureInfo.getTemperatureUnit(), null));
        // The type, comment and device id are included only when set, mirroring the isNull checks
        // in makeBodyTemperatureInfo.
        if (bodyTemperatureInfo.getTemperatureType() != null) {
            body.add(new JsonData(0, 0, "bodyTemperatureType", bodyTemperatureInfo.getTemperatureType(), null));
        }
        if (bodyTemperatureInfo.getComment() != null) {
            body.add(new JsonData(0, 0, "comment", bodyTemperatureInfo.getComment(), null));
        }
        body.add(new JsonData(0, 0, "deviceCreateDate",
                    Util.convertGregorianCalendarToString(bodyTemperatureInfo.getCreateTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceModifyDate",
                    Util.convertGregorianCalendarToString(bodyTemperatureInfo.getUpdateTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceTimeZone", bodyTemperatureInfo.getTimeZone(), null));
        body.add(new JsonData(0, 0, "appId", bodyTemperatureInfo.getAppId(), null));
        body.add(new JsonData(0, 0, "inputType", inputType, null));
        if (bodyTemperatureInfo.getDeviceId() != null) {
            body.add(new JsonData(0, 0, "accId", bodyTemperatureInfo.getDeviceId(), null));
        }
        // Uses the same response wrapper as the heart rate update, so both report results with the
        // same codes.
        queryUpdateApi("/platform/bio/setBodyTemperature", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * http request and response class between service manager and web server.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        /**
         * Never null in practice, because both update methods return early on a null listener
         * before creating this wrapper.
         */
        UpdateListener listener;

        UpdateResponseListener(UpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
            // exceptionReceived runs before the caller is told. A missing exception object is
            // reported as 600, and otherwise the HTTP code is reported.
            exceptionReceived(ex, tag, reRequest);
            listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
            // Any reply counts as success (code 1) once successReceived has handled it. The
            // response body is not parsed or checked here.
            successReceived(response, tag);
            listener.onResponse(1);
        }
    }

    /**
     * This is to receive the result of requesting body temperature information.
     */
    public interface BodyTemperatureInfoRequestListener {
        /**
         * Called to report the result of the requested operation on the Bio.
         *
         * @param code The result of the requested operation on the Bio.
         * @param bodyTemperatureInfoList BodyTemperatureInfoList
         */
        void onResponse(int code, BodyTemperatureInfoList bodyTemperatureInfoList);
    }
}
