/*
 * Builds requests to a remote health platform for blood glucose and heart rate records, and
 * reports each outcome to a listener the caller supplies as an integer status code. Every public
 * entry point returns silently for a null listener. It then checks the context and arguments
 * synchronously and answers 601 or 607 before any request goes out. A valid request becomes a
 * header from makeQueryHeader plus a list of JsonData name/value pairs, handed to queryUpdateApi
 * or queryRequestApi with an IOnResponseListener. That listener turns network errors, cancellation
 * and JSON payloads into the same codes, parsing fetched records through makeGlucoseInfo or
 * makeHeartRateInfo and sorting them by creation time.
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
     * Checked before any request; while it is null every public call answers 601 and sends
     * nothing.
     */
    private Context mContext;

    /**
     * Adapts the network callbacks of the update path into one UpdateListener code: the error's
     * HTTP code, 600 when no error object came, 605 on cancellation and 1 on success.
     * exceptionReceived or successReceived runs before the listener is told, so its work is done
     * by the time the caller sees the code.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        UpdateListener listener;
        UpdateResponseListener(UpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onExceptionReceived(long requestId, int privateId, NetException expectedError, Object obj, Object reQueryClone) {
            exceptionReceived(expectedError, obj, reQueryClone);
            this.listener.onResponse(Util.isNull(expectedError) ? 600 : expectedError.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestId, int privateId, Object obj, Object reQueryClone) {
            this.listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestId, int privateId, Object outputData, Object obj) {
            successReceived(outputData, obj);
            this.listener.onResponse(1);
        }
    }

    /**
     * Receives a single status code: 1 when a response arrived, otherwise one of the error codes
     * used throughout this class.
     */
    public interface UpdateListener {
        void onResponse(int i);
    }

    /**
     * Validates a blood glucose record and sends it to /platform/bio/setBloodSugar. The checks run
     * in order: context, record, request type and input source, then sample type and meal time
     * type only when they are set. The first failure answers 601 or 607 and stops, and nothing
     * happens at all when listener is null.
     */
    public void updateBloodGlucoseInfo(BloodGlucoseInfo resultInfo, UpdateListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(601);
            } else if (resultInfo == null) {
                listener.onResponse(607);
            } else {
                String requestType = resultInfo.getRequestType();
                if (isRequestTypeInValid(requestType)) {
                    listener.onResponse(607);
                    return;
                }
                String inputSource = resultInfo.getInputSourceType();
                if (isInputTypeInvalid(inputSource)) {
                    listener.onResponse(607);
                } else if (resultInfo.getSampleType() != null && isInvalidValue(resultInfo.getSampleType(), "W", "P", "I")) {
                    listener.onResponse(607);
                } else if (resultInfo.getMealTimeType() != null && isInvalidValue(resultInfo.getMealTimeType(), "B", "A")) {
                    listener.onResponse(607);
                } else {
                    // requestType, deviceBioPKId, sampleTime, the two device dates, time zone,
                    // appId and inputType are added unconditionally. The optional values below
                    // appear only when set, so an absent measurement sends no key at all.
                    HashMap<String, String> header = makeQueryHeader();
                    ArrayList<JsonData> data = new ArrayList<>();
                    data.add(new JsonData(0, 0, "requestType", requestType, null));
                    data.add(new JsonData(0, 0, "deviceBioPKId", resultInfo.primaryKeyId, null));
                    // Timestamps are written as 17-digit strings, from four digits of year down to
                    // three of milliseconds. Because the fields run from largest to smallest, text
                    // order matches time order.
                    data.add(new JsonData(0, 0, "sampleTime", Util.convertGregorianCalendarToString(resultInfo.getSampleTime(), "yyyyMMddHHmmssSSS"), null));
                    if (resultInfo.getSampleType() != null) {
                        data.add(new JsonData(0, 0, "sampleType", resultInfo.getSampleType(), null));
                    }
                    if (resultInfo.samplePositionType != null) {
                        data.add(new JsonData(0, 0, "samplePositionType", resultInfo.getSamplePositionType(), null));
                    }
                    if (resultInfo.glucose != null) {
                        data.add(new JsonData(0, 0, "bloodSugar", resultInfo.getGlucose(), null));
                    }
                    if (resultInfo.getGlucoseUnit() != null) {
                        data.add(new JsonData(0, 0, "bloodSugarUnit", resultInfo.getGlucoseUnit(), null));
                    }
                    if (resultInfo.Hba1c != null) {
                        data.add(new JsonData(0, 0, "hba1c", resultInfo.getHba1c(), null));
                    }
                    if (resultInfo.getMealTime() != null) {
                        data.add(new JsonData(0, 0, "mealTime", Util.convertGregorianCalendarToString(resultInfo.getMealTime(), "yyyyMMddHHmmssSSS"), null));
                    }
                    if (resultInfo.getMealTimeType() != null) {
                        data.add(new JsonData(0, 0, "mealTimeType", resultInfo.getMealTimeType(), null));
                    }
                    if (resultInfo.getComment() != null) {
                        data.add(new JsonData(0, 0, "comment", resultInfo.getComment(), null));
                    }
                    data.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(resultInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                    data.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(resultInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                    data.add(new JsonData(0, 0, "deviceTimeZone", resultInfo.getTimeZone(), null));
                    data.add(new JsonData(0, 0, "appId", resultInfo.getAppId(), null));
                    data.add(new JsonData(0, 0, "inputType", inputSource, null));
                    if (resultInfo.getDeviceId() != null) {
                        // accId carries the device id only when one is set.
                        data.add(new JsonData(0, 0, "accId", resultInfo.getDeviceId(), null));
                    }
                    // The raw listener is passed as well, alongside the wrapper that reports the
                    // completion codes.
                    queryUpdateApi("/platform/bio/setBloodSugar", header, data, new UpdateResponseListener(listener), listener);
                }
            }
        }
    }

    /**
     * Gets a status code and, on success with records, the parsed list; the list is null on every
     * error and when the server reports no items.
     */
    public interface BloodGlucoseInfoRequestListener {
        void onResponse(int i, BloodGlucoseInfoList bloodGlucoseInfoList);
    }

    /**
     * Fetches blood glucose records between startTime and endTime. After the synchronous checks
     * (601, 607), the return value of queryRequestApi is mapped too: 1 gives 603, 2 gives 602 and
     * 3 gives 607. Any other value leaves the outcome to the asynchronous callbacks.
     */
    public void requestBloodGlucoseInfo(int sortType, GregorianCalendar startTime, GregorianCalendar endTime, BloodGlucoseInfoRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(601, null);
            } else if (isSortTypeInValid(sortType)) {
                listener.onResponse(607, null);
            } else if (startTime == null || endTime == null) {
                listener.onResponse(607, null);
            } else {
                IOnResponseListener responseListener = new IOnResponseListener() {
                    @Override
                    public void onExceptionReceived(long requestId, int privateId, NetException expectedError, Object obj, Object reQueryClone) {
                        ShealthServiceManager.this.exceptionReceived(expectedError, obj, reQueryClone);
                        // Same error mapping as the update path: the error's HTTP code, or 600
                        // when no error object was given.
                        listener.onResponse(Util.isNull(expectedError) ? 600 : expectedError.getHttpResCode(), null);
                    }

                    @Override
                    public void onRequestCancelled(long requestId, int privateId, Object obj, Object obj2) {
                        listener.onResponse(605, null);
                    }

                    @Override
                    public void onResponseReceived(long requestId, int privateId, Object outputData, Object obj) {
                        // A missing body, or one that is exactly an empty JSON object, counts as
                        // success with no data.
                        if (outputData == null || "{}".equals(outputData)) {
                            listener.onResponse(1, null);
                            return;
                        }
                        try {
                            // A body that is not a String throws ClassCastException here, which
                            // ends in the generic catch as 600.
                            String outputData2 = (String) outputData;
                            Log.info("ShealthServiceManager", outputData2);
                            JSONObject jsonObj = new JSONObject(outputData2);
                            boolean isOneObject = false;
                            // A body without itemCount, or with it set to JSON null, is taken as a
                            // single record rather than a list, and is counted as one.
                            if (jsonObj.isNull("itemCount")) {
                                isOneObject = true;
                            }
                            String itemCount = null;
                            ArrayList<BloodGlucoseInfo> arrlist = null;
                            if (isOneObject) {
                                itemCount = "1";
                                BloodGlucoseInfo resultInfo = ShealthServiceManager.this.makeGlucoseInfo(jsonObj);
                                arrlist = new ArrayList<>();
                                arrlist.add(resultInfo);
                            } else {
                                itemCount = jsonObj.getString("itemCount");
                                // Only the exact string "0" means an empty list; arrlist then
                                // stays null, and so does the list handed back.
                                if (!"0".equals(itemCount)) {
                                    arrlist = new ArrayList<>();
                                    JSONArray jsonArray = jsonObj.getJSONArray("bloodSugarList");
                                    int jsonLength = jsonArray.length();
                                    for (int jsonIndex = 0; jsonIndex < jsonLength; jsonIndex++) {
                                        JSONObject jsonObjList = jsonArray.getJSONObject(jsonIndex);
                                        BloodGlucoseInfo resultInfo2 = ShealthServiceManager.this.makeGlucoseInfo(jsonObjList);
                                        arrlist.add(resultInfo2);
                                    }
                                    // Sorts ascending by creation time rendered as 17-digit text,
                                    // so the order follows the timestamps. sortType 2 then
                                    // reverses it to newest first, and any other valid type keeps
                                    // oldest first. A lone record skips this step.
                                    Collections.sort(arrlist, new Comparator<BloodGlucoseInfo>() {
                                        private final Collator collator = Collator.getInstance();

                                        @Override
                                        public int compare(BloodGlucoseInfo object1, BloodGlucoseInfo object2) {
                                            return this.collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                        }
                                    });
                                    if (sortType == 2) {
                                        Collections.reverse(arrlist);
                                    }
                                }
                            }
                            BloodGlucoseInfoList bloodGlucoseInfoList = null;
                            // The reported count comes from the server's itemCount, not from the
                            // size of arrlist. A non-numeric value throws NumberFormatException
                            // here and ends as 606.
                            if (!"0".equals(itemCount)) {
                                bloodGlucoseInfoList = new BloodGlucoseInfoList();
                                bloodGlucoseInfoList.setItemCount(Integer.valueOf(itemCount).intValue());
                                bloodGlucoseInfoList.setBloodGlucoseInfoList(arrlist);
                            }
                            listener.onResponse(1, bloodGlucoseInfoList);
                        } catch (JSONException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(603, null);
                        } catch (ParseException e2) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e2));
                            listener.onResponse(604, null);
                        } catch (NumberFormatException e3) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e3));
                            listener.onResponse(606, null);
                        } catch (Exception e4) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e4));
                            listener.onResponse(600, null);
                        }
                    }
                };
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> queryInputData = new ArrayList<>();
                // The range dates use the single-argument conversion, not the 17-digit pattern
                // used for record fields.
                queryInputData.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startTime), null));
                queryInputData.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endTime), null));
                // The result is mapped below; only the values 1, 2 and 3 produce an immediate
                // answer.
                int value = queryRequestApi("/platform/bio/getBloodSugar", header, queryInputData, responseListener);
                if (value == 1) {
                    listener.onResponse(603, null);
                } else if (value == 2) {
                    listener.onResponse(602, null);
                } else if (value == 3) {
                    listener.onResponse(607, null);
                }
            }
        }
    }

    /**
     * Turns one JSON record into a BloodGlucoseInfo. sampleTime, deviceCreateDate,
     * deviceModifyDate, deviceTimeZone, appId and inputType are mandatory: getString throws
     * JSONException when one is absent, and the caller answers 603. Every other field is read only
     * when it is present and not JSON null, and its setter is skipped otherwise.
     */
    private BloodGlucoseInfo makeGlucoseInfo(JSONObject jsonObj) throws JSONException, ParseException {
        String startTimeStampStr = jsonObj.getString("sampleTime");
        String sampleType = jsonObj.isNull("sampleType") ? null : jsonObj.getString("sampleType");
        String samplePositionType = jsonObj.isNull("samplePositionType") ? null : jsonObj.getString("samplePositionType");
        String glucose = jsonObj.isNull("bloodSugar") ? null : jsonObj.getString("bloodSugar");
        String bloodSugarUnit = jsonObj.isNull("bloodSugarUnit") ? null : jsonObj.getString("bloodSugarUnit");
        String hba1c = jsonObj.isNull("hba1c") ? null : jsonObj.getString("hba1c");
        String mealTime = jsonObj.isNull("mealTime") ? null : jsonObj.getString("mealTime");
        String mealTimeType = jsonObj.isNull("mealTimeType") ? null : jsonObj.getString("mealTimeType");
        String comment = jsonObj.isNull("comment") ? null : jsonObj.getString("comment");
        String createDate = jsonObj.getString("deviceCreateDate");
        String modifyDate = jsonObj.getString("deviceModifyDate");
        String timeZone = jsonObj.getString("deviceTimeZone");
        String appId = jsonObj.getString("appId");
        String inputType = jsonObj.getString("inputType");
        String deviceId = jsonObj.isNull("accId") ? null : jsonObj.getString("accId");
        BloodGlucoseInfo resultInfo = new BloodGlucoseInfo();
        // The date strings are converted here and for mealTime and the two device dates. These
        // conversions are where the declared ParseException can arise, and the caller maps it to
        // 604.
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(startTimeStampStr));
        if (sampleType != null) {
            resultInfo.setSampleType(sampleType);
        }
        if (samplePositionType != null) {
            // getString also returns JSON numbers as text, so numeric values parse here. Text that
            // is not a number throws NumberFormatException, reported as 606; glucose and hba1c
            // below behave the same way.
            resultInfo.setSamplePositionType(Long.valueOf(samplePositionType).longValue());
        }
        if (glucose != null) {
            resultInfo.setGlucose(Float.valueOf(glucose).floatValue());
        }
        if (bloodSugarUnit != null) {
            resultInfo.setGlucoseUnit(bloodSugarUnit);
        }
        if (hba1c != null) {
            resultInfo.setHba1c(Float.valueOf(hba1c).floatValue());
        }
        if (mealTime != null) {
            resultInfo.setMealTime(Util.convertStringDateToGregorianCalendar(mealTime));
        }
        if (mealTimeType != null) {
            resultInfo.setMealTimeType(mealTimeType);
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
     * The list is null on errors and when itemCount is "0"; each element comes from one heart rate
     * record.
     */
    public interface HeartRateInfoRequestListener {
        void onResponse(int i, ArrayList<HeartRateDataInfoList> arrayList);
    }

    /**
     * Fetches heart rate records between startDate and endDate. It uses the same checks,
     * request-result mapping and sort rules as requestBloodGlucoseInfo, but hands back the plain
     * list with no item count.
     */
    public void requestHeartRateInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, HeartRateInfoRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(601, null);
            } else if (isSortTypeInValid(sortType)) {
                listener.onResponse(607, null);
            } else if (startDate == null || endDate == null) {
                listener.onResponse(607, null);
            } else {
                IOnResponseListener responseListener = new IOnResponseListener() {
                    @Override
                    public void onExceptionReceived(long requestId, int privateId, NetException expectedError, Object obj, Object reQueryClone) {
                        ShealthServiceManager.this.exceptionReceived(expectedError, obj, reQueryClone);
                        listener.onResponse(Util.isNull(expectedError) ? 600 : expectedError.getHttpResCode(), null);
                    }

                    @Override
                    public void onRequestCancelled(long requestId, int privateId, Object obj, Object obj2) {
                        listener.onResponse(605, null);
                    }

                    @Override
                    public void onResponseReceived(long requestId, int privateId, Object outputData, Object obj) {
                        if (outputData == null || "{}".equals(outputData)) {
                            listener.onResponse(1, null);
                            return;
                        }
                        try {
                            String outputData2 = (String) outputData;
                            Log.info("ShealthServiceManager", outputData2);
                            JSONObject jsonObj = new JSONObject(outputData2);
                            // Without itemCount the body is a single record, wrapped in a
                            // one-element list and left unsorted.
                            boolean isOneObject = jsonObj.isNull("itemCount");
                            ArrayList<HeartRateDataInfoList> arrlist = null;
                            if (isOneObject) {
                                // sortType is passed into makeHeartRateInfo as well as used for
                                // the list order below.
                                HeartRateDataInfoList dataInfoItem = ShealthServiceManager.this.makeHeartRateInfo(sortType, jsonObj);
                                arrlist = new ArrayList<>();
                                arrlist.add(dataInfoItem);
                            } else {
                                String itemCount = jsonObj.getString("itemCount");
                                if (!"0".equals(itemCount)) {
                                    arrlist = new ArrayList<>();
                                    // Records are read from heartRateList, and the number built
                                    // always equals the array length, whatever itemCount says.
                                    JSONArray jsonArray = jsonObj.getJSONArray("heartRateList");
                                    int jsonLength = jsonArray.length();
                                    for (int jsonIndex = 0; jsonIndex < jsonLength; jsonIndex++) {
                                        JSONObject jsonObjList = jsonArray.getJSONObject(jsonIndex);
                                        HeartRateDataInfoList heartRateInfo = ShealthServiceManager.this.makeHeartRateInfo(sortType, jsonObjList);
                                        arrlist.add(heartRateInfo);
                                    }
                                    Collections.sort(arrlist, new Comparator<HeartRateDataInfoList>() {
                                        private final Collator collator = Collator.getInstance();

                                        @Override
                                        public int compare(HeartRateDataInfoList object1, HeartRateDataInfoList object2) {
                                            return this.collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                        }
                                    });
                                    if (sortType == 2) {
                                        Collections.reverse(arrlist);
                                    }
                                }
                            }
                            // Sent even when arrlist is null, so an itemCount of "0" looks the
                            // same to the caller as an empty body.
                            listener.onResponse(1, arrlist);
                        } catch (JSONException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(603, null);
                        } catch (ParseException e2) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e2));
                            listener.onResponse(604, null);
                        } catch (NumberFormatException e3) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e3));
                            listener.onResponse(606, null);
                        } catch (Exception e4) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e4));
                            listener.onResponse(600, null);
                        }
                    }
                };
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> data = new ArrayList<>();
                data.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
                data.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));
                // A result of 1, 2 or 3 is reported immediately as 603, 602 or 607; any other
                // value waits for the callbacks of responseListener.
                int request = queryRequestApi("/platform/bio/getHeartRate", header, data, responseListener);
                if (request == 1) {
                    listener.onResponse(603, null);
                } else if (request == 2) {
                    listener.onResponse(602, null);
                } else if (request == 3) {
                    listener.onResponse(607, null);
                }
            }
        }
    }

}
