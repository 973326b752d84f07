/*
 * Start driver: launches ConvoActivity through the app's MLApplication under Robolectric (the
 * host here), prints what the screen holds, picks a reply option and prints the screen again.
 * The health app's data provider stand-in is registered first, as that app would provide it.
 * Then it opens Settings from the top bar, taps the version five times for the developer panel and
 * runs its test button against the sign-in and platform server stand-ins (-Dshealth.endpoint, or
 * one started here), after storing a few records there through ShealthServiceManager. With
 * -Dsignin=ok or -Dsignin=cancel the phone has no account by then, and the sign-in app's
 * add-account screen that LoginReceiver asks for answers OK (adding the account) or cancelled.
 * Activities are checked against the manifest, as on a phone.
 * Run: mvn -q test -Dtest=Start [-Dreply=N] [-Dsignin=ok|cancel]
 */
package com.fenmero.meadowlark;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmero.meadowlark.screen.ConvoActivity;
import com.fenmero.meadowlark.screen.SettingsActivity;
import com.fenmero.meadowlark.service.MotionDataService;
import com.samsung.android.sdk.health.content.HealthDataProvider;
import com.samsung.android.sdk.health.content.ShealthContract;
import com.samsung.android.sdk.health.service.LoginReceiver;
import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.samsung.android.sdk.motion.MotionDevice;
import com.osp.app.signin.SignInService;
import com.sec.android.service.health.cp.accesscontrol.AccessControlService;
import com.sec.android.service.health.cp.serversync.agent.ShealthAgent;
import com.sec.android.service.health.plugin.PluginDownloadService;
import com.sec.android.service.health.sensor.SensorService;

