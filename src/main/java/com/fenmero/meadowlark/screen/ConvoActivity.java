/*
 * Shows a branching conversation as a chat list: a tree of nodes is walked one step at a time,
 * with the app's lines revealed after a delay and the user's replies picked from a panel of
 * options. On create, a missing token sends the user to the login screen; otherwise conversations
 * are fetched, written to the local convos table on a background thread, then reloaded from that
 * table, which rebuilds the shown rows along each conversation's saved path. Three handlers carry
 * the work: one parses the fetched response, one takes background-thread results and delayed node
 * reveals, and one refreshes the list, scrolls and applies a chosen reply. mNodes is shared by the
 * adapter and all these steps, and mActiveNode marks the node whose children are offered next.
 */
package com.fenmero.meadowlark.screen;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmero.meadowlark.MLApplication;
import com.fenmero.meadowlark.R;
import com.fenmero.meadowlark.adapter.MLNodeArrayAdapter;
import com.fenmero.meadowlark.model.MLConversation;
import com.fenmero.meadowlark.model.MLNode;
import com.fenmero.meadowlark.utils.AppUtils;
import com.fenmero.meadowlark.utils.FileUtils;
import com.fenmero.meadowlark.utils.MessageUtils;
import com.fenmero.meadowlark.utils.UserUtils;
import com.fenmero.meadowlark.widget.OptionPanelLayout;
import com.fenmero.meadowlark.ws.GetConversationTask;
import com.fenmero.meadowlark.ws.UpdateConversationTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConvoActivity extends Activity {
	private static final String TAG = "ConvoActivity";
	
	/**
	 * ACTION_ codes go only to mhandlerUpdateUi; they reuse the numbers of the TASK_ codes, which
	 * go to a different handler, so the two sets never meet.
	 */
	private static final int ACTION_UPDATE_LIST = 1001;
	private static final int ACTION_MOVE_TO_LAST_CONVO = 1002;
	private static final int ACTION_APPLY_RESPONSE = 1003;
	
	/**
	 * Raw pixels, applied as is with no density scaling.
	 */
	private static final int OPTION_VIEW_PADDING_PX = 30;
	private static final int DELAY_TO_MOVE_TO_LAST_NODE = 500;
	/**
	 * Both delays are in milliseconds and are used with Handler.sendMessageDelayed.
	 */
	private static final long NEXT_NODE_DELAY = 1000;
	
	/**
	 * Handled only by mhandlerAsyncTasks.
	 */
	private static final int TASK_STORE_DATA_TO_DB = 1001;
	private static final int TASK_UPDATE_CONVO_LISTVIEW = 1002;
	private static final int TASK_UPDATE_DELAYED_MESSAGE = 1003;
	
	// Should have only one conversation starting from root node.
	// and multiple options, hidden panel at bottom shows current user options
	private MLApplication mApp = null;
	private ListView mlvNodes = null;
	/**
	 * Conversations last loaded from the database; LoadCachedConvosTask replaces the whole list
	 * under a lock on it, and getConversationInMemory searches it.
	 */
	private ArrayList<MLConversation> mConvos = new ArrayList<MLConversation>();
	/**
	 * The same list backs madapterNodes, so rows added or removed here show on screen only after
	 * notifyDataSetChanged in the ACTION_UPDATE_LIST step.
	 */
	private ArrayList<MLNode> mNodes = new ArrayList<MLNode>();
	private LinearLayout mgrpOptionPanel = null;
	private OptionPanelLayout mgrpOptions = null;
	/**
	 * Node whose children are the next step; null once a leaf is reached or before anything is
	 * loaded.
	 */
	private MLNode mActiveNode = null;
	private MLNodeArrayAdapter madapterNodes;
	
	private LayoutInflater mLayoutInflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.convo_activity);
		
		mApp = (MLApplication) getApplication();
		mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Runs before the token check because every later path fills the adapter and option panel
		// built here.
		initViews();
		
		String token = UserUtils.loadToken(this);
		
		// A null token means no login yet; the result comes back in onActivityResult under request
		// code 101.
		if (token == null) {
			login();
		} else {
			mApp.postMotionDataToServer();
			getConversationsFromServer();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.main_top_bar);
		
		View viewBar = actionBar.getCustomView();
		ImageView iv = (ImageView) viewBar.findViewById(R.id.btn_settings);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConvoActivity.this, SettingsActivity.class);
				// Request code 103 is read back in onActivityResult, which acts on the extra_login
				// extra.
				startActivityForResult(intent, 103);
			}
		});
		
		iv = (ImageView) viewBar.findViewById(R.id.btn_charts);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConvoActivity.this, ChartsActivity.class);
				startActivity(intent);
			}
		});
		
		mgrpOptionPanel = (LinearLayout) findViewById(R.id.grp_chat_panel);
		mgrpOptions = (OptionPanelLayout) findViewById(R.id.grp_response_options);
		
		mlvNodes = (ListView) findViewById(R.id.lv_nodes);
		
		madapterNodes = new MLNodeArrayAdapter(this, mNodes);
		mlvNodes.setAdapter(madapterNodes);
	}
	
	private void loadCachedMessages() {
		LoadCachedConvosTask task = new LoadCachedConvosTask();
		task.start();
	}
	
	/**
	 * Called on the main thread after a cache load: rebuilds the option panel for mActiveNode,
	 * then posts a list update with no new node, which only notifies the adapter and scrolls to
	 * the end.
	 */
	private void refreshConvoList() {
		if (mActiveNode != null) {
			updateOptionPanel();
		}
		Message msg = new Message();
		msg.what = ACTION_UPDATE_LIST;
		msg.obj = null;
		mhandlerUpdateUi.sendMessage(msg);		
	}
	
	/**
	 * Chooses by the number of children of mActiveNode: one child is revealed automatically after
	 * a delay, several produce a blank user row plus one option view per child, and none leaves
	 * the panel hidden. The panel is hidden first so that showing it again replays the slide-in.
	 */
	private void updateOptionPanel() {
		showResponseOptionPanel(false);
		if (mActiveNode != null) {
			ArrayList<MLNode> choices = mActiveNode.getChildNodes();
			int numChoices = choices.size();
			if (numChoices == 1) {
				// only one option available, i.e. no option
				mgrpOptions.removeAllViews();
				MLNode choice = choices.get(0);
				showNextNodeWithDelay(choice);
			} else if (numChoices > 1) {
				// place holder of user's response
				MLNode responseNode = new MLNode();
				// Blank row with id -1 and no text, owner 0, the same owner given to replayed user
				// choices in LoadCachedConvosTask; a tap fills it in place.
				responseNode.setNodeId(-1);
				responseNode.setText(null);
				responseNode.setType(MLNode.TYPE_TEXT);
				responseNode.setOwnerId(MLNode.OWNER_YOU);
				mNodes.add(responseNode);
				
				mgrpOptions.removeAllViews();
				
				// enabled use of option panel
				int viewId = R.id.tv_option_00;
				for (MLNode choice : choices) {
					TextView tvOption = (TextView) mLayoutInflater.inflate(R.layout.chat_response_option, null);
					tvOption.setId(++viewId);
					tvOption.setText(choice.getChoiceText());
					tvOption.setPadding(OPTION_VIEW_PADDING_PX, OPTION_VIEW_PADDING_PX,
										OPTION_VIEW_PADDING_PX, OPTION_VIEW_PADDING_PX);
					RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					tvOption.setLayoutParams(lparam);
					
					OptionNode optNode = new OptionNode();
					optNode.responseNode = responseNode;
					optNode.optionNode = choice;
					
					// The tag carries both the blank row and the chosen child, so the click
					// listener and ACTION_APPLY_RESPONSE know which row to fill with which node.
					tvOption.setTag(optNode);
					tvOption.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Disabling every option on the first tap blocks a second choice while
							// this one is applied; an exception from any child is ignored.
							int numChildren = mgrpOptions.getChildCount();
							for (int i = 0; i < numChildren; ++i) {
								try {
									mgrpOptions.getChildAt(i).setEnabled(false);
								} catch (Exception e) {}
							}
							
							Message msg = new Message();
							msg.what = ACTION_APPLY_RESPONSE;
							msg.obj = v.getTag();
							mhandlerUpdateUi.sendMessage(msg);
							
							// The first slot of the task args is null here, where getConversations
							// and LoginActivity put a Handler.
							postUserResponseToServer(((OptionNode)v.getTag()).optionNode);
						}
					});
					mgrpOptions.addView(tvOption);
				}
				
				showResponseOptionPanel(true);
			} else {
				showResponseOptionPanel(false);
			}
		}
	}
	
	/**
	 * Checks the current visibility so an animation runs only when the state really changes.
	 */
	private void showResponseOptionPanel(boolean show) {
		if (show) {
			if (mgrpOptionPanel.getVisibility() != View.VISIBLE) {
				mgrpOptionPanel.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.chat_option_panel_slide_in);
				mgrpOptionPanel.startAnimation(anim);
			}
		} else {
			if (mgrpOptionPanel.getVisibility() == View.VISIBLE) {
				mgrpOptionPanel.setVisibility(View.GONE);
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.chat_option_panel_slide_out);
				mgrpOptionPanel.startAnimation(anim);
			}
		}
	}
	
	Handler mhandlerUpdateUi = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int action = msg.what;
			if (action == ACTION_UPDATE_LIST) {
				MLNode node = (MLNode) msg.obj;
				// A null obj means refresh only; otherwise the node is appended first.
				if (node != null) {
					mNodes.add(node);
				}
				madapterNodes.notifyDataSetChanged();
				Message anotherMsg = new Message();
				anotherMsg.what = ACTION_MOVE_TO_LAST_CONVO;
				// Scrolling is posted 500 ms after the refresh rather than run at once.
				sendMessageDelayed(anotherMsg, DELAY_TO_MOVE_TO_LAST_NODE);
			} else if (action == ACTION_MOVE_TO_LAST_CONVO) {
				int numListItems = mlvNodes.getCount();
				// With 5 rows this scrolls to position 4; an empty list gives -1.
				mlvNodes.smoothScrollToPosition(numListItems - 1);
			} else if (action == ACTION_APPLY_RESPONSE) {
				OptionNode opt = (OptionNode) msg.obj;
				if (opt != null) {
					// apply option chosen to placeholder
					opt.responseNode.setNodeId(opt.optionNode.getNodeId());
					opt.responseNode.setText(opt.optionNode.getChoiceText());
					showNextNodeWithDelay(opt.optionNode);
				} else {
					// Hide option panel, and ready for next entry
					showResponseOptionPanel(false);
					mActiveNode = null;
				}
			}
		}
	};
	
	/**
	 * Makes node the active one if it has children; at a leaf it ends the conversation and may
	 * append a divider row of type 100 stamped with the leaf's time. The list refresh and
	 * updateOptionPanel then continue from the new active node, so a chain of single children
	 * keeps advancing one node per delay.
	 */
	private void showNextNode(MLNode node) {
		if (node.hasChildNode()) {
			mActiveNode = node;
		} else {
			// this is the last node
			mActiveNode = null;
			if (AppUtils.showConvoDivider(mApp)) {
				MLNode nodeTime = new MLNode();
				nodeTime.setNodeId(-1);
				nodeTime.setText(null);
				nodeTime.setType(MLNode.TYPE_TIMESTAMP);
				nodeTime.setOwnerId(MLNode.OWNER_NONE);
				nodeTime.setTime(node.getTime());
				mNodes.add(nodeTime);
			}
		}
		
		if (madapterNodes != null) {
			Message msg = new Message();
			msg.what = ACTION_UPDATE_LIST;
			msg.obj = null;
			mhandlerUpdateUi.sendMessage(msg);
		}
		
		updateOptionPanel();
	}
	
	/**
	 * Adds an empty row with owner 1 at once; after NEXT_NODE_DELAY (1000 ms) the
	 * TASK_UPDATE_DELAYED_MESSAGE step fills it with node's text, or removes it when node has no
	 * text, and then calls showNextNode.
	 */
	private void showNextNodeWithDelay(MLNode node) {
		MLNode responseNode = new MLNode();
		responseNode.setNodeId(-1);
		responseNode.setText(null);
		responseNode.setType(MLNode.TYPE_TEXT);
		responseNode.setOwnerId(MLNode.OWNER_LARK);
		mNodes.add(responseNode);
		
		OptionNode optNode = new OptionNode();
		optNode.responseNode = responseNode;
		optNode.optionNode = node;
		
		Message msg = new Message();
		msg.what = TASK_UPDATE_DELAYED_MESSAGE;
		msg.obj = optNode;
		mhandlerAsyncTasks.sendMessageDelayed(msg, NEXT_NODE_DELAY);
	}
	
	/**
	 * Pairs a row already in mNodes with the tree node whose data will fill it.
	 */
	private class OptionNode {
		public MLNode responseNode;
		public MLNode optionNode;
	}
	
	private void getConversationsFromServer() {
		// Start and end are the same current time in seconds; endTime is kept as the last fetch
		// time once data is stored.
		long endTime = System.currentTimeMillis() / 1000;
		long startTime = endTime;
		getConversations(startTime, endTime);
	}
	
	/**
	 * Appends the chosen id to the in-memory conversation's path list, so the server update and
	 * the database row written by UpdateConvosTask both carry the new step.
	 */
	private void postUserResponseToServer(MLNode selectedNode) {
		int convoId = selectedNode.getConversationId();
		
		// this may be slow if do this in main thread, should be okay.
		MLConversation convo = getConversationInMemory(convoId);
		
		// Don't need to create a new instance, just modify the original one.
		ArrayList<Integer> path = convo.getPath();
		path.add(selectedNode.getNodeId());
		
		JSONArray jsonPath = new JSONArray(path);
		
		Object[] args = {null, UserUtils.loadToken(this), convoId,
				jsonPath.toString(), System.currentTimeMillis() / 1000};
		UpdateConversationTask task = new UpdateConversationTask();
		task.execute(args);
		
		UpdateConvosTask updateConvosTask = new UpdateConvosTask(convo);
		updateConvosTask.start();
	}
	
	/**
	 * Scans from the end of the list and returns the first match found that way, or null when no
	 * conversation has that id.
	 */
	private MLConversation getConversationInMemory(int id) {
		if (mConvos != null) {
			for (int i = mConvos.size() - 1; i >= 0; --i) {
				MLConversation convo = mConvos.get(i);
				if (convo.getConversationId() == id) {
					return convo;
				}
			}
		}
		return null;
	}
	
	/**
	 * End time of the latest request, in seconds; saved by AppUtils.setLastFetchTime once the data
	 * is stored.
	 */
	private long mtimeRequestGotConversations = 0;
	
	@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
	private void getConversations(long startTime, long endTime) {
		mtimeRequestGotConversations = endTime;
		
		Object[] os = {mhandlerGotConversations, UserUtils.loadToken(this),
				startTime, endTime};
		GetConversationTask task = new GetConversationTask();
		
		Message msgGotConversations = new Message();
		
		// this code is to simulate server returning real data
		mhandlerGotConversations.sendEmptyMessage(0);
	}
	
	/**
	 * Walks lark, response, error, body and conversationsList; any missing key throws, both
	 * exception kinds are swallowed, and then nothing is stored and the shown list stays as it
	 * was.
	 */
	Handler mhandlerGotConversations = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String response = (String) msg.obj;
			// reads the bundled demo data instead of the message content
			try {
				response = FileUtils.raw2String(getResources(), R.raw.lark_unpacked_demo);
				JSONObject jobjRoot = new JSONObject(response);
				JSONObject jobjLark = jobjRoot.getJSONObject("lark");
				JSONObject jobjResponse = jobjLark.getJSONObject("response");
				
				// throws when the response has no error object
				jobjResponse.getJSONObject("error");
				
				JSONObject jobjBody = jobjResponse.getJSONObject("body");
				JSONArray jarrConversations = jobjBody.getJSONArray("conversationsList");
				if (jarrConversations != null) {
					onConversationsReceived(jarrConversations);
				}
			} catch (JSONException e) {
				
			} catch (Exception e) {
				
			}
		}
	};
	
	/**
	 * Database writes are moved onto a worker thread; its completion message drives the reload.
	 */
	private void onConversationsReceived(JSONArray jsonConvos) {
		StoreConvosTask task = new StoreConvosTask(jsonConvos);
		task.start();
	}
	
	/**
	 * Upserts each conversation by convo_id inside one transaction: an update is tried first and
	 * an insert follows only when no row changed. An entry that fails to parse is skipped and the
	 * rest are still committed.
	 */
	private void storeConversationToLocalDb(JSONArray jsonConvos) {
		SQLiteDatabase db = mApp.getReadableDatabase();
		db.beginTransaction();
		try {
			MLConversation convo;
			JSONObject jsonConvo;
			int numConvos = jsonConvos.length();
			ContentValues values = new ContentValues();
			String where = "convo_id = ?";
			String[] whereArgs = new String[1];

			for (int i = 0; i < numConvos; ++i) {
				jsonConvo = null;
				try {
					jsonConvo = jsonConvos.getJSONObject(i);
					convo = new MLConversation(jsonConvo);
					// One ContentValues is reused, so it is cleared per entry to drop the previous
					// entry's columns.
					values.clear();
					values.put("convo_id", convo.getConversationId());
					values.put("timestamp", convo.getTimeStamp());
					values.put("nodes", convo.getRootNodeInJsonString());
					values.put("path", convo.getPathInJsonString());
					
					// For conversation 42 this binds "42" to the convo_id placeholder.
					whereArgs[0] = String.valueOf(convo.getConversationId());
					int updated = db.update("convos", values, where, whereArgs);
					if (updated == 0) {
						db.insert("convos", null, values);
					}
				} catch (JSONException e) {
					continue;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Updates only path and timestamp of an existing row; when no row matches, nothing is written.
	 */
	private void updateConversationPathInLocalDb(MLConversation convo) {
		SQLiteDatabase db = mApp.getReadableDatabase();
		
		String where = "convo_id = ?";
		
		String[] whereArgs = {String.valueOf(convo.getConversationId())};
		ContentValues values = new ContentValues();
		values.put("path", convo.getPathInJsonString());
		values.put("timestamp", convo.getTimeStamp());
		db.update("convos", values, where, whereArgs);

	}
	
	/**
	 * Receives worker-thread results and the delayed reveal; runOnUiThread runs each step on the
	 * main thread, where mNodes and the adapter are changed.
	 */
	Handler mhandlerAsyncTasks = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int taskId = msg.what;
			if (taskId == TASK_STORE_DATA_TO_DB) {
				// The fetch time is saved first, then the list is rebuilt from the database, not
				// from the parsed JSON.
				AppUtils.setLastFetchTime(ConvoActivity.this, mtimeRequestGotConversations);
				// read from database task
				loadCachedMessages();
			} else if (taskId == TASK_UPDATE_CONVO_LISTVIEW) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshConvoList();
					}
				});
			} else if (taskId == TASK_UPDATE_DELAYED_MESSAGE) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						OptionNode optNode = (OptionNode) msg.obj;
						String text = optNode.optionNode.getText();
						// A node with no text adds no row; otherwise its text is passed to
						// MessageUtils.buildDisplayMessage and written into the waiting row.
						if (text == null) {
							mNodes.remove(optNode.responseNode);
						} else {
							// apply option chosen to placeholder
							optNode.responseNode.setText(MessageUtils.buildDisplayMessage(ConvoActivity.this, text));
						}
						showNextNode(optNode.optionNode);
					}
				});
			}
		}
	};
	
	/**
	 * Stores the parsed conversations off the main thread, then signals TASK_STORE_DATA_TO_DB.
	 */
	class StoreConvosTask extends Thread {
		JSONArray mJsonConvos = null;
		public StoreConvosTask(JSONArray jsonConvos) {
			mJsonConvos = jsonConvos;
		}
		@Override
		public void run() {
			storeConversationToLocalDb(mJsonConvos);
			Message msg = new Message();
			msg.what = TASK_STORE_DATA_TO_DB;
			mhandlerAsyncTasks.sendMessage(msg);
		}
	}
	
	/**
	 * Rebuilds both the conversation list and the shown rows from the convos table on a worker
	 * thread.
	 */
	class LoadCachedConvosTask extends Thread {
		public LoadCachedConvosTask() {}
		
		@Override
		public void run() {
			// Get latest conversation or all conversations previous/today
			final ArrayList<MLConversation> loadedConvos = new ArrayList<MLConversation>();
			final ArrayList<MLNode> loadedNodes = new ArrayList<MLNode>();
			MLNode activeNode = mActiveNode;
			
			String orderBy = null;
			String limit = null;
			// Either the single newest conversation, or all of them oldest first so the rows read
			// in time order.
			if (AppUtils.showLatestConvoOnly(mApp)) {
				orderBy = "timestamp DESC";
				limit = String.valueOf(1);
			} else {
				orderBy = "timestamp ASC";
			}
			
			SQLiteDatabase db = mApp.getReadableDatabase();
			Cursor cur = db.query("convos", null, null, null, null, null, orderBy, limit);
			if (cur != null) {
				while (cur.moveToNext()) {
					// Create a conversation structure object
					int colId = cur.getColumnIndex("convo_id");
					int convoId = cur.getInt(colId);
					colId = cur.getColumnIndex("timestamp");
					long timestamp = cur.getLong(colId);
					colId = cur.getColumnIndex("nodes");
					String rootNode = cur.getString(colId);
					colId = cur.getColumnIndex("path");
					String convoPath = cur.getString(colId);
					
					MLConversation convo = new MLConversation(convoId, timestamp, rootNode, convoPath);
					loadedConvos.add(convo);
					
					// add nodes accord to convo's path
					MLNode parentNode = null;
					ArrayList<Integer> nodePath = convo.getPath();
					// simulate for first run
					int numNodes = nodePath.size();
					// An empty path is replayed as the root alone, and the root id is written into
					// the conversation's path list.
					if (numNodes == 0) {
						nodePath.add(convo.getRootNode().getNodeId());
						numNodes = 1;
					}
					for (int i = 0; i < numNodes; ++i) {
						int nodeId = nodePath.get(i);
						// The first path entry must equal the root's id; otherwise replay of this
						// conversation stops with no rows added.
						if (i == 0) {
							parentNode = convo.getRootNode();
							if (parentNode.getNodeId() != nodeId) {
								// TODO invalid configurated root convo...
								break;
							} else {
								// add root node to the loaded nodes
								loadedNodes.add(parentNode);
								if (parentNode.hasChildNode()) {
									// After the loop it holds the state of the last
									// conversation's last replayed node.
									activeNode = parentNode;
								} else {
									activeNode = null;
								}
							}
						} else {
							// Later ids are looked up among the children of the last matched node;
							// an unknown id is skipped and the parent stays, so for path [1, 7, 9]
							// with 7 missing, 9 is looked up under root 1.
							MLNode curNode = parentNode.getChildNode(nodeId);
							if (curNode != null) {
								parentNode = curNode;
							} else {
								// TODO invalid node in array list, ignore and save the path
								continue;
							}
							// add child node based on nodeId
							String userChoice = curNode.getChoiceText();
							// A non-empty choice text adds a user row (owner 0) before the node's
							// own row, matching what a live tap produces.
							if (userChoice != null && !userChoice.isEmpty()) {
								// add node for user's choice
								MLNode responseNode = new MLNode();
								responseNode.setNodeId(curNode.getNodeId());
								responseNode.setText(userChoice);
								responseNode.setType(MLNode.TYPE_TEXT);
								responseNode.setOwnerId(MLNode.OWNER_YOU);
								loadedNodes.add(responseNode);
							}
							loadedNodes.add(curNode);
							if (curNode.hasChildNode()) {
								activeNode = curNode;
							} else {
								activeNode = null;
							}
						}
					}
					
					// A divider follows every conversation but the last; the last gets one only
					// when it has ended, with activeNode null.
					if (AppUtils.showConvoDivider(mApp)) {
						if (cur.isLast()) {
							if (activeNode == null) {
								MLNode nodeTime = new MLNode();
								nodeTime.setTime(convo.getTimeStamp());
								nodeTime.setNodeId(-1);
								nodeTime.setText(null);
								nodeTime.setType(MLNode.TYPE_TIMESTAMP);
								nodeTime.setOwnerId(MLNode.OWNER_NONE);
								loadedNodes.add(nodeTime);
							}
						} else {
							MLNode nodeTime = new MLNode();
							nodeTime.setTime(convo.getTimeStamp());
							nodeTime.setNodeId(-1);
							nodeTime.setText(null);
							nodeTime.setType(MLNode.TYPE_TIMESTAMP);
							nodeTime.setOwnerId(MLNode.OWNER_NONE);
							loadedNodes.add(nodeTime);
						}
					}
				}
			}
			cur.close();
			
			// Replace original array list with loaded array data on the main thread, where the
			// adapter reads it, and refresh UI
			final MLNode loadedActiveNode = activeNode;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (mConvos) {
						mConvos.clear();
						mConvos.addAll(loadedConvos);
					}
					synchronized (mNodes) {
						mNodes.clear();
						mNodes.addAll(loadedNodes);
					}
					mActiveNode = loadedActiveNode;
				}
			});
			
			Message msg = new Message();
			msg.what = TASK_UPDATE_CONVO_LISTVIEW;
			mhandlerAsyncTasks.sendMessage(msg);
			
		}
	}
	
	/**
	 * Writes the changed path and timestamp off the main thread.
	 */
	class UpdateConvosTask extends Thread {
		MLConversation mConvo = null;
		public UpdateConvosTask(MLConversation convo) {
			mConvo = convo;
			
		}
		@Override
		public void run() {
			updateConversationPathInLocalDb(mConvo);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login success registers and fetches; any other result shows only cached data.
		if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				onLoggedIn();
			} else {
				loadCachedMessages();
			}
		} else if (requestCode == 103 && resultCode == RESULT_OK && data != null) {
			// From settings: 1 fetches again as logged in, 2 reopens login, any other value does
			// nothing.
			int action = data.getIntExtra(SettingsActivity.ARG_LOGIN, SettingsActivity.ACTION_UNKNOWN);
			if (action == SettingsActivity.ACTION_LOGGED_IN) {
				onLoggedIn();
			} else if (action == SettingsActivity.ACTION_LOGGED_OUT) {
				login();
			}
		}
	}
	
	private void login() {
		String userId = UserUtils.loadUserId(this);
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(LoginActivity.ARG_USER_ID, userId);
		startActivityForResult(intent, 101);
	}
	
	/**
	 * Registers the stored GCM id with the application, then fetches conversations.
	 */
	private void onLoggedIn() {
		String gcmId = UserUtils.loadGCMId(this);
		mApp.registerGCMId(gcmId, null);
		getConversationsFromServer();
	}
}
