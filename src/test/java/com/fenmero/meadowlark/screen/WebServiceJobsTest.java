package com.fenmero.meadowlark.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.fenmero.meadowlark.MLApplication;
import com.fenmero.meadowlark.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import redwood.RedwoodServer;

@RunWith(RobolectricTestRunner.class)
public class WebServiceJobsTest {
    private RedwoodServer server;
    private final MLApplication app = (MLApplication) RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new RedwoodServer(0);
        System.setProperty("meadowlark.service.url", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertTrue(done.call());
    }

    private void waitForLog(String line) throws Exception {
        waitUntil(() -> server.getLog().contains(line));
        com.fenmero.meadowlark.Start.settle(); // the reply reaches the screen
    }

    private <T extends Activity> T fill(Class<T> screen, String email, String password) {
        T activity = Robolectric.setupActivity(screen);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        return activity;
    }

    @Test
    public void signUpThenLogInHandsOutTokens() throws Exception {
        AccountActivity account = fill(AccountActivity.class, "ann@example.com", "pw1");
        account.findViewById(R.id.btn_create).performClick();
        waitForLog("createUser ok");
        assertTrue(account.isFinishing());
        account = fill(AccountActivity.class, "ann@example.com", "other");
        account.findViewById(R.id.btn_create).performClick();
        waitForLog("createUser 409");
        assertFalse(account.isFinishing());
        assertEquals("email already registered", ShadowToast.getTextOfLatestToast());

        LoginActivity login = fill(LoginActivity.class, "", "");
        login.findViewById(R.id.btn_login).performClick();
        waitForLog("login 401");
        ((EditText) login.findViewById(R.id.et_email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> server.getLog().size() == 4);
        com.fenmero.meadowlark.Start.settle();
        assertFalse(login.isFinishing());
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("pw1");
        login.findViewById(R.id.btn_login).performClick();
        waitForLog("login ok");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(app.getSharedPreferences("lark", 0).getString("lark.user.token", "").isEmpty());

        server.stop();
        LoginActivity offline = fill(LoginActivity.class, "ann@example.com", "pw1");
        offline.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "No valid reply from the service".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offline.isFinishing());
    }

    @Test
    public void settingsLogOutEndsTheSession() throws Exception {
        Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.btn_logout).performClick();
        waitForLog("logout ok");
    }

    @Test
    public void conversationReplyIsSaved() throws Exception {
        ConvoActivity activity = Robolectric.setupActivity(ConvoActivity.class);
        com.fenmero.meadowlark.Start.settle();
        ((android.view.ViewGroup) activity.findViewById(R.id.grp_response_options)).getChildAt(1).performClick();
        waitForLog("saveUserConversationPath ok");
    }

    @Test
    public void motionDataIsPostedAndAFailedPostIsSentAgain() throws Exception {
        SQLiteDatabase db = app.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("activity_type", 4);
        row.put("accuracy", 2);
        row.put("created_time", 1000);
        db.insert("activities", null, row);
        int port = Integer.parseInt(server.getUrl().replaceAll(".*:", ""));
        server.stop();
        app.postMotionDataToServer();
        waitUntil(() -> DatabaseUtils.queryNumEntries(db, "postrequests") == 1);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "activities"));

        server = new RedwoodServer(port);
        db.insert("activities", null, row);
        app.postMotionDataToServer();
        waitUntil(() -> server.getLog().size() == 2 && DatabaseUtils.queryNumEntries(db, "postrequests") == 0);
        assertEquals("[collectData ok, collectData ok]", server.getLog().toString());
    }
}
