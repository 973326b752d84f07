/*
 * Sends workout data to a server and reports each outcome to a caller-supplied listener as an
 * integer code; queries also return a sorted list. Each public method first checks the listener,
 * the context field and its inputs. When a check fails it answers 601 or 607 at once and sends
 * nothing. Otherwise it builds a header from makeQueryHeader and a body of JsonData entries,
 * nesting lists for repeated items, and passes them to queryUpdateApi, queryDeleteApi or
 * queryRequestApi. IOnResponseListener callbacks are turned into codes: 1 for success, 605 for
 * cancellation, and the exception's HTTP code or 600 for an exception. A null listener makes every
 * public method do nothing.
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
 * S Health WorkOut Manager for service.
 * 
 * */
public class ShealthServiceManager {
    
    /**
     * A listener that returns a result from request API 
     */    
    public interface DeleteListener {
        /**
		 * 
		 * @param resultCode : actual result code (1: success. or error Code )  
		 */
        void onResponse(int resultCode);
    }
   
    /**
     * Adapts the network callback interface to a DeleteListener, collapsing each of the three
     * outcomes into one result code.
     */
    private class DeleteResponseListener implements IOnResponseListener {     
        
        /**
         * The caller's listener; every callback forwards to it, so it is assumed non-null, which
         * deleteWorkOutInfo guarantees before building this object.
         */
        DeleteListener listener = null;
        
        DeleteResponseListener(DeleteListener listener)    {
            this.listener = listener;
        }

         /**
          * The shared exceptionReceived hook runs before the caller is told, so its side effects
          * happen first; a null exception is reported as 600 instead of calling getHttpResCode on
          * it.
          */
         @Override
        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object ReRequest) {
             exceptionReceived(ex, tag, ReRequest);
             listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
         }

         /**
          * Cancellation skips the shared exception hook and only reports 605.
          */
         @Override
         public void onRequestCancelled(long requestId, int privateId, Object tag, Object ReRequest) {
             listener.onResponse(605);
         }

