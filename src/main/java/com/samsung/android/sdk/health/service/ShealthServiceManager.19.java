/*
 * Sends user device information queries and updates to a server and reports each outcome to a
 * caller-supplied listener as an integer code. It also defines the bio information value classes.
 * requestUserDeviceInfo checks the listener, mContext and the sort type, then builds a header and
 * a JsonData body and passes them to queryRequestApi. An anonymous IOnResponseListener turns the
 * "userAccessaryList" reply into sorted UserDeviceInfo objects. updateUserDeviceInfo checks every
 * entry, puts each one into a nested JsonData list and sends it through queryUpdateApi, with
 * UpdateResponseListener turning network callbacks into codes. The bio classes keep boxed fields,
 * and their calendar accessors and list holders hand out copies.
 */
package com.samsung.android.sdk.health.service;
import android.content.Context;
import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;

import java.text.Collator;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief                <b> ShealthServiceManager </b>
 * @details              <br>ShealthServiceManager class has methods that manage the S Health Service
 */
public class ShealthServiceManager  {

    /**
     * Adapts the four-argument network callbacks to the single-code UpdateListener. A successful
     * reply becomes 1 and a cancellation becomes 605. An exception becomes its HTTP response code,
     * or 600 when no exception object is given.
     */
    private class UpdateResponseListener implements IOnResponseListener {

        /**
         * The caller's listener. The only construction shown is in updateUserDeviceInfo, after its
         * null-listener check has passed, so it is not null there.
         */
        UpdateListener listener = null;

        UpdateResponseListener(UpdateListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
            // exceptionReceived runs first with the tag and reRequest, and the listener is told
            // afterwards. For example, a NetException whose HTTP response code is 602 is reported
            // as 602, while a null ex is reported as 600.
            exceptionReceived(ex, tag, reRequest);
            listener.onResponse(ex == null ? 600 : ex.getHttpResCode());
        }

