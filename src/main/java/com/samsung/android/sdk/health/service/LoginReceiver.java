/*
 * Relays account requests through a title-less, full-screen activity: the caller picks a mode with
 * the LoginRunType extra and passes a ResultReceiver, onCreate starts the matching account
 * activity for a result, onActivityResult posts that result to mHandler, and a close method turns
 * it into a result code plus an optional eventDesc bundle, sends it to the receiver and finishes.
 * When no mode or receiver is supplied, the activity finishes without reporting anything.
 */
package com.samsung.android.sdk.health.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.Window;
import android.view.WindowManager;

public class LoginReceiver extends Activity {

	/**
	 * Final fields with constant initializers are constant expressions, so they can serve as case
	 * labels below; with RESULT_FIRST_USER equal to 1, RESULT_FAILED is 1 and RESULT_UPGRADE is
	 * 10.
	 */
	private final int RESULT_OK = Activity.RESULT_OK;
	private final int RESULT_CANCELED = Activity.RESULT_CANCELED;
	private final int RESULT_FAILED = Activity.RESULT_FIRST_USER;
	private final int RESULT_NETWORK_ERROR = 3;
	private final int RESULT_UPGRADE = Activity.RESULT_FIRST_USER + 9;
	
	private final String DESCRIPTION_CANCELED = "User cancelled the login process";
	private final String DESCRIPTION_FAILED = "The login process has failed";
	private final String DESCRIPTION_NETWORK_ERROR = "Network is not available";
	private final String DESCRIPTION_UPGRADE = "The upgrade process must be completed if you use Samsung account";
	/**
	 * Request codes double as Message.what values, so onActivityResult and mHandler share one set
	 * of numbers.
	 */
	private final int REQUEST_CODE_VALIDATION_MINOR = 11;
	private final int REQUEST_CODE_VALIDATION = 12;
	private final int REQUEST_CODE_SINGIN = 13;
	
