package com.samsung.android.sdk.health.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.fenmero.meadowlark.Start;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ShealthServiceManagerTest {
    private final List<String> results = new ArrayList<String>();
    private final ShealthServiceManager manager = new ShealthServiceManager();
    private Activity activity;
    private HttpServer replies;
    /** status and body of each next reply of the canned server */
    private final LinkedList<Object[]> queued = new LinkedList<Object[]>();

    private final ShealthServiceManager.LoginRequestListener login = new ShealthServiceManager.LoginRequestListener() {
        @Override
        public void onResponse(int resultCode, String description) {
            results.add(resultCode + " " + description);
        }
    };
    private final ShealthServiceManager.UpdateListener updated = new ShealthServiceManager.UpdateListener() {
        @Override
        public void onResponse(int resultCode) {
            results.add(String.valueOf(resultCode));
        }
    };
    private final ShealthServiceManager.DeleteListener deleted = new ShealthServiceManager.DeleteListener() {
        @Override
        public void onResponse(int resultCode) {
            results.add(String.valueOf(resultCode));
        }
    };
    private final ShealthServiceManager.WeightInfoRequestListener weights = new ShealthServiceManager.WeightInfoRequestListener() {
        @Override
        public void onResponse(int resultCode, ShealthServiceManager.WeightInfoList list) {
            StringBuilder out = new StringBuilder().append(resultCode);
            if (list != null) {
                for (ShealthServiceManager.WeightInfo w : list.getWeightInfoList()) {
                    out.append(' ').append(w.getWeight());
                }
            }
            results.add(out.toString());
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        if (replies != null) {
            replies.stop(0);
        }
    }

    private void signedIn() throws Exception {
        Start.signIn(activity.getApplication());
        manager.requestLogin("app", "secret", activity, login);
        Start.settle();
        assertEquals("-1 Login Success", results.remove(results.size() - 1));
    }

    private static ShealthServiceManager.WeightInfo weight(String requestType, int day, float kg) {
        ShealthServiceManager.WeightInfo weight = new ShealthServiceManager.WeightInfo();
        weight.setRequestType(requestType);
        weight.setInputSourceType(ShealthServiceManager.INPUT_SOURCE_TYPE_SENSOR);
        weight.setAppId("app");
        weight.setPrimaryKeyId(day);
        weight.setWeight(kg);
        GregorianCalendar time = new GregorianCalendar(2014, 1, day);
        weight.setSampleTime(time);
        weight.setCreateTime(time);
        weight.setUpdateTime(time);
        weight.setTimeZone("UTC");
        return weight;
    }

    @Test
    public void loginReportsMissingArgumentsSignInAppAndClientId() throws Exception {
        manager.requestLogin(null, "secret", activity, login);
        manager.requestLogin("app", "secret", activity, login);
        Start.signIn(activity.getApplication());
        manager.requestLogin("", "secret", activity, login);
        Start.settle();
        assertEquals(Arrays.asList("1 Requested parameter does not exist",
                "-2 Samsung Account Package is not installed",
                "1 Samsung Account Service is not available"), results);
        android.content.pm.PackageInfo newer = activity.getPackageManager().getPackageInfo("com.osp.app.signin", 0);
        newer.versionName = "2.0";
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).installPackage(newer);
        org.robolectric.Shadows.shadowOf(android.accounts.AccountManager.get(activity))
                .addAccount(new android.accounts.Account("lark@example.com", "com.osp.app.signin"));
        manager.requestLogin("app", "secret", activity, login);
        Start.settle();
        assertEquals("a newer sign-in app with a short version", "-1 Login Success", results.get(results.size() - 1));
    }

    @Test
    public void callsBeforeSignInOrWithBadArgumentsFailWithTheManagersCodes() throws Exception {
        GregorianCalendar day = new GregorianCalendar(2014, 1, 1);
        manager.requestWeightInfo(1, day, day, weights);
        manager.updateWeightInfo(weight("I", 1, 70f), updated);
        System.setProperty("shealth.endpoint", "http://127.0.0.1:9");
        signedIn();
        manager.requestWeightInfo(3, day, day, weights);
        manager.requestWeightInfo(1, day, null, weights);
        manager.updateWeightInfo(weight("D", 1, 70f), updated);
        manager.deleteWeightInfo("app", new ArrayList<GregorianCalendar>(), deleted);
        assertEquals(Arrays.asList("601", "601", "607", "607", "607", "607"), results);
    }

    @Test
    public void weightRepliesAreSortedOrRejectedByTheirContent() throws Exception {
        replies = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        replies.createContext("/", ex -> {
            Object[] next = queued.poll();
            byte[] body = ((String) next[1]).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders((Integer) next[0], body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        });
        replies.start();
        System.setProperty("shealth.endpoint", "http://127.0.0.1:" + replies.getAddress().getPort());
        signedIn();
        String record = "{\"sampleTime\":\"2014020%d080000000\",\"weight\":\"%d\",\"deviceCreateDate\":\"2014020%d080000000\","
                + "\"deviceModifyDate\":\"20140201080000000\",\"deviceTimeZone\":\"UTC\",\"appId\":\"a\",\"inputType\":\"sensor\"}";
        String two = "{\"itemCount\":\"2\",\"weightList\":[" + String.format(record, 1, 70, 1) + ","
                + String.format(record, 3, 72, 3) + "]}";
        String[][] cases = {{"200", two, "2"}, {"200", two, "1"}, {"200", String.format(record, 5, 75, 5), "1"},
                {"200", "{}", "1"}, {"200", "{\"itemCount\":\"x\",\"weightList\":[]}", "1"}, {"200", "not json", "1"},
                {"200", String.format(record, 5, 75, 5).replace("\"sampleTime\":\"20140205080000000", "\"sampleTime\":\"yesterday"), "1"}, {"500", "", "1"},
                {"500", "busy", "1"}, {"500", "busy", "1"}};
        GregorianCalendar day = new GregorianCalendar(2014, 1, 1);
        for (String[] c : cases) {
            queued.add(new Object[] {Integer.valueOf(c[0]), c[1]});
            manager.requestWeightInfo(Integer.parseInt(c[2]), day, day, weights);
            Start.settle();
        }
        assertEquals(Arrays.asList("1 72.0 70.0", "1 70.0 72.0", "1 75.0", "1", "606", "603", "604", "500", "500", "500"), results);
    }

    @Test
    public void storedWeightIsDeletedAndFoodSearchPagesTheFoodList() throws Exception {
        PlatformServer server = new PlatformServer(0);
        System.setProperty("shealth.endpoint", server.getUrl());
        signedIn();
        GregorianCalendar start = new GregorianCalendar(2014, 1, 1);
        GregorianCalendar end = new GregorianCalendar(2014, 1, 28);
        manager.updateWeightInfo(weight("I", 2, 70f), updated);
        Start.settle();
        manager.updateWeightInfo(weight("U", 2, 69f), updated);
        Start.settle();
        manager.requestWeightInfo(1, start, end, weights);
        Start.settle();
        manager.deleteWeightInfo("app", Arrays.asList(new GregorianCalendar(2014, 1, 2)), deleted);
        Start.settle();
        manager.requestWeightInfo(1, start, end, weights);
        Start.settle();
        manager.requestFoodInfoList("US", "en", ShealthServiceManager.SEARCH_TYPE_NORMAL, "bread", "1", "1", null,
                new ShealthServiceManager.FoodInfoListRequestListener() {
                    @Override
                    public void onResponse(int resultCode, ShealthServiceManager.FoodInfoList list) {
                        results.add(resultCode + " " + list.totalSearchCount + " " + list.getFoodInfoList().size()
                                + " " + list.getFoodInfoList().get(0).getName());
                    }
                });
        Start.settle();
        server.stop();
        assertEquals(Arrays.asList("1", "1", "1 69.0", "1", "1", "1 2 1 Whole wheat bread"), results);
    }
}
