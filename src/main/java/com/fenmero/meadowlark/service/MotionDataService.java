/*
 * Runs as a started service that records the user's motion state as rows in the "activities" table
 * and periodically asks the application to upload motion data. onCreate initializes the motion SDK
 * and creates at most one source: activity notification if feature 4 is enabled, otherwise the
 * pedometer if feature 1 is. onStartCommand schedules the upload timer and starts that source with
 * its listener; each listener hands readings to a processActivityInfo overload that inserts a row.
 * onDestroy stops capture and then cancels the timer.
 */
package com.fenmero.meadowlark.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.Time;
import android.util.Log;

import com.fenmero.meadowlark.MLApplication;
import com.fenmero.meadowlark.model.MLActivity;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.motion.Smotion;
import com.samsung.android.sdk.motion.SmotionActivityNotification;
import com.samsung.android.sdk.motion.SmotionPedometer;

import java.util.Formatter;
import java.util.Timer;
import java.util.TimerTask;

public class MotionDataService extends Service {

	final static String TAG = "MotionDataService";
	
	/**
	 * Period in milliseconds for scheduleAtFixedRate: 2 × 60 × 1000 = 120000.
	 */
	final int INTERVAL_POST_DATA = 2 * 60 * 1000;	// 2 minutes
	
	MLApplication mApp = null;
	// Sensor
	private Smotion mMotion;
	
	// Timer
	Timer mtimerPostData = new Timer();
	
	// activity recognition 
	private	SmotionActivityNotification		mSmotionActivityNotification = null;
	private SmotionActivityNotification.InfoFilter	mFilter = null;
	
	//pedometer
	private	SmotionPedometer 				mSmotionPedometer = null;
	/**
	 * Type of the last pedometer row written; -1 makes the first reading of a session insert a
	 * row, and startMotionCapture resets it to -1 on each start.
	 */
	private int								mPrevPedometerStatus = -1;
	
	public MotionDataService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is driven only through start
		// requests and onStartCommand.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The cast requires the application class to be MLApplication; mApp is then used by the
		// upload thread and by both listeners for database access.
		mApp = (MLApplication) getApplication();
		
		// init sensor
		initSensor();
		
		// start periodic post data, once per service; the first upload fires at once
		mtimerPostData.scheduleAtFixedRate(new PostDataTask(), 0, INTERVAL_POST_DATA);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startMotionCapture();
		
		// START_STICKY asks the system to recreate the service after it is killed, calling
		// onStartCommand again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Capture is stopped before the timer is cancelled; stop errors are swallowed inside, so
		// the cancel below still runs.
		stopMotionCapture();
		
