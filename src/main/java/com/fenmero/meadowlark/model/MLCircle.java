/*
 * A circle extra of a lark message: {"type":"circle","name":...,"color":...,"text":...,
 * "start_time":...,"end_time":...}, a badge shown on a timeline from start to end time.
 */
package com.fenmero.meadowlark.model;

import org.json.JSONObject;

public class MLCircle extends MLBadge {
	public String startTime;
	public String endTime;

	public MLCircle(JSONObject json) {
		super(json);
		startTime = json.optString("start_time");
		endTime = json.optString("end_time");
	}
}
