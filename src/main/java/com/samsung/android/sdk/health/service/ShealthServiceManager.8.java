/*
 * Reads and writes weight measurement records on a remote platform, reporting each outcome only
 * through a caller-supplied callback carrying an integer result code. requestWeightInfo checks its
 * inputs, sends a date range to the getWeight path and, when the reply arrives, parses either one
 * bare JSON record or an itemCount plus weightList array into WeightInfo objects through
 * makeWeightInfo, sorting the array by create time. updateWeightInfo checks the record's request
 * and input types, turns every set field into JsonData entries and sends them to the setWeight
 * path, with UpdateResponseListener turning the network outcome into a code. Both methods need
 * mContext to be non-null, and both do nothing when the listener is null.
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

public class ShealthServiceManager {

    /**
     * Must be non-null before either request method is called; when it is null each method reports
     * 601 and sends nothing.
     */
    private Context mContext;

    /** Callback interface that receives the result code of an update request. */
    public interface UpdateListener {
        /**
        *
        * callback method
        *
        * @param resultCode                    result code
        */
        void onResponse(int resultCode);
    }

    /**
     * Adapts the network callbacks to an UpdateListener for updateWeightInfo: a received reply
     * gives 1, a cancel gives 605, and an exception gives its HTTP response code, or 600 when no
     * exception object came with it.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        
      /**
       * The caller's listener; each of the three callbacks below ends by calling it once.
       */
      UpdateListener listener;
      
      UpdateResponseListener(UpdateListener listener) {
          this.listener = listener;
      }

      @Override
      public void onExceptionReceived(long requestId, int privateId, NetException ex,
              Object tag, Object reRequest) {
          // The shared exception handler runs first, ahead of the caller's callback.
          exceptionReceived(ex, tag, reRequest);
          listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
      }

      @Override
      public void onRequestCancelled(long requestId, int privateId, Object tag,
              Object reRequest) {
          listener.onResponse(605);
      }

      @Override
      public void onResponseReceived(long requestId, int privateId, Object response,
              Object tag) {
          // successReceived sees the raw response before the listener is told 1; the response body
          // itself is not passed on to the UpdateListener.
          successReceived(response, tag);
          listener.onResponse(1);
      }

    }

    /**
     * Builds one WeightInfo from a single server record by reading each key into a local string,
     * then converting and setting only those that were present. Declares JSONException for missing
     * required keys and ParseException for bad date text; non-numeric measurement text throws
     * NumberFormatException, which requestWeightInfo maps to 603, 604 and 606 respectively.
     */
    private WeightInfo makeWeightInfo(JSONObject jsonObject)
            throws JSONException, ParseException {
        // sampleTime, like the dates, time zone, app id and input type read after the optional
        // block, uses getString with no isNull check, so a missing key throws JSONException and
        // aborts the whole record.
        String sampleTime = jsonObject.getString("sampleTime");

        String weight = null;
        String weightUnit = null;
        String height = null;
        String heightUnit = null;
        String bmi = null;
        String bodyFat = null;
        String bodyFatUnit = null;
        String bodyAge = null;
        String bodyWater = null;
        String bodyWaterUnit = null;
        String skeletalMuscle = null;
        String skeletalMuscleUnit = null;
        String visceralFat = null;
        String visceralFatUnit = null;
        String bmr = null;
        String muscleMass = null;
        String muscleMassUnit = null;
        String boneMass = null;
        String boneMassUnit = null;
        String activityMetabolicRate = null;
        String comment = null;

        // isNull is true both for a missing key and for a JSON null, so either case leaves the
        // local null and its setter below is skipped; getString also returns a numeric JSON value
        // as text, e.g. 72.5 becomes "72.5".
        if (!jsonObject.isNull("weight")) {
            weight = jsonObject.getString("weight");
        }
        if (!jsonObject.isNull("weightUnit")) {
            weightUnit = jsonObject.getString("weightUnit");
        }
        if (!jsonObject.isNull("height")) {
            height = jsonObject.getString("height");
        }
        if (!jsonObject.isNull("heightUnit")) {
            heightUnit = jsonObject.getString("heightUnit");
        }
        if (!jsonObject.isNull("bmi")) {
            bmi = jsonObject.getString("bmi");
        }
        if (!jsonObject.isNull("bodyFat")) {
            bodyFat = jsonObject.getString("bodyFat");
        }
        if (!jsonObject.isNull("bodyFatUnit")) {
            bodyFatUnit = jsonObject.getString("bodyFatUnit");
        }
        if (!jsonObject.isNull("bodyAge")) {
            bodyAge = jsonObject.getString("bodyAge");
        }
        if (!jsonObject.isNull("bodyWater")) {
            bodyWater = jsonObject.getString("bodyWater");
        }
        if (!jsonObject.isNull("bodyWaterUnit")) {
            bodyWaterUnit = jsonObject.getString("bodyWaterUnit");
        }
        if (!jsonObject.isNull("skeletalMuscle")) {
            skeletalMuscle = jsonObject.getString("skeletalMuscle");
        }
        if (!jsonObject.isNull("skeletalMuscleUnit")) {
            skeletalMuscleUnit = jsonObject.getString("skeletalMuscleUnit");
        }
        if (!jsonObject.isNull("visceralFat")) {
            visceralFat = jsonObject.getString("visceralFat");
        }
        if (!jsonObject.isNull("visceralFatUnit")) {
            visceralFatUnit = jsonObject.getString("visceralFatUnit");
        }
        if (!jsonObject.isNull("bmr")) {
            bmr = jsonObject.getString("bmr");
        }
        if (!jsonObject.isNull("muscleMass")) {
            muscleMass = jsonObject.getString("muscleMass");
        }
        if (!jsonObject.isNull("muscleMassUnit")) {
            muscleMassUnit = jsonObject.getString("muscleMassUnit");
        }
        if (!jsonObject.isNull("boneMass")) {
            boneMass = jsonObject.getString("boneMass");
        }
        if (!jsonObject.isNull("boneMassUnit")) {
            boneMassUnit = jsonObject.getString("boneMassUnit");
        }
        if (!jsonObject.isNull("activityMetabolicRate")) {
            activityMetabolicRate = jsonObject.getString("activityMetabolicRate");
        }

        if (!jsonObject.isNull("comment")) {
            comment = jsonObject.getString("comment");
        }

        String createDate = jsonObject.getString("deviceCreateDate");
        String modifyDate = jsonObject.getString("deviceModifyDate");

        String timeZone = jsonObject.getString("deviceTimeZone");
        String appId = jsonObject.getString("appId");
        String inputType = jsonObject.getString("inputType");

        // accId is optional and, when present, ends up as the record's device id.
        String accId = null;
        if (!jsonObject.isNull("accId")) {
            accId = jsonObject.getString("accId");
        }

        // Only fields that were present are set, so the rest keep whatever default WeightInfo
        // gives them.
        WeightInfo resultInfo = new WeightInfo();
        // This converter is where the ParseException declared by the method comes from.
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        if (weight != null) {
            // Float.valueOf accepts text such as "72.5" or "1e2" but throws NumberFormatException
            // on text like "abc", which fails the whole reply with 606.
            resultInfo.setWeight(Float.valueOf(weight));
        }
        if (weightUnit != null) {
            resultInfo.setWeightUnit(weightUnit);
        }
        if (height != null) {
            resultInfo.setHeight(Float.valueOf(height));
        }
        if (heightUnit != null) {
            resultInfo.setHeightUnit(heightUnit);
        }
        if (bmi != null) {
            resultInfo.setBodyMassIndex(Float.valueOf(bmi));
        }
        if (bodyFat != null) {
            resultInfo.setBodyFat(Float.valueOf(bodyFat));
        }
        if (bodyFatUnit != null) {
            resultInfo.setBodyFatUnit(bodyFatUnit);
        }
        if (bodyAge != null) {
            // bodyAge is the only integer field, so text such as "35.0" makes Long.valueOf throw
            // NumberFormatException.
            resultInfo.setBodyAge(Long.valueOf(bodyAge));
        }
        if (bodyWater != null) {
            resultInfo.setBodyWater(Float.valueOf(bodyWater));
        }
        if (bodyWaterUnit != null) {
            resultInfo.setBodyWaterUnit(bodyWaterUnit);
        }
        if (skeletalMuscle != null) {
            resultInfo.setSkeletalMuscle(Float.valueOf(skeletalMuscle));
        }
        if (skeletalMuscleUnit != null) {
            resultInfo.setSkeletalMuscleUnit(skeletalMuscleUnit);
        }
        if (visceralFat != null) {
            resultInfo.setVisceralFat(Float.valueOf(visceralFat));
        }
        if (visceralFatUnit != null) {
            resultInfo.setVisceralFatUnit(visceralFatUnit);
        }
        if (bmr != null) {
            resultInfo.setBasalMetabolicRate(Float.valueOf(bmr));
        }
        if (muscleMass != null) {
            resultInfo.setMuscleMass(Float.valueOf(muscleMass));
        }
        if (muscleMassUnit != null) {
            resultInfo.setMuscleMassUnit(muscleMassUnit);
        }
        if (boneMass != null) {
            resultInfo.setBoneMass(Float.valueOf(boneMass));
        }
        if (boneMassUnit != null) {
            resultInfo.setBoneMassUnit(boneMassUnit);
        }
        if (activityMetabolicRate != null) {
            resultInfo.setActivityMetabolicRate(Float.valueOf(activityMetabolicRate));
        }
        if (comment != null) {
            resultInfo.setComment(comment);
        }

        // The create time set here is the sort key used later in requestWeightInfo.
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
     * Callback interface for requestWeightInfo.
     *
     * <p>Called when the weight information has been received from the server by
     * ShealthServiceManager#requestWeightInfo, or when the request failed.
     */
    public interface WeightInfoRequestListener {

        /**
        *
        * callback method
        *
        * @param resultCode                    result code
        * @param weightInfoList                weight information list, or null when the request failed
        *                                      or no data was received.
        */
        void onResponse(int resultCode, WeightInfoList weightInfoList);
    }

    /**
     * This API gets the weight information that is stored in server between startDate and endDate.
     *
     * @param sortType           sort type.
     * @param startDate          the start time of request.
     * @param endDate            the end time of request.
     * @param listener           callback interface to inform the request result.
     */
    public void requestWeightInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate,
            WeightInfoRequestListener listener) {
        // With no listener there is nowhere to report a result, so the call returns silently
        // without sending anything.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(601, null);
            return;
        }

        // Checks run in a fixed order and the first failure decides the code: 601 for a missing
        // context, then 607 for an invalid sort type or a null date.
        if (isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
            return;
        }

        if (startDate == null || endDate == null) {
            listener.onResponse(607, null);
            return;
        }

        // Handles the asynchronous outcome of the getWeight request; every path through it calls
        // listener.onResponse once, always with a null list on failure.
        IOnResponseListener responselistener = new IOnResponseListener() {

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                listener.onResponse(605, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object receivedData, Object tag) {
                // A null reply or the literal text {} counts as success with no data, giving
                // onResponse(1, null) in the else branch.
                if (receivedData != null && !"{}".equals(receivedData)) {

                    try {
                        // The cast expects the reply to be a String; any other type throws
                        // ClassCastException, which the last catch reports as 600.
                        String receivedDataStr = (String) receivedData;
                        Log.info("ShealthServiceManager", receivedDataStr);
                        JSONObject jsonObj = new JSONObject(receivedDataStr);

                        ArrayList<WeightInfo> responseInfoList = null;
                        boolean singleObject = false;
                        // A reply with no itemCount key, or a JSON null there, is taken as one
                        // bare record rather than a list, so it yields a list of one with
                        // itemCount "1" and is never sorted.
                        singleObject = jsonObj.isNull("itemCount");
                        String itemCount = null;

                        if (singleObject) {
                            itemCount = "1";
                            // Single Object
                            WeightInfo responseInfo = makeWeightInfo(jsonObj);
                            responseInfoList = new ArrayList<WeightInfo>();
                            responseInfoList.add(responseInfo);

                        } else {
                            // In the list form itemCount is read as text; "0" leaves
                            // responseInfoList null and skips weightList, so an empty list reply
                            // also ends as onResponse(1, null).
                            itemCount = jsonObj.getString("itemCount");
                            // Array Object
                            if (!"0".equals(itemCount)) {
                                responseInfoList = new ArrayList<WeightInfo>();
                                // weightList must exist when itemCount is not "0", otherwise
                                // getJSONArray throws and the caller gets 603; one bad element
                                // fails the whole reply.
                                JSONArray jsonArray = jsonObj.getJSONArray("weightList");

                                int jsonArrayLength = jsonArray.length();
                                for (int i = 0; i < jsonArrayLength; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    WeightInfo responseInfo = makeWeightInfo(jsonObject);
                                    responseInfoList.add(responseInfo);
                                }
                                // Compares create times as fixed-width yyyyMMddHHmmssSSS digit
                                // strings; since every key has the same length and layout, string
                                // order matches time order, giving oldest first.
                                Comparator<WeightInfo> comparator = new Comparator<WeightInfo>() {
                                    private final Collator collator = Collator.getInstance();

                                    @Override
                                    public int compare(WeightInfo object1,
                                            WeightInfo object2) {
                                        return collator.compare(Util
                                                .convertGregorianCalendarToString(
                                                        object1.getCreateTime(),
                                                        "yyyyMMddHHmmssSSS"),
                                                Util.convertGregorianCalendarToString(
                                                        object2.getCreateTime(),
                                                        "yyyyMMddHHmmssSSS"));
                                    }
                                };

                                Collections.sort(responseInfoList, comparator);
                                // Sort type 2 turns the list to newest first; any other valid type
                                // keeps oldest first.
                                if (sortType == 2) {
                                    Collections.reverse(responseInfoList);
                                }
                            }
                        }

                        // The reported item count is the server's itemCount parsed as an integer,
                        // not the size of the parsed list; text that is not an integer throws
                        // NumberFormatException, reported as 606.
                        WeightInfoList weightInfoList = null;
                        if (!"0".equals(itemCount)) {
                            weightInfoList = new WeightInfoList();
                            weightInfoList.setItemCount(Integer.valueOf(itemCount));
                            weightInfoList.setWeightInfoList(responseInfoList);
                        }

                        listener.onResponse(1, weightInfoList);

                    } catch (JSONException e) {
                        // Each failure is logged and mapped to its own code: 603 for malformed or
                        // missing JSON, 604 for an unparseable date, 606 for a bad number and 600
                        // for anything else.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(603,
                                null);
                        return;
                    } catch (ParseException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(604,
                                null);
                        return;
                    } catch (NumberFormatException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(606,
                                null);
                        return;
                    } catch (Exception e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(600,
                                null);
                        return;
                    }

                } else {
                    listener.onResponse(1, null);
                }
            }

        };

        // The query carries only the date range; the sort type is applied locally once the reply
        // arrives.
        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

        // Return values 1, 2 and 3 are turned into 603, 602 and 607 and reported at once; for any
        // other value nothing is reported here and the result comes later through
        // responselistener.
        int result = queryRequestApi("/platform/bio/getWeight", header, body,
                responselistener);
        if (result == 1) {
            listener.onResponse(603, null);
        } else if (result == 2) {
            listener.onResponse(602, null);
        } else if (result == 3) {
            listener.onResponse(607, null);
        }
    }
    
    /**
     * This API adds a weight information data to server, or modify or delete the data on the server.
     *
     * In the given weight information, requestType must be a valid request type.
     *
     * @param weightInfo           WeightInfo instance which has the information of the weight to store to the SHealth platform.
     * @param listener             callback interface to inform the result.
     */

    public void updateWeightInfo(WeightInfo weightInfo, UpdateListener listener) {

        // Same order of checks as requestWeightInfo: silent return without a listener, 601 without
        // a context, then 607 for a null record, an invalid request type or an invalid input
        // source type.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(601);
            return;
        }

        if (weightInfo == null) {
            listener.onResponse(607);
            return;
        }

        String requestType = weightInfo.getRequestType();
        if (isRequestTypeInValid(requestType)) {
            listener.onResponse(607);
            return;
        }

        String inputType = weightInfo.getInputSourceType();
        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(607);
            return;
        }

        // The body is a flat list of key/value entries whose keys match those makeWeightInfo reads
        // back, plus requestType and deviceBioPKId, which are sent only here.
        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "requestType", requestType, null));
        // primaryKeyId is read straight from the field and added without a null check.
        body.add(new JsonData(0, 0, "deviceBioPKId", weightInfo.primaryKeyId, null));
        body.add(new JsonData(0, 0, "sampleTime", Util.convertGregorianCalendarToString(weightInfo.getSampleTime(), "yyyyMMddHHmmssSSS"), null));

        // Measurement values are tested on the raw field but sent through the getter, and only
        // non-null ones go into the body, so a record with only weight set sends no height or bmi
        // keys at all.
        if (weightInfo.weight != null) {
            body.add(new JsonData(0, 0, "weight", weightInfo.getWeight(), null));
        }
        if (weightInfo.getWeightUnit() != null) {
            body.add(new JsonData(0, 0, "weightUnit", weightInfo.getWeightUnit(), null));
        }
        if (weightInfo.height != null) {
            body.add(new JsonData(0, 0, "height", weightInfo.getHeight(), null));
        }
        if (weightInfo.getHeightUnit() != null) {
            body.add(new JsonData(0, 0, "heightUnit", weightInfo.getHeightUnit(), null));
        }
        if (weightInfo.bodyMassIndex != null) {
            body.add(new JsonData(0, 0, "bmi", weightInfo.getBodyMassIndex(), null));
        }
        if (weightInfo.bodyFat != null) {
            body.add(new JsonData(0, 0, "bodyFat", weightInfo.getBodyFat(), null));
        }
        if (weightInfo.getBodyFatUnit() != null) {
            body.add(new JsonData(0, 0, "bodyFatUnit", weightInfo.getBodyFatUnit(), null));
        }
        if (weightInfo.bodyAge != null) {
            body.add(new JsonData(0, 0, "bodyAge", weightInfo.getBodyAge(), null));
        }
        if (weightInfo.bodyWater != null) {
            body.add(new JsonData(0, 0, "bodyWater", weightInfo.getBodyWater(), null));
        }
        if (weightInfo.getBodyWaterUnit() != null) {
            body.add(new JsonData(0, 0, "bodyWaterUnit", weightInfo.getBodyWaterUnit(), null));
        }
        if (weightInfo.skeletalMuscle != null) {
            body.add(new JsonData(0, 0, "skeletalMuscle", weightInfo.getSkeletalMuscle(), null));
        }
        if (weightInfo.getSkeletalMuscleUnit() != null) {
            body.add(new JsonData(0, 0, "skeletalMuscleUnit", weightInfo.getSkeletalMuscleUnit(), null));
        }
        if (weightInfo.visceralFat != null) {
            body.add(new JsonData(0, 0, "visceralFat", weightInfo.getVisceralFat(), null));
        }
        if (weightInfo.getVisceralFatUnit() != null) {
            body.add(new JsonData(0, 0, "visceralFatUnit", weightInfo.getVisceralFatUnit(), null));
        }
        if (weightInfo.basalMetabolicRate != null) {
            body.add(new JsonData(0, 0, "bmr", weightInfo.getBasalMetabolicRate(), null));
        }
        if (weightInfo.muscleMass != null) {
            body.add(new JsonData(0, 0, "muscleMass", weightInfo.getMuscleMass(), null));
        }
        if (weightInfo.getMuscleMassUnit() != null) {
            body.add(new JsonData(0, 0, "muscleMassUnit", weightInfo.getMuscleMassUnit(), null));
        }
        if (weightInfo.boneMass != null) {
            body.add(new JsonData(0, 0, "boneMass", weightInfo.getBoneMass(), null));
        }
        if (weightInfo.getBoneMassUnit() != null) {
            body.add(new JsonData(0, 0, "boneMassUnit", weightInfo.getBoneMassUnit(), null));
        }
        if (weightInfo.activityMetabolicRate != null) {
            body.add(new JsonData(0, 0, "activityMetabolicRate", weightInfo.getActivityMetabolicRate(), null));
        }
        if (weightInfo.getComment() != null) {
            body.add(new JsonData(0, 0, "comment", weightInfo.getComment(), null));
        }

        // Create and modify times, time zone, app id and input type are always added, matching the
        // keys makeWeightInfo requires when reading records back.
        body.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(weightInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(weightInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));

        body.add(new JsonData(0, 0, "deviceTimeZone", weightInfo.getTimeZone(), null));
        body.add(new JsonData(0, 0, "appId", weightInfo.getAppId(), null));
        body.add(new JsonData(0, 0, "inputType", inputType, null));

        // The device id goes out under accId only when set, mirroring the optional accId on read.
        if (weightInfo.getDeviceId() != null) {
            body.add(new JsonData(0, 0, "accId", weightInfo.getDeviceId(), null));
        }

        // The result reaches the caller through UpdateResponseListener; unlike requestWeightInfo,
        // the return value of this call is not inspected here.
        queryUpdateApi("/platform/bio/setWeight", header, body, new UpdateResponseListener(listener), listener);
    }
}