		if(mtimerPostData != null) {
			// cancel discards every task scheduled on this Timer, and the Timer cannot accept new
			// tasks afterwards.
			mtimerPostData.cancel();
		}
	}
	
	// it is call for periodic upload data to server
	public class PostDataTask extends TimerTask {

		/**
		 * Runs on the Timer's background thread and starts a new thread for each upload, so the
		 * timer thread returns at once instead of waiting on postMotionDataToServer.
		 */
		@Override
		public void run() {
			Runnable runnable = new Runnable() {
				@Override
		        public void run()
		        {
		            // Looper.prepare throws if the thread already has a Looper, so it is called on
		            // this freshly created thread; loop() is never called, so no queued messages
		            // are processed here.
		            Looper.prepare(); //Initialize Looper
					mApp.postMotionDataToServer();
		        }
		    };
		    new Thread(runnable).start();
		}
	}
	
	//-------
	// sensor
	//-------
	private boolean initSensor() {
		boolean result = true;
		
		mMotion = new Smotion();
		// Exceptions from initialize are only printed; the feature checks below still run on the
		// same Smotion object.
		try {
			mMotion.initialize(this);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SsdkUnsupportedException e1) {
			e1.printStackTrace();
		}
		
		// The branches are exclusive, so activity notification wins over the pedometer and at most
		// one SDK object is created.
		if (mMotion.isFeatureEnabled(4)) {
			// CASE 1) S Activity recognition is available. 
			mSmotionActivityNotification = new SmotionActivityNotification(Looper.getMainLooper(), mMotion);
		}
		else if (mMotion.isFeatureEnabled(1)) {
			// CASE 2) S Activity recognition is not available. Pedometer available.
			mSmotionPedometer = new SmotionPedometer(Looper.getMainLooper(), mMotion);
		}
		else {
			// CASE 3) Fail. This device supports neither Activity recognition nor Pedometer.
			Log.e(TAG, "This device doesn't support Smotion.");
			result = false;
		}
		
		return result;
	}

	private boolean startMotionCapture() {
		boolean result = true;
		
		// The branch taken matches whichever object initSensor created; result is false only when
		// neither exists.
		if(mSmotionActivityNotification != null) {	// Activity recognition
			// An IllegalStateException from the SDK is swallowed, so the method still returns true
			// when start fails.
			try {
				// Create 'mFilter' to choose information to be received.
				mFilter = new SmotionActivityNotification.InfoFilter();
				// set Still, Walking, Running and Driving mode
				mFilter.addActivity(1);
				mFilter.addActivity(2);
				mFilter.addActivity(3);
				mFilter.addActivity(4);
				
				// Subscribe the specific activity data to get notified what user make the activity
				mSmotionActivityNotification.start(mFilter, mlistenerActivityNotification);
				Log.d(TAG, "mSmotionActivityNotification.start()");
			}
			catch (IllegalStateException e) {
			}
		} else if(mSmotionPedometer != null) {	// pedometer
			try {
				// Start receiving event notification
				mSmotionPedometer.start(mlistenerChangePedometer);
				// Reset on every start so the first pedometer reading of the new session is stored
				// even if it matches the last one.
				mPrevPedometerStatus = -1;
			}
			catch (IllegalStateException e) {
			}
		} else {
			result = false;
		}
		
		return result;
	}
	
	private void stopMotionCapture() {
		// Each source is checked separately; at most one is non-null after initSensor.
		if(mSmotionActivityNotification != null) {	// Activity recognition
			try {
				mSmotionActivityNotification.stop();
			}
			catch (IllegalStateException e) {
			}
		}
		
		if(mSmotionPedometer != null) {	// pedometer
			try {
				mSmotionPedometer.stop();
			}
			catch (IllegalStateException e) {
			}
		}
	}
	
	/**
	 * Inserts one row per notification without deduplication; the SDK timestamp is divided by 1000
	 * with integer division, e.g. 90500 ms is stored as 90.
	 */
	private void processActivityInfo(SmotionActivityNotification.Info info) {
		// store info to db
		SQLiteDatabase db = mApp.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("activity_type", MLActivity.convertSmotionActivityStatusToType(info.getStatus()));
		values.put("created_time", info.getTimeStamp() / 1000);	// unit: seconds
		values.put("accuracy", info.getAccuracy());
		
		db.insert("activities", null, values);
	}
	
	// event receiver
	private SmotionActivityNotification.ChangeListener mlistenerActivityNotification = 
			new SmotionActivityNotification.ChangeListener() {

		@Override
		public void onChanged(SmotionActivityNotification.Info info) {
			processActivityInfo(info);
		}
	};
	
	private SmotionPedometer.ChangeListener mlistenerChangePedometer = new SmotionPedometer.ChangeListener() {
		
		@Override
		public void onChanged(SmotionPedometer.Info info) {
			// Resolves to the SmotionPedometer.Info overload by parameter type.
			processActivityInfo(info);
		}
	};
	
	private void processActivityInfo(SmotionPedometer.Info info) {
		// The converted type is compared, not the raw status, so raw statuses that map to the same
		// type yield a single row.
		int status = MLActivity.convertSmotionPedometerStatusToType(info.getStatus());
	
		// store only when the status changes
		if(status != mPrevPedometerStatus) {
			// get current time in seconds
			long time = System.currentTimeMillis() / 1000;	// unit: seconds
			
			SQLiteDatabase db = mApp.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.clear();
			values.put("activity_type", status);
			values.put("created_time", time);
			values.put("accuracy", 2);	// high accuracy
			
			db.insert("activities", null, values);
			
			// Updated after the insert, so readings converting to types 1, 1, 3 insert two rows:
			// one for 1, one for 3.
			mPrevPedometerStatus = status;
		}
	}
	
	/**
	 * Treats timeStamp as seconds, multiplying by 1000 for Time, and labels codes 2, 4, 8 and 16;
	 * any other status logs as (unknown), and the log line shows the raw timeStamp.
	 */
	private void dumpData(int status, int accuracy, long timeStamp) {
		// Timestamp
		Time time = new Time();
		time.set(timeStamp * 1000);
		Formatter formatter = new Formatter();
		formatter.format("%02d:%02d:%02d", time.hour, time.minute, time.second);
		formatter.close();
		
		// Activity
		String strStatus = "(unknown)";
		switch (status) {
		case MLActivity.TYPE_STOP:
			strStatus = "STOP";
			break;
		case MLActivity.TYPE_WALK:
			strStatus = "WALK";
			break;
		case MLActivity.TYPE_RUN:
			strStatus = "RUN";
			break;
		case MLActivity.TYPE_AUTOMOTIVE:
			strStatus = "AUTOMOTIVE";
			break;
		}
		
		Log.w(TAG, "Activity:" + "(" + status + ") " + strStatus + " at " + timeStamp);
	}
}
