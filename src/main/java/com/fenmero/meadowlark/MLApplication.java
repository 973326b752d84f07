/*
 * Keeps process-wide state for the app: one DatabaseHelper, the token and GCM ID loaded through
 * UserUtils, and the upload of motion data. postMotionDataToServer drains the "activities" table
 * into a JSON array and hands it to PostMotionDataTask with mhandlerPostData. When that handler
 * sees a response without an error id, it starts RetryFailedRequestsTask, which resends and
 * removes each row saved in "postrequests". All of these reach the database through the one shared
 * helper.
 */
package com.fenmero.meadowlark;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.fenmero.meadowlark.datastore.DatabaseHelper;
import com.fenmero.meadowlark.model.MLActivity;
import com.fenmero.meadowlark.service.MotionDataService;
import com.fenmero.meadowlark.utils.GCMUtils;
import com.fenmero.meadowlark.utils.UserUtils;
import com.fenmero.meadowlark.ws.PostMotionDataTask;
import com.fenmero.meadowlark.ws.PostPreparedRequestTask;
import com.fenmero.meadowlark.ws.RegisterDeviceTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MLApplication extends Application {
	private static final String TAG = "MLApplication";

	private DatabaseHelper mdbHelper = null;

	@Override
	public void onCreate() {
		super.onCreate();

		initApplication();
	}

	private void initApplication() {
		mdbHelper = new DatabaseHelper(this);
		// load GCM registration ID
		UserUtils.loadGCMId(this);

		// init GCM (currently disabled: the condition is never true)
		if ("NO_USE" == null) {
			GCMUtils.init(this.getApplicationContext());
		}

		// start motion data collecting service
		startSensorService();
	}

	public String getToken() {
		return UserUtils.loadToken(this);
	}

	public void registerGCMId(String gcmId, Handler handler) {
		// A null ID starts no request.
		if (gcmId != null) {
			String token = UserUtils.loadToken(this);

			// The task receives the handler, token and ID by position in this order; the handler
			// may be null, as it is from GCMIntentService.
			Object[] params = new Object[3];
			params[0] = handler;
			params[1] = token;
			params[2] = gcmId;

			RegisterDeviceTask registerDeviceTask = new RegisterDeviceTask();
			registerDeviceTask.execute(params);
		}
	}

	public void startSensorService() {
		startService(new Intent(this, MotionDataService.class));
	}

	public void stopSensorService() {
		stopService(new Intent(this, MotionDataService.class));
	}

	/**
	 * Recreates the helper if it has been cleared, then opens the writable database;
	 * getReadableDatabase follows the same steps.
	 */
	public SQLiteDatabase getWritableDatabase() {
		synchronized (mdbHelper) {
			if (mdbHelper == null) {
				mdbHelper = new DatabaseHelper(this);
			}
		}

		return mdbHelper.getWritableDatabase();
	}

	public SQLiteDatabase getReadableDatabase() {
		synchronized (mdbHelper) {
			if (mdbHelper == null) {
				mdbHelper = new DatabaseHelper(this);
			}
		}

		return mdbHelper.getReadableDatabase();
	}

	public void clearAllCache() {
		synchronized (mdbHelper) {
			// clear users info
			UserUtils.resetCache(this);
			// clear DB cache
			if (mdbHelper == null) {
				mdbHelper = new DatabaseHelper(this);
			}

			SQLiteDatabase db = mdbHelper.getWritableDatabase();
			// onUpgrade is called directly with old and new version both 1, so whatever reset the
			// helper does there runs without any version change.
			mdbHelper.onUpgrade(db, 1, 1);
		}
	}

	/**
	 * Expects msg.obj to hold the response string and decides from it whether to resend stored
	 * failed requests.
	 */
	Handler mhandlerPostData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// obj must contain values of error and body
			try {
				JSONObject json = (new JSONObject(result))
						.getJSONObject("lark").getJSONObject("response");
				JSONObject error = json.getJSONObject("error");
				json.getJSONObject("body");
				// Only a nonzero lark.response.error.id clears result. optInt gives 0 when id is
				// absent, so an empty error object still starts the retry, and a string that fails
				// to parse leaves result unchanged and starts it too.
				if (error != null) {
					int id = error.optInt("id");
					if (id != 0) { // error
						result = null;
					}
				}
			} catch (JSONException e) {
			} catch (Exception e) {
			}

			if (result != null) {
				// try to re-send failed requests
				RetryFailedRequestsTask task = new RetryFailedRequestsTask(
						MLApplication.this);
				task.start();
			}
		}

	};

	public void postMotionDataToServer() {
		SQLiteDatabase db = getWritableDatabase();

		long startTime = 0, endTime = 0;
		String orderBy = "created_time"
				+ " ASC";
		JSONArray json = new JSONArray();
		Cursor cur = db.query("activities", null,
				null, null, null, null, orderBy);
		if (cur != null) {
			while (cur.moveToNext()) {
				int actType = cur
						.getInt(cur
								.getColumnIndex("activity_type"));
				int accuracy = cur
						.getInt(cur
								.getColumnIndex("accuracy"));
				long created_time = cur
						.getLong(cur
								.getColumnIndex("created_time"));
				if (startTime == 0) {
					startTime = created_time;
				}
				endTime = created_time;
				MLActivity act = new MLActivity(actType, accuracy, created_time);
				json.put(act.toJSONObject());
			}
		}
		cur.close();

		// An empty table ends here with no delete and no request.
		if (json.length() == 0) {
			// need to do nothing
			return;
		}

		// delete from DB
		String where = "created_time"
				+ " >= ? AND "
				+ "created_time"
				+ " <= ?";
		String[] whereArgs = new String[2];
		whereArgs[0] = String.valueOf(startTime);
		whereArgs[1] = String.valueOf(endTime);
		// Removes the rows just read before posting them; for example, rows at 1000, 1500 and 2000
		// delete everything with created_time from 1000 to 2000.
		db.delete("activities", where, whereArgs);

		// post data
		String token = UserUtils.loadToken(this);
		// The task receives the handler, token and JSON array in this order.
		Object[] params = new Object[3];
		params[0] = mhandlerPostData;
		params[1] = token;
		params[2] = json;

		PostMotionDataTask postMotionData = new PostMotionDataTask(this);
		postMotionData.execute(params);
	}

	/**
	 * Runs on its own thread, started from mhandlerPostData, so the database reads and deletes
	 * stay off the handler's thread.
	 */
	private class RetryFailedRequestsTask extends Thread {
		private MLApplication mApp = null;

		public RetryFailedRequestsTask(MLApplication app) {
			mApp = app;
		}

		@Override
		public void run() {
			SQLiteDatabase db = mApp.getWritableDatabase();
			ArrayList<Integer> postedRecs = new ArrayList<Integer>();
			Cursor cur = db.query("postrequests",
					null, null, null, null, null, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					int id = cur.getInt(cur
							.getColumnIndex("_id"));
					String token = cur
							.getString(cur
									.getColumnIndex("token"));
					String nounce = cur
							.getString(cur
									.getColumnIndex("nounce"));
					long posted = cur
							.getLong(cur
									.getColumnIndex("posted_time"));
					String url = cur
							.getString(cur
									.getColumnIndex("url"));
					String data = cur
							.getString(cur
									.getColumnIndex("entity_data"));

					// resend
					Object[] params = new Object[6];
					params[0] = null;
					params[1] = token;
					params[2] = nounce;
					params[3] = posted;
					params[4] = url;
					params[5] = data;
					PostPreparedRequestTask postTask = new PostPreparedRequestTask(
							mApp);
					postTask.execute(params);

					// save record index to be deleted later
					postedRecs.add(id);
				}
			}

			cur.close();

			// delete from DB
			String where = "_id" + " = ?";
			String[] whereArgs = new String[1];
			for (int id : postedRecs) {
				whereArgs[0] = String.valueOf(id);
				db.delete("postrequests", where,
						whereArgs);
			}
		}
	}

}
