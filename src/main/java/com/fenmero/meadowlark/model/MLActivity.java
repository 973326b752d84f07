/*
 * One motion record: the activity type, the accuracy the sensor gave and the time in seconds.
 * Types are the app's own codes (stop 2, walk 4, run 8, automotive 16, as MotionDataService's log
 * names them); the convert methods map the motion SDK's activity and pedometer statuses to them.
 */
package com.fenmero.meadowlark.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MLActivity {
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_STOP = 2;
	public static final int TYPE_WALK = 4;
	public static final int TYPE_RUN = 8;
	public static final int TYPE_AUTOMOTIVE = 16;

	private int mType;
	private int mAccuracy;
	private long mCreatedTime;

	public MLActivity(int type, int accuracy, long createdTime) {
		mType = type;
		mAccuracy = accuracy;
		mCreatedTime = createdTime;
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("activity_type", mType);
			json.put("accuracy", mAccuracy);
			json.put("created_time", mCreatedTime);
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * Activity statuses: 1 stationary, 2 walk, 3 run, 4 vehicle.
	 */
	public static int convertSmotionActivityStatusToType(int status) {
		switch (status) {
		case 1:
			return TYPE_STOP;
		case 2:
			return TYPE_WALK;
		case 3:
			return TYPE_RUN;
		case 4:
			return TYPE_AUTOMOTIVE;
		}
		return TYPE_UNKNOWN;
	}

	/**
	 * Pedometer statuses: 0 stationary, 1 to 3 walking, 4 to 6 running.
	 */
	public static int convertSmotionPedometerStatusToType(int status) {
		if (status == 0) {
			return TYPE_STOP;
		} else if (status >= 1 && status <= 3) {
			return TYPE_WALK;
		} else if (status >= 4 && status <= 6) {
			return TYPE_RUN;
		}
		return TYPE_UNKNOWN;
	}
}
