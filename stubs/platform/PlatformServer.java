/*
 * Stand-in for the health platform server that ShealthServiceManager calls through HttpConnector
 * (the /platform/... calls), which is not reachable here. Records are kept in memory:
 * - bio/setX stores the posted record (one per appId and deviceCreateDate), bio/getX returns the
 *   records whose sampleTime falls in startDate..endDate as {"itemCount":"n","xList":[...]},
 *   bio/deleteBioInfo removes the listed ones;
 * - food/setIngestedFood stores meals and their food items (a server food, type "S", takes its name
 *   and calories from foods.json), food/getIngestedMeal returns the meals of the range grouped by
 *   day, food/getIngestedFoodItem the items of the meals asked, food/deleteMealInfo and
 *   food/deleteFoodItemInfo remove;
 * - food/searchFood, getFoodInfo, getCategoryList and getFoodListOfCategory read foods.json;
 * - physiology/setSleepInfo and setStressInfo store, getSleepInfo and getStressInfo return those whose
 *   bedtime or startTime falls in the range, deleteSleepInfo and deleteStressInfo remove;
 * - food/setWaterIntakeInfo stores intakes, getWaterIntakeInfo returns the range's intakes by day
 *   with each day's total volume, food/deleteWaterInfo removes;
 * - profile/setUserProfile and getUserProfile keep one profile per access token.
 * A call without an access_token header gets 401; a call it does not answer gets 404.
 * Run: java -cp target/classes:<android-all jar, for org.json> platform.PlatformServer [PORT]
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {
    /** bioCode of deleteBioInfo -> the record kind that bio/setX stores */
    private static final Map<String, String> BIO_CODES = new HashMap<String, String>();
    static {
        BIO_CODES.put("WS", "Weight");
        BIO_CODES.put("BP", "BloodPressure");
        BIO_CODES.put("BG", "BloodSugar");
        BIO_CODES.put("HR", "HeartRate");
        BIO_CODES.put("BT", "BodyTemperature");
        BIO_CODES.put("PO", "PulseOximeter");
    }

    private final HttpServer mServer;
    private final JSONObject mFoods;
    /** record kind -> records, in the order stored */
    private final Map<String, List<JSONObject>> mRecords = new HashMap<String, List<JSONObject>>();
    private final Map<String, JSONObject> mProfiles = new HashMap<String, JSONObject>();
    private final List<String> mLog = new ArrayList<String>();

    public PlatformServer(int port) throws IOException, JSONException {
        InputStream in = PlatformServer.class.getResourceAsStream("foods.json");
        mFoods = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/platform/", this::handle);
        mServer.start();
    }

    public static void main(String[] args) throws Exception {
        PlatformServer server = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("platform stand-in at " + server.getUrl());
    }

    /** Address to give the shealth.endpoint setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** One line per request: the call, then its HTTP status. */
    public synchronized List<String> getLog() {
        return new ArrayList<String>(mLog);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/platform/".length());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = ex.getRequestHeaders().getFirst("access_token");
        int status = 200;
        String reply;
        synchronized (this) {
            try {
                if (token == null || token.isEmpty()) {
                    status = 401;
                    reply = "\"access token missing\"";
                } else {
                    reply = answer(call, body.isEmpty() ? new JSONObject() : new JSONObject(body), token);
                    if (reply == null) {
                        status = 404;
                        reply = "\"unknown call\"";
                    }
                }
            } catch (JSONException e) {
                status = 400;
                reply = JSONObject.quote(e.getMessage());
            }
            mLog.add(call + " " + status);
            System.out.println("platform: " + call + " " + status);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private String answer(String call, JSONObject in, String token) throws JSONException {
        if (call.equals("bio/deleteBioInfo")) {
            JSONArray items = in.getJSONArray("bioItemIdList");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                remove(BIO_CODES.get(item.getString("bioCode")), in.optString("appId"), "deviceCreateDate",
                        item.getString("bioLogId"));
            }
            return "{}";
        }
        if (call.startsWith("bio/set") || call.startsWith("physiology/set")) {
            store(call.substring(call.indexOf("/set") + "/set".length()), in, "deviceCreateDate");
            return "{}";
        }
        if (call.startsWith("bio/get")) {
            String kind = call.substring("bio/get".length());
            JSONArray list = new JSONArray(inRange(kind, "sampleTime", in));
            JSONObject out = new JSONObject().put("itemCount", String.valueOf(list.length()));
            if (list.length() > 0) {
                out.put(Character.toLowerCase(kind.charAt(0)) + kind.substring(1) + "List", list);
            }
            return out.toString();
        }
        if (call.startsWith("physiology/delete")) {
            for (String created : values(in.getJSONArray("itemList"), "deviceCreateDate")) {
                remove(call.substring("physiology/delete".length()), in.optString("appId"), "deviceCreateDate", created);
            }
            return "{}";
        }
        if (call.equals("physiology/getSleepInfo") || call.equals("physiology/getStressInfo")) {
            boolean sleep = call.endsWith("SleepInfo");
            JSONArray list = new JSONArray(inRange(sleep ? "SleepInfo" : "StressInfo", sleep ? "bedtime" : "startTime", in));
            JSONObject out = new JSONObject().put(sleep ? "sleepInfoList" : "stressHistoryList", list);
            return (sleep ? out.put("itemCount", String.valueOf(list.length())) : out).toString();
        }
        if (call.equals("food/setWaterIntakeInfo")) {
            JSONArray intakes = in.getJSONArray("waterIntakeList");
            for (int i = 0; i < intakes.length(); i++) {
                JSONObject intake = intakes.getJSONObject(i);
                intake.put("appId", in.optString("appId")).put("inputType", in.optString("inputType"));
                store("water", intake, "deviceCreateTime");
            }
            return "{}";
        }
        if (call.equals("food/deleteWaterInfo")) {
            for (String created : values(in.getJSONArray("waterList"), "deviceCreateTime")) {
                remove("water", in.optString("appId"), "deviceCreateTime", created);
            }
            return "{}";
        }
        if (call.equals("food/getWaterIntakeInfo")) {
            JSONArray dayList = new JSONArray();
            for (JSONObject day : byDay(inRange("water", "intakeTime", in), "intakeHourList")) {
                int total = (int) sum(day.getJSONArray("intakeHourList"), "intakeVolume");
                dayList.put(day.put("totalIntakeVolumeDay", String.valueOf(total)));
            }
            return new JSONObject().put("waterIntakeDayList", dayList).toString();
        }
        if (call.equals("food/setIngestedFood")) {
            JSONArray meals = in.getJSONArray("mealList");
            for (int i = 0; i < meals.length(); i++) {
                JSONObject meal = meals.getJSONObject(i);
                meal.put("appId", in.optString("appId")).put("inputType", in.optString("inputType"));
                JSONArray items = (JSONArray) meal.remove("foodList");
                store("meal", meal, "deviceCreateTimeMeal");
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    item.put("appId", meal.getString("appId"));
                    item.put("deviceCreateTimeMeal", meal.getString("deviceCreateTimeMeal"));
                    JSONObject food = food(item.optString("foodId"));
                    if ("S".equals(item.optString("foodDataType")) && food != null) {
                        item.put("foodName", food.getString("foodName")).put("calorie", food.getString("calorie"));
                        for (String key : new String[] {"carbohydrate", "protein", "cholesterol", "sodium", "fat"}) {
                            item.putOpt(key, food.opt(key));
                        }
                    }
                    store("foodItem", item, "deviceCreateTimeFoodItem");
                }
            }
            return "{}";
        }
        if (call.equals("food/getIngestedMeal")) {
            JSONArray mealList = new JSONArray();
            for (JSONObject day : byDay(inRange("meal", "intakeTime", in), "dailyMealList")) {
                JSONArray dailyMeals = day.getJSONArray("dailyMealList");
                mealList.put(day.put("dailyMealNumber", String.valueOf(dailyMeals.length()))
                        .put("dailyTotalCalorie", String.valueOf(sum(dailyMeals, "totalCalorie"))));
            }
            return new JSONObject().put("mealList", mealList).toString();
        }
        if (call.equals("food/getIngestedFoodItem")) {
            List<String> mealTimes = values(in.getJSONArray("deviceCreateTimeMealList"), "deviceCreateTimeMeal");
            JSONArray list = new JSONArray();
            for (JSONObject item : records("foodItem")) {
                if (mealTimes.contains(item.getString("deviceCreateTimeMeal"))) {
                    list.put(item);
                }
            }
            return new JSONObject().put("totalFoodNumber", String.valueOf(list.length())).put("foodList", list).toString();
        }
        if (call.equals("food/deleteMealInfo")) {
            for (String mealTime : values(in.getJSONArray("mealList"), "deviceCreateTimeMeal")) {
                remove("meal", in.optString("appId"), "deviceCreateTimeMeal", mealTime);
                remove("foodItem", in.optString("appId"), "deviceCreateTimeMeal", mealTime);
            }
            return "{}";
        }
        if (call.equals("food/deleteFoodItemInfo")) {
            JSONArray meals = in.getJSONArray("mealList");
            for (int i = 0; i < meals.length(); i++) {
                JSONObject meal = meals.getJSONObject(i);
                String mealTime = meal.getString("deviceCreateTimeMeal");
                List<String> itemTimes = values(meal.getJSONArray("foodList"), "deviceCreateTimeFoodItem");
                for (Iterator<JSONObject> it = records("foodItem").iterator(); it.hasNext();) {
                    JSONObject item = it.next();
                    if (mealTime.equals(item.getString("deviceCreateTimeMeal"))
                            && itemTimes.contains(item.getString("deviceCreateTimeFoodItem"))) {
                        it.remove();
                    }
                }
                for (JSONObject stored : records("meal")) {
                    if (mealTime.equals(stored.getString("deviceCreateTimeMeal"))) {
                        stored.put("totalCalorie", meal.opt("totalCalorie"))
                                .put("deviceModifyTimeMeal", meal.opt("deviceModifyTimeMeal"));
                    }
                }
            }
            return "{}";
        }
        if (call.equals("food/searchFood")) {
            String keyword = in.optString("keyword").toLowerCase();
            JSONArray found = new JSONArray();
            JSONArray foods = mFoods.getJSONArray("foods");
            for (int i = 0; i < foods.length(); i++) {
                if (foods.getJSONObject(i).getString("foodName").toLowerCase().contains(keyword)) {
                    found.put(foods.getJSONObject(i));
                }
            }
            return page(found, in, "foodList").put("totalSearchCount", String.valueOf(found.length()))
                    .put("language", in.optString("language")).toString();
        }
        if (call.equals("food/getFoodInfo")) {
            JSONObject food = food(in.optString("foodId"));
            if (food == null) {
                return "{}";
            }
            JSONObject out = new JSONObject(food.toString());
            out.put("rootCategoryName", category(food.getString("rootCategoryId")).getString("categoryName"));
            out.put("subCategoryName", category(food.getString("subCategoryId")).getString("categoryName"));
            return out.toString();
        }
        if (call.equals("food/getCategoryList")) {
            String parent = "1".equals(in.optString("type")) ? in.optString("categoryId") : "";
            JSONArray found = new JSONArray();
            JSONArray categories = mFoods.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                if (parent.equals(categories.getJSONObject(i).optString("parentId"))) {
                    found.put(categories.getJSONObject(i));
                }
            }
            return page(found, in, "categoryList").put("totalCategoryCount", String.valueOf(found.length()))
                    .put("language", in.optString("language")).toString();
        }
        if (call.equals("food/getFoodListOfCategory")) {
            String categoryId = in.optString("categoryId");
            JSONArray found = new JSONArray();
            JSONArray foods = mFoods.getJSONArray("foods");
            for (int i = 0; i < foods.length(); i++) {
                JSONObject food = foods.getJSONObject(i);
                if (categoryId.equals(food.getString("rootCategoryId")) || categoryId.equals(food.getString("subCategoryId"))) {
                    found.put(food);
                }
            }
            return page(found, in, "foodList").put("totalItemCount", String.valueOf(found.length()))
                    .put("categoryId", categoryId).toString();
        }
        if (call.equals("profile/setUserProfile")) {
            mProfiles.put(token, in);
            return "{}";
        }
        if (call.equals("profile/getUserProfile")) {
            JSONObject profile = mProfiles.get(token);
            return profile == null ? "\"Requested user has no data\"" : profile.toString();
        }
        return null;
    }

    private List<JSONObject> records(String kind) {
        List<JSONObject> list = mRecords.get(kind);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            mRecords.put(kind, list);
        }
        return list;
    }

    /** Adds the record, replacing the one of the same app with the same value under key. */
    private void store(String kind, JSONObject record, String key) throws JSONException {
        remove(kind, record.optString("appId"), key, record.getString(key));
        records(kind).add(record);
    }

    private void remove(String kind, String appId, String key, String value) throws JSONException {
        for (Iterator<JSONObject> it = records(kind).iterator(); it.hasNext();) {
            JSONObject record = it.next();
            if (appId.equals(record.optString("appId")) && value.equals(record.optString(key))) {
                it.remove();
            }
        }
    }

    /** The records whose time under key falls on startDate..endDate (yyyyMMdd), both included. */
    private List<JSONObject> inRange(String kind, String key, JSONObject in) throws JSONException {
        String start = in.getString("startDate");
        String end = in.getString("endDate");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject record : records(kind)) {
            String day = record.getString(key).substring(0, 8);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                list.add(record);
            }
        }
        return list;
    }

    /**
     * The records (each with an intakeTime) grouped by day, oldest first: one object a day with its
     * intakeDate (yyyyMMdd) and the day's records under listKey.
     */
    private static Collection<JSONObject> byDay(List<JSONObject> records, String listKey) throws JSONException {
        TreeMap<String, JSONObject> days = new TreeMap<String, JSONObject>();
        for (JSONObject record : records) {
            String date = record.getString("intakeTime").substring(0, 8);
            if (!days.containsKey(date)) {
                days.put(date, new JSONObject().put("intakeDate", date).put(listKey, new JSONArray()));
            }
            days.get(date).getJSONArray(listKey).put(record);
        }
        return days.values();
    }

    private static double sum(JSONArray records, String key) throws JSONException {
        double total = 0;
        for (int i = 0; i < records.length(); i++) {
            total += records.getJSONObject(i).optDouble(key, 0);
        }
        return total;
    }

    private static List<String> values(JSONArray array, String key) throws JSONException {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i).getString(key));
        }
        return list;
    }

    /** The page asked by pageNo and pageSize (defaults 1 and 5) of all, under key. */
    private static JSONObject page(JSONArray all, JSONObject in, String key) throws JSONException {
        int pageNo = Integer.parseInt(in.optString("pageNo", "1"));
        int pageSize = Integer.parseInt(in.optString("pageSize", "5"));
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.length() && i < pageNo * pageSize; i++) {
            page.put(all.get(i));
        }
        return new JSONObject().put(key, page).put("pageNo", String.valueOf(pageNo)).put("pageSize", String.valueOf(pageSize));
    }

    private JSONObject food(String foodId) throws JSONException {
        return find(mFoods.getJSONArray("foods"), "foodId", foodId);
    }

    private JSONObject category(String categoryId) throws JSONException {
        return find(mFoods.getJSONArray("categories"), "categoryId", categoryId);
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.getJSONObject(i).optString(key))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }
}
