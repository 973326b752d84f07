/*
 * Sends sleep and stress records to the server, deletes them by creation time, and turns stress
 * history replies into sorted StressInfo lists. Each public method reports to a listener given by
 * the caller, using an int result code. When that listener is null the method does nothing. When
 * mContext is null it reports 601 before any work. Updates and deletes flatten their input into
 * JsonData key/value entries, with repeated items nested as sub-lists. They pass these entries,
 * with a header map from makeQueryHeader, to queryUpdateApi or queryDeleteApi. Network outcomes
 * come back through IOnResponseListener adapters, which call exceptionReceived or successReceived
 * first and then report a code to the listener.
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
     * Checked at the start of every request path; while it is null, each public method answers 601
     * and builds no request.
     */
    private Context mContext;

    /**
     * Adapts network callbacks to a single int for an UpdateListener. Failure reports the HTTP
     * code or 600, cancellation reports 605, and success reports 1 with no payload.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        UpdateListener listener;
        UpdateResponseListener(UpdateListener listener) {
            this.listener = listener;
        }
        @Override
        public void onExceptionReceived(long id, int returnCode, NetException e, Object arg2, Object arg3) {
            // exceptionReceived runs before the caller is told, so its handling is done by the
            // time onResponse fires.
            exceptionReceived(e, arg2, arg3);

            // When e is null the code is 600; otherwise it is the exception's HTTP code, so a
            // NetException carrying 500 is reported as 500.
            listener.onResponse(Util.isNull(e) ? 600 : e.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long id, int categoryId, Object arg2, Object arg3) {
            // Cancellation skips exceptionReceived and reports 605 directly.
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long id, int categoryId, Object result, Object arg3) {
            // Only successReceived sees the raw result; the caller learns nothing but the code 1.
            successReceived(result, arg3);

            listener.onResponse(1);
        }
    }

    /**
     * Parses one sleep record JSONObject, with its nested samples, into a SleepInfo. bedtime,
     * risetime, the three device date/zone keys, appId, inputType and sleepDataList are required:
     * getString or getJSONArray throws JSONException if one is absent. A bad date string throws
     * ParseException.
     */
    private SleepInfo makeSleepSummaryInfo(int sortType, JSONObject jsonObject) throws JSONException, ParseException {
        String strBedtime = jsonObject.getString("bedtime");
        String strRisetime = jsonObject.getString("risetime");

        // isNull is true both for a missing key and for JSON null, so in either case the setter
        // below is skipped and the SleepInfo keeps its own default.
        String strDuration = jsonObject.isNull("duration") ? null : jsonObject.getString("duration");
        String strAwakeCount = jsonObject.isNull("awakeCount") ? null : jsonObject.getString("awakeCount");
        String strEfficiency = jsonObject.isNull("efficiency") ? null : jsonObject.getString("efficiency");
        String strQuality = jsonObject.isNull("quality") ? null : jsonObject.getString("quality");
        String strMovement = jsonObject.isNull("movement") ? null : jsonObject.getString("movement");
        String strNoise = jsonObject.isNull("noise") ? null : jsonObject.getString("noise");
        String strComment = jsonObject.isNull("comment") ? null : jsonObject.getString("comment");

        String strCreateTime = jsonObject.getString("deviceCreateDate");
        String strUpdateTime = jsonObject.getString("deviceModifyDate");
        String strTimeZone = jsonObject.getString("deviceTimeZone");

        String strAppId = jsonObject.getString("appId");
        String strInputType = jsonObject.getString("inputType");
        String deviceId = jsonObject.isNull("accId") ? null : jsonObject.getString("accId");

        // An empty array is accepted and yields an empty sample list, not null.
        JSONArray sleepDataArray = jsonObject.getJSONArray("sleepDataList");

        SleepInfo responseInfo = new SleepInfo();

        responseInfo.setBedTime(Util.convertStringDateToGregorianCalendar(strBedtime));
        responseInfo.setRiseTime(Util.convertStringDateToGregorianCalendar(strRisetime));

        if(strDuration != null)
            responseInfo.setDuration(strDuration);

        if(strAwakeCount != null)
            responseInfo.setAwakeCount(strAwakeCount);

        if(strEfficiency != null)
            responseInfo.setEfficiency(strEfficiency);

        if(strQuality != null)
            responseInfo.setQuality(strQuality);

        if(strMovement != null)
            responseInfo.setMovement(strMovement);

        if(strNoise != null)
            responseInfo.setNoise(strNoise);

        if(strComment != null)
            responseInfo.setComment(strComment);

        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(strCreateTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(strUpdateTime));

        responseInfo.setTimeZone(strTimeZone);
        responseInfo.setAppId(strAppId);
        responseInfo.setInputSourceType(strInputType);

        if(deviceId != null)
            responseInfo.setDeviceId(deviceId);

        //make sleep data array
        ArrayList<SleepDataInfo> responseDataInfoList = new ArrayList<SleepDataInfo>();

        JSONObject sleepDataObj = null;
        SleepDataInfo responseDataInfo = null;

        int nSleepJsonCnt = sleepDataArray.length();

        // Each sample needs sampleTime and the three device date/zone keys; only sleepStatusCode
        // may be missing or null.
        for(int j = 0; j < nSleepJsonCnt; j++) {
            //parsing data from jsonobject
            sleepDataObj = sleepDataArray.getJSONObject(j);

            String strSampleTime = sleepDataObj.getString("sampleTime");

            String strSleepStatus = sleepDataObj.isNull("sleepStatusCode") ? null : sleepDataObj.getString("sleepStatusCode");

            String deviceCreateDate = sleepDataObj.getString("deviceCreateDate");
            String deviceModifyDate = sleepDataObj.getString("deviceModifyDate");
            String deviceTimeZone = sleepDataObj.getString("deviceTimeZone");

            //make sleep data object
            responseDataInfo = new SleepDataInfo();

            responseDataInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(strSampleTime));

            if(strSleepStatus != null)
                responseDataInfo.setSleepStatus(strSleepStatus);

            responseDataInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(deviceCreateDate));
            responseDataInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(deviceModifyDate));
            responseDataInfo.setTimeZone(deviceTimeZone);

            //add data list
            responseDataInfoList.add(responseDataInfo);
        }

        //sort by string
        Comparator<SleepDataInfo> comp = new Comparator<SleepDataInfo>() {
            // The collator is created once per comparator and reused for every comparison made
            // during the sort.
            private final Collator collator = Collator.getInstance();
            @Override
            public int compare(SleepDataInfo arg0, SleepDataInfo arg1) {
                // Samples are ordered by createTime rendered as fixed-width yyyyMMddHHmmssSSS
                // digits. Two samples in the same second whose strings end in 005 and 120 differ
                // first at the millisecond digits, so the 005 one sorts first.
                return collator.compare(Util.convertGregorianCalendarToString(arg0.getCreateTime(), "yyyyMMddHHmmssSSS"),
                        Util.convertGregorianCalendarToString(arg1.getCreateTime(), "yyyyMMddHHmmssSSS"));
            }
        };

        // The sort is always ascending by creation time. Only sortType 2 flips it to newest first,
        // and any other value keeps ascending order.
        Collections.sort(responseDataInfoList, comp);

        // Reversing after sorting means equal creation times also come out in reverse of their
        // ascending sorted order.
        if(sortType == 2)
            Collections.reverse(responseDataInfoList);

        responseInfo.setSleepDataList(responseDataInfoList);

        return responseInfo;
    }

    /**
     * Receives 1 on success, or a failure code. Codes 601 and 607 come from local checks, 600 or
     * an HTTP code from a network exception, and 605 from cancellation.
     */
    public interface UpdateListener {
        void onResponse(int result);
    }

    /**
     * Checks run in this order: context, null record, requestType, inputType. The first failure
     * reports its code and returns before makeQueryHeader is called.
     */
    public void updateSleepInfo(SleepInfo sleepInfo, UpdateListener listener) {
        if(listener != null) {
            if(mContext == null) {
                listener.onResponse(601);
                return;
            }

            if(sleepInfo == null) {
                listener.onResponse(607);
                return;
            }

            String requestType = sleepInfo.getRequestType();
            // Both a rejected requestType and a rejected input source type report 607, the same
            // code used for a null record.
            if(isRequestTypeInValid(requestType)) {
                listener.onResponse(607);
                return;
            }

            String inputSourceType = sleepInfo.getInputSourceType();
            if(isInputTypeInvalid(inputSourceType)) {
                listener.onResponse(607);
                return;
            }

            // Built only after validation passes, so a rejected request never builds headers.
            HashMap<String, String> headerMap = makeQueryHeader();

            ArrayList<JsonData> arrList = new ArrayList<JsonData>();

            arrList.add(new JsonData(0, 0, "requestType", requestType, null));

            // Bed and rise times are always sent, formatted with the same yyyyMMddHHmmssSSS
            // pattern used for sorting.
            arrList.add(new JsonData(0, 0, "bedtime", Util.convertGregorianCalendarToString(sleepInfo.getBedTime(), "yyyyMMddHHmmssSSS"), null));
            arrList.add(new JsonData(0, 0, "risetime", Util.convertGregorianCalendarToString(sleepInfo.getRiseTime(), "yyyyMMddHHmmssSSS"), null));

            // Optional fields are added only when non-null, so an unset value is left out of the
            // body rather than sent as null.
            if(sleepInfo.getDuration() != null)
                arrList.add(new JsonData(0, 0, "duration", sleepInfo.getDuration(), null));

            if(sleepInfo.getAwakeCount() != null)
                arrList.add(new JsonData(0, 0, "awakeCount", sleepInfo.getAwakeCount(), null));

            if(sleepInfo.getEfficiency() != null)
                arrList.add(new JsonData(0, 0, "efficiency", sleepInfo.getEfficiency(), null));

            if(sleepInfo.getQuality() != null)
                arrList.add(new JsonData(0, 0, "quality", sleepInfo.getQuality(), null));

            if(sleepInfo.getMovement() != null)
                arrList.add(new JsonData(0, 0, "movement", sleepInfo.getMovement(), null));

            if(sleepInfo.getNoise() != null)
                arrList.add(new JsonData(0, 0, "noise", sleepInfo.getNoise(), null));

            if(sleepInfo.getComment() != null)
                arrList.add(new JsonData(0, 0, "comment", sleepInfo.getComment(), null));

            arrList.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(sleepInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            arrList.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(sleepInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));

            arrList.add(new JsonData(0, 0, "deviceTimeZone", sleepInfo.getTimeZone(), null));

            // primaryKeyId is read directly from the public field, not through a getter.
            arrList.add(new JsonData(0, 0, "deviceSleepPKId", sleepInfo.primaryKeyId, null));

            arrList.add(new JsonData(0, 0, "appId", sleepInfo.getAppId(), null));

            arrList.add(new JsonData(0, 0, "inputType", inputSourceType, null));

            if(sleepInfo.getDeviceId() != null)
                arrList.add(new JsonData(0, 0, "accId", sleepInfo.getDeviceId(), null));

            List<SleepDataInfo> dataList = sleepInfo.getSleepDataList();

            ArrayList<ArrayList<JsonData>> subArrLists = new ArrayList<ArrayList<JsonData>>();

            // A null sample list leaves out the sleepDataList key entirely. An empty list still
            // sends the key, with no items.
            if(dataList != null) {
                ArrayList<JsonData> subArrList;
                SleepDataInfo info;

                for(int i = 0 ; i < dataList.size(); i++) {
                    info = dataList.get(i);
                    // A single null sample aborts the whole update with 607. Sub-lists built for
                    // earlier samples are discarded and no request is sent.
                    if(info == null) {
                        listener.onResponse(607);
                        return;
                    } else {
                        subArrList = new ArrayList<JsonData>();

                        subArrList.add(new JsonData(0, 0, "sampleTime", Util.convertGregorianCalendarToString(info.getSampleTime(), "yyyyMMddHHmmssSSS"), null));

                        if(info.getSleepStatus() != null)
                            subArrList.add(new JsonData(0, 0, "sleepStatusCode", info.getSleepStatus(), null));

                        subArrList.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(info.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                        subArrList.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(info.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));

                        subArrList.add(new JsonData(0, 0, "deviceTimeZone", info.getTimeZone(), null));

                        subArrList.add(new JsonData(0, 0, "deviceSleepDataPKId", info.primaryKeyId, null));

                        subArrLists.add(subArrList);
                    }
                }

                // Unlike the scalar entries built with 0 and a string value, this entry uses 1 as
                // its first argument and carries the per-sample sub-lists instead of a value.
                arrList.add(new JsonData(1, 0, "sleepDataList", null, subArrLists));
            }

            String url = "/platform/physiology/setSleepInfo";
            // The raw listener is passed along with its adapter, so queryUpdateApi can also reach
            // the caller directly.
            queryUpdateApi(url, headerMap, arrList, new UpdateResponseListener(listener), listener);
        }
    }

    /**
     * Receives 1 on success, or 601, 607, 600, 605 or an HTTP code, as mapped by
     * deletePhysiologyInfo and DeleteResponseListener.
     */
    public interface DeleteListener {
        void onResponse(int result);
    }

    /**
     * Same mapping as UpdateResponseListener: an exception gives its HTTP code or 600,
     * cancellation gives 605, and success gives 1.
     */
    private class DeleteResponseListener implements IOnResponseListener {
        DeleteListener listener;
        DeleteResponseListener(DeleteListener listener) {
            this.listener = listener;
        }
        @Override
        public void onExceptionReceived(long id, int returnCode, NetException e, Object arg2, Object arg3) {
            exceptionReceived(e, arg2, arg3);

            listener.onResponse(Util.isNull(e) ? 600 : e.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long id, int categoryId, Object arg2, Object arg3) {
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long id, int categoryId, Object result, Object arg3) {
            successReceived(result, arg3);

            listener.onResponse(1);
        }
    }

    /**
     * Shared by the sleep and stress deletes; only the endpoint path differs. Records are picked
     * by device creation time together with appId.
     */
    private void deletePhysiologyInfo(String url, String appId, List<GregorianCalendar> deviceCreateDates, DeleteListener listener) {
        if(listener != null) {
            if(mContext == null) {
                listener.onResponse(601);
                return;
            }

            // A null or empty date list reports 607. appId is not checked and is sent as given.
            if(deviceCreateDates == null || deviceCreateDates.size() == 0) {
                listener.onResponse(607);
                return;
            }

            HashMap<String, String> headerMap = makeQueryHeader();

            ArrayList<JsonData> arrList = new ArrayList<JsonData>();

            arrList.add(new JsonData(0, 0, "appId", appId, null));

            ArrayList<ArrayList<JsonData>> subArrLists = new ArrayList<ArrayList<JsonData>>();

            // Each date becomes its own one-key item, so two dates produce an itemList of two
            // items, each holding a single deviceCreateDate string.
            for(GregorianCalendar deviceCreateDate : deviceCreateDates) {
                // one item per create date
                ArrayList<JsonData> subArrList = new ArrayList<JsonData>();
                subArrList.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(deviceCreateDate, "yyyyMMddHHmmssSSS"), null));
                subArrLists.add(subArrList);
            }

            arrList.add(new JsonData(1, 0, "itemList", null, subArrLists));

            queryDeleteApi(url, headerMap, arrList, new DeleteResponseListener(listener), listener);
        }
    }

    /**
     * Deletes sleep records by creation time by passing the sleep delete endpoint to
     * deletePhysiologyInfo.
     */
    public void deleteSleepInfo(String appId, List<GregorianCalendar> deviceCreateDates, DeleteListener listener) {
        String url = "/platform/physiology/deleteSleepInfo";

        deletePhysiologyInfo(url, appId, deviceCreateDates, listener);
    }

    /**
     * Called exactly once per request that passes the local checks. A success with no data gives 1
     * and a null list.
     */
    public interface StressInfoRequestListener {
        /**
         *
         * @param result result code
         * @param infoList list of stress info
         */
        void onResponse(int result, ArrayList<StressInfo> infoList);
    }

    /**
     * Validates the context and sortType, builds a startDate/endDate body, and calls
     * queryRequestApi. Results come either at once from its return value or later through
     * responselistener.
     */
    public void requestStressInfo(int sortType, GregorianCalendar startDate,
                                  GregorianCalendar endDate, StressInfoRequestListener listener) {
        if(listener != null) {
            if(mContext == null) {
                listener.onResponse(601, null);
                return;
            }

            // sortType is validated here, but the order is only affected when it is 2; see the
            // reversal in onResponseReceived.
            if(isSortTypeInValid(sortType)) {
                listener.onResponse(607, null);
                return;
            }

            // Translates the server reply into StressInfo objects. The network-error and
            // cancellation branches use the same codes as the update adapters.
            IOnResponseListener responselistener = new IOnResponseListener() {
                @Override
                public void onExceptionReceived(long id, int returnCode, NetException netException, Object arg2, Object arg3) {
                    exceptionReceived(netException, arg2, arg3);

                    listener.onResponse(Util.isNull(netException) ? 600 : netException.getHttpResCode(), null);
                }

                @Override
                public void onRequestCancelled(long id, int categoryId, Object arg2, Object arg3) {
                    listener.onResponse(605, null);
                }

                @Override
                public void onResponseReceived(long id, int categoryId, Object receivedData, Object arg3) {
                    // The string "{}" and a null reply both count as success with no data. A reply
                    // with other whitespace or extra keys goes on to be parsed.
                    if(receivedData == null || "{}".equals(receivedData)) {
                        listener.onResponse(1, null);
                    } else {
                        try {
                            // A reply that is not a String throws ClassCastException here, which
                            // the final catch reports as 600.
                            String strReceived = (String)receivedData;
                            Log.info("ShealthServiceManager", strReceived);

                            JSONObject obj = new JSONObject(strReceived);

                            // stressHistoryList is required; if it is absent the JSONException is
                            // reported as 603.
                            JSONArray stressJsonArray = obj.getJSONArray("stressHistoryList");

                            int nJsonCnt = stressJsonArray.length();

                            ArrayList<StressInfo> responseInfoList = null;
                            StressInfo responseInfo = null;
                            // An empty history array leaves the list null, so success with no
                            // entries looks the same to the caller as a "{}" reply.
                            if(nJsonCnt > 0) {
                                responseInfoList = new ArrayList<StressInfo>();

                                JSONObject jsonObject = null;

                                for(int i = 0; i < nJsonCnt; i++) {
                                    jsonObject = stressJsonArray.getJSONObject(i);

                                    // A single malformed entry throws, which fails the whole
                                    // response; no partial list is delivered.
                                    responseInfo = makeStressInfo(jsonObject);
                                    responseInfoList.add(responseInfo);
                                }

                                //sort by string
                                Comparator<StressInfo> comp = new Comparator<StressInfo>() {
                                    private final Collator collator = Collator.getInstance();
                                    @Override
                                    public int compare(StressInfo arg0, StressInfo arg1) {
                                        return collator.compare(Util.convertGregorianCalendarToString(arg0.getCreateTime(),
                                                "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(arg1.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                    }
                                };

                                Collections.sort(responseInfoList, comp);

                                if(sortType == 2)
                                    Collections.reverse(responseInfoList);
                            }

                            listener.onResponse(1, responseInfoList);
                        } catch(JSONException e) {
                            // JSON structure errors, such as a missing key or a non-object
                            // element, report 603.
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(603, null);
                        } catch(ParseException e) {
                            // A date string that cannot be parsed reports 604.
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(604, null);
                        } catch(NumberFormatException e) {
                            // A NumberFormatException raised during parsing reports 606.
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(606, null);
                        } catch(Exception e) {
                            // Any other exception, including the ClassCastException from the cast,
                            // reports 600. This catch must stay last so the more specific codes
                            // can apply.
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(600, null);
                        }
                    }
                }
            };

            HashMap<String, String> headerMap = makeQueryHeader();

            ArrayList<JsonData> arrList = new ArrayList<JsonData>();

            // These dates use the one-argument conversion, not the explicit yyyyMMddHHmmssSSS
            // pattern used elsewhere in this class.
            arrList.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
            arrList.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

            String url = "/platform/physiology/getStressInfo";
            // A return of 1, 2 or 3 is reported at once as 603, 602 or 607. Any other value
            // triggers no immediate callback, and the answer arrives through responselistener.
            int ret = queryRequestApi(url, headerMap, arrList, responselistener);
            if(ret == 1)
                listener.onResponse(603, null);
            else if(ret == 2)
                listener.onResponse(602, null);
            else if(ret == 3)
                listener.onResponse(607, null);
        }
    }

    /**
     * Maps one stress history entry onto a StressInfo. stressStatus and accId are optional and
     * skipped when missing or null. Every other key is required and throws JSONException if
     * absent, and bad dates throw ParseException.
     */
    private StressInfo makeStressInfo(JSONObject jsonObj) throws JSONException, ParseException {
        String strStartTime = jsonObj.getString("startTime");
        String strEndTime = jsonObj.getString("endTime");

        String strStatus = jsonObj.isNull("stressStatus") ? null : jsonObj.getString("stressStatus");
        String inputType = jsonObj.getString("inputType");
        String deviceId = jsonObj.isNull("accId") ? null : jsonObj.getString("accId");
        String strCreateTime = jsonObj.getString("deviceCreateDate");
        String strUpdateTime = jsonObj.getString("deviceModifyDate");
        String strTimeZone = jsonObj.getString("deviceTimeZone");
        String strAppId = jsonObj.getString("appId");

        //make stress data
        StressInfo resultInfo = new StressInfo();

        resultInfo.setStartTime(Util.convertStringDateToGregorianCalendar(strStartTime));
        resultInfo.setEndTime(Util.convertStringDateToGregorianCalendar(strEndTime));

        if(strStatus != null)
            resultInfo.setStatus(strStatus);

        resultInfo.setInputSourceType(inputType);

        if(deviceId != null)
            resultInfo.setDeviceId(deviceId);

        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(strCreateTime));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(strUpdateTime));

        resultInfo.setTimeZone(strTimeZone);
        resultInfo.setAppId(strAppId);

        return resultInfo;
    }

    /**
     * Uses the same validation order and codes as updateSleepInfo. The body is flat, with no
     * nested sample list.
     */
    public void updateStressInfo(StressInfo stressInfo, UpdateListener listener) {
        if(listener != null) {
            if(mContext == null) {
                listener.onResponse(601);
                return;
            }

            if(stressInfo == null) {
                listener.onResponse(607);
                return;
            }

            String requestType = stressInfo.getRequestType();
            if(isRequestTypeInValid(requestType)) {
                listener.onResponse(607);
                return;
            }

            String inputSourceType = stressInfo.getInputSourceType();
            if(isInputTypeInvalid(inputSourceType)) {
                listener.onResponse(607);
                return;
            }

            HashMap<String, String> headerMap = makeQueryHeader();

            ArrayList<JsonData> arrList = new ArrayList<JsonData>();

            arrList.add(new JsonData(0, 0, "requestType", requestType, null));

            arrList.add(new JsonData(0, 0, "startTime", Util.convertGregorianCalendarToString(stressInfo.getStartTime(), "yyyyMMddHHmmssSSS"), null));
            arrList.add(new JsonData(0, 0, "endTime", Util.convertGregorianCalendarToString(stressInfo.getEndTime(), "yyyyMMddHHmmssSSS"), null));

            // Status and device id are sent only when set; all other keys are always present.
            if(stressInfo.getStatus() != null)
                arrList.add(new JsonData(0, 0, "stressStatus", stressInfo.getStatus(), null));

            if(stressInfo.getDeviceId() != null)
                arrList.add(new JsonData(0, 0, "accId", stressInfo.getDeviceId(), null));

            arrList.add(new JsonData(0, 0, "inputType", inputSourceType, null));

            arrList.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(stressInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            arrList.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(stressInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));

            arrList.add(new JsonData(0, 0, "deviceTimeZone", stressInfo.getTimeZone(), null));

            // As with sleep records, the key comes from the public primaryKeyId field.
            arrList.add(new JsonData(0, 0, "deviceStressPKId", stressInfo.primaryKeyId, null));

            arrList.add(new JsonData(0, 0, "appId", stressInfo.getAppId(), null));

            String url = "/platform/physiology/setStressInfo";
            queryUpdateApi(url, headerMap, arrList, new UpdateResponseListener(listener), listener);
        }
    }

    /**
     * Deletes stress records by creation time by passing the stress delete endpoint to
     * deletePhysiologyInfo.
     */
    public void deleteStressInfo(String appId, List<GregorianCalendar> deviceCreateDates, DeleteListener listener) {
        String url = "/platform/physiology/deleteStressInfo";

        deletePhysiologyInfo(url, appId, deviceCreateDates, listener);
    }
}
