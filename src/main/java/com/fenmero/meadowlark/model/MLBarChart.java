/*
 * A bar chart extra of a lark message:
 * {"type":"barchart","title":...,"bars":[{"title":...,"value":...},...]}.
 */
package com.fenmero.meadowlark.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MLBarChart {
	public String title;
	public ArrayList<String> barTitles = new ArrayList<String>();
	public ArrayList<Integer> barValues = new ArrayList<Integer>();

	public MLBarChart(JSONObject json) throws JSONException {
		title = json.optString("title");
		JSONArray bars = json.optJSONArray("bars");
		if (bars != null) {
			for (int i = 0; i < bars.length(); i++) {
				JSONObject bar = bars.getJSONObject(i);
				barTitles.add(bar.optString("title"));
				barValues.add(bar.optInt("value"));
			}
		}
	}
}
