/*
 * Converts workout real-time data and location samples into JSON request bodies for upload, and
 * turns location query responses into sorted summary objects. Each public method checks its
 * listener, the shared mContext and its input before doing anything else. It then builds a header
 * with makeQueryHeader and a body as a list of JsonData entries, with nested per-sample lists.
 * Network replies reach the caller through an IOnResponseListener that turns success, exceptions
 * and cancellation into one int code. Parsed and uploaded timestamps all use the same
 * "yyyyMMddHHmmssSSS" form, and that form also drives every sort.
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

/*
 * Handles the server communications of the health service.
 */
public class ShealthServiceManager {
  /**
   * Every public method checks this context first and reports 601 without sending anything when it
   * is null.
   */
  private Context mContext;

  /**
   * Receives a result code and, on success, the location periods; the list is null on every
   * failure and also when the server returned nothing.
   */
  public interface LocationInfoRequestListener {
    void onResponse(int errCode, ArrayList<LocationSummaryInfo> responseInfo);
  }

  /**
   * Receives only a result code: 1 for success, 605 for cancellation, 600 or an HTTP status for
   * exceptions, and the 601/607 codes raised by the input checks.
   */
  public interface UpdateListener {
    void onResponse(int errCode);
  }

  /**
   * Shared adapter for both upload methods: it runs the class-wide success or exception handler
   * first, then reduces the network outcome to a single code for the wrapped UpdateListener.
   */
  private class UpdateResponseListener implements IOnResponseListener {
    ShealthServiceManager.UpdateListener listener;

    UpdateResponseListener(ShealthServiceManager.UpdateListener listener) {
      this.listener = listener;
    }

    @Override
    public void onExceptionReceived(long requestId, int callType, NetException exception, Object rawData,
        Object requestData) {
      exceptionReceived(exception, rawData, requestData);
      // A null exception object still counts as a failure and is reported as the generic 600
      // rather than as an HTTP status.
      listener.onResponse(Util.isNull(exception) ? 600 : exception.getHttpResCode());
    }

    @Override
    public void onRequestCancelled(long requestId, int callType, Object requestData, Object cancelledData) {
      listener.onResponse(605);
    }

    @Override
    public void onResponseReceived(long requestId, int callType, Object receivedData, Object requestData) {
      // The reply body is handed to successReceived but not parsed here; the caller only learns
      // that the upload succeeded.
      successReceived(receivedData, requestData);
      listener.onResponse(1);
    }
  }

