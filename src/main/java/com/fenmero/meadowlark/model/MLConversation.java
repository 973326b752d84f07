/*
 * One conversation: its id, timestamp, the tree of nodes from its root and the path of node ids
 * the user has taken. It is built from the service's JSON ("id", "timestamp", "nodes", "path") or
 * from a convos row, where the root node and the path are stored as JSON strings.
 */
package com.fenmero.meadowlark.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MLConversation {
	private int mConversationId;
	private long mTimeStamp;
	private String mRootNodeJson;
	private MLNode mRootNode;
	private ArrayList<Integer> mPath = new ArrayList<Integer>();

	public MLConversation(JSONObject json) throws JSONException {
		this(json.getInt("id"), json.optLong("timestamp"), json.getJSONObject("nodes").toString(),
				json.optJSONArray("path") == null ? null : json.getJSONArray("path").toString());
	}

	/**
	 * A root node or path that does not parse leaves an empty root node or an empty path.
	 */
	public MLConversation(int id, long timestamp, String rootNode, String path) {
		mConversationId = id;
		mTimeStamp = timestamp;
		mRootNodeJson = rootNode;
		try {
			mRootNode = new MLNode(id, timestamp, new JSONObject(rootNode));
		} catch (Exception e) {
			mRootNode = new MLNode();
		}
		try {
			JSONArray jsonPath = new JSONArray(path);
			for (int i = 0; i < jsonPath.length(); i++) {
				mPath.add(jsonPath.getInt(i));
			}
		} catch (Exception e) {
		}
	}

	public int getConversationId() {
		return mConversationId;
	}

	public long getTimeStamp() {
		return mTimeStamp;
	}

	/**
	 * The live list: ConvoActivity appends the chosen node ids to it.
	 */
	public ArrayList<Integer> getPath() {
		return mPath;
	}

	public String getPathInJsonString() {
		return new JSONArray(mPath).toString();
	}

	public MLNode getRootNode() {
		return mRootNode;
	}

	public String getRootNodeInJsonString() {
		return mRootNodeJson;
	}
}
