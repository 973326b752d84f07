/*
 * A badge extra of a lark message: {"type":"badge","name":...,"color":...,"text":...}. The name
 * and color are keys of MLNode.MAP_BADGE_ICON and MAP_BADGE_COLOR.
 */
package com.fenmero.meadowlark.model;

import org.json.JSONObject;

public class MLBadge {
	public String name;
	public String color;
	public String text;

	public MLBadge(JSONObject json) {
		name = json.optString("name");
		color = json.optString("color");
		text = json.optString("text");
	}
}
