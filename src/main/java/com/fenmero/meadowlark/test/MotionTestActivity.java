/*
 * Test screen for the motion SDK that writes recognized activities to the log while a toggle
 * button is on. initialize creates one source: SmotionActivity if feature 3 is enabled, otherwise
 * the pedometer if feature 1 is. The toggle calls startMotionTest or stopMotionTest, which start
 * or stop that source and log the clock time, with the mIsListening flag making repeated starts or
 * stops do nothing. Each listener passes readings to a displayData overload that builds a line of
 * activity label, accuracy tag and time for addLog.
 */
package com.fenmero.meadowlark.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fenmero.meadowlark.R;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.motion.Smotion;
import com.samsung.android.sdk.motion.SmotionActivity;
import com.samsung.android.sdk.motion.SmotionPedometer;

import java.util.Formatter;

public class MotionTestActivity extends Activity {
	
	private static final String TAG = "MotionTestActivity";
	
	private Smotion mMotion;
	
	/**
	 * Mode passed to SmotionActivity.start; the pedometer path does not use it.
	 */
	private int mTestMode = 1;

	private SmotionActivity mSmotionActivity = null;
	private SmotionPedometer		mSmotionPedometer = null;
	/**
	 * Raw pedometer status of the last logged line; -1 makes the first reading log, and it is not
	 * reset on start, so a new session does not relog an unchanged status.
	 */
	private int 					mPrevPedometerStatus = -1;
	/**
	 * Static, so the flag is shared by every instance of this activity within the process rather
	 * than tied to one screen.
	 */
	private static boolean mIsListening = false;
	
	private ListView	mlvLogs = null;
	private ArrayAdapter<String> mLogAdapter = null;
	private ToggleButton mbtnStart = null;
	
	private SmotionActivity.ChangeListener mlistenerChangeActivity = new SmotionActivity.ChangeListener() {
		@Override
		public void onChanged(int type, SmotionActivity.Info[] info) {
			 displayData(type, info);
		}
	};

	private SmotionPedometer.ChangeListener mlistenerChangePedometer = new SmotionPedometer.ChangeListener() {
		@Override
		public void onChanged(SmotionPedometer.Info info) {
			displayData(info);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_motion_test);
		
		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		stopMotionTest();
	}