  /**
   * Builds one period from a JSON object whose "appId", "deviceCreateTime" and "realTimeDataList"
   * keys are required; a missing key throws JSONException. The samples come back sorted by
   * creation time, ascending, or descending when sortType is 2.
   */
  private RealTimeDataSummaryInfo makeRealTimeDataPeriodInfo(int sortType, JSONObject jsonObj)
      throws JSONException, ParseException {

    String appId = jsonObj.getString("appId");
    String createTime = jsonObj.getString("deviceCreateTime");
    JSONArray jsonArray = jsonObj.getJSONArray("realTimeDataList");

    RealTimeDataSummaryInfo responseInfo = new RealTimeDataSummaryInfo();
    responseInfo.setAppId(appId);
    responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));

    ArrayList<RealTimeDataInfo> realTimeDataInfoList = new ArrayList<>();

    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject subObject = jsonArray.getJSONObject(i);

      String sDataTypeCode = subObject.getString("dataTypeCode");
      String sDeviceRealTimeDataPKId = subObject.getString("deviceRealTimeDataPKId");
      // isNull is true both for an absent key and for a JSON null, so each of these metrics is
      // optional and its setter is skipped. The type code, key id, creation time and time zone are
      // fetched with getString and must be present.
      String sSpeedUnit = subObject.isNull("speedUnit") ? null : subObject.getString("speedUnit");
          String sSpeedPerHour = subObject.isNull("speedPerHour") ? null :
          subObject.getString("speedPerHour");
          String sHeartRateDataPerMin = subObject.isNull("heartRateDataPerMin") ? null :
          subObject.getString("heartRateDataPerMin");
          String sCalorieBurnPerMin = subObject.isNull("calorieBurnPerMin") ? null :
          subObject.getString("calorieBurnPerMin");
          String sCadenceRatePerMin = subObject.isNull("cadenceRatePerMin") ? null :
          subObject.getString("cadenceRatePerMin");
          String sIncline = subObject.isNull("incline") ? null :
          subObject.getString("incline");
          String sStride = subObject.isNull("stride") ? null :
          subObject.getString("stride");
          String sResistance = subObject.isNull("resistance") ? null :
          subObject.getString("resistance");
          String sPowerWatt = subObject.isNull("powerWatt") ? null :
          subObject.getString("powerWatt");
          String sMetabolicEquivalentTask = subObject.isNull("metabolicEquivalentTask") ? null :
          subObject.getString("metabolicEquivalentTask");
          String deviceId = subObject.isNull("accessaryId") ? null :
          subObject.getString("accessaryId");
      String sDeviceCreateTime = subObject.getString("deviceCreateTime");
      String sDeviceTimeZone = subObject.getString("deviceTimeZone");

      RealTimeDataInfo dataInfo = new RealTimeDataInfo();

      dataInfo.setDataType(sDataTypeCode);
      // Long.valueOf and the Float.valueOf calls below throw NumberFormatException on non-numeric
      // text, and that exception propagates out of this method.
      dataInfo.setRealTimeDataPKId(Long.valueOf(sDeviceRealTimeDataPKId));
      if (sSpeedUnit != null)
        dataInfo.setSpeedUnit(sSpeedUnit);
      if (sSpeedPerHour != null)
        dataInfo.setSpeedPerHour(Float.valueOf(sSpeedPerHour));
      if (sHeartRateDataPerMin != null)
        dataInfo.setHeartRateDataPerMin(Float.valueOf(sHeartRateDataPerMin));
      if (sCalorieBurnPerMin != null)
        dataInfo.setCalorieBurnPerMin(Float.valueOf(sCalorieBurnPerMin));
      if (sCadenceRatePerMin != null)
        dataInfo.setCadenceRatePerMin(Float.valueOf(sCadenceRatePerMin));
      if (sIncline != null)
        dataInfo.setIncline(Float.valueOf(sIncline));
      if (sStride != null)
        dataInfo.setStride(Float.valueOf(sStride));
      if (sResistance != null)
        dataInfo.setResistance(Float.valueOf(sResistance));
      if (sPowerWatt != null)
        dataInfo.setPowerWatt(Float.valueOf(sPowerWatt));
      if (sMetabolicEquivalentTask != null)
        dataInfo.setMetabolicEquivalentTask(Float.valueOf(sMetabolicEquivalentTask));
      if (deviceId != null)
        dataInfo.setDeviceId(deviceId);
      dataInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sDeviceCreateTime));
      dataInfo.setTimeZone(sDeviceTimeZone);
        
      realTimeDataInfoList.add(dataInfo);
    }

    // The times are formatted as fixed-width 17-digit strings, so comparing them as text matches
    // comparing them as times. For example, hour 9 becomes "09" and sorts before "10". Without
    // zero padding, "9" would sort after "10".
    Comparator<RealTimeDataInfo> comparator = new Comparator<RealTimeDataInfo>() {
      private final Collator collator = Collator.getInstance();

      @Override
      public int compare(RealTimeDataInfo realTimeDataInfo1, RealTimeDataInfo realTimeDataInfo2) {
        return collator.compare(
            Util.convertGregorianCalendarToString(realTimeDataInfo1.getCreateTime(), "yyyyMMddHHmmssSSS"),
            Util.convertGregorianCalendarToString(realTimeDataInfo2.getCreateTime(), "yyyyMMddHHmmssSSS"));
      }
    };
    Collections.sort(realTimeDataInfoList, comparator);
    // The sort is always ascending, so reversing it is the only way to get newest-first order.
    if (sortType == 2) Collections.reverse(realTimeDataInfoList);
    responseInfo.setRealTimeDataInfoList(realTimeDataInfoList);

    return responseInfo;
  }

  /**
   * Uploads the real-time samples of one workout. The body holds the app id, the workout creation
   * time and a "realTimeDataList" with one sub-body per sample. Every reply, and every rejection
   * of the input, is reported only through the listener.
   */
  public void updateRealTimeDataInfo(String appId, GregorianCalendar createTime,
      List<RealTimeDataInfo> realTimeDataInfos, ShealthServiceManager.UpdateListener listener) {

    // Without a listener there is nowhere to report a result, so the call returns silently.
    if (listener == null) return;

    if (mContext == null) {
      listener.onResponse(601);
      return;
    }

    // A null or empty list is rejected with 607 before any header or body is built.
    if (realTimeDataInfos == null || realTimeDataInfos.size() == 0) {
      listener.onResponse(607);
      return;
    }

    HashMap<String, String> header = makeQueryHeader();
    ArrayList<JsonData> body = new ArrayList<>();

    body.add(new JsonData(0, 0, "appId", appId, null));
    body.add(new JsonData(0, 0, "deviceCreateTime",
        Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));

    ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();

    for (RealTimeDataInfo realTimeDataInfo : realTimeDataInfos) {
      // A single null element rejects the whole upload with 607; sub-bodies already built are
      // discarded and nothing is sent.
      if (realTimeDataInfo == null) {
        listener.onResponse(607);
        return;
      }
      ArrayList<JsonData> subBody = new ArrayList<>();
      subBody.add(new JsonData(0, 0, "dataTypeCode", realTimeDataInfo.getDataType(), null));
      subBody.add(new JsonData(0, 0, "deviceRealTimeDataPKId", realTimeDataInfo.realTimeDataPKId, null));
      subBody.add(new JsonData(0, 0, "deviceLogPKId", realTimeDataInfo.primaryKeyId, null));
      // Optional metrics are written only when they are set, mirroring the isNull checks used when
      // parsing, so unset values are left out of the JSON instead of being sent as nulls.
      if (realTimeDataInfo.getSpeedUnit() != null)
        subBody.add(new JsonData(0, 0, "speedUnit", realTimeDataInfo.getSpeedUnit(), null));
      if (realTimeDataInfo.speedPerHour != null)
        subBody.add(new JsonData(0, 0, "speedPerHour", Float.valueOf(realTimeDataInfo.getSpeedPerHour()), null));
      if (realTimeDataInfo.heartRateDataPerMin != null)
        subBody.add(new JsonData(0, 0, "heartRateDataPerMin", Float.valueOf(realTimeDataInfo.getHeartRateDataPerMin()), null));
      if (realTimeDataInfo.calorieBurnPerMin != null)
        subBody.add(new JsonData(0, 0, "calorieBurnPerMin", Float.valueOf(realTimeDataInfo.getCalorieBurnPerMin()), null));
      if (realTimeDataInfo.cadenceRatePerMin != null)
        subBody.add(new JsonData(0, 0, "cadenceRatePerMin", Float.valueOf(realTimeDataInfo.getCadenceRatePerMin()), null));
      if (realTimeDataInfo.incline != null)
        subBody.add(new JsonData(0, 0, "incline", Float.valueOf(realTimeDataInfo.getIncline()), null));
      if (realTimeDataInfo.stride != null)
        subBody.add(new JsonData(0, 0, "stride", Float.valueOf(realTimeDataInfo.getStride()), null));
      if (realTimeDataInfo.resistance != null)
        subBody.add(new JsonData(0, 0, "resistance", Float.valueOf(realTimeDataInfo.getResistance()), null));
      if (realTimeDataInfo.powerWatt != null)
        subBody.add(new JsonData(0, 0, "powerWatt", Float.valueOf(realTimeDataInfo.getPowerWatt()), null));
      if (realTimeDataInfo.metabolicEquivalentTask != null)
        subBody.add(new JsonData(0, 0, "metabolicEquivalentTask", Float.valueOf(realTimeDataInfo.getMetabolicEquivalentTask()), null));
      if (realTimeDataInfo.getDeviceId() != null)
        subBody.add(new JsonData(0, 0, "accessaryId", realTimeDataInfo.getDeviceId(), null));
      // Uses the same 17-digit timestamp form that the parser reads back and the comparators sort
      // on.
      subBody.add(new JsonData(0, 0, "deviceCreateTime",
          Util.convertGregorianCalendarToString(realTimeDataInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
      subBody.add(new JsonData(0, 0, "deviceTimeZone", realTimeDataInfo.getTimeZone(), null));

      subBodyList.add(subBody);
    }

    // The entry with first argument 1 carries the list of per-sample sub-bodies in its last
    // argument instead of a single value.
    body.add(new JsonData(1, 0, "realTimeDataList", null, subBodyList));

    // The listener is passed both wrapped, for network outcomes, and on its own to queryUpdateApi.
    queryUpdateApi("/platform/workout/setRealTimeData", header, body, new UpdateResponseListener(listener), listener);
  }

  /**
   * Queries the location periods for one exercise type between two dates and delivers them through
   * the listener. The periods are sorted by their creation time, and the samples inside each
   * period are sorted too. Both levels come back descending when sortType is 2.
   */
  public void requestLocationInfo(int sortType, String exerciseType, GregorianCalendar startDate,
      GregorianCalendar endDate, LocationInfoRequestListener listener) {

    if (listener == null) return;

    if (mContext == null) {
      listener.onResponse(601, null);
      return;
    }

    // The sort type is validated up front, so an invalid value yields 607 without a network call.
    if (isSortTypeInValid(sortType)) {
      listener.onResponse(607, null);
      return;
    }

    // Built before the request is sent and captures sortType and listener; its result is delivered
    // from whichever thread invokes the callbacks.
    IOnResponseListener responselistener = new IOnResponseListener() {
      @Override
      public void onExceptionReceived(long requestId, int callType, NetException exception, Object rawData,
          Object requestData) {
        exceptionReceived(exception, rawData, requestData);
        listener.onResponse(Util.isNull(exception) ? 600 : exception.getHttpResCode(), null);
      }

      @Override
      public void onRequestCancelled(long requestId, int callType, Object requestData, Object cancelledData) {
        listener.onResponse(605, null);
      }

      @Override
      public void onResponseReceived(long requestId, int callType, Object receivedData, Object requestData) {
        // An absent body or the exact text "{}" counts as success with no data, so callers must
        // accept a null list together with code 1.
        if (receivedData == null || "{}".equals(receivedData)) {
          listener.onResponse(1, null);
          return;
        }

        try {

          // A non-String reply makes this cast throw ClassCastException, which falls through to
          // the generic catch and reports 600.
          String receivedDataStr = (String)receivedData;
          Log.info("ShealthServiceManager", receivedDataStr);

          JSONObject jsonObject = new JSONObject(receivedDataStr);
          JSONArray jsonArray = jsonObject.getJSONArray("periodList");

          int jsonArrayLength = jsonArray.length();
          // The list stays null, not empty, when "periodList" has no elements; a missing
          // "periodList" key instead throws and yields 603.
          ArrayList<LocationSummaryInfo> responseInfoList = null;
          if (jsonArrayLength > 0) {
            responseInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArrayLength; i++) {
              JSONObject singleJsonObject = jsonArray.getJSONObject(i);
              // makeLocationPeriodInfo sorts each period's own samples with the same sortType, so
              // ordering is applied at both levels.
              LocationSummaryInfo responseInfo = makeLocationPeriodInfo(sortType, singleJsonObject);
              responseInfoList.add(responseInfo);
            }

            Comparator<LocationSummaryInfo> comparator = new Comparator<LocationSummaryInfo>() {
              private final Collator collator = Collator.getInstance();

              @Override
              public int compare(LocationSummaryInfo locationSummaryInfo1,
                  LocationSummaryInfo locationSummaryInfo2) {
                return collator.compare(
                    Util.convertGregorianCalendarToString(locationSummaryInfo1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                    Util.convertGregorianCalendarToString(locationSummaryInfo2.getCreateTime(), "yyyyMMddHHmmssSSS"));
              }
            };
            Collections.sort(responseInfoList, comparator);
            if (sortType == 2) Collections.reverse(responseInfoList);
          }

          listener.onResponse(1, responseInfoList);

        } catch (JSONException exception) {
          Log.error("ShealthServiceManager", "" + Util.convertErrString(exception));
          listener.onResponse(603, null);
        } catch (ParseException exception) {
          Log.error("ShealthServiceManager", "" + Util.convertErrString(exception));
          listener.onResponse(604, null);
        } catch (NumberFormatException exception) {
          Log.error("ShealthServiceManager", "" + Util.convertErrString(exception));
          listener.onResponse(606, null);
        } catch (Exception exception) {
          Log.error("ShealthServiceManager", "" + Util.convertErrString(exception));
          listener.onResponse(600, null);
        }
      }
    };

    HashMap<String, String> header = makeQueryHeader();
    ArrayList<JsonData> body = new ArrayList<>();

    body.add(new JsonData(0, 0, "exerciseTypeCode", exerciseType, null));
    // The start and end dates use the one-argument converter, unlike the explicit 17-digit pattern
    // used in the upload bodies.
    body.add(new JsonData(0, 0, "startDate",
        Util.convertGregorianCalendarToString(startDate), null));
    body.add(new JsonData(0, 0, "endDate",
        Util.convertGregorianCalendarToString(endDate), null));
    // Non-zero results 1, 2 and 3 are reported right away as 603, 602 and 607. Any other value
    // produces no call here and leaves reporting to responselistener.
    int result = queryRequestApi("/platform/workout/getLocationData", header, body, responselistener);
    if (result == 1) {
      listener.onResponse(603, null);
    } else if (result == 2) {
      listener.onResponse(602, null);
    } else if (result == 3) {
      listener.onResponse(607, null);
    }
  }

  /**
   * Builds one location period from "appId", "deviceCreateTime" and "locationDataList", all of
   * which are required. The samples are sorted by creation time and reversed when sortType is 2.
   */
  private LocationSummaryInfo makeLocationPeriodInfo(int sortType, JSONObject jsonObj)
      throws JSONException, ParseException {

    String appId = jsonObj.getString("appId");
    String createTime = jsonObj.getString("deviceCreateTime");
    JSONArray jsonArray = jsonObj.getJSONArray("locationDataList");

    LocationSummaryInfo responseInfo = new LocationSummaryInfo();
    responseInfo.setAppId(appId);
    responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));

    ArrayList<LocationInfo> locationDataInfoList = new ArrayList<>();
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject subObject = jsonArray.getJSONObject(i);

      // Latitude, longitude, key id, creation time and time zone are required. Altitude, accuracy
      // and the accessory id may be absent or null.
      String sLatitude = subObject.getString("latitude");
      String sLongitude = subObject.getString("longitude");
      String sAltitude = subObject.isNull("altitude") ? null : subObject.getString("altitude");
      String sAccuracy = subObject.isNull("accuracy") ? null : subObject.getString("accuracy");
      String deviceId = subObject.isNull("accessaryId") ? null : subObject.getString("accessaryId");
      String locationDataPKId = subObject.getString("deviceLocationDataPKId");
      String sCreateTime = subObject.getString("deviceCreateTime");
      String sTimeZone = subObject.getString("deviceTimeZone");

      LocationInfo dataInfo = new LocationInfo();

      // Coordinates are parsed as Float, so text that is not a number throws
      // NumberFormatException. When reached through requestLocationInfo, that becomes code 606.
      dataInfo.setLatitude(Float.valueOf(sLatitude));
      dataInfo.setLongitude(Float.valueOf(sLongitude));
      if (sAltitude != null)
        dataInfo.setAltitude(Float.valueOf(sAltitude));
      if (sAccuracy != null)
        dataInfo.setAccuracy(Float.valueOf(sAccuracy));
      if (deviceId != null)
        dataInfo.setDeviceId(deviceId);
      dataInfo.setLocationDataPKId(Long.valueOf(locationDataPKId));
      dataInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
      dataInfo.setTimeZone(sTimeZone);

      locationDataInfoList.add(dataInfo);
    }

    // This comparator uses the same padded-string comparison as the others. For example, a sample
    // formatted as "...09..." is placed before one formatted as "...10...".
    Comparator<LocationInfo> comparator = new Comparator<LocationInfo>() {
      private final Collator collator = Collator.getInstance();

      @Override
      public int compare(LocationInfo locationInfo1, LocationInfo locationInfo2) {
        return collator.compare(
            Util.convertGregorianCalendarToString(locationInfo1.getCreateTime(), "yyyyMMddHHmmssSSS"),
            Util.convertGregorianCalendarToString(locationInfo2.getCreateTime(), "yyyyMMddHHmmssSSS"));
      }
    };
    Collections.sort(locationDataInfoList, comparator);
    if (sortType == 2) Collections.reverse(locationDataInfoList);
    responseInfo.setLocationDataList(locationDataInfoList);

    return responseInfo;
  }

  /**
   * Uploads the location samples of one workout in the same shape as the real-time upload, with a
   * "locationDataList" of per-sample sub-bodies. The input checks and the listener codes are the
   * same.
   */
  public void updateLocationInfo(String appId, GregorianCalendar createTime,
      List<LocationInfo> locationInfos, ShealthServiceManager.UpdateListener listener) {

    if (listener == null) return;

    if (mContext == null) {
      listener.onResponse(601);
      return;
    }

    if (locationInfos == null || locationInfos.size() == 0) {
      listener.onResponse(607);
      return;
    }

    HashMap<String, String> header = makeQueryHeader();
    ArrayList<JsonData> body = new ArrayList<>();

    body.add(new JsonData(0, 0, "appId", appId, null));
    body.add(new JsonData(0, 0, "deviceCreateTime",
        Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));

    ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();

    for (LocationInfo locationDataInfo : locationInfos) {
      // A null sample aborts the whole upload with 607, and none of the samples built so far are
      // sent.
      if (locationDataInfo == null) {
        listener.onResponse(607);
        return;
      }
      ArrayList<JsonData> subBody = new ArrayList<>();
      // Latitude, longitude and the two key ids are always added from the fields as they stand.
      // Altitude, accuracy and the accessory id are added only when present.
      subBody.add(new JsonData(0, 0, "latitude", locationDataInfo.latitude, null));
      subBody.add(new JsonData(0, 0, "longitude", locationDataInfo.longitude, null));

      if (locationDataInfo.altitude != null)
        subBody.add(new JsonData(0, 0, "altitude", Float.valueOf(locationDataInfo.getAltitude()), null));
      if (locationDataInfo.accuracy != null)
        subBody.add(new JsonData(0, 0, "accuracy", Float.valueOf(locationDataInfo.getAccuracy()), null));
      if (locationDataInfo.getDeviceId() != null)
        subBody.add(new JsonData(0, 0, "accessaryId", locationDataInfo.getDeviceId(), null));
      subBody.add(new JsonData(0, 0, "deviceLocationDataPKId", locationDataInfo.locationDataPKId, null));
      subBody.add(new JsonData(0, 0, "deviceLogPKId", locationDataInfo.primaryKeyId, null));
      subBody.add(new JsonData(0, 0, "deviceCreateTime",
          Util.convertGregorianCalendarToString(locationDataInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
      subBody.add(new JsonData(0, 0, "deviceTimeZone",
          locationDataInfo.getTimeZone(), null));

      subBodyList.add(subBody);
    }

    // Wraps all sub-bodies in one nested entry, marked by the leading 1, under "locationDataList".
    body.add(new JsonData(1, 0, "locationDataList", null, subBodyList));

    // The reply goes through UpdateResponseListener, so this caller learns only the code and never
    // the reply body.
    queryUpdateApi("/platform/workout/setLocationData", header, body, new UpdateResponseListener(listener), listener);
  }
}
