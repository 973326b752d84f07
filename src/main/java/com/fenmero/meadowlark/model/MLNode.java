/*
 * Holds one conversation node parsed from JSON, along with its child nodes and any visual extras
 * embedded in its text. The JSON constructor fills the fields and builds one MLNode for each
 * object in the "nodes" array, recursing, so every descendant gets the same conversation id and
 * timestamp. Text goes through setText. It keeps the raw string, uses the part before "@@" as
 * bubble text, and turns a JSON object after it into a badge, bar chart or circle extra. Static
 * maps turn badge names and color names into Android resource ids.
 */
package com.fenmero.meadowlark.model;

import com.fenmero.meadowlark.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MLNode {
	private static final String TAG = "MLNode";
	/**
	 * Badge name keys map to drawable resource ids, and color keys to color resource ids;
	 * "human_missing" appears in both maps.
	 */
	public static HashMap<String, Integer> MAP_BADGE_ICON = new HashMap<String, Integer> ();
	public static HashMap<String, Integer> MAP_BADGE_COLOR;

	public static final int OWNER_NONE = -1;
	public static final int OWNER_YOU = 0;
	public static final int OWNER_LARK = 1;
	
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_LINK = 2;
	public static final int TYPE_BADGE = 3;
	public static final int TYPE_BARCHART = 4;
	public static final int TYPE_CIRCLE = 5;

	public static final int TYPE_TIMESTAMP = 100;

	private static final String KEY_NODE_ID = "node_id";
	private static final String KEY_TEXT = "text";
	private static final String KEY_CHOICE_TEXT = "choice";
	private static final String KEY_NODES = "nodes";
	
	public static final String KEY_TYPE_BADGE = "badge";
	public static final String KEY_TYPE_BARCHART = "barchart";
	public static final String KEY_TYPE_CIRCLE = "circle";
	
	private int mNodeId;
	private int mConversationId;
	private long mTimestamp;
	private int mTTL;
	private int mOwnerId;
	private int mType;
	private String mText = null;
	private String mBubbleText = null;
	private String mChoiceText = null;
	/**
	 * Direct children only, kept in the order of the "nodes" array.
	 */
	private ArrayList<MLNode> mSubNodes = new ArrayList<MLNode> ();
	private boolean mIsActive = false;
	/**
	 * Filled only by setText, with one entry for each recognised JSON extra.
	 */
	private ArrayList<ExtraNode> mExtras = new ArrayList<MLNode.ExtraNode> ();

	static {
		MAP_BADGE_ICON.put("pace_fast", R.drawable.badge_pace_fast);
		MAP_BADGE_ICON.put("pace_normal", R.drawable.badge_pace_normal);
		MAP_BADGE_ICON.put("pace_slow", R.drawable.badge_pace_slow);
		MAP_BADGE_ICON.put("pace_veryFast", R.drawable.badge_pace_very_fast);
		MAP_BADGE_ICON.put("pace_verySlow", R.drawable.badge_pace_very_slow);
		
		MAP_BADGE_ICON.put("timeOfDay_morning", R.drawable.badge_time_of_day_morning);
		MAP_BADGE_ICON.put("timeOfDay_afternoon", R.drawable.badge_time_of_day_afternoon);
		MAP_BADGE_ICON.put("timeOfDay_night", R.drawable.badge_time_of_day_night);
		
		MAP_BADGE_ICON.put("human_good", R.drawable.badge_human_good);
		MAP_BADGE_ICON.put("human_missing", R.drawable.badge_human_missing);
		
		MAP_BADGE_COLOR = new HashMap<String, Integer> ();
		MAP_BADGE_COLOR.put("green", R.color.badge_green);
		MAP_BADGE_COLOR.put("red", R.color.badge_red);
		MAP_BADGE_COLOR.put("gray", R.color.badge_gray);
		MAP_BADGE_COLOR.put("white", R.color.badge_white);
		MAP_BADGE_COLOR.put("human_missing", R.color.badge_human_missing);
	}

	public MLNode () {
	}

	/**
	 * The owner is always set to OWNER_LARK here; TTL and active state keep their defaults.
	 */
	public MLNode (int convoId, long cts, JSONObject node) { 
		mConversationId = convoId;
		mTimestamp = cts;
		mNodeId = node.optInt(KEY_NODE_ID);
		// The isNull check makes a missing or JSON-null key give null rather than the empty string
		// that optString would return.
		setText(node.isNull(KEY_TEXT) ? null : node.optString(KEY_TEXT));
		mChoiceText = node.isNull(KEY_CHOICE_TEXT) ? null : node.optString(KEY_CHOICE_TEXT);
		mOwnerId = OWNER_LARK;
		// optInt gives 0 when "type_id" is missing or not numeric, so such nodes, and any negative
		// id, fall back to TYPE_TEXT.
		mType = node.optInt("type_id");
		if (mType < 1) {
			mType = TYPE_TEXT;
		}
		
		JSONArray subNodes = node.optJSONArray(KEY_NODES);
		if (subNodes != null) {
			int numSubNodes = subNodes.length();
			for (int i = 0; i < numSubNodes; i++) {
				try {
					JSONObject o = subNodes.getJSONObject(i);
					if (o != null) {
						// Recursion builds the whole subtree. An entry that is not a JSON object
						// makes getJSONObject throw, and that entry is skipped.
						MLNode msg = new MLNode (convoId, cts, o);
						mSubNodes.add(msg);
					}
				} catch (JSONException e) {
				}
			}
		}
	}
	
	public void setNodeId (int id) {
		mNodeId = id;
	}
	
	public int getNodeId () {
		return mNodeId;
	}
	
	public void setConversationId (int id) {
		mConversationId = id;
	}
	
	public int getConversationId () {
		return mConversationId;
	}

	public void setTime (long ts) { 
		mTimestamp = ts;
	}
	
	public long getTime () { 
		return mTimestamp;
	}

	public void setTtl (int ttl) { 
		mTTL = ttl;
	}
	
	public int getTtl () { 
		return mTTL;
	}

	public void setOwnerId (int owner) { 
		mOwnerId = owner;
	}
	
	public int getOwnerId () { 
		return mOwnerId;
	}
	
	public void setType (int type) {
		mType = type;
	}
	
	public int getType () {
		return mType;
	}
	
	/**
	 * Bubble text and extras are reset first, so a null argument leaves both text and bubble text
	 * null and no extras.
	 */
	public void setText (String text) { 
		mText = text;
		mBubbleText = null;
		mExtras.clear();
		if (text != null) {
			// Text before "@@" is shown in the bubble; a JSON extra may follow it.
			String[] arr = text.split("@@");
			if (arr.length > 0) {
				mBubbleText = arr[0];
			}
			// Only the second "@@" segment is parsed; for "Hi@@{\"type\":\"badge\"}" the bubble
			// text is "Hi" and one TYPE_BADGE extra is added. Malformed JSON or an unknown type
			// adds nothing, but the bubble text stays set.
			if (arr.length > 1) {
				try {
					JSONObject jsonExtra = new JSONObject(arr[1]);
					if (jsonExtra != null) {
						String type = jsonExtra.optString("type");
						if (KEY_TYPE_BADGE.equalsIgnoreCase(type)) {
							MLBadge badge = new MLBadge (jsonExtra);
							ExtraNode extra = new ExtraNode();
							extra.type = TYPE_BADGE;
							extra.data = badge;
							mExtras.add(extra);
						} else if (KEY_TYPE_BARCHART.equalsIgnoreCase(type)) {
							MLBarChart barchart = new MLBarChart (jsonExtra);
							ExtraNode extra = new ExtraNode();
							extra.type = TYPE_BARCHART;
							extra.data = barchart;
							mExtras.add(extra);
						} else if (KEY_TYPE_CIRCLE.equalsIgnoreCase(type)) {
							MLCircle circle = new MLCircle (jsonExtra);
							ExtraNode extra = new ExtraNode();
							extra.type = TYPE_CIRCLE;
							extra.data = circle;
							mExtras.add(extra);
						}
					}
				} catch (JSONException e) {
				}
			}
		}
	}

	public String getText () { 
		return mText;
	}

	public String getChoiceText () {
		return mChoiceText;
	}
	
	public String getBubbleText () { 
		return mBubbleText;
	}

	/**
	 * Linear search of direct children only; returns the first child with a matching id, or null
	 * if none matches.
	 */
	public MLNode getChildNode (int nodeId) {
		MLNode subNode = null;
		Iterator<MLNode> iter = mSubNodes.iterator();
		while (iter.hasNext()) {
			subNode = iter.next();
			if (subNode.getNodeId() == nodeId) {
				return subNode;
			}
		}
		return null;
	}
	
	/**
	 * Returns the live list, so changes made by a caller alter this node's children.
	 */
	public final ArrayList<MLNode> getChildNodes () {
		return mSubNodes;
	}
	
	public boolean hasChildNode () {
		return mSubNodes.size() > 0;
	}
	
	public boolean isActive () {
		return mIsActive;
	}
	
	public void setActive (boolean v) {
		mIsActive = v;
	}
	
	public final ArrayList<ExtraNode> getExtraNodes () {
		return mExtras;
	}
	
	public boolean hasExtraNode () {
		return mExtras.size() > 0;
	}

	/**
	 * type is TYPE_BADGE, TYPE_BARCHART or TYPE_CIRCLE, and data is the matching MLBadge,
	 * MLBarChart or MLCircle built in setText.
	 */
	public class ExtraNode {
		public int type;
		public Object data;
	}
}