	public void initialize() {
		mMotion = new Smotion();
		// Every exception from initialize is printed and swallowed; the feature checks below still
		// run.
		try {
			mMotion.initialize(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SsdkUnsupportedException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		/** Create instance */
		if (mMotion.isFeatureEnabled(3))
		{
			// CASE 1) S Activity recognition is available. 
			mSmotionActivity = new SmotionActivity(Looper.getMainLooper(), mMotion);
		}
		else if(mMotion.isFeatureEnabled(1)) {
			// CASE 2) S Activity recognition is not available. Pedometer available.
			mSmotionPedometer = new SmotionPedometer(Looper.getMainLooper(), mMotion);
		}
		
		// Start button 
		mbtnStart = (ToggleButton) findViewById(R.id.btn_start);
		// isChecked already reflects the toggled state when onClick runs, so checked means start
		// and unchecked means stop.
		mbtnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mbtnStart.isChecked()) {
					// Start 
					startMotionTest();
				} else {
					// Stop 
					stopMotionTest();
				}
			}
		});

		// The button is disabled based on feature 1 alone, independent of which source was created
		// above.
		if(!mMotion.isFeatureEnabled(1))
		{
			mbtnStart.setEnabled(false);
			Toast.makeText(getApplicationContext(), "This Device doesn't support SmotionActivity", Toast.LENGTH_LONG).show();
		}
		
		mlvLogs = (ListView) findViewById(R.id.lv_logs);
		mLogAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		mlvLogs.setAdapter(mLogAdapter);
	}
	
	private void startMotionTest()
	{
		if(mIsListening == false) {
			
			mIsListening = true;
			
			// Falls back to mSmotionPedometer whenever mSmotionActivity is null, so one of the two
			// must have been created by initialize.
			if(mSmotionActivity != null){
				// Start receiving event notification
				mSmotionActivity.start(mTestMode, mlistenerChangeActivity);
			}					
			else {
				// Start receiving event notification
				mSmotionPedometer.start(mlistenerChangePedometer);
			}

			// A Formatter without a destination collects into an internal buffer that toString
			// returns, e.g. 9 h 5 min 3 s gives "Start listening at 09:05:03".
			Time time = new Time();
			time.set(System.currentTimeMillis());
			Formatter formatter = new Formatter();
			formatter.format("Start listening at %02d:%02d:%02d", time.hour, time.minute, time.second);
			addLog(formatter.toString());
		}
	}
	
	private void stopMotionTest()
	{
		if(mIsListening) 
		{
			mIsListening = false;
			
			// Mirrors the choice in startMotionTest, stopping whichever source was started.
			if(mSmotionActivity != null){
				// Stop receiving event notification
				mSmotionActivity.stop();
			}					
			else {
				// Stop receiving event notification
				mSmotionPedometer.stop();
			}
			
			Time time = new Time();
			time.set(System.currentTimeMillis());
			Formatter formatter = new Formatter();
			formatter.format("Stop listening at %02d:%02d:%02d", time.hour, time.minute, time.second);
			addLog(formatter.toString());
		}
	}
	
	/**
	 * Logs one line per Info in the array, clearing sb each pass and reusing one Time; statuses
	 * 1–4 get labels and accuracies 0–2 become L, M, H, else n/a, e.g. status 2, accuracy 1 gives
	 * "WALK (M) at 14:30:05".
	 */
	private void displayData(int type, SmotionActivity.Info[] infoArray)
	{
		StringBuilder sb = new StringBuilder();
		
		Time time = new Time();
		
		for (SmotionActivity.Info info : infoArray)
		{
			sb.setLength(0);
			
			int status = info.getStatus();
			String strStatus = "(unknown) ";
			switch (status) {
			case 1:
				strStatus = "STATIONARY ";
				break;
			case 2:
				strStatus = "WALK ";
				break;
			case 3:
				strStatus = "RUN ";
				break;
			case 4:
				strStatus = "VEHICLE ";
				break;
			}
			sb.append(strStatus);
			
			int accuracy = info.getAccuracy();
			switch (accuracy) {
			case 0:
				sb.append("(L)");
				break;
			case 1:
				sb.append("(M)");
				break;
			case 2:
				sb.append("(H)");
				break;
			default:
				sb.append("(n/a)");
			}

			
			// time
			// The timestamp is used as milliseconds here, so Time receives it unchanged.
			time.set(info.getTimeStamp());
			Formatter formatter = new Formatter();
			formatter.format(" at %02d:%02d:%02d", time.hour, time.minute, time.second);
			sb.append(formatter.toString());
			
			addLog(sb.toString());
		}
	}

	/**
	 * Uses the current clock rather than an SDK timestamp, and logs only when the raw status
	 * differs from the previous one.
	 */
	private void displayData(SmotionPedometer.Info info) {
		StringBuilder sb = new StringBuilder();
		
		Time time = new Time();
		
		// time
		time.set(System.currentTimeMillis());
		
		int status = info.getStatus();
		
		if(status != mPrevPedometerStatus) {
			
			String strStatus = "(unknown) ";
			switch (status) {
			case 0:
				strStatus = "STATIONARY ";
				break;
			case 1:
			case 2:
			case 3:
				strStatus = "WALK ";
				break;
			case 4:
			case 5:
			case 6:
				// running faster than 20 is treated as a vehicle
				double speed = info.getSpeed();
				// Statuses 4–6 split on speed: status 5 at 25.0 gives "VEHICLE (H) at …", while
				// 12.0 gives "RUN (H) at …"; statuses outside 0–6 keep "(unknown) ".
				if(speed > 20.0d) {
					strStatus = "VEHICLE ";
				} else {
					strStatus = "RUN ";
				}
				break;
			}
			
			// Stored before the line is built, so the same raw status reported again is skipped on
			// the next call.
			mPrevPedometerStatus = status;
			
			sb.append(strStatus);
			
			// Accuracy is fixed at 2, so this switch always appends "(H)".
			int accuracy = 2;	// only high accuracy for pedometer
			switch (accuracy) {
			case 0:
				sb.append("(L)");
				break;
			case 1:
				sb.append("(M)");
				break;
			case 2:
				sb.append("(H)");
				break;
			default:
				sb.append("(n/a)");
			}

			Formatter formatter = new Formatter();
			formatter.format(" at %02d:%02d:%02d", time.hour, time.minute, time.second);
			sb.append(formatter.toString());

			addLog(sb.toString());
		}
	}

	private void addLog(String msg) {
		// Every line goes to the platform log at warning level with a "[Log] " prefix, and to lv_logs.
		Log.w(TAG, "[Log] " + msg);
		mLogAdapter.add(msg);
	}
}