        @Override
        public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
            // Cancellation skips exceptionReceived and is reported only as 605.
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
            // The response body goes to successReceived but is not parsed here, so any reply that
            // arrives through this path is reported as 1.
            successReceived(response, tag);
            listener.onResponse(1);
        }

    }
    /**
     * @brief                   <b> UpdateListener interface </b>
     * @details                 UpdateListener interface is used for receiving response from update requests such as updateUserDeviceInfo.<br>Once a caller requests an update, S Health Service Manager sends back the result of the request to the caller.<br>
     */
    public interface UpdateListener {
        /**<br>This callback method notifies the result of an update request.<br>
         * <br>The meaning of the result values (which will be given in the result parameter) are described in the below table.<br><b><br>Result Value</b></br><table><tr><td> Value </td><td> Description</td></tr><tr><td> 600 </td><td> Network Error occurred </td></tr><tr><td> 601 </td><td> S Health Service Manager context is NULL </td></tr><tr><td> 602 </td><td> Http Message error occurred </td></tr><tr><td> 603 </td><td> JSON Data error occurred </td></tr><tr><td> 605 </td><td> Request was cancelled </td></tr><tr><td> 607 </td><td> Input value is illegal </td></tr><tr><td> 1 </td><td> Task was completed successfully </td></tr></table>
         * @param result the number indicating the result of the update request.
         */
        public void onResponse(int result);
    }

    /**
     * @brief                   <b> UserDeviceInfoRequestListener interface </b>
     * @details                 UserDeviceInfoRequestListener interface is used for receiving response from UserDeviceInfo Request.<br>Once a caller requests UserDeviceInfo, S Health Service Manager sends back the result of the request to the caller.<br>
     */
    public interface UserDeviceInfoRequestListener {
        /**<br>This callback method notifies the result of an asynchronous UserDeviceInfo request.<br>
         * <br>The meaning of the result values (which will be given in the result parameter) are described in the below table.<br><b><br>Result Value</b></br><table><tr><td> Value </td><td> Description</td></tr><tr><td> 600 </td><td> Network error occurred </td></tr><tr><td> 601 </td><td> S Health Service Manager context is null </td></tr><tr><td> 602 </td><td> Http message error occurred </td></tr><tr><td> 603 </td><td> JSON data error occurred </td></tr><tr><td> 604 </td><td> Date format error occurred	 </td></tr><tr><td> 605 </td><td> Request was cancelled </td></tr><tr><td> 606 </td><td> Bad number format error occurred</td></tr><tr><td> 607 </td><td> Input value is illegal </td></tr><tr><td> 1 </td><td> Request was completed successfully</td></tr></table>
         * @param result the number indicating the result of UserDeviceInfo request.
         * @param list the user device information list.
         */
        public void onResponse(int result, ArrayList<UserDeviceInfo> list);
    }

    /**
     * @brief                   <b> BloodGlucoseInfoRequestListener interface </b>
     * @details                 BloodGlucoseInfoRequestListener interface is used for receiving response from BloodGlucoseInfo Request.<br>Once a caller requests BloodGlucoseInfo, S Health Service Manager sends back the result of the request to the caller.<br>
     */
    public interface BloodGlucoseInfoRequestListener {
        /**<br>This callback method notifies the result of an asynchronous BloodGlucoseInfo request.<br>
         * @param result the number indicating the result of BloodGlucoseInfo request.
         * @param infoList the collection allowing access to the list of BloodGlucoseInfo objects.
         */
        public void onResponse(int result, BloodGlucoseInfoList infoList);
    }

    /**
     * @brief                   <b> BloodPressureInfoRequestListener interface </b>
     * @details                 BloodPressureInfoRequestListener interface is used for receiving response from BloodPressureInfo Request.<br>Once a caller requests BloodPressureInfo, S Health Service Manager sends back the result of the request to the caller.<br>
     */
    public interface BloodPressureInfoRequestListener {
        /**<br>This callback method notifies the result of an asynchronous BloodPressureInfo request.<br>
         * @param result the number indicating the result of BloodPressureInfo request.
         * @param infoList the collection allowing access to the list of BloodPressureInfo objects.
         */
        public void onResponse(int result, BloodPressureInfoList infoList);
    }

    /**
     * @brief                   <b> BodyMassIndexInfoRequestListener interface </b>
     * @details                 BodyMassIndexInfoRequestListener interface is used for receiving response from BodyMassIndexInfo Request.<br>Once a caller requests BodyMassIndexInfo, S Health Service Manager sends back the result of the request to the caller.<br>
     */
    public interface BodyMassIndexInfoRequestListener {
        /**<br>This callback method notifies the result of an asynchronous BodyMassIndexInfo request.<br>
         * @param result the number indicating the result of BodyMassIndexInfo request.
         * @param infoList the collection allowing access to the list of BodyMassIndexInfo objects.
         */
        public void onResponse(int result, BodyMassIndexInfoList infoList);
    }
    
    /**
     * Checked at the start of requestUserDeviceInfo and updateUserDeviceInfo. When it is null the
     * listener gets 601, and the request is neither built nor sent.
     */
    private Context mContext;

    /**
     * @brief                   <b> requestUserDeviceInfo method </b>
     * @details                 <br>This method is used for requesting User device information.
     * @param sortType the value indicating whether the data in list should be sort in ascending or descending order. <table><tr><td> Value </td><td> Description</td></tr><tr><td> 1 </td><td> ascending </td></tr><tr><td> 2 </td><td> descending </td></tr></table>
     * @param appId the ID of the calling package.
     * @param startDate the start date of the interested period.
     * @param endDate the end date of the interested period.
     * @param listener the callback object to receive the result of an asynchronous UserDeviceInfo request.
     */
    public void requestUserDeviceInfo(final int sortType, String appId,
            GregorianCalendar startDate, GregorianCalendar endDate, final UserDeviceInfoRequestListener listener) {

        /**
         * Flow tree
         * 1. input command null check
         * 2. check ShealthServiceManager context
         * 3. check sort type validity
         * 4. send http message
         * 5. recv http message (on receive http reply also check json validity)
         */

        // input command null check
        if (listener == null) {
            // With no listener there is nowhere to report a result, so the method returns silently
            // without sending anything.
            return;
        }

        // check ShealthServiceManager context
        if (mContext == null)  {
            // The listener always gets a null list with every non-success code, so callers can
            // rely on the list only when the code is 1.
            listener.onResponse(601, null);
            return;
        }

        // check sort type validity
        final boolean isSortTypeInvalid = isSortTypeInValid(sortType);

        // Only 1 and 2 pass. For example, sortType 0 or 3 gets 607 before the header or body is
        // built.
        if (isSortTypeInvalid) {
            listener.onResponse(607, null);
            return;
        }

        // send http message and recv http message
        final IOnResponseListener responselistener = new IOnResponseListener() {

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex,
                    Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                // This mirrors UpdateResponseListener, except that a null list is passed along
                // with the code.
                listener.onResponse(ex == null
                        ? 600 : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                // A cancelled request gets 605 and a null list; exceptionReceived is not called.
                listener.onResponse(605, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object receivedData, Object tag) {
                /*
                 *  check json validity
                 */
                if (receivedData == null || "{}".equals(receivedData)) {
                    // A null reply, or the exact string "{}", counts as success with a null list
                    // rather than as an error. The same pair (1, null) is reported when the array
                    // is empty, so a null list with code 1 means "no devices".
                    listener.onResponse(1, null);
                    return;
                }
                JSONObject json = null;
                JSONArray array = null;
                try {
                    // The cast assumes a String payload. Any other type throws ClassCastException,
                    // which the generic catch reports as 600.
                    String str = (String) receivedData;
                    // The whole raw reply is logged before parsing, including any device and
                    // serial identifiers it contains.
                    Log.info("ShealthServiceManager", str);
                    json = new JSONObject(str);
                    // getJSONArray throws JSONException when the key is missing or is not an
                    // array, and that exception ends in code 603.
                    array = json.getJSONArray("userAccessaryList");
                    final int arrsize = array.length();
                    JSONObject item = null;
                    // This stays null unless at least one item exists. That is why an empty array
                    // is reported as success with a null list, not an empty list.
                    ArrayList<UserDeviceInfo> retList = null;

                    if (arrsize > 0) {
                        retList = new ArrayList<UserDeviceInfo>();
                        for (int i = 0; i < arrsize; i++) {
                            item = array.getJSONObject(i);
                            // Required keys are read with getString, which throws JSONException
                            // when a key is absent, so a single incomplete item fails the whole
                            // reply with 603.
                            final String accessaryUId = item.getString("accessaryUId");
                            final String deviceTypeCode = item.getString("deviceTypeCode");
                            final String serialId = item.getString("serialId");
                            // isNull is true both for a missing key and for an explicit JSON null.
                            // Either way the value becomes null and the matching setter below is
                            // skipped.
                            final String accessaryName = item.isNull("accessaryName") ? null
                                    : item.getString("accessaryName");
                            final String modelId = item.isNull("modelId") ? null
                                    : item.getString("modelId");
                            final String manufactureName = item.isNull("manufactureName") ? null
                                    : item.getString("manufactureName");
                            final String deviceCreateTime = item.getString("deviceCreateTime");
                            final String deviceModifyTime = item.getString("deviceModifyTime");
                            final String deviceTimeZone = item.getString("deviceTimeZone");
                            // This local appId comes from each reply item and hides the appId
                            // argument of the enclosing method, so every UserDeviceInfo carries
                            // the server's value.
                            final String appId = item.getString("appId");
                            // Each item gets a fresh object, and setters run only for values that
                            // are present. Optional fields left out keep whatever UserDeviceInfo
                            // starts with.
                            final UserDeviceInfo tmpInfo = new UserDeviceInfo();
                            tmpInfo.setUniqueDeviceId(accessaryUId);
                            tmpInfo.setType(deviceTypeCode);
                            tmpInfo.setSerialId(serialId);
                            if (accessaryName != null) {
                                tmpInfo.setName(accessaryName);
                            }
                            if (modelId != null) {
                                tmpInfo.setModelId(modelId);
                            }
                            if (manufactureName != null) {
                                tmpInfo.setManufactureName(manufactureName);
                            }
                            // The ParseException caught below must come from these two
                            // string-to-calendar conversions, because nothing else in the try
                            // block declares it. A rejected date string ends in 604.
                            tmpInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(deviceCreateTime));
                            tmpInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(deviceModifyTime));
                            tmpInfo.setTimeZone(deviceTimeZone);
                            tmpInfo.setAppId(appId);
                            retList.add(tmpInfo);
                        } // item retrieve for loop end

                        // retrieved items are sorted by device create time
                        final Comparator<UserDeviceInfo> collator = new
                                Comparator<UserDeviceInfo>(){
                             // One Collator is created per sort and reused for every comparison
                             // instead of being fetched once per compare call.
                             private final Collator collator = Collator.getInstance();
                           @Override
                           public int compare(UserDeviceInfo lhs, UserDeviceInfo rhs) {
                               // Both create times are formatted as fixed-width yyyyMMddHHmmssSSS
                               // digit strings. Comparing two such strings position by position
                               // puts the earlier year first, then the earlier month, and so on
                               // down to milliseconds, so string order matches time order.
                               return collator.compare(Util.convertGregorianCalendarToString(lhs.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                       Util.convertGregorianCalendarToString(rhs.getCreateTime(), "yyyyMMddHHmmssSSS"));
                           }
                        };
                        // The sort is always ascending by create time, and descending order comes
                        // from reversing afterwards. With sortType 1 the reverse is skipped; with
                        // sortType 2 the items, including any with equal create times, come out in
                        // the exact opposite order.
                        Collections.sort(retList, collator);
                        // sortType was checked to be 1 or 2 before sending, so only these two
                        // cases can reach here.
                        if (sortType == 2) {
                            Collections.reverse(retList);
                        }
                    }

                    /*
                     * give back device info to the listener.
                     */
                    listener.onResponse(1, retList);
                } catch (JSONException e) {
                    // A malformed or incomplete reply is reported as 603 with a null list. No
                    // partial list is delivered.
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(603, null);
                } catch (ParseException e) {
                    // for wrong Date string
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    // A date string the converter rejects is reported as 604.
                    listener.onResponse(604, null);
                } catch (NumberFormatException e) {
                    // for wrong Number string
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    // Code 606 is reserved for a NumberFormatException raised while the items are
                    // being built.
                    listener.onResponse(606, null);
                } catch (Exception e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    // Any other failure, including a non-String payload, is reported as 600, the
                    // same code as a network error with no exception object.
                    listener.onResponse(600, null);
                }
            }
        };

        // send http message
        final HashMap<String, String> header = makeQueryHeader();
        // Every top-level field here is a JsonData entry made with 0, 0, a key, a string value and
        // null. The nested device list in updateUserDeviceInfo instead uses 1 and a list of entry
        // lists.
        final ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));
        // Both dates are formatted with the one-argument converter, not the yyyyMMddHHmmssSSS
        // pattern used for device times.
        body.add(new JsonData(0, 0, "startDate",
                        Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate",
                        Util.convertGregorianCalendarToString(endDate), null));

        // The send returns a status: 1 is reported as 603, 2 as 602 and 3 as 607. Any other value
        // produces no report here, and the outcome then arrives through responselistener.
        final int result = queryRequestApi("/platform/common/getUserAccInfo", header, body, responselistener);

        if (result == 1) {
            // Code 603 is sent right away with a null list; no callback from responselistener is
            // expected on this path.
            listener.onResponse(603, null);
        } else if (result == 2) {
            // http message error
            listener.onResponse(602, null);
        } else if (result == 3) {
            listener.onResponse(607, null);
        }
    }

    /**
     * @brief                   <b> updateUserDeviceInfo method </b>
     * @details                 <br>This method is to update user device information.
     * @param appId the ID of the calling package.
     * @param userDeviceInfos the information about the user devices to be updated.
     * @param listener the callback object to receive and check whether the device was updated successfully.
     */
    public void updateUserDeviceInfo(String appId, List<UserDeviceInfo> userDeviceInfos, final UpdateListener listener) {

        // As in requestUserDeviceInfo, a null listener ends the call with no report and nothing
        // sent.
        if (listener == null) {
            return;
        }

        if (mContext == null)  {
            // The context check comes before the list checks, so a null context is reported as 601
            // even when the list is also empty.
            listener.onResponse(601);
            return;
        }

        // input array value null check
        if (userDeviceInfos == null || userDeviceInfos.size() == 0) {
            // Both a null list and an empty list are rejected with 607, so an update always
            // carries at least one device.
            listener.onResponse(607);
            return;
        }

        final HashMap<String, String> header = makeQueryHeader();
        final ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));

        // for setUserAccInfo list tag "userAccessaryList"
        ArrayList<ArrayList<JsonData>> list = new ArrayList<ArrayList<JsonData>>();
        // Every entry is checked and serialized before anything is sent. A null or invalid entry
        // anywhere in the list aborts with 607, and no device, not even one built earlier, is
        // sent.
        for (UserDeviceInfo info : userDeviceInfos) {

            if (info == null) {
                listener.onResponse(607);
                return;
            }

            // getRequestType is protected on the bio classes. The value decides whether the server
            // treats the entry as an insert or an update, and only "I" and "U" are accepted.
            final String requestType = info.getRequestType();

            // A null request type also fails this check, because the comparisons call equals on
            // the string literals.
            if (isRequestTypeInValid(requestType)) {
                listener.onResponse(607);
                return;
            }

            /*
             * body - userAccessaryList body
             */
            final ArrayList<JsonData> bodyList = new ArrayList<JsonData>();

            // The id, request type, type code and serial are always written, even when their
            // values are null. The reply parser treats these keys as required.
            bodyList.add(new JsonData(0, 0, "accessaryUId",
                    info.getUniqueDeviceId(), null));
            bodyList.add(new JsonData(0, 0, "requestType", requestType, null));
            bodyList.add(new JsonData(0, 0, "deviceTypeCode", info.getType(),
                    null));
            bodyList.add(new JsonData(0, 0, "serialId", info.getSerialId(), null));

            // Name, model and manufacturer are written only when non-null, matching the reply
            // parser, which treats these three keys as optional.
            if (info.getName() != null) {
                bodyList.add(new JsonData(0, 0, "accessaryName", info.getName(), null));
            }

            if (info.getModelId() != null) {
                bodyList.add(new JsonData(0, 0, "modelId", info.getModelId(), null));
            }

            if (info.getManufactureName() != null) {
                bodyList.add(new JsonData(0, 0, "manufactureName",
                        info.getManufactureName(), null));
            }

            // Device times use the same yyyyMMddHHmmssSSS pattern as the reply sorting, so both
            // ends share one fixed-width format.
            bodyList.add(new JsonData(0, 0, "deviceCreateTime",
                    Util.convertGregorianCalendarToString(info.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            bodyList.add(new JsonData(0, 0, "deviceModifyTime",
                    Util.convertGregorianCalendarToString(info.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
            bodyList.add(new JsonData(0, 0, "deviceTimeZone", info.getTimeZone(),
                    null));
            // primary key id of the device user account
            bodyList.add(new JsonData(0, 0, "deviceUserAccPKId", info.primaryKeyId, null));

            // Each device becomes its own list of JsonData entries; together they form the
            // elements of the "userAccessaryList" array.
            list.add(bodyList);
        }

        // Type 1, a null value and the nested list make this entry carry the device array instead
        // of a single string.
        body.add(new JsonData(1, 0, "userAccessaryList", null, list));
        // Unlike requestUserDeviceInfo, no send status is checked here. The outcome reaches the
        // caller only through calls made with UpdateResponseListener or the listener passed
        // alongside it.
        queryUpdateApi("/platform/common/setUserAccInfo", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * Returns true for anything but 1 or 2. For example, 1 gives false and 0 gives true.
     */
    private boolean isSortTypeInValid(int sortType) {
        return (1
                != sortType && 2
                != sortType) ? true: false;
    }

    /**
     * Returns false only for exactly "I" or "U"; "i", "" and null all give true.
     */
    private boolean isRequestTypeInValid(String requestType) {
        return ("I".equals(requestType)
                || "U".equals(requestType)) ? false: true;
    }

    /**
     * Returns true unless the value is one of the five listed source names, which match the note
     * on inputSourceType. Null and any difference in case also give true.
     */
    private boolean isInputTypeInvalid(String inputType) {
        if (!"manualWoDetail".equals(inputType)
                && !"web".equals(inputType)
                && !"sensor".equals(inputType)
                && !"server".equals(inputType)
                && !"manualWDetail".equals(inputType)) {
            return true;
        }
        return false;
    }

    // true when the value is not one of the given constants
    private boolean isInvalidValue(String str, String... strings) {
        // Membership test over the varargs. For example, ("web", "web", "sensor") gives false and
        // ("app", "web") gives true. With no constants at all, every value gives true.
        return !Arrays.asList(strings).contains(str);
    }

    /**
     * @brief            <b> BaseBioInfo class</b>
     * @details          Base class of the bio information items.
     */
    static public class BaseBioInfo implements Cloneable {

        /**
         * Fields are left null until a setter runs. The getters turn a null primaryKeyId into 0
         * and return null calendars as null.
         */
        protected String              appId;
        protected String              comment;
        protected String              deviceId;
        protected GregorianCalendar   createTime;
        /**
         * The allowed names are the ones accepted by isInputTypeInvalid.
         */
        protected String              inputSourceType;      // (manualWoDetail, sensor, web, server, manualWDetail)
        /**
         * Boxed so that "never set" can be told apart inside the class, though getPrimaryKeyId
         * reports both "never set" and 0 as 0.
         */
        protected Long                primaryKeyId;
        protected GregorianCalendar   sampleTime;
        /**
         * Read through getRequestType, which is protected. updateUserDeviceInfo requires the value
         * "I" or "U" before it will serialize an entry.
         */
        protected String              requestType;
        protected String              timeZone;
        protected GregorianCalendar   updateTime;

        /**
         * Object.clone copies field values, so a clone's calendar fields point to the same
         * calendar objects as the original's. The getters still return copies. These classes
         * implement Cloneable, so the catch path that returns null is not taken for them.
         */
        @Override
        public Object clone() {
            Object retObj = null;
            try {
                retObj = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return retObj;
        }

        protected String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        /**<br>The method to get SampleTime which indicates when a set of bio information was made.<br>
         * @Return                                      - SampleTime (GregorianCalendar type)
         */
        public GregorianCalendar getSampleTime() {
            // Returns a copy, so changing the returned calendar does not change the stored one; a
            // missing value comes back as null.
            return Util.isNull(sampleTime) ? null : (GregorianCalendar) sampleTime.clone();
        }

        /**<br>The method to set SampleTime which indicates when a set of bio information was made.<br>
         * @param        sampleTime                     - Sample Time (GregorianCalendar type)
         */
        public void setSampleTime(GregorianCalendar sampleTime) {
            // Stores a copy, so later changes to the caller's calendar do not reach this object;
            // null clears the field.
            this.sampleTime = Util.isNull(sampleTime) ? null : (GregorianCalendar) sampleTime.clone();
        }

        /**<br>The method to get the comment.<br>
         * @Return                                      - Comment (String type)
         */
        public String getComment() {
            return comment;
        }

        /**<br>The method to set the comment.<br>
         * @param        comment                        - Comment (String type)
         */
        public void setComment(String comment) {
            this.comment = comment;
        }

        /**<br>The method to get the primary key ID (0 if not set).<br>
         * @Return                                      - The Primary Key ID
         */
        protected long getPrimaryKeyId() {
            // An unset key and an explicit 0 both read back as 0.
            return Util.isNull(primaryKeyId) ? 0 : primaryKeyId.longValue();
        }

        /**<br>The method to set the primary key ID.<br>
         * @param        primaryKeyId                   - Primary Key ID
         */
        public void setPrimaryKeyId(long primaryKeyId) {
            // Autoboxed into the Long field, so after this call the field is never null.
            this.primaryKeyId = primaryKeyId;
        }

        /**<br>The method to get "Creation time" of the item.<br>
         * @Return                                      - When this item was created
         */
        public GregorianCalendar getCreateTime() {
            // The same copy-out rule as getSampleTime applies to the creation time.
            return Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
        }

        /**<br>The method to set "Creation time" of the item.<br>
         * @param        createTime                     - Create Time (GregorianCalendar type)
         */
        public void setCreateTime(GregorianCalendar createTime) {
            // The calendar is copied in, so the caller keeps sole ownership of the object passed.
            this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
        }

        /**<br>The method to get "Update time" of the item.<br>
         * @Return                                      - When this item was updated
         */
        public GregorianCalendar getUpdateTime() {
            // Returns a copy of the update time, or null when unset.
            return Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
        }

        /**<br>The method to set "Update time" of the item.<br>
         * @param        updateTime                     - Update Time (GregorianCalendar type)
         */
        public void setUpdateTime(GregorianCalendar updateTime) {
            // The calendar is copied in, and null clears it.
            this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
        }

        /**<br>The method to get the time zone.<br>
         * @Return                                      - Time Zone (String type)
         */
        public String getTimeZone() {
            return timeZone;
        }

        /**<br>The method to set the time zone.<br>
         * @param        timeZone                       - timezone (String type)
         */
        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        /**<br>The method to get "App ID" of the item.<br>
         * @Return                                      - App ID (String type)
         */
        public String getAppId() {
            return appId;
        }

        /**<br>The method to set "App ID" of the item.<br>
         * @param        appId                          - App ID (String type)
         */
        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**<br>The method to get the device ID.<br>
         * @Return                                      - Device ID (String type)
         */
        public String getDeviceId() {
            return deviceId;
        }

        /**<br>The method to get Source Type which indicates when the data is entered by manual or sensor.<br>
         * @Return                                      - Input Source Type (String type)
         */
        public String getInputSourceType() {
            return inputSourceType;
        }

        /**<br>The method to set Source Type which indicates when the data is entered by manual or sensor.<br>
         * @param        inputSourceType                - Input Source Type (String type)
         */
        public void setInputSourceType(String inputSourceType) {
            this.inputSourceType = inputSourceType;
        }

        /**<br>The method to set the device ID.<br>
         * @param        deviceId                       - Device ID (String type)
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

    }

    /**
     * @brief            <b> BloodGlucoseInfo class </b>
     * @details          <br>This represents blood glucose information(includes Hba1c).
     */
    static public class BloodGlucoseInfo extends BaseBioInfo {
        /**
         * The numeric fields are boxed so they can stay null until set; their getters then return
         * 0.
         */
        protected String              sampleType;
        /**
         * The field name starts with a capital letter; getHba1c and setHba1c are the only
         * accessors shown.
         */
        protected Float               Hba1c;
        protected Float               glucose;
        protected String              glucoseUnit;
        protected GregorianCalendar   mealTime;
        protected String              mealTimeType;
        protected Long                samplePositionType;

        /**<br>This represents the sample type of the glucose data.<br>
         * @return                                      - Sample Type (String type)
         */
        public String getSampleType() {
            return sampleType;
        }

        /**<br>This represents the sample type of the glucose data.<br>
         * @param        sampleType                     - Sample Type (String)
         */
        public void setSampleType(String sampleType) {
            this.sampleType = sampleType;
        }

        /**<br>The method to get the sample position type (0 if not set).<br>
         * @Return                                      - Sample Position Type (long)
         */
        public long getSamplePositionType() {
            // An unset sample position type reads as 0.
            return Util.isNull(samplePositionType) ? 0 : samplePositionType.longValue();
        }

        /**<br>The method to set the sample position type.<br>
         * @param        samplePositionType             - Sample Position Type (long)
         */
        public void setSamplePositionType(long samplePositionType) {
            this.samplePositionType = samplePositionType;
        }

        /**<br>The method to get the glucose level.<br>
         * @Return                                      - Glucose  Level (float)
         */
        public float getGlucose() {
            // An unset glucose level reads as 0, the same as a stored 0.
            return Util.isNull(glucose) ? 0 : glucose.floatValue();
        }

        /**<br>The method to set the glucose level.<br>
         * @param        glucose                        - Glucose  Level (float)
         */
        public void setGlucose(float glucose) {
            this.glucose = glucose;
        }

        /**<br>The method to get the glucose unit.<br>
         * @Return                                      - Glucose  Unit (String type)
         */
        public String getGlucoseUnit() {
            return glucoseUnit;
        }

        /**<br>The method to set the glucose unit.<br>
         * @param        glucoseUnit                    - Glucose Unit (String type)
         */
        public void setGlucoseUnit(String glucoseUnit) {
            this.glucoseUnit = glucoseUnit;
        }

        /**<br>The method to get HbA1c (0 if not set).<br>
         * @Return                                      - HbA1c
         */
        public float getHba1c() {
            // An unset HbA1c reads as 0.
            return Util.isNull(Hba1c) ? 0 : Hba1c.floatValue();
        }

        /**<br>The method to set HbA1c.<br>
         * @param        hba1c                          - HbA1c
         */
        public void setHba1c(float hba1c) {
            this.Hba1c = hba1c;
        }

        /**<br>This represents the time at which meal occurs.<br>
         * @return                                      - Meal Time
         */
        public GregorianCalendar getMealTime() {
            // Returns a copy of the meal time, or null when unset.
            return Util.isNull(mealTime) ? null : (GregorianCalendar) mealTime.clone();
        }

        /**<br>This represents the time at which meal occurs.<br>
         * @param        mealTime                       - Meal Time (GregorianCalendar Type)
         */
        public void setMealTime(GregorianCalendar mealTime) {
            // The meal time is copied in on the way in, and null clears it.
            this.mealTime = Util.isNull(mealTime) ? null : (GregorianCalendar) mealTime.clone();
        }

        /**<br>This represents the type of the meal time.<br>
         * @return                                      - Meal Time Type (String type)
         */
        public String getMealTimeType() {
            return mealTimeType;
        }

        /**<br>This represents the type of the meal time.<br>
         * @param        mealTimeType                   - Meal Time Type (String type)
         */
        public void setMealTimeType(String mealTimeType) {
            this.mealTimeType = mealTimeType;
        }

    }

    /**
     * @brief            <b> BloodGlucoseInfoList class </b>
     * @details          <br>This represents list of the blood glucose information.
     */
    static public class BloodGlucoseInfoList implements Cloneable {

        /**
         * Stored on its own rather than computed from the list, so it can differ from the size of
         * the list that getBloodGlucoseInfoList returns.
         */
        protected int                         itemCount;
        protected List<BloodGlucoseInfo>      bloodGlucoseInfoList;

        @Override
        public Object clone() {
            Object retObj = null;
            try {
                retObj = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return retObj;
        }

        /**<br>A count of the number of the item collection.<br>
         * @return                     - item count
         */
        public int getItemCount() {
            // Returns the stored count, not the list size.
            return itemCount;
        }

        private void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        /**<br>The method to get blood glucose info list.<br>
         * @Return                     - List of Blood Glucose Info
         */
        public List<BloodGlucoseInfo> getBloodGlucoseInfoList() {
            /*
             * Do not just return
             */
            List<BloodGlucoseInfo> retList = null;

            // Returns null when no list is stored. Otherwise it returns a new list of clones with
            // null elements dropped; for example, a stored [a, null, b] comes back as [clone of a,
            // clone of b].
            if (!Util.isNull(bloodGlucoseInfoList)) {
                retList = new ArrayList<BloodGlucoseInfo>();

                for (BloodGlucoseInfo v : bloodGlucoseInfoList) {
                    if (!Util.isNull(v)) {
                        // Each element is cloned, so replacing a field on a returned item does not
                        // change the stored item. The calendars inside are still the ones the
                        // stored item points to.
                        retList.add((BloodGlucoseInfo) v.clone());
                    }
                }
            }

            return retList;
        }

        private void setBloodGlucoseInfoList(List<BloodGlucoseInfo> bloodGlucoseInfoList) {
            /*
             * Do not just assign
             */
            if (Util.isNull(bloodGlucoseInfoList)) {
                // Null clears the stored list instead of keeping an empty one.
                this.bloodGlucoseInfoList = null;
            } else {
                this.bloodGlucoseInfoList = new ArrayList<BloodGlucoseInfo>();
                for (BloodGlucoseInfo v : bloodGlucoseInfoList) {
                    if (!Util.isNull(v)) {
                        // Stores clones rather than the caller's objects and drops null elements,
                        // so the stored list can be shorter than the one passed in.
                        this.bloodGlucoseInfoList.add((BloodGlucoseInfo) v.clone());
                    }
                }
            }
        }
    }

    /**
     * @brief            <b> BloodPressureInfo class </b>
     * @details          <br>This represents the blood pressure information.
     */
    static public class BloodPressureInfo extends BaseBioInfo {
        /**
         * Every reading starts as null, and each getter reports an unset value as 0.
         */
        protected Float               mean;
        protected Long                pulse;
        protected Integer             systolic;

        protected Integer             diastolic;

        /**<br>this represents the systolic blood pressure.<br>
         * @Return                                      - indicating the systolic value
         */
        public int getSystolic() {
            // An unset systolic value reads as 0.
            return Util.isNull(systolic) ? 0 : systolic.intValue();
        }

        /**<br>this represents the systolic blood pressure.<br>
         * @param        systolic                       - indicating the systolic value
         */
        public void setSystolic(int systolic) {
            this.systolic = systolic;
        }

        /**<br>this represents the diastolic blood pressure.<br>
         * @Return                                      - indicating the diastolic value
         */
        public int getDiastolic() {
            // An unset diastolic value reads as 0.
            return Util.isNull(diastolic) ? 0 : diastolic.intValue();
        }

        /**<br>this represents the diastolic blood pressure.<br>
         * @param        diastolic                      - indicating the diastolic value
         */
        public void setDiastolic(int diastolic) {
            this.diastolic = diastolic;
        }

        /**<br>The method to get mean blood pressure.<br>
         * @Return                                      - Mean Blood Pressure
         */
        public float getMean() {
            // An unset mean reads as 0.
            return Util.isNull(mean) ? 0 : mean.floatValue();
        }

        /**<br>The method to set mean blood pressure.<br>
         * @param        mean                           - Mean Blood Pressure
         */
        public void setMean(float mean) {
            this.mean = mean;
        }

        /**<br>this represents the pulse rate.<br>
         * @Return                                      - indicating the pulse rate
         */
        public long getPulse() {
            // An unset pulse reads as 0.
            return Util.isNull(pulse) ? 0 : pulse.longValue();
        }

        /**<br>this represents the pulse rate.<br>
         * @param        pulse                          - indicating the pulse rate
         */
        public void setPulse(long pulse) {
            this.pulse = pulse;
        }

    }

    /**
     * @brief            <b> BloodPressureInfoList class </b>
     * @details          <br>This represents list of the blood pressure information.
     */
    static public class BloodPressureInfoList implements Cloneable {

        /**
         * A separate stored count that is not derived from the list's size.
         */
        protected int                          itemCount;
        protected List<BloodPressureInfo>      bloodPressureInfoList;

        @Override
        public Object clone() {
            Object retObj = null;
            try {
                retObj = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return retObj;
        }
        /**<br>A count of the number of the item collection.<br>
         * @return                     - Item Count
         */
        public int getItemCount() {
            return itemCount;
        }

        private void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        /**<br>The method to get blood pressure info list.<br>
         * @Return                     - List of Blood Pressure Info
         */
        public List<BloodPressureInfo> getBloodPressureInfoList() {
            /*
             * Do not just return
             */
            List<BloodPressureInfo> retList = null;

            // Same copy rule as for blood glucose: null when unset, otherwise a new list of clones
            // without null elements.
            if (!Util.isNull(bloodPressureInfoList)) {
                retList = new ArrayList<BloodPressureInfo>();

                for (BloodPressureInfo v : bloodPressureInfoList) {
                    if (!Util.isNull(v)) {
                        retList.add((BloodPressureInfo) v.clone());
                    }
                }
            }

            return retList;
        }

        private void setBloodPressureInfoList(List<BloodPressureInfo> bloodPressureInfoList) {
            /*
             * Do not just assign
             */
            if (Util.isNull(bloodPressureInfoList)) {
                // Null clears the stored list.
                this.bloodPressureInfoList = null;
            } else {
                this.bloodPressureInfoList = new ArrayList<BloodPressureInfo>();
                for (BloodPressureInfo v : bloodPressureInfoList) {
                    if (!Util.isNull(v)) {
                        // Clones are stored and null elements skipped, so the caller's list and
                        // its items are not kept.
                        this.bloodPressureInfoList.add((BloodPressureInfo) v.clone());
                    }
                }
            }
        }
    }

    /**
     * @brief            <b> BodyMassIndexInfo class </b>
     * @details          <br>This represents the body mass index information.
     */
    static public class BodyMassIndexInfo extends BaseBioInfo {
        /**
         * Null until set; getBodyMassIndex then returns 0.
         */
        protected Float               bodyMassIndex;

        /**<br>The method to get the body mass index (0 if not set).<br>
         * @return                                      - Body Mass Index
         */
        public float getBodyMassIndex() {

            // An unset index reads as 0.
            return Util.isNull(bodyMassIndex) ? 0 : bodyMassIndex.floatValue();
        }

        /**<br>The method to set the body mass index.<br>
         * @param        bodyMassIndex                  - Body Mass Index
         */
        public void setBodyMassIndex(float bodyMassIndex) {

            this.bodyMassIndex = bodyMassIndex;
        }

    }
    /**
     * @brief                   <b> BodyMassIndexInfoList class</b>
     * @details                 BodyMassIndexInfoList class holds the item count and the list of BodyMassIndexInfo items.
     */

    static public class BodyMassIndexInfoList implements Cloneable {

        /**
         * A separate stored count that is not derived from the list's size.
         */
        protected int                            itemCount;
        protected List<BodyMassIndexInfo>        bodyMassIndexInfoList;

        @Override
        public Object clone() {
            Object retObj = null;
            try {
                retObj = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return retObj;
        }

        /**<br>The method to get Item Count.<br>
         * @Return                                        - Item Count
         */
        public int getItemCount() {
            return itemCount;
        }

        private void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        /**<br>The method to get List of BodyMassIndexInfo.<br>
         * @Return                                        - List of BodyMassIndexInfo
         */
        public List<BodyMassIndexInfo> getBodyMassIndexInfoList() {
            /*
             * Do not just return
             */
            List<BodyMassIndexInfo> retList = null;

            // Null when unset; otherwise a new list of clones with null elements dropped.
            if (!Util.isNull(bodyMassIndexInfoList)) {
                retList = new ArrayList<BodyMassIndexInfo>();

                for (BodyMassIndexInfo v : bodyMassIndexInfoList) {
                    if (!Util.isNull(v)) {
                        retList.add((BodyMassIndexInfo) v.clone());
                    }
                }
            }

            return retList;
        }

        private void setBodyMassIndexInfoList(List<BodyMassIndexInfo> bodyMassIndexInfoList) {
            /*
             * Do not just assign
             */
            if (Util.isNull(bodyMassIndexInfoList)) {
                // Null clears the stored list.
                this.bodyMassIndexInfoList = null;
            } else {
                this.bodyMassIndexInfoList = new ArrayList<BodyMassIndexInfo>();
                for (BodyMassIndexInfo v : bodyMassIndexInfoList) {
                    if (!Util.isNull(v)) {
                        // Clones are stored and null elements skipped.
                        this.bodyMassIndexInfoList.add((BodyMassIndexInfo) v.clone());
                    }
                }
            }
        }
    }

    /**
     * @brief                   <b> BodyTemperatureInfo class</b>
     * @details                 <br>This represents the body temperature information.
     */

    static public class BodyTemperatureInfo extends BaseBioInfo {
        /**
         * Null until set; getTemperature then returns 0. The unit and type strings stay null until
         * set.
         */
        protected Float                        temperature;
        protected String                       temperatureUnit;
        protected String                       temperatureType;

        /**<br>The method to get Temperature.<br>
         * @Return                                     - Temperature
         */
        public float getTemperature() {

            // An unset temperature reads as 0, so a stored 0 cannot be told apart from a missing
            // value.
            return Util.isNull(temperature) ? 0 : temperature.floatValue();
        }

        /**<br>The method to set Temperature.<br>
         * @param        temperature                    - Temperature
         */
        public void setTemperature(float temperature) {

            this.temperature = temperature;
        }

        /**<br>The method to get Temperature Unit.<br>
         * @Return                                      - Temperature Unit
         */
        public String getTemperatureUnit() {
            return temperatureUnit;
        }

        /**<br>The method to set Temperature Unit.<br>
         * @param        temperatureUnit                - Temperature Unit
         */
        public void setTemperatureUnit(String temperatureUnit) {
            this.temperatureUnit = temperatureUnit;
        }

        /**<br>The method to get Temperature Type.<br>
         * @Return                                      - Temperature Type
         */
        public String getTemperatureType() {
            return temperatureType;
        }

        /**<br>The method to set Temperature Type.<br>
         * @param        temperatureType                - Temperature Type
         */
        public void setTemperatureType(String temperatureType) {
            this.temperatureType = temperatureType;
        }

    }

}
