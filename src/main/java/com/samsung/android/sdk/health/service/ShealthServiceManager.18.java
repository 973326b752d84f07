/*
 * Sends health-platform requests for walking rankings and user goals, and turns the replies into
 * model objects that are handed to listeners supplied by the caller. Each public request method
 * checks its listener, the stored context and its arguments. It then builds a header and a list of
 * JsonData body entries and passes them to queryRequestApi or queryUpdateApi along with an
 * IOnResponseListener. Replies arrive on that listener, where the JSON is parsed and mapped to an
 * integer result code: 1 for success, 600 to 607 for local failures, or the HTTP code of a network
 * exception. A null listener makes every method return silently.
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
     * Every public request checks this context; while it is null, each request answers 601 without
     * building anything or touching the network.
     */
    private Context mContext;

    /**
     * Adapts IOnResponseListener to the single-code UpdateListener used by updateUserGoalInfo. The
     * raw reply or exception goes through successReceived or exceptionReceived before the code is
     * reported.
     */
    private class UpdateResponseListener implements IOnResponseListener {
        /**
         * Each callback dereferences this listener, so it must be non-null; updateUserGoalInfo
         * guarantees that by returning early on null.
         */
        UpdateListener listener;

        UpdateResponseListener(UpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponseReceived(long requestId, int privateId,
                Object receivedData, Object tag) {
            // successReceived runs first, so its handling of the reply finishes before the caller
            // hears of success with code 1.
            successReceived(receivedData, tag);
            this.listener.onResponse(1);
        }

        @Override
        public void onRequestCancelled(long requestId, int privateId,
                Object tag, Object reRequest) {
            // A cancelled request is reported as 605, the same cancellation code the query
            // requests use.
            this.listener.onResponse(605);
        }

        @Override
        public void onExceptionReceived(long requestId, int privateId,
                NetException ex, Object tag, Object reRequest) {
            exceptionReceived(ex, tag, reRequest);
            // A null exception falls back to 600; otherwise the HTTP status of the failure is
            // forwarded as is, so a 404 reply reaches the caller as 404.
            this.listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
        }
    }

    /**
     * Receives the goals from requestUserGoalInfo; the list is null on every failure code and also
     * for code 1 when the reply held no goals.
     */
    public interface UserGoalInfoRequestListener {
        public void onResponse(int result, ArrayList<GoalInfo> goalInfos);
    }

    /**
     * Receives one parsed ranking page; info is null on every failure code and also for code 1
     * when the reply was empty.
     */
    public interface WalkRankingListInfoRequestListener {
        public void onResponse(int result, WalkRankingListInfo info);
    }

    /**
     * Receives a single result code from updateUserGoalInfo: 1, one of 600 to 607, or an HTTP
     * status.
     */
    public interface UpdateListener {
        public void onResponse(int result);
    }

    /**
     * Asks the reporting service for one page of the walking ranking for a period type, returning
     * the caller's own entry plus the ranked entries. Validation failures are answered
     * synchronously, and a sent request is answered later through responselistener.
     */
    public void requestWalkRankingListInfo(String type, String pageNo, String pageSize, final WalkRankingListInfoRequestListener listener) {
        if (listener == null) return;
        if (mContext == null) {
            listener.onResponse(601, null);
            return;
        }
        // Only the period types allTime, week and daily are meant to pass here; a rejected type is
        // answered with 607 before any request is built.
        if (isInvalidValue(type, "allTime", "week", "daily")) {
            listener.onResponse(607, null);
            return;
        }

        IOnResponseListener responselistener =
                new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateId,
                    Object receivedData, Object tag) {
                // A null reply or the literal empty object {} counts as success with no data, so
                // listeners must handle code 1 with a null info.
                if (receivedData != null && !"{}".equals(receivedData)) {
                    try {
                        String receivedDataStr = (String)receivedData;
                        Log.info("ShealthServiceManager", receivedDataStr);
                        JSONObject jsonObj = new JSONObject(receivedDataStr);

                        // pageNo and pageSize are optional; when either is absent, the
                        // WalkRankingListInfo keeps the value it was constructed with.
                        String _pageNo = jsonObj.isNull("pageNo") ? null : jsonObj.getString("pageNo");
                        String _pageSize = jsonObj.isNull("pageSize") ? null : jsonObj.getString("pageSize");

                        // The caller's own entry is optional and every field inside it is optional
                        // too. All fields are read as strings, so numeric conversion happens in
                        // one place below.
                        JSONObject myRankingObj = jsonObj.isNull("myRanking") ? null : jsonObj.getJSONObject("myRanking");
                        String ranking = null;
                        String name = null;
                        String step = null;
                        String distance = null;
                        String calories = null;
                        String imgURL = null;
                        String age = null;
                        String gender = null;
                        if (myRankingObj != null) {
                            ranking = myRankingObj.isNull("ranking") ? null : myRankingObj.getString("ranking");
                            name = myRankingObj.isNull("name") ? null : myRankingObj.getString("name");
                            step = myRankingObj.isNull("step") ? null : myRankingObj.getString("step");
                            distance = myRankingObj.isNull("distance") ? null : myRankingObj.getString("distance");
                            calories = myRankingObj.isNull("calorie") ? null : myRankingObj.getString("calorie");
                            imgURL = myRankingObj.isNull("imgURL") ? null : myRankingObj.getString("imgURL");
                            age = myRankingObj.isNull("age") ? null : myRankingObj.getString("age");
                            gender = myRankingObj.isNull("gender") ? null : myRankingObj.getString("gender");
                        }

                        WalkRankingListInfo responseInfo = new WalkRankingListInfo();
                        if (_pageNo != null) {
                            // Integer.valueOf throws NumberFormatException on a non-numeric string
                            // such as 3a; the catch below reports that as 606.
                            responseInfo.setPageNo(Integer.valueOf(_pageNo));
                        }
                        if (_pageSize != null) {
                            responseInfo.setPageSize(Integer.valueOf(_pageSize));
                        }
                        if (myRankingObj != null) {
                            RankerInfo myRankingInfo = new RankerInfo();
                            // Fields absent from myRanking are simply left unset, so a partial
                            // entry still yields a RankerInfo.
                            if (ranking != null)  myRankingInfo.setRanking(Integer.valueOf(ranking));
                            if (name != null) myRankingInfo.setName(name);
                            if (step != null) myRankingInfo.setStep(Integer.valueOf(step));
                            if (distance != null) myRankingInfo.setDistance(Float.valueOf(distance));
                            if (calories != null) myRankingInfo.setCalorie(Float.valueOf(calories));
                            if (imgURL != null) myRankingInfo.setImageUrl(imgURL);
                            if (age != null) myRankingInfo.setAge(Integer.valueOf(age));
                            if (gender != null) myRankingInfo.setGender(gender);
                            responseInfo.setMyRanking(myRankingInfo);
                        }

                        ArrayList<RankerInfo> rankerList = new ArrayList<>();
                        // rankingList is mandatory: getJSONArray throws JSONException when it is
                        // missing, so the whole reply fails with 603 even if myRanking parsed.
                        JSONArray rankingArray = jsonObj.getJSONArray("rankingList");
                        for (int i = 0; i < rankingArray.length(); i++) {
                            JSONObject rankSingleObj = rankingArray.getJSONObject(i);

                            // Each entry must carry ranking and step, and a missing key throws
                            // JSONException (603); the remaining fields may be absent or null.
                            String sRanking = rankSingleObj.getString("ranking");
                            String sName = rankSingleObj.isNull("name") ?  null : rankSingleObj.getString("name");
                            String sStep = rankSingleObj.getString("step");
                            String sDistance = rankSingleObj.isNull("distance") ?  null : rankSingleObj.getString("distance");
                            String sCalorie = rankSingleObj.isNull("calorie") ?  null : rankSingleObj.getString("calorie");
                            String sImageURL = rankSingleObj.isNull("imgURL") ?  null : rankSingleObj.getString("imgURL");
                            String sAge = rankSingleObj.isNull("age") ?  null : rankSingleObj.getString("age");
                            String sGender = rankSingleObj.isNull("gender") ?  null : rankSingleObj.getString("gender");

                            RankerInfo rankerInfo = new RankerInfo();
                            // Entries keep the order the server sent them in; nothing here sorts
                            // the ranked list.
                            rankerInfo.setRanking(Integer.valueOf(sRanking));
                            if (sName != null) {
                                rankerInfo.setName(sName);
                            }
                            rankerInfo.setStep(Integer.valueOf(sStep));
                            if (sDistance != null) {
                                rankerInfo.setDistance(Float.valueOf(sDistance));
                            }
                            if (sCalorie != null) {
                                rankerInfo.setCalorie(Float.valueOf(sCalorie));
                            }
                            if (sImageURL != null) {
                                rankerInfo.setImageUrl(sImageURL);
                            }
                            if (sAge != null) {
                                rankerInfo.setAge(Integer.valueOf(sAge));
                            }
                            if (sGender != null) {
                                rankerInfo.setGender(sGender);
                            }
                            rankerList.add(rankerInfo);
                        }
                        responseInfo.setRankerList(rankerList);
                        // Reached only after every entry parsed, so the caller receives either the
                        // complete page or null with an error code.
                        listener.onResponse(1, responseInfo);
                    } catch (JSONException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(603, null);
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

            @Override
            public void onRequestCancelled(long requestId, int privateId,
                    Object tag, Object reRequest) {
                listener.onResponse(605, null);
            }

            @Override
            public void onExceptionReceived(long requestId, int privateId,
                    NetException ex, Object tag, Object reRequest) {
                // exceptionReceived handles the failure first, then the code is chosen the same
                // way as in UpdateResponseListener.
                exceptionReceived(ex, tag, reRequest);
                listener.onResponse(Util.isNull(ex) ? 600 :
                    ex.getHttpResCode(), null);
            }
        };

        // The header from makeQueryHeader goes with every request in this class.
        HashMap<String, String> header = null;
        header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // type is always sent, while pageNo and pageSize are added only when the caller supplied
        // them and left out of the body otherwise.
        body.add(new JsonData(0, 0, "type", type, null));
        if (pageNo != null) {
            if (pageNo == null) pageNo = "1";
            body.add(new JsonData(0, 0, "pageNo", pageNo, null));
        }
        if (pageSize != null) {
            if (pageSize == null) pageSize = "10";
            body.add(new JsonData(0, 0, "pageSize", pageSize, null));
        }

        // The return value reports failures found before sending: 1 maps to 603, 2 to 602 and 3 to
        // 607. Any other value produces no callback here and leaves the answer to
        // responselistener.
        int result = queryRequestApi("/platform/reporting/getRankingList", header, body,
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
     * Fetches the user's goals for an app between two dates and returns them ordered by creation
     * time. sortType must pass isSortTypeInValid and chooses the direction.
     */
    public void requestUserGoalInfo(final int sortType, String appId, GregorianCalendar startDate, GregorianCalendar endDate, final UserGoalInfoRequestListener listener) {
        if (listener == null) return;
        if (mContext == null) {
            listener.onResponse(601, null);
            return;
        }
        if (isSortTypeInValid(sortType)) {
            listener.onResponse(607, null);
            return;
        }

        IOnResponseListener responselistener =
                new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateId,
                    Object receivedData, Object tag) {
                // As with rankings, a null or {} reply yields code 1 with a null list.
                if (receivedData != null && !"{}".equals(receivedData)) {
                    try {
                        String receivedDataStr = (String)receivedData;
                        Log.info("ShealthServiceManager", receivedDataStr);
                        JSONObject jsonObj = new JSONObject(receivedDataStr);
                        JSONArray jsonArray = jsonObj.getJSONArray("goalList");

                        int jsonArrayLength = jsonArray.length();
                        // The list stays null when goalList is empty, so to the caller an empty
                        // result looks the same as an empty reply.
                        ArrayList<GoalInfo> responseInfoList = null;
                        if (jsonArrayLength > 0) {
                            responseInfoList = new ArrayList<>();
                            for (int i=0; i < jsonArrayLength; ++i) {
                                JSONObject singleJsonObject = jsonArray.getJSONObject(i);
                                // An entry with a missing key or an unparseable date aborts the
                                // whole list through the catches below.
                                GoalInfo responseInfo = makeUserGoalInfo(sortType, singleJsonObject);
                                responseInfoList.add(responseInfo);
                            }

                            // Creation times become fixed-width yyyyMMddHHmmssSSS digit strings,
                            // so comparing the strings orders them chronologically. For example, a
                            // goal created at 09:05 has 0905 in the hour-minute slot and sorts
                            // before one created at 10:00 on the same day.
                            Comparator<GoalInfo> comparator = new Comparator<GoalInfo>() {
                                private final Collator collator = Collator.getInstance();
                                @Override
                                public int compare(GoalInfo object1, GoalInfo object2) {
                                    return collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                }
                            };

                            // The list is sorted ascending first; sortType 2 then reverses it for
                            // descending order, and any other accepted sortType stays ascending.
                            Collections.sort(responseInfoList, comparator);
                            if (sortType == 2) {  // descending
                                Collections.reverse(responseInfoList);
                            }
                        }
                        listener.onResponse(1, responseInfoList);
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
                } else {
                    listener.onResponse(1, null);
                }
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId,
                    Object tag, Object reRequest) {
                listener.onResponse(605, null);
            }

            @Override
            public void onExceptionReceived(long requestId, int privateId,
                    NetException ex, Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                listener.onResponse(Util.isNull(ex) ? 600 :
                    ex.getHttpResCode(), null);
            }
        };

        HashMap<String, String> header = null;
        header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));
        // Start and end dates use Util's default string format, not the explicit millisecond
        // pattern used for goal times.
        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

        // queryRequestApi's return value maps to codes in the same way as in the ranking request.
        int result = queryRequestApi("/platform/common/getUserGoal", header, body,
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
     * Maps one goalList entry to a GoalInfo. All eight keys are required, since getString throws
     * JSONException when one is missing. The create and modify times are parsed into calendars,
     * which the caller's sort depends on.
     */
    private GoalInfo makeUserGoalInfo(int sortType, JSONObject jsonObj) throws JSONException, ParseException {
        String goalType = jsonObj.getString("goalType");
        String goalValue = jsonObj.getString("goalValue");
        String period = jsonObj.getString("period");
        String goalSubType = jsonObj.getString("goalSubType");
        String createTime = jsonObj.getString("deviceCreateTime");
        String modifyTime = jsonObj.getString("deviceModifyTime");
        String timeZone = jsonObj.getString("deviceTimeZone");
        String appId = jsonObj.getString("appId");

        GoalInfo responseInfo = new GoalInfo();
        responseInfo.setGoalType(goalType);
        responseInfo.setValue(goalValue);
        responseInfo.setPeriod(period);
        responseInfo.setGoalSubType(goalSubType);
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
        responseInfo.setTimeZone(timeZone);
        responseInfo.setAppId(appId);
        return responseInfo;
    }

    /**
     * Uploads the given goals for an app in one request after checking each goal's type and
     * subtype; the answer arrives through UpdateResponseListener.
     */
    public void updateUserGoalInfo(String appId, List<GoalInfo> goalInfos, final UpdateListener listener) {
        if (listener == null) return;
        if (mContext == null) {
            listener.onResponse(601);
            return;
        }
        // A null or empty list is rejected with 607, so every sent request carries at least one
        // goal.
        if (goalInfos == null || goalInfos.size() == 0) {
            listener.onResponse(607);
            return;
        }

        HashMap<String, String> header = null;
        header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));

        ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
        // Checking happens while the body is built, so the first invalid goal returns 607 and
        // nothing is sent, even if earlier goals were valid.
        for (GoalInfo goalInfo : goalInfos) {
            String goalType = goalInfo.getGoalType();
            // Goal types 1, 2 and 3 are meant to pass; the allowed subtypes then depend on the
            // type.
            if (isInvalidValue(goalType, "1", "2", "3")) {
                listener.onResponse(607);
                return;
            }
            String goalSubType = goalInfo.getGoalSubType();
            // Type 2 accepts subtypes 1 to 3, while types 1 and 3 accept only subtype 1. So type 2
            // with subtype 3 passes, but type 1 with subtype 2 is answered with 607.
            if ("1".equals(goalType)) {
                if (isInvalidValue(goalSubType, "1")) {
                    listener.onResponse(607);
                    return;
                }
            } else if ("2".equals(goalType)) {
                if (isInvalidValue(goalSubType, "1", "2", "3")) {
                    listener.onResponse(607);
                    return;
                }
            } else {
                if (isInvalidValue(goalSubType, "1")) {
                    listener.onResponse(607);
                    return;
                }
            }

            ArrayList<JsonData> subBody = new ArrayList<JsonData>();

            subBody.add(new JsonData(0, 0, "goalType", goalType, null));
            subBody.add(new JsonData(0, 0, "goalValue", goalInfo.getValue(), null));
            subBody.add(new JsonData(0, 0, "period", goalInfo.getPeriod(), null));
            subBody.add(new JsonData(0, 0, "goalSubType", goalSubType, null));
            // Create and modify times are sent as yyyyMMddHHmmssSSS strings, the same pattern used
            // when sorting fetched goals.
            subBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(goalInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(goalInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceTimeZone", goalInfo.getTimeZone(), null));
            // primaryKeyId is read directly as a field, not through a getter, and sent as
            // deviceGoalPKId.
            subBody.add(new JsonData(0, 0, "deviceGoalPKId", goalInfo.primaryKeyId, null));

            subBodyList.add(subBody);
        }
        // All per-goal lists go in as one nested entry: first argument 1 with the lists in the
        // last argument, where the plain entries use 0 and a string value.
        body.add(new JsonData(1, 0, "goalList", null, subBodyList));

        // UpdateResponseListener wraps the caller's listener, which is also passed on directly. No
        // return value is checked here, unlike in the query requests.
        queryUpdateApi("/platform/common/setUserGoal", header, body, new UpdateResponseListener(listener), listener);
    }
}
