/*
 * Turns one JSON exercise record into an ExerciseActivitySummaryInfo. Required keys are read with
 * getString, and optional ones are read only when present and non-null, so each string is parsed
 * into its numeric or calendar type. The nested exerciseList array becomes a list of per-activity
 * objects sorted by create time, in ascending order or reversed when sortType is 2. The same
 * sortType and the optional photo and accessary arrays then go to two helper builders, whose lists
 * are attached before the summary is returned.
 */
package com.samsung.android.sdk.health.service;

import java.text.Collator;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * makeActivityPeriodInfo reads no fields of this class, so its result depends only on its
 * arguments and on the two helper builders it calls.
 */
public class ShealthServiceManager {

    /**
     * Only sortType 2 changes the order here; any other value keeps the activity list ascending,
     * and the value is also forwarded unchanged to the photo and device builders.
     */
    private ExerciseActivitySummaryInfo makeActivityPeriodInfo(int sortType, JSONObject jsonObj) throws JSONException , ParseException{
        // Keys read without an isNull check are required: a missing key throws JSONException, and
        // nothing is returned for the whole record.
        String itemCount = jsonObj.getString("itemCount");
        String inputType = jsonObj.getString("inputType");
        String exerciseId = jsonObj.getString("exerciseId");
        String exerciseName = jsonObj.getString("exerciseName");
        String exerciseTypeCode = jsonObj.getString("exerciseTypeCode");
        String startTime = jsonObj.getString("startTime");
        String endTime = jsonObj.getString("endTime");
        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // leaves the local null and the matching setter below is skipped.
        String totalDistance = (jsonObj.isNull("totalDistance"))?null:jsonObj.getString("totalDistance");
        String distanceUnit = (jsonObj.isNull("distanceUnit"))?null:jsonObj.getString("distanceUnit");
        String totalDuration = jsonObj.getString("totalDuration");
        String totalCadence = (jsonObj.isNull("totalCadence"))?null:jsonObj.getString("totalCadence");
        String totalCalorie = (jsonObj.isNull("totalCalorie"))?null:jsonObj.getString("totalCalorie");
        String comment = (jsonObj.isNull("comment"))?null:jsonObj.getString("comment");
        String appId = jsonObj.getString("appId");
        String createTime = jsonObj.getString("deviceCreateTime");
        String modifyTime = jsonObj.getString("deviceModifyTime");
        String timeZone = jsonObj.getString("deviceTimeZone");
        JSONArray exerciseJSONArray = jsonObj.getJSONArray("exerciseList");
        // These two arrays stay null when absent and are passed on as null to the helper builders.
        JSONArray photoJSONArray = (jsonObj.isNull("photoList"))?null:jsonObj.getJSONArray("photoList");
        JSONArray deviceJSONArray = (jsonObj.isNull("accessaryList"))?null:jsonObj.getJSONArray("accessaryList");

        ExerciseActivitySummaryInfo responseInfo = new ExerciseActivitySummaryInfo();
        // Integer.valueOf parses a decimal string, so "12" gives 12, but "12.0" throws
        // NumberFormatException, which is unchecked and not in the throws clause.
        responseInfo.setItemCount(Integer.valueOf(itemCount));
        responseInfo.setInputSourceType(inputType);
        responseInfo.setExerciseId(Integer.valueOf(exerciseId));
        responseInfo.setExerciseName(exerciseName);
        responseInfo.setExerciseType(exerciseTypeCode);
        // Util does the date text conversion, so the accepted format is whatever that helper
        // expects.
        responseInfo.setStartTime(Util.convertStringDateToGregorianCalendar(startTime));
        responseInfo.setEndTime(Util.convertStringDateToGregorianCalendar(endTime));
        // Optional values that are absent are never set, so the summary keeps its own default for
        // them rather than a zero written here.
        if(totalDistance != null)
            responseInfo.setTotalDistance(Float.valueOf(totalDistance));
        if(distanceUnit != null)
            responseInfo.setDistanceUnit(distanceUnit);
        responseInfo.setTotalDuration(Integer.valueOf(totalDuration));
        if(totalCadence != null)
            responseInfo.setTotalCadence(Float.valueOf(totalCadence));
        if(totalCalorie != null)
            responseInfo.setTotalCalorie(Float.valueOf(totalCalorie));
        if(comment != null)
            responseInfo.setComment(comment);
        responseInfo.setAppId(appId);
        // The record's device create and modify times become the summary's create and update
        // times.
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
        responseInfo.setTimeZone(timeZone);

        // The list is filled in JSON array order and then re-sorted below, so the input order only
        // survives among entries whose create times are equal.
        ArrayList<ExerciseActivityInfo> exerciseList = new ArrayList<ExerciseActivityInfo>();
        // An empty exerciseList array yields an empty list, which is still attached to the
        // summary.
        for(int i = 0 ; i < exerciseJSONArray.length() ; i++){
            JSONObject jsonObject = exerciseJSONArray.getJSONObject(i);
            String sStartTime = jsonObject.getString("startTime");
            String sEndTime = jsonObject.getString("endTime");
            String sDuration = jsonObject.getString("duration");
            // Each activity uses the same rule as the summary: an absent or null key leaves its
            // field unset.
            String sCalorie = (jsonObject.isNull("calorie"))?null:jsonObject.getString("calorie");
            String sDistance = (jsonObject.isNull("distance"))?null:jsonObject.getString("distance");
            String sCadence = (jsonObject.isNull("cadence"))?null:jsonObject.getString("cadence");
            String sCadenceTypeCode = (jsonObject.isNull("cadenceTypeCode"))?null:jsonObject.getString("cadenceTypeCode");
            String sAltitudeGain = (jsonObject.isNull("altitudeGain"))?null:jsonObject.getString("altitudeGain");
            String sAltitudeLoss = (jsonObject.isNull("altitudeLoss"))?null:jsonObject.getString("altitudeLoss");
            String sStrideLength = (jsonObject.isNull("strideLength"))?null:jsonObject.getString("strideLength");
            String sIncline = (jsonObject.isNull("incline"))?null:jsonObject.getString("incline");
            String sMaxCalorieburnRate = (jsonObject.isNull("maxCalorieburnRate"))?null:jsonObject.getString("maxCalorieburnRate");
            String sMeanCalorieburnRate = (jsonObject.isNull("meanCalorieburnRate"))?null:jsonObject.getString("meanCalorieburnRate");
            String sMaxCadenceRate = (jsonObject.isNull("maxCadenceRate"))?null:jsonObject.getString("maxCadenceRate");
            String sMeanCadenceRate = (jsonObject.isNull("meanCadenceRate"))?null:jsonObject.getString("meanCadenceRate");
            String sMaxSpeedRate = (jsonObject.isNull("maxSpeedRate"))?null:jsonObject.getString("maxSpeedRate");
            String sMeanSpeedRate = (jsonObject.isNull("meanSpeedRate"))?null:jsonObject.getString("meanSpeedRate");
            String sMaxHeartRate = (jsonObject.isNull("maxHeartRate"))?null:jsonObject.getString("maxHeartRate");
            String sMeanHeartRate = (jsonObject.isNull("meanHeartRate"))?null:jsonObject.getString("meanHeartRate");
            String sPowerWatt = (jsonObject.isNull("powerWatt"))?null:jsonObject.getString("powerWatt");
            String sResistance = (jsonObject.isNull("resistance"))?null:jsonObject.getString("resistance");
            String sSamplePosition = (jsonObject.isNull("samplePosition"))?null:jsonObject.getString("samplePosition");
            // The per-activity create time is required because the sort below is keyed on it.
            String sCreateTime = jsonObject.getString("deviceCreateTime");
            String sModifyTime = jsonObject.getString("deviceModifyTime");
            String sTimeZone = jsonObject.getString("deviceTimeZone");

            ExerciseActivityInfo exerciseActivityInfo = new ExerciseActivityInfo();
            exerciseActivityInfo.setStartTime(Util.convertStringDateToGregorianCalendar(sStartTime));
            exerciseActivityInfo.setEndTime(Util.convertStringDateToGregorianCalendar(sEndTime));
            // Duration is parsed as a whole number, so "300" gives 300.
            exerciseActivityInfo.setDuration(Integer.valueOf(sDuration));
            if(sCalorie != null)
                exerciseActivityInfo.setCalorie(Float.valueOf(sCalorie));
            if(sDistance != null)
                exerciseActivityInfo.setDistance(Float.valueOf(sDistance));
            if(sCadence != null)
                exerciseActivityInfo.setCadence(Float.valueOf(sCadence));
            if(sCadenceTypeCode != null)
                exerciseActivityInfo.setCadenceType(sCadenceTypeCode);
            // Altitude gain and loss, stride length, incline, resistance and sample position are
            // parsed as Integer, so a value like "1.5" in any of them throws
            // NumberFormatException, while the rate, calorie, distance, cadence and power fields
            // accept decimals through Float.valueOf.
            if(sAltitudeGain != null)
                exerciseActivityInfo.setAltitudeGain(Integer.valueOf(sAltitudeGain));
            if(sAltitudeLoss != null)
                exerciseActivityInfo.setAltitudeLoss(Integer.valueOf(sAltitudeLoss));
            if(sStrideLength != null)
                exerciseActivityInfo.setStrideLength(Integer.valueOf(sStrideLength));
            if(sIncline != null)
                exerciseActivityInfo.setIncline(Integer.valueOf(sIncline));
            if(sMaxCalorieburnRate != null)
                exerciseActivityInfo.setMaxCalorieburnRatePerHour(Float.valueOf(sMaxCalorieburnRate));
            if(sMeanCalorieburnRate != null)
                exerciseActivityInfo.setMeanCalorieburnRatePerHour(Float.valueOf(sMeanCalorieburnRate));
            if(sMaxCadenceRate != null)
                exerciseActivityInfo.setMaxCadenceRatePerMin(Float.valueOf(sMaxCadenceRate));
            if(sMeanCadenceRate != null)
                exerciseActivityInfo.setMeanCadenceRatePerMin(Float.valueOf(sMeanCadenceRate));
            if(sMaxSpeedRate != null)
                exerciseActivityInfo.setMaxSpeedRatePerHour(Float.valueOf(sMaxSpeedRate));
            if(sMeanSpeedRate != null)
                exerciseActivityInfo.setMeanSpeedRatePerHour(Float.valueOf(sMeanSpeedRate));
            if(sMaxHeartRate != null)
                exerciseActivityInfo.setMaxHeartRatePerMin(Float.valueOf(sMaxHeartRate));
            if(sMeanHeartRate != null)
                exerciseActivityInfo.setMeanHeartRatePerMin(Float.valueOf(sMeanHeartRate));
            if(sPowerWatt != null)
                exerciseActivityInfo.setPowerWatt(Float.valueOf(sPowerWatt));
            if(sResistance != null)
                exerciseActivityInfo.setResistance(Integer.valueOf(sResistance));
            if(sSamplePosition != null)
                exerciseActivityInfo.setSamplePosition(Integer.valueOf(sSamplePosition));
            exerciseActivityInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
            exerciseActivityInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
            exerciseActivityInfo.setTimeZone(sTimeZone);

            // Every array element that parses becomes one list entry, and a failure in any element
            // aborts the whole method.
            exerciseList.add(exerciseActivityInfo);
        }

        // orders activities by their create time, compared as formatted strings
        Comparator<ExerciseActivityInfo> comparator = new Comparator<ExerciseActivityInfo>() {

            // The collator uses the default locale, and each comparator instance builds one
            // collator that it reuses for every comparison of this sort.
            private final Collator collator = Collator.getInstance();

            @Override
            public int compare(ExerciseActivityInfo arg0, ExerciseActivityInfo arg1) {
                // The pattern pads every part to a fixed width of 17 digits, so character order
                // matches time order down to the millisecond: a time ending 0959000 compares
                // before one ending 1000000 when the earlier digits agree.
                return collator.compare(Util.convertGregorianCalendarToString(arg0.getCreateTime(),"yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(arg1.getCreateTime(),"yyyyMMddHHmmssSSS"));
            }
        };

        // ascending order; sort type 2 reverses it
        Collections.sort(exerciseList, comparator);
        // Collections.sort is stable, so equal create times keep their JSON order, and reversing
        // afterwards also flips those ties.
        if(sortType == 2)
            Collections.reverse(exerciseList);

        // The list is attached only after sorting, so callers see it in its final order.
        responseInfo.setExerciseActivityInfoList(exerciseList);

        // sortType is forwarded so the helper can order photos by the same setting, and
        // photoJSONArray may be null here.
        ArrayList<PhotoInfo> photoInfoList = makeLocalWorkOutPhotoInfo(sortType, photoJSONArray);
        responseInfo.setPhotoInfoList(photoInfoList);
        // The device builder gets the accessaryList array, which may also be null.
        ArrayList<DeviceInfo> deviceInfoList = makeLocalWorkOutDeviceInfo(sortType, deviceJSONArray);
        responseInfo.setDeviceInfoList(deviceInfoList);

        // Each call builds and returns a new summary object, and nothing is cached between
        // records.
        return responseInfo;
    }

}