import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The sign-in app's package, which is also its account type. */
    private static final String SIGN_IN = "com.osp.app.signin";

    @Test
    public void run() throws Exception {
        Robolectric.buildContentProvider(HealthDataProvider.class).create(ShealthContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ConvoActivity activity = Robolectric.setupActivity(ConvoActivity.class);
        settle();
        print(activity);
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.grp_response_options);
        int reply = Integer.getInteger("reply", 0);
        System.out.println("> picks option " + reply);
        options.getChildAt(reply).performClick();
        settle();
        print(activity);

        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        ServiceController<MotionDataService> motion =
                Robolectric.buildService(MotionDataService.class, started).create().startCommand(0, 1);
        settle();
        MotionDevice.feedActivity(2, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Cursor rows = ((MLApplication) activity.getApplication()).getReadableDatabase()
                .query("activities", null, null, null, null, null, null);
        System.out.println("== " + started.getComponent().getShortClassName() + " ==");
        while (rows.moveToNext()) {
            System.out.println("activities row: type " + rows.getInt(rows.getColumnIndex("activity_type"))
                    + ", accuracy " + rows.getInt(rows.getColumnIndex("accuracy")));
        }
        rows.close();
        motion.destroy();

        if (System.getProperty("shealth.endpoint") == null) {
            System.setProperty("shealth.endpoint", new PlatformServer(0).getUrl());
        }
        signIn(activity.getApplication());
        storeHealthRecords(activity);
        String signin = System.getProperty("signin");
        if (signin != null) {
            Shadows.shadowOf(AccountManager.get(activity)).removeAllAccounts();
        }
        activity.findViewById(R.id.btn_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        System.out.println("== settings ==");
        for (int i = 0; i < 5; i++) {
            settings.findViewById(R.id.tv_app_ver).performClick();
        }
        System.out.println("developer panel shown: "
                + (settings.findViewById(R.id.grp_dev_panel).getVisibility() == View.VISIBLE));
        settings.findViewById(R.id.btn_test1).performClick();
        settle();
        if (signin != null) {
            System.out.println("started: " + Shadows.shadowOf(settings).peekNextStartedActivity().getComponent().getShortClassName()
                    + ", the add-account screen answers " + ("ok".equals(signin) ? "OK" : "cancelled"));
            addAccountScreen(settings, "ok".equals(signin));
        }
        System.out.println(((TextView) settings.findViewById(R.id.tv_test_result)).getText());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SettingsActivity")) {
            System.out.println(item.msg);
        }
    }

    /**
     * Gives the device the sign-in app (the stand-in) with a signed-in account, as a phone has it.
     */
    public static void signIn(Application app) {
        signInApp(app);
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("lark@example.com", SIGN_IN));
    }

    /**
     * Gives the device the sign-in app (the stand-in) with no account yet: its package, the binder
     * of its service and its add-account screen, which a run plays with {@link #addAccountScreen}.
     */
    public static void signInApp(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = SIGN_IN;
        info.versionName = SignInService.VERSION;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SignInService.ACTION).setPackage(info.packageName),
                new ComponentName(info.packageName, SignInService.class.getName()), new SignInService());
        ComponentName screen = new ComponentName(SIGN_IN, SIGN_IN + ".AddAccount");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(SIGN_IN + ".action.ADD_SAMSUNG_ACCOUNT");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    /**
     * Plays the sign-in app's add-account screen, as a phone's user would: runs the LoginReceiver
     * that the activity started, which asks for the screen; with ok the screen adds the account
     * and answers RESULT_OK, else it answers RESULT_CANCELED.
     */
    public static void addAccountScreen(Activity activity, boolean ok) throws InterruptedException {
        LoginReceiver receiver = Robolectric.buildActivity(LoginReceiver.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent screen = Shadows.shadowOf(receiver).getNextStartedActivityForResult().intent;
        if (ok) {
            Shadows.shadowOf(AccountManager.get(activity)).addAccount(new Account("lark@example.com", SIGN_IN));
        }
        Shadows.shadowOf(receiver).receiveResult(screen, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        settle();
    }

    /**
     * Gives the device the health app's services (the stand-ins): its data provider, access control,
     * server sync agent, plug-in download service and sensor service, each where the SDK looks for it.
     */
    public static void healthApp(Application app) {
        Robolectric.buildContentProvider(HealthDataProvider.class).create(ShealthContract.AUTHORITY);
        String health = "com.sec.android.service.health";
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(health + ".cp.accesscontrol").setPackage(health),
                new ComponentName(health, AccessControlService.class.getName()), new AccessControlService());
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(health + ".cp.serversync.agent.ShealthAgent").setPackage(health),
                new ComponentName(health, ShealthAgent.class.getName()), new ShealthAgent());
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(health + ".action.PluginDownloadService").setPackage(health),
                new ComponentName(health, PluginDownloadService.class.getName()), new PluginDownloadService());
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(health + ".sensor.SensorService").setPackage(health),
                new ComponentName(health, SensorService.class.getName()), new SensorService());
    }

    /**
     * Stores two weights (February and April 2014) and a lunch of 2014-02-10 with a server food
     * and a custom one on the platform server, through the health SDK's own calls.
     */
    public static void storeHealthRecords(Activity activity) throws InterruptedException {
        final ShealthServiceManager manager = new ShealthServiceManager();
        manager.requestLogin("lark-seed", "secret", activity, new ShealthServiceManager.LoginRequestListener() {
            @Override
            public void onResponse(int resultCode, String description) {
            }
        });
        settle();
        ShealthServiceManager.UpdateListener done = new ShealthServiceManager.UpdateListener() {
            @Override
            public void onResponse(int resultCode) {
                System.out.println("stored: " + resultCode);
            }
        };
        float[] weights = {72.5f, 71.0f};
        int[] months = {1, 3};
        for (int i = 0; i < 2; i++) {
            ShealthServiceManager.WeightInfo weight = new ShealthServiceManager.WeightInfo();
            weight.setRequestType(ShealthServiceManager.REQUEST_TYPE_INSERT);
            weight.setInputSourceType(ShealthServiceManager.INPUT_SOURCE_TYPE_MANUAL_WITHOUT_DETAIL);
            weight.setAppId("lark-seed");
            weight.setPrimaryKeyId(i + 1);
            weight.setWeight(weights[i]);
            weight.setWeightUnit(ShealthServiceManager.UNIT_KILOGRAM);
            GregorianCalendar time = new GregorianCalendar(2014, months[i], 10, 8, 0);
            weight.setSampleTime(time);
            weight.setCreateTime(time);
            weight.setUpdateTime(time);
            weight.setTimeZone("UTC");
            manager.updateWeightInfo(weight, done);
        }
        GregorianCalendar lunch = new GregorianCalendar(2014, 1, 10, 12, 30);
        ShealthServiceManager.FoodIngestionSimpleInfo apple = new ShealthServiceManager.FoodIngestionSimpleInfo();
        apple.setFoodDataType(ShealthServiceManager.FOOD_DATA_TYPE_FROM_SERVER);
        apple.setId("1001");
        ShealthServiceManager.FoodIngestionSimpleInfo bar = new ShealthServiceManager.FoodIngestionSimpleInfo();
        bar.setFoodDataType(ShealthServiceManager.FOOD_DATA_TYPE_FROM_CUSTOM);
        bar.setFoodName("Oat bar");
        bar.setCalorie(190);
        List<ShealthServiceManager.FoodIngestionSimpleInfo> foods = Arrays.asList(apple, bar);
        for (int i = 0; i < foods.size(); i++) {
            foods.get(i).setRequestType(ShealthServiceManager.REQUEST_TYPE_INSERT);
            foods.get(i).setPercentage(100);
            foods.get(i).setPrimaryKeyId(i + 1);
            foods.get(i).setCreateTime(new GregorianCalendar(2014, 1, 10, 12, 31 + i));
            foods.get(i).setUpdateTime(lunch);
            foods.get(i).setTimeZone("UTC");
        }
        ShealthServiceManager.MealSummaryInfo meal = new ShealthServiceManager.MealSummaryInfo();
        meal.setType(ShealthServiceManager.MEAL_TYPE_LUNCH);
        meal.setRequestType(ShealthServiceManager.REQUEST_TYPE_INSERT);
        meal.setIntakeTime(lunch);
        meal.setTotalCalorie(285);
        meal.setPrimaryKeyId(1);
        meal.setCreateTime(lunch);
        meal.setUpdateTime(lunch);
        meal.setTimeZone("UTC");
        meal.setFoodList(foods);
        ShealthServiceManager.MealSummaryInfoList meals = new ShealthServiceManager.MealSummaryInfoList();
        meals.setInputSourceType(ShealthServiceManager.INPUT_SOURCE_TYPE_MANUAL_WITH_DETAIL);
        meals.setSummaryInfoList(Arrays.asList(meal));
        manager.updateFoodIngestionInfo("lark-seed", meals, done);
        settle();
    }

    /** Lets the app's worker threads and delayed steps finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    static void print(ConvoActivity activity) {
        System.out.println("== screen ==");
        ViewGroup bar = (ViewGroup) activity.getActionBar().getCustomView();
        StringBuilder buttons = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View b = bar.getChildAt(i);
            if (b.getVisibility() == View.VISIBLE && b.getId() != View.NO_ID) {
                buttons.append(" [").append(activity.getResources().getResourceEntryName(b.getId())).append(']');
            }
        }
        System.out.println("top bar buttons:" + buttons);
        ListView list = (ListView) activity.findViewById(R.id.lv_nodes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), row);
            System.out.println("row " + i + ":" + row);
        }
        View panel = activity.findViewById(R.id.grp_chat_panel);
        StringBuilder options = new StringBuilder();
        if (panel.getVisibility() == View.VISIBLE) {
            texts(panel, options);
        }
        System.out.println("options:" + options);
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