         /**
          * successReceived gets the raw response before the caller hears 1; the response content
          * itself is not passed on to the DeleteListener.
          */
         @Override
         public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
             successReceived(response, tag);
             listener.onResponse(1);
         }      
    }   
    
     
    /**
     * A listener that returns a result from request API 
     */    
    public interface UpdateListener {
        /**
		 * 
		 * @param resultCode : actual result code (1: success. or error Code )  
		 */
        void onResponse(int resultCode);
    }
    
    /**
     * Same adapter as DeleteResponseListener but for UpdateListener, with identical code mapping:
     * 1 on success, 605 on cancel, HTTP code or 600 on exception.
     */
    private class UpdateResponseListener implements IOnResponseListener {     
        
        UpdateListener listener = null;
        
        UpdateResponseListener(UpdateListener listener)    {
            this.listener = listener;
        }

         /**
          * Runs exceptionReceived first, then reports the HTTP code, or 600 if no exception object
          * was supplied.
          */
         @Override
        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object ReRequest) {
             exceptionReceived(ex, tag, ReRequest);
             listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
         }

         @Override
         public void onRequestCancelled(long requestId, int privateId, Object tag, Object ReRequest) {
             listener.onResponse(605);
         }

         /**
          * Success is reported as 1 after successReceived processes the response; no data from the
          * response reaches the UpdateListener.
          */
         @Override
         public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
             successReceived(response, tag);
             listener.onResponse(1);
         }      
    }   
    
  
   
    /**
	 * Update/Add an exercise activity information. 
	 * 
	 * @param Summary information of exercise activity.
	 * @param Result listener.
	 */
    public void updateExerciseActivityInfo(ExerciseActivitySummaryInfo info, UpdateListener listener) {
        
        // Without a listener there is nowhere to report a result, so the whole method is skipped
        // and no request is sent.
        if(listener != null)    {
        	
        	// Checks run in a fixed order, missing context (601) before missing info (607), so a
        	// call with both null reports 601.
        	if(mContext == null)  {
                listener.onResponse(601);
                return;
            } else if(info == null) {
                listener.onResponse(607);
                return;
            } 
        	
        	// The top-level request type is validated here and again compared with "I" below to
        	// decide whether device information is attached.
        	String requestType = info.getRequestType(); //  requestType 
            if(isRequestTypeInValid(requestType))   {
                listener.onResponse(607);
                return;
            }

            String inputType = info.getInputSourceType(); //  inputType             
            if(isInputTypeInvalid(inputType))   {
                listener.onResponse(607);
                return;
            }
        	
            // The header is built before the exercise list is validated, so an empty list still
            // costs a header build but never sends a request.
            HashMap<String, String> header = makeQueryHeader(); // make query header            
            
            // Plain fields use the JsonData form with 0 as the first argument and the value in the
            // fourth; the nested exercise list later uses 1 with sub-bodies in the fifth.
            ArrayList<JsonData> body = new ArrayList<JsonData>();
            body.add(new JsonData(0,     0, "requestType",                           requestType,                    null)); // requestType
            body.add(new JsonData(0,     0, "inputType",                           inputType,                    null)); // inputType
            
            body.add(new JsonData(0,     0, "exerciseId",              info.exerciseId,                  null)); // exerciseId
            body.add(new JsonData(0,     0, "exerciseName",              info.getExerciseName(),                  null)); // exerciseName
            // All timestamps use the fixed-width pattern yyyyMMddHHmmssSSS, 17 digits from year to
            // millisecond.
            body.add(new JsonData(0,     0, "startTime",              Util.convertGregorianCalendarToString(info.getStartTime(), "yyyyMMddHHmmssSSS"),                  null)); // startTime
            body.add(new JsonData(0,     0, "endTime",               Util.convertGregorianCalendarToString(info.getEndTime(), "yyyyMMddHHmmssSSS"),                 null)); // endTime
            
            // Optional totals are added only when present, so absent values are left out of the
            // body rather than sent as null; inclusion is decided by the raw field while the value
            // comes from the getter.
            if(info.totalDistance != null) {
            	body.add(new JsonData(0,     0, "totalDistance",          info.getTotalDistance(),  null)); // totalDistance
            }         
            if(              info.getDistanceUnit() != null)   {
            	body.add(new JsonData(0,     0, "distanceUnit",             info.getDistanceUnit(),                null)); // distanceUnit
            }
            // Unlike the optional totals, exerciseId and totalDuration are always written, even
            // when null.
            body.add(new JsonData(0,     0, "totalDuration",                info.totalDuration,                    null)); // totalDuration
            if(              info.totalCadence != null) {
            	body.add(new JsonData(0,     0, "totalCadence",             info.getTotalCadence(),                  null)); // totalCadence
            }
            if(              info.totalCalorie != null) {
            	body.add(new JsonData(0,     0, "totalCalorie",             info.getTotalCalorie(),
                null)); // totalCalorie
            }
            
            if(              info.getComment() != null)   {
            	body.add(new JsonData(0,     0, "comment",              info.getComment(),                null)); // comment
            }
         // Device common information
            body.add(new JsonData(0,     0, "devicePKId",              info.primaryKeyId,                  null)); // devicePKId
            // Device bookkeeping fields (primary key, app id, create/modify time, time zone) are
            // sent for the summary and again for every list element.
            body.add(new JsonData(0,     0, "appId",                                   info.getAppId(),                           null)); // appId
            body.add(new JsonData(0,     0, "deviceCreateTime",              Util.convertGregorianCalendarToString(info.getCreateTime(), "yyyyMMddHHmmssSSS"),              null)); // deviceCreateTime            
            body.add(new JsonData(0,     0, "deviceModifyTime",             Util.convertGregorianCalendarToString(info.getUpdateTime(), "yyyyMMddHHmmssSSS"),              null)); // deviceModifyTime               
            body.add(new JsonData(0,     0, "deviceTimeZone",              info.getTimeZone(),                  null)); // deviceTimeZone                    
            
            // A summary with no activity entries is rejected with 607; a request must carry at
            // least one element.
            List<ExerciseActivityInfo> list = info.getExerciseActivityInfoList();
            if(list == null ||list.size() == 0 ) {
                listener.onResponse(607);
                return;
            }

            // Collects one JsonData list per activity element; it becomes the exerciseList array
            // of the body.
            ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
            
            
            // Make JsonData 
            for(ExerciseActivityInfo element :  list ) {
                
                // A single null or invalid element aborts the whole request with 607; nothing is
                // sent, and any sub-bodies built so far are discarded.
                if(element == null) {
                    listener.onResponse(607);
                    return;
                }
                
                // Each element carries its own request type, checked with the same rule as the
                // summary's.
                String sRequestType = element.getRequestType(); // exercise activity request type 
                if(isRequestTypeInValid(sRequestType))  {
                    listener.onResponse(607);
                    return;
                }
                
                // Per-element body: request type, start/end time and duration are always present;
                // the metric fields below are each included only when non-null.
                ArrayList<JsonData> subBody = new ArrayList<JsonData>();
                subBody.add(new JsonData(0,     0, "requestType",                   sRequestType,                     null)); // requestType
                subBody.add(new JsonData(0,     0, "startTime",                        Util.convertGregorianCalendarToString(element.getStartTime(), "yyyyMMddHHmmssSSS"),             null)); // startTime
                subBody.add(new JsonData(0,     0, "endTime",                            Util.convertGregorianCalendarToString(element.getEndTime(), "yyyyMMddHHmmssSSS"),          null));  // endTime  
                subBody.add(new JsonData(0,     0, "duration",                           element.duration,                      null));  // duration
                
                if(element.calorie != null) {
                	subBody.add(new JsonData(0,     0, "calorie",                            element.getCalorie(),
                            null));  // calorie
                }
                if(element.distance != null)    {
                	subBody.add(new JsonData(0,     0, "distance",              element.getDistance(),
                            null)); // distance
                }
                if(element.cadence != null)    {
                	subBody.add(new JsonData(0,     0, "cadence",                          element.getCadence(),      null)); // cadence
                }
                
                // The cadence type is sent under the key cadenceTypeCode, unlike the local getter
                // name.
                if(element.getCadenceType() != null) {
                	subBody.add(new JsonData(0,     0, "cadenceTypeCode",   element.getCadenceType(),             null)); // cadenceType
                }
                
                if(element.altitudeGain != null)    {
                	subBody.add(new JsonData(0,     0, "altitudeGain",                   element.getAltitudeGain(),        null)); // altitudeGain
                }
                if(element.altitudeLoss != null)   {
                	subBody.add(new JsonData(0,     0, "altitudeLoss",                   element.getAltitudeLoss(),        null)); // altitudeLoss
                }
                if(element.strideLength != null)   {
                	subBody.add(new JsonData(0,     0, "strideLength",                   element.getStrideLength(),        null)); // strideLength
                }
                if(element.incline != null) {
                	subBody.add(new JsonData(0,     0, "incline",                   element.getIncline(),                    null)); // incline
                }
                
                // Rate fields are read as the per-hour or per-minute values but sent under shorter
                // keys, e.g. maxCalorieburnRate.
                if(element.maxCalorieburnRatePerHour != null) {
                	subBody.add(new JsonData(0,     0, "maxCalorieburnRate",           element.getMaxCalorieburnRatePerHour(),      null)); // maxCalorieburnRate
                }
                if(element.meanCalorieburnRatePerHour != null) {
                	subBody.add(new JsonData(0,     0, "meanCalorieburnRate",           element.getMeanCalorieburnRatePerHour(),       null)); //  meanCalorieburnRate
                }
                if(element.maxCadenceRatePerMin != null) {
                	subBody.add(new JsonData(0,     0, "maxCadenceRate",           element.getMaxCadenceRatePerMin(),     null)); //  maxCadenceRate        
                }
                if(element.meanCadenceRatePerMin != null) {
                	subBody.add(new JsonData(0,     0, "meanCadenceRate",           element.getMeanCadenceRatePerMin(),     null)); //  meanCadenceRate
                }
                if(element.maxSpeedRatePerHour != null) {
                	subBody.add(new JsonData(0,     0, "maxSpeedRate",           element.getMaxSpeedRatePerHour(),     null)); //  maxSpeedRate
                }
                if(element.meanSpeedRatePerHour != null) {
                	subBody.add(new JsonData(0,     0, "meanSpeedRate",           element.getMeanSpeedRatePerHour(),     null)); //  meanSpeedRate
                }
                if(element.maxHeartRatePerMin != null) {
                	subBody.add(new JsonData(0,     0, "maxHeartRate",           element.getMaxHeartRatePerMin(),     null)); //  maxHeartRate
                }
                if(element.meanHeartRatePerMin != null) {
                	subBody.add(new JsonData(0,     0, "meanHeartRate",           element.getMeanHeartRatePerMin(),     null)); //  meanHeartRate                
                }
                if(element.powerWatt != null) {
                	subBody.add(new JsonData(0,     0, "powerWatt",           element.getPowerWatt(),     null)); //  powerWatt         
                }
                if(element.resistance != null) {
                	subBody.add(new JsonData(0,     0, "resistance",           element.getResistance(),     null)); //  resistance
                }
                if(element.samplePosition != null) {
                	subBody.add(new JsonData(0,     0, "samplePosition",           element.getSamplePosition(),     null)); //  samplePosition
                }
                // Element bookkeeping fields are always added last, whether or not any optional
                // metric was present.
                subBody.add(new JsonData(0,     0, "deviceCreateTime",                Util.convertGregorianCalendarToString(element.getCreateTime(), "yyyyMMddHHmmssSSS"),              null)); // deviceCreateTime            
                subBody.add(new JsonData(0,     0, "deviceModifyTime",               Util.convertGregorianCalendarToString(element.getUpdateTime(), "yyyyMMddHHmmssSSS"),              null)); // deviceModifyTime               
                subBody.add(new JsonData(0,     0, "deviceTimeZone",                element.getTimeZone(),                  null)); // deviceTimeZone 
                subBody.add(new JsonData(0,     0, "devicePKId",                        element.primaryKeyId,                  null)); // devicePKId 
                   
                // Sub-bodies keep the order of the caller's list, so the server receives elements
                // in that order.
                subBodyList.add(subBody);
            }
            
            // Nested entry: first argument 1 and a null value, with the per-element lists in the
            // fifth argument.
            body.add(new JsonData(1,     0, "exerciseList",                           null,                subBodyList));

        	// DeviceList create 
            if("I".equals(requestType)) {
            	List<DeviceInfo> deviceInfoList = info.getDeviceInfoList();
            	// Only for request type "I" are device entries appended; if
            	// makeServerWorkOutDeviceInfo returns false the call ends with 607 and no request
            	// is sent.
            	if(!makeServerWorkOutDeviceInfo(body, deviceInfoList)) {
            		listener.onResponse(607);
                    return;
            	}
            }
            
            // Both the wrapping response listener and the raw listener are passed; the return
            // value of queryUpdateApi is not checked here.
            queryUpdateApi("/platform/workout/setExerciseActivity", header, body, new UpdateResponseListener(listener), listener);
        }
    }
    
    
    /**
     * Shared body builder for the three public delete methods; type selects the workout category
     * and each calendar identifies one record by its device create time.
     */
    private void deleteWorkOutInfo(String type, String appId, List<GregorianCalendar> calList, DeleteListener listener)  {
        // A null listener means nothing is reported and nothing is sent.
        if(listener != null)    {
        	
            // Only the context and the calendar list are validated; type and appId are sent as
            // given, including null.
            if(mContext == null)    {
                listener.onResponse(601);
                return;
            } else if(calList == null ||calList.size() == 0) {
                listener.onResponse(607);
                return;
            }
            
            HashMap<String, String> header = makeQueryHeader();   
            ArrayList<JsonData> body = new ArrayList<JsonData>();
            body.add(new JsonData(0,     0, "deleteExerciseType",                           type,                  null));
            body.add(new JsonData(0,     0, "appId",                           appId,                  null));
            
            // One sub-body per calendar, each holding a single deviceCreateTime entry; two
            // calendars give a list of two one-field objects.
            ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
            
            for(GregorianCalendar cal : calList) {
                ArrayList<JsonData> subBody = new ArrayList<JsonData>();
                // Uses the same 17-digit timestamp pattern as the update request, so a record's
                // create time must match the value sent when it was stored.
                subBody.add(new JsonData(0,     0, "deviceCreateTime",                          Util.convertGregorianCalendarToString(cal, "yyyyMMddHHmmssSSS"),               null));
                subBodyList.add(subBody);
            }
            
            // Wrapped as a nested list under deviceCreateTimeList, using the first-argument-1
            // form.
            body.add(new JsonData(1,     0, "deviceCreateTimeList",             null,                subBodyList));
            // The call's return value is ignored; the outcome is delivered through
            // DeleteResponseListener.
            queryDeleteApi("/platform/workout/deleteWorkOutInfo", header, body, new DeleteResponseListener(listener), listener);
        }
    }
    
    /**
	 * Delete walking information from the server. 
	 * 
	 * @param appId : S health appid name
	 * @param calList : create time GregorianCalendar list of going to be deleted items.
	 * @param Result listener.
	 */
    public void deleteWalkInfo(String appId, List<GregorianCalendar> calList, DeleteListener listener)  {
        // Selects category code "W" and passes through all arguments, so the validation and codes
        // of deleteWorkOutInfo apply.
        deleteWorkOutInfo("W", appId,calList, listener);
    }
    
    /**
	 * Delete exercise activity information from the server. 
	 * 
	 * @param appId : S health appid name
	 * @param calList : create time GregorianCalendar list of going to be deleted items.
	 * @param Result listener.
	 */
    public void deleteExerciseActivityInfo(String appId, List<GregorianCalendar> calList,  DeleteListener listener)  {
        // Category code "A"; otherwise identical to the other delete methods.
        deleteWorkOutInfo("A", appId,calList, listener);
    }

    /**
	 * Delete fitness information from the server. 
	 * 
	 * @param appId : S health appid name
	 * @param calList : create time GregorianCalendar list of going to be deleted items.
	 * @param Result listener.
	 */
    public void deleteFitnessInfo(String appId, List<GregorianCalendar> calList,  DeleteListener listener)  {
        // Category code "F"; otherwise identical to the other delete methods.
        deleteWorkOutInfo("F", appId,calList, listener);
    }
    
    
    
    /**
     * A listener that returns a result from request API 
     */    
    public interface RealTimeDataInfoRequestListener {
        /**
		 * 
		 * @param resultCode: actual result code (1: success. or error Code )  
		 * @param arrayList: exercise activity information list.
		 */
        void onResponse(int resultCode, ArrayList<RealTimeDataSummaryInfo> arrayList);
    }
    
    /**
	 * Request the real-time exercise activity summary list
	 * 
	 * @param sortType: 1 ( Ascending order) or 2 ( Descending order) 
	 * @param exerciseType: Exercise type code
	 * @param startTime: Start time GregorianCalendar
	 * @param endTime: End time GregorianCalendar   
	 * @param listener: result listener
	 */
    public void requestRealTimeDataInfo(int sortType, String exerciseType, GregorianCalendar startTime, GregorianCalendar endTime, RealTimeDataInfoRequestListener listener)    {
        // Nothing happens without a listener; exerciseType, startTime and endTime are not checked
        // before sending.
        if(listener != null)    {
            
            // sanity check
            if(mContext == null)  {
                listener.onResponse(601, null);
                return;
            } else if(isSortTypeInValid(sortType))  {
                // A sort type rejected by isSortTypeInValid answers 607 before any header or body
                // is built.
                listener.onResponse(607, null);
                return;
            }
            
            // Parses and sorts the reply itself, so the caller receives a ready-ordered list
            // rather than raw JSON.
            IOnResponseListener responselistener = new IOnResponseListener() {     
                
                @Override
                public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {                
                    exceptionReceived(ex, tag, reRequest);
                    // Exception path mirrors the other adapters but also passes a null list.
                    listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode(), null);
                }
                
                @Override
                public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                    listener.onResponse(605, null);
                }
                
                @Override
                public void onResponseReceived(long requestId, int privateid, Object receivedData, Object tag) {
                    
                    // An absent reply or the literal string {} counts as success with a null list,
                    // not an empty one.
                    if(receivedData == null || "{}".equals(receivedData)) {
                        listener.onResponse(1, null);
                        return;
                    }
                    
                    try {                        
                        // A reply that is not a String throws ClassCastException here, which falls
                        // to the generic catch and is reported as 600.
                        String receivedJsonData = (String) receivedData;
                        Log.info("ShealthServiceManager", receivedJsonData);
                        JSONObject resultObj = new JSONObject(receivedJsonData); // make JSON object
         
                        // The reply must contain a periodList array; if the key is missing,
                        // getJSONArray throws JSONException and the caller gets 603.
                        JSONArray jsonArrayBodyInfo= resultObj.getJSONArray("periodList"); // Top level 
                        int infoCount = jsonArrayBodyInfo.length();
                        JSONObject singleJsonObject; // JSON object for each data.
                        // Stays null when periodList is empty, so success may come with a null
                        // list even when a body was received.
                        ArrayList<RealTimeDataSummaryInfo> responseInfoList = null;
                        if(infoCount > 0)   {
                            responseInfoList = new ArrayList<RealTimeDataSummaryInfo>();
                            for(int i = 0; i < infoCount; i++)  {
                                singleJsonObject = jsonArrayBodyInfo.getJSONObject(i);
                                // sortType is also handed to makeRealTimeDataPeriodInfo, so it can
                                // shape each entry as well as the final order.
                                RealTimeDataSummaryInfo info = makeRealTimeDataPeriodInfo(sortType, singleJsonObject);                
                                responseInfoList.add(info); // add to array
                            }
                            
                            
                            //------------------------------------- assort data  
                            Comparator<RealTimeDataSummaryInfo> comparator = new Comparator<RealTimeDataSummaryInfo>()                            {
                                
                                // A fresh Collator per comparator, using the default locale.
                                private final Collator collator = Collator.getInstance();  
                                public int compare(RealTimeDataSummaryInfo f1, RealTimeDataSummaryInfo f2) {                                    
                                    // Compares formatted create times; the fixed-width digit
                                    // pattern lets string order follow time order, e.g. an entry
                                    // ending ...000 sorts before one ending ...500.
                                    return collator.compare(Util.convertGregorianCalendarToString(f1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(f2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                }
                                
                                
                            };
                            
                            // The sort is always ascending first; descending order is produced
                            // afterwards by reversing.
                            Collections.sort(responseInfoList, comparator);
                            
                            // Only sortType 2 reverses the list; any other accepted value leaves
                            // it ascending.
                            if(sortType == 2)  {                            
                                Collections.reverse(responseInfoList);
                            }
                            //-------------------------------------(e)assort data                       
                        }
                        
                        // Success is reported only after every entry was parsed and the list
                        // sorted; any failure above skips this and reports an error code instead.
                        listener.onResponse(1, responseInfoList);                
                    } catch (JSONException e) {Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        // Exception types map to distinct codes: JSON errors 603, ParseException
                        // 604, NumberFormatException 606, and anything else 600; each is logged
                        // first.
                        listener.onResponse(603, null);
                    } catch (ParseException e) {Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(604, null);
                    } catch (NumberFormatException e)   {Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(606, null);
                    } catch (Exception e)   {Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(600, null);
                    }
                }
            };                    
            
             
            // The body is built after the response listener so the listener exists before the
            // request is issued.
            HashMap<String, String> header = makeQueryHeader(); // make query header          
            ArrayList<JsonData> body = new ArrayList<JsonData>();
            body.add(new JsonData(0,     0, "exerciseTypeCode",           exerciseType,
                null)); // Exercise Type
            
            // Start and end use the single-argument conversion, not the 17-digit pattern used for
            // create times.
            body.add(new JsonData(0,     0, "startDate",                     Util.convertGregorianCalendarToString(startTime),                    
                null)); // Start time 

            body.add(new JsonData(0,     0, "endDate",                    Util.convertGregorianCalendarToString(endTime),                    
                    null)); // End time
            
            
            
            // A nonzero result signals that the request was not started normally and is reported
            // immediately.
            int result = queryRequestApi("/platform/workout/getRealTimeData", header, body, responselistener);
          
            // Results 1, 2 and 3 map to 603, 602 and 607; for any other value this method reports
            // nothing itself.
            if(result == 1)  {
                listener.onResponse(603, null);
            } else if(result == 2) {
                listener.onResponse(602, null);                
            } else if(result == 3) {
                listener.onResponse(607, null);     
            }        
        }      
    }
    
    /**
     * Checked first by every public request; when it is null, each answers 601 and sends nothing.
     */
    private Context mContext = null;
}