	/**
	 * Set in onCreate from the LoginResultReceiver extra; the close methods send to it only when
	 * it is non-null.
	 */
	private ResultReceiver resultReceiver;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case REQUEST_CODE_VALIDATION_MINOR:
				closeValidationFromMinor(msg.arg1);
				break;
			case REQUEST_CODE_VALIDATION:
				closeValidation(msg.arg1, (Intent)msg.obj);
				break;
			case REQUEST_CODE_SINGIN:
				closeSingin(msg.arg1);
				break;
			}
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				final String runType = bundle.getString("LoginRunType");
				// Each recognised mode reads the receiver before starting its sub-activity; an
				// unrecognised mode leaves resultReceiver null and falls through to closeUnknown.
				if (runType != null) {
					resultReceiver = null;
					if ("ChecklistValidationFromMinor".equals(runType)) {
						resultReceiver = (ResultReceiver) intent.getParcelableExtra("LoginResultReceiver");
						runValidationFromMinor(intent);						
					} else if("ChecklistValidation".equals(runType)) {
						resultReceiver = (ResultReceiver) intent.getParcelableExtra("LoginResultReceiver");
						final String client_id = bundle.getString("login_client_id");
						final String client_secret = bundle.getString("login_client_secret");
						runValidation(client_id, client_secret);
					} else if("Singin".equals(runType)) {
						resultReceiver = (ResultReceiver) intent.getParcelableExtra("LoginResultReceiver");
						final String client_id = bundle.getString("login_client_id");
						final String client_secret = bundle.getString("login_client_secret");
						runSingIn(client_id, client_secret);
					}
					
					// Returning keeps the activity open to wait for onActivityResult; without a
					// receiver the code below finishes it at once.
					if (resultReceiver != null) {
						return;
					}
				}
			}
		}
		
		closeUnknown();
	}
	
	
	
	// ==============================================================

	private void runValidationFromMinor(Intent intent) {
		// The relay's own extras are removed first so that putExtras below does not forward them
		// to the target activity.
		intent.removeExtra("LoginRunType");
		intent.removeExtra("LoginResultReceiver");
		
		final String processAction = intent.getStringExtra("REQUIRED_PROCESS_ACTION");
		// The target is chosen by the REQUIRED_PROCESS_ACTION extra, with data, type and
		// categories copied from the incoming intent.
		Intent processIntent = new Intent(processAction);
		processIntent.setDataAndType(intent.getData(), intent.getType());
		if (intent.getCategories() != null) {
			for (String category : intent.getCategories()) {
				processIntent.addCategory(category);
			}
		}
		processIntent.putExtras(intent);
		
		startActivityForResult(processIntent, REQUEST_CODE_VALIDATION_MINOR);
	}

	private void runValidation(String client_id, String client_secret) {
		Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_CHECKLIST_VALIDATION");
		intent.putExtra("client_id", client_id);
		intent.putExtra("client_secret", client_secret);
		intent.putExtra("progress_theme", "invisible");
		
		startActivityForResult(intent, REQUEST_CODE_VALIDATION);
	}

	private void runSingIn(String client_id, String client_secret) {
		Intent intent = new Intent("com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT");
		intent.putExtra("client_id", client_id);
		intent.putExtra("client_secret", client_secret);
		intent.putExtra("mypackage", getPackageName());
		intent.putExtra("OSP_VER", "OSP_02");
		intent.putExtra("MODE", "ADD_ACCOUNT");
		
		startActivityForResult(intent, REQUEST_CODE_SINGIN);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_VALIDATION_MINOR ||
			requestCode == REQUEST_CODE_VALIDATION ||
			requestCode == REQUEST_CODE_SINGIN) {
			// Handing the result to mHandler runs the close method on a later pass of the main
			// looper rather than inside this callback.
			final Message resultMsg = mHandler.obtainMessage(requestCode, resultCode, 0, data);
			mHandler.sendMessage(resultMsg);		
		}
	}

	
	// ==============================================================
	
	private void closeUnknown() {
		finish();
		// Passing zero for both animations closes the activity without a transition.
		overridePendingTransition(0, 0);
	}
	
	
	private void closeValidationFromMinor(int resultCode) {
		// Minor-validation results are reported with the same codes and descriptions as sign-in.
		closeSingin(resultCode);
	}


	private void closeValidation(int resultCode, Intent intent) {
		if (resultReceiver != null) {
			Bundle bundle = null;
			switch(resultCode) {
			case RESULT_OK:
				break;
			case RESULT_FAILED:
				bundle = new Bundle();
				
				final String errorCode = intent.getStringExtra("error_code");
				final String errorMessage = intent.getStringExtra("error_message");
				// Only these error codes are remapped: for example error_code SAC_0203 turns
				// result 1 into RESULT_UPGRADE, 10, while eventDesc still carries the returned
				// error_message; any other error code keeps RESULT_FAILED.
				if ("SAC_0301".equals(errorCode) || "SAC_0302".equals(errorCode)) {
					// network is not available
					resultCode = RESULT_NETWORK_ERROR;
				} else if ("SAC_0203".equals(errorCode)) {
					// upgrading
					resultCode = RESULT_UPGRADE;
				}
				bundle.putString("eventDesc", errorMessage);
				break;
				
			case RESULT_CANCELED:
				bundle = new Bundle();
				bundle.putString("eventDesc", DESCRIPTION_CANCELED);
				break;
			}
			// RESULT_OK and any code not listed reach the receiver with a null bundle.
			resultReceiver.send(resultCode, bundle);
		}
		finish();
		overridePendingTransition(0, 0);
	}
	
	
	private void closeSingin(int resultCode) {
		if (resultReceiver != null) {
			Bundle bundle = null;
			switch(resultCode) {
			case RESULT_OK:
				break;
			case RESULT_CANCELED:
				bundle = new Bundle();
				bundle.putString("eventDesc", DESCRIPTION_CANCELED);
				break;
			case RESULT_FAILED:
				bundle = new Bundle();
				bundle.putString("eventDesc", DESCRIPTION_FAILED);
				break;
			case RESULT_NETWORK_ERROR:
				bundle = new Bundle();
				bundle.putString("eventDesc", DESCRIPTION_NETWORK_ERROR);
				break;
			case RESULT_UPGRADE:
				bundle = new Bundle();
				bundle.putString("eventDesc", DESCRIPTION_UPGRADE);
				break;
			}
			// Codes not listed, like RESULT_OK, are sent unchanged with a null bundle.
			resultReceiver.send(resultCode, bundle);
		}
		finish();
		overridePendingTransition(0, 0);
	}
}
