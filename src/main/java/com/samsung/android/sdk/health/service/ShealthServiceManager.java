package com.samsung.android.sdk.health.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ResultReceiver;
import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import android.provider.Settings;
import java.text.Collator;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import org.json.JSONArray;
import java.util.List;
import java.util.Iterator;
import java.util.Arrays;

public class ShealthServiceManager {

	public static final String STRESS_BALANCE_LEVEL_HIGHER = "1";
	public static final String STRESS_BALANCE_LEVEL_HIGH = "2";
	public static final String STRESS_BALANCE_LEVEL_LOW = "3";
	public static final String STRESS_BALANCE_LEVEL_LOWER = "4";
	public static final String STRESS_BALANCE_LEVEL_ARTIFACT_PERCENTAGE = "5";
	public static final String STRESS_BALANCE_LEVEL_NO_DATA = "6";
	
	public static final String STEP_RANK_BY_AGE_GROUP = "age";
	public static final String STEP_RANK_NO_FILTER = "world";
	
	public static final String STEP_RANKING_DAILY = "daily";
	public static final String STEP_RANKING_WEEK = "week";
	public static final String STEP_RANKING_ALLTIME = "allTime";	
	
	public static final String UNIT_KILOGRAM = "kg";
	public static final String UNIT_CENTIMETER = "cm";
	public static final String UNIT_FOOT = "ft";
	public static final String UNIT_INCH = "in";
	public static final String UNIT_POUND = "lb";
	public static final String UNIT_OUNCE = "oz";
	public static final String UNIT_MILLILITER = "ml";

	/**
	 * 활동 Type<br>
	 * ACTIVITY_TYPE_LITTLE_TO_NO<br>
	 * ACTIVITY_TYPE_LIGHT<br>
	 * ACTIVITY_TYPE_MODERATE<br>
	 * ACTIVITY_TYPE_HEAVY<br>
	 * ACTIVITY_TYPE_VERY_HEAVY<br>
	 */
	public static final String ACTIVITY_TYPE_LITTLE_TO_NO = "0";
	public static final String ACTIVITY_TYPE_LIGHT = "1";
	public static final String ACTIVITY_TYPE_MODERATE = "2";
	public static final String ACTIVITY_TYPE_HEAVY = "3";
	public static final String ACTIVITY_TYPE_VERY_HEAVY = "4";

	/**
	 * 음식정렬 Type : 해당 Type별 내림차순/오름차순<br>
	 * SORT_TYPE_ALPHABETICAL_ASCENDING<br>
	 * SORT_TYPE_ALPHABETICAL_DESCENDING<br>
	 * SORT_TYPE_FREQUENCY_ASCENDING<br>
	 * SORT_TYPE_FREQUENCY_DESCENDING<br>
	 * SORT_TYPE_CALORIE_ASCENDING<br>
	 * SORT_TYPE_CALORIE_DESCENDING<br>
	 */
	public static final String SORT_TYPE_ALPHABETICAL_ASCENDING = "1";
	public static final String SORT_TYPE_ALPHABETICAL_DESCENDING = "2";
	public static final String SORT_TYPE_FREQUENCY_ASCENDING = "3";
	public static final String SORT_TYPE_FREQUENCY_DESCENDING = "4";
	public static final String SORT_TYPE_CALORIE_ASCENDING = "5";
	public static final String SORT_TYPE_CALORIE_DESCENDING = "6";

	/**
	 * 혈액 SampleTypeCode<br>
	 * SAMPLE_TYPE_CODE_WHOLE_BLOOD<br>
	 * SAMPLE_TYPE_CODE_PLASMA<br>
	 * SAMPLE_TYPE_CODE_INSTERSTITIAL_FLUID<br>
	 */
	public static final String SAMPLE_TYPE_CODE_WHOLE_BLOOD = "W";
	public static final String SAMPLE_TYPE_CODE_PLASMA = "P";
	public static final String SAMPLE_TYPE_CODE_INSTERSTITIAL_FLUID = "I";

	/**
	 * 성별<br>
	 * GENDER_MALE<br>
	 * GENDER_FEMALE<br>
	 */
	public static final String GENDER_MALE = "0";
	public static final String GENDER_FEMALE = "1";

	/**
	 * 운동유형<br>
	 * EXERCISE_TYPE_ACTIVITY<br>
	 * EXERCISE_TYPE_FITNESS<br>
	 * EXERCISE_TYPE_WALKING<br>
	 */
	public static final String EXERCISE_TYPE_ACTIVITY = "A";
	public static final String EXERCISE_TYPE_FITNESS = "F";
	public static final String EXERCISE_TYPE_WALKING = "W";

	/**
	 * 식사유형<br>
	 * MEAL_TYPE_BREAKFAST<br>
	 * MEAL_TYPE_LUNCH<br>
	 * MEAL_TYPE_DINNER<br>
	 * MEAL_TYPE_SNACK
	 */
	public static final String MEAL_TYPE_BREAKFAST = "B";
	public static final String MEAL_TYPE_LUNCH = "L";
	public static final String MEAL_TYPE_DINNER = "D";
	public static final String MEAL_TYPE_SNACK = "S";

	/**
	 * 음식출처<br>
	 * FOOD_DATA_TYPE_FROM_SERVER<br>
	 * FOOD_DATA_TYPE_FROM_CUSTOM<br>
	 */
	public static final String FOOD_DATA_TYPE_FROM_SERVER = "S";
	public static final String FOOD_DATA_TYPE_FROM_CUSTOM = "C";

	/**
	 * 식사 시간<br>
	 * MEAL_TIME_TYPE_AFTER_MEAL<br>
	 * MEAL_TIME_TYPE_BEFORE_MEAL<br>
	 */
	public static final String MEAL_TIME_TYPE_AFTER_MEAL = "A";
	public static final String MEAL_TIME_TYPE_BEFORE_MEAL = "B";

	/**
	 * 목표 유형<br>
	 * GOAL_TYPE_WEIGHT<br>
	 * GOAL_TYPE_EXERCISE<br>
	 * GOAL_TYPE_WATERINTAKE_VOLUME<br>
	 */
	public static final String GOAL_TYPE_WEIGHT = "1";
	public static final String GOAL_TYPE_EXERCISE = "2";
	public static final String GOAL_TYPE_WATERINTAKE_VOLUME = "3";

	/**
	 * 검색 유형<br>
	 * SEARCH_TYPE_AUTO_COMPLETE<br>
	 * SEARCH_TYPE_NORMAL<br>
	 */
	public static final int SEARCH_TYPE_AUTO_COMPLETE = 1;
	public static final int SEARCH_TYPE_NORMAL = 2;

	/**
	 * 정렬 순서<br>
	 * SORT_TYPE_ASCENDING_ORDER<br>
	 * SORT_TYPE_DESCENDING_ORDER<br>
	 */
	public static final int SORT_TYPE_ASCENDING_ORDER = 1;
	public static final int SORT_TYPE_DESCENDING_ORDER = 2;

	/**
	 * 입력 소스 타입 <br>
	 * INPUT_SOURCE_TYPE_SENSOR<br>
	 * INPUT_SOURCE_TYPE_MANUAL_WITHOUT_DETAIL<br>
	 * INPUT_SOURCE_TYPE_MANUAL_WITH_DETAIL<br>
	 * INPUT_SOURCE_TYPE_SERVER<br>
	 * INPUT_SOURCE_TYPE_WEB<br>
	 */
	public static final String INPUT_SOURCE_TYPE_SENSOR = "sensor";
	public static final String INPUT_SOURCE_TYPE_MANUAL_WITHOUT_DETAIL = "manualWoDetail";
	public static final String INPUT_SOURCE_TYPE_MANUAL_WITH_DETAIL = "manualWDetail";
	public static final String INPUT_SOURCE_TYPE_SERVER = "server";
	public static final String INPUT_SOURCE_TYPE_WEB = "web";

	/**
	 * 목표 단위 타입 <br>
	 * GOAL_UNIT_METERS<br>
	 * GOAL_UNIT_KILOGRAM<br>
	 * GOAL_UNIT_MINUTE<br>
	 * GOAL_UNIT_KCAL<br>
	 * GOAL_UNIT_LITTER<br>
	 */
	public static final String GOAL_UNIT_METERS = "1";
	public static final String GOAL_UNIT_KILOGRAM = "1";
	public static final String GOAL_UNIT_MINUTE = "2";
	public static final String GOAL_UNIT_KCAL = "3";
	public static final String GOAL_UNIT_LITTER = "1";
	
	

	/**
	 * REQUEST_TYPE_INSERT<br>
	 * REQUEST_TYPE_UPDATE<br>
	 */
	public static final String REQUEST_TYPE_INSERT = "I";
	public static final String REQUEST_TYPE_UPDATE = "U";	

	private final String RESPONSE_EMPTY_STRING = "{}";
	private static final int SUCCESS_RESPONSE = 1;
	private static final int ERROR_RESPONSE_UNKNOWN = 600;
	private static final int ERROR_RESPONSE_LOGIN_INVALID = 601;
	private static final int ERROR_RESPONSE_NETWORK = 602;
	private static final int ERROR_RESPONSE_JSON = 603;
	private static final int ERROR_RESPONSE_PARSE = 604;	
	private static final int ERROR_RESPONSE_CANCELLED = 605;		
	private static final int ERROR_RESPONSE_NUMBER_FORMAT = 606;	
	private static final int ERROR_REQUEST_PARAM_INVALID = 607;
	
	private final String DESCRIPTION_LOGIN_PACKAGE_NOT_INSTALLED = "Samsung Account Package is not installed";
	private final String DESCRIPTION_LOGIN_SUCCESS = "Login Success";
	private final String DESCRIPTION_LOGIN_ACCOUNT_SERVICE_NOT_AVAILABLE = "Samsung Account Service is not available";
	private final String DESCRIPTION_LOGIN_PARAM_NOT_EXIST = "Requested parameter does not exist";
	
	private final String CATEGORY_TYPE_ROOT = "0";	

	private final String CATEGORY_TYPE_SUB = "1";
	private final String DEFAULT_PAGE_NUMBER = "1";
	private final String DEFAULT_PAGE_SIZE = "5";
	private final String DEFAULT_REPORT_PAGE_SIZE = "10";

	// =============================================================
	// 생체 측정 TYPE
	private final String BIO_TYPE_WEIGHT = "WS";
	private final String BIO_TYPE_BLOOD_PRESSURE = "BP";
	private final String BIO_TYPE_BLOOD_SUGAR = "BG";
	private final String BIO_TYPE_BODY_TEMPERATURE = "BT";
	private final String BIO_TYPE_PULSE_OXIMETER = "PO";
	private final String BIO_TYPE_HEART_RATE = "HR";

	// =============================================================
	private static final String TAG = "ShealthServiceManager";
	
	private String mAppId;
	private String mAppSecret;
	private String mPackageName;
	private Activity mLoginActivity;
	private LoginRequestListener mLoginListener;
	private String mAccessToken;
	private String mDeviceId;	
	private ISAService _ISAService;
	private ISACallback _SACallback;
	private String _SACallbackCode;	
	private BroadcastReceiver validationReceiver;
	private final int SAMSUNG_ACCOUNT_AIDL_VERSION = 150200;
	private static final int LOGIN_PACKAGE_NOT_INSTALLED = -2;		
	private static final int LOGIN_SUCCESS = -1;	
	private static final int LOGIN_FAIL = 1;		
	private static final int LOGIN_NETWORK_ERROR = 3;		
	private int SAVersion = 0;	
	private ServiceConnection _SAService;
	private Context mContext = null;
	
	public interface LoginRequestListener {
		public void onResponse(int resultCode, String description);
	}
	
	public interface UpdateListener {
		public void onResponse(int resultCode);
	}
	
	public interface DeleteListener {
		public void onResponse(int resultCode);
	}
	
	private class LoginResultReceiver extends ResultReceiver {
	
		LoginResultReceiver(Handler handler) {
			super(handler);
		}
	
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			if (resultCode == LOGIN_SUCCESS) {
				boolean bAccessToken = false;
				if(SAVersion < SAMSUNG_ACCOUNT_AIDL_VERSION){
					bAccessToken = getAccessTokenFromMinor();
				}else{
					bAccessToken = getAccessToken();
				}
				if(!bAccessToken){
					runSignin();
				}
			} else {
				mLoginListener.onResponse(resultCode, resultData.getString("eventDesc"));
			}
	
		}
	}

	public ShealthServiceManager() {
		_SAService = new ServiceConnection() {
	
			@Override
			public void onServiceConnected(ComponentName className, IBinder binder) {
				Log.info(TAG, "SA onServiceConnected");
				_ISAService = ISAService.Stub.asInterface(binder);
				_SACallback = new SACallback();
	
				try {
					Log.info(TAG, ""+mAppId + ", " + mPackageName + ", " + _SACallback);						
					_SACallbackCode = _ISAService.registerCallback(mAppId, mAppSecret, mPackageName, _SACallback);
					Log.info(TAG, "_SACallbackCode : " + _SACallbackCode);
					if (_SACallbackCode == null || _SACallbackCode.length() == 0) {
						mLoginActivity.unbindService(_SAService);
						mLoginListener.onResponse(LOGIN_FAIL, DESCRIPTION_LOGIN_ACCOUNT_SERVICE_NOT_AVAILABLE);
					} else {
						Bundle mBundle = new Bundle();
						if (!_ISAService.requestAccessToken(101, _SACallbackCode, mBundle)) {
							mLoginActivity.unbindService(_SAService);
							mLoginListener.onResponse(LOGIN_FAIL, DESCRIPTION_LOGIN_ACCOUNT_SERVICE_NOT_AVAILABLE);
						}
					}
				} catch (RemoteException e) {
					Log.error(TAG, "" + Util.convertErrString(e));
					mLoginListener.onResponse(LOGIN_FAIL, e.getMessage());
				}
			}
		
			/**
			* onServiceDisconnected 를 통해 _ISAService 를 초기화
			*/
			@Override
			public void onServiceDisconnected(ComponentName className) {
				Log.error(TAG, "SA onServiceDisconnected");
				_ISAService = null;
			}
		};
	}

	private void successReceived(Object response, Object tag) {
		String apiAddress = (String) tag;
		Log.debug("ShealthServiceManager","------------ Response Success --------------");
		Log.debug("ShealthServiceManager","API Address : "+apiAddress);
		Log.debug("ShealthServiceManager","" + response);
		Log.debug("ShealthServiceManager","-------------------------------------------------");
	}

	private String exceptionReceived(NetException netException, Object apiAddress, Object reRequest) {
		Exception exception = null;
		String errorCode = null;
		Log.error("ShealthServiceManager","------------ Response NetException --------------");
		if (netException != null) {
			exception = netException.getException();
			Log.error("ShealthServiceManager","HttpResCode : "+netException.getHttpResCode());
			Log.error("ShealthServiceManager","errorCode : "+netException.getCode());
			Log.error("ShealthServiceManager","e : "+exception);
			if(exception != null){
				try {
					JSONObject jsonException = new JSONObject(exception.getMessage());
					errorCode = jsonException.getString("code");
				} catch (JSONException e) {				
				}
			}
		}
		Log.error("ShealthServiceManager","-------------------------------------------------");
		Log.error("ShealthServiceManager","API Address : "+(String)apiAddress);
		Log.error("ShealthServiceManager","-------------------------------------------------");
		Log.error("ShealthServiceManager","" + reRequest);
		Log.error("ShealthServiceManager","-------------------------------------------------");
		// 에러 메시지(JSON)의 상세코드("code")를 반환한다
		return errorCode;
	}
	
	private class UpdateResponseListener implements IOnResponseListener {
		
		UpdateListener listener;
		
		UpdateResponseListener(UpdateListener listener){
			this.listener = listener;
		}
		
		@Override
		public void onResponseReceived(long requestId, int seg,
				Object response, Object tag) {
			successReceived(response, tag);
			listener.onResponse(SUCCESS_RESPONSE);
		}

		@Override
		public void onExceptionReceived(long requestId, int seg,
				NetException e, Object rqst_Id, Object obj) {
			exceptionReceived(e, rqst_Id, obj);
			listener.onResponse(Util.isNull(e)?ERROR_RESPONSE_UNKNOWN:e.getHttpResCode());
		}

		@Override
		public void onRequestCancelled(long requestId, int seg,
				Object rqst_Id, Object obj) {
			listener.onResponse(ERROR_RESPONSE_CANCELLED);
		}
	}	
	
	private class DeleteResponseListener implements IOnResponseListener {
		
		DeleteListener listener;
		
		DeleteResponseListener(DeleteListener listener){
			this.listener = listener;
		}
		
		@Override
		public void onResponseReceived(long requestId, int seg,
				Object response, Object tag) {
			successReceived(response, tag);
			listener.onResponse(SUCCESS_RESPONSE);
		}

		@Override
		public void onExceptionReceived(long requestId, int seg,
				NetException e, Object rqst_Id, Object obj) {
			exceptionReceived(e, rqst_Id, obj);
			listener.onResponse(Util.isNull(e)?ERROR_RESPONSE_UNKNOWN:e.getHttpResCode());
		}

		@Override
		public void onRequestCancelled(long requestId, int seg,
				Object rqst_Id, Object obj) {
			listener.onResponse(ERROR_RESPONSE_CANCELLED);
		}
	}

	private HashMap<String, String> makeQueryHeader() {
		HashMap<String, String> requestHeader = new HashMap<String, String>();
		requestHeader.put("reqAppId", mAppId);
		requestHeader.put("access_token", mAccessToken);
		requestHeader.put("deviceId", mDeviceId);
		// access_token 값은 로그에 남기지 않는다
		Log.debug("requestHeader", requestHeader.keySet().toString());
		return requestHeader;
	}

	private int queryRequestApi(String api, HashMap<String, String> header, ArrayList<JsonData> input, IOnResponseListener responselistener) {
		
		int result = 0;
		try {
			String requestBody = Util.makeJsonBody(input);
			Log.debug("ShealthServiceManager","API Address : "+api);
			Log.debug("requestBody", requestBody);
			new HttpConnector(mContext, api, header, requestBody, responselistener);
		} catch (JSONException e) {
			Log.error("ShealthServiceManager","" + Util.convertErrString(e));
			result = 1;
		}catch(NetException e){
			Log.error("ShealthServiceManager","------------ NetException Request --------------");
			Log.error("ShealthServiceManager","HttpResCode : "+e.getHttpResCode());
			Log.error("ShealthServiceManager","errorCode : "+e.getCode());
			Log.error("ShealthServiceManager","e : "+e.getException());
			result = 2;
		}catch(NullPointerException e){
			Log.error("ShealthServiceManager","" + Util.convertErrString(e));
			result = 3;
		}		
		return result;
	}
	
	private void queryUpdateApi(String api, HashMap<String, String> header, ArrayList<JsonData> input, UpdateResponseListener responselistener, UpdateListener listener) {
		
		try {
			String requestBody = Util.makeJsonBody(input);
			Log.debug("ShealthServiceManager","API Address : "+api);
			Log.debug("requestBody", requestBody);
			new HttpConnector(mContext, api, header, requestBody, responselistener);
		} catch (JSONException e) {
			Log.error("ShealthServiceManager","" + Util.convertErrString(e));
			listener.onResponse(ERROR_RESPONSE_JSON);
		}catch(NetException e){
			Log.error("ShealthServiceManager","------------ NetException Update --------------");
			Log.error("ShealthServiceManager","HttpResCode : "+e.getHttpResCode());
			Log.error("ShealthServiceManager","errorCode : "+e.getCode());
			Log.error("ShealthServiceManager","e : "+e.getException());
			listener.onResponse(ERROR_RESPONSE_NETWORK);
		}catch(NullPointerException e){
			Log.error("ShealthServiceManager","" + Util.convertErrString(e));
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
		}
	}
	
	private void queryDeleteApi(String api, HashMap<String, String> header, ArrayList<JsonData> input, DeleteResponseListener responselistener, DeleteListener listener) {		
		try {
			String requestBody = Util.makeJsonBody(input);
			Log.debug("ShealthServiceManager","API Address : "+api);
			Log.debug("requestBody", requestBody);
			new HttpConnector(mContext, api, header, requestBody, responselistener);
		} catch (JSONException e) {
			Log.error("ShealthServiceManager","" + Util.convertErrString(e));
			listener.onResponse(ERROR_RESPONSE_JSON);
		}catch(NetException e){
			Log.error("ShealthServiceManager","------------ NetException Delete --------------");
			Log.error("ShealthServiceManager","HttpResCode : "+e.getHttpResCode());
			Log.error("ShealthServiceManager","errorCode : "+e.getCode());
			Log.error("ShealthServiceManager","e : "+e.getException());
			listener.onResponse(ERROR_RESPONSE_NETWORK);
		}catch(NullPointerException e){
			Log.error("ShealthServiceManager","" + Util.convertErrString(e));
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
		}
	}
	
	
	/**
	 * Samsung Account 패키지가 정상설치 되었는지 체크하기 위한 함수
	 */
	private boolean checkSAPackage() {
		boolean bPackage = false;
		try {
			String version = mLoginActivity.getPackageManager().getPackageInfo("com.osp.app.signin", PackageManager.GET_META_DATA).versionName;
			if (version != null) {
				// the digits are read as six places, as the threshold 150200 (1.5.0200) is, so a
				// shorter version such as 2.0 reads 200000
				String versionNumber = (version.replaceAll("\\.","") + "000000").substring(0, 6);
				SAVersion = Integer.valueOf(versionNumber);
				Log.info(TAG, "Samsung Account Version : "+version + "("+SAVersion+")");				
			} else {
				mLoginListener.onResponse(LOGIN_PACKAGE_NOT_INSTALLED, DESCRIPTION_LOGIN_PACKAGE_NOT_INSTALLED);
				return bPackage;			
			}
			bPackage = true;
		} catch (Exception e) {
			mLoginListener.onResponse(LOGIN_PACKAGE_NOT_INSTALLED, DESCRIPTION_LOGIN_PACKAGE_NOT_INSTALLED);
		}
		return bPackage;
	}
		
	private void runSignin() {
		
		Intent loginServiceIntent = new Intent(mLoginActivity, LoginReceiver.class);
		loginServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		loginServiceIntent.putExtra("LoginRunType", "Singin");
		loginServiceIntent.putExtra("LoginResultReceiver", new LoginResultReceiver(null));
		loginServiceIntent.putExtra("login_client_id", mAppId);
		loginServiceIntent.putExtra("login_client_secret", mAppSecret);
		mLoginActivity.startActivity(loginServiceIntent);
		mLoginActivity.overridePendingTransition(0, 0);
	}
	
	/**
	 * 브로드캐스트로 Samsung Account 에 AccessToken 을 요청하고 응답을 validationReceiver 로 받는다.
	 */
	private boolean getAccessTokenFromMinor() {

		boolean bAccessToken = true;
		try {
			AccountManager am = AccountManager.get(mLoginActivity);
			Account[] account = am.getAccountsByType("com.osp.app.signin");
			if(account.length > 0){
				Intent intent = new Intent("com.msc.action.ACCESSTOKEN_V02_REQUEST");
				intent.setPackage("com.osp.app.signin");
				intent.putExtra("client_id", mAppId);
				intent.putExtra("client_secret", mAppSecret);
				intent.putExtra("mypackage", mPackageName);
				intent.putExtra("OSP_VER", "OSP_02");
				intent.putExtra("MODE", "HIDE_NOTIFICATION_WITH_RESULT");
				mLoginActivity.sendBroadcast(intent);
		
				validationReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						int resultCode = intent.getIntExtra("result_code", -999);
						if(resultCode == -1){
							mAccessToken = intent.getStringExtra("access_token");
							mContext = mLoginActivity.getApplicationContext();
							try {
								HttpConnector.initialize(true);
								mLoginListener.onResponse(LOGIN_SUCCESS, DESCRIPTION_LOGIN_SUCCESS);	
							} catch (NetException e) {
								mLoginListener.onResponse(LOGIN_NETWORK_ERROR, e.getMessage());
							}
						}else if(resultCode == 3){
							String errorMessage = intent.getStringExtra("error_message");
							mLoginListener.onResponse(LOGIN_NETWORK_ERROR, errorMessage);
						}else{
							int checkListCount = intent.getIntExtra("check_list", 0);
							if(checkListCount > 0){
								runChecklistValidationFromMinor(intent);
							}else{
								String errorMessage = intent.getStringExtra("error_message");
								mLoginListener.onResponse(LOGIN_FAIL, errorMessage);
							}
						}						
						context.unregisterReceiver(validationReceiver);
					}
				};	
				IntentFilter intentFilter = new IntentFilter("com.msc.action.ACCESSTOKEN_V02_RESPONSE");
				mLoginActivity.registerReceiver(validationReceiver, intentFilter);
			}else{
				bAccessToken = false;
			}
		} catch (Exception e) {
			mLoginListener.onResponse(LOGIN_FAIL, e.getMessage());
		}
		
		return bAccessToken;
	}
	
	private void runChecklistValidationFromMinor(Intent certifyIntent) {
		
		Intent loginServiceIntent = new Intent(mLoginActivity, LoginReceiver.class);
		loginServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		loginServiceIntent.putExtra("LoginRunType", "ChecklistValidationFromMinor");
		loginServiceIntent.putExtra("LoginResultReceiver", new LoginResultReceiver(null));
		loginServiceIntent.putExtras(certifyIntent);
		mLoginActivity.startActivity(loginServiceIntent);
		mLoginActivity.overridePendingTransition(0, 0);
	}
	
    /*
     * ExerciseSummaryInfoRequestListener
     */
    public interface ExerciseSummaryInfoRequestListener
    {
    	/**
    	 * Called once per request, with 1 and the parsed list on success or with an error code and
    	 * null. A success can also carry null when the reply was "{}" or its activityList was
    	 * empty.
    	 */
    	void onResponse(int resultCode, ArrayList<ExerciseSummaryInfo> exerciseSummaryInfoList);
    }
    
    /*
     * UserProfileInfoRequestListener
     */
    public interface UserProfileInfoRequestListener
    {
        /**
         * userProfileInfo is null on every error. It is also null on success when the reply is
         * null or says the user has no data.
         */
        void onResponse(int resultCode, UserProfileInfo userProfileInfo);
    }
	
	/**
	 * Returns false only when no account of the requested type exists, which makes callers start
	 * sign-in. Bind failures and exceptions are reported to mLoginListener but still return true,
	 * so no sign-in follows.
	 */
	private boolean getAccessToken()
	{
		boolean bResult = true;
		try
		{
			AccountManager am = AccountManager.get(mLoginActivity);
			Account[] accounts = am.getAccountsByType("com.osp.app.signin");

			if (accounts.length > 0)
			{
				Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE");
				intent.setPackage("com.osp.app.signin");
				// BIND_AUTO_CREATE creates the service if it is not running. Any further results
				// arrive through the _SAService connection, not through this method.
				if (!mLoginActivity.bindService(intent, _SAService, Context.BIND_AUTO_CREATE))
				{
					mLoginListener.onResponse(LOGIN_FAIL, DESCRIPTION_LOGIN_ACCOUNT_SERVICE_NOT_AVAILABLE);
				}
			}
			else
			{
				bResult = false;
			}
		}
		catch (Exception e)
		{
			// A failure from AccountManager or bindService is turned into a code-1 message.
			mLoginListener.onResponse(LOGIN_FAIL, e.getMessage());
		}
	            
		return bResult;
	}

	/**
	 * Starts LoginReceiver in a new task with run type ChecklistValidation and the app
	 * credentials. It attaches a fresh LoginResultReceiver so the outcome comes back to
	 * onReceiveResult.
	 */
	private void runChecklistValidation()
	{
		Intent intent = new Intent(mLoginActivity, LoginReceiver.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("LoginRunType", "ChecklistValidation");
		intent.putExtra("LoginResultReceiver", new LoginResultReceiver(null));
		intent.putExtra("login_client_id", mAppId);
		intent.putExtra("login_client_secret", mAppSecret);
		mLoginActivity.startActivity(intent);	
		// Passing zero for both animation resources turns off the transition to the launched
		// screen.
		mLoginActivity.overridePendingTransition(0, 0);
	}	
	
	/**
	 * Fills the login fields that getAccessToken and LoginResultReceiver read later, so those
	 * paths depend on this call having run first.
	 */
	public void requestLogin(String appId, String appSecret, Activity callingActivity, LoginRequestListener listener)
	{
		// Any null argument ends the call. With a null listener nothing is reported at all.
		if ((appId == null) || (appSecret == null) || (callingActivity == null) ||
			(listener == null))
		{
			if (listener != null)
				listener.onResponse(LOGIN_FAIL, DESCRIPTION_LOGIN_PARAM_NOT_EXIST);
			
			return;
		}

		mAppId = appId;
		mAppSecret = appSecret;
		mDeviceId = Settings.Secure.getString(callingActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		mPackageName = callingActivity.getPackageName();
		mLoginActivity = callingActivity;
		mLoginListener = listener;
		
		// When checkSAPackage returns false, this method does nothing further and does not call
		// the listener.
		if (checkSAPackage() == true)
		{
		 	boolean bAccessToken = false;
		 	if (SAVersion < SAMSUNG_ACCOUNT_AIDL_VERSION)
		 		bAccessToken = getAccessTokenFromMinor();
		 	else
		 		bAccessToken = getAccessToken();
		 		
	        // false means no account was found, so sign-in is started.
	        if (bAccessToken == false)
                runSignin();
		}
	}

	/**
	 * Early failures are reported directly. Otherwise the profile arrives through
	 * responselistener.
	 */
	public void requestUserProfileInfo(final UserProfileInfoRequestListener listener)
	{
		if (listener == null)
			return;

		// 601 is reported when there is no context, before any request is built.
		if (mContext == null)
		{
			listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
			return;
		}
		
		IOnResponseListener responselistener = new IOnResponseListener() 
		{
			@Override
			public void onExceptionReceived(long reqId, int reqType, NetException e,
					Object extra, Object onSyncObject) 
			{
				exceptionReceived(e, extra, onSyncObject);
				listener.onResponse(Util.isNull(e) ? ERROR_RESPONSE_UNKNOWN : e.getHttpResCode(), null);
			}

			@Override
			public void onRequestCancelled(long reqId, int reqType,
					Object extra, Object onSyncObject) 
			{
				listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
			}

			@Override
			public void onResponseReceived(long reqId, int reqType,
					Object receivedData, Object extra) 
			{
				String country = null;
				String name = null;
				String gender = null;
				String height = null;
				String heightUnit = null;
				String weight = null;
				String weightUnit = null;
				String birthDate = null;
				String activityType = null;
				String appId = null;
				String profileImageURL = null;
				UserProfileInfo responseInfo = null;

				// The comparison includes the JSON quotes, so the raw body must be exactly that
				// quoted string. That reply and a null reply both count as success with a null
				// profile.
				if (receivedData != null 
				 && "\"Requested user has no data\"".equals(receivedData) != true)
				{
					try
					{
						String receivedDataStr = (String) receivedData;
						Log.info("ShealthServiceManager", receivedDataStr);

						// Every key except profileImageURL is required. getString throws
						// JSONException for a missing key, which is reported as 603.
						JSONObject jsonObj = new JSONObject(receivedDataStr);
						
						country = jsonObj.getString("country");
						name = jsonObj.getString("name");
						gender = jsonObj.getString("gender");
						height = jsonObj.getString("height");
						heightUnit = jsonObj.getString("heightUnit");
						weight = jsonObj.getString("weight");
						weightUnit = jsonObj.getString("weightUnit");
						birthDate = jsonObj.getString("birthDate");
						activityType = jsonObj.getString("activityType");
						appId = jsonObj.getString("appId");
						// A missing or JSON-null profileImageURL stays null, and its setter is
						// skipped.
						profileImageURL = jsonObj.isNull("profileImageURL") ? null : jsonObj.getString("profileImageURL");
						
						responseInfo = new UserProfileInfo();
						responseInfo.setCountry(country);
						responseInfo.setName(name);
						responseInfo.setGender(gender);
						// Height and weight arrive as strings. A non-numeric value such as "abc"
						// makes Float.valueOf throw NumberFormatException, which is reported as
						// 606.
						responseInfo.setHeight(Float.valueOf(height));
						responseInfo.setHeightUnit(heightUnit);
						responseInfo.setWeight(Float.valueOf(weight));
						responseInfo.setWeightUnit(weightUnit);
						// birthDate uses the yyyyMMdd pattern. Any exception from this conversion
						// other than the two caught first reaches the final handler and becomes
						// 600.
						responseInfo.setBirthDate(Util.convertStringDateToGregorianCalendar(birthDate, "yyyyMMdd"));
						responseInfo.setActivityType(activityType);
						responseInfo.setAppId(appId);
						if (profileImageURL != null)
							responseInfo.setProfileImageURL(profileImageURL);
						
						listener.onResponse(SUCCESS_RESPONSE, responseInfo);
					}
			        catch (JSONException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
			            listener.onResponse(ERROR_RESPONSE_JSON, null);
			        } 
			        catch (NumberFormatException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
			        }
			        catch (Exception e) 
			        {
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
			        }
				}
				else
					listener.onResponse(SUCCESS_RESPONSE, null);
			}
		};

		int result = 0;
		String apiPath = "/platform/profile/getUserProfile";
		HashMap<String, String> header = makeQueryHeader();
		// No body is sent for this query.
		ArrayList<JsonData> body = null;

		// Results 1, 2 and 3 are reported at once as 603, 602 and 607. Any other value leaves the
		// reply to responselistener.
		result = queryRequestApi(apiPath, header, body, responselistener);
		if (result == 1)
			listener.onResponse(ERROR_RESPONSE_JSON, null); 
		else if (result == 2)
			listener.onResponse(ERROR_RESPONSE_NETWORK, null);
		else if (result == 3)
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
		
		return;
	}

	/**
	 * Each rejection below reports 607 and sends nothing.
	 */
	public void updateUserProfileInfo(UserProfileInfo userProfileInfo, final UpdateListener listener)
	{
		if (listener == null)
			return;

		if (mContext == null)
		{
			listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
			return;
		}
		
		if (userProfileInfo == null)
		{
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
			return;
		}
		
		String gender = userProfileInfo.getGender();
		// gender must be "1" or "0"; isInvalidValue is given the allowed values.
		if (isInvalidValue(gender, GENDER_FEMALE, GENDER_MALE))
		{
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
			return;
		}
		
		String activityType = userProfileInfo.getActivityType();
		// activityType accepts "0" through "4".
		if (isInvalidValue(activityType, ACTIVITY_TYPE_LITTLE_TO_NO, ACTIVITY_TYPE_LIGHT, ACTIVITY_TYPE_MODERATE, ACTIVITY_TYPE_HEAVY, ACTIVITY_TYPE_VERY_HEAVY))
		{
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
			return;
		}
		
		String heightUnit = userProfileInfo.getHeightUnit();
		// Height unit must be ft, in or cm. A value such as "m" ends the call with 607.
		if (isInvalidValue(heightUnit, UNIT_FOOT, UNIT_INCH, UNIT_CENTIMETER))
		{
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
			return;
		}
		
		String weightUnit = userProfileInfo.getWeightUnit();
		// Weight unit must be lb or kg.
		if (isInvalidValue(weightUnit, UNIT_POUND, UNIT_KILOGRAM))
		{
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
			return;
		}
		
		String apiPath = "/platform/profile/setUserProfile";
		HashMap<String, String> header = makeQueryHeader();
		ArrayList<JsonData> body = new ArrayList<JsonData>();
		// country, name, height, weight and appId are read straight from the fields and are not
		// checked here.
		body.add(new JsonData(0, 0, "country", userProfileInfo.country, null));
		body.add(new JsonData(0, 0, "name", userProfileInfo.name, null));
		body.add(new JsonData(0, 0, "gender", gender, null));
		body.add(new JsonData(0, 0, "height", userProfileInfo.height, null));
		body.add(new JsonData(0, 0, "heightUnit", heightUnit, null));
		body.add(new JsonData(0, 0, "weight", userProfileInfo.weight, null));
		body.add(new JsonData(0, 0, "weightUnit", weightUnit, null));
		// Birth date is sent in the one-argument format of convertGregorianCalendarToString,
		// whereas reading the profile uses the explicit yyyyMMdd pattern.
		body.add(new JsonData(0, 0, "birthDate", Util.convertGregorianCalendarToString(userProfileInfo.getBirthDate()), null));
		body.add(new JsonData(0, 0, "activityType", activityType, null));
		body.add(new JsonData(0, 0, "appId", userProfileInfo.appId, null));

		// The outcome reaches listener through UpdateResponseListener. The raw listener is also
		// passed, and no return value is checked here.
		queryUpdateApi(apiPath, header, body, new UpdateResponseListener(listener), listener);
		return;
	}

	/**
	 * Fetches workouts between startDate and endDate, parses them and orders them by creation
	 * time. sortType 2 puts the newest first.
	 */
	public void requestExerciseSummaryInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate,
			final ExerciseSummaryInfoRequestListener listener)
	{
		if (listener == null)
			return;

		if (mContext == null)
		{
			listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
			return;
		}
		
		// Sort types that isSortTypeInValid rejects end the call with 607 before any request is
		// made.
		if (isSortTypeInValid(sortType) == true)
		{
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
			return;
		}
		
		IOnResponseListener responselistener = new IOnResponseListener() 
		{
			@Override
			public void onExceptionReceived(long reqId, int reqType, NetException e,
					Object extra, Object onSyncObject) 
			{
				exceptionReceived(e, extra, onSyncObject);
				listener.onResponse(Util.isNull(e) ? ERROR_RESPONSE_UNKNOWN : e.getHttpResCode(), null);
			}

			@Override
			public void onRequestCancelled(long reqId, int reqType,
					Object extra, Object onSyncObject) 
			{
				listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
			}

			@Override
			public void onResponseReceived(long reqId, int reqType,
					Object receivedData, Object extra) 
			{
				ArrayList<ExerciseSummaryInfo> responseInfoList = null;
				ExerciseSummaryInfo responseInfo = null;
				JSONArray jsonArray = null;
				int jsonArrayLength = 0;
				
				// A null or "{}" reply counts as success with a null list.
				if ((receivedData != null)
				   && "{}".equals(receivedData) != true)
				{
					try
					{
						String receivedDataStr = (String) receivedData;
						Log.info("ShealthServiceManager", receivedDataStr);
						
						String inputType = null;
						String exerciseId = null;
						String exerciseName = null;
						String exerciseTypeCode = null;
						String startTime = null;
						String endTime = null;
						String duration = null;
						String calorie = null;
						String cadence = null;
						String distance = null;
						String distanceUnit = null;
						String comment = null;
						String deviceCreateTime = null;
						String deviceModifyTime = null;
						String deviceTimeZone = null;
						
						JSONObject jsonObj = new JSONObject(receivedDataStr);
						// activityList is required. If it is missing, JSONException is raised and
						// 603 is reported.
						jsonArray = jsonObj.getJSONArray("activityList");
						jsonArrayLength = jsonArray.length();
						
						// An empty array leaves responseInfoList null, so the caller gets 1 with
						// null rather than an empty list.
						if (jsonArrayLength > 0)
						{
							responseInfoList = new ArrayList<ExerciseSummaryInfo>();
							for (int i = 0; i < jsonArrayLength; i++)
							{
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								inputType = jsonObject.getString("inputType");
								exerciseId = jsonObject.getString("exerciseId");
								exerciseName = jsonObject.getString("exerciseName");
								exerciseTypeCode = jsonObject.getString("exerciseTypeCode");
								startTime = jsonObject.getString("startTime");
								endTime = jsonObject.getString("endTime");
								duration = jsonObject.getString("duration");
								calorie = jsonObject.getString("calorie");
								// cadence, distance, distanceUnit and comment are optional. Each
								// of the other keys throws JSONException when absent.
								cadence = jsonObject.isNull("cadence") ? null : jsonObject.getString("cadence");
								distance = jsonObject.isNull("distance") ? null : jsonObject.getString("distance");
								distanceUnit = jsonObject.isNull("distanceUnit") ? null : jsonObject.getString("distanceUnit");
								comment = jsonObject.isNull("comment") ? null : jsonObject.getString("comment");
								deviceCreateTime = jsonObject.getString("deviceCreateTime");
								deviceModifyTime = jsonObject.getString("deviceModifyTime");
								deviceTimeZone = jsonObject.getString("deviceTimeZone");
								
								responseInfo = new ExerciseSummaryInfo();
								responseInfo.setInputSourceType(inputType);
								// exerciseId and duration must parse as integers, and calorie,
								// cadence and distance as floats. Otherwise NumberFormatException
								// leads to 606.
								responseInfo.setExerciseId(Integer.valueOf(exerciseId));
								responseInfo.setExerciseName(exerciseName);
								responseInfo.setExerciseType(exerciseTypeCode);
								// Times are parsed with the one-argument form of
								// convertStringDateToGregorianCalendar. A ParseException from
								// these conversions is reported as 604.
								responseInfo.setStartTime(Util.convertStringDateToGregorianCalendar(startTime));
								
								responseInfo.setEndTime(Util.convertStringDateToGregorianCalendar(endTime));
								
								responseInfo.setDuration(Integer.valueOf(duration));
								responseInfo.setTotalCalorie(Float.valueOf(calorie));
								if (cadence != null) 
									responseInfo.setCadence(Float.valueOf(cadence));
								if (distance != null)
									responseInfo.setDistance(Float.valueOf(distance));
								if (distanceUnit != null)
									responseInfo.setDistanceUnit(distanceUnit);
								if (comment != null)
									responseInfo.setComment(comment);
								
								responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(deviceCreateTime));
								responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(deviceModifyTime));

								responseInfo.setTimeZone(deviceTimeZone);
																
								responseInfoList.add(responseInfo);
								responseInfo = null;
							}
							
							// Creation times are rendered as fixed-width yyyyMMddHHmmssSSS digit
							// strings, so comparing the strings orders records by time. For
							// example, a record created one second later first differs in the ss
							// digits and sorts after.
							Comparator<ExerciseSummaryInfo> comparator = new Comparator<ExerciseSummaryInfo>()
							{
								private final Collator collator = Collator.getInstance();
								
								@Override
								public int compare(ExerciseSummaryInfo lhs, ExerciseSummaryInfo rhs)
								{
									return collator.compare(Util.convertGregorianCalendarToString(lhs.getCreateTime(), "yyyyMMddHHmmssSSS"),
															Util.convertGregorianCalendarToString(rhs.getCreateTime(), "yyyyMMddHHmmssSSS"));
								}
							};

							// The sort is ascending. Reversing for sortType 2 gives descending
							// order; every other accepted type stays ascending.
							Collections.sort(responseInfoList, comparator);
							if (sortType == 2)
								Collections.reverse(responseInfoList);
						}
								
						listener.onResponse(SUCCESS_RESPONSE, responseInfoList);
					}
			        catch (JSONException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
			            listener.onResponse(ERROR_RESPONSE_JSON, null);
			        } 
					catch (ParseException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(ERROR_RESPONSE_PARSE, null);
			        }
			        catch (NumberFormatException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
			        }
			        catch (Exception e) 
			        {
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
			        }
				}
				else
					listener.onResponse(SUCCESS_RESPONSE, null);
			}
		};

		int result = 0;
		String apiPath = "/platform/workout/getActivityInfo";
		HashMap<String, String> header = makeQueryHeader();
		ArrayList<JsonData> body = new ArrayList<JsonData>();
		// Both dates are sent in the one-argument format of convertGregorianCalendarToString.
		body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
		body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

		// Same immediate mapping as the profile query: results 1, 2 and 3 become 603, 602 and 607.
		result = queryRequestApi(apiPath, header, body, responselistener);
		if (result == 1)
			listener.onResponse(ERROR_RESPONSE_JSON, null); 
		else if (result == 2)
			listener.onResponse(ERROR_RESPONSE_NETWORK, null);
		else if (result == 3)
			listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
		
		return;
	}
	
    /**
     * Builds PhotoInfo objects from a JSON array and sorts them by creation time, newest first
     * when sortType is 2. A null array returns null, while an empty one returns an empty list.
     * JSON and parse errors propagate to the caller.
     */
    private ArrayList<PhotoInfo> makeLocalWorkOutPhotoInfo(int sortType, JSONArray photoJSONArray) throws JSONException, ParseException 
	{
        ArrayList<PhotoInfo> photoInfoList = null;
        if (!Util.isNull(photoJSONArray)) 
        {
            photoInfoList = new ArrayList<PhotoInfo>();
            for (int i = 0; i < photoJSONArray.length(); i++) 
            {
                PhotoInfo photoInfo = null;
                JSONObject jsonObject = photoJSONArray.getJSONObject(i);
                String sExercisePhotoURL = jsonObject.getString("exercisePhotoURL");
                String sImageFileName = jsonObject.getString("imageFileName");
                // Latitude and longitude may be missing or null. Every other key is required.
                String sLatitude = jsonObject.isNull("latitude") ? null : jsonObject.getString("latitude");
                String sLongitude = jsonObject.isNull("longitude") ? null : jsonObject.getString("longitude");
                String sPkId = jsonObject.getString("deviceLogPKId");
                String sDevicePhotoPKId = jsonObject.getString("devicePhotoPKId");
                String sFilePath = jsonObject.getString("deviceFilePath");
                String sAppId = jsonObject.getString("appId");
                String sCreateTime = jsonObject.getString("deviceCreateTime");
                String sModifyTime = jsonObject.getString("deviceModifyTime");
                String sTimeZone = jsonObject.getString("deviceTimeZone");
                
                photoInfo = new PhotoInfo();
                photoInfo.setExercisePhotoURL(sExercisePhotoURL);
                photoInfo.setImageFileName(sImageFileName);
                if (sLatitude != null) 
                    photoInfo.setLatitude(Float.valueOf(sLatitude));
                if (sLongitude != null) 
                    photoInfo.setLongitude(Float.valueOf(sLongitude));
                // Both ids must parse as long. A non-numeric value throws NumberFormatException,
                // which also propagates.
                photoInfo.setPrimaryKeyId(Long.valueOf(sPkId));
                photoInfo.setDevicePhotoPKId(Long.valueOf(sDevicePhotoPKId));
                photoInfo.setFilePath(sFilePath);
                photoInfo.setAppId(sAppId);
                photoInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
                photoInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
                photoInfo.setTimeZone(sTimeZone);
                
                photoInfoList.add(photoInfo);
                photoInfo = null;
            }
            
			// Same creation-time ordering as the workout list.
			Comparator<PhotoInfo> comparatorPhoto = new Comparator<PhotoInfo>()
			{
				private final Collator collator = Collator.getInstance();
				
				@Override
				public int compare(PhotoInfo lhs, PhotoInfo rhs)
				{
					return collator.compare(Util.convertGregorianCalendarToString(lhs.getCreateTime(), "yyyyMMddHHmmssSSS"),
											Util.convertGregorianCalendarToString(rhs.getCreateTime(), "yyyyMMddHHmmssSSS"));
				}
			};
			
			Collections.sort(photoInfoList, comparatorPhoto);			
			if (sortType == 2)
				Collections.reverse(photoInfoList);
        }
        return photoInfoList;
    }

    /**
     * Uses the same null, empty and ordering rules as makeLocalWorkOutPhotoInfo. All five keys are
     * required.
     */
    private ArrayList<DeviceInfo> makeLocalWorkOutDeviceInfo(int sortType, JSONArray deviceJSONArray) throws JSONException, ParseException 
    {
        ArrayList<DeviceInfo> deviceInfoList = null;
        if (!Util.isNull(deviceJSONArray)) 
        {
            deviceInfoList = new ArrayList<DeviceInfo>();
            for (int i = 0; i < deviceJSONArray.length(); i++) 
            {
                DeviceInfo deviceInfo = null;
                JSONObject jsonObject = deviceJSONArray.getJSONObject(i);
                String sAccessaryId = jsonObject.getString("accessaryId");
                String sPkId = jsonObject.getString("deviceAccessaryPKId");            
                String sCreateTime = jsonObject.getString("deviceCreateTime");
                String sModifyTime = jsonObject.getString("deviceModifyTime");
                String sTimeZone = jsonObject.getString("deviceTimeZone");
                
                deviceInfo = new DeviceInfo();
                deviceInfo.setDeviceId(sAccessaryId);
                // deviceAccessaryPKId must parse as a long.
                deviceInfo.setPrimaryKeyId(Long.valueOf(sPkId));
                deviceInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
                deviceInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
                deviceInfo.setTimeZone(sTimeZone);
                
                deviceInfoList.add(deviceInfo);
                deviceInfo = null;
            }

			Comparator<DeviceInfo> comparatorDevice = new Comparator<DeviceInfo>()
			{
				private final Collator collator = Collator.getInstance();
				
				@Override
				public int compare(DeviceInfo lhs, DeviceInfo rhs)
				{
					return collator.compare(Util.convertGregorianCalendarToString(lhs.getCreateTime(), "yyyyMMddHHmmssSSS"),
											Util.convertGregorianCalendarToString(rhs.getCreateTime(), "yyyyMMddHHmmssSSS"));
				}
			};			
			
			// Ascending by creation time, reversed when sortType is 2.
			Collections.sort(deviceInfoList, comparatorDevice);
			if (sortType == 2)
				Collections.reverse(deviceInfoList);
        }	            
        return deviceInfoList;
    }

    /**
     * Request WalkInfo interface.
     */
    public interface WalkInfoRequestListener {
        /**
         * @param resultCode WalkInfo request result
         * @param walkInfoList the daily walk summaries received
         */
        void onResponse(int resultCode, ArrayList<DailyWalkSummaryInfo> walkInfoList);
    }

    /**
     * Checks run in order. With a null listener the call does nothing and sends no request; a
     * missing context then gives 601, and an invalid sort type gives 607, both before any network
     * work. sortType is captured by the anonymous callback, so it must stay effectively final.
     */
    public void requestWalkInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, final WalkInfoRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
                return;
            } else if (isSortTypeInValid(sortType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                return;
            } else {
                IOnResponseListener responselistener = new IOnResponseListener() {
                    public void onExceptionReceived(long transId, int appId, NetException exception, Object reqInfo, Object resInfo) {
                        ShealthServiceManager.this.exceptionReceived(exception, reqInfo, resInfo);
                        listener.onResponse(Util.isNull(exception) ? ERROR_RESPONSE_UNKNOWN : exception.getHttpResCode(), null);
                    }

                    public void onResponseReceived(long transId, int appId, Object response, Object info) {
                        // A null reply or the literal empty JSON object counts as success with a
                        // null list, not as a parse error.
                        if (response == null || "{}".equals(response)) {
                            listener.onResponse(SUCCESS_RESPONSE, null);
                        } else try {
                            // A reply that is not a String throws ClassCastException here, which
                            // only the final catch handles, yielding 600.
                            String str = (String) response;
                            Log.info("ShealthServiceManager", str);
                            // getJSONArray throws JSONException when the key is missing or not an
                            // array, which is reported as 603 below.
                            JSONArray jaWalkDetail = new JSONObject(str).getJSONArray("walkingDailyList");
                            int arrayLength = jaWalkDetail.length();
                            ArrayList<DailyWalkSummaryInfo> responseInfoList = null;
                            // With an empty array the list stays null, so the caller cannot tell
                            // an empty range from a null reply.
                            if (arrayLength > 0) {
                                responseInfoList = new ArrayList();
                                for (int i = 0; i < arrayLength; i++) {
                                    // Each element is fully parsed, including its nested walk,
                                    // photo and device lists, before it is added. One bad element
                                    // aborts the whole reply through the catches below.
                                    DailyWalkSummaryInfo responseInfo = ShealthServiceManager.this.makeWalkDailyInfo(sortType, jaWalkDetail.getJSONObject(i));
                                    responseInfoList.add(responseInfo);
                                }
                                // ascending by create time; sort type 2 lists the newest first
                                Collections.sort(responseInfoList, new Comparator<DailyWalkSummaryInfo>() {
                                    private final Collator c = Collator.getInstance();

                                    public int compare(DailyWalkSummaryInfo entry1, DailyWalkSummaryInfo entry2) {
                                        // Keys are fixed-width digit strings, so comparing them
                                        // character by character orders entries in time. For
                                        // example, entries from the same day at 09:30 and 10:15
                                        // first differ at the hour digits, "09" against "10", so
                                        // the 09:30 entry sorts first.
                                        return this.c.compare(Util.convertGregorianCalendarToString(entry1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(entry2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                    }
                                });
                                if (sortType == 2) {
                                    Collections.reverse(responseInfoList);
                                }
                            }
                            listener.onResponse(SUCCESS_RESPONSE, responseInfoList);
                        } catch (JSONException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_JSON, null);
                        } catch (ParseException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_PARSE, null);
                        } catch (NumberFormatException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                        } catch (Exception e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                        }
                    }

                    public void onRequestCancelled(long transId, int appId, Object reqInfo, Object resInfo) {
                        listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                    }
                };
                // The range bounds go out with the one-argument converter, unlike the timestamps
                // in updateWalkInfo, which use the explicit millisecond pattern.
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> body = new ArrayList();
                body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
                body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));
                // The returned status is checked at once: 1 maps to 603, 2 to 602 and 3 to 607.
                // For any other status nothing is reported here, and the outcome arrives only
                // through responselistener.
                int reqStatus = queryRequestApi("/platform/workout/getWalkingInfo", header, body, responselistener);
                if (reqStatus == 1) {
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                } else if (reqStatus == 2) {
                    listener.onResponse(ERROR_RESPONSE_NETWORK, null);
                } else if (reqStatus == 3) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                }
            }
        }
    }

    /**
     * Builds one daily summary. Required keys are read with getString, which throws JSONException
     * when a key is absent. Numeric text goes through Integer, Float or Long valueOf, which throw
     * NumberFormatException on bad input, and dates go through Util, which may throw
     * ParseException. The caller maps each exception to its own code.
     */
    private DailyWalkSummaryInfo makeWalkDailyInfo(int sortType, JSONObject jobj) throws JSONException, ParseException {
        String itemCount = jobj.getString("itemCount");
        String inputType = jobj.getString("inputType");
        String exerciseId = jobj.getString("exerciseId");
        String exerciseName = jobj.getString("exerciseName");
        String exerciseTypeCode = jobj.getString("exerciseTypeCode");
        String dailyStartTime = jobj.getString("dailyStartTime");
        String dailyEndTime = jobj.getString("dailyEndTime");
        String dailyTotalStep = jobj.getString("dailyTotalStep");
        String dailyRunStep = jobj.getString("dailyRunStep");
        String dailyWalkStep = jobj.getString("dailyWalkStep");
        String dailyUpDownStep = jobj.getString("dailyUpDownStep");
        String dailyDuration = jobj.getString("dailyDuration");
        String dailyDistance = jobj.getString("dailyDistance");
        String distanceUnit = jobj.getString("distanceUnit");
        String dailyCalorie = jobj.getString("dailyCalorie");
        // isNull is true both for an absent key and for a JSON null. So comment, photoList and
        // accessaryList are optional and become null instead of throwing.
        String comment = jobj.isNull("comment") ? null : jobj.getString("comment");
        String appId = jobj.getString("appId");
        String createTime = jobj.getString("deviceCreateTime");
        String modifyTime = jobj.getString("deviceModifyTime");
        String timeZone = jobj.getString("deviceTimeZone");
        // Unlike the photo and device lists, walkingList is required: if the key is missing, the
        // whole day fails.
        JSONArray jaWalkList = jobj.getJSONArray("walkingList");
        JSONArray jaPhotoList = jobj.isNull("photoList") ? null : jobj.getJSONArray("photoList");
        JSONArray jaDeviceList = jobj.isNull("accessaryList") ? null : jobj.getJSONArray("accessaryList");
        DailyWalkSummaryInfo responseInfo = new DailyWalkSummaryInfo();
        // Integer.valueOf accepts only plain decimal integers, so text such as "12.0" throws
        // NumberFormatException and the caller reports 606.
        responseInfo.setItemCount(Integer.valueOf(itemCount));
        responseInfo.setInputSourceType(inputType);
        responseInfo.setExerciseId(Integer.valueOf(exerciseId));
        responseInfo.setExerciseName(exerciseName);
        responseInfo.setExerciseType(exerciseTypeCode);
        responseInfo.setStartTime(Util.convertStringDateToGregorianCalendar(dailyStartTime));
        responseInfo.setEndTime(Util.convertStringDateToGregorianCalendar(dailyEndTime));
        responseInfo.setTotalStep(Integer.valueOf(dailyTotalStep));
        responseInfo.setRunStep(Integer.valueOf(dailyRunStep));
        responseInfo.setWalkStep(Integer.valueOf(dailyWalkStep));
        responseInfo.setUpDownStep(Integer.valueOf(dailyUpDownStep));
        responseInfo.setDuration(Integer.valueOf(dailyDuration));
        responseInfo.setDistance(Float.valueOf(dailyDistance));
        responseInfo.setDistanceUnit(distanceUnit);
        responseInfo.setCalorie(Float.valueOf(dailyCalorie));
        responseInfo.setComment(comment);
        responseInfo.setAppId(appId);
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
        responseInfo.setTimeZone(timeZone);
        ArrayList<WalkInfo> walkingInfoList = new ArrayList<>();
        for (int i = 0; i < jaWalkList.length(); i++) {
            JSONObject walkItem = jaWalkList.getJSONObject(i);
            String sStartTime = walkItem.getString("startTime");
            String sEndTime = walkItem.getString("endTime");
            String sDistance = walkItem.getString("distance");
            String sDistanceUnit = walkItem.getString("distanceUnit");
            String sCalorie = walkItem.getString("calorie");
            String sTotalStep = walkItem.getString("totalStep");
            String sRunStep = walkItem.getString("runStep");
            String sWalkStep = walkItem.getString("walkStep");
            String sUpDownStep = walkItem.getString("upDownStep");
            String sWalkSpeed = walkItem.getString("walkSpeed");
            String sWalkSpeedUnit = walkItem.getString("walkSpeedUnit");
            // samplePosition and accessaryId are optional for each item. When they are null, their
            // setters are not called.
            String sSamplePosition = walkItem.isNull("samplePosition") ? null : walkItem.getString("samplePosition");
            String sDeviceId = walkItem.isNull("accessaryId") ? null : walkItem.getString("accessaryId");
            String sPkId = walkItem.getString("devicePKId");
            String sCreateTime = walkItem.getString("deviceCreateTime");
            String sModifyTime = walkItem.getString("deviceModifyTime");
            String sTimeZone = walkItem.getString("deviceTimeZone");
            WalkInfo walkingInfo = new WalkInfo();
            walkingInfo.setStartTime(Util.convertStringDateToGregorianCalendar(sStartTime));
            walkingInfo.setEndTime(Util.convertStringDateToGregorianCalendar(sEndTime));
            walkingInfo.setDistance(Float.valueOf(sDistance));
            walkingInfo.setDistanceUnit(sDistanceUnit);
            walkingInfo.setCalorie(Float.valueOf(sCalorie));
            walkingInfo.setTotalStep(Integer.valueOf(sTotalStep));
            walkingInfo.setRunStep(Integer.valueOf(sRunStep));
            walkingInfo.setWalkStep(Integer.valueOf(sWalkStep));
            walkingInfo.setUpDownStep(Integer.valueOf(sUpDownStep));
            walkingInfo.setSpeed(Float.valueOf(sWalkSpeed));
            walkingInfo.setSpeedUnit(sWalkSpeedUnit);
            if (sSamplePosition != null) {
                walkingInfo.setSamplePosition(Integer.valueOf(sSamplePosition));
            }
            if (sDeviceId != null) {
                walkingInfo.setDeviceId(sDeviceId);
            }
            walkingInfo.setPrimaryKeyId(Long.valueOf(sPkId));
            walkingInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
            walkingInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
            walkingInfo.setTimeZone(sTimeZone);
            walkingInfoList.add(walkingInfo);
        }
        // Walk items get the same create-time ordering as the daily list, and sort type 2 reverses
        // it too, so nested entries run in the same direction as the days.
        Collections.sort(walkingInfoList, new Comparator<WalkInfo>() {
            private final Collator c = Collator.getInstance();

            public int compare(WalkInfo entry1, WalkInfo entry2) {
                return this.c.compare(Util.convertGregorianCalendarToString(entry1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(entry2.getCreateTime(), "yyyyMMddHHmmssSSS"));
            }
        });
        if (sortType == 2) {
            Collections.reverse(walkingInfoList);
        }
        responseInfo.setWalkInfoList(walkingInfoList);
        // The photo and device arrays may be null here when their keys were absent. They are
        // passed on together with the sort type.
        ArrayList<PhotoInfo> photoInfoList = makeLocalWorkOutPhotoInfo(sortType, jaPhotoList);
        responseInfo.setPhotoInfoList(photoInfoList);
        responseInfo.setDeviceInfoList(makeLocalWorkOutDeviceInfo(sortType, jaDeviceList));
        return responseInfo;
    }

    // returns false when the list holds a null entry
    private boolean makeServerWorkOutDeviceInfo(ArrayList<JsonData> body, List<DeviceInfo> deviceInfoList) {
        if (deviceInfoList == null || deviceInfoList.size() <= 0) {
            return true;
        }
        ArrayList<ArrayList<JsonData>> deviceBodyList = new ArrayList();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo == null) {
                return false;
            }
            ArrayList<JsonData> deviceBody = new ArrayList();
            deviceBody.add(new JsonData(0, 0, "accessaryId", deviceInfo.getDeviceId(), null));
            deviceBody.add(new JsonData(0, 0, "deviceAccessaryPKId", deviceInfo.primaryKeyId, null));
            // Timestamps use the millisecond pattern, the same format the reply comparators sort
            // on.
            deviceBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(deviceInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            deviceBody.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(deviceInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
            deviceBody.add(new JsonData(0, 0, "deviceTimeZone", deviceInfo.getTimeZone(), null));
            deviceBodyList.add(deviceBody);
        }
        // The list form of JsonData takes the nested lists as its last argument with a null scalar
        // value, the same shape updateWalkInfo uses for walkingList.
        body.add(new JsonData(1, 0, "accessaryList", null, deviceBodyList));
        return true;
    }

    public void updateWalkInfo(DailyWalkSummaryInfo summaryInfo, UpdateListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            } else if (summaryInfo == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            } else {
                String requestType = summaryInfo.getRequestType();
                if (isRequestTypeInValid(requestType)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
                String inputType = summaryInfo.getInputSourceType();
                if (isInputTypeInvalid(inputType)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
                // Summary fields are appended in a fixed order before the walk list is validated.
                // When a later check fails, the built body is discarded.
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> body = new ArrayList();
                body.add(new JsonData(0, 0, "requestType", requestType, null));
                body.add(new JsonData(0, 0, "inputType", inputType, null));
                body.add(new JsonData(0, 0, "exerciseId", summaryInfo.exerciseId, null));
                body.add(new JsonData(0, 0, "exerciseName", summaryInfo.exerciseName, null));
                body.add(new JsonData(0, 0, "dailyStartTime", Util.convertGregorianCalendarToString(summaryInfo.getStartTime(), "yyyyMMddHHmmssSSS"), null));
                body.add(new JsonData(0, 0, "dailyEndTime", Util.convertGregorianCalendarToString(summaryInfo.getEndTime(), "yyyyMMddHHmmssSSS"), null));
                body.add(new JsonData(0, 0, "dailyTotalStep", summaryInfo.totalStep, null));
                body.add(new JsonData(0, 0, "dailyRunStep", summaryInfo.runStep, null));
                body.add(new JsonData(0, 0, "dailyWalkStep", summaryInfo.walkStep, null));
                body.add(new JsonData(0, 0, "dailyUpDownStep", summaryInfo.upDownStep, null));
                body.add(new JsonData(0, 0, "dailyDuration", summaryInfo.duration, null));
                body.add(new JsonData(0, 0, "dailyDistance", summaryInfo.distance, null));
                body.add(new JsonData(0, 0, "distanceUnit", summaryInfo.getDistanceUnit(), null));
                body.add(new JsonData(0, 0, "dailyCalorie", summaryInfo.calorie, null));
                // comment is left out when null rather than sent as null.
                if (summaryInfo.getComment() != null) {
                    body.add(new JsonData(0, 0, "comment", summaryInfo.getComment(), null));
                }
                body.add(new JsonData(0, 0, "devicePKId", summaryInfo.primaryKeyId, null));
                body.add(new JsonData(0, 0, "appId", summaryInfo.getAppId(), null));
                body.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(summaryInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                body.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(summaryInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                body.add(new JsonData(0, 0, "deviceTimeZone", summaryInfo.getTimeZone(), null));
                List<WalkInfo> walkInfoList = summaryInfo.getWalkInfoList();
                // At least one walk item is required; a summary with no walk entries is rejected
                // with 607.
                if (walkInfoList == null || walkInfoList.size() == 0) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
                ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList();
                for (WalkInfo walkInfo : walkInfoList) {
                    if (walkInfo == null) {
                        listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                        return;
                    }
                    String sRequestType = walkInfo.getRequestType();
                    if (!"I".equals(sRequestType) && !"U".equals(sRequestType)) {
                        listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                        return;
                    }
                    ArrayList<JsonData> subBody = new ArrayList();
                    subBody.add(new JsonData(0, 0, "requestType", sRequestType, null));
                    subBody.add(new JsonData(0, 0, "startTime", Util.convertGregorianCalendarToString(walkInfo.getStartTime(), "yyyyMMddHHmmssSSS"), null));
                    subBody.add(new JsonData(0, 0, "endTime", Util.convertGregorianCalendarToString(walkInfo.getEndTime(), "yyyyMMddHHmmssSSS"), null));
                    subBody.add(new JsonData(0, 0, "distance", walkInfo.distance, null));
                    subBody.add(new JsonData(0, 0, "distanceUnit", walkInfo.getDistanceUnit(), null));
                    subBody.add(new JsonData(0, 0, "calorie", walkInfo.calorie, null));
                    subBody.add(new JsonData(0, 0, "totalStep", walkInfo.totalStep, null));
                    subBody.add(new JsonData(0, 0, "runStep", walkInfo.runStep, null));
                    subBody.add(new JsonData(0, 0, "walkStep", walkInfo.walkStep, null));
                    subBody.add(new JsonData(0, 0, "upDownStep", walkInfo.upDownStep, null));
                    subBody.add(new JsonData(0, 0, "walkSpeed", walkInfo.speed, null));
                    subBody.add(new JsonData(0, 0, "walkSpeedUnit", walkInfo.getSpeedUnit(), null));
                    // samplePosition and accessaryId are sent only when set, matching how the
                    // reply parser treats them as optional.
                    if (walkInfo.samplePosition != null) {
                        subBody.add(new JsonData(0, 0, "samplePosition", walkInfo.samplePosition, null));
                    }
                    if (walkInfo.getDeviceId() != null) {
                        subBody.add(new JsonData(0, 0, "accessaryId", walkInfo.getDeviceId(), null));
                    }
                    subBody.add(new JsonData(0, 0, "devicePKId", walkInfo.primaryKeyId, null));
                    subBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(walkInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                    subBody.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(walkInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                    subBody.add(new JsonData(0, 0, "deviceTimeZone", walkInfo.getTimeZone(), null));
                    subBodyList.add(subBody);
                }
                body.add(new JsonData(1, 0, "walkingList", null, subBodyList));
                // Because && short-circuits, the device list is serialized only for request type
                // I. For other summary types, accessaryList is never added and null device entries
                // are not checked.
                if ("I".equals(requestType) && !makeServerWorkOutDeviceInfo(body, summaryInfo.getDeviceInfoList())) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                } else {
                    // The result arrives later through UpdateResponseListener. The raw listener is
                    // passed as well, and no return status is checked here.
                    queryUpdateApi("/platform/workout/setWalkingInfo", header, body, new UpdateResponseListener(listener), listener);
                }
            }
        }
    }

	/**
	 * This listener interface is a basic callback method used to receive exercise activity information results from services.
	 */
	public interface ExerciseActivityInfoRequestListener
	{

		/**
		 * Delivers a list of ExerciseActivitySummaryInfo, the per-exercise type, rather than a
		 * list of ExerciseActivityInfo points; each summary carries its points in its own exercise
		 * activity info list.
		 */
		public void onResponse(int responseCode, ArrayList<ExerciseActivitySummaryInfo> exerciseActivitySummaryInfoList);
	}
	/** Interface that handles exercise information request.
	 */
	public static interface FitnessInfoRequestListener
	{
		/** Called when a response to exercise information request is provided.
		 * 
		 * @param result The result code.
		 * @param responseList The exercise information list.
		 */
		public void onResponse(int result, ArrayList<FitnessExerciseSummaryInfo> responseList);
	}

    /**
     * Validation runs in this order: a null listener returns silently, since there is nobody to
     * notify; a null context gives 601; a bad sort type gives 607. The parsed list reaches the
     * listener through the callback built below. Results 1, 2 and 3 from queryRequestApi are
     * reported directly after the call.
     */
    public void requestFitnessInfo(final int sortType, GregorianCalendar startDate,
                                   GregorianCalendar endDate, final FitnessInfoRequestListener listener) {
        if(listener == null)
            return;
        if(mContext == null)
        {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }

        if (isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        // Each path through this callback invokes the listener once, and only the success path can
        // carry a non-null list.
        IOnResponseListener responselistener = new IOnResponseListener() {

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object ReRequest) {
                exceptionReceived(ex, tag, ReRequest);

                // A missing exception object yields 600; otherwise the HTTP status code from the
                // exception, for example 500, is passed through unchanged.
                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN
                        : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object ReRequest) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
                // A null reply or the literal text "{}" counts as a successful reply with no data
                // and is reported as code 1 with a null list.
                if (null != response && !"{}".equals(response)) {
                    try {
                        String receivedData = (String) response;
                        Log.info("ShealthServiceManager", receivedData);
                        JSONObject jsonObj = new JSONObject(receivedData);
                        // getJSONArray throws JSONException when fitnessPeriodList is missing or
                        // not an array, and the catch below reports that as 603.
                        JSONArray jsonArr = jsonObj.getJSONArray("fitnessPeriodList");
                        ArrayList<FitnessExerciseSummaryInfo> responseInfoList = null;
                        FitnessExerciseSummaryInfo responseInfo;
                        int jsonArrCount = jsonArr.length();
                        // An empty array leaves responseInfoList null, so the listener receives
                        // the same (1, null) as for an empty reply.
                        if (jsonArrCount > 0) {
                            responseInfoList = new ArrayList<FitnessExerciseSummaryInfo>();

                            for (int index = 0; index < jsonArrCount; index++) {
                                JSONObject singleJsonObj = jsonArr.getJSONObject(index);

                                // A malformed entry aborts the whole reply: its exception leaves
                                // this loop and no partial list is delivered.
                                responseInfo = makeFitnessPeriodInfo(sortType, singleJsonObj);

                                responseInfoList.add(responseInfo);
                            }

                            // Orders records by device creation time, formatting each time as a
                            // fixed-width yyyyMMddHHmmssSSS digit string so that string order
                            // follows time order. For example, 20140301093000000 sorts before
                            // 20140301101500000.
                            Comparator<FitnessExerciseSummaryInfo> compare = new Comparator<FitnessExerciseSummaryInfo>() {
                                private final Collator collator = Collator.getInstance();

                                @Override
                                public int compare(FitnessExerciseSummaryInfo object1,
                                                   FitnessExerciseSummaryInfo object2) {
                                    return collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(),
                                            "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2.getCreateTime(),
                                            "yyyyMMddHHmmssSSS"));

                                }
                            };

                            Collections.sort(responseInfoList, compare);


                            // Sort type 2 turns the ascending order into newest first; any other
                            // type that passed isSortTypeInValid keeps oldest first.
                            if (sortType == 2) {
                                Collections.reverse(responseInfoList);
                            }
                        }

                        listener.onResponse(SUCCESS_RESPONSE, responseInfoList);

                    } catch (JSONException e) {
                        // Malformed JSON, or a missing required key in the reply or in any entry,
                        // lands here as 603.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_JSON, null);
                    } catch (ParseException e) {
                        // A ParseException thrown while makeFitnessPeriodInfo builds an entry is
                        // reported as 604.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_PARSE, null);
                    } catch(NumberFormatException e) {
                        // Numeric fields such as itemCount, duration or calorie that
                        // Integer.valueOf or Float.valueOf cannot read end here as 606.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                    } catch (Exception e) {
                        // Any other failure is reported as 600, including a ClassCastException
                        // when the response object is not a String.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                    }
                } else {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                }
            }
        };

        // Only the date range goes in the body; sortType is not sent and is applied locally once
        // the reply arrives.
        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();

        body.add(new JsonData(0, 0, "startDate",
                Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate",
                Util.convertGregorianCalendarToString(endDate), null));

        // Results 1, 2 and 3 are turned into 603, 602 and 607 respectively and reported at once;
        // any other value reports nothing here.
        int result = queryRequestApi("/platform/workout/getFitnessInfo", header, body, responselistener);
        if(result == 1)
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        else if(result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if(result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Converts one fitnessPeriodList entry into a FitnessExerciseSummaryInfo, including its nested
     * set, photo and device lists. Keys read with getString are required and throw JSONException
     * when absent. Only comment, photoList, accessaryList and the per-set resistance, position,
     * laterality, grip and movement keys are optional.
     */
    private FitnessExerciseSummaryInfo makeFitnessPeriodInfo(int mSortType, JSONObject jsonObj) throws JSONException, ParseException {
        String sItemCount = jsonObj.getString("itemCount");
        String sInputType = jsonObj.getString("inputType");
        String sExerciseId = jsonObj.getString("exerciseId");
        String sExerciseName = jsonObj.getString("exerciseName");
        String sExerciseType = jsonObj.getString("exerciseTypeCode");
        String sStartTime = jsonObj.getString("startTime");
        String sEndTime = jsonObj.getString("endTime");
        String sDuration = jsonObj.getString("duration");
        String sTotalRepetitionCount = jsonObj.getString("totalRepetitionCount");
        String sCalorie = jsonObj.getString("calorie");
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the comment unset.
        String sComment = jsonObj.isNull("comment") ? null : jsonObj.getString("comment");
        String sAppId = jsonObj.getString("appId");
        String sCreateTime = jsonObj.getString("deviceCreateTime");
        String sModifyTime = jsonObj.getString("deviceModifyTime");
        String sTimeZone = jsonObj.getString("deviceTimeZone");

        // Unlike photos and devices, fitnessList is required; a missing key fails the whole reply.
        JSONArray fitnessJSONArray = jsonObj.getJSONArray("fitnessList");
        // This array and the device array below may be null here, and they are passed on as such
        // to the helpers at the end.
        JSONArray photoJSONArray = jsonObj.isNull("photoList") ? null : jsonObj
                .getJSONArray("photoList");
        JSONArray deviceJSONArray = jsonObj.isNull("accessaryList") ? null : jsonObj
                .getJSONArray("accessaryList");

        FitnessExerciseSummaryInfo responseInfo = new FitnessExerciseSummaryInfo();

        // Summary info start
        /* common start */
        responseInfo.setItemCount(Integer.valueOf(sItemCount));
        responseInfo.setInputSourceType(sInputType);

        // Integer.valueOf throws NumberFormatException on text such as "12.5" or an empty string,
        // and that propagates to the caller's 606 branch.
        responseInfo.setExerciseId(Integer.valueOf(sExerciseId));
        responseInfo.setExerciseName(sExerciseName);
        responseInfo.setExerciseType(sExerciseType);
        // Date strings go through the shared converter; a ParseException is not handled in this
        // method.
        responseInfo.setStartTime(Util.convertStringDateToGregorianCalendar(sStartTime));
        responseInfo.setEndTime(Util.convertStringDateToGregorianCalendar(sEndTime));
        responseInfo.setDuration(Integer.valueOf(sDuration));
        responseInfo.setTotalRepetitionCount(Integer.valueOf(sTotalRepetitionCount));
        // Calorie is read with Float.valueOf, so a fractional value like "152.7" is accepted here,
        // although the integer fields would reject it.
        responseInfo.setCalorie(Float.valueOf(sCalorie));
        if (null != sComment) {
            responseInfo.setComment(sComment);
        }

        // The caller's comparator orders records by this creation time.
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
        responseInfo.setTimeZone(sTimeZone);
        responseInfo.setAppId(sAppId);

        // Each element of fitnessList becomes one StrengthFitness, following the same required and
        // optional key rules as the parent record.
        ArrayList<StrengthFitness> fitnessList = new ArrayList<StrengthFitness>();

        for (int fitnessIndex = 0; fitnessIndex < fitnessJSONArray.length(); fitnessIndex++) {
            JSONObject jsonObject = fitnessJSONArray.getJSONObject(fitnessIndex);

            String sRepetitionCount = jsonObject.getString("repetitionCount");
            String sResistance = jsonObject.isNull("resistance") ? null : jsonObject
                    .getString("resistance");
            String sPosition = jsonObject.isNull("position") ? null : jsonObject
                    .getString("position");
            String sLaterality = jsonObject.isNull("laterality") ? null : jsonObject
                    .getString("laterality");
            String sGrip = jsonObject.isNull("grip") ? null : jsonObject.getString("grip");
            String sMovement = jsonObject.isNull("movement") ? null : jsonObject
                    .getString("movement");
            String sCreateTimeLocal = jsonObject.getString("deviceCreateTime");
            String sModifyTimeLocal = jsonObject.getString("deviceModifyTime");
            String sTimeZoneLocal = jsonObject.getString("deviceTimeZone");

            StrengthFitness fitnessInfo = new StrengthFitness();
            fitnessInfo.setRepetitionCount(Integer.valueOf(sRepetitionCount));
            // Resistance is optional, but when present it must still parse as an integer.
            if (null != sResistance) {
                fitnessInfo.setResistance(Integer.valueOf(sResistance));
            }
            if (null != sPosition) {
                fitnessInfo.setPosition(sPosition);
            }
            if (null != sLaterality) {
                fitnessInfo.setLaterality(sLaterality);
            }
            if (null != sGrip) {
                fitnessInfo.setGrip(sGrip);
            }
            if (null != sMovement) {
                fitnessInfo.setMovement(sMovement);
            }
            // Each set keeps its own timestamps and time zone, separate from those of the parent
            // record.
            fitnessInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTimeLocal));
            fitnessInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTimeLocal));
            fitnessInfo.setTimeZone(sTimeZoneLocal);

            fitnessList.add(fitnessInfo);
        }

        /* common end */

        // fitness info sorting start

        Comparator<StrengthFitness> compare = new Comparator<StrengthFitness>() {
            private final Collator collator = Collator.getInstance();

            @Override
            public int compare(StrengthFitness object1, StrengthFitness object2) {
                return collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(),
                        "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2
                        .getCreateTime(), "yyyyMMddHHmmssSSS"));

            }
        };

        // Sets are ordered with the same creation-time comparison as the parent records and
        // reversed below for sort type 2, so the nested list and the top-level list share one
        // direction.
        Collections.sort(fitnessList, compare);

        if (mSortType == 2) {
            Collections.reverse(fitnessList);
        }

        // fitness info sorting end

        responseInfo.setFitnessList(fitnessList);

        // photoInfo start
        ArrayList<PhotoInfo> photoInfoList = makeLocalWorkOutPhotoInfo(mSortType, photoJSONArray);

        responseInfo.setPhotoInfoList(photoInfoList);
        // photoInfo end

        // deviceInfo start
        ArrayList<DeviceInfo> deviceInfoList = makeLocalWorkOutDeviceInfo(mSortType, deviceJSONArray);

        responseInfo.setDeviceInfoList(deviceInfoList);
        // deviceInfo end

        return responseInfo;
    }

    /**
     * Every check runs before anything is sent. Each failing check reports 607, or 601 for a null
     * context, and returns. The server is contacted only when the record, its request type, its
     * input type and every set pass, and, for request type I, the device list as well.
     */
    public void updateFitnessInfo(FitnessExerciseSummaryInfo summaryInfo, final UpdateListener listener) {
        if(listener == null)
            return;
        if(mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            return;
        }

        if(summaryInfo == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        // The record's request type is validated first; the same check is applied to each set's
        // request type below.
        String sRequestType = summaryInfo.getRequestType();
        if(isRequestTypeInValid(sRequestType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String sInputType = summaryInfo.getInputSourceType();

        if(isInputTypeInvalid(sInputType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();

        // getting item start
        body.add(new JsonData(0, 0, "requestType", sRequestType,
                null));
        body.add(new JsonData(0, 0, "inputType", sInputType,
                null));
        // exerciseId, duration, totalRepetitionCount, calorie and devicePKId are read straight
        // from fields rather than through getters and are handed to JsonData as they are.
        body.add(new JsonData(0, 0, "exerciseId",
                summaryInfo.exerciseId, null));
        body.add(new JsonData(0, 0, "exerciseName",
                summaryInfo.getExerciseName(), null));
        // Times use the same yyyyMMddHHmmssSSS pattern the read callbacks compare on; for example,
        // 1 March 2014 09:30 becomes 20140301093000000.
        body.add(new JsonData(0, 0, "startTime",
                Util.convertGregorianCalendarToString(summaryInfo.getStartTime(),
                        "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "endTime",
                Util.convertGregorianCalendarToString(summaryInfo.getEndTime(),
                        "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "duration",
                summaryInfo.duration, null));
        body.add(new JsonData(0, 0, "totalRepetitionCount",
                summaryInfo.totalRepetitionCount, null));
        body.add(new JsonData(0, 0, "calorie",
                summaryInfo.calorie, null));
        // A null comment is left out of the body rather than sent as an empty value.
        if (null != summaryInfo.getComment()) {
            body.add(new JsonData(0, 0, "comment",
                    summaryInfo.getComment(), null));
        }

        body.add(new JsonData(0, 0, "devicePKId",
                summaryInfo.primaryKeyId, null));
        body.add(new JsonData(0, 0, "appId",
                summaryInfo.getAppId(), null));
        body.add(new JsonData(0, 0,
                "deviceCreateTime", Util.convertGregorianCalendarToString(summaryInfo
                .getCreateTime(), "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0,
                "deviceModifyTime", Util.convertGregorianCalendarToString(summaryInfo.getUpdateTime(),
                "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceTimeZone",
                summaryInfo.getTimeZone(), null));

        List<StrengthFitness> fitnessInfoList = summaryInfo.getFitnessList();
        // A record must carry at least one set: a null or empty fitness list is rejected with 607,
        // even though the header fields above were already built.
        if (fitnessInfoList == null || fitnessInfoList.size() == 0) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }
        ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();

        ArrayList<JsonData> subBody;

        // Validation and serialisation happen in one pass. A null set or an invalid set request
        // type at any position discards everything built so far and reports 607.
        for (StrengthFitness fitnessInfo : fitnessInfoList) {
            if (fitnessInfo == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }
            String sRequestTypeLocal = fitnessInfo.getRequestType();
            if (isRequestTypeInValid(sRequestTypeLocal)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            subBody = new ArrayList<JsonData>();

            subBody.add(new JsonData(0, 0, "requestType",
                    sRequestTypeLocal, null));
            subBody.add(new JsonData(0, 0,
                    "repetitionCount", fitnessInfo.repetitionCount, null));
            // Optional set fields are added only when non-null, so those keys are left out of the
            // sub-body instead of being sent as nulls.
            if (null != fitnessInfo.resistance) {
                subBody.add(new JsonData(0, 0, "resistance",
                        Integer.valueOf(fitnessInfo.getResistance()), null));
            }
            if (null != fitnessInfo.getPosition()) {
                subBody.add(new JsonData(0, 0, "position",
                        fitnessInfo.getPosition(), null));
            }
            if (null != fitnessInfo.getLaterality()) {
                subBody.add(new JsonData(0, 0, "laterality",
                        fitnessInfo.getLaterality(), null));
            }
            if (null != fitnessInfo.getGrip()) {
                subBody.add(new JsonData(0, 0, "grip",
                        fitnessInfo.getGrip(), null));
            }
            if (null != fitnessInfo.getMovement()) {
                subBody.add(new JsonData(0, 0, "movement",
                        fitnessInfo.getMovement(), null));
            }

            subBody.add(new JsonData(0, 0, "devicePKId",
                    fitnessInfo.primaryKeyId, null));
            subBody.add(new JsonData(0, 0,
                    "deviceCreateTime", Util.convertGregorianCalendarToString(fitnessInfo.getCreateTime(),
                    "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0,
                    "deviceModifyTime", Util.convertGregorianCalendarToString(fitnessInfo.getUpdateTime(),
                    "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceTimeZone",
                    fitnessInfo.getTimeZone(), null));

            // Each set becomes its own JsonData list, and the lists together become the single
            // fitnessList entry below.
            subBodyList.add(subBody);
        }

        // data type 1 marks an array of sub bodies
        body.add(new JsonData(1, 0, "fitnessList", null, subBodyList));

        // device info is only sent when a new record is added
        if ("I".equals(sRequestType)) {
            List<DeviceInfo> deviceInfoList = summaryInfo.getDeviceInfoList();

            // makeServerWorkOutDeviceInfo is handed the body together with the device list; a
            // false return abandons the request with 607.
            if (!makeServerWorkOutDeviceInfo(body, deviceInfoList)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }
        }

        // The wrapper maps the server outcome to one code; the raw listener is passed as well.
        queryUpdateApi("/platform/workout/setFitnessInfo", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * Follows the same validation, request, sorting and error-code steps as requestFitnessInfo,
     * but reads the activityPeriodList key from the getExerciseActivity endpoint.
     */
    public void requestExerciseActivityInfo(final int sortType, GregorianCalendar startDate,
                                            GregorianCalendar endDate,
                                            final ExerciseActivityInfoRequestListener listener) {
        if(listener == null)
            return;
        if(mContext == null)
        {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }

        if (isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        IOnResponseListener responselistener = new IOnResponseListener() {

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object ReRequest) {
                exceptionReceived(ex, tag, ReRequest);

                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN
                        : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object ReRequest) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
                // The same empty-reply rule applies: null or "{}" yields (1, null).
                if (response != null && !"{}".equals(response)) {
                    try {
                        String receivedData = (String) response;
                        Log.info("ShealthServiceManager", receivedData);
                        JSONObject jsonObj = new JSONObject(receivedData);
                        // A missing activityPeriodList key throws JSONException and ends as 603.
                        JSONArray jsonArr = jsonObj.getJSONArray("activityPeriodList");
                        ArrayList<ExerciseActivitySummaryInfo> responseInfoList = null;
                        ExerciseActivitySummaryInfo responseInfo;
                        int jsonArrCount = jsonArr.length();
                        if (jsonArrCount > 0) {
                            responseInfoList = new ArrayList<ExerciseActivitySummaryInfo>();

                            for (int index = 0; index < jsonArrCount; index++) {
                                JSONObject singleJsonObj = jsonArr.getJSONObject(index);

                                // makeActivityPeriodInfo builds each entry; any exception it
                                // throws ends the loop and is mapped to a code by the catch
                                // blocks.
                                responseInfo = makeActivityPeriodInfo(sortType, singleJsonObj);

                                responseInfoList.add(responseInfo);
                            }

                            // The same creation-time ordering as the fitness read: equal-length
                            // yyyyMMddHHmmssSSS digit strings compare in time order.
                            Comparator<ExerciseActivitySummaryInfo> compare = new Comparator<ExerciseActivitySummaryInfo>() {
                                private final Collator collator = Collator.getInstance();

                                @Override
                                public int compare(ExerciseActivitySummaryInfo object1,
                                                   ExerciseActivitySummaryInfo object2) {
                                    return collator.compare(Util.convertGregorianCalendarToString(object1
                                            .getCreateTime(), "yyyyMMddHHmmssSSS"), Util
                                            .convertGregorianCalendarToString(object2.getCreateTime(),
                                                    "yyyyMMddHHmmssSSS"));

                                }
                            };

                            Collections.sort(responseInfoList, compare);


                            // Reversing for sort type 2 gives newest first.
                            if (sortType == 2) {
                                Collections.reverse(responseInfoList);
                            }
                        }

                        // A null list here means the array was empty.
                        listener.onResponse(SUCCESS_RESPONSE, responseInfoList);

                    } catch (JSONException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_JSON, null);
                    } catch (ParseException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_PARSE, null);
                    } catch(NumberFormatException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                    } catch (Exception e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                    }
                } else {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                }
            }
        };

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();

        body.add(new JsonData(0, 0, "startDate",
                Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate",
                Util.convertGregorianCalendarToString(endDate), null));

        // Results map as for the fitness read: 1 becomes 603, 2 becomes 602, 3 becomes 607, and
        // any other value reports nothing here.
        int result = queryRequestApi("/platform/workout/getExerciseActivity", header, body, responselistener);
        if(result == 1)
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        else if(result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if(result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Only sortType 2 changes the order here; any other value keeps the activity list ascending,
     * and the value is also forwarded unchanged to the photo and device builders.
     */
    private ExerciseActivitySummaryInfo makeActivityPeriodInfo(int sortType, JSONObject jsonObj) throws JSONException , ParseException{
        // Keys read without an isNull check are required: a missing key throws JSONException, and
        // nothing is returned for the whole record.
        String itemCount = jsonObj.getString("itemCount");
        String inputType = jsonObj.getString("inputType");
        String exerciseId = jsonObj.getString("exerciseId");
        String exerciseName = jsonObj.getString("exerciseName");
        String exerciseTypeCode = jsonObj.getString("exerciseTypeCode");
        String startTime = jsonObj.getString("startTime");
        String endTime = jsonObj.getString("endTime");
        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // leaves the local null and the matching setter below is skipped.
        String totalDistance = (jsonObj.isNull("totalDistance"))?null:jsonObj.getString("totalDistance");
        String distanceUnit = (jsonObj.isNull("distanceUnit"))?null:jsonObj.getString("distanceUnit");
        String totalDuration = jsonObj.getString("totalDuration");
        String totalCadence = (jsonObj.isNull("totalCadence"))?null:jsonObj.getString("totalCadence");
        String totalCalorie = (jsonObj.isNull("totalCalorie"))?null:jsonObj.getString("totalCalorie");
        String comment = (jsonObj.isNull("comment"))?null:jsonObj.getString("comment");
        String appId = jsonObj.getString("appId");
        String createTime = jsonObj.getString("deviceCreateTime");
        String modifyTime = jsonObj.getString("deviceModifyTime");
        String timeZone = jsonObj.getString("deviceTimeZone");
        JSONArray exerciseJSONArray = jsonObj.getJSONArray("exerciseList");
        // These two arrays stay null when absent and are passed on as null to the helper builders.
        JSONArray photoJSONArray = (jsonObj.isNull("photoList"))?null:jsonObj.getJSONArray("photoList");
        JSONArray deviceJSONArray = (jsonObj.isNull("accessaryList"))?null:jsonObj.getJSONArray("accessaryList");

        ExerciseActivitySummaryInfo responseInfo = new ExerciseActivitySummaryInfo();
        // Integer.valueOf parses a decimal string, so "12" gives 12, but "12.0" throws
        // NumberFormatException, which is unchecked and not in the throws clause.
        responseInfo.setItemCount(Integer.valueOf(itemCount));
        responseInfo.setInputSourceType(inputType);
        responseInfo.setExerciseId(Integer.valueOf(exerciseId));
        responseInfo.setExerciseName(exerciseName);
        responseInfo.setExerciseType(exerciseTypeCode);
        // Util does the date text conversion, so the accepted format is whatever that helper
        // expects.
        responseInfo.setStartTime(Util.convertStringDateToGregorianCalendar(startTime));
        responseInfo.setEndTime(Util.convertStringDateToGregorianCalendar(endTime));
        // Optional values that are absent are never set, so the summary keeps its own default for
        // them rather than a zero written here.
        if(totalDistance != null)
            responseInfo.setTotalDistance(Float.valueOf(totalDistance));
        if(distanceUnit != null)
            responseInfo.setDistanceUnit(distanceUnit);
        responseInfo.setTotalDuration(Integer.valueOf(totalDuration));
        if(totalCadence != null)
            responseInfo.setTotalCadence(Float.valueOf(totalCadence));
        if(totalCalorie != null)
            responseInfo.setTotalCalorie(Float.valueOf(totalCalorie));
        if(comment != null)
            responseInfo.setComment(comment);
        responseInfo.setAppId(appId);
        // The record's device create and modify times become the summary's create and update
        // times.
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
        responseInfo.setTimeZone(timeZone);

        // The list is filled in JSON array order and then re-sorted below, so the input order only
        // survives among entries whose create times are equal.
        ArrayList<ExerciseActivityInfo> exerciseList = new ArrayList<ExerciseActivityInfo>();
        // An empty exerciseList array yields an empty list, which is still attached to the
        // summary.
        for(int i = 0 ; i < exerciseJSONArray.length() ; i++){
            JSONObject jsonObject = exerciseJSONArray.getJSONObject(i);
            String sStartTime = jsonObject.getString("startTime");
            String sEndTime = jsonObject.getString("endTime");
            String sDuration = jsonObject.getString("duration");
            // Each activity uses the same rule as the summary: an absent or null key leaves its
            // field unset.
            String sCalorie = (jsonObject.isNull("calorie"))?null:jsonObject.getString("calorie");
            String sDistance = (jsonObject.isNull("distance"))?null:jsonObject.getString("distance");
            String sCadence = (jsonObject.isNull("cadence"))?null:jsonObject.getString("cadence");
            String sCadenceTypeCode = (jsonObject.isNull("cadenceTypeCode"))?null:jsonObject.getString("cadenceTypeCode");
            String sAltitudeGain = (jsonObject.isNull("altitudeGain"))?null:jsonObject.getString("altitudeGain");
            String sAltitudeLoss = (jsonObject.isNull("altitudeLoss"))?null:jsonObject.getString("altitudeLoss");
            String sStrideLength = (jsonObject.isNull("strideLength"))?null:jsonObject.getString("strideLength");
            String sIncline = (jsonObject.isNull("incline"))?null:jsonObject.getString("incline");
            String sMaxCalorieburnRate = (jsonObject.isNull("maxCalorieburnRate"))?null:jsonObject.getString("maxCalorieburnRate");
            String sMeanCalorieburnRate = (jsonObject.isNull("meanCalorieburnRate"))?null:jsonObject.getString("meanCalorieburnRate");
            String sMaxCadenceRate = (jsonObject.isNull("maxCadenceRate"))?null:jsonObject.getString("maxCadenceRate");
            String sMeanCadenceRate = (jsonObject.isNull("meanCadenceRate"))?null:jsonObject.getString("meanCadenceRate");
            String sMaxSpeedRate = (jsonObject.isNull("maxSpeedRate"))?null:jsonObject.getString("maxSpeedRate");
            String sMeanSpeedRate = (jsonObject.isNull("meanSpeedRate"))?null:jsonObject.getString("meanSpeedRate");
            String sMaxHeartRate = (jsonObject.isNull("maxHeartRate"))?null:jsonObject.getString("maxHeartRate");
            String sMeanHeartRate = (jsonObject.isNull("meanHeartRate"))?null:jsonObject.getString("meanHeartRate");
            String sPowerWatt = (jsonObject.isNull("powerWatt"))?null:jsonObject.getString("powerWatt");
            String sResistance = (jsonObject.isNull("resistance"))?null:jsonObject.getString("resistance");
            String sSamplePosition = (jsonObject.isNull("samplePosition"))?null:jsonObject.getString("samplePosition");
            // The per-activity create time is required because the sort below is keyed on it.
            String sCreateTime = jsonObject.getString("deviceCreateTime");
            String sModifyTime = jsonObject.getString("deviceModifyTime");
            String sTimeZone = jsonObject.getString("deviceTimeZone");

            ExerciseActivityInfo exerciseActivityInfo = new ExerciseActivityInfo();
            exerciseActivityInfo.setStartTime(Util.convertStringDateToGregorianCalendar(sStartTime));
            exerciseActivityInfo.setEndTime(Util.convertStringDateToGregorianCalendar(sEndTime));
            // Duration is parsed as a whole number, so "300" gives 300.
            exerciseActivityInfo.setDuration(Integer.valueOf(sDuration));
            if(sCalorie != null)
                exerciseActivityInfo.setCalorie(Float.valueOf(sCalorie));
            if(sDistance != null)
                exerciseActivityInfo.setDistance(Float.valueOf(sDistance));
            if(sCadence != null)
                exerciseActivityInfo.setCadence(Float.valueOf(sCadence));
            if(sCadenceTypeCode != null)
                exerciseActivityInfo.setCadenceType(sCadenceTypeCode);
            // Altitude gain and loss, stride length, incline, resistance and sample position are
            // parsed as Integer, so a value like "1.5" in any of them throws
            // NumberFormatException, while the rate, calorie, distance, cadence and power fields
            // accept decimals through Float.valueOf.
            if(sAltitudeGain != null)
                exerciseActivityInfo.setAltitudeGain(Integer.valueOf(sAltitudeGain));
            if(sAltitudeLoss != null)
                exerciseActivityInfo.setAltitudeLoss(Integer.valueOf(sAltitudeLoss));
            if(sStrideLength != null)
                exerciseActivityInfo.setStrideLength(Integer.valueOf(sStrideLength));
            if(sIncline != null)
                exerciseActivityInfo.setIncline(Integer.valueOf(sIncline));
            if(sMaxCalorieburnRate != null)
                exerciseActivityInfo.setMaxCalorieburnRatePerHour(Float.valueOf(sMaxCalorieburnRate));
            if(sMeanCalorieburnRate != null)
                exerciseActivityInfo.setMeanCalorieburnRatePerHour(Float.valueOf(sMeanCalorieburnRate));
            if(sMaxCadenceRate != null)
                exerciseActivityInfo.setMaxCadenceRatePerMin(Float.valueOf(sMaxCadenceRate));
            if(sMeanCadenceRate != null)
                exerciseActivityInfo.setMeanCadenceRatePerMin(Float.valueOf(sMeanCadenceRate));
            if(sMaxSpeedRate != null)
                exerciseActivityInfo.setMaxSpeedRatePerHour(Float.valueOf(sMaxSpeedRate));
            if(sMeanSpeedRate != null)
                exerciseActivityInfo.setMeanSpeedRatePerHour(Float.valueOf(sMeanSpeedRate));
            if(sMaxHeartRate != null)
                exerciseActivityInfo.setMaxHeartRatePerMin(Float.valueOf(sMaxHeartRate));
            if(sMeanHeartRate != null)
                exerciseActivityInfo.setMeanHeartRatePerMin(Float.valueOf(sMeanHeartRate));
            if(sPowerWatt != null)
                exerciseActivityInfo.setPowerWatt(Float.valueOf(sPowerWatt));
            if(sResistance != null)
                exerciseActivityInfo.setResistance(Integer.valueOf(sResistance));
            if(sSamplePosition != null)
                exerciseActivityInfo.setSamplePosition(Integer.valueOf(sSamplePosition));
            exerciseActivityInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
            exerciseActivityInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
            exerciseActivityInfo.setTimeZone(sTimeZone);

            // Every array element that parses becomes one list entry, and a failure in any element
            // aborts the whole method.
            exerciseList.add(exerciseActivityInfo);
        }

        // orders activities by their create time, compared as formatted strings
        Comparator<ExerciseActivityInfo> comparator = new Comparator<ExerciseActivityInfo>() {

            // The collator uses the default locale, and each comparator instance builds one
            // collator that it reuses for every comparison of this sort.
            private final Collator collator = Collator.getInstance();

            @Override
            public int compare(ExerciseActivityInfo arg0, ExerciseActivityInfo arg1) {
                // The pattern pads every part to a fixed width of 17 digits, so character order
                // matches time order down to the millisecond: a time ending 0959000 compares
                // before one ending 1000000 when the earlier digits agree.
                return collator.compare(Util.convertGregorianCalendarToString(arg0.getCreateTime(),"yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(arg1.getCreateTime(),"yyyyMMddHHmmssSSS"));
            }
        };

        // ascending order; sort type 2 reverses it
        Collections.sort(exerciseList, comparator);
        // Collections.sort is stable, so equal create times keep their JSON order, and reversing
        // afterwards also flips those ties.
        if(sortType == 2)
            Collections.reverse(exerciseList);

        // The list is attached only after sorting, so callers see it in its final order.
        responseInfo.setExerciseActivityInfoList(exerciseList);

        // sortType is forwarded so the helper can order photos by the same setting, and
        // photoJSONArray may be null here.
        ArrayList<PhotoInfo> photoInfoList = makeLocalWorkOutPhotoInfo(sortType, photoJSONArray);
        responseInfo.setPhotoInfoList(photoInfoList);
        // The device builder gets the accessaryList array, which may also be null.
        ArrayList<DeviceInfo> deviceInfoList = makeLocalWorkOutDeviceInfo(sortType, deviceJSONArray);
        responseInfo.setDeviceInfoList(deviceInfoList);

        // Each call builds and returns a new summary object, and nothing is cached between
        // records.
        return responseInfo;
    }   
    
  
   
    /**
	 * Update/Add an exercise activity information. 
	 * 
	 * @param Summary information of exercise activity.
	 * @param Result listener.
	 */
    public void updateExerciseActivityInfo(ExerciseActivitySummaryInfo info, UpdateListener listener) {
        
        // Without a listener there is nowhere to report a result, so the whole method is skipped
        // and no request is sent.
        if(listener != null)    {
        	
        	// Checks run in a fixed order, missing context (601) before missing info (607), so a
        	// call with both null reports 601.
        	if(mContext == null)  {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
                return;
            } else if(info == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            } 
        	
        	// The top-level request type is validated here and again compared with "I" below to
        	// decide whether device information is attached.
        	String requestType = info.getRequestType(); //  requestType 
            if(isRequestTypeInValid(requestType))   {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            String inputType = info.getInputSourceType(); //  inputType             
            if(isInputTypeInvalid(inputType))   {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }
        	
            // The header is built before the exercise list is validated, so an empty list still
            // costs a header build but never sends a request.
            HashMap<String, String> header = makeQueryHeader(); // make query header            
            
            // Plain fields use the JsonData form with 0 as the first argument and the value in the
            // fourth; the nested exercise list later uses 1 with sub-bodies in the fifth.
            ArrayList<JsonData> body = new ArrayList<JsonData>();
            body.add(new JsonData(0,     0, "requestType",                           requestType,                    null)); // requestType
            body.add(new JsonData(0,     0, "inputType",                           inputType,                    null)); // inputType
            
            body.add(new JsonData(0,     0, "exerciseId",              info.exerciseId,                  null)); // exerciseId
            body.add(new JsonData(0,     0, "exerciseName",              info.getExerciseName(),                  null)); // exerciseName
            // All timestamps use the fixed-width pattern yyyyMMddHHmmssSSS, 17 digits from year to
            // millisecond.
            body.add(new JsonData(0,     0, "startTime",              Util.convertGregorianCalendarToString(info.getStartTime(), "yyyyMMddHHmmssSSS"),                  null)); // startTime
            body.add(new JsonData(0,     0, "endTime",               Util.convertGregorianCalendarToString(info.getEndTime(), "yyyyMMddHHmmssSSS"),                 null)); // endTime
            
            // Optional totals are added only when present, so absent values are left out of the
            // body rather than sent as null; inclusion is decided by the raw field while the value
            // comes from the getter.
            if(info.totalDistance != null) {
            	body.add(new JsonData(0,     0, "totalDistance",          info.getTotalDistance(),  null)); // totalDistance
            }         
            if(              info.getDistanceUnit() != null)   {
            	body.add(new JsonData(0,     0, "distanceUnit",             info.getDistanceUnit(),                null)); // distanceUnit
            }
            // Unlike the optional totals, exerciseId and totalDuration are always written, even
            // when null.
            body.add(new JsonData(0,     0, "totalDuration",                info.totalDuration,                    null)); // totalDuration
            if(              info.totalCadence != null) {
            	body.add(new JsonData(0,     0, "totalCadence",             info.getTotalCadence(),                  null)); // totalCadence
            }
            if(              info.totalCalorie != null) {
            	body.add(new JsonData(0,     0, "totalCalorie",             info.getTotalCalorie(),
                null)); // totalCalorie
            }
            
            if(              info.getComment() != null)   {
            	body.add(new JsonData(0,     0, "comment",              info.getComment(),                null)); // comment
            }
         // Device common information
            body.add(new JsonData(0,     0, "devicePKId",              info.primaryKeyId,                  null)); // devicePKId
            // Device bookkeeping fields (primary key, app id, create/modify time, time zone) are
            // sent for the summary and again for every list element.
            body.add(new JsonData(0,     0, "appId",                                   info.getAppId(),                           null)); // appId
            body.add(new JsonData(0,     0, "deviceCreateTime",              Util.convertGregorianCalendarToString(info.getCreateTime(), "yyyyMMddHHmmssSSS"),              null)); // deviceCreateTime            
            body.add(new JsonData(0,     0, "deviceModifyTime",             Util.convertGregorianCalendarToString(info.getUpdateTime(), "yyyyMMddHHmmssSSS"),              null)); // deviceModifyTime               
            body.add(new JsonData(0,     0, "deviceTimeZone",              info.getTimeZone(),                  null)); // deviceTimeZone                    
            
            // A summary with no activity entries is rejected with 607; a request must carry at
            // least one element.
            List<ExerciseActivityInfo> list = info.getExerciseActivityInfoList();
            if(list == null ||list.size() == 0 ) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            // Collects one JsonData list per activity element; it becomes the exerciseList array
            // of the body.
            ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
            
            
            // Make JsonData 
            for(ExerciseActivityInfo element :  list ) {
                
                // A single null or invalid element aborts the whole request with 607; nothing is
                // sent, and any sub-bodies built so far are discarded.
                if(element == null) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
                
                // Each element carries its own request type, checked with the same rule as the
                // summary's.
                String sRequestType = element.getRequestType(); // exercise activity request type 
                if(isRequestTypeInValid(sRequestType))  {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
                
                // Per-element body: request type, start/end time and duration are always present;
                // the metric fields below are each included only when non-null.
                ArrayList<JsonData> subBody = new ArrayList<JsonData>();
                subBody.add(new JsonData(0,     0, "requestType",                   sRequestType,                     null)); // requestType
                subBody.add(new JsonData(0,     0, "startTime",                        Util.convertGregorianCalendarToString(element.getStartTime(), "yyyyMMddHHmmssSSS"),             null)); // startTime
                subBody.add(new JsonData(0,     0, "endTime",                            Util.convertGregorianCalendarToString(element.getEndTime(), "yyyyMMddHHmmssSSS"),          null));  // endTime  
                subBody.add(new JsonData(0,     0, "duration",                           element.duration,                      null));  // duration
                
                if(element.calorie != null) {
                	subBody.add(new JsonData(0,     0, "calorie",                            element.getCalorie(),
                            null));  // calorie
                }
                if(element.distance != null)    {
                	subBody.add(new JsonData(0,     0, "distance",              element.getDistance(),
                            null)); // distance
                }
                if(element.cadence != null)    {
                	subBody.add(new JsonData(0,     0, "cadence",                          element.getCadence(),      null)); // cadence
                }
                
                // The cadence type is sent under the key cadenceTypeCode, unlike the local getter
                // name.
                if(element.getCadenceType() != null) {
                	subBody.add(new JsonData(0,     0, "cadenceTypeCode",   element.getCadenceType(),             null)); // cadenceType
                }
                
                if(element.altitudeGain != null)    {
                	subBody.add(new JsonData(0,     0, "altitudeGain",                   element.getAltitudeGain(),        null)); // altitudeGain
                }
                if(element.altitudeLoss != null)   {
                	subBody.add(new JsonData(0,     0, "altitudeLoss",                   element.getAltitudeLoss(),        null)); // altitudeLoss
                }
                if(element.strideLength != null)   {
                	subBody.add(new JsonData(0,     0, "strideLength",                   element.getStrideLength(),        null)); // strideLength
                }
                if(element.incline != null) {
                	subBody.add(new JsonData(0,     0, "incline",                   element.getIncline(),                    null)); // incline
                }
                
                // Rate fields are read as the per-hour or per-minute values but sent under shorter
                // keys, e.g. maxCalorieburnRate.
                if(element.maxCalorieburnRatePerHour != null) {
                	subBody.add(new JsonData(0,     0, "maxCalorieburnRate",           element.getMaxCalorieburnRatePerHour(),      null)); // maxCalorieburnRate
                }
                if(element.meanCalorieburnRatePerHour != null) {
                	subBody.add(new JsonData(0,     0, "meanCalorieburnRate",           element.getMeanCalorieburnRatePerHour(),       null)); //  meanCalorieburnRate
                }
                if(element.maxCadenceRatePerMin != null) {
                	subBody.add(new JsonData(0,     0, "maxCadenceRate",           element.getMaxCadenceRatePerMin(),     null)); //  maxCadenceRate        
                }
                if(element.meanCadenceRatePerMin != null) {
                	subBody.add(new JsonData(0,     0, "meanCadenceRate",           element.getMeanCadenceRatePerMin(),     null)); //  meanCadenceRate
                }
                if(element.maxSpeedRatePerHour != null) {
                	subBody.add(new JsonData(0,     0, "maxSpeedRate",           element.getMaxSpeedRatePerHour(),     null)); //  maxSpeedRate
                }
                if(element.meanSpeedRatePerHour != null) {
                	subBody.add(new JsonData(0,     0, "meanSpeedRate",           element.getMeanSpeedRatePerHour(),     null)); //  meanSpeedRate
                }
                if(element.maxHeartRatePerMin != null) {
                	subBody.add(new JsonData(0,     0, "maxHeartRate",           element.getMaxHeartRatePerMin(),     null)); //  maxHeartRate
                }
                if(element.meanHeartRatePerMin != null) {
                	subBody.add(new JsonData(0,     0, "meanHeartRate",           element.getMeanHeartRatePerMin(),     null)); //  meanHeartRate                
                }
                if(element.powerWatt != null) {
                	subBody.add(new JsonData(0,     0, "powerWatt",           element.getPowerWatt(),     null)); //  powerWatt         
                }
                if(element.resistance != null) {
                	subBody.add(new JsonData(0,     0, "resistance",           element.getResistance(),     null)); //  resistance
                }
                if(element.samplePosition != null) {
                	subBody.add(new JsonData(0,     0, "samplePosition",           element.getSamplePosition(),     null)); //  samplePosition
                }
                // Element bookkeeping fields are always added last, whether or not any optional
                // metric was present.
                subBody.add(new JsonData(0,     0, "deviceCreateTime",                Util.convertGregorianCalendarToString(element.getCreateTime(), "yyyyMMddHHmmssSSS"),              null)); // deviceCreateTime            
                subBody.add(new JsonData(0,     0, "deviceModifyTime",               Util.convertGregorianCalendarToString(element.getUpdateTime(), "yyyyMMddHHmmssSSS"),              null)); // deviceModifyTime               
                subBody.add(new JsonData(0,     0, "deviceTimeZone",                element.getTimeZone(),                  null)); // deviceTimeZone 
                subBody.add(new JsonData(0,     0, "devicePKId",                        element.primaryKeyId,                  null)); // devicePKId 
                   
                // Sub-bodies keep the order of the caller's list, so the server receives elements
                // in that order.
                subBodyList.add(subBody);
            }
            
            // Nested entry: first argument 1 and a null value, with the per-element lists in the
            // fifth argument.
            body.add(new JsonData(1,     0, "exerciseList",                           null,                subBodyList));

        	// DeviceList create 
            if("I".equals(requestType)) {
            	List<DeviceInfo> deviceInfoList = info.getDeviceInfoList();
            	// Only for request type "I" are device entries appended; if
            	// makeServerWorkOutDeviceInfo returns false the call ends with 607 and no request
            	// is sent.
            	if(!makeServerWorkOutDeviceInfo(body, deviceInfoList)) {
            		listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
            	}
            }
            
            // Both the wrapping response listener and the raw listener are passed; the return
            // value of queryUpdateApi is not checked here.
            queryUpdateApi("/platform/workout/setExerciseActivity", header, body, new UpdateResponseListener(listener), listener);
        }
    }
    
    
    /**
     * Shared body builder for the three public delete methods; type selects the workout category
     * and each calendar identifies one record by its device create time.
     */
    private void deleteWorkOutInfo(String type, String appId, List<GregorianCalendar> calList, DeleteListener listener)  {
        // A null listener means nothing is reported and nothing is sent.
        if(listener != null)    {
        	
            // Only the context and the calendar list are validated; type and appId are sent as
            // given, including null.
            if(mContext == null)    {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
                return;
            } else if(calList == null ||calList.size() == 0) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }
            
            HashMap<String, String> header = makeQueryHeader();   
            ArrayList<JsonData> body = new ArrayList<JsonData>();
            body.add(new JsonData(0,     0, "deleteExerciseType",                           type,                  null));
            body.add(new JsonData(0,     0, "appId",                           appId,                  null));
            
            // One sub-body per calendar, each holding a single deviceCreateTime entry; two
            // calendars give a list of two one-field objects.
            ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
            
            for(GregorianCalendar cal : calList) {
                ArrayList<JsonData> subBody = new ArrayList<JsonData>();
                // Uses the same 17-digit timestamp pattern as the update request, so a record's
                // create time must match the value sent when it was stored.
                subBody.add(new JsonData(0,     0, "deviceCreateTime",                          Util.convertGregorianCalendarToString(cal, "yyyyMMddHHmmssSSS"),               null));
                subBodyList.add(subBody);
            }
            
            // Wrapped as a nested list under deviceCreateTimeList, using the first-argument-1
            // form.
            body.add(new JsonData(1,     0, "deviceCreateTimeList",             null,                subBodyList));
            // The call's return value is ignored; the outcome is delivered through
            // DeleteResponseListener.
            queryDeleteApi("/platform/workout/deleteWorkOutInfo", header, body, new DeleteResponseListener(listener), listener);
        }
    }
    
    /**
	 * Delete walking information from the server. 
	 * 
	 * @param appId : S health appid name
	 * @param calList : create time GregorianCalendar list of going to be deleted items.
	 * @param Result listener.
	 */
    public void deleteWalkInfo(String appId, List<GregorianCalendar> calList, DeleteListener listener)  {
        // Selects category code "W" and passes through all arguments, so the validation and codes
        // of deleteWorkOutInfo apply.
        deleteWorkOutInfo("W", appId,calList, listener);
    }
    
    /**
	 * Delete exercise activity information from the server. 
	 * 
	 * @param appId : S health appid name
	 * @param calList : create time GregorianCalendar list of going to be deleted items.
	 * @param Result listener.
	 */
    public void deleteExerciseActivityInfo(String appId, List<GregorianCalendar> calList,  DeleteListener listener)  {
        // Category code "A"; otherwise identical to the other delete methods.
        deleteWorkOutInfo("A", appId,calList, listener);
    }

    /**
	 * Delete fitness information from the server. 
	 * 
	 * @param appId : S health appid name
	 * @param calList : create time GregorianCalendar list of going to be deleted items.
	 * @param Result listener.
	 */
    public void deleteFitnessInfo(String appId, List<GregorianCalendar> calList,  DeleteListener listener)  {
        // Category code "F"; otherwise identical to the other delete methods.
        deleteWorkOutInfo("F", appId,calList, listener);
    }
    
    
    
    /**
     * A listener that returns a result from request API 
     */    
    public interface RealTimeDataInfoRequestListener {
        /**
		 * 
		 * @param resultCode: actual result code (1: success. or error Code )  
		 * @param arrayList: exercise activity information list.
		 */
        void onResponse(int resultCode, ArrayList<RealTimeDataSummaryInfo> arrayList);
    }
    
    /**
	 * Request the real-time exercise activity summary list
	 * 
	 * @param sortType: 1 ( Ascending order) or 2 ( Descending order) 
	 * @param exerciseType: Exercise type code
	 * @param startTime: Start time GregorianCalendar
	 * @param endTime: End time GregorianCalendar   
	 * @param listener: result listener
	 */
    public void requestRealTimeDataInfo(int sortType, String exerciseType, GregorianCalendar startTime, GregorianCalendar endTime, RealTimeDataInfoRequestListener listener)    {
        // Nothing happens without a listener; exerciseType, startTime and endTime are not checked
        // before sending.
        if(listener != null)    {
            
            // sanity check
            if(mContext == null)  {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
                return;
            } else if(isSortTypeInValid(sortType))  {
                // A sort type rejected by isSortTypeInValid answers 607 before any header or body
                // is built.
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                return;
            }
            
            // Parses and sorts the reply itself, so the caller receives a ready-ordered list
            // rather than raw JSON.
            IOnResponseListener responselistener = new IOnResponseListener() {     
                
                @Override
                public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {                
                    exceptionReceived(ex, tag, reRequest);
                    // Exception path mirrors the other adapters but also passes a null list.
                    listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN : ex.getHttpResCode(), null);
                }
                
                @Override
                public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                    listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                }
                
                @Override
                public void onResponseReceived(long requestId, int privateid, Object receivedData, Object tag) {
                    
                    // An absent reply or the literal string {} counts as success with a null list,
                    // not an empty one.
                    if(receivedData == null || "{}".equals(receivedData)) {
                        listener.onResponse(SUCCESS_RESPONSE, null);
                        return;
                    }
                    
                    try {                        
                        // A reply that is not a String throws ClassCastException here, which falls
                        // to the generic catch and is reported as 600.
                        String receivedJsonData = (String) receivedData;
                        Log.info("ShealthServiceManager", receivedJsonData);
                        JSONObject resultObj = new JSONObject(receivedJsonData); // make JSON object
         
                        // The reply must contain a periodList array; if the key is missing,
                        // getJSONArray throws JSONException and the caller gets 603.
                        JSONArray jsonArrayBodyInfo= resultObj.getJSONArray("periodList"); // Top level 
                        int infoCount = jsonArrayBodyInfo.length();
                        JSONObject singleJsonObject; // JSON object for each data.
                        // Stays null when periodList is empty, so success may come with a null
                        // list even when a body was received.
                        ArrayList<RealTimeDataSummaryInfo> responseInfoList = null;
                        if(infoCount > 0)   {
                            responseInfoList = new ArrayList<RealTimeDataSummaryInfo>();
                            for(int i = 0; i < infoCount; i++)  {
                                singleJsonObject = jsonArrayBodyInfo.getJSONObject(i);
                                // sortType is also handed to makeRealTimeDataPeriodInfo, so it can
                                // shape each entry as well as the final order.
                                RealTimeDataSummaryInfo info = makeRealTimeDataPeriodInfo(sortType, singleJsonObject);                
                                responseInfoList.add(info); // add to array
                            }
                            
                            
                            //------------------------------------- assort data  
                            Comparator<RealTimeDataSummaryInfo> comparator = new Comparator<RealTimeDataSummaryInfo>()                            {
                                
                                // A fresh Collator per comparator, using the default locale.
                                private final Collator collator = Collator.getInstance();  
                                public int compare(RealTimeDataSummaryInfo f1, RealTimeDataSummaryInfo f2) {                                    
                                    // Compares formatted create times; the fixed-width digit
                                    // pattern lets string order follow time order, e.g. an entry
                                    // ending ...000 sorts before one ending ...500.
                                    return collator.compare(Util.convertGregorianCalendarToString(f1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(f2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                }
                                
                                
                            };
                            
                            // The sort is always ascending first; descending order is produced
                            // afterwards by reversing.
                            Collections.sort(responseInfoList, comparator);
                            
                            // Only sortType 2 reverses the list; any other accepted value leaves
                            // it ascending.
                            if(sortType == 2)  {                            
                                Collections.reverse(responseInfoList);
                            }
                            //-------------------------------------(e)assort data                       
                        }
                        
                        // Success is reported only after every entry was parsed and the list
                        // sorted; any failure above skips this and reports an error code instead.
                        listener.onResponse(SUCCESS_RESPONSE, responseInfoList);                
                    } catch (JSONException e) {Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        // Exception types map to distinct codes: JSON errors 603, ParseException
                        // 604, NumberFormatException 606, and anything else 600; each is logged
                        // first.
                        listener.onResponse(ERROR_RESPONSE_JSON, null);
                    } catch (ParseException e) {Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_PARSE, null);
                    } catch (NumberFormatException e)   {Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                    } catch (Exception e)   {Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                    }
                }
            };                    
            
             
            // The body is built after the response listener so the listener exists before the
            // request is issued.
            HashMap<String, String> header = makeQueryHeader(); // make query header          
            ArrayList<JsonData> body = new ArrayList<JsonData>();
            body.add(new JsonData(0,     0, "exerciseTypeCode",           exerciseType,
                null)); // Exercise Type
            
            // Start and end use the single-argument conversion, not the 17-digit pattern used for
            // create times.
            body.add(new JsonData(0,     0, "startDate",                     Util.convertGregorianCalendarToString(startTime),                    
                null)); // Start time 

            body.add(new JsonData(0,     0, "endDate",                    Util.convertGregorianCalendarToString(endTime),                    
                    null)); // End time
            
            
            
            // A nonzero result signals that the request was not started normally and is reported
            // immediately.
            int result = queryRequestApi("/platform/workout/getRealTimeData", header, body, responselistener);
          
            // Results 1, 2 and 3 map to 603, 602 and 607; for any other value this method reports
            // nothing itself.
            if(result == 1)  {
                listener.onResponse(ERROR_RESPONSE_JSON, null);
            } else if(result == 2) {
                listener.onResponse(ERROR_RESPONSE_NETWORK, null);                
            } else if(result == 3) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);     
            }        
        }      
    }

    /**
     * Delivers an ArrayList of LocationSummaryInfo, with each element grouping its own list of
     * fixes.
     */
    public interface LocationInfoRequestListener
    {
        void onResponse(int status, ArrayList<LocationSummaryInfo> locationList);
    }

  /**
   * Builds one period from a JSON object whose "appId", "deviceCreateTime" and "realTimeDataList"
   * keys are required; a missing key throws JSONException. The samples come back sorted by
   * creation time, ascending, or descending when sortType is 2.
   */
  private RealTimeDataSummaryInfo makeRealTimeDataPeriodInfo(int sortType, JSONObject jsonObj)
      throws JSONException, ParseException {

    String appId = jsonObj.getString("appId");
    String createTime = jsonObj.getString("deviceCreateTime");
    JSONArray jsonArray = jsonObj.getJSONArray("realTimeDataList");

    RealTimeDataSummaryInfo responseInfo = new RealTimeDataSummaryInfo();
    responseInfo.setAppId(appId);
    responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));

    ArrayList<RealTimeDataInfo> realTimeDataInfoList = new ArrayList<>();

    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject subObject = jsonArray.getJSONObject(i);

      String sDataTypeCode = subObject.getString("dataTypeCode");
      String sDeviceRealTimeDataPKId = subObject.getString("deviceRealTimeDataPKId");
      // isNull is true both for an absent key and for a JSON null, so each of these metrics is
      // optional and its setter is skipped. The type code, key id, creation time and time zone are
      // fetched with getString and must be present.
      String sSpeedUnit = subObject.isNull("speedUnit") ? null : subObject.getString("speedUnit");
          String sSpeedPerHour = subObject.isNull("speedPerHour") ? null :
          subObject.getString("speedPerHour");
          String sHeartRateDataPerMin = subObject.isNull("heartRateDataPerMin") ? null :
          subObject.getString("heartRateDataPerMin");
          String sCalorieBurnPerMin = subObject.isNull("calorieBurnPerMin") ? null :
          subObject.getString("calorieBurnPerMin");
          String sCadenceRatePerMin = subObject.isNull("cadenceRatePerMin") ? null :
          subObject.getString("cadenceRatePerMin");
          String sIncline = subObject.isNull("incline") ? null :
          subObject.getString("incline");
          String sStride = subObject.isNull("stride") ? null :
          subObject.getString("stride");
          String sResistance = subObject.isNull("resistance") ? null :
          subObject.getString("resistance");
          String sPowerWatt = subObject.isNull("powerWatt") ? null :
          subObject.getString("powerWatt");
          String sMetabolicEquivalentTask = subObject.isNull("metabolicEquivalentTask") ? null :
          subObject.getString("metabolicEquivalentTask");
          String deviceId = subObject.isNull("accessaryId") ? null :
          subObject.getString("accessaryId");
      String sDeviceCreateTime = subObject.getString("deviceCreateTime");
      String sDeviceTimeZone = subObject.getString("deviceTimeZone");

      RealTimeDataInfo dataInfo = new RealTimeDataInfo();

      dataInfo.setDataType(sDataTypeCode);
      // Long.valueOf and the Float.valueOf calls below throw NumberFormatException on non-numeric
      // text, and that exception propagates out of this method.
      dataInfo.setRealTimeDataPKId(Long.valueOf(sDeviceRealTimeDataPKId));
      if (sSpeedUnit != null)
        dataInfo.setSpeedUnit(sSpeedUnit);
      if (sSpeedPerHour != null)
        dataInfo.setSpeedPerHour(Float.valueOf(sSpeedPerHour));
      if (sHeartRateDataPerMin != null)
        dataInfo.setHeartRateDataPerMin(Float.valueOf(sHeartRateDataPerMin));
      if (sCalorieBurnPerMin != null)
        dataInfo.setCalorieBurnPerMin(Float.valueOf(sCalorieBurnPerMin));
      if (sCadenceRatePerMin != null)
        dataInfo.setCadenceRatePerMin(Float.valueOf(sCadenceRatePerMin));
      if (sIncline != null)
        dataInfo.setIncline(Float.valueOf(sIncline));
      if (sStride != null)
        dataInfo.setStride(Float.valueOf(sStride));
      if (sResistance != null)
        dataInfo.setResistance(Float.valueOf(sResistance));
      if (sPowerWatt != null)
        dataInfo.setPowerWatt(Float.valueOf(sPowerWatt));
      if (sMetabolicEquivalentTask != null)
        dataInfo.setMetabolicEquivalentTask(Float.valueOf(sMetabolicEquivalentTask));
      if (deviceId != null)
        dataInfo.setDeviceId(deviceId);
      dataInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sDeviceCreateTime));
      dataInfo.setTimeZone(sDeviceTimeZone);
        
      realTimeDataInfoList.add(dataInfo);
    }

    // The times are formatted as fixed-width 17-digit strings, so comparing them as text matches
    // comparing them as times. For example, hour 9 becomes "09" and sorts before "10". Without
    // zero padding, "9" would sort after "10".
    Comparator<RealTimeDataInfo> comparator = new Comparator<RealTimeDataInfo>() {
      private final Collator collator = Collator.getInstance();

      @Override
      public int compare(RealTimeDataInfo realTimeDataInfo1, RealTimeDataInfo realTimeDataInfo2) {
        return collator.compare(
            Util.convertGregorianCalendarToString(realTimeDataInfo1.getCreateTime(), "yyyyMMddHHmmssSSS"),
            Util.convertGregorianCalendarToString(realTimeDataInfo2.getCreateTime(), "yyyyMMddHHmmssSSS"));
      }
    };
    Collections.sort(realTimeDataInfoList, comparator);
    // The sort is always ascending, so reversing it is the only way to get newest-first order.
    if (sortType == 2) Collections.reverse(realTimeDataInfoList);
    responseInfo.setRealTimeDataInfoList(realTimeDataInfoList);

    return responseInfo;
  }

  /**
   * Uploads the real-time samples of one workout. The body holds the app id, the workout creation
   * time and a "realTimeDataList" with one sub-body per sample. Every reply, and every rejection
   * of the input, is reported only through the listener.
   */
  public void updateRealTimeDataInfo(String appId, GregorianCalendar createTime,
      List<RealTimeDataInfo> realTimeDataInfos, ShealthServiceManager.UpdateListener listener) {

    // Without a listener there is nowhere to report a result, so the call returns silently.
    if (listener == null) return;

    if (mContext == null) {
      listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
      return;
    }

    // A null or empty list is rejected with 607 before any header or body is built.
    if (realTimeDataInfos == null || realTimeDataInfos.size() == 0) {
      listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
      return;
    }

    HashMap<String, String> header = makeQueryHeader();
    ArrayList<JsonData> body = new ArrayList<>();

    body.add(new JsonData(0, 0, "appId", appId, null));
    body.add(new JsonData(0, 0, "deviceCreateTime",
        Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));

    ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();

    for (RealTimeDataInfo realTimeDataInfo : realTimeDataInfos) {
      // A single null element rejects the whole upload with 607; sub-bodies already built are
      // discarded and nothing is sent.
      if (realTimeDataInfo == null) {
        listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
        return;
      }
      ArrayList<JsonData> subBody = new ArrayList<>();
      subBody.add(new JsonData(0, 0, "dataTypeCode", realTimeDataInfo.getDataType(), null));
      subBody.add(new JsonData(0, 0, "deviceRealTimeDataPKId", realTimeDataInfo.realTimeDataPKId, null));
      subBody.add(new JsonData(0, 0, "deviceLogPKId", realTimeDataInfo.primaryKeyId, null));
      // Optional metrics are written only when they are set, mirroring the isNull checks used when
      // parsing, so unset values are left out of the JSON instead of being sent as nulls.
      if (realTimeDataInfo.getSpeedUnit() != null)
        subBody.add(new JsonData(0, 0, "speedUnit", realTimeDataInfo.getSpeedUnit(), null));
      if (realTimeDataInfo.speedPerHour != null)
        subBody.add(new JsonData(0, 0, "speedPerHour", Float.valueOf(realTimeDataInfo.getSpeedPerHour()), null));
      if (realTimeDataInfo.heartRateDataPerMin != null)
        subBody.add(new JsonData(0, 0, "heartRateDataPerMin", Float.valueOf(realTimeDataInfo.getHeartRateDataPerMin()), null));
      if (realTimeDataInfo.calorieBurnPerMin != null)
        subBody.add(new JsonData(0, 0, "calorieBurnPerMin", Float.valueOf(realTimeDataInfo.getCalorieBurnPerMin()), null));
      if (realTimeDataInfo.cadenceRatePerMin != null)
        subBody.add(new JsonData(0, 0, "cadenceRatePerMin", Float.valueOf(realTimeDataInfo.getCadenceRatePerMin()), null));
      if (realTimeDataInfo.incline != null)
        subBody.add(new JsonData(0, 0, "incline", Float.valueOf(realTimeDataInfo.getIncline()), null));
      if (realTimeDataInfo.stride != null)
        subBody.add(new JsonData(0, 0, "stride", Float.valueOf(realTimeDataInfo.getStride()), null));
      if (realTimeDataInfo.resistance != null)
        subBody.add(new JsonData(0, 0, "resistance", Float.valueOf(realTimeDataInfo.getResistance()), null));
      if (realTimeDataInfo.powerWatt != null)
        subBody.add(new JsonData(0, 0, "powerWatt", Float.valueOf(realTimeDataInfo.getPowerWatt()), null));
      if (realTimeDataInfo.metabolicEquivalentTask != null)
        subBody.add(new JsonData(0, 0, "metabolicEquivalentTask", Float.valueOf(realTimeDataInfo.getMetabolicEquivalentTask()), null));
      if (realTimeDataInfo.getDeviceId() != null)
        subBody.add(new JsonData(0, 0, "accessaryId", realTimeDataInfo.getDeviceId(), null));
      // Uses the same 17-digit timestamp form that the parser reads back and the comparators sort
      // on.
      subBody.add(new JsonData(0, 0, "deviceCreateTime",
          Util.convertGregorianCalendarToString(realTimeDataInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
      subBody.add(new JsonData(0, 0, "deviceTimeZone", realTimeDataInfo.getTimeZone(), null));

      subBodyList.add(subBody);
    }

    // The entry with first argument 1 carries the list of per-sample sub-bodies in its last
    // argument instead of a single value.
    body.add(new JsonData(1, 0, "realTimeDataList", null, subBodyList));

    // The listener is passed both wrapped, for network outcomes, and on its own to queryUpdateApi.
    queryUpdateApi("/platform/workout/setRealTimeData", header, body, new UpdateResponseListener(listener), listener);
  }

  /**
   * Queries the location periods for one exercise type between two dates and delivers them through
   * the listener. The periods are sorted by their creation time, and the samples inside each
   * period are sorted too. Both levels come back descending when sortType is 2.
   */
  public void requestLocationInfo(int sortType, String exerciseType, GregorianCalendar startDate,
      GregorianCalendar endDate, LocationInfoRequestListener listener) {

    if (listener == null) return;

    if (mContext == null) {
      listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
      return;
    }

    // The sort type is validated up front, so an invalid value yields 607 without a network call.
    if (isSortTypeInValid(sortType)) {
      listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
      return;
    }

    // Built before the request is sent and captures sortType and listener; its result is delivered
    // from whichever thread invokes the callbacks.
    IOnResponseListener responselistener = new IOnResponseListener() {
      @Override
      public void onExceptionReceived(long requestId, int callType, NetException exception, Object rawData,
          Object requestData) {
        exceptionReceived(exception, rawData, requestData);
        listener.onResponse(Util.isNull(exception) ? ERROR_RESPONSE_UNKNOWN : exception.getHttpResCode(), null);
      }

      @Override
      public void onRequestCancelled(long requestId, int callType, Object requestData, Object cancelledData) {
        listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
      }

      @Override
      public void onResponseReceived(long requestId, int callType, Object receivedData, Object requestData) {
        // An absent body or the exact text "{}" counts as success with no data, so callers must
        // accept a null list together with code 1.
        if (receivedData == null || "{}".equals(receivedData)) {
          listener.onResponse(SUCCESS_RESPONSE, null);
          return;
        }

        try {

          // A non-String reply makes this cast throw ClassCastException, which falls through to
          // the generic catch and reports 600.
          String receivedDataStr = (String)receivedData;
          Log.info("ShealthServiceManager", receivedDataStr);

          JSONObject jsonObject = new JSONObject(receivedDataStr);
          JSONArray jsonArray = jsonObject.getJSONArray("periodList");

          int jsonArrayLength = jsonArray.length();
          // The list stays null, not empty, when "periodList" has no elements; a missing
          // "periodList" key instead throws and yields 603.
          ArrayList<LocationSummaryInfo> responseInfoList = null;
          if (jsonArrayLength > 0) {
            responseInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArrayLength; i++) {
              JSONObject singleJsonObject = jsonArray.getJSONObject(i);
              // makeLocationPeriodInfo sorts each period's own samples with the same sortType, so
              // ordering is applied at both levels.
              LocationSummaryInfo responseInfo = makeLocationPeriodInfo(sortType, singleJsonObject);
              responseInfoList.add(responseInfo);
            }

            Comparator<LocationSummaryInfo> comparator = new Comparator<LocationSummaryInfo>() {
              private final Collator collator = Collator.getInstance();

              @Override
              public int compare(LocationSummaryInfo locationSummaryInfo1,
                  LocationSummaryInfo locationSummaryInfo2) {
                return collator.compare(
                    Util.convertGregorianCalendarToString(locationSummaryInfo1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                    Util.convertGregorianCalendarToString(locationSummaryInfo2.getCreateTime(), "yyyyMMddHHmmssSSS"));
              }
            };
            Collections.sort(responseInfoList, comparator);
            if (sortType == 2) Collections.reverse(responseInfoList);
          }

          listener.onResponse(SUCCESS_RESPONSE, responseInfoList);

        } catch (JSONException exception) {
          Log.error("ShealthServiceManager", "" + Util.convertErrString(exception));
          listener.onResponse(ERROR_RESPONSE_JSON, null);
        } catch (ParseException exception) {
          Log.error("ShealthServiceManager", "" + Util.convertErrString(exception));
          listener.onResponse(ERROR_RESPONSE_PARSE, null);
        } catch (NumberFormatException exception) {
          Log.error("ShealthServiceManager", "" + Util.convertErrString(exception));
          listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
        } catch (Exception exception) {
          Log.error("ShealthServiceManager", "" + Util.convertErrString(exception));
          listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
        }
      }
    };

    HashMap<String, String> header = makeQueryHeader();
    ArrayList<JsonData> body = new ArrayList<>();

    body.add(new JsonData(0, 0, "exerciseTypeCode", exerciseType, null));
    // The start and end dates use the one-argument converter, unlike the explicit 17-digit pattern
    // used in the upload bodies.
    body.add(new JsonData(0, 0, "startDate",
        Util.convertGregorianCalendarToString(startDate), null));
    body.add(new JsonData(0, 0, "endDate",
        Util.convertGregorianCalendarToString(endDate), null));
    // Non-zero results 1, 2 and 3 are reported right away as 603, 602 and 607. Any other value
    // produces no call here and leaves reporting to responselistener.
    int result = queryRequestApi("/platform/workout/getLocationData", header, body, responselistener);
    if (result == 1) {
      listener.onResponse(ERROR_RESPONSE_JSON, null);
    } else if (result == 2) {
      listener.onResponse(ERROR_RESPONSE_NETWORK, null);
    } else if (result == 3) {
      listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
    }
  }

  /**
   * Builds one location period from "appId", "deviceCreateTime" and "locationDataList", all of
   * which are required. The samples are sorted by creation time and reversed when sortType is 2.
   */
  private LocationSummaryInfo makeLocationPeriodInfo(int sortType, JSONObject jsonObj)
      throws JSONException, ParseException {

    String appId = jsonObj.getString("appId");
    String createTime = jsonObj.getString("deviceCreateTime");
    JSONArray jsonArray = jsonObj.getJSONArray("locationDataList");

    LocationSummaryInfo responseInfo = new LocationSummaryInfo();
    responseInfo.setAppId(appId);
    responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));

    ArrayList<LocationInfo> locationDataInfoList = new ArrayList<>();
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject subObject = jsonArray.getJSONObject(i);

      // Latitude, longitude, key id, creation time and time zone are required. Altitude, accuracy
      // and the accessory id may be absent or null.
      String sLatitude = subObject.getString("latitude");
      String sLongitude = subObject.getString("longitude");
      String sAltitude = subObject.isNull("altitude") ? null : subObject.getString("altitude");
      String sAccuracy = subObject.isNull("accuracy") ? null : subObject.getString("accuracy");
      String deviceId = subObject.isNull("accessaryId") ? null : subObject.getString("accessaryId");
      String locationDataPKId = subObject.getString("deviceLocationDataPKId");
      String sCreateTime = subObject.getString("deviceCreateTime");
      String sTimeZone = subObject.getString("deviceTimeZone");

      LocationInfo dataInfo = new LocationInfo();

      // Coordinates are parsed as Float, so text that is not a number throws
      // NumberFormatException. When reached through requestLocationInfo, that becomes code 606.
      dataInfo.setLatitude(Float.valueOf(sLatitude));
      dataInfo.setLongitude(Float.valueOf(sLongitude));
      if (sAltitude != null)
        dataInfo.setAltitude(Float.valueOf(sAltitude));
      if (sAccuracy != null)
        dataInfo.setAccuracy(Float.valueOf(sAccuracy));
      if (deviceId != null)
        dataInfo.setDeviceId(deviceId);
      dataInfo.setLocationDataPKId(Long.valueOf(locationDataPKId));
      dataInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
      dataInfo.setTimeZone(sTimeZone);

      locationDataInfoList.add(dataInfo);
    }

    // This comparator uses the same padded-string comparison as the others. For example, a sample
    // formatted as "...09..." is placed before one formatted as "...10...".
    Comparator<LocationInfo> comparator = new Comparator<LocationInfo>() {
      private final Collator collator = Collator.getInstance();

      @Override
      public int compare(LocationInfo locationInfo1, LocationInfo locationInfo2) {
        return collator.compare(
            Util.convertGregorianCalendarToString(locationInfo1.getCreateTime(), "yyyyMMddHHmmssSSS"),
            Util.convertGregorianCalendarToString(locationInfo2.getCreateTime(), "yyyyMMddHHmmssSSS"));
      }
    };
    Collections.sort(locationDataInfoList, comparator);
    if (sortType == 2) Collections.reverse(locationDataInfoList);
    responseInfo.setLocationDataList(locationDataInfoList);

    return responseInfo;
  }

  /**
   * Uploads the location samples of one workout in the same shape as the real-time upload, with a
   * "locationDataList" of per-sample sub-bodies. The input checks and the listener codes are the
   * same.
   */
  public void updateLocationInfo(String appId, GregorianCalendar createTime,
      List<LocationInfo> locationInfos, ShealthServiceManager.UpdateListener listener) {

    if (listener == null) return;

    if (mContext == null) {
      listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
      return;
    }

    if (locationInfos == null || locationInfos.size() == 0) {
      listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
      return;
    }

    HashMap<String, String> header = makeQueryHeader();
    ArrayList<JsonData> body = new ArrayList<>();

    body.add(new JsonData(0, 0, "appId", appId, null));
    body.add(new JsonData(0, 0, "deviceCreateTime",
        Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));

    ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();

    for (LocationInfo locationDataInfo : locationInfos) {
      // A null sample aborts the whole upload with 607, and none of the samples built so far are
      // sent.
      if (locationDataInfo == null) {
        listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
        return;
      }
      ArrayList<JsonData> subBody = new ArrayList<>();
      // Latitude, longitude and the two key ids are always added from the fields as they stand.
      // Altitude, accuracy and the accessory id are added only when present.
      subBody.add(new JsonData(0, 0, "latitude", locationDataInfo.latitude, null));
      subBody.add(new JsonData(0, 0, "longitude", locationDataInfo.longitude, null));

      if (locationDataInfo.altitude != null)
        subBody.add(new JsonData(0, 0, "altitude", Float.valueOf(locationDataInfo.getAltitude()), null));
      if (locationDataInfo.accuracy != null)
        subBody.add(new JsonData(0, 0, "accuracy", Float.valueOf(locationDataInfo.getAccuracy()), null));
      if (locationDataInfo.getDeviceId() != null)
        subBody.add(new JsonData(0, 0, "accessaryId", locationDataInfo.getDeviceId(), null));
      subBody.add(new JsonData(0, 0, "deviceLocationDataPKId", locationDataInfo.locationDataPKId, null));
      subBody.add(new JsonData(0, 0, "deviceLogPKId", locationDataInfo.primaryKeyId, null));
      subBody.add(new JsonData(0, 0, "deviceCreateTime",
          Util.convertGregorianCalendarToString(locationDataInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
      subBody.add(new JsonData(0, 0, "deviceTimeZone",
          locationDataInfo.getTimeZone(), null));

      subBodyList.add(subBody);
    }

    // Wraps all sub-bodies in one nested entry, marked by the leading 1, under "locationDataList".
    body.add(new JsonData(1, 0, "locationDataList", null, subBodyList));

    // The reply goes through UpdateResponseListener, so this caller learns only the code and never
    // the reply body.
    queryUpdateApi("/platform/workout/setLocationData", header, body, new UpdateResponseListener(listener), listener);
  }

    /**
     * Builds one WeightInfo from a single server record by reading each key into a local string,
     * then converting and setting only those that were present. Declares JSONException for missing
     * required keys and ParseException for bad date text; non-numeric measurement text throws
     * NumberFormatException, which requestWeightInfo maps to 603, 604 and 606 respectively.
     */
    private WeightInfo makeWeightInfo(JSONObject jsonObject)
            throws JSONException, ParseException {
        // sampleTime, like the dates, time zone, app id and input type read after the optional
        // block, uses getString with no isNull check, so a missing key throws JSONException and
        // aborts the whole record.
        String sampleTime = jsonObject.getString("sampleTime");

        String weight = null;
        String weightUnit = null;
        String height = null;
        String heightUnit = null;
        String bmi = null;
        String bodyFat = null;
        String bodyFatUnit = null;
        String bodyAge = null;
        String bodyWater = null;
        String bodyWaterUnit = null;
        String skeletalMuscle = null;
        String skeletalMuscleUnit = null;
        String visceralFat = null;
        String visceralFatUnit = null;
        String bmr = null;
        String muscleMass = null;
        String muscleMassUnit = null;
        String boneMass = null;
        String boneMassUnit = null;
        String activityMetabolicRate = null;
        String comment = null;

        // isNull is true both for a missing key and for a JSON null, so either case leaves the
        // local null and its setter below is skipped; getString also returns a numeric JSON value
        // as text, e.g. 72.5 becomes "72.5".
        if (!jsonObject.isNull("weight")) {
            weight = jsonObject.getString("weight");
        }
        if (!jsonObject.isNull("weightUnit")) {
            weightUnit = jsonObject.getString("weightUnit");
        }
        if (!jsonObject.isNull("height")) {
            height = jsonObject.getString("height");
        }
        if (!jsonObject.isNull("heightUnit")) {
            heightUnit = jsonObject.getString("heightUnit");
        }
        if (!jsonObject.isNull("bmi")) {
            bmi = jsonObject.getString("bmi");
        }
        if (!jsonObject.isNull("bodyFat")) {
            bodyFat = jsonObject.getString("bodyFat");
        }
        if (!jsonObject.isNull("bodyFatUnit")) {
            bodyFatUnit = jsonObject.getString("bodyFatUnit");
        }
        if (!jsonObject.isNull("bodyAge")) {
            bodyAge = jsonObject.getString("bodyAge");
        }
        if (!jsonObject.isNull("bodyWater")) {
            bodyWater = jsonObject.getString("bodyWater");
        }
        if (!jsonObject.isNull("bodyWaterUnit")) {
            bodyWaterUnit = jsonObject.getString("bodyWaterUnit");
        }
        if (!jsonObject.isNull("skeletalMuscle")) {
            skeletalMuscle = jsonObject.getString("skeletalMuscle");
        }
        if (!jsonObject.isNull("skeletalMuscleUnit")) {
            skeletalMuscleUnit = jsonObject.getString("skeletalMuscleUnit");
        }
        if (!jsonObject.isNull("visceralFat")) {
            visceralFat = jsonObject.getString("visceralFat");
        }
        if (!jsonObject.isNull("visceralFatUnit")) {
            visceralFatUnit = jsonObject.getString("visceralFatUnit");
        }
        if (!jsonObject.isNull("bmr")) {
            bmr = jsonObject.getString("bmr");
        }
        if (!jsonObject.isNull("muscleMass")) {
            muscleMass = jsonObject.getString("muscleMass");
        }
        if (!jsonObject.isNull("muscleMassUnit")) {
            muscleMassUnit = jsonObject.getString("muscleMassUnit");
        }
        if (!jsonObject.isNull("boneMass")) {
            boneMass = jsonObject.getString("boneMass");
        }
        if (!jsonObject.isNull("boneMassUnit")) {
            boneMassUnit = jsonObject.getString("boneMassUnit");
        }
        if (!jsonObject.isNull("activityMetabolicRate")) {
            activityMetabolicRate = jsonObject.getString("activityMetabolicRate");
        }

        if (!jsonObject.isNull("comment")) {
            comment = jsonObject.getString("comment");
        }

        String createDate = jsonObject.getString("deviceCreateDate");
        String modifyDate = jsonObject.getString("deviceModifyDate");

        String timeZone = jsonObject.getString("deviceTimeZone");
        String appId = jsonObject.getString("appId");
        String inputType = jsonObject.getString("inputType");

        // accId is optional and, when present, ends up as the record's device id.
        String accId = null;
        if (!jsonObject.isNull("accId")) {
            accId = jsonObject.getString("accId");
        }

        // Only fields that were present are set, so the rest keep whatever default WeightInfo
        // gives them.
        WeightInfo resultInfo = new WeightInfo();
        // This converter is where the ParseException declared by the method comes from.
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        if (weight != null) {
            // Float.valueOf accepts text such as "72.5" or "1e2" but throws NumberFormatException
            // on text like "abc", which fails the whole reply with 606.
            resultInfo.setWeight(Float.valueOf(weight));
        }
        if (weightUnit != null) {
            resultInfo.setWeightUnit(weightUnit);
        }
        if (height != null) {
            resultInfo.setHeight(Float.valueOf(height));
        }
        if (heightUnit != null) {
            resultInfo.setHeightUnit(heightUnit);
        }
        if (bmi != null) {
            resultInfo.setBodyMassIndex(Float.valueOf(bmi));
        }
        if (bodyFat != null) {
            resultInfo.setBodyFat(Float.valueOf(bodyFat));
        }
        if (bodyFatUnit != null) {
            resultInfo.setBodyFatUnit(bodyFatUnit);
        }
        if (bodyAge != null) {
            // bodyAge is the only integer field, so text such as "35.0" makes Long.valueOf throw
            // NumberFormatException.
            resultInfo.setBodyAge(Long.valueOf(bodyAge));
        }
        if (bodyWater != null) {
            resultInfo.setBodyWater(Float.valueOf(bodyWater));
        }
        if (bodyWaterUnit != null) {
            resultInfo.setBodyWaterUnit(bodyWaterUnit);
        }
        if (skeletalMuscle != null) {
            resultInfo.setSkeletalMuscle(Float.valueOf(skeletalMuscle));
        }
        if (skeletalMuscleUnit != null) {
            resultInfo.setSkeletalMuscleUnit(skeletalMuscleUnit);
        }
        if (visceralFat != null) {
            resultInfo.setVisceralFat(Float.valueOf(visceralFat));
        }
        if (visceralFatUnit != null) {
            resultInfo.setVisceralFatUnit(visceralFatUnit);
        }
        if (bmr != null) {
            resultInfo.setBasalMetabolicRate(Float.valueOf(bmr));
        }
        if (muscleMass != null) {
            resultInfo.setMuscleMass(Float.valueOf(muscleMass));
        }
        if (muscleMassUnit != null) {
            resultInfo.setMuscleMassUnit(muscleMassUnit);
        }
        if (boneMass != null) {
            resultInfo.setBoneMass(Float.valueOf(boneMass));
        }
        if (boneMassUnit != null) {
            resultInfo.setBoneMassUnit(boneMassUnit);
        }
        if (activityMetabolicRate != null) {
            resultInfo.setActivityMetabolicRate(Float.valueOf(activityMetabolicRate));
        }
        if (comment != null) {
            resultInfo.setComment(comment);
        }

        // The create time set here is the sort key used later in requestWeightInfo.
        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        resultInfo.setTimeZone(timeZone);
        resultInfo.setAppId(appId);
        resultInfo.setInputSourceType(inputType);

        if (accId != null) {
            resultInfo.setDeviceId(accId);
        }
        return resultInfo;
    }

    /**
     * Callback interface for requestWeightInfo.
     *
     * <p>Called when the weight information has been received from the server by
     * ShealthServiceManager#requestWeightInfo, or when the request failed.
     */
    public interface WeightInfoRequestListener {

        /**
        *
        * callback method
        *
        * @param resultCode                    result code
        * @param weightInfoList                weight information list, or null when the request failed
        *                                      or no data was received.
        */
        void onResponse(int resultCode, WeightInfoList weightInfoList);
    }

    /**
     * This API gets the weight information that is stored in server between startDate and endDate.
     *
     * @param sortType           sort type.
     * @param startDate          the start time of request.
     * @param endDate            the end time of request.
     * @param listener           callback interface to inform the request result.
     */
    public void requestWeightInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate,
            WeightInfoRequestListener listener) {
        // With no listener there is nowhere to report a result, so the call returns silently
        // without sending anything.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }

        // Checks run in a fixed order and the first failure decides the code: 601 for a missing
        // context, then 607 for an invalid sort type or a null date.
        if (isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        if (startDate == null || endDate == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        // Handles the asynchronous outcome of the getWeight request; every path through it calls
        // listener.onResponse once, always with a null list on failure.
        IOnResponseListener responselistener = new IOnResponseListener() {

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object receivedData, Object tag) {
                // A null reply or the literal text {} counts as success with no data, giving
                // onResponse(1, null) in the else branch.
                if (receivedData != null && !"{}".equals(receivedData)) {

                    try {
                        // The cast expects the reply to be a String; any other type throws
                        // ClassCastException, which the last catch reports as 600.
                        String receivedDataStr = (String) receivedData;
                        Log.info("ShealthServiceManager", receivedDataStr);
                        JSONObject jsonObj = new JSONObject(receivedDataStr);

                        ArrayList<WeightInfo> responseInfoList = null;
                        boolean singleObject = false;
                        // A reply with no itemCount key, or a JSON null there, is taken as one
                        // bare record rather than a list, so it yields a list of one with
                        // itemCount "1" and is never sorted.
                        singleObject = jsonObj.isNull("itemCount");
                        String itemCount = null;

                        if (singleObject) {
                            itemCount = "1";
                            // Single Object
                            WeightInfo responseInfo = makeWeightInfo(jsonObj);
                            responseInfoList = new ArrayList<WeightInfo>();
                            responseInfoList.add(responseInfo);

                        } else {
                            // In the list form itemCount is read as text; "0" leaves
                            // responseInfoList null and skips weightList, so an empty list reply
                            // also ends as onResponse(1, null).
                            itemCount = jsonObj.getString("itemCount");
                            // Array Object
                            if (!"0".equals(itemCount)) {
                                responseInfoList = new ArrayList<WeightInfo>();
                                // weightList must exist when itemCount is not "0", otherwise
                                // getJSONArray throws and the caller gets 603; one bad element
                                // fails the whole reply.
                                JSONArray jsonArray = jsonObj.getJSONArray("weightList");

                                int jsonArrayLength = jsonArray.length();
                                for (int i = 0; i < jsonArrayLength; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    WeightInfo responseInfo = makeWeightInfo(jsonObject);
                                    responseInfoList.add(responseInfo);
                                }
                                // Compares create times as fixed-width yyyyMMddHHmmssSSS digit
                                // strings; since every key has the same length and layout, string
                                // order matches time order, giving oldest first.
                                Comparator<WeightInfo> comparator = new Comparator<WeightInfo>() {
                                    private final Collator collator = Collator.getInstance();

                                    @Override
                                    public int compare(WeightInfo object1,
                                            WeightInfo object2) {
                                        return collator.compare(Util
                                                .convertGregorianCalendarToString(
                                                        object1.getCreateTime(),
                                                        "yyyyMMddHHmmssSSS"),
                                                Util.convertGregorianCalendarToString(
                                                        object2.getCreateTime(),
                                                        "yyyyMMddHHmmssSSS"));
                                    }
                                };

                                Collections.sort(responseInfoList, comparator);
                                // Sort type 2 turns the list to newest first; any other valid type
                                // keeps oldest first.
                                if (sortType == 2) {
                                    Collections.reverse(responseInfoList);
                                }
                            }
                        }

                        // The reported item count is the server's itemCount parsed as an integer,
                        // not the size of the parsed list; text that is not an integer throws
                        // NumberFormatException, reported as 606.
                        WeightInfoList weightInfoList = null;
                        if (!"0".equals(itemCount)) {
                            weightInfoList = new WeightInfoList();
                            weightInfoList.setItemCount(Integer.valueOf(itemCount));
                            weightInfoList.setWeightInfoList(responseInfoList);
                        }

                        listener.onResponse(SUCCESS_RESPONSE, weightInfoList);

                    } catch (JSONException e) {
                        // Each failure is logged and mapped to its own code: 603 for malformed or
                        // missing JSON, 604 for an unparseable date, 606 for a bad number and 600
                        // for anything else.
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_JSON,
                                null);
                        return;
                    } catch (ParseException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_PARSE,
                                null);
                        return;
                    } catch (NumberFormatException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT,
                                null);
                        return;
                    } catch (Exception e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_UNKNOWN,
                                null);
                        return;
                    }

                } else {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                }
            }

        };

        // The query carries only the date range; the sort type is applied locally once the reply
        // arrives.
        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

        // Return values 1, 2 and 3 are turned into 603, 602 and 607 and reported at once; for any
        // other value nothing is reported here and the result comes later through
        // responselistener.
        int result = queryRequestApi("/platform/bio/getWeight", header, body,
                responselistener);
        if (result == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }
    
    /**
     * This API adds a weight information data to server, or modify or delete the data on the server.
     *
     * In the given weight information, requestType must be a valid request type.
     *
     * @param weightInfo           WeightInfo instance which has the information of the weight to store to the SHealth platform.
     * @param listener             callback interface to inform the result.
     */

    public void updateWeightInfo(WeightInfo weightInfo, UpdateListener listener) {

        // Same order of checks as requestWeightInfo: silent return without a listener, 601 without
        // a context, then 607 for a null record, an invalid request type or an invalid input
        // source type.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            return;
        }

        if (weightInfo == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String requestType = weightInfo.getRequestType();
        if (isRequestTypeInValid(requestType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String inputType = weightInfo.getInputSourceType();
        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        // The body is a flat list of key/value entries whose keys match those makeWeightInfo reads
        // back, plus requestType and deviceBioPKId, which are sent only here.
        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "requestType", requestType, null));
        // primaryKeyId is read straight from the field and added without a null check.
        body.add(new JsonData(0, 0, "deviceBioPKId", weightInfo.primaryKeyId, null));
        body.add(new JsonData(0, 0, "sampleTime", Util.convertGregorianCalendarToString(weightInfo.getSampleTime(), "yyyyMMddHHmmssSSS"), null));

        // Measurement values are tested on the raw field but sent through the getter, and only
        // non-null ones go into the body, so a record with only weight set sends no height or bmi
        // keys at all.
        if (weightInfo.weight != null) {
            body.add(new JsonData(0, 0, "weight", weightInfo.getWeight(), null));
        }
        if (weightInfo.getWeightUnit() != null) {
            body.add(new JsonData(0, 0, "weightUnit", weightInfo.getWeightUnit(), null));
        }
        if (weightInfo.height != null) {
            body.add(new JsonData(0, 0, "height", weightInfo.getHeight(), null));
        }
        if (weightInfo.getHeightUnit() != null) {
            body.add(new JsonData(0, 0, "heightUnit", weightInfo.getHeightUnit(), null));
        }
        if (weightInfo.bodyMassIndex != null) {
            body.add(new JsonData(0, 0, "bmi", weightInfo.getBodyMassIndex(), null));
        }
        if (weightInfo.bodyFat != null) {
            body.add(new JsonData(0, 0, "bodyFat", weightInfo.getBodyFat(), null));
        }
        if (weightInfo.getBodyFatUnit() != null) {
            body.add(new JsonData(0, 0, "bodyFatUnit", weightInfo.getBodyFatUnit(), null));
        }
        if (weightInfo.bodyAge != null) {
            body.add(new JsonData(0, 0, "bodyAge", weightInfo.getBodyAge(), null));
        }
        if (weightInfo.bodyWater != null) {
            body.add(new JsonData(0, 0, "bodyWater", weightInfo.getBodyWater(), null));
        }
        if (weightInfo.getBodyWaterUnit() != null) {
            body.add(new JsonData(0, 0, "bodyWaterUnit", weightInfo.getBodyWaterUnit(), null));
        }
        if (weightInfo.skeletalMuscle != null) {
            body.add(new JsonData(0, 0, "skeletalMuscle", weightInfo.getSkeletalMuscle(), null));
        }
        if (weightInfo.getSkeletalMuscleUnit() != null) {
            body.add(new JsonData(0, 0, "skeletalMuscleUnit", weightInfo.getSkeletalMuscleUnit(), null));
        }
        if (weightInfo.visceralFat != null) {
            body.add(new JsonData(0, 0, "visceralFat", weightInfo.getVisceralFat(), null));
        }
        if (weightInfo.getVisceralFatUnit() != null) {
            body.add(new JsonData(0, 0, "visceralFatUnit", weightInfo.getVisceralFatUnit(), null));
        }
        if (weightInfo.basalMetabolicRate != null) {
            body.add(new JsonData(0, 0, "bmr", weightInfo.getBasalMetabolicRate(), null));
        }
        if (weightInfo.muscleMass != null) {
            body.add(new JsonData(0, 0, "muscleMass", weightInfo.getMuscleMass(), null));
        }
        if (weightInfo.getMuscleMassUnit() != null) {
            body.add(new JsonData(0, 0, "muscleMassUnit", weightInfo.getMuscleMassUnit(), null));
        }
        if (weightInfo.boneMass != null) {
            body.add(new JsonData(0, 0, "boneMass", weightInfo.getBoneMass(), null));
        }
        if (weightInfo.getBoneMassUnit() != null) {
            body.add(new JsonData(0, 0, "boneMassUnit", weightInfo.getBoneMassUnit(), null));
        }
        if (weightInfo.activityMetabolicRate != null) {
            body.add(new JsonData(0, 0, "activityMetabolicRate", weightInfo.getActivityMetabolicRate(), null));
        }
        if (weightInfo.getComment() != null) {
            body.add(new JsonData(0, 0, "comment", weightInfo.getComment(), null));
        }

        // Create and modify times, time zone, app id and input type are always added, matching the
        // keys makeWeightInfo requires when reading records back.
        body.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(weightInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(weightInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));

        body.add(new JsonData(0, 0, "deviceTimeZone", weightInfo.getTimeZone(), null));
        body.add(new JsonData(0, 0, "appId", weightInfo.getAppId(), null));
        body.add(new JsonData(0, 0, "inputType", inputType, null));

        // The device id goes out under accId only when set, mirroring the optional accId on read.
        if (weightInfo.getDeviceId() != null) {
            body.add(new JsonData(0, 0, "accId", weightInfo.getDeviceId(), null));
        }

        // The result reaches the caller through UpdateResponseListener; unlike requestWeightInfo,
        // the return value of this call is not inspected here.
        queryUpdateApi("/platform/bio/setWeight", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * A bio-info entity that contains blood pressure information.
     * <p>
     * To retrieve blood pressure information, use {@link BloodPressureInfoRequestListener#onResponse}. <br>
     */
    public static class BloodPressureInfo extends BaseBioInfo {
        /**
         * Fields are boxed so that null marks a value that was never set. The getters turn null
         * into 0, while updateBloodPressureInfo reads these fields directly and leaves any null
         * one out of the request body.
         */
        protected Integer diastolic;
        protected Float mean;
        protected Long pulse;
        protected Integer systolic;

        /**
         * Gets the systolic value.
         * 
         * @return The systolic value or 0 if not set.
         */
        public int getSystolic() {
            // Returns 0 when Util.isNull reports the field empty, so through this getter an unset
            // systolic value looks the same as a stored 0.
            return Util.isNull(systolic) ? 0 : systolic;
        }

        /**
         * Sets the systolic value.
         * 
         * @param systolic
         *            The systolic value.
         */
        public void setSystolic(int systolic) {
            // Autoboxing stores the value, so after this call the field counts as set and
            // updateBloodPressureInfo sends it, even when it is 0.
            this.systolic = systolic;
        }

        /**
         * Gets the diastolic value.
         * 
         * @return The diastolic value or 0 if not set.
         */
        public int getDiastolic() {
            return Util.isNull(diastolic) ? 0 : diastolic;
        }

        /**
         * Sets the diastolic value.
         * 
         * @param diastolic
         *            The diastolic value.
         */
        public void setDiastolic(int diastolic) {
            this.diastolic = diastolic;
        }

        /**
         * Gets the mean value.
         * 
         * @return The mean value or 0 if not set.
         */
        public float getMean() {
            // As with the other getters, an unset mean reads as 0, while a response that carries a
            // mean is parsed with Float.valueOf and keeps its fraction.
            return Util.isNull(mean) ? 0 : mean;
        }

        /**
         * Sets the mean value.
         * 
         * @param mean
         *            The mean value.
         */
        public void setMean(float mean) {
            this.mean = mean;
        }

        /**
         * Gets the pulse value.
         * 
         * @return The pulse value or 0 if not set.
         */
        public long getPulse() {
            return Util.isNull(pulse) ? 0 : pulse;
        }

        /**
         * Sets the pulse value.
         * 
         * @param pulse
         *            The pulse value.
         */
        public void setPulse(long pulse) {
            this.pulse = pulse;
        }
    }

    /**
     * The callback is invoked when the blood pressure information is retrieved. <br>
     * Retrieve the {@link BloodPressureInfoList} of the blood pressure information data from the response.
     * 
     * @see #requestBloodPressureInfo(int,GregorianCalendar,GregorianCalendar,BloodPressureInfoRequestListener)
     */ 
    public static interface BloodPressureInfoRequestListener {
        /**
         * @param result
         *            1 on success, otherwise an error code or the HTTP response code of a network error.
         * @param bloodPressureInfoList
         *            The blood pressure information data retrieved, or null if there is none. The data set can be
         *            one piece or multiple pieces for the period that has been set.
         */
        public void onResponse(int result, BloodPressureInfoList bloodPressureInfoList);
    }

    /**
     * A Bio-Info entity that contains BMI information.
     * <p>
     * To retrieve BMI information, use {@link BodyMassIndexInfoRequestListener#onResponse}. <br>
     */
    public static class BodyMassIndexInfo extends BaseBioInfo {
        /**
         * Boxed like the blood pressure fields; the getter maps an empty field to 0, but
         * updateBodyMassIndexInfo sends this field as it is rather than through the getter.
         */
        protected Float bodyMassIndex;

        /**
         * Gets the BMI (body mass index) value.
         * 
         * @return The BMI value or 0 if not set.
         */
        public float getBodyMassIndex() {
            return Util.isNull(bodyMassIndex) ? 0 : bodyMassIndex;
        }

        /**
         * Sets the BMI value.
         * 
         * @param bodyMassIndex
         *            The BMI value.
         */
        public void setBodyMassIndex(float bodyMassIndex) {
            this.bodyMassIndex = bodyMassIndex;
        }
    }

    /**
     * The callback is invoked when the BMI (body mass index) information is retrieved.
     * <p>
     * Retrieve the {@link BodyMassIndexInfoList} of the BMI information data from the response.
     * </p>
     * 
     * @see #requestBodyMassIndexInfo(int,GregorianCalendar,GregorianCalendar,BodyMassIndexInfoRequestListener)
     */
    public static interface BodyMassIndexInfoRequestListener {
        /**
         * @param result
         *            1 on success, otherwise an error code or the HTTP response code of a network error.
         * @param bodyMassIndexInfoList
         *            The BMI information data retrieved, or null if there is none. The data set can be one piece or
         *            multiple pieces for the period that has been set.
         */
        public void onResponse(int result, BodyMassIndexInfoList bodyMassIndexInfoList);
    }

    /**
     * Requests blood pressure information data.
     * 
     * <p>
     * The listener provides information on the blood pressure information data based on the period specified in the
     * parameters.
     * </p>
     * <p>
     * The data set is represented by the {@link BloodPressureInfoList} class and the retrieved data is represented by
     * the {@link BloodPressureInfo} class.
     * </p> 
     * @param sortType
     *            The sort type of the blood pressure information data. The data is sorted by creation time,
     *            in descending order for sort type 2 and in ascending order otherwise.
     * @param startDate
     *            The start date of the period.
     * @param endDate
     * 			  The end date of the period.
     * @param listener
     *            The listener to notify when the request for blood pressure information data has been finished.
     */
    public void requestBloodPressureInfo(final int sortType, final GregorianCalendar startDate,
            final GregorianCalendar endDate, final BloodPressureInfoRequestListener listener) {
        // There is nobody to report to, so the call does nothing at all, not even the context
        // check.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }

        // Checks run in the order context, sort type, dates, and the first failing check decides
        // the code, so a null context combined with a bad sort type gives 601.
        if (isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        if (startDate == null || endDate == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        // Built before the request is sent. It captures sortType and listener, which is why those
        // parameters are final.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateId, Object receivedData, Object tag) {
                // A null body or the literal text {} counts as success with no data, so the
                // listener gets (1, null) and nothing is parsed.
                if (receivedData == null || "{}".equals(receivedData)) {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                    return;
                }

                try {
                    // A body that is not a String fails this cast with ClassCastException, which
                    // only the generic catch handles, giving 600.
                    String receivedDataStr = (String) receivedData;
                    Log.info("ShealthServiceManager", receivedDataStr);

                    JSONObject jsonObj = new JSONObject(receivedDataStr);
                    String itemCount;
                    ArrayList<BloodPressureInfo> responseInfoList = null;
                    // A response without an item count holds a single entry
                    if (jsonObj.isNull("itemCount")) {
                        itemCount = "1";
                        BloodPressureInfo responseInfo = makeBloodPressureInfo(jsonObj);

                        responseInfoList = new ArrayList<BloodPressureInfo>();
                        responseInfoList.add(responseInfo);
                    } else {
                        itemCount = jsonObj.getString("itemCount");

                        // With itemCount "0" the list stays null and bloodPressureList is never
                        // read, so a response of {"itemCount":"0"} needs no array.
                        if (!"0".equals(itemCount)) {
                            responseInfoList = new ArrayList<BloodPressureInfo>();

                            JSONArray jsonArray = jsonObj
                                    .getJSONArray("bloodPressureList");
                            int jsonArrayLength = jsonArray.length();
                            // An entry that is missing a required key aborts the whole response
                            // through JSONException, so the caller gets 603 and never a partial
                            // list.
                            for (int i = 0; i < jsonArrayLength; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                BloodPressureInfo responseInfo = makeBloodPressureInfo(jsonObject);

                                responseInfoList.add(responseInfo);
                            }

                            // Orders entries by creation time rendered as fixed-width
                            // yyyyMMddHHmmssSSS digit strings, so comparing the text with the
                            // default-locale Collator puts older entries first. Every entry
                            // therefore needs a create time that the conversion accepts.
                            final Comparator<BloodPressureInfo> comparator = new Comparator<BloodPressureInfo>() {
                                private final Collator collator = Collator.getInstance();

                                @Override
                                public int compare(BloodPressureInfo leftData, BloodPressureInfo rightData) {
                                    return collator.compare(Util.convertGregorianCalendarToString(
                                            leftData.getCreateTime(), "yyyyMMddHHmmssSSS"), Util
                                            .convertGregorianCalendarToString(rightData.getCreateTime(),
                                                    "yyyyMMddHHmmssSSS"));
                                }
                            };

                            // Collections.sort is stable, so in ascending mode entries with equal
                            // creation times keep the order the server sent them in.
                            Collections.sort(responseInfoList, comparator);

                            // Sort type 2 means descending order
                            if (sortType == 2) {
                                // Reversing the ascending result puts the newest entries first:
                                // entries created at times A before B before C go from A,B,C to
                                // C,B,A. The reversal also flips the order of entries whose
                                // creation times are equal.
                                Collections.reverse(responseInfoList);
                            }
                        }
                    }

                    BloodPressureInfoList bloodPressureInfoList = null;
                    // The count comes from the server's itemCount string, not from the array
                    // length: for {"itemCount":"3",...} the list reports 3. A non-numeric count
                    // such as "x" raises NumberFormatException here, which is reported as 606.
                    if (!"0".equals(itemCount)) {
                        bloodPressureInfoList = new BloodPressureInfoList();
                        bloodPressureInfoList.setItemCount(Integer.valueOf(itemCount));
                        bloodPressureInfoList.setBloodPressureInfoList(responseInfoList);
                    }

                    // Reached only when parsing succeeds; the result is 1 with either a filled
                    // list or null for a zero count.
                    listener.onResponse(SUCCESS_RESPONSE, bloodPressureInfoList);
                } catch (JSONException e) {
                    // Each exception kind maps to its own code: malformed or missing JSON gives
                    // 603, date parsing 604, bad numbers 606 and anything else 600.
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                } catch (ParseException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_PARSE, null);
                } catch (NumberFormatException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                } catch (Exception e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                }
            }

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
                // Follows the same rule as UpdateResponseListener: the manager's handling runs
                // first, then the listener gets the exception's HTTP code, or 600 when there is no
                // exception, with no data.
                exceptionReceived(ex, tag, reRequest);
                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }
        };

        // The body carries only the period, so sortType is applied locally and never sent. The
        // dates use the one-argument convertGregorianCalendarToString overload rather than the
        // explicit yyyyMMddHHmmssSSS pattern used for entry fields.
        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> jsonBody = new ArrayList<JsonData>();
        jsonBody.add(new JsonData(0,
                0, "startDate", Util
                        .convertGregorianCalendarToString(startDate), null));
        jsonBody.add(new JsonData(0,
                0, "endDate", Util
                        .convertGregorianCalendarToString(endDate), null));

        // Only return values 1, 2 and 3 produce an immediate reply here (603, 602 and 607). Any
        // other value sends nothing from this method and leaves the outcome to responselistener.
        int requestCode = queryRequestApi("/platform/bio/getBloodPressure", header, jsonBody,
                responselistener);
        // Map request failures to result codes
        if (requestCode == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (requestCode == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (requestCode == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }

    }

    /**
     * Builds one entity from one JSON entry. sampleTime, deviceCreateDate, deviceModifyDate,
     * deviceTimeZone, appId and inputType are required and throw JSONException when absent.
     * systolic, diastolic, mean, pulse, comment and accId are optional: each is read only when not
     * null, so a missing one leaves its field unset.
     */
    private BloodPressureInfo makeBloodPressureInfo(JSONObject jsonObj) throws JSONException, ParseException {
        String sampleTime = jsonObj.getString("sampleTime");
        String systolic = (jsonObj.isNull("systolic")) ? null : jsonObj
                .getString("systolic");
        String diastolic = (jsonObj.isNull("diastolic")) ? null : jsonObj
                .getString("diastolic");
        String mean = (jsonObj.isNull("mean")) ? null : jsonObj
                .getString("mean");
        String pulse = (jsonObj.isNull("pulse")) ? null : jsonObj
                .getString("pulse");
        String comment = (jsonObj.isNull("comment")) ? null : jsonObj
                .getString("comment");
        String createDate = jsonObj.getString("deviceCreateDate");
        String modifyDate = jsonObj.getString("deviceModifyDate");
        String timeZone = jsonObj.getString("deviceTimeZone");
        String appId = jsonObj.getString("appId");
        String inputType = jsonObj.getString("inputType");
        String deviceId = (jsonObj.isNull("accId")) ? null : jsonObj
                .getString("accId");

        BloodPressureInfo resultInfo = new BloodPressureInfo();

        // Date strings are parsed by Util; a ParseException propagates to the caller's catch,
        // which reports 604.
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        if (systolic != null) {
            // Integer.valueOf rejects text such as "120.5" with NumberFormatException, which the
            // caller reports as 606, so systolic, diastolic and pulse must arrive as whole
            // numbers.
            resultInfo.setSystolic(Integer.valueOf(systolic));
        }

        if (diastolic != null) {
            resultInfo.setDiastolic(Integer.valueOf(diastolic));
        }

        if (mean != null) {
            resultInfo.setMean(Float.valueOf(mean));
        }

        if (pulse != null) {
            resultInfo.setPulse(Long.valueOf(pulse));
        }

        if (comment != null) {
            resultInfo.setComment(comment);
        }

        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        resultInfo.setTimeZone(timeZone);
        resultInfo.setAppId(appId);
        resultInfo.setInputSourceType(inputType);

        if (deviceId != null) {
            resultInfo.setDeviceId(deviceId);
        }

        return resultInfo;
    }

    /**
     * Updates blood pressure information.
     * 
     * @param bloodPressureInfo
     * 			The bio-info entity that contains the blood pressure information to update.
     * @param listener
     *            The listener to notify when the blood pressure information data has been updated.
     */
    public void updateBloodPressureInfo(BloodPressureInfo bloodPressureInfo, UpdateListener listener) {
        if (listener == null) {
            return;
        }

        // As in the request methods, the context check comes first, so an update with a null
        // context replies 601 even when the entity is null.
        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            return;
        }

        if (bloodPressureInfo == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        // The request type comes from the entity and is checked by isRequestTypeInValid. An
        // invalid one, like an invalid input source type below, gives 607 with nothing sent.
        String reqestType = bloodPressureInfo.getRequestType();

        if (isRequestTypeInValid(reqestType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String inputType = bloodPressureInfo.getInputSourceType();

        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> jsonBody = new ArrayList<JsonData>();
        jsonBody.add(new JsonData(0,
                0, "requestType", reqestType, null));
        // deviceBioPKId takes the entity's primaryKeyId, which BloodPressureInfo inherits from
        // BaseBioInfo.
        jsonBody.add(new JsonData(0,
                0, "deviceBioPKId",
                bloodPressureInfo.primaryKeyId, null));
        // Timestamps in the body use the same yyyyMMddHHmmssSSS pattern that the response
        // comparator formats with.
        jsonBody.add(new JsonData(0,
                0, "sampleTime", Util
                        .convertGregorianCalendarToString(bloodPressureInfo.getSampleTime(),
                                "yyyyMMddHHmmssSSS"), null));
        // The raw field, not getSystolic, decides whether the value is included: an unset value is
        // omitted rather than sent as 0, while a value set to 0 through setSystolic is sent.
        if (bloodPressureInfo.systolic != null) {
            jsonBody.add(new JsonData(0,
                    0, "systolic",
                    Integer.valueOf(bloodPressureInfo.getSystolic()), null));
        }
        if (bloodPressureInfo.diastolic != null) {
            jsonBody.add(new JsonData(0,
                    0, "diastolic",
                    Integer.valueOf(bloodPressureInfo.getDiastolic()), null));
        }
        if (bloodPressureInfo.mean != null) {
            jsonBody.add(new JsonData(0,
                    0, "mean",
                    Float.valueOf(bloodPressureInfo.getMean()), null));
        }
        if (bloodPressureInfo.pulse != null) {
            jsonBody.add(new JsonData(0,
                    0, "pulse",
                    Long.valueOf(bloodPressureInfo.getPulse()), null));
        }
        // A null comment is left out of the body entirely rather than sent empty; accId below
        // follows the same rule.
        if (bloodPressureInfo.getComment() != null) {
            jsonBody.add(new JsonData(0,
                    0, "comment",
                    bloodPressureInfo.getComment(), null));
        }
        jsonBody.add(new JsonData(0,
                0,
                "deviceCreateDate", Util.convertGregorianCalendarToString(
                        bloodPressureInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
        jsonBody.add(new JsonData(0,
                0,
                "deviceModifyDate", Util.convertGregorianCalendarToString(
                        bloodPressureInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
        jsonBody.add(new JsonData(0,
                0, "deviceTimeZone",
                bloodPressureInfo.getTimeZone(), null));
        jsonBody.add(new JsonData(0,
                0, "appId", bloodPressureInfo
                        .getAppId(), null));
        jsonBody.add(new JsonData(0,
                0, "inputType", inputType,
                null));
        if (bloodPressureInfo.getDeviceId() != null) {
            jsonBody.add(new JsonData(0,
                    0, "accId", bloodPressureInfo
                            .getDeviceId(), null));
        }

        // The outcome reaches the caller through UpdateResponseListener and whatever
        // queryUpdateApi does with the raw listener; its return value is not examined here.
        queryUpdateApi("/platform/bio/setBloodPressure", header, jsonBody,
                new UpdateResponseListener(listener), listener);
    }

    /**
     * Requests BMI information data.
     * 
     * <p>
     * The listener provides information on the BMI information data based on the period specified in the parameters.
     * </p>
     * 
     * <p>
     * The data set is represented by the {@link BodyMassIndexInfoList} class and the retrieved data is represented by
     * the {@link BodyMassIndexInfo} class.
     * </p> 
     * @param sortType
     *            The sort type of the BMI information data. The data is sorted by creation time,
     *            in descending order for sort type 2 and in ascending order otherwise.
     * @param startDate
     *            Oldest date of BMI information data to be retrieved.
     * @param endDate
     *            Latest date of BMI information data to be retrieved.
     * @param listener
     *            The listener to notify when the request for the BMI information data has been finished.
     */
    public void requestBodyMassIndexInfo(final int sortType, final GregorianCalendar startDate,
            final GregorianCalendar endDate, final BodyMassIndexInfoRequestListener listener) {
        // Follows requestBloodPressureInfo step for step; only the endpoint, the array key
        // bodyMassIndexList and the entity type differ.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }

        if (isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        if (startDate == null || endDate == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateId, Object receivedData, Object tag) {
                if (receivedData == null || "{}".equals(receivedData)) {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                    return;
                }

                try {
                    String receivedDataStr = (String) receivedData;
                    Log.info("ShealthServiceManager", receivedDataStr);

                    JSONObject jsonObj = new JSONObject(receivedDataStr);
                    String itemCount;

                    ArrayList<BodyMassIndexInfo> responseInfoList = null;
                    
                    // A response without an item count holds a single entry
                    if (jsonObj.isNull("itemCount")) {
                        // A bare entry without itemCount is wrapped as a one-item list with count
                        // 1 and is not sorted.
                        itemCount = "1";
                        BodyMassIndexInfo responseInfo = makeBodyMassIndexInfo(jsonObj);

                        responseInfoList = new ArrayList<BodyMassIndexInfo>();
                        responseInfoList.add(responseInfo);
                    } else {
                        itemCount = jsonObj.getString("itemCount");

                        if (!"0".equals(itemCount)) {
                            responseInfoList = new ArrayList<BodyMassIndexInfo>();

                            // A response whose count is non-zero but that lacks this key fails
                            // with JSONException and reports 603.
                            JSONArray jsonArray = jsonObj
                                    .getJSONArray("bodyMassIndexList");
                            int jsonArrayLength = jsonArray.length();
                            for (int i = 0; i < jsonArrayLength; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                BodyMassIndexInfo responseInfo = makeBodyMassIndexInfo(jsonObject);

                                responseInfoList.add(responseInfo);
                            }

                            // Compares yyyyMMddHHmmssSSS renderings of the creation times, so
                            // older entries sort first. A new Collator is taken for each response
                            // that reaches this branch.
                            final Comparator<BodyMassIndexInfo> comparator = new Comparator<BodyMassIndexInfo>() {
                                private final Collator collator = Collator.getInstance();

                                @Override
                                public int compare(BodyMassIndexInfo leftData, BodyMassIndexInfo rightData) {
                                    return collator.compare(Util.convertGregorianCalendarToString(
                                            leftData.getCreateTime(), "yyyyMMddHHmmssSSS"), Util
                                            .convertGregorianCalendarToString(rightData.getCreateTime(),
                                                    "yyyyMMddHHmmssSSS"));
                                }
                            };

                            Collections.sort(responseInfoList, comparator);

                            // Sort type 2 means descending order
                            if (sortType == 2) {
                                // Sort type 2 gives descending order: creation times A before B
                                // before C end up as C,B,A.
                                Collections.reverse(responseInfoList);
                            }
                        }
                    }

                    BodyMassIndexInfoList bodyMassIndexInfoList = null;
                    if (!"0".equals(itemCount)) {
                        bodyMassIndexInfoList = new BodyMassIndexInfoList();
                        // A count such as "2" becomes 2 through Integer.valueOf; a non-numeric
                        // count reaches the NumberFormatException branch and gives 606.
                        bodyMassIndexInfoList.setItemCount(Integer.valueOf(itemCount));
                        bodyMassIndexInfoList.setBodyMassIndexInfoList(responseInfoList);

                    }

                    listener.onResponse(SUCCESS_RESPONSE, bodyMassIndexInfoList);
                } catch (JSONException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                } catch (ParseException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_PARSE, null);
                } catch (NumberFormatException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                } catch (Exception e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                }
            }

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                // Reports the exception's HTTP code, or 600 when there is no exception, after the
                // manager's exceptionReceived has run.
                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }
        };

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> jsonBody = new ArrayList<JsonData>();
        jsonBody.add(new JsonData(0,
                0, "startDate", Util
                        .convertGregorianCalendarToString(startDate), null));
        jsonBody.add(new JsonData(0,
                0, "endDate", Util
                        .convertGregorianCalendarToString(endDate), null));

        // Return values 1, 2 and 3 map to 603, 602 and 607 as in the blood pressure request; any
        // other value leaves the reply to responselistener.
        int requestCode = queryRequestApi("/platform/bio/getBodyMassIndex", header, jsonBody,
                responselistener);

        // Map request failures to result codes
        if (requestCode == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (requestCode == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (requestCode == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Unlike the blood pressure values, bmi is required here: a missing bmi throws JSONException,
     * and a non-numeric one such as "abc" throws NumberFormatException from Float.valueOf.
     */
    private BodyMassIndexInfo makeBodyMassIndexInfo(JSONObject jsonObj) throws JSONException, ParseException {
        String sampleTime = jsonObj.getString("sampleTime");
        String bodyMassIndex = jsonObj.getString("bmi");
        String comment = (jsonObj.isNull("comment")) ? null : jsonObj
                .getString("comment");
        String createDate = jsonObj.getString("deviceCreateDate");
        String modifyDate = jsonObj.getString("deviceModifyDate");
        String timeZone = jsonObj.getString("deviceTimeZone");
        String appId = jsonObj.getString("appId");
        String inputType = jsonObj.getString("inputType");
        String accId = (jsonObj.isNull("accId")) ? null : jsonObj
                .getString("accId");

        BodyMassIndexInfo resultInfo = new BodyMassIndexInfo();

        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        resultInfo.setBodyMassIndex(Float.valueOf(bodyMassIndex));
        if (comment != null) {
            resultInfo.setComment(comment);
        }
        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        resultInfo.setTimeZone(timeZone);
        resultInfo.setAppId(appId);
        resultInfo.setInputSourceType(inputType);

        if (accId != null) {
            resultInfo.setDeviceId(accId);
        }

        return resultInfo;
    }

    /**
     * Updates BMI information.
     * 
     * @param bodyMassIndexInfo
     * 				The bio-info entity that contains the BMI information to update.
     * @param listener
     *            The listener to notify when the BMI information data has been updated.
     */
    public void updateBodyMassIndexInfo(BodyMassIndexInfo bodyMassIndexInfo, UpdateListener listener) {
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            return;
        }

        if (bodyMassIndexInfo == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        // Validation runs in the order context, entity, request type, input type; the first
        // failure replies and returns before anything is sent.
        String reqestType = bodyMassIndexInfo.getRequestType();

        if (isRequestTypeInValid(reqestType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String inputType = bodyMassIndexInfo.getInputSourceType();

        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> jsonBody = new ArrayList<JsonData>();
        jsonBody.add(new JsonData(0,
                0, "requestType", reqestType, null));
        jsonBody.add(new JsonData(0, 0,
                "deviceBioPKId", bodyMassIndexInfo.primaryKeyId, null));
        jsonBody.add(new JsonData(0, 0,
                "sampleTime", Util.convertGregorianCalendarToString(
                        bodyMassIndexInfo.getSampleTime(), "yyyyMMddHHmmssSSS"), null));
        // bmi is always added and is taken from the boxed field as it is, whereas the blood
        // pressure values are left out when unset.
        jsonBody.add(new JsonData(0,
                0, "bmi",
                bodyMassIndexInfo.bodyMassIndex, null));
        if (bodyMassIndexInfo.getComment() != null) {
            jsonBody.add(new JsonData(0,
                    0, "comment",
                    bodyMassIndexInfo.getComment(), null));
        }
        jsonBody.add(new JsonData(0,
                0,
                "deviceCreateDate", Util.convertGregorianCalendarToString(
                        bodyMassIndexInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
        jsonBody.add(new JsonData(0,
                0,
                "deviceModifyDate", Util.convertGregorianCalendarToString(
                        bodyMassIndexInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
        jsonBody.add(new JsonData(0,
                0, "deviceTimeZone",
                bodyMassIndexInfo.getTimeZone(), null));
        jsonBody.add(new JsonData(0,
                0, "appId", bodyMassIndexInfo
                        .getAppId(), null));
        jsonBody.add(new JsonData(0,
                0, "inputType", inputType,
                null));
        if (bodyMassIndexInfo.getDeviceId() != null) {
            jsonBody.add(new JsonData(0,
                    0, "accId",
                    bodyMassIndexInfo.getDeviceId(), null));
        }

        // As with blood pressure, the result is reported only through the listener, here wrapped
        // in UpdateResponseListener, and the return value of queryUpdateApi is ignored.
        queryUpdateApi("/platform/bio/setBodyMassIndex", header, jsonBody,
                new UpdateResponseListener(listener), listener);
    }

    /**
     * Validates a blood glucose record and sends it to /platform/bio/setBloodSugar. The checks run
     * in order: context, record, request type and input source, then sample type and meal time
     * type only when they are set. The first failure answers 601 or 607 and stops, and nothing
     * happens at all when listener is null.
     */
    public void updateBloodGlucoseInfo(BloodGlucoseInfo resultInfo, UpdateListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            } else if (resultInfo == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            } else {
                String requestType = resultInfo.getRequestType();
                if (isRequestTypeInValid(requestType)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
                String inputSource = resultInfo.getInputSourceType();
                if (isInputTypeInvalid(inputSource)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                } else if (resultInfo.getSampleType() != null && isInvalidValue(resultInfo.getSampleType(), SAMPLE_TYPE_CODE_WHOLE_BLOOD, SAMPLE_TYPE_CODE_PLASMA, SAMPLE_TYPE_CODE_INSTERSTITIAL_FLUID)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                } else if (resultInfo.getMealTimeType() != null && isInvalidValue(resultInfo.getMealTimeType(), MEAL_TIME_TYPE_BEFORE_MEAL, MEAL_TIME_TYPE_AFTER_MEAL)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                } else {
                    // requestType, deviceBioPKId, sampleTime, the two device dates, time zone,
                    // appId and inputType are added unconditionally. The optional values below
                    // appear only when set, so an absent measurement sends no key at all.
                    HashMap<String, String> header = makeQueryHeader();
                    ArrayList<JsonData> data = new ArrayList<>();
                    data.add(new JsonData(0, 0, "requestType", requestType, null));
                    data.add(new JsonData(0, 0, "deviceBioPKId", resultInfo.primaryKeyId, null));
                    // Timestamps are written as 17-digit strings, from four digits of year down to
                    // three of milliseconds. Because the fields run from largest to smallest, text
                    // order matches time order.
                    data.add(new JsonData(0, 0, "sampleTime", Util.convertGregorianCalendarToString(resultInfo.getSampleTime(), "yyyyMMddHHmmssSSS"), null));
                    if (resultInfo.getSampleType() != null) {
                        data.add(new JsonData(0, 0, "sampleType", resultInfo.getSampleType(), null));
                    }
                    if (resultInfo.samplePositionType != null) {
                        data.add(new JsonData(0, 0, "samplePositionType", resultInfo.getSamplePositionType(), null));
                    }
                    if (resultInfo.glucose != null) {
                        data.add(new JsonData(0, 0, "bloodSugar", resultInfo.getGlucose(), null));
                    }
                    if (resultInfo.getGlucoseUnit() != null) {
                        data.add(new JsonData(0, 0, "bloodSugarUnit", resultInfo.getGlucoseUnit(), null));
                    }
                    if (resultInfo.Hba1c != null) {
                        data.add(new JsonData(0, 0, "hba1c", resultInfo.getHba1c(), null));
                    }
                    if (resultInfo.getMealTime() != null) {
                        data.add(new JsonData(0, 0, "mealTime", Util.convertGregorianCalendarToString(resultInfo.getMealTime(), "yyyyMMddHHmmssSSS"), null));
                    }
                    if (resultInfo.getMealTimeType() != null) {
                        data.add(new JsonData(0, 0, "mealTimeType", resultInfo.getMealTimeType(), null));
                    }
                    if (resultInfo.getComment() != null) {
                        data.add(new JsonData(0, 0, "comment", resultInfo.getComment(), null));
                    }
                    data.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(resultInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                    data.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(resultInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                    data.add(new JsonData(0, 0, "deviceTimeZone", resultInfo.getTimeZone(), null));
                    data.add(new JsonData(0, 0, "appId", resultInfo.getAppId(), null));
                    data.add(new JsonData(0, 0, "inputType", inputSource, null));
                    if (resultInfo.getDeviceId() != null) {
                        // accId carries the device id only when one is set.
                        data.add(new JsonData(0, 0, "accId", resultInfo.getDeviceId(), null));
                    }
                    // The raw listener is passed as well, alongside the wrapper that reports the
                    // completion codes.
                    queryUpdateApi("/platform/bio/setBloodSugar", header, data, new UpdateResponseListener(listener), listener);
                }
            }
        }
    }

    /**
     * @brief                   <b> BloodGlucoseInfoRequestListener interface </b>
     * @details                 BloodGlucoseInfoRequestListener interface is used for receiving response from BloodGlucoseInfo Request.<br>Once a caller requests BloodGlucoseInfo, S Health Service Manager sends back the result of the request to the caller.<br>
     */
    public interface BloodGlucoseInfoRequestListener {
        /**<br>This callback method notifies the result of an asynchronous BloodGlucoseInfo request.<br>
         * @param result the number indicating the result of BloodGlucoseInfo request.
         * @param infoList the collection allowing access to the list of BloodGlucoseInfo objects.
         */
        public void onResponse(int result, BloodGlucoseInfoList infoList);
    }

    /**
     * Fetches blood glucose records between startTime and endTime. After the synchronous checks
     * (601, 607), the return value of queryRequestApi is mapped too: 1 gives 603, 2 gives 602 and
     * 3 gives 607. Any other value leaves the outcome to the asynchronous callbacks.
     */
    public void requestBloodGlucoseInfo(int sortType, GregorianCalendar startTime, GregorianCalendar endTime, BloodGlucoseInfoRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            } else if (isSortTypeInValid(sortType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            } else if (startTime == null || endTime == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            } else {
                IOnResponseListener responseListener = new IOnResponseListener() {
                    @Override
                    public void onExceptionReceived(long requestId, int privateId, NetException expectedError, Object obj, Object reQueryClone) {
                        ShealthServiceManager.this.exceptionReceived(expectedError, obj, reQueryClone);
                        // Same error mapping as the update path: the error's HTTP code, or 600
                        // when no error object was given.
                        listener.onResponse(Util.isNull(expectedError) ? ERROR_RESPONSE_UNKNOWN : expectedError.getHttpResCode(), null);
                    }

                    @Override
                    public void onRequestCancelled(long requestId, int privateId, Object obj, Object obj2) {
                        listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                    }

                    @Override
                    public void onResponseReceived(long requestId, int privateId, Object outputData, Object obj) {
                        // A missing body, or one that is exactly an empty JSON object, counts as
                        // success with no data.
                        if (outputData == null || "{}".equals(outputData)) {
                            listener.onResponse(SUCCESS_RESPONSE, null);
                            return;
                        }
                        try {
                            // A body that is not a String throws ClassCastException here, which
                            // ends in the generic catch as 600.
                            String outputData2 = (String) outputData;
                            Log.info("ShealthServiceManager", outputData2);
                            JSONObject jsonObj = new JSONObject(outputData2);
                            boolean isOneObject = false;
                            // A body without itemCount, or with it set to JSON null, is taken as a
                            // single record rather than a list, and is counted as one.
                            if (jsonObj.isNull("itemCount")) {
                                isOneObject = true;
                            }
                            String itemCount = null;
                            ArrayList<BloodGlucoseInfo> arrlist = null;
                            if (isOneObject) {
                                itemCount = "1";
                                BloodGlucoseInfo resultInfo = ShealthServiceManager.this.makeGlucoseInfo(jsonObj);
                                arrlist = new ArrayList<>();
                                arrlist.add(resultInfo);
                            } else {
                                itemCount = jsonObj.getString("itemCount");
                                // Only the exact string "0" means an empty list; arrlist then
                                // stays null, and so does the list handed back.
                                if (!"0".equals(itemCount)) {
                                    arrlist = new ArrayList<>();
                                    JSONArray jsonArray = jsonObj.getJSONArray("bloodSugarList");
                                    int jsonLength = jsonArray.length();
                                    for (int jsonIndex = 0; jsonIndex < jsonLength; jsonIndex++) {
                                        JSONObject jsonObjList = jsonArray.getJSONObject(jsonIndex);
                                        BloodGlucoseInfo resultInfo2 = ShealthServiceManager.this.makeGlucoseInfo(jsonObjList);
                                        arrlist.add(resultInfo2);
                                    }
                                    // Sorts ascending by creation time rendered as 17-digit text,
                                    // so the order follows the timestamps. sortType 2 then
                                    // reverses it to newest first, and any other valid type keeps
                                    // oldest first. A lone record skips this step.
                                    Collections.sort(arrlist, new Comparator<BloodGlucoseInfo>() {
                                        private final Collator collator = Collator.getInstance();

                                        @Override
                                        public int compare(BloodGlucoseInfo object1, BloodGlucoseInfo object2) {
                                            return this.collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                        }
                                    });
                                    if (sortType == 2) {
                                        Collections.reverse(arrlist);
                                    }
                                }
                            }
                            BloodGlucoseInfoList bloodGlucoseInfoList = null;
                            // The reported count comes from the server's itemCount, not from the
                            // size of arrlist. A non-numeric value throws NumberFormatException
                            // here and ends as 606.
                            if (!"0".equals(itemCount)) {
                                bloodGlucoseInfoList = new BloodGlucoseInfoList();
                                bloodGlucoseInfoList.setItemCount(Integer.valueOf(itemCount).intValue());
                                bloodGlucoseInfoList.setBloodGlucoseInfoList(arrlist);
                            }
                            listener.onResponse(SUCCESS_RESPONSE, bloodGlucoseInfoList);
                        } catch (JSONException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_JSON, null);
                        } catch (ParseException e2) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e2));
                            listener.onResponse(ERROR_RESPONSE_PARSE, null);
                        } catch (NumberFormatException e3) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e3));
                            listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                        } catch (Exception e4) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e4));
                            listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                        }
                    }
                };
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> queryInputData = new ArrayList<>();
                // The range dates use the single-argument conversion, not the 17-digit pattern
                // used for record fields.
                queryInputData.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startTime), null));
                queryInputData.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endTime), null));
                // The result is mapped below; only the values 1, 2 and 3 produce an immediate
                // answer.
                int value = queryRequestApi("/platform/bio/getBloodSugar", header, queryInputData, responseListener);
                if (value == 1) {
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                } else if (value == 2) {
                    listener.onResponse(ERROR_RESPONSE_NETWORK, null);
                } else if (value == 3) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                }
            }
        }
    }

    /**
     * Turns one JSON record into a BloodGlucoseInfo. sampleTime, deviceCreateDate,
     * deviceModifyDate, deviceTimeZone, appId and inputType are mandatory: getString throws
     * JSONException when one is absent, and the caller answers 603. Every other field is read only
     * when it is present and not JSON null, and its setter is skipped otherwise.
     */
    private BloodGlucoseInfo makeGlucoseInfo(JSONObject jsonObj) throws JSONException, ParseException {
        String startTimeStampStr = jsonObj.getString("sampleTime");
        String sampleType = jsonObj.isNull("sampleType") ? null : jsonObj.getString("sampleType");
        String samplePositionType = jsonObj.isNull("samplePositionType") ? null : jsonObj.getString("samplePositionType");
        String glucose = jsonObj.isNull("bloodSugar") ? null : jsonObj.getString("bloodSugar");
        String bloodSugarUnit = jsonObj.isNull("bloodSugarUnit") ? null : jsonObj.getString("bloodSugarUnit");
        String hba1c = jsonObj.isNull("hba1c") ? null : jsonObj.getString("hba1c");
        String mealTime = jsonObj.isNull("mealTime") ? null : jsonObj.getString("mealTime");
        String mealTimeType = jsonObj.isNull("mealTimeType") ? null : jsonObj.getString("mealTimeType");
        String comment = jsonObj.isNull("comment") ? null : jsonObj.getString("comment");
        String createDate = jsonObj.getString("deviceCreateDate");
        String modifyDate = jsonObj.getString("deviceModifyDate");
        String timeZone = jsonObj.getString("deviceTimeZone");
        String appId = jsonObj.getString("appId");
        String inputType = jsonObj.getString("inputType");
        String deviceId = jsonObj.isNull("accId") ? null : jsonObj.getString("accId");
        BloodGlucoseInfo resultInfo = new BloodGlucoseInfo();
        // The date strings are converted here and for mealTime and the two device dates. These
        // conversions are where the declared ParseException can arise, and the caller maps it to
        // 604.
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(startTimeStampStr));
        if (sampleType != null) {
            resultInfo.setSampleType(sampleType);
        }
        if (samplePositionType != null) {
            // getString also returns JSON numbers as text, so numeric values parse here. Text that
            // is not a number throws NumberFormatException, reported as 606; glucose and hba1c
            // below behave the same way.
            resultInfo.setSamplePositionType(Long.valueOf(samplePositionType).longValue());
        }
        if (glucose != null) {
            resultInfo.setGlucose(Float.valueOf(glucose).floatValue());
        }
        if (bloodSugarUnit != null) {
            resultInfo.setGlucoseUnit(bloodSugarUnit);
        }
        if (hba1c != null) {
            resultInfo.setHba1c(Float.valueOf(hba1c).floatValue());
        }
        if (mealTime != null) {
            resultInfo.setMealTime(Util.convertStringDateToGregorianCalendar(mealTime));
        }
        if (mealTimeType != null) {
            resultInfo.setMealTimeType(mealTimeType);
        }
        if (comment != null) {
            resultInfo.setComment(comment);
        }
        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        resultInfo.setTimeZone(timeZone);
        resultInfo.setAppId(appId);
        resultInfo.setInputSourceType(inputType);
        if (deviceId != null) {
            resultInfo.setDeviceId(deviceId);
        }
        return resultInfo;
    }

    /**
     * Delivers an ArrayList whose elements are each a whole HeartRateDataInfoList batch, not
     * individual samples.
     */
    public interface HeartRateInfoRequestListener
    {
        void onResponse(int status, ArrayList<HeartRateDataInfoList> heartRateList);
    }

    /**
     * Fetches heart rate records between startDate and endDate. It uses the same checks,
     * request-result mapping and sort rules as requestBloodGlucoseInfo, but hands back the plain
     * list with no item count.
     */
    public void requestHeartRateInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, HeartRateInfoRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            } else if (isSortTypeInValid(sortType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            } else if (startDate == null || endDate == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            } else {
                IOnResponseListener responseListener = new IOnResponseListener() {
                    @Override
                    public void onExceptionReceived(long requestId, int privateId, NetException expectedError, Object obj, Object reQueryClone) {
                        ShealthServiceManager.this.exceptionReceived(expectedError, obj, reQueryClone);
                        listener.onResponse(Util.isNull(expectedError) ? ERROR_RESPONSE_UNKNOWN : expectedError.getHttpResCode(), null);
                    }

                    @Override
                    public void onRequestCancelled(long requestId, int privateId, Object obj, Object obj2) {
                        listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                    }

                    @Override
                    public void onResponseReceived(long requestId, int privateId, Object outputData, Object obj) {
                        if (outputData == null || "{}".equals(outputData)) {
                            listener.onResponse(SUCCESS_RESPONSE, null);
                            return;
                        }
                        try {
                            String outputData2 = (String) outputData;
                            Log.info("ShealthServiceManager", outputData2);
                            JSONObject jsonObj = new JSONObject(outputData2);
                            // Without itemCount the body is a single record, wrapped in a
                            // one-element list and left unsorted.
                            boolean isOneObject = jsonObj.isNull("itemCount");
                            ArrayList<HeartRateDataInfoList> arrlist = null;
                            if (isOneObject) {
                                // sortType is passed into makeHeartRateInfo as well as used for
                                // the list order below.
                                HeartRateDataInfoList dataInfoItem = ShealthServiceManager.this.makeHeartRateInfo(sortType, jsonObj);
                                arrlist = new ArrayList<>();
                                arrlist.add(dataInfoItem);
                            } else {
                                String itemCount = jsonObj.getString("itemCount");
                                if (!"0".equals(itemCount)) {
                                    arrlist = new ArrayList<>();
                                    // Records are read from heartRateList, and the number built
                                    // always equals the array length, whatever itemCount says.
                                    JSONArray jsonArray = jsonObj.getJSONArray("heartRateList");
                                    int jsonLength = jsonArray.length();
                                    for (int jsonIndex = 0; jsonIndex < jsonLength; jsonIndex++) {
                                        JSONObject jsonObjList = jsonArray.getJSONObject(jsonIndex);
                                        HeartRateDataInfoList heartRateInfo = ShealthServiceManager.this.makeHeartRateInfo(sortType, jsonObjList);
                                        arrlist.add(heartRateInfo);
                                    }
                                    Collections.sort(arrlist, new Comparator<HeartRateDataInfoList>() {
                                        private final Collator collator = Collator.getInstance();

                                        @Override
                                        public int compare(HeartRateDataInfoList object1, HeartRateDataInfoList object2) {
                                            return this.collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                        }
                                    });
                                    if (sortType == 2) {
                                        Collections.reverse(arrlist);
                                    }
                                }
                            }
                            // Sent even when arrlist is null, so an itemCount of "0" looks the
                            // same to the caller as an empty body.
                            listener.onResponse(SUCCESS_RESPONSE, arrlist);
                        } catch (JSONException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_JSON, null);
                        } catch (ParseException e2) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e2));
                            listener.onResponse(ERROR_RESPONSE_PARSE, null);
                        } catch (NumberFormatException e3) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e3));
                            listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                        } catch (Exception e4) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e4));
                            listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                        }
                    }
                };
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> data = new ArrayList<>();
                data.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
                data.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));
                // A result of 1, 2 or 3 is reported immediately as 603, 602 or 607; any other
                // value waits for the callbacks of responseListener.
                int request = queryRequestApi("/platform/bio/getHeartRate", header, data, responseListener);
                if (request == 1) {
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                } else if (request == 2) {
                    listener.onResponse(ERROR_RESPONSE_NETWORK, null);
                } else if (request == 3) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                }
            }
        }
    }

    /**
     * @brief                   <b> BodyTemperatureInfo class</b>
     * @details                 <br>This represents the body temperature information.
     */

    static public class BodyTemperatureInfo extends BaseBioInfo {
        /**
         * Null until set; getTemperature then returns 0. The unit and type strings stay null until
         * set.
         */
        protected Float                        temperature;
        protected String                       temperatureUnit;
        protected String                       temperatureType;

        /**<br>The method to get Temperature.<br>
         * @Return                                     - Temperature
         */
        public float getTemperature() {

            // An unset temperature reads as 0, so a stored 0 cannot be told apart from a missing
            // value.
            return Util.isNull(temperature) ? 0 : temperature.floatValue();
        }

        /**<br>The method to set Temperature.<br>
         * @param        temperature                    - Temperature
         */
        public void setTemperature(float temperature) {

            this.temperature = temperature;
        }

        /**<br>The method to get Temperature Unit.<br>
         * @Return                                      - Temperature Unit
         */
        public String getTemperatureUnit() {
            return temperatureUnit;
        }

        /**<br>The method to set Temperature Unit.<br>
         * @param        temperatureUnit                - Temperature Unit
         */
        public void setTemperatureUnit(String temperatureUnit) {
            this.temperatureUnit = temperatureUnit;
        }

        /**<br>The method to get Temperature Type.<br>
         * @Return                                      - Temperature Type
         */
        public String getTemperatureType() {
            return temperatureType;
        }

        /**<br>The method to set Temperature Type.<br>
         * @param        temperatureType                - Temperature Type
         */
        public void setTemperatureType(String temperatureType) {
            this.temperatureType = temperatureType;
        }

    }

    /**
     * Builds one HeartRateDataInfoList from a single JSON record, including its nested sample
     * rows. A required key read with getString throws JSONException if it is missing. Optional
     * keys are checked with isNull first, so leaving one out is allowed. Date strings can throw
     * ParseException, and numeric strings can throw NumberFormatException. sortType picks the
     * order of the returned rows.
     */
    private HeartRateDataInfoList makeHeartRateInfo(int sortType, JSONObject jsonObject) throws JSONException, ParseException {
        String pkId = jsonObject.getString("deviceBioPKId");
        String startTime = jsonObject.getString("startTime");
        String endTime = jsonObject.getString("endTime");
        String createDate = jsonObject.getString("deviceCreateDate");
        String modifyDate = jsonObject.getString("deviceModifyDate");
        String timeZone = jsonObject.getString("deviceTimeZone");
        String sampleMethodType;
        // org.json's isNull is true both for an absent key and for an explicit JSON null. Either
        // case leaves the matching setter below uncalled, so the object keeps its default.
        if(jsonObject.isNull("sampleMethodType")) {
            sampleMethodType = null;
        }else {
            sampleMethodType = jsonObject.getString("sampleMethodType");
        }
        String sampleConditionType;
        if (jsonObject.isNull("sampleConditionType")) {
            sampleConditionType = null;
        }else {
            sampleConditionType= jsonObject.getString("sampleConditionType");
        }
        String comment;
        if (jsonObject.isNull("comment")) {
            comment = null;
        }else {
            comment = jsonObject.getString("comment");
        }
        String appId = jsonObject.getString("appId");
        String inputType = jsonObject.getString("inputType");
        String accId;
        if (jsonObject.isNull("accId")) {
            accId = null;
        }else {
            accId = jsonObject.getString("accId");
        }

        // Throws JSONException if the key is missing or is not an array. An empty array is allowed
        // and produces an empty sample list.
        JSONArray subArray = jsonObject.getJSONArray("heartRateDataList");
        int subArraySize = subArray.length();

        HeartRateDataInfoList responseInfo = new HeartRateDataInfoList();
        // Long.valueOf throws NumberFormatException for a non-numeric id such as "12a". This
        // method lets it propagate instead of catching it.
        responseInfo.setPrimaryKeyId(Long.valueOf(pkId));
        responseInfo.setStartTime(Util.convertStringDateToGregorianCalendar(startTime));
        responseInfo.setEndTime(Util.convertStringDateToGregorianCalendar(endTime));
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        responseInfo.setTimeZone(timeZone);
        // The optional fields are set only when present, so the null checks above decide which
        // setters run.
        if (sampleMethodType != null) {
            responseInfo.setSampleMethodType(sampleMethodType);
        }
        if (sampleConditionType != null) {
            responseInfo.setSampleConditionType(sampleConditionType);
        }
        if (comment != null) {
            responseInfo.setComment(comment);
        }
        responseInfo.setAppId(appId);
        responseInfo.setInputSourceType(inputType);
        if (accId != null) {
            responseInfo.setDeviceId(accId);
        }

        ArrayList<HeartRateDataInfo> heartRateDataList = new ArrayList<HeartRateDataInfo>();
        // Converts each array element in index order into one HeartRateDataInfo. Its create and
        // modify times are parsed separately from the parent record's times.
        for (int i = 0; i < subArraySize; i++) {
            JSONObject subObject = subArray.getJSONObject(i);
            String sSampleTime = subObject.getString("sampleTime");
            String sDeviceHRDataPKId = subObject.getString("deviceHRDataPKId");
            String sHeartRate= subObject.getString("heartRate");
            String heartBeatCount;
            // heartBeatCount is the only optional key in a sample row. The other row keys are read
            // with getString and must be present.
            if(subObject.isNull("heartBeatCount")) {
                heartBeatCount = null;
            }else {
                heartBeatCount = subObject.getString("heartBeatCount");
            }
            String sCreateDate = subObject.getString("deviceCreateDate");
            String sModifyDate = subObject.getString("deviceModifyDate");
            String sTimeZone = subObject.getString("deviceTimeZone");

            HeartRateDataInfo heartRateDataInfo = new HeartRateDataInfo();
            heartRateDataInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sSampleTime));
            heartRateDataInfo.setHeartRateId(Long.valueOf(sDeviceHRDataPKId));
            // Float.valueOf parses the text form, so "72" becomes 72.0f. A non-numeric value
            // throws NumberFormatException.
            heartRateDataInfo.setHeartRate(Float.valueOf(sHeartRate));
            if (heartBeatCount != null) {
                heartRateDataInfo.setHeartBeatCount(Integer.valueOf(heartBeatCount));
            }
            heartRateDataInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateDate));
            heartRateDataInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyDate));
            heartRateDataInfo.setTimeZone(sTimeZone);

            heartRateDataList.add(heartRateDataInfo);
        }

        // Formats each create time with yyyyMMddHHmmssSSS. That pattern gives strings of the same
        // width, ordered from year down to millisecond, so comparing the strings orders the rows
        // by create time.
        Comparator<HeartRateDataInfo> comparator = new Comparator<HeartRateDataInfo>() {
            private final Collator collator = Collator.getInstance();
            @Override
            public int compare(HeartRateDataInfo symbol, HeartRateDataInfo symbol2) {
                return collator.compare(Util.convertGregorianCalendarToString(symbol.getCreateTime(),
                        "yyyyMMddHHmmssSSS"),
                        Util.convertGregorianCalendarToString(symbol2.getCreateTime(),
                                "yyyyMMddHHmmssSSS"));
            }
        };

        // Collections.sort is stable and ascending. Any sortType other than 2 leaves the rows
        // oldest-first.
        Collections.sort(heartRateDataList, comparator);
        // sort type 2: descending by create time
        if(sortType == 2) {
            // Reversing after the stable sort also flips the order of rows that share the same
            // create time, relative to their order in the array.
            Collections.reverse(heartRateDataList);
        }

        responseInfo.setHeartRateDataList(heartRateDataList);
        return responseInfo;
    }

    /**
     * Sends heart rate information.
     * @param dataListInfo HeartRateDataInfoList
     * @param listener UpdateListener
     */
    public void updateHeartRateInfo(HeartRateDataInfoList dataListInfo, UpdateListener listener) {
        // A null listener returns silently because there is nothing to report to. The remaining
        // checks run in order: context (601), then data, request type and input type (each 607).
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            return;
        } else if(dataListInfo == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String requestType = dataListInfo.getRequestType();
        // Request type and input type are judged by separate helpers. Either one failing stops the
        // call before any body is built.
        if(isRequestTypeInValid(requestType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String inputType  = dataListInfo.getInputSourceType();
        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // Flat body entries all use 0, 0 as the first two arguments and null as the last one. The
        // nested heart rate list at the end uses 1 and passes its rows in that last argument
        // instead.
        body.add(new JsonData(0, 0, "requestType", requestType, null));
        body.add(new JsonData(0, 0, "deviceBioPKId", dataListInfo.primaryKeyId, null));
        // All timestamps in the body use the same yyyyMMddHHmmssSSS pattern that the sort
        // comparators use.
        body.add(new JsonData(0, 0, "startTime",
                    Util.convertGregorianCalendarToString(dataListInfo.getStartTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "endTime",
                    Util.convertGregorianCalendarToString(dataListInfo.getEndTime(),
                    "yyyyMMddHHmmssSSS"), null));
        // Optional fields are left out of the body entirely when null. This matches the isNull
        // checks on the parse side in makeHeartRateInfo.
        if (dataListInfo.getSampleMethodType() != null) {
            body.add(new JsonData(0, 0, "sampleMethodType", dataListInfo.getSampleMethodType(), null));
        }
        if (dataListInfo.getSampleConditionType() != null) {
            body.add(new JsonData(0, 0, "sampleConditionType", dataListInfo.getSampleConditionType(),null));
        }
        body.add(new JsonData(0, 0, "deviceCreateDate",
                    Util.convertGregorianCalendarToString(dataListInfo.getCreateTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceModifyDate",
                    Util.convertGregorianCalendarToString(dataListInfo.getUpdateTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceTimeZone", dataListInfo.getTimeZone(), null));
        if (dataListInfo.getComment() != null) {
            body.add(new JsonData(0, 0, "comment", dataListInfo.getComment(), null));
        }
        body.add(new JsonData(0, 0, "appId", dataListInfo.getAppId(), null));
        body.add(new JsonData(0, 0, "inputType", inputType, null));
        if (dataListInfo.getDeviceId() != null) {
            body.add(new JsonData(0, 0, "accId", dataListInfo.getDeviceId(), null));
        }

        List<HeartRateDataInfo> heartRateDataList = dataListInfo.getHeartRateDataList();
        // This check runs after the header and top-level body are built, so a null or empty sample
        // list throws that work away and reports 607.
        if (heartRateDataList == null || heartRateDataList.size() == 0) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }
        ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
        for (HeartRateDataInfo heartRateDataInfo : heartRateDataList) {
            // One null sample anywhere in the list ends the call with 607, even if earlier samples
            // were already converted. No partial request is sent.
            if (heartRateDataInfo == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }
            ArrayList<JsonData> subBody = new ArrayList<JsonData>();
            subBody.add(new JsonData(0, 0, "sampleTime",
                    Util.convertGregorianCalendarToString(heartRateDataInfo.getSampleTime(),
                    "yyyyMMddHHmmssSSS"), null));
            // heartRateId and heartRate are passed as the fields themselves rather than through
            // getters.
            subBody.add(new JsonData(0, 0, "deviceHRDataPKId", heartRateDataInfo.heartRateId, null));
            subBody.add(new JsonData(0, 0, "heartRate",heartRateDataInfo.heartRate, null));
            // The field is tested directly so that getHeartBeatCount is called only when a count
            // was actually set.
            if (heartRateDataInfo.heartBeatCount != null) {
                subBody.add(new JsonData(0, 0, "heartBeatCount", heartRateDataInfo.getHeartBeatCount(), null));
            }
            subBody.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(heartRateDataInfo.getCreateTime(),"yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(heartRateDataInfo.getUpdateTime(),"yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceTimeZone", heartRateDataInfo.getTimeZone(), null));

            subBodyList.add(subBody);
        }
        // All sample rows are attached as one nested entry under heartRateDataList, so the
        // top-level body is complete only after the loop finishes without a null.
        body.add(new JsonData(1, 0, "heartRateDataList", null, subBodyList));
        // The raw listener is passed along with its UpdateResponseListener wrapper. Success and
        // failure from the network side are delivered through the wrapper.
        queryUpdateApi("/platform/bio/setHeartRate", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * Requests body temperature information.
     * @param sortType SortType
     * @param startDate GregorianCalendar
     * @param endDate GregorianCalendar
     */
    public void requestBodyTemperatureInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, BodyTemperatureInfoRequestListener listener) {
        // Checks run in order: null listener returns silently, missing context gives 601, and a
        // bad sortType or either date being null gives 607. Each failure passes a null list.
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        } else if (isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        } else if (startDate == null || endDate == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        // The callback reads both listener and sortType from the enclosing call, so the response
        // is sorted using the sortType given when the request was made.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                // Reports 600 when no exception object arrives, and otherwise the exception's HTTP
                // response code. exceptionReceived runs first.
                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
                // A null body or the literal text "{}" counts as success with no data, giving code
                // 1 and a null list.
                if(response == null || "{}".equals(response)) {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                    return;
                }

                try {
                    // A non-String response throws ClassCastException here, which only the final
                    // generic catch handles, reporting 600.
                    String receivedData = (String)response;
                    // Logs the whole raw response body at info level.
                    Log.info("ShealthServiceManager", receivedData);

                    JSONObject jsonObj = new JSONObject(receivedData);

                    String itemCount;
                    ArrayList<BodyTemperatureInfo> responseInfoList = null;

                    boolean singleObject = false;
                    // An absent or null itemCount means the response object is itself a single
                    // record. It is wrapped as a one-element list with count "1", and the sorting
                    // is skipped.
                    if (jsonObj.isNull("itemCount")) {
                        singleObject = true;
                    }

                    if (singleObject) {
                        itemCount = "1";

                        BodyTemperatureInfo responseInfo = makeBodyTemperatureInfo(jsonObj);
                        responseInfoList = new ArrayList<BodyTemperatureInfo>();
                        responseInfoList.add(responseInfo);
                    } else {
                         // The exact string "0" counts as success with no data. Any other count is
                         // kept as text and parsed later.
                         itemCount = jsonObj.getString("itemCount");
                         if ("0".equals(itemCount)) {
                             listener.onResponse(SUCCESS_RESPONSE, null);
                             return;
                         }
                         responseInfoList = new ArrayList<BodyTemperatureInfo>();

                         // The reported count comes from itemCount, not from the array length. For
                         // example, itemCount "3" with two array elements gives a count of 3 and a
                         // list of size 2.
                         JSONArray jsonArray = jsonObj.getJSONArray("bodyTemperatureList");
                         int jsonArrayLength = jsonArray.length();

                         for(int i=0; i<jsonArrayLength; i++) {
                             JSONObject jsonObject = jsonArray.getJSONObject(i);

                             BodyTemperatureInfo responseInfo = makeBodyTemperatureInfo(jsonObject);
                             responseInfoList.add(responseInfo);
                         }

                         // Same create-time ordering as the heart rate comparator, with the same
                         // tie behaviour when sortType 2 reverses the list.
                         Comparator<BodyTemperatureInfo> comparator = new Comparator<BodyTemperatureInfo>() {
                             private final Collator collator = Collator.getInstance();
                             @Override
                             public int compare(BodyTemperatureInfo symbol, BodyTemperatureInfo symbol2) {
                                 return collator.compare(Util.convertGregorianCalendarToString(symbol.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(symbol2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                             }
                         };
                         Collections.sort(responseInfoList, comparator);

                         // sort type 2: descending by create time
                         if(sortType == 2) {
                             Collections.reverse(responseInfoList);
                         }
                    }
                    BodyTemperatureInfoList bodyTemperatureInfoList = null;
                    if (!"0".equals(itemCount)){
                        bodyTemperatureInfoList = new BodyTemperatureInfoList();
                        // Integer.valueOf throws NumberFormatException for a non-numeric count,
                        // which the handlers below report as 606.
                        bodyTemperatureInfoList.setItemCount(Integer.valueOf(itemCount));
                        bodyTemperatureInfoList.setBodyTemperatureInfoList(responseInfoList);
                    }

                    listener.onResponse(SUCCESS_RESPONSE, bodyTemperatureInfoList);
                }catch (JSONException e) {
                    Log.error("ShealthServiceManager","" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                }catch (ParseException e) {
                    Log.error("ShealthServiceManager","" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_PARSE, null);
                }catch (NumberFormatException e) {
                    Log.error("ShealthServiceManager","" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                }catch (Exception e) {
                    Log.error("ShealthServiceManager","" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                }
            }
        };

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // The date range uses the single-argument Util conversion with no explicit pattern, unlike
        // the timestamps in the update bodies.
        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

        // Only return values 1, 2 and 3 are turned into immediate failure codes (603, 602 and
        // 607). Any other value reports nothing here, leaving the outcome to responselistener.
        int result = queryRequestApi("/platform/bio/getBodyTemperature", header, body, responselistener);
        if (result == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2){
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Builds one BodyTemperatureInfo from a JSON record. Temperature, unit, times, appId and
     * inputType are required. The temperature type, comment and accId are optional. The record's
     * primary key is not read. Exceptions propagate to the callback, which maps them to codes.
     */
    private BodyTemperatureInfo makeBodyTemperatureInfo(JSONObject jsonObject) throws JSONException, ParseException {
        String sampleTime = jsonObject.getString("sampleTime");
        String bodyTemperature = jsonObject.getString("bodyTemperature");
        String bodyTemperatureUnit = jsonObject.getString("bodyTemperatureUnit");
        String bodyTemperatureType;
        if (jsonObject.isNull("bodyTemperatureType")) {
            bodyTemperatureType = null;
        }else {
            bodyTemperatureType = jsonObject.getString("bodyTemperatureType");
        }
        String comment;
        if (jsonObject.isNull("comment")) {
            comment = null;
        } else {
            comment = jsonObject.getString("comment");
        }
        String createDate = jsonObject.getString("deviceCreateDate");
        String modifyDate = jsonObject.getString("deviceModifyDate");
        String timeZone = jsonObject.getString("deviceTimeZone");
        String appId = jsonObject.getString("appId");
        String inputType = jsonObject.getString("inputType");
        String accId;
        if (jsonObject.isNull("accId")) {
            accId = null;
        }else {
            accId = jsonObject.getString("accId");
        }

        BodyTemperatureInfo resultInfo = new BodyTemperatureInfo();
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        // Float.valueOf turns "36.6" into 36.6f and throws NumberFormatException for non-numeric
        // text, which the caller reports as 606.
        resultInfo.setTemperature(Float.valueOf(bodyTemperature));
        resultInfo.setTemperatureUnit(bodyTemperatureUnit);
        if (bodyTemperatureType != null) {
            resultInfo.setTemperatureType(bodyTemperatureType);
        }
        if (comment != null) {
            resultInfo.setComment(comment);
        }
        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        resultInfo.setTimeZone(timeZone);
        resultInfo.setAppId(appId);
        resultInfo.setInputSourceType(inputType);
        if (accId != null) {
            resultInfo.setDeviceId(accId);
        }

        return resultInfo;
    }

    /**
     * Sends body temperature information.
     * @param bodyTemperatureInfo BodyTemperatureInfo
     * @param listener UpdateListener
     */
    public void updateBodyTemperatureInfo(BodyTemperatureInfo bodyTemperatureInfo, UpdateListener listener) {
        // Same guard order as updateHeartRateInfo. There is no nested list, so a valid object
        // always gets as far as sending.
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            return;
        } else if(bodyTemperatureInfo == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String requestType = bodyTemperatureInfo.getRequestType();
        if(isRequestTypeInValid(requestType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String inputType  = bodyTemperatureInfo.getInputSourceType();
        if (isInputTypeInvalid(inputType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        HashMap<String, String> header = makeQueryHeader();
        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "requestType", requestType, null));
        body.add(new JsonData(0, 0, "deviceBioPKId", bodyTemperatureInfo.primaryKeyId, null));
        body.add(new JsonData(0, 0, "sampleTime",
                    Util.convertGregorianCalendarToString(bodyTemperatureInfo.getSampleTime(),
                    "yyyyMMddHHmmssSSS"), null));
        // Sends the boxed field rather than getTemperature(), so an unset temperature goes out as
        // null instead of 0.
        body.add(new JsonData(0, 0, "bodyTemperature", bodyTemperatureInfo.temperature, null));
        body.add(new JsonData(0, 0, "bodyTemperatureUnit", bodyTemperatureInfo.getTemperatureUnit(), null));
        // The type, comment and device id are included only when set, mirroring the isNull checks
        // in makeBodyTemperatureInfo.
        if (bodyTemperatureInfo.getTemperatureType() != null) {
            body.add(new JsonData(0, 0, "bodyTemperatureType", bodyTemperatureInfo.getTemperatureType(), null));
        }
        if (bodyTemperatureInfo.getComment() != null) {
            body.add(new JsonData(0, 0, "comment", bodyTemperatureInfo.getComment(), null));
        }
        body.add(new JsonData(0, 0, "deviceCreateDate",
                    Util.convertGregorianCalendarToString(bodyTemperatureInfo.getCreateTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceModifyDate",
                    Util.convertGregorianCalendarToString(bodyTemperatureInfo.getUpdateTime(),
                    "yyyyMMddHHmmssSSS"), null));
        body.add(new JsonData(0, 0, "deviceTimeZone", bodyTemperatureInfo.getTimeZone(), null));
        body.add(new JsonData(0, 0, "appId", bodyTemperatureInfo.getAppId(), null));
        body.add(new JsonData(0, 0, "inputType", inputType, null));
        if (bodyTemperatureInfo.getDeviceId() != null) {
            body.add(new JsonData(0, 0, "accId", bodyTemperatureInfo.getDeviceId(), null));
        }
        // Uses the same response wrapper as the heart rate update, so both report results with the
        // same codes.
        queryUpdateApi("/platform/bio/setBodyTemperature", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * The delivered BodyTemperatureInfoList hands out copies from its getters, so the listener can
     * keep or edit what it reads without changing the list object.
     */
    public static interface BodyTemperatureInfoRequestListener
    {
        /**
         *
         * Notifies the application when the requested information is ready for use.
         * @param responseCode Request response code
         * @param list Received body temperature information
         */
        void onResponse(int responseCode, BodyTemperatureInfoList list);
    }

    /**
     * Receives the result code and a list wrapper, which is null on any failure and also when the
     * server reports zero items or sends no content.
     */
    public interface PulseOximeterInfoRequestListener {
        public void onResponse(int resultCode, PulseOximeterInfoList pulseOximeterInfoList);
    }

	/**
	 * Interface for request listener.
	 */
	public interface SleepInfoRequestListener {
		/**
		 * Receives a status code and a list of SleepInfo records.
		 */
		void onResponse(int statusCode, List<SleepInfo> list);
	}

    /**
     * The PulseOximeterInfo model contains pulse oximeter information.
     */
    public static class PulseOximeterInfo extends BaseBioInfo {
        /**
         * Boxed so that null can mean "not set"; the getters turn null into 0, while
         * updatePulseOximeterInfo reads these fields directly.
         */
        protected Float meanHeartRate;
        protected Float meanSpo2;

        /**
         * Get the mean heart rate, or 0 if it is not set.
         *
         * @return the meanHeartRate
         */
        public float getMeanHeartRate() {
            // Returns 0 both when no value was set and when 0 was set, so callers cannot tell the
            // two apart through this getter.
            float value = 0;
            if (Util.isNull(meanHeartRate) == false) {
                value = meanHeartRate;
            }
            return value;
        }

        /**
         * Set the mean heart rate.
         *
         * @param meanHeartRate the meanHeartRate to set
         */
        public void setMeanHeartRate(float meanHeartRate) {
            this.meanHeartRate = meanHeartRate;
        }

        /**
         * Get the mean SPO2 value, or 0 if it is not set.
         *
         * @return the meanSpo2
         */
        public float getMeanSpo2() {
            float value = 0;
            if (Util.isNull(meanSpo2) == false) {
                value = meanSpo2;
            }
            return value;
        }

        /**
         * Set the mean SPO2 value.
         *
         * @param meanSpo2 the meanSpo2 to set
         */
        public void setMeanSpo2(float meanSpo2) {
            this.meanSpo2 = meanSpo2;
        }
    }

    /**
     * Requests pulse oximeter data between the given dates. The result code and the list of
     * {@link PulseOximeterInfo} are passed to
     * {@link PulseOximeterInfoRequestListener#onResponse(int, PulseOximeterInfoList)}.
     *
     * @param sortType the sort criteria; 2 puts the newest entries first
     * @param startDate the start date to get the data
     * @param endDate the end date to get the data
     * @param listener {@link PulseOximeterInfoRequestListener} called upon completion of the request
     */
    public void requestPulseOximeterInfo(int sortType, GregorianCalendar startDate,
                                         GregorianCalendar endDate, PulseOximeterInfoRequestListener listener) {
        // With a null listener the method returns without doing anything, because there would be
        // no way to report the result.
        if (listener != null) {
            if (mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            } else {
                // The checks run in order, so a missing context (601) is reported before a bad
                // sort type or missing date (607), and at most one code is sent.
                if (isSortTypeInValid(sortType)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                } else {
                    if ((startDate == null) || (endDate == null)) {
                        listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                    } else {
                        // Built per call so that it captures this call's listener and sortType; it
                        // parses the reply and reports exactly one code for each callback.
                        IOnResponseListener responselistener = new IOnResponseListener() {
                            @Override
                            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object data, Object ReRequest) {
                                exceptionReceived(ex, data, ReRequest);
                                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN : ex.getHttpResCode(),
                                        null);
                            }

                            @Override
                            public void onRequestCancelled(long requestId, int privateId, Object data, Object ReRequest) {
                                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                            }

                            @Override
                            public void onResponseReceived(long requestId, int privateid, Object receivedData,
                                                           Object data) {
                                // A null payload or the literal empty object "{}" counts as
                                // success with no data, so the caller receives (1, null).
                                if ((receivedData != null) && ("{}".equals(receivedData) == false)) {
                                    try {
                                        String receivedDataStr = (String) receivedData;
                                        Log.info("ShealthServiceManager", receivedDataStr);
                                        // Any malformed JSON here, or a required key missing
                                        // later, raises JSONException and ends in code 603.
                                        JSONObject jsonObj = new JSONObject(receivedDataStr);
                                        String itemCount;
                                        ArrayList<PulseOximeterInfo> responseInfoList = null;
                                        PulseOximeterInfo responseInfo;
                                        boolean singleObject = false;

                                        // A response without "itemCount" holds a single record
                                        if (jsonObj.isNull("itemCount")) {
                                            singleObject = true;
                                        }

                                        if (singleObject) {
                                            // A single-record reply is treated as a count of "1",
                                            // so the wrapper below reports one item and holds a
                                            // one-element list.
                                            itemCount = "1";
                                            responseInfo = makePulseOximeterInfo(jsonObj);
                                            responseInfoList = new ArrayList<PulseOximeterInfo>();
                                            responseInfoList.add(responseInfo);

                                        } else {
                                            // getString also accepts a numeric JSON value and
                                            // returns its text, so both 3 and "3" give the string
                                            // "3".
                                            itemCount = jsonObj.getString("itemCount");
                                            // For a count of "0" the list stays null and the
                                            // pulseOximeterList array is never read.
                                            if ("0".equals(itemCount) == false) {
                                                responseInfoList = new ArrayList<PulseOximeterInfo>();
                                                JSONArray jsonArray = jsonObj.getJSONArray("pulseOximeterList");
                                                JSONObject jsonObject;

                                                // Each element goes through makePulseOximeterInfo;
                                                // one bad element aborts the whole reply with the
                                                // code of its exception.
                                                for (int i = 0, jsonArrayLength = jsonArray.length(); i < jsonArrayLength; i++) {
                                                    jsonObject = jsonArray.getJSONObject(i);
                                                    responseInfo = makePulseOximeterInfo(jsonObject);
                                                    responseInfoList.add(responseInfo);
                                                }

                                                // Create times are formatted as fixed-width digit
                                                // strings, so comparing the strings gives time
                                                // order: two stamps that differ only in the seconds
                                                // digits compare at those digits, and the earlier
                                                // one sorts first.
                                                Comparator<PulseOximeterInfo> comparator = new Comparator<PulseOximeterInfo>() {
                                                    private final Collator collator = Collator.getInstance();

                                                    @Override
                                                    public int compare(PulseOximeterInfo bio1, PulseOximeterInfo bio2) {
                                                        return collator.compare(Util.convertGregorianCalendarToString(bio1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                                                Util.convertGregorianCalendarToString(bio2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                                    }
                                                };

                                                Collections.sort(responseInfoList, comparator);
                                                // Sorting always yields oldest first; sort type 2
                                                // then reverses the list, and any other valid sort
                                                // type keeps ascending order.
                                                if (sortType == 2) {
                                                    Collections.reverse(responseInfoList);
                                                }
                                            }
                                        }

                                        PulseOximeterInfoList pulseOximeterInfoList = null;
                                        // A count of "0" leaves the wrapper null, so an empty
                                        // range and a "{}" reply both reach the caller as (1,
                                        // null).
                                        if ("0".equals(itemCount) == false) {
                                            pulseOximeterInfoList = new PulseOximeterInfoList();
                                            // The item count comes from the server's text and not
                                            // from the list size; a value that is not a number
                                            // throws NumberFormatException and ends in 606.
                                            pulseOximeterInfoList.setItemCount(Integer.valueOf(itemCount));
                                            pulseOximeterInfoList.setPulseOximeterList(responseInfoList);
                                        }

                                        listener.onResponse(SUCCESS_RESPONSE, pulseOximeterInfoList);

                                    } catch (JSONException e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        // Each exception type has its own code: JSON 603, date
                                        // parsing 604, number parsing 606, anything else, such as
                                        // a payload that is not a String, 600.
                                        listener.onResponse(ERROR_RESPONSE_JSON, null);
                                    } catch (ParseException e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        listener.onResponse(ERROR_RESPONSE_PARSE, null);
                                    } catch (NumberFormatException e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                                    } catch (Exception e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                                    }
                                } else {
                                    // Success with no data, used for a null or "{}" payload.
                                    listener.onResponse(SUCCESS_RESPONSE, null);
                                }
                            }
                        };

                        HashMap<String, String> header = makeQueryHeader();
                        ArrayList<JsonData> body = new ArrayList<JsonData>();
                        // These dates use the single-argument format overload, whereas the record
                        // timestamps elsewhere use the explicit yyyyMMddHHmmssSSS pattern.
                        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
                        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

                        // On a nonzero-coded failure the request is not sent and the
                        // responselistener will not be called, so the code is reported here
                        // instead.
                        int result = queryRequestApi("/platform/bio/getPulseOximeter", header, body,
                                responselistener);
                        // Results 1, 2 and 3 map to 603, 602 and 607; any other result sends no
                        // code here and leaves the reply to responselistener.
                        if (result == 1) {
                            listener.onResponse(ERROR_RESPONSE_JSON, null);
                        } else if (result == 2) {
                            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
                        } else if (result == 3) {
                            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps one JSON record onto a PulseOximeterInfo and throws instead of returning a partial
     * object when a field is missing or malformed.
     */
    private PulseOximeterInfo makePulseOximeterInfo(JSONObject jsonObject)
            throws JSONException, ParseException {
        // Every key read with getString is required; a missing or null key throws JSONException,
        // which the caller reports as 603.
        String sampleTime = jsonObject.getString("sampleTime");
        String heartRate = jsonObject.getString("heartRate");
        String spo2 = jsonObject.getString("spo2");
        // comment and accId are the only optional keys; when they are absent or null the
        // corresponding setter is not called.
        String comment = jsonObject.isNull("comment") ? null : jsonObject.getString("comment");
        String createDate = jsonObject.getString("deviceCreateDate");
        String modifyDate = jsonObject.getString("deviceModifyDate");
        String timeZone = jsonObject.getString("deviceTimeZone");
        String appId = jsonObject.getString("appId");
        String inputType = jsonObject.getString("inputType");
        String accId = jsonObject.isNull("accId") ? null : jsonObject.getString("accId");

        PulseOximeterInfo resultInfo = new PulseOximeterInfo();
        resultInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(sampleTime));
        // Float.valueOf throws NumberFormatException for text such as "abc", so a non-numeric
        // heartRate or spo2 makes the whole reply fail with 606.
        resultInfo.setMeanHeartRate(Float.valueOf(heartRate));
        resultInfo.setMeanSpo2(Float.valueOf(spo2));

        if (comment != null) {
            resultInfo.setComment(comment);
        }
        // The create time set here is the key the fetch comparator sorts on and the value
        // deleteBioInfo expects back to identify a record.
        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createDate));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyDate));
        resultInfo.setTimeZone(timeZone);
        resultInfo.setAppId(appId);
        resultInfo.setInputSourceType(inputType);
        if (accId != null) {
            // The server's accId field is stored as the device id, matching the "accId" key that
            // updatePulseOximeterInfo sends.
            resultInfo.setDeviceId(accId);
        }
        return resultInfo;
    }

    /**
     * Sends pulse oximeter information to the server. The result code is passed to
     * {@link UpdateListener#onResponse(int)}.
     *
     * @param pulseOximeterInfo the {@link PulseOximeterInfo} to be sent
     * @param listener {@link UpdateListener} called upon completion of the request
     */
    public void updatePulseOximeterInfo(PulseOximeterInfo pulseOximeterInfo, UpdateListener listener) {
        // Validation mirrors the fetch methods: no listener means no action, no context gives 601,
        // and any failed argument check gives 607 and sends nothing.
        if (listener != null) {
            if (mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            } else {
                if (pulseOximeterInfo == null) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                } else {
                    // The request type and input source type are checked by separate validators
                    // before any body entry is built.
                    String requestType = pulseOximeterInfo.getRequestType();
                    if (isRequestTypeInValid(requestType)) {
                        listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    } else {
                        String inputType = pulseOximeterInfo.getInputSourceType();
                        if (isInputTypeInvalid(inputType)) {
                            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                        } else {
                            HashMap<String, String> header = makeQueryHeader();
                            ArrayList<JsonData> body = new ArrayList<JsonData>();
                            body.add(new JsonData(0, 0, "requestType", requestType, null));
                            // The primary key field is sent as it stands, without a null check.
                            body.add(new JsonData(0, 0, "deviceBioPKId", pulseOximeterInfo.primaryKeyId, null));
                            // The timestamps use the same yyyyMMddHHmmssSSS pattern that the fetch
                            // comparator and deleteBioInfo use.
                            body.add(new JsonData(0, 0, "sampleTime", Util.convertGregorianCalendarToString(pulseOximeterInfo.getSampleTime(), "yyyyMMddHHmmssSSS"), null));
                            // The boxed fields are passed without the getters' null-to-zero
                            // conversion.
                            body.add(new JsonData(0, 0, "heartRate", pulseOximeterInfo.meanHeartRate, null));
                            body.add(new JsonData(0, 0, "spo2", pulseOximeterInfo.meanSpo2, null));
                            // comment and accId are added only when present, matching the optional
                            // keys makePulseOximeterInfo accepts on the way back.
                            if (pulseOximeterInfo.getComment() != null) {
                                body.add(new JsonData(0, 0, "comment", pulseOximeterInfo.getComment(), null));
                            }
                            body.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(pulseOximeterInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                            body.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(pulseOximeterInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                            body.add(new JsonData(0, 0, "deviceTimeZone", pulseOximeterInfo.getTimeZone(), null));
                            body.add(new JsonData(0, 0, "appId", pulseOximeterInfo.getAppId(), null));
                            body.add(new JsonData(0, 0, "inputType", inputType, null));
                            if (pulseOximeterInfo.getDeviceId() != null) {
                                body.add(new JsonData(0, 0, "accId", pulseOximeterInfo.getDeviceId(), null));
                            }

                            // Both the wrapping UpdateResponseListener and the caller's listener
                            // are handed over; the return value is not checked here.
                            queryUpdateApi("/platform/bio/setPulseOximeter", header, body, new UpdateResponseListener(listener), listener);
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes bio data entries of the given type from the server, identified by their create times.
     * The result code is passed to {@link DeleteListener#onResponse(int)}.
     *
     * @param type the data type to be deleted (weight: WS, blood pressure: BP, blood glucose: BG,
     * heart rate: HR, body temperature: BT, pulse oximeter: PO)
     * @param appId application package which added data
     * @param createTimeList a list of createTime values to be deleted
     * @param listener {@link DeleteListener} called upon completion of the request
     */
    private void deleteBioInfo(String type, String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        // Shared body of the six public delete methods, which differ only in the bio code they
        // pass as type.
        if (listener != null) {
            if (mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            } else {
                // A null or empty list gives 607 at once, so a delete request never goes out
                // without at least one item.
                if ((createTimeList == null) || (createTimeList.size() == 0)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                } else {
                    HashMap<String, String> header = makeQueryHeader();
                    ArrayList<JsonData> body = new ArrayList<JsonData>();
                    ArrayList<JsonData> subBody;
                    ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
                    // appId is added as given and is not checked here.
                    body.add(new JsonData(0, 0, "appId", appId, null));
                    for (GregorianCalendar createTime : createTimeList) {
                        // One null entry rejects the whole batch with 607 before any request is
                        // sent, even if earlier entries were valid.
                        if (createTime == null) {
                            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                            return;
                        }
                        subBody = new ArrayList<JsonData>();
                        // Each item pairs the formatted create time with the type code; two create
                        // times with type "HR" give two sub-bodies, each with a bioLogId string
                        // and bioCode "HR".
                        subBody.add(new JsonData(0, 0, "bioLogId", Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));
                        subBody.add(new JsonData(0, 0, "bioCode", type, null));
                        subBodyList.add(subBody);
                    }
                    // Unlike the value entries built with 0, this entry is built with 1, has no
                    // value, and carries the list of per-item sub-bodies.
                    body.add(new JsonData(1, 0, "bioItemIdList", null, subBodyList));
                    // As in the update call, the caller's listener is passed alongside its
                    // wrapper, and the return value is not inspected.
                    queryDeleteApi("/platform/bio/deleteBioInfo", header, body, new DeleteResponseListener(listener), listener);
                }
            }
        }
    }

    /**
     * Each public delete method fixes the bio code for one data type and otherwise behaves exactly
     * as deleteBioInfo.
     */
    public void deleteWeightInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo(BIO_TYPE_WEIGHT, appId, createTimeList, listener);
    }

    public void deleteBloodPressureInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo(BIO_TYPE_BLOOD_PRESSURE, appId, createTimeList, listener);
    }

    public void deleteBloodGlucoseInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo(BIO_TYPE_BLOOD_SUGAR, appId, createTimeList, listener);
    }

    public void deleteHeartRateInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo(BIO_TYPE_HEART_RATE, appId, createTimeList, listener);
    }

    public void deleteBodyTemperatureInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo(BIO_TYPE_BODY_TEMPERATURE, appId, createTimeList, listener);
    }

    public void deletePulseOximeterInfo(String appId, List<GregorianCalendar> createTimeList, DeleteListener listener) {
        deleteBioInfo(BIO_TYPE_PULSE_OXIMETER, appId, createTimeList, listener);
    }

    /**
     * Requests sleep data between the given dates. The result code and the list of {@link SleepInfo}
     * are passed to {@link SleepInfoRequestListener#onResponse(int, List)}.
     *
     * @param sortType the sort criteria; 2 puts the newest entries first
     * @param startDate the start date to get the data
     * @param endDate the end date to get the data
     * @param listener {@link SleepInfoRequestListener} called upon completion of the request
     */
    public void requestSleepInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, SleepInfoRequestListener listener) {
        // Same checks, request flow and result codes as requestPulseOximeterInfo, but aimed at the
        // sleep endpoint and returning a bare list with no count wrapper.
        if (listener != null) {
            if (mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            } else {
                if (isSortTypeInValid(sortType)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                } else {
                    if ((startDate == null) || (endDate == null)) {
                        listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                    } else {
                        IOnResponseListener responselistener = new IOnResponseListener() {
                            @Override
                            public void onExceptionReceived(long requestId, int privateId, NetException ex, Object data, Object ReRequest) {
                                exceptionReceived(ex, data, ReRequest);
                                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN : ex.getHttpResCode(),
                                        null);
                            }

                            @Override
                            public void onRequestCancelled(long requestId, int privateId, Object data, Object ReRequest) {
                                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                            }

                            @Override
                            public void onResponseReceived(long requestId, int privateid, Object receivedData,
                                                           Object data) {
                                // A null or "{}" payload is reported as success with a null list.
                                if ((receivedData != null) && ("{}".equals(receivedData) == false)) {
                                    try {
                                        String receivedDataStr = (String) receivedData;
                                        Log.info("ShealthServiceManager", receivedDataStr);
                                        JSONObject jsonObj = new JSONObject(receivedDataStr);
                                        String itemCount;
                                        ArrayList<SleepInfo> responseInfoList = null;
                                        SleepInfo responseInfo;
                                        boolean singleObject = false;
                                        JSONObject jsonObject;

                                        // A response without "itemCount" holds a single record
                                        if (jsonObj.isNull("itemCount")) {
                                            singleObject = true;
                                        }

                                        if (singleObject) {
                                            // Unlike the pulse oximeter path, the sort type is
                                            // also passed into record construction; no count is
                                            // recorded for a single record.
                                            responseInfo = makeSleepSummaryInfo(sortType, jsonObj);
                                            responseInfoList = new ArrayList<SleepInfo>();
                                            responseInfoList.add(responseInfo);

                                        } else {
                                            // A count of "0" leaves the list null, so the caller
                                            // receives (1, null) just as for an empty payload.
                                            itemCount = jsonObj.getString("itemCount");
                                            if ("0".equals(itemCount) == false) {
                                                responseInfoList = new ArrayList<SleepInfo>();
                                                // Records are read from "sleepInfoList"; the count
                                                // itself is not compared with the array length.
                                                JSONArray jsonArray = jsonObj.getJSONArray("sleepInfoList");

                                                for (int i = 0, jsonArrayLength = jsonArray.length(); i < jsonArrayLength; i++) {
                                                    jsonObject = jsonArray.getJSONObject(i);
                                                    responseInfo = makeSleepSummaryInfo(sortType, jsonObject);
                                                    responseInfoList.add(responseInfo);
                                                }

                                                Comparator<SleepInfo> comparator = new Comparator<SleepInfo>() {
                                                    private final Collator collator = Collator.getInstance();

                                                    @Override
                                                    public int compare(SleepInfo bio1, SleepInfo bio2) {
                                                        return collator.compare(Util.convertGregorianCalendarToString(bio1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                                                Util.convertGregorianCalendarToString(bio2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                                    }
                                                };

                                                // Records are ordered by create-time string as in
                                                // the pulse oximeter path, oldest first, and
                                                // reversed only for sort type 2.
                                                Collections.sort(responseInfoList, comparator);
                                                if (sortType == 2) {
                                                    Collections.reverse(responseInfoList);
                                                }
                                            }
                                        }

                                        // The list goes to the caller as is, because this listener
                                        // type has no count wrapper.
                                        listener.onResponse(SUCCESS_RESPONSE, responseInfoList);
                                    } catch (JSONException e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        // Failures map to codes exactly as in the pulse oximeter
                                        // fetch.
                                        listener.onResponse(ERROR_RESPONSE_JSON, null);
                                    } catch (ParseException e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        listener.onResponse(ERROR_RESPONSE_PARSE, null);
                                    } catch (NumberFormatException e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                                    } catch (Exception e) {
                                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                                        listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                                    }
                                } else {
                                    listener.onResponse(SUCCESS_RESPONSE, null);
                                }
                            }
                        };

                        HashMap<String, String> header = makeQueryHeader();
                        ArrayList<JsonData> body = new ArrayList<JsonData>();
                        // The range dates use the default-format overload, as in the pulse
                        // oximeter request.
                        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
                        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

                        int result = queryRequestApi("/platform/physiology/getSleepInfo", header, body,
                                responselistener);
                        // Results 1, 2 and 3 are reported here because the request was not sent;
                        // any other result leaves the reply to responselistener.
                        if (result == 1) {
                            listener.onResponse(ERROR_RESPONSE_JSON, null);
                        } else if (result == 2) {
                            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
                        } else if (result == 3) {
                            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses one sleep record JSONObject, with its nested samples, into a SleepInfo. bedtime,
     * risetime, the three device date/zone keys, appId, inputType and sleepDataList are required:
     * getString or getJSONArray throws JSONException if one is absent. A bad date string throws
     * ParseException.
     */
    private SleepInfo makeSleepSummaryInfo(int sortType, JSONObject jsonObject) throws JSONException, ParseException {
        String strBedtime = jsonObject.getString("bedtime");
        String strRisetime = jsonObject.getString("risetime");

        // isNull is true both for a missing key and for JSON null, so in either case the setter
        // below is skipped and the SleepInfo keeps its own default.
        String strDuration = jsonObject.isNull("duration") ? null : jsonObject.getString("duration");
        String strAwakeCount = jsonObject.isNull("awakeCount") ? null : jsonObject.getString("awakeCount");
        String strEfficiency = jsonObject.isNull("efficiency") ? null : jsonObject.getString("efficiency");
        String strQuality = jsonObject.isNull("quality") ? null : jsonObject.getString("quality");
        String strMovement = jsonObject.isNull("movement") ? null : jsonObject.getString("movement");
        String strNoise = jsonObject.isNull("noise") ? null : jsonObject.getString("noise");
        String strComment = jsonObject.isNull("comment") ? null : jsonObject.getString("comment");

        String strCreateTime = jsonObject.getString("deviceCreateDate");
        String strUpdateTime = jsonObject.getString("deviceModifyDate");
        String strTimeZone = jsonObject.getString("deviceTimeZone");

        String strAppId = jsonObject.getString("appId");
        String strInputType = jsonObject.getString("inputType");
        String deviceId = jsonObject.isNull("accId") ? null : jsonObject.getString("accId");

        // An empty array is accepted and yields an empty sample list, not null.
        JSONArray sleepDataArray = jsonObject.getJSONArray("sleepDataList");

        SleepInfo responseInfo = new SleepInfo();

        responseInfo.setBedTime(Util.convertStringDateToGregorianCalendar(strBedtime));
        responseInfo.setRiseTime(Util.convertStringDateToGregorianCalendar(strRisetime));

        if(strDuration != null)
            responseInfo.setDuration(strDuration);

        if(strAwakeCount != null)
            responseInfo.setAwakeCount(strAwakeCount);

        if(strEfficiency != null)
            responseInfo.setEfficiency(strEfficiency);

        if(strQuality != null)
            responseInfo.setQuality(strQuality);

        if(strMovement != null)
            responseInfo.setMovement(strMovement);

        if(strNoise != null)
            responseInfo.setNoise(strNoise);

        if(strComment != null)
            responseInfo.setComment(strComment);

        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(strCreateTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(strUpdateTime));

        responseInfo.setTimeZone(strTimeZone);
        responseInfo.setAppId(strAppId);
        responseInfo.setInputSourceType(strInputType);

        if(deviceId != null)
            responseInfo.setDeviceId(deviceId);

        //make sleep data array
        ArrayList<SleepDataInfo> responseDataInfoList = new ArrayList<SleepDataInfo>();

        JSONObject sleepDataObj = null;
        SleepDataInfo responseDataInfo = null;

        int nSleepJsonCnt = sleepDataArray.length();

        // Each sample needs sampleTime and the three device date/zone keys; only sleepStatusCode
        // may be missing or null.
        for(int j = 0; j < nSleepJsonCnt; j++) {
            //parsing data from jsonobject
            sleepDataObj = sleepDataArray.getJSONObject(j);

            String strSampleTime = sleepDataObj.getString("sampleTime");

            String strSleepStatus = sleepDataObj.isNull("sleepStatusCode") ? null : sleepDataObj.getString("sleepStatusCode");

            String deviceCreateDate = sleepDataObj.getString("deviceCreateDate");
            String deviceModifyDate = sleepDataObj.getString("deviceModifyDate");
            String deviceTimeZone = sleepDataObj.getString("deviceTimeZone");

            //make sleep data object
            responseDataInfo = new SleepDataInfo();

            responseDataInfo.setSampleTime(Util.convertStringDateToGregorianCalendar(strSampleTime));

            if(strSleepStatus != null)
                responseDataInfo.setSleepStatus(strSleepStatus);

            responseDataInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(deviceCreateDate));
            responseDataInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(deviceModifyDate));
            responseDataInfo.setTimeZone(deviceTimeZone);

            //add data list
            responseDataInfoList.add(responseDataInfo);
        }

        //sort by string
        Comparator<SleepDataInfo> comp = new Comparator<SleepDataInfo>() {
            // The collator is created once per comparator and reused for every comparison made
            // during the sort.
            private final Collator collator = Collator.getInstance();
            @Override
            public int compare(SleepDataInfo arg0, SleepDataInfo arg1) {
                // Samples are ordered by createTime rendered as fixed-width yyyyMMddHHmmssSSS
                // digits. Two samples in the same second whose strings end in 005 and 120 differ
                // first at the millisecond digits, so the 005 one sorts first.
                return collator.compare(Util.convertGregorianCalendarToString(arg0.getCreateTime(), "yyyyMMddHHmmssSSS"),
                        Util.convertGregorianCalendarToString(arg1.getCreateTime(), "yyyyMMddHHmmssSSS"));
            }
        };

        // The sort is always ascending by creation time. Only sortType 2 flips it to newest first,
        // and any other value keeps ascending order.
        Collections.sort(responseDataInfoList, comp);

        // Reversing after sorting means equal creation times also come out in reverse of their
        // ascending sorted order.
        if(sortType == 2)
            Collections.reverse(responseDataInfoList);

        responseInfo.setSleepDataList(responseDataInfoList);

        return responseInfo;
    }

    /**
     * Checks run in this order: context, null record, requestType, inputType. The first failure
     * reports its code and returns before makeQueryHeader is called.
     */
    public void updateSleepInfo(SleepInfo sleepInfo, UpdateListener listener) {
        if(listener != null) {
            if(mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
                return;
            }

            if(sleepInfo == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            String requestType = sleepInfo.getRequestType();
            // Both a rejected requestType and a rejected input source type report 607, the same
            // code used for a null record.
            if(isRequestTypeInValid(requestType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            String inputSourceType = sleepInfo.getInputSourceType();
            if(isInputTypeInvalid(inputSourceType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            // Built only after validation passes, so a rejected request never builds headers.
            HashMap<String, String> headerMap = makeQueryHeader();

            ArrayList<JsonData> arrList = new ArrayList<JsonData>();

            arrList.add(new JsonData(0, 0, "requestType", requestType, null));

            // Bed and rise times are always sent, formatted with the same yyyyMMddHHmmssSSS
            // pattern used for sorting.
            arrList.add(new JsonData(0, 0, "bedtime", Util.convertGregorianCalendarToString(sleepInfo.getBedTime(), "yyyyMMddHHmmssSSS"), null));
            arrList.add(new JsonData(0, 0, "risetime", Util.convertGregorianCalendarToString(sleepInfo.getRiseTime(), "yyyyMMddHHmmssSSS"), null));

            // Optional fields are added only when non-null, so an unset value is left out of the
            // body rather than sent as null.
            if(sleepInfo.getDuration() != null)
                arrList.add(new JsonData(0, 0, "duration", sleepInfo.getDuration(), null));

            if(sleepInfo.getAwakeCount() != null)
                arrList.add(new JsonData(0, 0, "awakeCount", sleepInfo.getAwakeCount(), null));

            if(sleepInfo.getEfficiency() != null)
                arrList.add(new JsonData(0, 0, "efficiency", sleepInfo.getEfficiency(), null));

            if(sleepInfo.getQuality() != null)
                arrList.add(new JsonData(0, 0, "quality", sleepInfo.getQuality(), null));

            if(sleepInfo.getMovement() != null)
                arrList.add(new JsonData(0, 0, "movement", sleepInfo.getMovement(), null));

            if(sleepInfo.getNoise() != null)
                arrList.add(new JsonData(0, 0, "noise", sleepInfo.getNoise(), null));

            if(sleepInfo.getComment() != null)
                arrList.add(new JsonData(0, 0, "comment", sleepInfo.getComment(), null));

            arrList.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(sleepInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            arrList.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(sleepInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));

            arrList.add(new JsonData(0, 0, "deviceTimeZone", sleepInfo.getTimeZone(), null));

            // primaryKeyId is read directly from the public field, not through a getter.
            arrList.add(new JsonData(0, 0, "deviceSleepPKId", sleepInfo.primaryKeyId, null));

            arrList.add(new JsonData(0, 0, "appId", sleepInfo.getAppId(), null));

            arrList.add(new JsonData(0, 0, "inputType", inputSourceType, null));

            if(sleepInfo.getDeviceId() != null)
                arrList.add(new JsonData(0, 0, "accId", sleepInfo.getDeviceId(), null));

            List<SleepDataInfo> dataList = sleepInfo.getSleepDataList();

            ArrayList<ArrayList<JsonData>> subArrLists = new ArrayList<ArrayList<JsonData>>();

            // A null sample list leaves out the sleepDataList key entirely. An empty list still
            // sends the key, with no items.
            if(dataList != null) {
                ArrayList<JsonData> subArrList;
                SleepDataInfo info;

                for(int i = 0 ; i < dataList.size(); i++) {
                    info = dataList.get(i);
                    // A single null sample aborts the whole update with 607. Sub-lists built for
                    // earlier samples are discarded and no request is sent.
                    if(info == null) {
                        listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                        return;
                    } else {
                        subArrList = new ArrayList<JsonData>();

                        subArrList.add(new JsonData(0, 0, "sampleTime", Util.convertGregorianCalendarToString(info.getSampleTime(), "yyyyMMddHHmmssSSS"), null));

                        if(info.getSleepStatus() != null)
                            subArrList.add(new JsonData(0, 0, "sleepStatusCode", info.getSleepStatus(), null));

                        subArrList.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(info.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                        subArrList.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(info.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));

                        subArrList.add(new JsonData(0, 0, "deviceTimeZone", info.getTimeZone(), null));

                        subArrList.add(new JsonData(0, 0, "deviceSleepDataPKId", info.primaryKeyId, null));

                        subArrLists.add(subArrList);
                    }
                }

                // Unlike the scalar entries built with 0 and a string value, this entry uses 1 as
                // its first argument and carries the per-sample sub-lists instead of a value.
                arrList.add(new JsonData(1, 0, "sleepDataList", null, subArrLists));
            }

            String url = "/platform/physiology/setSleepInfo";
            // The raw listener is passed along with its adapter, so queryUpdateApi can also reach
            // the caller directly.
            queryUpdateApi(url, headerMap, arrList, new UpdateResponseListener(listener), listener);
        }
    }

    /**
     * Shared by the sleep and stress deletes; only the endpoint path differs. Records are picked
     * by device creation time together with appId.
     */
    private void deletePhysiologyInfo(String url, String appId, List<GregorianCalendar> deviceCreateDates, DeleteListener listener) {
        if(listener != null) {
            if(mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
                return;
            }

            // A null or empty date list reports 607. appId is not checked and is sent as given.
            if(deviceCreateDates == null || deviceCreateDates.size() == 0) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            HashMap<String, String> headerMap = makeQueryHeader();

            ArrayList<JsonData> arrList = new ArrayList<JsonData>();

            arrList.add(new JsonData(0, 0, "appId", appId, null));

            ArrayList<ArrayList<JsonData>> subArrLists = new ArrayList<ArrayList<JsonData>>();

            // Each date becomes its own one-key item, so two dates produce an itemList of two
            // items, each holding a single deviceCreateDate string.
            for(GregorianCalendar deviceCreateDate : deviceCreateDates) {
                // one item per create date
                ArrayList<JsonData> subArrList = new ArrayList<JsonData>();
                subArrList.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(deviceCreateDate, "yyyyMMddHHmmssSSS"), null));
                subArrLists.add(subArrList);
            }

            arrList.add(new JsonData(1, 0, "itemList", null, subArrLists));

            queryDeleteApi(url, headerMap, arrList, new DeleteResponseListener(listener), listener);
        }
    }

    /**
     * Deletes sleep records by creation time by passing the sleep delete endpoint to
     * deletePhysiologyInfo.
     */
    public void deleteSleepInfo(String appId, List<GregorianCalendar> deviceCreateDates, DeleteListener listener) {
        String url = "/platform/physiology/deleteSleepInfo";

        deletePhysiologyInfo(url, appId, deviceCreateDates, listener);
    }

    /**
     * Called exactly once per request that passes the local checks. A success with no data gives 1
     * and a null list.
     */
    public interface StressInfoRequestListener {
        /**
         *
         * @param result result code
         * @param infoList list of stress info
         */
        void onResponse(int result, ArrayList<StressInfo> infoList);
    }

    /**
     * Validates the context and sortType, builds a startDate/endDate body, and calls
     * queryRequestApi. Results come either at once from its return value or later through
     * responselistener.
     */
    public void requestStressInfo(int sortType, GregorianCalendar startDate,
                                  GregorianCalendar endDate, StressInfoRequestListener listener) {
        if(listener != null) {
            if(mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
                return;
            }

            // sortType is validated here, but the order is only affected when it is 2; see the
            // reversal in onResponseReceived.
            if(isSortTypeInValid(sortType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                return;
            }

            // Translates the server reply into StressInfo objects. The network-error and
            // cancellation branches use the same codes as the update adapters.
            IOnResponseListener responselistener = new IOnResponseListener() {
                @Override
                public void onExceptionReceived(long id, int returnCode, NetException netException, Object arg2, Object arg3) {
                    exceptionReceived(netException, arg2, arg3);

                    listener.onResponse(Util.isNull(netException) ? ERROR_RESPONSE_UNKNOWN : netException.getHttpResCode(), null);
                }

                @Override
                public void onRequestCancelled(long id, int categoryId, Object arg2, Object arg3) {
                    listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                }

                @Override
                public void onResponseReceived(long id, int categoryId, Object receivedData, Object arg3) {
                    // The string "{}" and a null reply both count as success with no data. A reply
                    // with other whitespace or extra keys goes on to be parsed.
                    if(receivedData == null || "{}".equals(receivedData)) {
                        listener.onResponse(SUCCESS_RESPONSE, null);
                    } else {
                        try {
                            // A reply that is not a String throws ClassCastException here, which
                            // the final catch reports as 600.
                            String strReceived = (String)receivedData;
                            Log.info("ShealthServiceManager", strReceived);

                            JSONObject obj = new JSONObject(strReceived);

                            // stressHistoryList is required; if it is absent the JSONException is
                            // reported as 603.
                            JSONArray stressJsonArray = obj.getJSONArray("stressHistoryList");

                            int nJsonCnt = stressJsonArray.length();

                            ArrayList<StressInfo> responseInfoList = null;
                            StressInfo responseInfo = null;
                            // An empty history array leaves the list null, so success with no
                            // entries looks the same to the caller as a "{}" reply.
                            if(nJsonCnt > 0) {
                                responseInfoList = new ArrayList<StressInfo>();

                                JSONObject jsonObject = null;

                                for(int i = 0; i < nJsonCnt; i++) {
                                    jsonObject = stressJsonArray.getJSONObject(i);

                                    // A single malformed entry throws, which fails the whole
                                    // response; no partial list is delivered.
                                    responseInfo = makeStressInfo(jsonObject);
                                    responseInfoList.add(responseInfo);
                                }

                                //sort by string
                                Comparator<StressInfo> comp = new Comparator<StressInfo>() {
                                    private final Collator collator = Collator.getInstance();
                                    @Override
                                    public int compare(StressInfo arg0, StressInfo arg1) {
                                        return collator.compare(Util.convertGregorianCalendarToString(arg0.getCreateTime(),
                                                "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(arg1.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                    }
                                };

                                Collections.sort(responseInfoList, comp);

                                if(sortType == 2)
                                    Collections.reverse(responseInfoList);
                            }

                            listener.onResponse(SUCCESS_RESPONSE, responseInfoList);
                        } catch(JSONException e) {
                            // JSON structure errors, such as a missing key or a non-object
                            // element, report 603.
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_JSON, null);
                        } catch(ParseException e) {
                            // A date string that cannot be parsed reports 604.
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_PARSE, null);
                        } catch(NumberFormatException e) {
                            // A NumberFormatException raised during parsing reports 606.
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                        } catch(Exception e) {
                            // Any other exception, including the ClassCastException from the cast,
                            // reports 600. This catch must stay last so the more specific codes
                            // can apply.
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                        }
                    }
                }
            };

            HashMap<String, String> headerMap = makeQueryHeader();

            ArrayList<JsonData> arrList = new ArrayList<JsonData>();

            // These dates use the one-argument conversion, not the explicit yyyyMMddHHmmssSSS
            // pattern used elsewhere in this class.
            arrList.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
            arrList.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

            String url = "/platform/physiology/getStressInfo";
            // A return of 1, 2 or 3 is reported at once as 603, 602 or 607. Any other value
            // triggers no immediate callback, and the answer arrives through responselistener.
            int ret = queryRequestApi(url, headerMap, arrList, responselistener);
            if(ret == 1)
                listener.onResponse(ERROR_RESPONSE_JSON, null);
            else if(ret == 2)
                listener.onResponse(ERROR_RESPONSE_NETWORK, null);
            else if(ret == 3)
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Maps one stress history entry onto a StressInfo. stressStatus and accId are optional and
     * skipped when missing or null. Every other key is required and throws JSONException if
     * absent, and bad dates throw ParseException.
     */
    private StressInfo makeStressInfo(JSONObject jsonObj) throws JSONException, ParseException {
        String strStartTime = jsonObj.getString("startTime");
        String strEndTime = jsonObj.getString("endTime");

        String strStatus = jsonObj.isNull("stressStatus") ? null : jsonObj.getString("stressStatus");
        String inputType = jsonObj.getString("inputType");
        String deviceId = jsonObj.isNull("accId") ? null : jsonObj.getString("accId");
        String strCreateTime = jsonObj.getString("deviceCreateDate");
        String strUpdateTime = jsonObj.getString("deviceModifyDate");
        String strTimeZone = jsonObj.getString("deviceTimeZone");
        String strAppId = jsonObj.getString("appId");

        //make stress data
        StressInfo resultInfo = new StressInfo();

        resultInfo.setStartTime(Util.convertStringDateToGregorianCalendar(strStartTime));
        resultInfo.setEndTime(Util.convertStringDateToGregorianCalendar(strEndTime));

        if(strStatus != null)
            resultInfo.setStatus(strStatus);

        resultInfo.setInputSourceType(inputType);

        if(deviceId != null)
            resultInfo.setDeviceId(deviceId);

        resultInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(strCreateTime));
        resultInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(strUpdateTime));

        resultInfo.setTimeZone(strTimeZone);
        resultInfo.setAppId(strAppId);

        return resultInfo;
    }

    /**
     * Uses the same validation order and codes as updateSleepInfo. The body is flat, with no
     * nested sample list.
     */
    public void updateStressInfo(StressInfo stressInfo, UpdateListener listener) {
        if(listener != null) {
            if(mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
                return;
            }

            if(stressInfo == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            String requestType = stressInfo.getRequestType();
            if(isRequestTypeInValid(requestType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            String inputSourceType = stressInfo.getInputSourceType();
            if(isInputTypeInvalid(inputSourceType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            HashMap<String, String> headerMap = makeQueryHeader();

            ArrayList<JsonData> arrList = new ArrayList<JsonData>();

            arrList.add(new JsonData(0, 0, "requestType", requestType, null));

            arrList.add(new JsonData(0, 0, "startTime", Util.convertGregorianCalendarToString(stressInfo.getStartTime(), "yyyyMMddHHmmssSSS"), null));
            arrList.add(new JsonData(0, 0, "endTime", Util.convertGregorianCalendarToString(stressInfo.getEndTime(), "yyyyMMddHHmmssSSS"), null));

            // Status and device id are sent only when set; all other keys are always present.
            if(stressInfo.getStatus() != null)
                arrList.add(new JsonData(0, 0, "stressStatus", stressInfo.getStatus(), null));

            if(stressInfo.getDeviceId() != null)
                arrList.add(new JsonData(0, 0, "accId", stressInfo.getDeviceId(), null));

            arrList.add(new JsonData(0, 0, "inputType", inputSourceType, null));

            arrList.add(new JsonData(0, 0, "deviceCreateDate", Util.convertGregorianCalendarToString(stressInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            arrList.add(new JsonData(0, 0, "deviceModifyDate", Util.convertGregorianCalendarToString(stressInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));

            arrList.add(new JsonData(0, 0, "deviceTimeZone", stressInfo.getTimeZone(), null));

            // As with sleep records, the key comes from the public primaryKeyId field.
            arrList.add(new JsonData(0, 0, "deviceStressPKId", stressInfo.primaryKeyId, null));

            arrList.add(new JsonData(0, 0, "appId", stressInfo.getAppId(), null));

            String url = "/platform/physiology/setStressInfo";
            queryUpdateApi(url, headerMap, arrList, new UpdateResponseListener(listener), listener);
        }
    }

    /**
     * Deletes stress records by creation time by passing the stress delete endpoint to
     * deletePhysiologyInfo.
     */
    public void deleteStressInfo(String appId, List<GregorianCalendar> deviceCreateDates, DeleteListener listener) {
        String url = "/platform/physiology/deleteStressInfo";

        deletePhysiologyInfo(url, appId, deviceCreateDates, listener);
    }
	
	/** Interface that handles food information list request.
	 */
	public static interface FoodInfoListRequestListener
	{
		/** Called when a response to food information list request is provided.
		 * 
		 * @param result The result code.
		 * @param responseList The food information list.
		 */
		public void onResponse(int result, FoodInfoList responseList);
	}

    /**
     * Receives a single FoodNutrientInfo along with an int status. The meaning of each status
     * value is not defined in this class.
     */
    public interface FoodNutrientInfoRequestListener
    {
        void onResponse(int status, FoodNutrientInfo info);
    }

    /**
     * Searches foods page by page. A null listener makes the whole call a no-op, because every
     * outcome, including validation errors, is reported only through it. Validation failures
     * return 607 at once, without calling queryRequestApi.
     */
    public void requestFoodInfoList(String country, String language, int searchType, String keyword, String pageNo, String pageSize, String sortType, FoodInfoListRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            } else if (1 != searchType && 2 != searchType) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            } else {
                // Default sort order depends on the search type
                if ("".equals(sortType) || sortType == null) {
                    // Example: searchType 1 with a null sortType becomes "4", and searchType 2
                    // with "" becomes "1". A non-empty sortType from the caller is kept as given.
                    if (searchType == 1) {
                        sortType = "4";
                    } else if (searchType == 2) {
                        sortType = "1";
                    }
                }
                // Runs after the default is applied, so a missing sortType never fails here.
                // isInvalidValue is checked against the six codes "1" to "6". When it reports
                // true, the return stops the call with 607 before any listener or parameters are
                // built.
                if (isInvalidValue(sortType, SORT_TYPE_ALPHABETICAL_ASCENDING, SORT_TYPE_ALPHABETICAL_DESCENDING, SORT_TYPE_FREQUENCY_ASCENDING, SORT_TYPE_FREQUENCY_DESCENDING, SORT_TYPE_CALORIE_ASCENDING, SORT_TYPE_CALORIE_DESCENDING)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                    return;
                }
                // Final copy so the anonymous response listener can report back to the caller's
                // listener after this method has returned.
                final FoodInfoListRequestListener foodInfoListRequestListener = listener;
                IOnResponseListener responselistener = new IOnResponseListener() {
                    public void onResponseReceived(long reqid, int privateid, Object resData, Object privateData) {
                        String strReceivedData;
                        StringBuilder sb;
                        // A missing body or a bare empty JSON object counts as success with no
                        // data (code 1 and null), not as an error.
                        if (resData == null || "{}".equals(resData)) {
                            foodInfoListRequestListener.onResponse(SUCCESS_RESPONSE, null);
                            return;
                        }
                        try {
                            FoodInfoList mResFoodInfoList = null;
                            // The cast assumes the network layer delivers a String. Any other type
                            // throws ClassCastException, which reaches the general catch below and
                            // is reported as 600.
                            strReceivedData = (String) resData;
                            Log.info("ShealthServiceManager", strReceivedData);
                            JSONObject resObject = new JSONObject(strReceivedData);
                            // These four keys are required. getString throws JSONException when
                            // any of them is absent, and the reply is then reported as 603.
                            String totalSearchCount = resObject.getString("totalSearchCount");
                            String pageNo = resObject.getString("pageNo");
                            String pageSize = resObject.getString("pageSize");
                            String language = resObject.getString("language");
                            // With zero hits no list is built, so the caller receives code 1
                            // together with a null FoodInfoList instead of an empty one.
                            if (!"0".equals(totalSearchCount)) {
                                mResFoodInfoList = new FoodInfoList();
                                // Integer.valueOf throws NumberFormatException on text such as
                                // "ten". That is caught below as 606, and the partly filled list
                                // is discarded.
                                mResFoodInfoList.setTotalSearchCount(Integer.valueOf(totalSearchCount).intValue());
                                mResFoodInfoList.setPageNo(Integer.valueOf(pageNo).intValue());
                                mResFoodInfoList.setPageSize(Integer.valueOf(pageSize).intValue());
                                mResFoodInfoList.setLanguage(language);
                                // foodList is required whenever the count is non-zero. If it is
                                // absent, getJSONArray throws and the whole reply becomes 603.
                                JSONArray foodArray = resObject.getJSONArray("foodList");
                                ArrayList<FoodInfo> listFI = new ArrayList<>();
                                FoodInfo tmpFI = null;
                                int foodListSize = foodArray.length();
                                for (int i = 0; i < foodListSize; i++) {
                                    JSONObject resFood = foodArray.getJSONObject(i);
                                    String foodId = resFood.getString("foodId");
                                    String foodName = resFood.getString("foodName");
                                    String kcal = resFood.getString("calorie");
                                    // isNull is true both when the key is missing and when it
                                    // holds JSON null. These three optional fields then stay null,
                                    // and their setters are skipped below.
                                    String eyeMeasure = resFood.isNull("eyeMeasure") ? null : resFood.getString("eyeMeasure");
                                    String metricServingAmount = resFood.getString("metricServingAmount");
                                    String metricServingUnit = resFood.getString("metricServingUnit");
                                    String rootCategoryId = resFood.isNull("rootCategoryId") ? null : resFood.getString("rootCategoryId");
                                    String subCategoryId = resFood.isNull("subCategoryId") ? null : resFood.getString("subCategoryId");
                                    tmpFI = new FoodInfo();
                                    tmpFI.setId(foodId);
                                    tmpFI.setName(foodName);
                                    // Parses calorie text, for example "125.5" into 125.5. A
                                    // single bad item makes the whole reply 606 rather than just
                                    // dropping that item.
                                    tmpFI.setKiloCalorie(Double.valueOf(kcal));
                                    if (eyeMeasure != null) {
                                        tmpFI.setEyeMeasure(eyeMeasure);
                                    }
                                    tmpFI.setMetricServingAmount(metricServingAmount);
                                    tmpFI.setMetricServingUnit(metricServingUnit);
                                    if (rootCategoryId != null) {
                                        tmpFI.setRootCategoryId(rootCategoryId);
                                    }
                                    if (subCategoryId != null) {
                                        tmpFI.setSubCategoryId(subCategoryId);
                                    }
                                    listFI.add(tmpFI);
                                }
                                mResFoodInfoList.setFoodInfoList(listFI);
                            }
                            // Code 1 covers both the filled list and the zero-hit case, where
                            // mResFoodInfoList was never assigned and is still null.
                            foodInfoListRequestListener.onResponse(SUCCESS_RESPONSE, mResFoodInfoList);
                        } catch (JSONException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            foodInfoListRequestListener.onResponse(ERROR_RESPONSE_JSON, null);
                        } catch (NumberFormatException e2) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e2));
                            foodInfoListRequestListener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                        } catch (Exception e3) {
                            sb = new StringBuilder();
                            sb.append("");
                            sb.append(Util.convertErrString(e3));
                            Log.error("ShealthServiceManager", sb.toString());
                            foodInfoListRequestListener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                        }
                    }

                    // A cancelled request reports 605 with no data.
                    public void onRequestCancelled(long reqid, int privateid, Object privateData, Object privateData2) {
                        foodInfoListRequestListener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                    }

                    public void onExceptionReceived(long reqid, int privateid, NetException exception, Object resData, Object privateData) {
                        // exceptionReceived runs before the caller is told. When Util.isNull
                        // treats the exception as null, the code is 600. Otherwise the HTTP
                        // response code from NetException is passed straight through as
                        // resultCode, so callers can see codes outside this class's own set.
                        ShealthServiceManager.this.exceptionReceived(exception, resData, privateData);
                        NetException netException = exception;
                        foodInfoListRequestListener.onResponse(Util.isNull(netException) ? ERROR_RESPONSE_UNKNOWN : netException.getHttpResCode(), null);
                    }
                };
                HashMap<String, String> headers = makeQueryHeader();
                // country, language, keyword and sortType are added whatever their value. pageNo
                // and pageSize are added only when non-null.
                ArrayList<JsonData> params = new ArrayList<>();
                params.add(new JsonData(0, 0, "country", country, null));
                params.add(new JsonData(0, 0, "language", language, null));
                if (searchType != -1) {
                    params.add(new JsonData(0, 0, "searchType", String.valueOf(searchType), null));
                }
                params.add(new JsonData(0, 0, "keyword", keyword, null));
                params.add(new JsonData(0, 0, "sortType", sortType, null));
                if (pageNo != null) {
                    // An empty pageNo becomes "1" and an empty pageSize becomes "5". A null value
                    // leaves the parameter out entirely.
                    params.add(new JsonData(0, 0, "pageNo", "".equals(pageNo) ? "1" : pageNo, null));
                }
                if (pageSize != null) {
                    params.add(new JsonData(0, 0, "pageSize", "".equals(pageSize) ? "5" : pageSize, null));
                }
                // This return value only reports a failure to start the request. A reply that does
                // arrive is delivered later through responselistener. Results 1, 2 and 3 map to
                // 603, 602 and 607. Any other value reports nothing here.
                int result = queryRequestApi("/platform/food/searchFood", headers, params, responselistener);
                if (result == 1) {
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                } else if (result == 2) {
                    listener.onResponse(ERROR_RESPONSE_NETWORK, null);
                } else if (result == 3) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
                }
            }
        }
    }

    /**
     * Fetches the full nutrient details for one food id. Unlike the search, no argument is checked
     * here apart from the null listener, and foodId is sent exactly as given.
     */
    public void requestFoodNutrientInfo(String foodId, FoodNutrientInfoRequestListener listener) {
        if (listener != null) {
            if (this.mContext == null) {
                listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
                return;
            }
            final FoodNutrientInfoRequestListener foodNutrientInfoRequestListener = listener;
            IOnResponseListener responselistener = new IOnResponseListener() {
                public void onResponseReceived(long reqid, int privateid, Object resData, Object privateData) {
                    StringBuilder sb;
                    // As in the search, an absent body or "{}" is treated as success with a null
                    // result rather than as an error.
                    if (resData == null || "{}".equals(resData)) {
                        foodNutrientInfoRequestListener.onResponse(SUCCESS_RESPONSE, null);
                        return;
                    }
                    try {
                        // The result object is created before parsing starts. It only reaches the
                        // caller if every step succeeds, because any exception below discards it.
                        FoodNutrientInfo mResFoodInfo = new FoodNutrientInfo();
                        String strReceivedData = (String) resData;
                        Log.info("ShealthServiceManager", strReceivedData);
                        JSONObject jObjFoodInfo = new JSONObject(strReceivedData);
                        // Only foodId, foodName, calorie and the two metric serving fields are
                        // required. Every other key is read as null when it is missing or JSON
                        // null.
                        String foodId = jObjFoodInfo.getString("foodId");
                        String foodName = jObjFoodInfo.getString("foodName");
                        String kcal = jObjFoodInfo.getString("calorie");
                        String eyeMeasure = jObjFoodInfo.isNull("eyeMeasure") ? null : jObjFoodInfo.getString("eyeMeasure");
                        String metricServingAmount = jObjFoodInfo.getString("metricServingAmount");
                        String metricServingUnit = jObjFoodInfo.getString("metricServingUnit");
                        String rootCategoryId = jObjFoodInfo.isNull("rootCategoryId") ? null : jObjFoodInfo.getString("rootCategoryId");
                        String subCategoryId = jObjFoodInfo.isNull("subCategoryId") ? null : jObjFoodInfo.getString("subCategoryId");
                        String rootCategoryName = jObjFoodInfo.isNull("rootCategoryName") ? null : jObjFoodInfo.getString("rootCategoryName");
                        String subCategoryName = jObjFoodInfo.isNull("subCategoryName") ? null : jObjFoodInfo.getString("subCategoryName");
                        String totalFat = jObjFoodInfo.isNull("totalFat") ? null : jObjFoodInfo.getString("totalFat");
                        String saturatedFat = jObjFoodInfo.isNull("saturatedFat") ? null : jObjFoodInfo.getString("saturatedFat");
                        // The JSON keys polyunsaturatedFat and monounsaturatedFat feed
                        // setPolySaturatedFat and setMonoSaturatedFat further down, and the key
                        // fiber feeds setDietaryFiber.
                        String polySaturatedFat = jObjFoodInfo.isNull("polyunsaturatedFat") ? null : jObjFoodInfo.getString("polyunsaturatedFat");
                        String monoSaturatedFat = jObjFoodInfo.isNull("monounsaturatedFat") ? null : jObjFoodInfo.getString("monounsaturatedFat");
                        String transFat = jObjFoodInfo.isNull("transFat") ? null : jObjFoodInfo.getString("transFat");
                        String carbohydrate = jObjFoodInfo.isNull("carbohydrate") ? null : jObjFoodInfo.getString("carbohydrate");
                        String dietaryFiber = jObjFoodInfo.isNull("fiber") ? null : jObjFoodInfo.getString("fiber");
                        String sugar = jObjFoodInfo.isNull("sugar") ? null : jObjFoodInfo.getString("sugar");
                        String protein = jObjFoodInfo.isNull("protein") ? null : jObjFoodInfo.getString("protein");
                        String cholesterol = jObjFoodInfo.isNull("cholesterol") ? null : jObjFoodInfo.getString("cholesterol");
                        String sodium = jObjFoodInfo.isNull("sodium") ? null : jObjFoodInfo.getString("sodium");
                        String potassium = jObjFoodInfo.isNull("potassium") ? null : jObjFoodInfo.getString("potassium");
                        String vitaminA = jObjFoodInfo.isNull("vitaminA") ? null : jObjFoodInfo.getString("vitaminA");
                        String vitaminC = jObjFoodInfo.isNull("vitaminC") ? null : jObjFoodInfo.getString("vitaminC");
                        String calcium = jObjFoodInfo.isNull("calcium") ? null : jObjFoodInfo.getString("calcium");
                        String iron = jObjFoodInfo.isNull("iron") ? null : jObjFoodInfo.getString("iron");
                        mResFoodInfo.setId(foodId);
                        mResFoodInfo.setName(foodName);
                        // calorie is always parsed. Text such as "abc" throws
                        // NumberFormatException, and the reply is reported as 606.
                        mResFoodInfo.setKiloCalorie(Double.valueOf(kcal));
                        if (eyeMeasure != null) {
                            mResFoodInfo.setEyeMeasure(eyeMeasure);
                        }
                        mResFoodInfo.setMetricServingAmount(metricServingAmount);
                        mResFoodInfo.setMetricServingUnit(metricServingUnit);
                        if (rootCategoryId != null) {
                            mResFoodInfo.setRootCategoryId(rootCategoryId);
                        }
                        if (subCategoryId != null) {
                            mResFoodInfo.setSubCategoryId(subCategoryId);
                        }
                        if (rootCategoryName != null) {
                            mResFoodInfo.setRootCategoryName(rootCategoryName);
                        }
                        if (subCategoryName != null) {
                            mResFoodInfo.setSubCategoryName(subCategoryName);
                        }
                        // Each numeric nutrient is parsed only when present. A value such as "1,5"
                        // makes Double.valueOf throw, which fails the whole reply with 606 even if
                        // every other field is valid.
                        if (totalFat != null) {
                            mResFoodInfo.setTotalFat(Double.valueOf(totalFat));
                        }
                        if (saturatedFat != null) {
                            mResFoodInfo.setSaturatedFat(Double.valueOf(saturatedFat));
                        }
                        if (polySaturatedFat != null) {
                            mResFoodInfo.setPolySaturatedFat(Double.valueOf(polySaturatedFat));
                        }
                        if (monoSaturatedFat != null) {
                            mResFoodInfo.setMonoSaturatedFat(Double.valueOf(monoSaturatedFat));
                        }
                        if (transFat != null) {
                            mResFoodInfo.setTransFat(Double.valueOf(transFat));
                        }
                        if (carbohydrate != null) {
                            mResFoodInfo.setCarbohydrate(Double.valueOf(carbohydrate));
                        }
                        if (dietaryFiber != null) {
                            mResFoodInfo.setDietaryFiber(Double.valueOf(dietaryFiber));
                        }
                        if (sugar != null) {
                            mResFoodInfo.setSugar(Double.valueOf(sugar));
                        }
                        if (protein != null) {
                            mResFoodInfo.setProtein(Double.valueOf(protein));
                        }
                        if (cholesterol != null) {
                            mResFoodInfo.setCholesterol(Double.valueOf(cholesterol));
                        }
                        if (sodium != null) {
                            mResFoodInfo.setSodium(Double.valueOf(sodium));
                        }
                        if (potassium != null) {
                            mResFoodInfo.setPotassium(Double.valueOf(potassium));
                        }
                        if (vitaminA != null) {
                            mResFoodInfo.setVitaminA(Double.valueOf(vitaminA));
                        }
                        if (vitaminC != null) {
                            mResFoodInfo.setVitaminC(Double.valueOf(vitaminC));
                        }
                        if (calcium != null) {
                            mResFoodInfo.setCalcium(Double.valueOf(calcium));
                        }
                        if (iron != null) {
                            mResFoodInfo.setIron(Double.valueOf(iron));
                        }
                        // Reached only when every required key exists and every present number
                        // parsed.
                        foodNutrientInfoRequestListener.onResponse(SUCCESS_RESPONSE, mResFoodInfo);
                    } catch (JSONException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        foodNutrientInfoRequestListener.onResponse(ERROR_RESPONSE_JSON, null);
                    } catch (NumberFormatException e2) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e2));
                        foodNutrientInfoRequestListener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                    } catch (Exception e3) {
                        sb = new StringBuilder();
                        sb.append("");
                        sb.append(Util.convertErrString(e3));
                        Log.error("ShealthServiceManager", sb.toString());
                        foodNutrientInfoRequestListener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                    }
                }

                // A cancelled request reports 605 with no data.
                public void onRequestCancelled(long reqid, int privateid, Object privateData, Object resData) {
                    foodNutrientInfoRequestListener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                }

                public void onExceptionReceived(long reqid, int privateid, NetException exception, Object privateData, Object advancedData) {
                    // Same mapping as in the search. exceptionReceived runs first, then the caller
                    // gets 600 for a null exception or the HTTP response code carried by the
                    // NetException.
                    ShealthServiceManager.this.exceptionReceived(exception, privateData, advancedData);
                    NetException netException = exception;
                    foodNutrientInfoRequestListener.onResponse(Util.isNull(netException) ? ERROR_RESPONSE_UNKNOWN : netException.getHttpResCode(), null);
                }
            };
            HashMap<String, String> headers = makeQueryHeader();
            ArrayList<JsonData> params = new ArrayList<>();
            params.add(new JsonData(0, 0, "foodId", foodId, null));
            // The synchronous result uses the same mapping as the search: 1, 2 and 3 become 603,
            // 602 and 607, and any other value is left for the response listener.
            int result = queryRequestApi("/platform/food/getFoodInfo", headers, params, responselistener);
            if (result == 1) {
                listener.onResponse(ERROR_RESPONSE_JSON, null);
            } else if (result == 2) {
                listener.onResponse(ERROR_RESPONSE_NETWORK, null);
            } else if (result == 3) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            }
        }
    }
    /**
     * Callback for requestMealInfo; nResult is 1 on success, otherwise one of the error codes
     * produced by the method or its listener, and the list may be null even on success.
     */
    public interface MealRequestListener {
        public void onResponse(int nResult, ArrayList<MealInfoList> mealInfoList);
    }
	
	/** Interface that handles food ingestion history information request.
	 */
	public static interface FoodIngestionInfoRequestListener
	{
		/** Called when a response to food ingestion history information request is provided.
		 * 
		 * @param result The result code.
		 * @param responseList The food ingestion history information list.
		 */
		public void onResponse(int result, ArrayList<FoodIngestionInfo> responseList);
	}

    /**
     * Requests meals ingested between startDate and endDate, grouped per day. With sortType 2,
     * both the days and the meals inside each day come back newest first; other accepted values
     * give oldest first.
     */
    public void requestMealInfo(int sortType, GregorianCalendar startDate, GregorianCalendar endDate, final MealRequestListener listener) {
        // A null listener has nowhere to report to, so the call silently does nothing.
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        } else if (isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateid, Object receivedData, Object extraData) {
                // An absent body or the literal string {} counts as success with no data, so the
                // listener gets 1 and a null list rather than an error.
                if (receivedData == null || "{}".equals(receivedData)) {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                    return;
                }

                try {
                    // A payload that is not a String fails this cast; the ClassCastException lands
                    // in the generic catch and yields 600.
                    String receivedDataStr = (String) receivedData;
                    Log.info("ShealthServiceManager", receivedDataStr);
                    JSONObject recceivedJsonObj = new JSONObject(receivedDataStr);
                    // getJSONArray and the getString calls below throw JSONException when a
                    // required key is missing, which ends the whole parse with 603; nothing
                    // partially parsed is delivered.
                    JSONArray mealListJsonArray = recceivedJsonObj.getJSONArray("mealList");
                    int receivedDataArraySize = mealListJsonArray.length();
                    // Stays null when mealList is empty; if the array has entries but every day
                    // has a meal count of 0, the list is created and delivered empty instead.
                    ArrayList<MealInfoList> responseInfoList = null;
                    if (receivedDataArraySize > 0) {
                        responseInfoList = new ArrayList<>();
                        for (int i = 0; i < receivedDataArraySize; i++) {
                            JSONObject jsonObj = mealListJsonArray.getJSONObject(i);
                            String intakeDate = jsonObj.getString("intakeDate");
                            String dailyMealNumber = jsonObj.getString("dailyMealNumber");
                            String dailyTotalCalorie = jsonObj.getString("dailyTotalCalorie");

                            MealInfoList responseInfo = null;
                            // eliminate empty list value
                            if (!"0".equals(dailyMealNumber)) {
                                responseInfo = new MealInfoList();
                                // The ingestion date uses the day-only pattern yyyyMMdd, whereas
                                // the other timestamps below use the helper's default pattern.
                                responseInfo.setIngestionDate(Util.convertStringDateToGregorianCalendar(intakeDate, "yyyyMMdd"));
                                // Integer.valueOf and Double.valueOf throw NumberFormatException
                                // on non-numeric text, which is reported as 606.
                                responseInfo.setDailyMealNumber(Integer.valueOf(dailyMealNumber));
                                responseInfo.setDailyTotalCalorie(Double.valueOf(dailyTotalCalorie));

                                JSONArray dailyMealArray = jsonObj.getJSONArray("dailyMealList");
                                ArrayList<MealInfo> dailyMealInfoList = new ArrayList<>();
                                for (int j = 0; j < dailyMealArray.length(); j++) {
                                    JSONObject dailyMealJsonObj = dailyMealArray.getJSONObject(j);
                                    String meal = dailyMealJsonObj.getString("meal");
                                    String intakeTime = dailyMealJsonObj.getString("intakeTime");
                                    String totalCalorie = dailyMealJsonObj.getString("totalCalorie");
                                    String comment = null;
                                    // isNull is true both for a missing key and for a JSON null,
                                    // so an absent comment leaves the setter uncalled.
                                    if (!dailyMealJsonObj.isNull("comment")) {
                                        comment = dailyMealJsonObj.getString("comment");
                                    }
                                    String createTime = dailyMealJsonObj.getString("deviceCreateTimeMeal");
                                    String modifyTime = dailyMealJsonObj.getString("deviceModifyTimeMeal");
                                    String timeZone = dailyMealJsonObj.getString("deviceTimeZoneMeal");
                                    String inputType = dailyMealJsonObj.getString("inputType");
                                    String appId = dailyMealJsonObj.getString("appId");
                                    JSONArray array = null;
                                    // Likewise, a missing or null imageList leaves imageInfoList
                                    // null rather than empty; an empty JSON array gives an empty
                                    // list.
                                    if (!dailyMealJsonObj.isNull("imageList")) {
                                        array = dailyMealJsonObj.getJSONArray("imageList");
                                    }

                                    MealInfo dailyMealInfo = new MealInfo();
                                    dailyMealInfo.setType(meal);
                                    dailyMealInfo.setMealTime(Util.convertStringDateToGregorianCalendar(intakeTime));
                                    dailyMealInfo.setTotalKiloCalorie(Double.valueOf(totalCalorie));
                                    if (comment != null) {
                                        dailyMealInfo.setComment(comment);
                                    }
                                    dailyMealInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
                                    dailyMealInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
                                    dailyMealInfo.setTimeZone(timeZone);
                                    dailyMealInfo.setInputSourceType(inputType);
                                    dailyMealInfo.setAppId(appId);

                                    List<ImageInfo> imageInfoList = null;
                                    // imageList
                                    if (array != null) {
                                        imageInfoList = new ArrayList<>();
                                        int arraySize = array.length();
                                        for (int k = 0; k < arraySize; k++) {
                                            JSONObject imageListObj = array.getJSONObject(k);
                                            String sImageFileName = imageListObj.getString("imageFileName");
                                            String sImageDevicePath = imageListObj.getString("imageDevicePath");
                                            String sPkId = imageListObj.getString("deviceImagePKId");
                                            String sImageUrl = imageListObj.getString("imageUrl");
                                            String sCreateTime = imageListObj.getString("deviceCreateTime");
                                            String sModifyTime = imageListObj.getString("deviceModifyTime");
                                            String sTimeZone = imageListObj.getString("deviceTimeZone");

                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setImageFileName(sImageFileName);
                                            imageInfo.setImageDevicePath(sImageDevicePath);
                                            // Every image key is required, and a non-numeric
                                            // deviceImagePKId fails Long.valueOf, ending the parse
                                            // with 606.
                                            imageInfo.setPrimaryKeyId(Long.valueOf(sPkId));
                                            imageInfo.setImageUrl(sImageUrl);
                                            imageInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(sCreateTime));
                                            imageInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(sModifyTime));
                                            imageInfo.setTimeZone(sTimeZone);

                                            imageInfoList.add(imageInfo);
                                        }
                                    }
                                    dailyMealInfo.setImageInfoList(imageInfoList);
                                    dailyMealInfoList.add(dailyMealInfo);
                                }
                                // Orders meals by creation time by comparing fixed-width
                                // yyyyMMddHHmmssSSS strings; because every field is zero-padded to
                                // the same width, character order matches time order, so a minute
                                // field of 09 sorts before 10.
                                Comparator<MealInfo> comparator = new Comparator<MealInfo>() {
                                    private final Collator collator = Collator.getInstance();
                                    @Override
                                    public int compare(MealInfo value1, MealInfo value2) {
                                        return collator.compare(Util.convertGregorianCalendarToString(value1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                                Util.convertGregorianCalendarToString(value2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                    }
                                };
                                // Sorting happens before the optional reverse, so sortType 2
                                // yields the exact mirror of ascending order, including the
                                // relative order of meals with equal creation times.
                                Collections.sort(dailyMealInfoList, comparator);
                                // sort type 2: descending
                                if (sortType == 2) {
                                    Collections.reverse(dailyMealInfoList);
                                }
                                responseInfo.setMealInfoList(dailyMealInfoList);
                            }
                            // responseInfo is non-null only for days that passed the meal-count
                            // check.
                            if (responseInfo != null) {
                                responseInfoList.add(responseInfo);
                            }
                        }
                        // Days are ordered the same way using their yyyyMMdd ingestion date, whose
                        // fixed width again makes text order equal date order.
                        Comparator<MealInfoList> comparator = new Comparator<MealInfoList>() {
                            private final Collator collator = Collator.getInstance();
                            @Override
                            public int compare(MealInfoList value1, MealInfoList value2) {
                                return collator.compare(Util.convertGregorianCalendarToString(value1.getIngestionDate(), "yyyyMMdd"),
                                        Util.convertGregorianCalendarToString(value2.getIngestionDate(), "yyyyMMdd"));
                            }
                        };
                        Collections.sort(responseInfoList, comparator);
                        // Reversing the day list here is separate from the per-day reversal above,
                        // so sortType 2 makes both levels descending.
                        if (sortType == 2) {
                            Collections.reverse(responseInfoList);
                        }
                    }
                    // Reached only when the whole reply parsed; the list may be null (no days) or
                    // empty (only zero-count days).
                    listener.onResponse(SUCCESS_RESPONSE, responseInfoList);
                } catch (JSONException e) {
                    // Catches run from specific to general: malformed or incomplete JSON gives
                    // 603, date text the conversion helpers cannot parse gives 604, bad numbers
                    // give 606, and anything else, such as a failed cast, gives 600.
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                } catch (ParseException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_PARSE, null);
                } catch (NumberFormatException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                } catch(Exception e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                }
            }

            @Override
            public void onRequestCancelled(long requestId, int privateid, Object requestData, Object extraData) {
                // A cancelled request is reported as 605 with no data.
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onExceptionReceived(long requestId, int privateid, NetException netException, Object requestData, Object extraData) {
                // The exception is first passed to the class-wide handler; its HTTP response code
                // is then forwarded as the result, falling back to 600 when no exception object
                // was supplied.
                ShealthServiceManager.this.exceptionReceived(netException, requestData, extraData);
                listener.onResponse(Util.isNull(netException) ? ERROR_RESPONSE_UNKNOWN : netException.getHttpResCode(), null);
            }
        };

        // The request body holds just the two dates, formatted with the helper's default pattern.
        HashMap<String, String> headerMap = makeQueryHeader();
        ArrayList<JsonData> bodyList = new ArrayList<>();
        bodyList.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
        bodyList.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));
        // Only results 1, 2 and 3 are translated here, into 603, 602 and 607; any other value
        // triggers no immediate callback, leaving the reply to responselistener.
        int result = queryRequestApi("/platform/food/getIngestedMeal", headerMap, bodyList, responselistener);

        // map request errors to listener result codes
        if (result == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if(result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Fetches the individual food items of the meals whose creation times are given. createTimes
     * must hold at least one entry, otherwise 607 is reported before any request is made. The
     * returned items are sorted by their own creation time, ascending, or descending for sortType
     * 2.
     */
    public void requestFoodIngestionInfo(int sortType, List<GregorianCalendar> createTimes, final FoodIngestionInfoRequestListener listener) {
        if (listener == null) {
            return;
        } else if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        } else if (isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        } else if (createTimes == null || createTimes.size() == 0) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateid, Object receivedData, Object extraData) {
                // Same empty-reply rule as the meal request: null or {} is success with a null
                // list.
                if (receivedData == null || "{}".equals(receivedData)) {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                    return;
                }

                try {
                    String receivedDataStr = (String) receivedData;
                    Log.info("ShealthServiceManager", receivedDataStr);
                    JSONObject jsonObj = new JSONObject(receivedDataStr);
                    // The count is read as a string, and only the exact text 0 short-circuits;
                    // foodList is then not read and the listener receives 1 with null.
                    String totalFoodNumber = jsonObj.getString("totalFoodNumber");
                    ArrayList<FoodIngestionInfo> responseInfoList = null;
                    // eliminate empty list value
                    if (!"0".equals(totalFoodNumber)) {
                        responseInfoList = new ArrayList<>();
                        JSONArray jsonArray = jsonObj.getJSONArray("foodList");
                        int arraySize = jsonArray.length();
                        for (int i = 0; i < arraySize; i++) {
                            FoodIngestionInfo responseInfo;
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String foodId = null;
                            // foodId and the five nutrient fields are optional, and a missing or
                            // null value leaves them null. Every other key is required, and a
                            // missing one ends parsing with 603.
                            if (!jsonObject.isNull("foodId")) {
                                foodId = jsonObject.getString("foodId");
                            }
                            String foodName = jsonObject.getString("foodName");
                            String calorie = jsonObject.getString("calorie");
                            String percentage = jsonObject.getString("percentage");
                            String createTimeMeal = jsonObject.getString("deviceCreateTimeMeal");
                            String createTime = jsonObject.getString("deviceCreateTimeFoodItem");
                            String modifyTime = jsonObject.getString("deviceModifyTimeFoodItem");
                            String timeZone = jsonObject.getString("deviceTimeZoneFoodItem");
                            String carbohydrate = null;
                            if (!jsonObject.isNull("carbohydrate")) {
                                carbohydrate = jsonObject.getString("carbohydrate");
                            }
                            String protein = null;
                            if (!jsonObject.isNull("protein")) {
                                protein = jsonObject.getString("protein");
                            }
                            String cholesterol = null;
                            if (!jsonObject.isNull("cholesterol")) {
                                cholesterol = jsonObject.getString("cholesterol");
                            }
                            String sodium = null;
                            if (!jsonObject.isNull("sodium")) {
                                sodium = jsonObject.getString("sodium");
                            }
                            String fat = null;
                            if (!jsonObject.isNull("fat")) {
                                fat = jsonObject.getString("fat");
                            }
                            String appId = jsonObject.getString("appId");
                            String foodDataType = jsonObject.getString("foodDataType");

                            responseInfo = new FoodIngestionInfo();
                            responseInfo.setId(foodId);
                            responseInfo.setName(foodName);
                            // calorie must parse as a double and percentage as an integer; text
                            // such as 12.5 for percentage throws NumberFormatException, and the
                            // whole reply is reported as 606.
                            responseInfo.setKiloCalorie(Double.valueOf(calorie));
                            responseInfo.setPercentage(Integer.valueOf(percentage));
                            responseInfo.setMealCreateTime(Util.convertStringDateToGregorianCalendar(createTimeMeal));
                            responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
                            responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
                            responseInfo.setTimeZone(timeZone);

                            // Nutrient setters run only for values present in the reply, so unset
                            // nutrients keep whatever FoodIngestionInfo starts with.
                            if (carbohydrate != null) {
                                responseInfo.setCarbohydrate(Double.valueOf(carbohydrate));
                            }
                            if (protein != null) {
                                responseInfo.setProtein(Double.valueOf(protein));
                            }
                            if (cholesterol != null) {
                                responseInfo.setCholesterol(Double.valueOf(cholesterol));
                            }
                            if (sodium != null) {
                                responseInfo.setSodium(Double.valueOf(sodium));
                            }
                            if (fat != null) {
                                responseInfo.setFat(Double.valueOf(fat));
                            }
                            responseInfo.setAppId(appId);
                            responseInfo.setFoodDataType(foodDataType);

                            responseInfoList.add(responseInfo);
                        }
                        // Same fixed-width timestamp comparison as for meals, keyed on the food
                        // item's own creation time rather than its meal's.
                        Comparator<FoodIngestionInfo> comparator = new Comparator<FoodIngestionInfo>() {
                            private final Collator collator = Collator.getInstance();
                            @Override
                            public int compare(FoodIngestionInfo value1, FoodIngestionInfo value2) {
                                return collator.compare(Util.convertGregorianCalendarToString(value1.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                        Util.convertGregorianCalendarToString(value2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                            }
                        };
                        Collections.sort(responseInfoList, comparator);
                        // sort type 2: descending
                        if (sortType == 2) {
                            Collections.reverse(responseInfoList);
                        }
                    }
                    // As with meals, success is reported only after the whole list has been parsed
                    // and sorted.
                    listener.onResponse(SUCCESS_RESPONSE, responseInfoList);
                } catch (JSONException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                } catch (ParseException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_PARSE, null);
                } catch (NumberFormatException e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                } catch (Exception e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                }
            }

            @Override
            public void onRequestCancelled(long requestId, int privateid, Object requestData, Object extraData) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onExceptionReceived(long requestId, int privateid, NetException netException, Object requestData, Object extraData) {
                ShealthServiceManager.this.exceptionReceived(netException, requestData, extraData);
                listener.onResponse(Util.isNull(netException) ? ERROR_RESPONSE_UNKNOWN : netException.getHttpResCode(), null);
            }
        };

        HashMap<String, String> headerMap = makeQueryHeader();
        ArrayList<JsonData> bodyList = new ArrayList<>();
        // Each requested time becomes its own one-entry sub-object holding deviceCreateTimeMeal,
        // formatted with the same millisecond-precision yyyyMMddHHmmssSSS pattern used to sort
        // results.
        ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();
        ArrayList<JsonData> subBody;

        for (GregorianCalendar time : createTimes) {
            subBody = new ArrayList<>();
            subBody.add(new JsonData(0, 0, "deviceCreateTimeMeal", Util.convertGregorianCalendarToString(time, "yyyyMMddHHmmssSSS"), null));
            subBodyList.add(subBody);
        }
        // Unlike the plain entries, which are built with 0 and a string value, this entry is built
        // with 1 as its first argument and a null value, carrying the sub-object list instead.
        bodyList.add(new JsonData(1, 0, "deviceCreateTimeMealList", null, subBodyList));
        // Request errors are mapped to listener codes exactly as in requestMealInfo.
        int result = queryRequestApi("/platform/food/getIngestedFoodItem", headerMap, bodyList, responselistener);

        // map request errors to listener result codes
        if (result == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if(result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }
	
	/** Interface that handles food category information request.
	 */
	public static interface FoodCategoryInfoRequestListener
	{
		/** Called when a response to food category information request is provided.
		 * 
		 * @param result The result code.
		 * @param responseList The food category information.
		 */
		public void onResponse(int result, CategoryInfoList responseList);
	}

    /**
     * Delivers a CategoryInfoList paired with the same style of int status.
     */
    public interface FoodSubCategoryInfoRequestListener
    {
        void onResponse(int status, CategoryInfoList categoryList);
    }

    /**
     * Has the same shape as BodyTemperatureInfoRequestListener but carries a
     * CategoryFoodNutrientInfoList, whose paging values arrive as plain ints beside the copied
     * summary list.
     */
    public static interface CategoryFoodNutrientInfoListRequestListener
    {
        /**
         *
         * Notifies the application when the requested information is ready for use.
         * @param responseCode Request response code
         * @param list Received category food nutrient information
         */
        void onResponse(int responseCode, CategoryFoodNutrientInfoList list);
    }

    /**
     * Uploads the food ingestion information.
     *
     * @param appId Application identification.
     * @param mealSummaryInfoList food ingestion information(MealSummaryInfoList) for upload
     * @param listener Listener to receive responses
     */
    public void updateFoodIngestionInfo(String appId, MealSummaryInfoList mealSummaryInfoList,
                                        UpdateListener listener) {
        // With no listener there is nobody to report to, so the method returns silently and sends
        // nothing. All later checks rely on listener being non-null.
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            return;
        }

        // Every validation failure in this method, including this null list, is reported as the
        // same code 607 and stops before anything is sent.
        if (mealSummaryInfoList == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        String inputSourceType = mealSummaryInfoList.getInputSourceType();
        // isInputTypeInvalid decides which input source types are accepted. The value that passes
        // is sent unchanged as "inputType".
        if (isInputTypeInvalid(inputSourceType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }


        // The header comes from makeQueryHeader. The body starts with the two top-level keys,
        // appId and inputType; appId is not checked and may be null.
        HashMap<String, String> header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));
        body.add(new JsonData(0, 0, "inputType", inputSourceType, null));

        // subBodyList collects one entry list per meal. It becomes the "mealList" array at the
        // end.
        ArrayList<ArrayList<JsonData>>  subBodyList = new ArrayList<ArrayList<JsonData>>();
        MealSummaryInfo summaryInfo;
        ArrayList<JsonData>             subBody;
        String type;
        String requestType;

        List<MealSummaryInfo> summaryInfoList = mealSummaryInfoList.getSummaryInfoList();
        // An upload with no meals is rejected as 607 rather than sent as an empty mealList.
        if ((summaryInfoList == null) || (summaryInfoList.size() == 0)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }
        // Validation and building happen in the same pass. A bad meal or food anywhere in the list
        // aborts the whole upload with 607, and nothing built for earlier meals is sent, because
        // queryUpdateApi is only reached after both loops finish.
        for (Iterator<MealSummaryInfo> itSummaryInfo = summaryInfoList.iterator(); itSummaryInfo.hasNext(); ) {
            if ((summaryInfo = itSummaryInfo.next()) == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            // The meal type must be exactly one of the four strings "B", "L", "D" or "S";
            // isInvalidValue checks it against them. Any other value, presumably including null,
            // gives 607.
            if (isInvalidValue((type = summaryInfo.getType()), MEAL_TYPE_BREAKFAST, MEAL_TYPE_LUNCH, MEAL_TYPE_DINNER, MEAL_TYPE_SNACK)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            if (isRequestTypeInValid((requestType = summaryInfo.getRequestType()))) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            subBody  = new ArrayList<JsonData>();
            // All device times use the pattern yyyyMMddHHmmssSSS: 4 year digits, then 2 each for
            // month, day, 24-hour hour, minute and second, then 3 for milliseconds, 17 characters
            // in all. Half past one in the afternoon therefore carries "133000000" in its last
            // nine digits.
            subBody.add(new JsonData(0, 0, "intakeTime",
                        Util.convertGregorianCalendarToString(summaryInfo.getIntakeTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "meal", type, null));
            subBody.add(new JsonData(0, 0, "totalCalorie", summaryInfo.totalCalorie, null));
            // The "comment" key is left out entirely when there is no comment, instead of being
            // sent with a null value.
            if (summaryInfo.getComment() != null) {
                subBody.add(new JsonData(0, 0, "comment", summaryInfo.getComment(), null));
            }
            subBody.add(new JsonData(0, 0, "requestType", requestType, null));
            subBody.add(new JsonData(0, 0, "deviceCreateTimeMeal",
                        Util.convertGregorianCalendarToString(summaryInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceModifyTimeMeal",
                        Util.convertGregorianCalendarToString(summaryInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceTimeZoneMeal", summaryInfo.getTimeZone(), null));
            // totalCalorie and primaryKeyId are read as fields, not through getters, and are sent
            // without any null check.
            subBody.add(new JsonData(0, 0, "deviceMealPKId", summaryInfo.primaryKeyId, null));

            List<FoodIngestionSimpleInfo> foodList = summaryInfo.getFoodList();
            // Each meal must carry at least one food. An empty or missing food list rejects the
            // whole upload with 607.
            if ((foodList == null) || (foodList.size() == 0)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }
            String sRequestType;
            // tmpBodyList is created anew for each meal, so foods never leak from one meal's
            // "foodList" into the next.
            ArrayList<ArrayList<JsonData>>  tmpBodyList = new ArrayList<ArrayList<JsonData>>();
            for (Iterator<FoodIngestionSimpleInfo> itFoodSimpleInfo = foodList.iterator(); itFoodSimpleInfo.hasNext(); ) {
                boolean dataTypeServer;
                boolean dataTypeCustom;
                FoodIngestionSimpleInfo foodInfo = itFoodSimpleInfo.next();
                if (foodInfo == null) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }

                // Each food carries its own request type, checked by the same rule as the meal's
                // request type.
                if (isRequestTypeInValid((sRequestType = foodInfo.getRequestType()))) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }

                String sFoodDataType;
                // Only "S" or "C" passes this check. That is why exactly one of dataTypeServer and
                // dataTypeCustom is true below.
                if (isInvalidValue((sFoodDataType = foodInfo.getFoodDataType()), FOOD_DATA_TYPE_FROM_SERVER, FOOD_DATA_TYPE_FROM_CUSTOM)) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
                // "S": food known to the server, identified by its id
                if (dataTypeServer = "S".equals(sFoodDataType)) {
                    // A server food without an id is rejected with 607.
                    if (foodInfo.getId() == null) {
                        listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                        return;
                    }
                }
                // "C": custom food, sent with its own name and calorie
                if (dataTypeCustom = "C".equals(sFoodDataType)) {
                    // A custom food must have both a name and a calorie value, or the upload fails
                    // with 607.
                    if ((foodInfo.getFoodName() == null) || (foodInfo.calorie == null)) {
                        listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                        return;
                    }
                }

                // The keys depend on the data type. An "S" food sends foodId and percentage, while
                // a "C" food sends percentage, foodName and calorie. Both then add the same key,
                // request type, time and data type entries.
                ArrayList<JsonData> tmpBody  = new ArrayList<JsonData>();
                if (dataTypeServer) {
                    tmpBody.add(new JsonData(0, 0, "foodId", foodInfo.getId(), null));
                }
                tmpBody.add(new JsonData(0, 0, "percentage", foodInfo.percentage, null));
                if (dataTypeCustom) {
                    tmpBody.add(new JsonData(0, 0, "foodName", foodInfo.getFoodName(), null));
                    tmpBody.add(new JsonData(0, 0, "calorie", foodInfo.calorie, null));
                }
                tmpBody.add(new JsonData(0, 0, "deviceFoodItemPKId", foodInfo.primaryKeyId, null));
                tmpBody.add(new JsonData(0, 0, "requestType",  sRequestType, null));
                tmpBody.add(new JsonData(0, 0, "deviceCreateTimeFoodItem",
                            Util.convertGregorianCalendarToString(foodInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                tmpBody.add(new JsonData(0, 0, "deviceModifyTimeFoodItem",
                            Util.convertGregorianCalendarToString(foodInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                tmpBody.add(new JsonData(0, 0, "deviceTimeZoneFoodItem", foodInfo.getTimeZone(), null));
                tmpBody.add(new JsonData(0, 0, "foodDataType", sFoodDataType, null));

                tmpBodyList.add(tmpBody);
            }
            // Entries built with a first argument of 1 carry a list of entry lists instead of a
            // single value. Here that list holds this meal's foods.
            subBody.add(new JsonData(1, 0, "foodList", null, tmpBodyList));
            subBodyList.add(subBody);
        }

        // The finished meals are nested the same way under "mealList" on the top-level body.
        body.add(new JsonData(1, 0, "mealList", null, subBodyList));
        // queryUpdateApi gets both the wrapping UpdateResponseListener and the caller's own
        // listener.
        queryUpdateApi("/platform/food/setIngestedFood", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * Parses a category reply from either category request into a CategoryInfoList. It returns
     * null when totalCategoryCount is "0". JSON structure errors surface as JSONException, and a
     * non-integer count, page number or page size surfaces as NumberFormatException.
     */
    private CategoryInfoList makeCategoryInfoList(String receivedDataStr)
            throws JSONException, NumberFormatException, Exception {

        CategoryInfo baseInfo = null;
        JSONObject jsonObj = new JSONObject(receivedDataStr);
        // All four keys are read before the count is checked. A reply without pageNo, for example,
        // throws JSONException even when the count is "0".
        String totalCategoryCountStr  = jsonObj.getString("totalCategoryCount");
        String languageStr            = jsonObj.getString("language");
        String pageNoStr              = jsonObj.getString("pageNo");
        String pageSizeStr            = jsonObj.getString("pageSize");

        CategoryInfoList responseInfo = null;
        // The comparison is on the text, so a count of "0" yields null, while "00" would build an
        // object whose list could be empty.
        if (!"0".equals(totalCategoryCountStr)) {
            String categoryIdStr;
            String categoryNameStr;
            responseInfo = new CategoryInfoList();
            responseInfo.setTotalCategoryCount(Integer.valueOf(totalCategoryCountStr));
            responseInfo.setLanguage(languageStr);
            responseInfo.setPageNo(Integer.valueOf(pageNoStr));
            responseInfo.setPageSize(Integer.valueOf(pageSizeStr));

            // "categoryList" is required only when the count is not "0". Each element must have
            // both "categoryId" and "categoryName", or the whole parse fails.
            JSONArray catrgoryArray = jsonObj.getJSONArray("categoryList");
            ArrayList<CategoryInfo> categoryInfoList = new ArrayList<CategoryInfo>();
            for (int i = 0; i < catrgoryArray.length(); i++) {
                JSONObject categoryJsonObj = catrgoryArray.getJSONObject(i);
                categoryIdStr   = categoryJsonObj.getString("categoryId");
                categoryNameStr = categoryJsonObj.getString("categoryName");
                baseInfo  = new CategoryInfo();
                baseInfo.setCategoryId(categoryIdStr);
                baseInfo.setCategoryName(categoryNameStr);
                categoryInfoList.add(baseInfo);
            }
            responseInfo.setCategoryInfoList(categoryInfoList);
        }

        return responseInfo;
    }

    /**
     * Fetches the food category list in the given language.
     * An empty {@code pageNo} is sent as "1", an empty {@code pageSize} as "5";
     * a null one is not sent.
     *
     * @param countryCode country code
     * @param language language code
     * @param pageNo page number to be displayed
     * @param pageSize size of a page to be displayed
     * @param listener Listener to receive response.
     */
    public void requestFoodCategoryInfo(String countryCode, String language, String pageNo,
                                        String pageSize, final FoodCategoryInfoRequestListener listener) {

        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }

        // Turns the network outcome into exactly one FoodCategoryInfoRequestListener call. The
        // exception and cancel paths match UpdateResponseListener, with a null list added.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onExceptionReceived(long requestId, int csn, NetException exception, Object tag, Object rerequestObj) {
                exceptionReceived(exception, tag, rerequestObj);
                listener.onResponse(Util.isNull(exception) ? ERROR_RESPONSE_UNKNOWN
                        : exception.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int csn, Object tag, Object rerequestObj) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onResponseReceived(long requestId, int csn, Object results, Object tag) {
                CategoryInfoList responseInfo;
                // A null reply, a "{}" reply and a reply whose count is "0" all reach the caller
                // as code 1 with a null list. Callers must treat null as an empty result, not as
                // an error.
                if ((results == null) || ("{}".equals(results))) {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                    return;
                }

                // Parse failures are split by cause. JSONException gives 603,
                // NumberFormatException gives 606, and any other exception gives 600; each is
                // logged first. The specific catches must stay ahead of the generic Exception
                // catch.
                try {
                    responseInfo = makeCategoryInfoList((String) results);
                    listener.onResponse(SUCCESS_RESPONSE, responseInfo);
                 } catch (JSONException jsonExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(jsonExcp));
                     listener.onResponse(ERROR_RESPONSE_JSON, null);
                 } catch (NumberFormatException numberExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(numberExcp));
                     listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                 } catch (Exception excp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(excp));
                     listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                 }
            }
        };


        HashMap<String, String> header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // A type of "0" asks "/platform/food/getCategoryList" for top-level categories. The
        // sub-category request uses the same endpoint with "1".
        body.add(new JsonData(0, 0, "type", "0", null));
        body.add(new JsonData(0, 0, "country", countryCode, null));
        body.add(new JsonData(0, 0, "language", language, null));
        // Paging is optional. For example, pageNo null omits the key, "" sends "1", and "3" sends
        // "3". pageSize works the same way with a default of "5".
        if (pageNo != null) {
            body.add(new JsonData(0, 0, "pageNo", "".equals(pageNo) ? "1" : pageNo, null));
        }
        if (pageSize != null) {
            body.add(new JsonData(0, 0, "pageSize", "".equals(pageSize) ? "5" : pageSize, null));
        }

        // A nonzero return from queryRequestApi is reported here: 1 as 603, 2 as 602 and 3 as 607.
        // Any other value adds no call here, and the outcome then comes through responselistener.
        int result = queryRequestApi("/platform/food/getCategoryList", header, body, responselistener);
        if (result == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Fetches the sub categories of the given food category in the given language.
     * An empty {@code pageNo} is sent as "1", an empty {@code pageSize} as "5";
     * a null one is not sent.
     *
     * @param categoryId category ID
     * @param countryCode country code
     * @param language language code
     * @param pageNo page number to be displayed
     * @param pageSize size of a page to be displayed
     * @param listener Listener to receive response.
     */
    public void requestFoodSubCategoryInfo(String categoryId, String countryCode, String language,
                                           String pageNo, String pageSize, final FoodSubCategoryInfoRequestListener listener) {
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }

        // Identical in behavior to the category listener. It reports through
        // FoodSubCategoryInfoRequestListener and also parses with makeCategoryInfoList.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onExceptionReceived(long requestId, int csn, NetException exception, Object tag, Object rerequestObj) {
                exceptionReceived(exception, tag, rerequestObj);
                listener.onResponse(Util.isNull(exception) ? ERROR_RESPONSE_UNKNOWN
                                                           : exception.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int csn, Object tag, Object rerequestObj) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onResponseReceived(long requestId, int csn, Object results, Object tag) {
                CategoryInfoList   responseInfo;
                if ((results == null) || ("{}".equals(results))) {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                    return;
                }

                try {
                    responseInfo = makeCategoryInfoList((String) results);
                    listener.onResponse(SUCCESS_RESPONSE, responseInfo);
                 } catch (JSONException jsonExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(jsonExcp));
                     listener.onResponse(ERROR_RESPONSE_JSON, null);
                 } catch (NumberFormatException numberExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(numberExcp));
                     listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                 } catch (Exception excp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(excp));
                     listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                 }
            }
        };


        HashMap<String, String> header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // A type of "1" together with "categoryId" asks the shared category endpoint for the
        // children of that category. categoryId is sent even when null.
        body.add(new JsonData(0, 0, "type", "1", null));
        body.add(new JsonData(0, 0, "country", countryCode, null));
        body.add(new JsonData(0, 0, "language", language, null));
        body.add(new JsonData(0, 0, "categoryId", categoryId, null));
        if (pageNo != null) {
            body.add(new JsonData(0, 0, "pageNo", "".equals(pageNo) ? "1" : pageNo, null));
        }
        if (pageSize != null) {
            body.add(new JsonData(0, 0, "pageSize", "".equals(pageSize) ? "5" : pageSize, null));
        }

        // Uses the same return value mapping as requestFoodCategoryInfo: 1 becomes 603, 2 becomes
        // 602 and 3 becomes 607.
        int result = queryRequestApi("/platform/food/getCategoryList", header, body, responselistener);
        if (result == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Fetches the food list of the given category.
     * An empty {@code pageNo} is sent as "1", an empty {@code pageSize} as "5";
     * a null one is not sent.
     *
     * @param categoryId category ID
     * @param countryCode country code
     * @param language language code
     * @param pageNo page number to be displayed
     * @param pageSize size of a page to be displayed
     * @param listener Listener to receive response.
     */
    public void requestFoodList(String categoryId, String countryCode, String language, String pageNo, String pageSize,
                                final CategoryFoodNutrientInfoListRequestListener listener) {
        if (listener == null) {
            return;
        }

        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }

        // Parses the food list inline instead of through a helper. It uses the same code mapping
        // as the category listeners, including null or "{}" giving 1 with null.
        IOnResponseListener responselistener = new IOnResponseListener() {
            @Override
            public void onExceptionReceived(long requestId, int csn, NetException exception, Object tag, Object rerequestObj) {
                exceptionReceived(exception, tag, rerequestObj);
                listener.onResponse(Util.isNull(exception) ? ERROR_RESPONSE_UNKNOWN
                                                           : exception.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int csn, Object tag, Object rerequestObj) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onResponseReceived(long requestId, int csn, Object results, Object tag) {
                String                      receivedDataStr;
                CategoryFoodNutrientInfoList responseInfo;
                if ((results == null) || ("{}".equals(results))) {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                    return;
                }

                 try {
                    receivedDataStr = (String) results;
                    // The full reply text is logged at info level before parsing.
                    Log.info("ShealthServiceManager", receivedDataStr);
                    JSONObject  jsonObj = new JSONObject(receivedDataStr);
                    // All four top-level keys are required even when the count is "0". A missing
                    // one throws JSONException and gives 603.
                    String categoryId       = jsonObj.getString("categoryId");
                    String totalItemCountStr= jsonObj.getString("totalItemCount");
                    String pageNoStr        = jsonObj.getString("pageNo");
                    String pageSizeStr      = jsonObj.getString("pageSize");

                    responseInfo = null;
                    // As with categories, a literal "0" item count yields a null result delivered
                    // with code 1.
                    if (!"0".equals(totalItemCountStr)) {
                        responseInfo = new CategoryFoodNutrientInfoList();

                        responseInfo.setCategoryId(categoryId);
                        responseInfo.setTotalItemCount(Integer.valueOf(totalItemCountStr));
                        responseInfo.setPageNo(Integer.valueOf(pageNoStr));
                        responseInfo.setPageSize(Integer.valueOf(pageSizeStr));

                        JSONArray foodArray = jsonObj.getJSONArray("foodList");
                        ArrayList<FoodNutrientSummaryInfo> foodList = new ArrayList<FoodNutrientSummaryInfo>();
                        for (int i = 0; i < foodArray.length(); i++) {
                            JSONObject foodJsonObj = foodArray.getJSONObject(i);
                            // foodId, foodName, calorie, metricServingAmount and metricServingUnit
                            // are required for each element. A single element missing one of them
                            // fails the whole page with 603.
                            String id          = foodJsonObj.getString("foodId");
                            String name        = foodJsonObj.getString("foodName");
                            String calorie     = foodJsonObj.getString("calorie");
                            String metricServingAmount = foodJsonObj.getString("metricServingAmount");
                            String metricServingUnit   = foodJsonObj.getString("metricServingUnit");
                            // isNull is true both for a missing key and for an explicit JSON null.
                            // These four fields are therefore optional, and the matching setter is
                            // simply not called.
                            String eyeMeasure          = (foodJsonObj.isNull("eyeMeasure") ? null
                                                                    : foodJsonObj.getString("eyeMeasure"));
                            String carbohydrate        = (foodJsonObj.isNull("carbohydrate") ? null
                                                                    : foodJsonObj.getString("carbohydrate"));
                            String fat                 = (foodJsonObj.isNull("fat") ? null
                                                                    : foodJsonObj.getString("fat"));
                            String protein             = (foodJsonObj.isNull("protein") ? null
                                                                    : foodJsonObj.getString("protein"));
                            FoodNutrientSummaryInfo foodInfo = new FoodNutrientSummaryInfo();
                            foodInfo.setId(id);
                            foodInfo.setName(name);
                            // calorie must parse as a double, for example "52.5". A value such as
                            // "n/a" throws NumberFormatException, and the whole reply is reported
                            // as 606. carbohydrate, fat and protein follow the same rule when
                            // present.
                            foodInfo.setKiloCalorie(Double.valueOf(calorie));
                            foodInfo.setMetricServingAmount(metricServingAmount);
                            foodInfo.setMetricServingUnit(metricServingUnit);
                            if (eyeMeasure != null) {
                                foodInfo.setEyeMeasure(eyeMeasure);
                            }
                            if (carbohydrate != null) {
                                foodInfo.setCarbohydrate(Double.valueOf(carbohydrate));
                            }
                            if (fat != null) {
                                foodInfo.setFat(Double.valueOf(fat));
                            }
                            if (protein != null) {
                                foodInfo.setProtein(Double.valueOf(protein));
                            }

                            foodList.add(foodInfo);
                        }
                        responseInfo.setFoodNutrientSummaryInfoList(foodList);
                    }
                    listener.onResponse(SUCCESS_RESPONSE, responseInfo);
                } catch (JSONException jsonExcp) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(jsonExcp));
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                 } catch (NumberFormatException numberExcp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(numberExcp));
                     listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                 } catch (Exception excp) {
                     Log.error("ShealthServiceManager", "" + Util.convertErrString(excp));
                     listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                 }
            }
        };


        HashMap<String, String> header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // The paging defaults match the category requests: "" becomes "1" or "5", and null omits
        // the key. Here the paging entries are added before categoryId, country and language.
        if (pageNo != null) {
            body.add(new JsonData(0, 0, "pageNo", "".equals(pageNo) ? "1" : pageNo, null));
        }
        if (pageSize != null) {
            body.add(new JsonData(0, 0, "pageSize", "".equals(pageSize) ? "5" : pageSize, null));
        }
        body.add(new JsonData(0, 0, "categoryId", categoryId, null));
        body.add(new JsonData(0, 0, "country", countryCode, null));
        body.add(new JsonData(0, 0, "language", language, null));

        // Uses the same queryRequestApi return mapping as the category requests, but with
        // "/platform/food/getFoodListOfCategory".
        int result = queryRequestApi("/platform/food/getFoodListOfCategory", header, body, responselistener);
        if (result == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * @ingroup PARENTS_WebApiClassValues_ResponseFormat
     */
    public static class CategoryInfo implements Cloneable
    {
        protected String categoryId;
        protected String categoryName;

        /**
         * Both fields are Strings, so the shallow copy from Object.clone leaves nothing that
         * either copy could change in the other.
         */
        @Override
        public Object clone()
        {
            Object object = null;
            try
            {
                object = super.clone();
            } catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return object;
        }

        public String getCategoryId()
        {
            return categoryId;
        }

        /**
         * Public getters with private setters: id and name are filled only from inside
         * ShealthServiceManager.
         */
        private void setCategoryId(String categoryId)
        {
            this.categoryId = categoryId;
        }

        public String getCategoryName()
        {
            return categoryName;
        }

        private void setCategoryName(String categoryName)
        {
            this.categoryName = categoryName;
        }
    }

    /**
     * Request WaterIngestionList interface.
     */
    public interface WaterIngestionInfoListRequestListener {
        /**
         * @param resultCode WaterIngestionInfoList result
         * @param waterIngestionInfoListList the water ingestion lists received
         */
        void onResponse(int resultCode, ArrayList<WaterIngestionInfoList> waterIngestionInfoListList);
    }

  /**
   * Delivers a result code with the matching payload; the same shape is used by each listener
   * interface below.
   */
  public static interface MyStatisticsWalkInfoRequestListener
  {
    void onResponse(int resultCode, StatisticsWalkInfo statInfo);
  }

    /**
     * Deletes food items grouped by meal, identifying each meal and each item by its device
     * timestamps. An empty or null list is rejected with 607 before any request is built.
     */
    public void deleteFoodItemInfo(String appId, List<FoodItemDeleteListInfo> foodItemInfos, final DeleteListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
        } else if(foodItemInfos == null || foodItemInfos.size() == 0) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
        } else {
            HashMap<String, String> header = makeQueryHeader();
            // The top level holds appId and a mealList with one entry per FoodItemDeleteListInfo,
            // in the list's order.
            ArrayList<JsonData> body = new ArrayList<>();
            body.add(new JsonData(0,0,"appId",appId,null));
            ArrayList<ArrayList<JsonData>> tmpBodyList = new ArrayList<>();
            for(FoodItemDeleteListInfo foodItemInfo : foodItemInfos) {
                ArrayList<JsonData> tmpBody = new ArrayList<>();
                tmpBody.add(new JsonData(0,0,"totalCalorie",foodItemInfo.totalCalorie,null));
                // Timestamps go out as 17-digit yyyyMMddHHmmssSSS strings, so two records created
                // in the same second still differ in their last three millisecond digits.
                tmpBody.add(new JsonData(0,0,"deviceCreateTimeMeal",Util.convertGregorianCalendarToString(foodItemInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                tmpBody.add(new JsonData(0,0,"deviceModifyTimeMeal",Util.convertGregorianCalendarToString(foodItemInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                List<GregorianCalendar> createTimeList = foodItemInfo.getFoodItemList();
                ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();
                // Each food item inside a meal is identified only by its creation time.
                for (GregorianCalendar createTime : createTimeList) {
                    ArrayList<JsonData> subBody = new ArrayList<>();
                    subBody.add(new JsonData(0, 0, "deviceCreateTimeFoodItem", Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));
                    subBodyList.add(subBody);
                }
                // JsonData built with 1 as its first argument carries a nested list of entry lists
                // in place of a scalar value; the 0-flagged entries carry the value itself.
                tmpBody.add(new JsonData(1,0,"foodList",null,subBodyList));
                tmpBodyList.add(tmpBody);
            }
            body.add(new JsonData(1,0,"mealList",null,tmpBodyList));
            // Both the wrapping DeleteResponseListener and the caller's own listener are passed on
            // to queryDeleteApi.
            queryDeleteApi("/platform/food/deleteFoodItemInfo", header, body, new DeleteResponseListener(listener), listener);
        }
    }

    /**
     * Deletes whole meals, each named only by its creation timestamp; a null or empty list yields
     * 607 and no request.
     */
    public void deleteMealInfo(String appId, List<GregorianCalendar> createTimeMealList, final DeleteListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
        } else if(createTimeMealList == null || createTimeMealList.size() == 0) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
        } else {
            HashMap<String, String> header = makeQueryHeader();
            ArrayList<JsonData> body = new ArrayList<>();
            body.add(new JsonData(0,0,"appId",appId,null));
            ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();
            for (GregorianCalendar createTime : createTimeMealList) {
                ArrayList<JsonData> subBody = new ArrayList<>();
                subBody.add(new JsonData(0, 0, "deviceCreateTimeMeal", Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));
                subBodyList.add(subBody);
            }
            body.add(new JsonData(1, 0, "mealList", null, subBodyList));
            queryDeleteApi("/platform/food/deleteMealInfo", header, body, new DeleteResponseListener(listener), listener);
        }
    }

    /**
     * Fetches daily water intake between two dates. sortType is checked by isSortTypeInValid, but
     * the dates are not checked here. The reply is parsed on the response callback, while
     * immediate failures from queryRequestApi are reported at the end of this method.
     */
    public void requestWaterIngestionInfo(final int sortType, final GregorianCalendar startDate, final GregorianCalendar endDate, final WaterIngestionInfoListRequestListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
        } else if(isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        } else {
            IOnResponseListener responselistener = new IOnResponseListener() {
                @Override
                public void onExceptionReceived(long requestid, int privateid, NetException netException, Object tag, Object reRequest) {
                    exceptionReceived(netException, tag, reRequest);
                    listener.onResponse(Util.isNull(netException) ? ERROR_RESPONSE_UNKNOWN : netException.getHttpResCode(), null);
                }

                @Override
                public void onRequestCancelled(long requestid, int privateid, Object tag, Object reRequest) {
                    listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                }

                @Override
                public void onResponseReceived(long requestid, int privateid, Object receivedData, Object tag) {
                    // A null reply or the literal text "{}" counts as success with no data, not as
                    // an error.
                    if (receivedData != null && !"{}".equals(receivedData)) {
                        String receivedDataStr;
                        try {
                            // A reply that is not a String fails this cast; the resulting
                            // ClassCastException falls through to the last catch and becomes 600.
                            receivedDataStr = (String) receivedData;
                            Log.info("ShealthServiceManager", receivedDataStr);
                            JSONObject jsonObj = new JSONObject(receivedDataStr);
                            // A reply without waterIntakeDayList throws JSONException, which is
                            // reported as 603.
                            JSONArray jsonArray = jsonObj.getJSONArray("waterIntakeDayList");
                            int jsonArrayLength = jsonArray.length();
                            ArrayList<WaterIngestionInfoList> responseInfoList = null;
                            // An empty day array leaves responseInfoList null, so the caller gets
                            // code 1 with null rather than an empty list.
                            if (jsonArrayLength > 0) {
                                responseInfoList = new ArrayList<>();
                                for (int i = 0; i < jsonArrayLength; i++) {
                                    JSONObject singleJsonObject = jsonArray.getJSONObject(i);
                                    WaterIngestionInfoList responseInfo = makeWaterIntakeInfo(sortType, singleJsonObject);
                                    responseInfoList.add(responseInfo);
                                }

                                // Days are compared by their dates formatted as fixed-width
                                // yyyyMMdd digit strings, so text order follows date order; a day
                                // ending in 05 sorts before one ending in 12 of the same month.
                                Comparator<WaterIngestionInfoList> comparator = new Comparator<WaterIngestionInfoList>() {
                                    private final java.text.Collator collator = java.text.Collator.getInstance();

                                    @Override
                                    public int compare(WaterIngestionInfoList lhs, WaterIngestionInfoList rhs) {
                                        return collator.compare(Util.convertGregorianCalendarToString(lhs.getIngestionDate(), "yyyyMMdd"), Util.convertGregorianCalendarToString(rhs.getIngestionDate(), "yyyyMMdd"));
                                    }
                                };

                                // The list is sorted ascending first. sortType 2 then reverses it
                                // to put the newest first, and any other accepted sortType leaves
                                // it ascending.
                                Collections.sort(responseInfoList, comparator);
                                if (sortType == 2) {
                                    Collections.reverse(responseInfoList);
                                }
                            }

                            listener.onResponse(SUCCESS_RESPONSE, responseInfoList);

                        } catch (JSONException e) {
                            // Each failure type maps to its own code: JSON structure 603, date
                            // parsing 604, number parsing 606, and anything else 600. In every
                            // case the data is null.
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_JSON, null);
                        } catch (ParseException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_PARSE, null);
                        } catch (NumberFormatException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                        } catch (Exception e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                        }
                    } else {
                        listener.onResponse(SUCCESS_RESPONSE, null);
                    }
                }
            };

            // The request is built only after responselistener exists, because queryRequestApi
            // needs it to deliver the reply.
            HashMap<String, String> header = makeQueryHeader();
            ArrayList<JsonData> body = new ArrayList<>();
            // These use the one-argument date formatter, whose pattern differs from the explicit
            // patterns used elsewhere in this class.
            body.add(new JsonData(0,0,"startDate", Util.convertGregorianCalendarToString(startDate), null));
            body.add(new JsonData(0,0,"endDate", Util.convertGregorianCalendarToString(endDate), null));
            // Return values 1, 2 and 3 are reported at once as 603, 602 and 607. Any other value
            // leaves all reporting to responselistener.
            int result = queryRequestApi("/platform/food/getWaterIntakeInfo", header, body, responselistener);

            if(result == 1) {
                listener.onResponse(ERROR_RESPONSE_JSON, null);
            } else if(result == 2) {
                listener.onResponse(ERROR_RESPONSE_NETWORK, null);
            } else if(result == 3) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            }
        }
    }

    /**
     * Converts one day object from the reply into a WaterIngestionInfoList. Its exceptions are not
     * caught here, so they reach the catches in onResponseReceived and pick the result code there.
     */
    private WaterIngestionInfoList makeWaterIntakeInfo(int sortType, JSONObject jsonObj) throws JSONException, ParseException{
        WaterIngestionInfoList responseInfo = new WaterIngestionInfoList();
        String intakeDate = jsonObj.getString("intakeDate");
        String totalIntakeVolumeDay = jsonObj.getString("totalIntakeVolumeDay");
        JSONArray intakeHourArray = jsonObj.getJSONArray("intakeHourList");
        responseInfo.setIngestionDate(Util.convertStringDateToGregorianCalendar(intakeDate, "yyyyMMdd"));
        // The total arrives as text; "1500" parses, but "1500.5" throws NumberFormatException,
        // which surfaces as 606.
        responseInfo.setTotalIngestionVolumeDay(Integer.valueOf(totalIntakeVolumeDay));

        ArrayList<WaterIngestionInfo> intakeHourList = new ArrayList<>();
        for(int i=0;i<intakeHourArray.length();i++){
            JSONObject intakeHourJsonObj = intakeHourArray.getJSONObject(i);
            String intakeTime = intakeHourJsonObj.getString("intakeTime");
            String intakeVolume = intakeHourJsonObj.getString("intakeVolume");
            String intakeVolumeUnit = intakeHourJsonObj.getString("intakeVolumeUnit");
            String comment;
            // isNull is true both for a missing key and for a JSON null. Either way the comment
            // stays unset, instead of getString throwing or returning the text "null".
            if (intakeHourJsonObj.isNull("comment")) {
                comment = null;
            } else {
                comment = intakeHourJsonObj.getString("comment");
            }
            String createTime = intakeHourJsonObj.getString("deviceCreateTime");
            String modifyTime = intakeHourJsonObj.getString("deviceModifyTime");
            String timeZone = intakeHourJsonObj.getString("deviceTimeZone");
            String inputType = intakeHourJsonObj.getString("inputType");
            String appId = intakeHourJsonObj.getString("appId");

            WaterIngestionInfo intakeHourInfo = new WaterIngestionInfo();
            // Intake, create and modify times use the one-argument parser, while intakeDate above
            // is parsed with an explicit yyyyMMdd pattern.
            intakeHourInfo.setTime(Util.convertStringDateToGregorianCalendar(intakeTime));
            intakeHourInfo.setAmount(Integer.valueOf(intakeVolume));
            intakeHourInfo.setAmountUnit(intakeVolumeUnit);
            if(comment != null) {
                intakeHourInfo.setComment(comment);
            }
            intakeHourInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
            intakeHourInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
            intakeHourInfo.setTimeZone(timeZone);
            intakeHourInfo.setInputSourceType(inputType);
            intakeHourInfo.setAppId(appId);

            intakeHourList.add(intakeHourInfo);
        }
        // Hour entries are ordered by creation time, not by intakeTime. Like the days, they follow
        // the same sortType, so sortType 2 puts the newest first at both levels.
        Comparator<WaterIngestionInfo> comparator = new Comparator<WaterIngestionInfo>() {
            private final java.text.Collator collator = java.text.Collator.getInstance();

            @Override
            public int compare(WaterIngestionInfo lhs, WaterIngestionInfo rhs) {
                return collator.compare(Util.convertGregorianCalendarToString(lhs.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(rhs.getCreateTime(), "yyyyMMddHHmmssSSS"));
            }
        };
        Collections.sort(intakeHourList, comparator);
        if(sortType == 2) {
            Collections.reverse(intakeHourList);
        }
        responseInfo.setWaterIngestionInfoList(intakeHourList);

        return responseInfo;
    }

    /**
     * Uploads water intake records, one per WaterIngestionInfo, each carrying its own requestType.
     * The summary, its inputSourceType, the list and every element are validated, and any failure
     * reports 607 and sends nothing.
     */
    public void updateWaterIngestionInfo(String appId, WaterIngestionSummaryInfo waterIngestionSummaryInfo, final UpdateListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
        } else if(waterIngestionSummaryInfo == null) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
        } else {
            String inputSourceType = waterIngestionSummaryInfo.getInputSourceType();
            // inputSourceType goes into the body once for the whole batch, so it must be accepted
            // by isInputTypeInvalid before any entry is built.
            if(isInputTypeInvalid(inputSourceType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            } else {
                HashMap<String, String> header = makeQueryHeader();
                ArrayList<JsonData> body = new ArrayList<>();
                body.add(new JsonData(0,0,"inputType",inputSourceType,null));
                body.add(new JsonData(0,0,"appId",appId,null));
                ArrayList<ArrayList<JsonData>> tmpBodyList = new ArrayList<>();
                List<WaterIngestionInfo> waterIngestionInfoList = waterIngestionSummaryInfo.getWaterIngestionInfoList();
                // An empty list is rejected even though the inputType and appId entries were
                // already added to body; that body is simply dropped.
                if(waterIngestionInfoList == null || waterIngestionInfoList.size() == 0) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                } else {
                    // Validation happens while entries are being built. A null element or bad
                    // requestType returns early, discarding the earlier entries, so a partly valid
                    // batch is never sent.
                    for (WaterIngestionInfo waterIngestionInfo : waterIngestionInfoList) {
                        if(waterIngestionInfo == null) {
                            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                            return;
                        } else {
                            String requestType = waterIngestionInfo.getRequestType();
                            if(isRequestTypeInValid(requestType)) {
                                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                                return;
                            } else {
                                ArrayList<JsonData> tmpBody = new ArrayList<>();
                                tmpBody.add(new JsonData(0, 0, "intakeTime", Util.convertGregorianCalendarToString(waterIngestionInfo.getTime(), "yyyyMMddHHmmssSSS"), null));
                                tmpBody.add(new JsonData(0, 0, "intakeVolume", waterIngestionInfo.amount, null));
                                tmpBody.add(new JsonData(0, 0, "intakeVolumeUnit", waterIngestionInfo.getAmountUnit(), null));
                                // The comment key is left out entirely when the comment is null,
                                // rather than being sent empty.
                                if (waterIngestionInfo.getComment() != null) {
                                    tmpBody.add(new JsonData(0, 0, "comment", waterIngestionInfo.getComment(), null));
                                }
                                // devicePKId and intakeVolume are read straight from fields, while
                                // the other values come through getters.
                                tmpBody.add(new JsonData(0, 0, "devicePKId", waterIngestionInfo.primaryKeyId, null));
                                tmpBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(waterIngestionInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
                                tmpBody.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(waterIngestionInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
                                tmpBody.add(new JsonData(0, 0, "deviceTimeZone", waterIngestionInfo.getTimeZone(), null));
                                tmpBody.add(new JsonData(0, 0, "requestType", requestType, null));
                                tmpBodyList.add(tmpBody);
                            }
                        }
                    }
                    // Every entry in waterIntakeList passed its checks by this point, and the list
                    // is non-empty.
                    body.add(new JsonData(1,0,"waterIntakeList",null,tmpBodyList));
                    queryUpdateApi("/platform/food/setWaterIntakeInfo", header, body, new UpdateResponseListener(listener), listener);
                }
            }
        }
    }

    /**
     * Deletes water records identified only by their creation timestamps; a null or empty list
     * yields 607 and no request.
     */
    public void deleteWaterInfo(String appId, List<GregorianCalendar> waterList, final DeleteListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
        } else if(waterList == null || waterList.size() == 0) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
        } else {
            HashMap<String, String> header = makeQueryHeader();
            ArrayList<JsonData> body = new ArrayList<>();
            body.add(new JsonData(0,0,"appId",appId,null));
            ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<>();
            for (GregorianCalendar createTime : waterList) {
                ArrayList<JsonData> subBody = new ArrayList<>();
                // The key here is deviceCreateTime, which matches the field name used by
                // updateWaterIngestionInfo rather than the meal-specific keys.
                subBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(createTime, "yyyyMMddHHmmssSSS"), null));
                subBodyList.add(subBody);
            }
            body.add(new JsonData(1, 0, "waterList", null, subBodyList));
            queryDeleteApi("/platform/food/deleteWaterInfo", header, body, new DeleteResponseListener(listener), listener);
        }
    }

    /**
     * Fetches personal pedometer statistics for a comparison group named by type. The reply is
     * turned into one StatisticsWalkInfo, with the same error-to-code mapping as
     * requestWaterIngestionInfo.
     */
    public void requestStatisticsWalkInfo(String type, final MyStatisticsWalkInfoRequestListener listener) {
        if(listener == null) {
            return;
        }
        if(mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
        } else if(isInvalidValue(type, STEP_RANK_NO_FILTER, STEP_RANK_BY_AGE_GROUP)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        } else {
            IOnResponseListener responselistener = new IOnResponseListener() {
                @Override
                public void onExceptionReceived(long requestid, int privateid, NetException netException, Object tag, Object reRequest) {
                    exceptionReceived(netException, tag, reRequest);
                    listener.onResponse(Util.isNull(netException) ? ERROR_RESPONSE_UNKNOWN : netException.getHttpResCode(), null);
                }

                @Override
                public void onRequestCancelled(long requestid, int privateid, Object tag, Object reRequest) {
                    listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
                }

                @Override
                public void onResponseReceived(long requestid, int privateid, Object receivedData, Object tag) {
                    if (receivedData != null && !"{}".equals(receivedData)) {
                        String receivedDataStr;
                        try {
                            receivedDataStr = (String) receivedData;
                            Log.info("ShealthServiceManager", receivedDataStr);
                            JSONObject jsonObj = new JSONObject(receivedDataStr);
                            // All ten keys are required; if any one is missing, getString throws
                            // JSONException and the whole call reports 603.
                            String createTime = jsonObj.getString("createTime");
                            String ageRange = jsonObj.getString("ageRange");
                            String step = jsonObj.getString("step");
                            String distance = jsonObj.getString("distance");
                            String calorie = jsonObj.getString("calorie");
                            String ranking = jsonObj.getString("ranking");
                            String percentile = jsonObj.getString("percentile");
                            String totalUserNum = jsonObj.getString("totalUserNum");
                            String avgStep = jsonObj.getString("avgStep");
                            String bestStep = jsonObj.getString("bestStep");

                            StatisticsWalkInfo responseInfo = new StatisticsWalkInfo();
                            responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
                            responseInfo.setAgeRange(ageRange);
                            // step, ranking, totalUserNum and bestStep must be integer text, while
                            // distance, calorie, percentile and avgStep may hold decimals. A step
                            // of "12.5" throws NumberFormatException and reports 606.
                            responseInfo.setStep(Integer.valueOf(step));
                            responseInfo.setDistance(Float.valueOf(distance));
                            responseInfo.setCalorie(Float.valueOf(calorie));
                            responseInfo.setRanking(Integer.valueOf(ranking));
                            responseInfo.setPercentile(Float.valueOf(percentile));
                            responseInfo.setTotalUserCount(Integer.valueOf(totalUserNum));
                            responseInfo.setMeanStep(Float.valueOf(avgStep));
                            responseInfo.setBestStep(Integer.valueOf(bestStep));

                            listener.onResponse(SUCCESS_RESPONSE, responseInfo);

                        } catch (JSONException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_JSON, null);
                        } catch (ParseException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_PARSE, null);
                        } catch (NumberFormatException e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                        } catch (Exception e) {
                            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                            listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                        }
                    } else {
                        // A null reply or "{}" is reported as success with null data, the same as
                        // for the water-intake request.
                        listener.onResponse(SUCCESS_RESPONSE, null);
                    }
                }
            };

            HashMap<String, String> header = makeQueryHeader();
            ArrayList<JsonData> body = new ArrayList<>();
            body.add(new JsonData(0,0,"type", type, null));
            // As with the water request, 1, 2 and 3 map to 603, 602 and 607 at once, and any other
            // value waits for responselistener.
            int result = queryRequestApi("/platform/reporting/getPersonalPedometerStats", header, body, responselistener);

            if(result == 1) {
                listener.onResponse(ERROR_RESPONSE_JSON, null);
            } else if(result == 2) {
                listener.onResponse(ERROR_RESPONSE_NETWORK, null);
            } else if(result == 3) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            }
        }
    }

    /**
     * Request UserGoalInfo interface.
     */
    public interface UserGoalInfoRequestListener {
        /**
         * @param resultCode UserGoalInfo result
         * @param userGoalInfoList the goals received
         */
        void onResponse(int resultCode, ArrayList<GoalInfo> userGoalInfoList);
    }

    /**
     * Request WalkRankingInfo interface.
     */
    public interface WalkRankingListInfoRequestListener {
        /**
         * @param resultCode WalkRankingListInfo result
         * @param walkRankingListInfo the ranking list received
         */
        void onResponse(int resultCode, WalkRankingListInfo walkRankingListInfo);
    }

    /**
     * Asks the reporting service for one page of the walking ranking for a period type, returning
     * the caller's own entry plus the ranked entries. Validation failures are answered
     * synchronously, and a sent request is answered later through responselistener.
     */
    public void requestWalkRankingListInfo(String type, String pageNo, String pageSize, final WalkRankingListInfoRequestListener listener) {
        if (listener == null) return;
        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }
        // Only the period types allTime, week and daily are meant to pass here; a rejected type is
        // answered with 607 before any request is built.
        if (isInvalidValue(type, STEP_RANKING_ALLTIME, STEP_RANKING_WEEK, STEP_RANKING_DAILY)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        IOnResponseListener responselistener =
                new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateId,
                    Object receivedData, Object tag) {
                // A null reply or the literal empty object {} counts as success with no data, so
                // listeners must handle code 1 with a null info.
                if (receivedData != null && !"{}".equals(receivedData)) {
                    try {
                        String receivedDataStr = (String)receivedData;
                        Log.info("ShealthServiceManager", receivedDataStr);
                        JSONObject jsonObj = new JSONObject(receivedDataStr);

                        // pageNo and pageSize are optional; when either is absent, the
                        // WalkRankingListInfo keeps the value it was constructed with.
                        String _pageNo = jsonObj.isNull("pageNo") ? null : jsonObj.getString("pageNo");
                        String _pageSize = jsonObj.isNull("pageSize") ? null : jsonObj.getString("pageSize");

                        // The caller's own entry is optional and every field inside it is optional
                        // too. All fields are read as strings, so numeric conversion happens in
                        // one place below.
                        JSONObject myRankingObj = jsonObj.isNull("myRanking") ? null : jsonObj.getJSONObject("myRanking");
                        String ranking = null;
                        String name = null;
                        String step = null;
                        String distance = null;
                        String calories = null;
                        String imgURL = null;
                        String age = null;
                        String gender = null;
                        if (myRankingObj != null) {
                            ranking = myRankingObj.isNull("ranking") ? null : myRankingObj.getString("ranking");
                            name = myRankingObj.isNull("name") ? null : myRankingObj.getString("name");
                            step = myRankingObj.isNull("step") ? null : myRankingObj.getString("step");
                            distance = myRankingObj.isNull("distance") ? null : myRankingObj.getString("distance");
                            calories = myRankingObj.isNull("calorie") ? null : myRankingObj.getString("calorie");
                            imgURL = myRankingObj.isNull("imgURL") ? null : myRankingObj.getString("imgURL");
                            age = myRankingObj.isNull("age") ? null : myRankingObj.getString("age");
                            gender = myRankingObj.isNull("gender") ? null : myRankingObj.getString("gender");
                        }

                        WalkRankingListInfo responseInfo = new WalkRankingListInfo();
                        if (_pageNo != null) {
                            // Integer.valueOf throws NumberFormatException on a non-numeric string
                            // such as 3a; the catch below reports that as 606.
                            responseInfo.setPageNo(Integer.valueOf(_pageNo));
                        }
                        if (_pageSize != null) {
                            responseInfo.setPageSize(Integer.valueOf(_pageSize));
                        }
                        if (myRankingObj != null) {
                            RankerInfo myRankingInfo = new RankerInfo();
                            // Fields absent from myRanking are simply left unset, so a partial
                            // entry still yields a RankerInfo.
                            if (ranking != null)  myRankingInfo.setRanking(Integer.valueOf(ranking));
                            if (name != null) myRankingInfo.setName(name);
                            if (step != null) myRankingInfo.setStep(Integer.valueOf(step));
                            if (distance != null) myRankingInfo.setDistance(Float.valueOf(distance));
                            if (calories != null) myRankingInfo.setCalorie(Float.valueOf(calories));
                            if (imgURL != null) myRankingInfo.setImageUrl(imgURL);
                            if (age != null) myRankingInfo.setAge(Integer.valueOf(age));
                            if (gender != null) myRankingInfo.setGender(gender);
                            responseInfo.setMyRanking(myRankingInfo);
                        }

                        ArrayList<RankerInfo> rankerList = new ArrayList<>();
                        // rankingList is mandatory: getJSONArray throws JSONException when it is
                        // missing, so the whole reply fails with 603 even if myRanking parsed.
                        JSONArray rankingArray = jsonObj.getJSONArray("rankingList");
                        for (int i = 0; i < rankingArray.length(); i++) {
                            JSONObject rankSingleObj = rankingArray.getJSONObject(i);

                            // Each entry must carry ranking and step, and a missing key throws
                            // JSONException (603); the remaining fields may be absent or null.
                            String sRanking = rankSingleObj.getString("ranking");
                            String sName = rankSingleObj.isNull("name") ?  null : rankSingleObj.getString("name");
                            String sStep = rankSingleObj.getString("step");
                            String sDistance = rankSingleObj.isNull("distance") ?  null : rankSingleObj.getString("distance");
                            String sCalorie = rankSingleObj.isNull("calorie") ?  null : rankSingleObj.getString("calorie");
                            String sImageURL = rankSingleObj.isNull("imgURL") ?  null : rankSingleObj.getString("imgURL");
                            String sAge = rankSingleObj.isNull("age") ?  null : rankSingleObj.getString("age");
                            String sGender = rankSingleObj.isNull("gender") ?  null : rankSingleObj.getString("gender");

                            RankerInfo rankerInfo = new RankerInfo();
                            // Entries keep the order the server sent them in; nothing here sorts
                            // the ranked list.
                            rankerInfo.setRanking(Integer.valueOf(sRanking));
                            if (sName != null) {
                                rankerInfo.setName(sName);
                            }
                            rankerInfo.setStep(Integer.valueOf(sStep));
                            if (sDistance != null) {
                                rankerInfo.setDistance(Float.valueOf(sDistance));
                            }
                            if (sCalorie != null) {
                                rankerInfo.setCalorie(Float.valueOf(sCalorie));
                            }
                            if (sImageURL != null) {
                                rankerInfo.setImageUrl(sImageURL);
                            }
                            if (sAge != null) {
                                rankerInfo.setAge(Integer.valueOf(sAge));
                            }
                            if (sGender != null) {
                                rankerInfo.setGender(sGender);
                            }
                            rankerList.add(rankerInfo);
                        }
                        responseInfo.setRankerList(rankerList);
                        // Reached only after every entry parsed, so the caller receives either the
                        // complete page or null with an error code.
                        listener.onResponse(SUCCESS_RESPONSE, responseInfo);
                    } catch (JSONException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_JSON, null);
                    } catch (NumberFormatException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                    } catch (Exception e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                    }
                } else {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                }
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId,
                    Object tag, Object reRequest) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onExceptionReceived(long requestId, int privateId,
                    NetException ex, Object tag, Object reRequest) {
                // exceptionReceived handles the failure first, then the code is chosen the same
                // way as in UpdateResponseListener.
                exceptionReceived(ex, tag, reRequest);
                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN :
                    ex.getHttpResCode(), null);
            }
        };

        // The header from makeQueryHeader goes with every request in this class.
        HashMap<String, String> header = null;
        header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        // type is always sent, while pageNo and pageSize are added only when the caller supplied
        // them and left out of the body otherwise.
        body.add(new JsonData(0, 0, "type", type, null));
        if (pageNo != null) {
            if (pageNo == null) pageNo = "1";
            body.add(new JsonData(0, 0, "pageNo", pageNo, null));
        }
        if (pageSize != null) {
            if (pageSize == null) pageSize = "10";
            body.add(new JsonData(0, 0, "pageSize", pageSize, null));
        }

        // The return value reports failures found before sending: 1 maps to 603, 2 to 602 and 3 to
        // 607. Any other value produces no callback here and leaves the answer to
        // responselistener.
        int result = queryRequestApi("/platform/reporting/getRankingList", header, body,
                responselistener);

        if (result == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Fetches the user's goals for an app between two dates and returns them ordered by creation
     * time. sortType must pass isSortTypeInValid and chooses the direction.
     */
    public void requestUserGoalInfo(final int sortType, String appId, GregorianCalendar startDate, GregorianCalendar endDate, final UserGoalInfoRequestListener listener) {
        if (listener == null) return;
        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }
        if (isSortTypeInValid(sortType)) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        IOnResponseListener responselistener =
                new IOnResponseListener() {
            @Override
            public void onResponseReceived(long requestId, int privateId,
                    Object receivedData, Object tag) {
                // As with rankings, a null or {} reply yields code 1 with a null list.
                if (receivedData != null && !"{}".equals(receivedData)) {
                    try {
                        String receivedDataStr = (String)receivedData;
                        Log.info("ShealthServiceManager", receivedDataStr);
                        JSONObject jsonObj = new JSONObject(receivedDataStr);
                        JSONArray jsonArray = jsonObj.getJSONArray("goalList");

                        int jsonArrayLength = jsonArray.length();
                        // The list stays null when goalList is empty, so to the caller an empty
                        // result looks the same as an empty reply.
                        ArrayList<GoalInfo> responseInfoList = null;
                        if (jsonArrayLength > 0) {
                            responseInfoList = new ArrayList<>();
                            for (int i=0; i < jsonArrayLength; ++i) {
                                JSONObject singleJsonObject = jsonArray.getJSONObject(i);
                                // An entry with a missing key or an unparseable date aborts the
                                // whole list through the catches below.
                                GoalInfo responseInfo = makeUserGoalInfo(sortType, singleJsonObject);
                                responseInfoList.add(responseInfo);
                            }

                            // Creation times become fixed-width yyyyMMddHHmmssSSS digit strings,
                            // so comparing the strings orders them chronologically. For example, a
                            // goal created at 09:05 has 0905 in the hour-minute slot and sorts
                            // before one created at 10:00 on the same day.
                            Comparator<GoalInfo> comparator = new Comparator<GoalInfo>() {
                                private final Collator collator = Collator.getInstance();
                                @Override
                                public int compare(GoalInfo object1, GoalInfo object2) {
                                    return collator.compare(Util.convertGregorianCalendarToString(object1.getCreateTime(), "yyyyMMddHHmmssSSS"), Util.convertGregorianCalendarToString(object2.getCreateTime(), "yyyyMMddHHmmssSSS"));
                                }
                            };

                            // The list is sorted ascending first; sortType 2 then reverses it for
                            // descending order, and any other accepted sortType stays ascending.
                            Collections.sort(responseInfoList, comparator);
                            if (sortType == 2) {  // descending
                                Collections.reverse(responseInfoList);
                            }
                        }
                        listener.onResponse(SUCCESS_RESPONSE, responseInfoList);
                    } catch (JSONException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_JSON, null);
                    } catch (ParseException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_PARSE, null);
                    } catch (NumberFormatException e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                    } catch (Exception e) {
                        Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                        listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                    }
                } else {
                    listener.onResponse(SUCCESS_RESPONSE, null);
                }
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId,
                    Object tag, Object reRequest) {
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onExceptionReceived(long requestId, int privateId,
                    NetException ex, Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                listener.onResponse(Util.isNull(ex) ? ERROR_RESPONSE_UNKNOWN :
                    ex.getHttpResCode(), null);
            }
        };

        HashMap<String, String> header = null;
        header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));
        // Start and end dates use Util's default string format, not the explicit millisecond
        // pattern used for goal times.
        body.add(new JsonData(0, 0, "startDate", Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate", Util.convertGregorianCalendarToString(endDate), null));

        // queryRequestApi's return value maps to codes in the same way as in the ranking request.
        int result = queryRequestApi("/platform/common/getUserGoal", header, body,
                responselistener);

        if (result == 1) {
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2) {
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * Maps one goalList entry to a GoalInfo. All eight keys are required, since getString throws
     * JSONException when one is missing. The create and modify times are parsed into calendars,
     * which the caller's sort depends on.
     */
    private GoalInfo makeUserGoalInfo(int sortType, JSONObject jsonObj) throws JSONException, ParseException {
        String goalType = jsonObj.getString("goalType");
        String goalValue = jsonObj.getString("goalValue");
        String period = jsonObj.getString("period");
        String goalSubType = jsonObj.getString("goalSubType");
        String createTime = jsonObj.getString("deviceCreateTime");
        String modifyTime = jsonObj.getString("deviceModifyTime");
        String timeZone = jsonObj.getString("deviceTimeZone");
        String appId = jsonObj.getString("appId");

        GoalInfo responseInfo = new GoalInfo();
        responseInfo.setGoalType(goalType);
        responseInfo.setValue(goalValue);
        responseInfo.setPeriod(period);
        responseInfo.setGoalSubType(goalSubType);
        responseInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(createTime));
        responseInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(modifyTime));
        responseInfo.setTimeZone(timeZone);
        responseInfo.setAppId(appId);
        return responseInfo;
    }

    /**
     * Uploads the given goals for an app in one request after checking each goal's type and
     * subtype; the answer arrives through UpdateResponseListener.
     */
    public void updateUserGoalInfo(String appId, List<GoalInfo> goalInfos, final UpdateListener listener) {
        if (listener == null) return;
        if (mContext == null) {
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            return;
        }
        // A null or empty list is rejected with 607, so every sent request carries at least one
        // goal.
        if (goalInfos == null || goalInfos.size() == 0) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        HashMap<String, String> header = null;
        header = makeQueryHeader();

        ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));

        ArrayList<ArrayList<JsonData>> subBodyList = new ArrayList<ArrayList<JsonData>>();
        // Checking happens while the body is built, so the first invalid goal returns 607 and
        // nothing is sent, even if earlier goals were valid.
        for (GoalInfo goalInfo : goalInfos) {
            String goalType = goalInfo.getGoalType();
            // Goal types 1, 2 and 3 are meant to pass; the allowed subtypes then depend on the
            // type.
            if (isInvalidValue(goalType, GOAL_TYPE_WEIGHT, GOAL_TYPE_EXERCISE, GOAL_TYPE_WATERINTAKE_VOLUME)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }
            String goalSubType = goalInfo.getGoalSubType();
            // Type 2 accepts subtypes 1 to 3, while types 1 and 3 accept only subtype 1. So type 2
            // with subtype 3 passes, but type 1 with subtype 2 is answered with 607.
            if (GOAL_TYPE_WEIGHT.equals(goalType)) {
                if (isInvalidValue(goalSubType, "1")) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
            } else if (GOAL_TYPE_EXERCISE.equals(goalType)) {
                if (isInvalidValue(goalSubType, "1", "2", "3")) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
            } else {
                if (isInvalidValue(goalSubType, "1")) {
                    listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                    return;
                }
            }

            ArrayList<JsonData> subBody = new ArrayList<JsonData>();

            subBody.add(new JsonData(0, 0, "goalType", goalType, null));
            subBody.add(new JsonData(0, 0, "goalValue", goalInfo.getValue(), null));
            subBody.add(new JsonData(0, 0, "period", goalInfo.getPeriod(), null));
            subBody.add(new JsonData(0, 0, "goalSubType", goalSubType, null));
            // Create and modify times are sent as yyyyMMddHHmmssSSS strings, the same pattern used
            // when sorting fetched goals.
            subBody.add(new JsonData(0, 0, "deviceCreateTime", Util.convertGregorianCalendarToString(goalInfo.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceModifyTime", Util.convertGregorianCalendarToString(goalInfo.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
            subBody.add(new JsonData(0, 0, "deviceTimeZone", goalInfo.getTimeZone(), null));
            // primaryKeyId is read directly as a field, not through a getter, and sent as
            // deviceGoalPKId.
            subBody.add(new JsonData(0, 0, "deviceGoalPKId", goalInfo.primaryKeyId, null));

            subBodyList.add(subBody);
        }
        // All per-goal lists go in as one nested entry: first argument 1 with the lists in the
        // last argument, where the plain entries use 0 and a string value.
        body.add(new JsonData(1, 0, "goalList", null, subBodyList));

        // UpdateResponseListener wraps the caller's listener, which is also passed on directly. No
        // return value is checked here, unlike in the query requests.
        queryUpdateApi("/platform/common/setUserGoal", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * @brief                   <b> UserDeviceInfoRequestListener interface </b>
     * @details                 UserDeviceInfoRequestListener interface is used for receiving response from UserDeviceInfo Request.<br>Once a caller requests UserDeviceInfo, S Health Service Manager sends back the result of the request to the caller.<br>
     */
    public interface UserDeviceInfoRequestListener {
        /**<br>This callback method notifies the result of an asynchronous UserDeviceInfo request.<br>
         * <br>The meaning of the result values (which will be given in the result parameter) are described in the below table.<br><b><br>Result Value</b></br><table><tr><td> Value </td><td> Description</td></tr><tr><td> 600 </td><td> Network error occurred </td></tr><tr><td> 601 </td><td> S Health Service Manager context is null </td></tr><tr><td> 602 </td><td> Http message error occurred </td></tr><tr><td> 603 </td><td> JSON data error occurred </td></tr><tr><td> 604 </td><td> Date format error occurred	 </td></tr><tr><td> 605 </td><td> Request was cancelled </td></tr><tr><td> 606 </td><td> Bad number format error occurred</td></tr><tr><td> 607 </td><td> Input value is illegal </td></tr><tr><td> 1 </td><td> Request was completed successfully</td></tr></table>
         * @param result the number indicating the result of UserDeviceInfo request.
         * @param list the user device information list.
         */
        public void onResponse(int result, ArrayList<UserDeviceInfo> list);
    }

    /**
     * @brief                   <b> requestUserDeviceInfo method </b>
     * @details                 <br>This method is used for requesting User device information.
     * @param sortType the value indicating whether the data in list should be sort in ascending or descending order. <table><tr><td> Value </td><td> Description</td></tr><tr><td> 1 </td><td> ascending </td></tr><tr><td> 2 </td><td> descending </td></tr></table>
     * @param appId the ID of the calling package.
     * @param startDate the start date of the interested period.
     * @param endDate the end date of the interested period.
     * @param listener the callback object to receive the result of an asynchronous UserDeviceInfo request.
     */
    public void requestUserDeviceInfo(final int sortType, String appId,
            GregorianCalendar startDate, GregorianCalendar endDate, final UserDeviceInfoRequestListener listener) {

        /**
         * Flow tree
         * 1. input command null check
         * 2. check ShealthServiceManager context
         * 3. check sort type validity
         * 4. send http message
         * 5. recv http message (on receive http reply also check json validity)
         */

        // input command null check
        if (listener == null) {
            // With no listener there is nowhere to report a result, so the method returns silently
            // without sending anything.
            return;
        }

        // check ShealthServiceManager context
        if (mContext == null)  {
            // The listener always gets a null list with every non-success code, so callers can
            // rely on the list only when the code is 1.
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID, null);
            return;
        }

        // check sort type validity
        final boolean isSortTypeInvalid = isSortTypeInValid(sortType);

        // Only 1 and 2 pass. For example, sortType 0 or 3 gets 607 before the header or body is
        // built.
        if (isSortTypeInvalid) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
            return;
        }

        // send http message and recv http message
        final IOnResponseListener responselistener = new IOnResponseListener() {

            @Override
            public void onExceptionReceived(long requestId, int privateId, NetException ex,
                    Object tag, Object reRequest) {
                exceptionReceived(ex, tag, reRequest);
                // This mirrors UpdateResponseListener, except that a null list is passed along
                // with the code.
                listener.onResponse(ex == null
                        ? ERROR_RESPONSE_UNKNOWN : ex.getHttpResCode(), null);
            }

            @Override
            public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                // A cancelled request gets 605 and a null list; exceptionReceived is not called.
                listener.onResponse(ERROR_RESPONSE_CANCELLED, null);
            }

            @Override
            public void onResponseReceived(long requestId, int privateId, Object receivedData, Object tag) {
                /*
                 *  check json validity
                 */
                if (receivedData == null || "{}".equals(receivedData)) {
                    // A null reply, or the exact string "{}", counts as success with a null list
                    // rather than as an error. The same pair (1, null) is reported when the array
                    // is empty, so a null list with code 1 means "no devices".
                    listener.onResponse(SUCCESS_RESPONSE, null);
                    return;
                }
                JSONObject json = null;
                JSONArray array = null;
                try {
                    // The cast assumes a String payload. Any other type throws ClassCastException,
                    // which the generic catch reports as 600.
                    String str = (String) receivedData;
                    // The whole raw reply is logged before parsing, including any device and
                    // serial identifiers it contains.
                    Log.info("ShealthServiceManager", str);
                    json = new JSONObject(str);
                    // getJSONArray throws JSONException when the key is missing or is not an
                    // array, and that exception ends in code 603.
                    array = json.getJSONArray("userAccessaryList");
                    final int arrsize = array.length();
                    JSONObject item = null;
                    // This stays null unless at least one item exists. That is why an empty array
                    // is reported as success with a null list, not an empty list.
                    ArrayList<UserDeviceInfo> retList = null;

                    if (arrsize > 0) {
                        retList = new ArrayList<UserDeviceInfo>();
                        for (int i = 0; i < arrsize; i++) {
                            item = array.getJSONObject(i);
                            // Required keys are read with getString, which throws JSONException
                            // when a key is absent, so a single incomplete item fails the whole
                            // reply with 603.
                            final String accessaryUId = item.getString("accessaryUId");
                            final String deviceTypeCode = item.getString("deviceTypeCode");
                            final String serialId = item.getString("serialId");
                            // isNull is true both for a missing key and for an explicit JSON null.
                            // Either way the value becomes null and the matching setter below is
                            // skipped.
                            final String accessaryName = item.isNull("accessaryName") ? null
                                    : item.getString("accessaryName");
                            final String modelId = item.isNull("modelId") ? null
                                    : item.getString("modelId");
                            final String manufactureName = item.isNull("manufactureName") ? null
                                    : item.getString("manufactureName");
                            final String deviceCreateTime = item.getString("deviceCreateTime");
                            final String deviceModifyTime = item.getString("deviceModifyTime");
                            final String deviceTimeZone = item.getString("deviceTimeZone");
                            // This local appId comes from each reply item and hides the appId
                            // argument of the enclosing method, so every UserDeviceInfo carries
                            // the server's value.
                            final String appId = item.getString("appId");
                            // Each item gets a fresh object, and setters run only for values that
                            // are present. Optional fields left out keep whatever UserDeviceInfo
                            // starts with.
                            final UserDeviceInfo tmpInfo = new UserDeviceInfo();
                            tmpInfo.setUniqueDeviceId(accessaryUId);
                            tmpInfo.setType(deviceTypeCode);
                            tmpInfo.setSerialId(serialId);
                            if (accessaryName != null) {
                                tmpInfo.setName(accessaryName);
                            }
                            if (modelId != null) {
                                tmpInfo.setModelId(modelId);
                            }
                            if (manufactureName != null) {
                                tmpInfo.setManufactureName(manufactureName);
                            }
                            // The ParseException caught below must come from these two
                            // string-to-calendar conversions, because nothing else in the try
                            // block declares it. A rejected date string ends in 604.
                            tmpInfo.setCreateTime(Util.convertStringDateToGregorianCalendar(deviceCreateTime));
                            tmpInfo.setUpdateTime(Util.convertStringDateToGregorianCalendar(deviceModifyTime));
                            tmpInfo.setTimeZone(deviceTimeZone);
                            tmpInfo.setAppId(appId);
                            retList.add(tmpInfo);
                        } // item retrieve for loop end

                        // retrieved items are sorted by device create time
                        final Comparator<UserDeviceInfo> collator = new
                                Comparator<UserDeviceInfo>(){
                             // One Collator is created per sort and reused for every comparison
                             // instead of being fetched once per compare call.
                             private final Collator collator = Collator.getInstance();
                           @Override
                           public int compare(UserDeviceInfo lhs, UserDeviceInfo rhs) {
                               // Both create times are formatted as fixed-width yyyyMMddHHmmssSSS
                               // digit strings. Comparing two such strings position by position
                               // puts the earlier year first, then the earlier month, and so on
                               // down to milliseconds, so string order matches time order.
                               return collator.compare(Util.convertGregorianCalendarToString(lhs.getCreateTime(), "yyyyMMddHHmmssSSS"),
                                       Util.convertGregorianCalendarToString(rhs.getCreateTime(), "yyyyMMddHHmmssSSS"));
                           }
                        };
                        // The sort is always ascending by create time, and descending order comes
                        // from reversing afterwards. With sortType 1 the reverse is skipped; with
                        // sortType 2 the items, including any with equal create times, come out in
                        // the exact opposite order.
                        Collections.sort(retList, collator);
                        // sortType was checked to be 1 or 2 before sending, so only these two
                        // cases can reach here.
                        if (sortType == 2) {
                            Collections.reverse(retList);
                        }
                    }

                    /*
                     * give back device info to the listener.
                     */
                    listener.onResponse(SUCCESS_RESPONSE, retList);
                } catch (JSONException e) {
                    // A malformed or incomplete reply is reported as 603 with a null list. No
                    // partial list is delivered.
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    listener.onResponse(ERROR_RESPONSE_JSON, null);
                } catch (ParseException e) {
                    // for wrong Date string
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    // A date string the converter rejects is reported as 604.
                    listener.onResponse(ERROR_RESPONSE_PARSE, null);
                } catch (NumberFormatException e) {
                    // for wrong Number string
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    // Code 606 is reserved for a NumberFormatException raised while the items are
                    // being built.
                    listener.onResponse(ERROR_RESPONSE_NUMBER_FORMAT, null);
                } catch (Exception e) {
                    Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
                    // Any other failure, including a non-String payload, is reported as 600, the
                    // same code as a network error with no exception object.
                    listener.onResponse(ERROR_RESPONSE_UNKNOWN, null);
                }
            }
        };

        // send http message
        final HashMap<String, String> header = makeQueryHeader();
        // Every top-level field here is a JsonData entry made with 0, 0, a key, a string value and
        // null. The nested device list in updateUserDeviceInfo instead uses 1 and a list of entry
        // lists.
        final ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));
        // Both dates are formatted with the one-argument converter, not the yyyyMMddHHmmssSSS
        // pattern used for device times.
        body.add(new JsonData(0, 0, "startDate",
                        Util.convertGregorianCalendarToString(startDate), null));
        body.add(new JsonData(0, 0, "endDate",
                        Util.convertGregorianCalendarToString(endDate), null));

        // The send returns a status: 1 is reported as 603, 2 as 602 and 3 as 607. Any other value
        // produces no report here, and the outcome then arrives through responselistener.
        final int result = queryRequestApi("/platform/common/getUserAccInfo", header, body, responselistener);

        if (result == 1) {
            // Code 603 is sent right away with a null list; no callback from responselistener is
            // expected on this path.
            listener.onResponse(ERROR_RESPONSE_JSON, null);
        } else if (result == 2) {
            // http message error
            listener.onResponse(ERROR_RESPONSE_NETWORK, null);
        } else if (result == 3) {
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID, null);
        }
    }

    /**
     * @brief                   <b> updateUserDeviceInfo method </b>
     * @details                 <br>This method is to update user device information.
     * @param appId the ID of the calling package.
     * @param userDeviceInfos the information about the user devices to be updated.
     * @param listener the callback object to receive and check whether the device was updated successfully.
     */
    public void updateUserDeviceInfo(String appId, List<UserDeviceInfo> userDeviceInfos, final UpdateListener listener) {

        // As in requestUserDeviceInfo, a null listener ends the call with no report and nothing
        // sent.
        if (listener == null) {
            return;
        }

        if (mContext == null)  {
            // The context check comes before the list checks, so a null context is reported as 601
            // even when the list is also empty.
            listener.onResponse(ERROR_RESPONSE_LOGIN_INVALID);
            return;
        }

        // input array value null check
        if (userDeviceInfos == null || userDeviceInfos.size() == 0) {
            // Both a null list and an empty list are rejected with 607, so an update always
            // carries at least one device.
            listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
            return;
        }

        final HashMap<String, String> header = makeQueryHeader();
        final ArrayList<JsonData> body = new ArrayList<JsonData>();
        body.add(new JsonData(0, 0, "appId", appId, null));

        // for setUserAccInfo list tag "userAccessaryList"
        ArrayList<ArrayList<JsonData>> list = new ArrayList<ArrayList<JsonData>>();
        // Every entry is checked and serialized before anything is sent. A null or invalid entry
        // anywhere in the list aborts with 607, and no device, not even one built earlier, is
        // sent.
        for (UserDeviceInfo info : userDeviceInfos) {

            if (info == null) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            // getRequestType is protected on the bio classes. The value decides whether the server
            // treats the entry as an insert or an update, and only "I" and "U" are accepted.
            final String requestType = info.getRequestType();

            // A null request type also fails this check, because the comparisons call equals on
            // the string literals.
            if (isRequestTypeInValid(requestType)) {
                listener.onResponse(ERROR_REQUEST_PARAM_INVALID);
                return;
            }

            /*
             * body - userAccessaryList body
             */
            final ArrayList<JsonData> bodyList = new ArrayList<JsonData>();

            // The id, request type, type code and serial are always written, even when their
            // values are null. The reply parser treats these keys as required.
            bodyList.add(new JsonData(0, 0, "accessaryUId",
                    info.getUniqueDeviceId(), null));
            bodyList.add(new JsonData(0, 0, "requestType", requestType, null));
            bodyList.add(new JsonData(0, 0, "deviceTypeCode", info.getType(),
                    null));
            bodyList.add(new JsonData(0, 0, "serialId", info.getSerialId(), null));

            // Name, model and manufacturer are written only when non-null, matching the reply
            // parser, which treats these three keys as optional.
            if (info.getName() != null) {
                bodyList.add(new JsonData(0, 0, "accessaryName", info.getName(), null));
            }

            if (info.getModelId() != null) {
                bodyList.add(new JsonData(0, 0, "modelId", info.getModelId(), null));
            }

            if (info.getManufactureName() != null) {
                bodyList.add(new JsonData(0, 0, "manufactureName",
                        info.getManufactureName(), null));
            }

            // Device times use the same yyyyMMddHHmmssSSS pattern as the reply sorting, so both
            // ends share one fixed-width format.
            bodyList.add(new JsonData(0, 0, "deviceCreateTime",
                    Util.convertGregorianCalendarToString(info.getCreateTime(), "yyyyMMddHHmmssSSS"), null));
            bodyList.add(new JsonData(0, 0, "deviceModifyTime",
                    Util.convertGregorianCalendarToString(info.getUpdateTime(), "yyyyMMddHHmmssSSS"), null));
            bodyList.add(new JsonData(0, 0, "deviceTimeZone", info.getTimeZone(),
                    null));
            // primary key id of the device user account
            bodyList.add(new JsonData(0, 0, "deviceUserAccPKId", info.primaryKeyId, null));

            // Each device becomes its own list of JsonData entries; together they form the
            // elements of the "userAccessaryList" array.
            list.add(bodyList);
        }

        // Type 1, a null value and the nested list make this entry carry the device array instead
        // of a single string.
        body.add(new JsonData(1, 0, "userAccessaryList", null, list));
        // Unlike requestUserDeviceInfo, no send status is checked here. The outcome reaches the
        // caller only through calls made with UpdateResponseListener or the listener passed
        // alongside it.
        queryUpdateApi("/platform/common/setUserAccInfo", header, body, new UpdateResponseListener(listener), listener);
    }

    /**
     * Returns true for anything but 1 or 2. For example, 1 gives false and 0 gives true.
     */
    private boolean isSortTypeInValid(int sortType) {
        return (SORT_TYPE_ASCENDING_ORDER
                != sortType && SORT_TYPE_DESCENDING_ORDER
                != sortType) ? true: false;
    }

    /**
     * Returns false only for exactly "I" or "U"; "i", "" and null all give true.
     */
    private boolean isRequestTypeInValid(String requestType) {
        return (REQUEST_TYPE_INSERT.equals(requestType)
                || REQUEST_TYPE_UPDATE.equals(requestType)) ? false: true;
    }

    /**
     * Returns true unless the value is one of the five listed source names, which match the note
     * on inputSourceType. Null and any difference in case also give true.
     */
    private boolean isInputTypeInvalid(String inputType) {
        if (!INPUT_SOURCE_TYPE_MANUAL_WITHOUT_DETAIL.equals(inputType)
                && !INPUT_SOURCE_TYPE_WEB.equals(inputType)
                && !INPUT_SOURCE_TYPE_SENSOR.equals(inputType)
                && !INPUT_SOURCE_TYPE_SERVER.equals(inputType)
                && !INPUT_SOURCE_TYPE_MANUAL_WITH_DETAIL.equals(inputType)) {
            return true;
        }
        return false;
    }

    // true when the value is not one of the given constants
    private boolean isInvalidValue(String str, String... strings) {
        // Membership test over the varargs. For example, ("web", "web", "sensor") gives false and
        // ("app", "web") gives true. With no constants at all, every value gives true.
        return !Arrays.asList(strings).contains(str);
    }

    /**
     * @brief            <b> BaseBioInfo class</b>
     * @details          Base class of the bio information items.
     */
    static public class BaseBioInfo implements Cloneable {

        /**
         * Fields are left null until a setter runs. The getters turn a null primaryKeyId into 0
         * and return null calendars as null.
         */
        protected String              appId;
        protected String              comment;
        protected String              deviceId;
        protected GregorianCalendar   createTime;
        /**
         * The allowed names are the ones accepted by isInputTypeInvalid.
         */
        protected String              inputSourceType;      // (manualWoDetail, sensor, web, server, manualWDetail)
        /**
         * Boxed so that "never set" can be told apart inside the class, though getPrimaryKeyId
         * reports both "never set" and 0 as 0.
         */
        protected Long                primaryKeyId;
        protected GregorianCalendar   sampleTime;
        /**
         * Read through getRequestType, which is protected. updateUserDeviceInfo requires the value
         * "I" or "U" before it will serialize an entry.
         */
        protected String              requestType;
        protected String              timeZone;
        protected GregorianCalendar   updateTime;

        /**
         * Object.clone copies field values, so a clone's calendar fields point to the same
         * calendar objects as the original's. The getters still return copies. These classes
         * implement Cloneable, so the catch path that returns null is not taken for them.
         */
        @Override
        public Object clone() {
            Object retObj = null;
            try {
                retObj = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return retObj;
        }

        protected String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        /**<br>The method to get SampleTime which indicates when a set of bio information was made.<br>
         * @Return                                      - SampleTime (GregorianCalendar type)
         */
        public GregorianCalendar getSampleTime() {
            // Returns a copy, so changing the returned calendar does not change the stored one; a
            // missing value comes back as null.
            return Util.isNull(sampleTime) ? null : (GregorianCalendar) sampleTime.clone();
        }

        /**<br>The method to set SampleTime which indicates when a set of bio information was made.<br>
         * @param        sampleTime                     - Sample Time (GregorianCalendar type)
         */
        public void setSampleTime(GregorianCalendar sampleTime) {
            // Stores a copy, so later changes to the caller's calendar do not reach this object;
            // null clears the field.
            this.sampleTime = Util.isNull(sampleTime) ? null : (GregorianCalendar) sampleTime.clone();
        }

        /**<br>The method to get the comment.<br>
         * @Return                                      - Comment (String type)
         */
        public String getComment() {
            return comment;
        }

        /**<br>The method to set the comment.<br>
         * @param        comment                        - Comment (String type)
         */
        public void setComment(String comment) {
            this.comment = comment;
        }

        /**<br>The method to get the primary key ID (0 if not set).<br>
         * @Return                                      - The Primary Key ID
         */
        protected long getPrimaryKeyId() {
            // An unset key and an explicit 0 both read back as 0.
            return Util.isNull(primaryKeyId) ? 0 : primaryKeyId.longValue();
        }

        /**<br>The method to set the primary key ID.<br>
         * @param        primaryKeyId                   - Primary Key ID
         */
        public void setPrimaryKeyId(long primaryKeyId) {
            // Autoboxed into the Long field, so after this call the field is never null.
            this.primaryKeyId = primaryKeyId;
        }

        /**<br>The method to get "Creation time" of the item.<br>
         * @Return                                      - When this item was created
         */
        public GregorianCalendar getCreateTime() {
            // The same copy-out rule as getSampleTime applies to the creation time.
            return Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
        }

        /**<br>The method to set "Creation time" of the item.<br>
         * @param        createTime                     - Create Time (GregorianCalendar type)
         */
        public void setCreateTime(GregorianCalendar createTime) {
            // The calendar is copied in, so the caller keeps sole ownership of the object passed.
            this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
        }

        /**<br>The method to get "Update time" of the item.<br>
         * @Return                                      - When this item was updated
         */
        public GregorianCalendar getUpdateTime() {
            // Returns a copy of the update time, or null when unset.
            return Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
        }

        /**<br>The method to set "Update time" of the item.<br>
         * @param        updateTime                     - Update Time (GregorianCalendar type)
         */
        public void setUpdateTime(GregorianCalendar updateTime) {
            // The calendar is copied in, and null clears it.
            this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
        }

        /**<br>The method to get the time zone.<br>
         * @Return                                      - Time Zone (String type)
         */
        public String getTimeZone() {
            return timeZone;
        }

        /**<br>The method to set the time zone.<br>
         * @param        timeZone                       - timezone (String type)
         */
        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        /**<br>The method to get "App ID" of the item.<br>
         * @Return                                      - App ID (String type)
         */
        public String getAppId() {
            return appId;
        }

        /**<br>The method to set "App ID" of the item.<br>
         * @param        appId                          - App ID (String type)
         */
        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**<br>The method to get the device ID.<br>
         * @Return                                      - Device ID (String type)
         */
        public String getDeviceId() {
            return deviceId;
        }

        /**<br>The method to get Source Type which indicates when the data is entered by manual or sensor.<br>
         * @Return                                      - Input Source Type (String type)
         */
        public String getInputSourceType() {
            return inputSourceType;
        }

        /**<br>The method to set Source Type which indicates when the data is entered by manual or sensor.<br>
         * @param        inputSourceType                - Input Source Type (String type)
         */
        public void setInputSourceType(String inputSourceType) {
            this.inputSourceType = inputSourceType;
        }

        /**<br>The method to set the device ID.<br>
         * @param        deviceId                       - Device ID (String type)
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

    }

    /**
     * @brief            <b> BloodGlucoseInfo class </b>
     * @details          <br>This represents blood glucose information(includes Hba1c).
     */
    static public class BloodGlucoseInfo extends BaseBioInfo {
        /**
         * The numeric fields are boxed so they can stay null until set; their getters then return
         * 0.
         */
        protected String              sampleType;
        /**
         * The field name starts with a capital letter; getHba1c and setHba1c are the only
         * accessors shown.
         */
        protected Float               Hba1c;
        protected Float               glucose;
        protected String              glucoseUnit;
        protected GregorianCalendar   mealTime;
        protected String              mealTimeType;
        protected Long                samplePositionType;

        /**<br>This represents the sample type of the glucose data.<br>
         * @return                                      - Sample Type (String type)
         */
        public String getSampleType() {
            return sampleType;
        }

        /**<br>This represents the sample type of the glucose data.<br>
         * @param        sampleType                     - Sample Type (String)
         */
        public void setSampleType(String sampleType) {
            this.sampleType = sampleType;
        }

        /**<br>The method to get the sample position type (0 if not set).<br>
         * @Return                                      - Sample Position Type (long)
         */
        public long getSamplePositionType() {
            // An unset sample position type reads as 0.
            return Util.isNull(samplePositionType) ? 0 : samplePositionType.longValue();
        }

        /**<br>The method to set the sample position type.<br>
         * @param        samplePositionType             - Sample Position Type (long)
         */
        public void setSamplePositionType(long samplePositionType) {
            this.samplePositionType = samplePositionType;
        }

        /**<br>The method to get the glucose level.<br>
         * @Return                                      - Glucose  Level (float)
         */
        public float getGlucose() {
            // An unset glucose level reads as 0, the same as a stored 0.
            return Util.isNull(glucose) ? 0 : glucose.floatValue();
        }

        /**<br>The method to set the glucose level.<br>
         * @param        glucose                        - Glucose  Level (float)
         */
        public void setGlucose(float glucose) {
            this.glucose = glucose;
        }

        /**<br>The method to get the glucose unit.<br>
         * @Return                                      - Glucose  Unit (String type)
         */
        public String getGlucoseUnit() {
            return glucoseUnit;
        }

        /**<br>The method to set the glucose unit.<br>
         * @param        glucoseUnit                    - Glucose Unit (String type)
         */
        public void setGlucoseUnit(String glucoseUnit) {
            this.glucoseUnit = glucoseUnit;
        }

        /**<br>The method to get HbA1c (0 if not set).<br>
         * @Return                                      - HbA1c
         */
        public float getHba1c() {
            // An unset HbA1c reads as 0.
            return Util.isNull(Hba1c) ? 0 : Hba1c.floatValue();
        }

        /**<br>The method to set HbA1c.<br>
         * @param        hba1c                          - HbA1c
         */
        public void setHba1c(float hba1c) {
            this.Hba1c = hba1c;
        }

        /**<br>This represents the time at which meal occurs.<br>
         * @return                                      - Meal Time
         */
        public GregorianCalendar getMealTime() {
            // Returns a copy of the meal time, or null when unset.
            return Util.isNull(mealTime) ? null : (GregorianCalendar) mealTime.clone();
        }

        /**<br>This represents the time at which meal occurs.<br>
         * @param        mealTime                       - Meal Time (GregorianCalendar Type)
         */
        public void setMealTime(GregorianCalendar mealTime) {
            // The meal time is copied in on the way in, and null clears it.
            this.mealTime = Util.isNull(mealTime) ? null : (GregorianCalendar) mealTime.clone();
        }

        /**<br>This represents the type of the meal time.<br>
         * @return                                      - Meal Time Type (String type)
         */
        public String getMealTimeType() {
            return mealTimeType;
        }

        /**<br>This represents the type of the meal time.<br>
         * @param        mealTimeType                   - Meal Time Type (String type)
         */
        public void setMealTimeType(String mealTimeType) {
            this.mealTimeType = mealTimeType;
        }

    }

    /**
     * @brief            <b> BloodGlucoseInfoList class </b>
     * @details          <br>This represents list of the blood glucose information.
     */
    static public class BloodGlucoseInfoList implements Cloneable {

        /**
         * Stored on its own rather than computed from the list, so it can differ from the size of
         * the list that getBloodGlucoseInfoList returns.
         */
        protected int                         itemCount;
        protected List<BloodGlucoseInfo>      bloodGlucoseInfoList;

        @Override
        public Object clone() {
            Object retObj = null;
            try {
                retObj = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return retObj;
        }

        /**<br>A count of the number of the item collection.<br>
         * @return                     - item count
         */
        public int getItemCount() {
            // Returns the stored count, not the list size.
            return itemCount;
        }

        private void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        /**<br>The method to get blood glucose info list.<br>
         * @Return                     - List of Blood Glucose Info
         */
        public List<BloodGlucoseInfo> getBloodGlucoseInfoList() {
            /*
             * Do not just return
             */
            List<BloodGlucoseInfo> retList = null;

            // Returns null when no list is stored. Otherwise it returns a new list of clones with
            // null elements dropped; for example, a stored [a, null, b] comes back as [clone of a,
            // clone of b].
            if (!Util.isNull(bloodGlucoseInfoList)) {
                retList = new ArrayList<BloodGlucoseInfo>();

                for (BloodGlucoseInfo v : bloodGlucoseInfoList) {
                    if (!Util.isNull(v)) {
                        // Each element is cloned, so replacing a field on a returned item does not
                        // change the stored item. The calendars inside are still the ones the
                        // stored item points to.
                        retList.add((BloodGlucoseInfo) v.clone());
                    }
                }
            }

            return retList;
        }

        private void setBloodGlucoseInfoList(List<BloodGlucoseInfo> bloodGlucoseInfoList) {
            /*
             * Do not just assign
             */
            if (Util.isNull(bloodGlucoseInfoList)) {
                // Null clears the stored list instead of keeping an empty one.
                this.bloodGlucoseInfoList = null;
            } else {
                this.bloodGlucoseInfoList = new ArrayList<BloodGlucoseInfo>();
                for (BloodGlucoseInfo v : bloodGlucoseInfoList) {
                    if (!Util.isNull(v)) {
                        // Stores clones rather than the caller's objects and drops null elements,
                        // so the stored list can be shorter than the one passed in.
                        this.bloodGlucoseInfoList.add((BloodGlucoseInfo) v.clone());
                    }
                }
            }
        }
    }

    /**
     * @brief            <b> BloodPressureInfoList class </b>
     * @details          <br>This represents list of the blood pressure information.
     */
    static public class BloodPressureInfoList implements Cloneable {

        /**
         * A separate stored count that is not derived from the list's size.
         */
        protected int                          itemCount;
        protected List<BloodPressureInfo>      bloodPressureInfoList;

        @Override
        public Object clone() {
            Object retObj = null;
            try {
                retObj = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return retObj;
        }
        /**<br>A count of the number of the item collection.<br>
         * @return                     - Item Count
         */
        public int getItemCount() {
            return itemCount;
        }

        private void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        /**<br>The method to get blood pressure info list.<br>
         * @Return                     - List of Blood Pressure Info
         */
        public List<BloodPressureInfo> getBloodPressureInfoList() {
            /*
             * Do not just return
             */
            List<BloodPressureInfo> retList = null;

            // Same copy rule as for blood glucose: null when unset, otherwise a new list of clones
            // without null elements.
            if (!Util.isNull(bloodPressureInfoList)) {
                retList = new ArrayList<BloodPressureInfo>();

                for (BloodPressureInfo v : bloodPressureInfoList) {
                    if (!Util.isNull(v)) {
                        retList.add((BloodPressureInfo) v.clone());
                    }
                }
            }

            return retList;
        }

        private void setBloodPressureInfoList(List<BloodPressureInfo> bloodPressureInfoList) {
            /*
             * Do not just assign
             */
            if (Util.isNull(bloodPressureInfoList)) {
                // Null clears the stored list.
                this.bloodPressureInfoList = null;
            } else {
                this.bloodPressureInfoList = new ArrayList<BloodPressureInfo>();
                for (BloodPressureInfo v : bloodPressureInfoList) {
                    if (!Util.isNull(v)) {
                        // Clones are stored and null elements skipped, so the caller's list and
                        // its items are not kept.
                        this.bloodPressureInfoList.add((BloodPressureInfo) v.clone());
                    }
                }
            }
        }
    }
    /**
     * @brief                   <b> BodyMassIndexInfoList class</b>
     * @details                 BodyMassIndexInfoList class holds the item count and the list of BodyMassIndexInfo items.
     */

    static public class BodyMassIndexInfoList implements Cloneable {

        /**
         * A separate stored count that is not derived from the list's size.
         */
        protected int                            itemCount;
        protected List<BodyMassIndexInfo>        bodyMassIndexInfoList;

        @Override
        public Object clone() {
            Object retObj = null;
            try {
                retObj = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return retObj;
        }

        /**<br>The method to get Item Count.<br>
         * @Return                                        - Item Count
         */
        public int getItemCount() {
            return itemCount;
        }

        private void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        /**<br>The method to get List of BodyMassIndexInfo.<br>
         * @Return                                        - List of BodyMassIndexInfo
         */
        public List<BodyMassIndexInfo> getBodyMassIndexInfoList() {
            /*
             * Do not just return
             */
            List<BodyMassIndexInfo> retList = null;

            // Null when unset; otherwise a new list of clones with null elements dropped.
            if (!Util.isNull(bodyMassIndexInfoList)) {
                retList = new ArrayList<BodyMassIndexInfo>();

                for (BodyMassIndexInfo v : bodyMassIndexInfoList) {
                    if (!Util.isNull(v)) {
                        retList.add((BodyMassIndexInfo) v.clone());
                    }
                }
            }

            return retList;
        }

        private void setBodyMassIndexInfoList(List<BodyMassIndexInfo> bodyMassIndexInfoList) {
            /*
             * Do not just assign
             */
            if (Util.isNull(bodyMassIndexInfoList)) {
                // Null clears the stored list.
                this.bodyMassIndexInfoList = null;
            } else {
                this.bodyMassIndexInfoList = new ArrayList<BodyMassIndexInfo>();
                for (BodyMassIndexInfo v : bodyMassIndexInfoList) {
                    if (!Util.isNull(v)) {
                        // Clones are stored and null elements skipped.
                        this.bodyMassIndexInfoList.add((BodyMassIndexInfo) v.clone());
                    }
                }
            }
        }
    }

    /**
     * Fields are protected, so subclasses and classes in this package can read or write them
     * directly and bypass the copying accessors below.
     */
    public static class DeviceInfo implements Cloneable
    {
        protected GregorianCalendar createTime;
        protected String deviceId;
        protected Long    primaryKeyId;
        protected String timeZone;
        protected GregorianCalendar updateTime;

        /**
         * Object.clone copies field references only, so the clone shares its two calendar objects
         * with the original. This does no harm through the accessors, which copy calendars when
         * storing and when returning. Because the class implements Cloneable, Object.clone does
         * not throw here; the catch only logs and would leave null as the result.
         */
        @Override
        public Object clone()
        {
            Object object = null;
            try
            {
                object = super.clone();
            } catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return object;
        }

        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

        /**
         * Private, so only code inside ShealthServiceManager can read the key. An unset key and a
         * stored 0 both come back as 0 and cannot be told apart.
         */
        private long getPrimaryKeyId() {
            // primaryKeyId is <code>Long</code> data type, if <code>primaryKeyId</code> is <code>null</code>, return <code>0</code>
            return Util.isNull(primaryKeyId) ? 0 : primaryKeyId;
        }

        /**
         * The long is boxed into the Long field, so once this setter has run, the key cannot be
         * returned to the unset state through it.
         */
        public void setPrimaryKeyId(long primaryKeyId) { this.primaryKeyId = primaryKeyId; }

        /**
         * Returns a fresh clone on every call, so a caller that edits the returned calendar does
         * not change the stored creation time.
         */
        public GregorianCalendar getCreateTime() { return Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone(); }
        /**
         * Stores a clone, so later edits to the caller's calendar object do not reach this record.
         */
        public void setCreateTime(GregorianCalendar createTime) { this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();  }

        public GregorianCalendar getUpdateTime() { return Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();  }
        public void setUpdateTime(GregorianCalendar updateTime) {  this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone(); }

        public String getTimeZone() { return timeZone; }
        public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
    }

    /**
     * Both setters are private, so only ShealthServiceManager can fill this holder; other callers
     * only read copies from it.
     */
    public static class BodyTemperatureInfoList implements Cloneable
    {
        protected List<BodyTemperatureInfo> bodyTemperatureInfoList;
        protected int itemCount;

        /**
         * Shallow like DeviceInfo.clone: the clone shares the same list object. The accessors
         * never alter that list in place, because the getter copies it and the setter replaces it.
         */
        @Override
        public Object clone()
        {
            Object object = null;
            try
            {
                object = super.clone();
            } catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return object;
        }

        /**
         * The count is stored apart from the list. setBodyTemperatureInfoList does not update it,
         * so it need not equal the size of the list the getter returns.
         */
        public int getItemCount() {
            return itemCount;
        }

        private void setItemCount(int itemCount) { this.itemCount = itemCount; }

        /**
         * Builds a new ArrayList of element clones on every call. For example, a stored [a, null,
         * b] yields clones of a and b only, and an empty stored list yields a new empty list
         * rather than null.
         */
        public List<BodyTemperatureInfo> getBodyTemperatureInfoList() {
            List<BodyTemperatureInfo> list = null;
            // if bodyTemperatureInfoList is <code>null</code>, return <code>null</code>
            if (!Util.isNull(bodyTemperatureInfoList)) {
                list = new ArrayList<BodyTemperatureInfo>();
                for(BodyTemperatureInfo v : bodyTemperatureInfoList) {
                    // v is <code>BodyTemperatureInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) { list.add((BodyTemperatureInfo)v.clone()); }
                }
            }
            return list;
        }

        /**
         * Copies on the way in too, so the caller may change its list or elements afterwards. A
         * list stored through this setter holds no null entries.
         */
        private void setBodyTemperatureInfoList(List<BodyTemperatureInfo> list) {
            // if list is <code>null</code>, the field is set to <code>null</code>
            if (Util.isNull(list)) { this.bodyTemperatureInfoList = null; }
            else {
                bodyTemperatureInfoList = new ArrayList<BodyTemperatureInfo>();
                for(BodyTemperatureInfo v : list) {
                    // v is <code>BodyTemperatureInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) {  bodyTemperatureInfoList.add((BodyTemperatureInfo)v.clone()); }
                }
            }
        }
    }

    /**
     * @ingroup PARENTS_WebApiClassValues_ResponseFormat
     */
    public static class CategoryFoodNutrientInfoList implements Cloneable
    {
        /**
         * Paging values and totalItemCount are stored as given, and nothing checks them against
         * each other or against the size of foodNutrientSummaryInfoList.
         */
        protected int                              pageNo;
        protected int                              pageSize;
        protected int                              totalItemCount;
        protected String                           categoryId;
        protected List<FoodNutrientSummaryInfo> foodNutrientSummaryInfoList;

        /**
         * Shares the list with the original, as in BodyTemperatureInfoList.clone; the accessors
         * only copy or replace that list.
         */
        @Override
        public Object clone()
        {
            Object object = null;
            try
            {
                object = super.clone();
            } catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return object;
        }

        public String getCategoryId() { return categoryId; }
        private void setCategoryId(String categoryId)
        {
            this.categoryId = categoryId;
        }

        public int getPageNo()
        {
            return pageNo;
        }

        private void setPageNo(int pageNo)
        {
            this.pageNo = pageNo;
        }

        public int getPageSize()
        {
            return pageSize;
        }

        private void setPageSize(int pageSize)
        {
            this.pageSize = pageSize;
        }

        /**
         * Follows the same copy-on-read rule as BodyTemperatureInfoList: a new list, null entries
         * dropped, and each element cloned by FoodNutrientSummaryInfo's own clone.
         */
        public List<FoodNutrientSummaryInfo> getFoodNutrientSummaryInfoList() {
            List<FoodNutrientSummaryInfo> list = null;
            // if foodNutrientSummaryInfoList is <code>null</code>, return <code>null</code>
            if (!Util.isNull(foodNutrientSummaryInfoList)) {
                list = new ArrayList<FoodNutrientSummaryInfo>();
                for(FoodNutrientSummaryInfo v : foodNutrientSummaryInfoList) {
                    // v is <code>FoodNutrientSummaryInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) { list.add((FoodNutrientSummaryInfo)v.clone()); }
                }
            }
            return list;
        }

        /**
         * Private and copying, so the stored list changes only when ShealthServiceManager supplies
         * a new one.
         */
        private void setFoodNutrientSummaryInfoList(List<FoodNutrientSummaryInfo> list) {
            // if list is <code>null</code>, the field is set to <code>null</code>
            if (Util.isNull(list)) { this.foodNutrientSummaryInfoList = null; }
            else {
                foodNutrientSummaryInfoList = new ArrayList<FoodNutrientSummaryInfo>();
                for(FoodNutrientSummaryInfo v : list) {
                    // v is <code>FoodNutrientSummaryInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) {  foodNutrientSummaryInfoList.add((FoodNutrientSummaryInfo)v.clone()); }
                }
            }
        }

        public int getTotalItemCount()
        {
            return totalItemCount;
        }

        private void setTotalItemCount(int totalItemCount)
        {
            this.totalItemCount = totalItemCount;
        }
    }

    /**
     * @ingroup PARENTS_WebApiClassValues_ResponseFormat
     */
    public static class CategoryInfoList implements Cloneable
    {
        /**
         * The page values and totalCategoryCount are kept as plain ints, with no check against the
         * length of categoryInfoList.
         */
        protected int                  pageNo;
        protected int                  pageSize;
        protected int                  totalCategoryCount;
        protected String               language;
        protected List<CategoryInfo> categoryInfoList;

        /**
         * Shallow, sharing categoryInfoList with the original; the getter and setter copy and
         * replace rather than edit in place.
         */
        @Override
        public Object clone()
        {
            Object object = null;
            try
            {
                object = super.clone();
            } catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return object;
        }

        public String getLanguage() { return language; }
        private void setLanguage(String language) { this.language = language; }

        public int getPageNo()
        {
            return pageNo;
        }

        private void setPageNo(int pageNo)
        {
            this.pageNo = pageNo;
        }

        public int getPageSize()
        {
            return pageSize;
        }

        private void setPageSize(int pageSize)
        {
            this.pageSize = pageSize;
        }

        /**
         * Each call returns a new list of CategoryInfo clones with null entries dropped. Because
         * CategoryInfo holds only Strings, these copies are fully independent.
         */
        public List<CategoryInfo> getCategoryInfoList() {
            List<CategoryInfo> list = null;
            // if categoryInfoList is <code>null</code>, return <code>null</code>
            if (!Util.isNull(categoryInfoList)) {
                list = new ArrayList<CategoryInfo>();
                for(CategoryInfo v : categoryInfoList) {
                    // v is <code>CategoryInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) { list.add((CategoryInfo)v.clone()); }
                }
            }
            return list;
        }
        /**
         * An empty input gives an empty stored list, while a null input gives a null field, so
         * getCategoryInfoList later returns an empty list or null to match.
         */
        private void setCategoryInfoList(List<CategoryInfo> list) {
            // if list is <code>null</code>, the field is set to <code>null</code>
            if (Util.isNull(list)) { this.categoryInfoList = null; }
            else {
                categoryInfoList = new ArrayList<CategoryInfo>();
                for(CategoryInfo v : list) {
                    // v is <code>CategoryInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) {  categoryInfoList.add((CategoryInfo)v.clone()); }
                }
            }
        }

        public int getTotalCategoryCount()
        {
            return totalCategoryCount;
        }

        private void setTotalCategoryCount(int totalCategoryCount)
        {
            this.totalCategoryCount = totalCategoryCount;
        }
    }

    /**
     * @ingroup PARENTS_WebApiClassValues_ResponseFormat
     */
    public static class DailyWalkSummaryInfo implements Cloneable
    {
        /**
         * Held as Integer, unlike the int count in BodyTemperatureInfoList; an unset count and a
         * stored 0 both read as 0.
         */
        protected Integer itemCount;
        protected String requestType;
        protected Integer exerciseId;
        protected String exerciseName;
        protected String exerciseType;
        protected Integer duration;
        protected Float distance;
        protected String distanceUnit;
        protected Float calorie;
        protected Integer totalStep;
        protected Integer upDownStep;
        protected Integer runStep;
        protected Integer walkStep;
        protected GregorianCalendar startTime;
        protected GregorianCalendar endTime;
        protected String timeZone;
        protected GregorianCalendar createTime;
        protected GregorianCalendar updateTime;
        protected Long    primaryKeyId;
        protected String comment;
        protected List<WalkInfo> walkInfoList;

        protected String appId;
        protected String inputSourceType;
        protected List<PhotoInfo> photoInfoList;
        protected List<DeviceInfo> deviceInfoList;


        /**
         * Shallow: the clone shares its three lists and four calendars with the original. The
         * accessors only copy or replace those objects and never change them in place.
         */
        @Override
        public Object clone()
        {
            Object object = null;
            try
            {
                object = super.clone();
            } catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
            }
            return object;
        }

        public int getItemCount() {
            return Util.isNull(itemCount) ? 0 : itemCount;
        }

        /**
         * Private, so only ShealthServiceManager sets the count, and getItemCount reads it.
         */
        private void setItemCount(int itemCount)
        {
            this.itemCount = itemCount;
        }

        /**
         * Private read with public write: callers can set the request type, but only
         * ShealthServiceManager can read it back.
         */
        private String getRequestType()
        {
            return requestType;
        }

        public void setRequestType(String requestType)
        {
            this.requestType = requestType;
        }

        public int getExerciseId() {
            // exerciseId is <code>Integer</code> data type, if exerciseId is <code>null</code>, return <code>0</code>
            return Util.isNull(exerciseId) ? 0 : exerciseId;
        }

        public void setExerciseId(int exerciseId) { this.exerciseId = exerciseId; }

        public String getExerciseName() {  return exerciseName;  }
        public void setExerciseName(String exerciseName) { this.exerciseName = exerciseName; }

        public String getExerciseType()
        {
            return exerciseType;
        }
        /**
         * Public read with private write: the exercise type is filled only from inside
         * ShealthServiceManager.
         */
        private void setExerciseType(String exerciseType)
        {
            this.exerciseType = exerciseType;
        }

        /**
         * Each call returns a clone, so editing the result leaves the stored start time unchanged.
         * The setter below copies its argument for the same reason.
         */
        public GregorianCalendar getStartTime() { return Util.isNull(startTime) ? null : (GregorianCalendar)startTime.clone(); }

        public void setStartTime(GregorianCalendar startTime) { this.startTime = Util.isNull(startTime) ? null : (GregorianCalendar)startTime.clone(); }

        public GregorianCalendar getEndTime() { return Util.isNull(endTime) ? null : (GregorianCalendar)endTime.clone(); }
        public void setEndTime(GregorianCalendar endTime) { this.endTime = Util.isNull(endTime) ? null : (GregorianCalendar)endTime.clone(); }

        /**
         * The step counts are stored separately, and nothing here checks that totalStep equals
         * runStep + walkStep + upDownStep. For example, run 100, walk 400 and upDown 20 may be
         * stored beside any totalStep.
         */
        public int getTotalStep() {
            // totalStep is <code>Integer</code> data type, if totalStep is <code>null</code>, return <code>0</code>
            return Util.isNull(totalStep) ? 0 : totalStep;
        }

        public void setTotalStep(int totalStep) { this.totalStep = totalStep; }

        public int getRunStep() {
            // runStep is <code>Integer</code> data type, if runStep is <code>null</code>, return <code>0</code>
            return Util.isNull(runStep) ? 0 : runStep;
        }

        public void setRunStep(int runStep) { this.runStep = runStep; }

        public int getWalkStep() {
            // walkStep is <code>Integer</code> data type, if walkStep is <code>null</code>, return <code>0</code>
            return Util.isNull(walkStep) ? 0 : walkStep;
        }

        public void setWalkStep(int walkStep) { this.walkStep = walkStep; }

        public int getUpDownStep() {
            // upDownStep is <code>Integer</code> data type, if upDownStep is <code>null</code>, return <code>0</code>
            return Util.isNull(upDownStep) ? 0 : upDownStep;
        }

        public void setUpDownStep(int upDownStep) { this.upDownStep = upDownStep; }

        public int getDuration() {
            // duration is <code>Integer</code> data type, if duration is <code>null</code>, return <code>0</code>
            return Util.isNull(duration) ? 0 : duration;
        }

        public void setDuration(int duration) { this.duration = duration; }

        /**
         * Distance and distanceUnit are stored independently, so the number has meaning only when
         * read together with the unit.
         */
        public float getDistance() {
            // distance is <code>Float</code> data type, if distance is <code>null</code>, return <code>0.0</code>
            return Util.isNull(distance) ? 0 : (float)distance;
        }

        public void setDistance(float distance) { this.distance = distance; }

        public String getDistanceUnit() { return  distanceUnit; }
        public void setDistanceUnit(String distanceUnit) { this.distanceUnit = distanceUnit; }

        /**
         * An unset calorie value and a real 0.0f both come back as 0.0f.
         */
        public float getCalorie() {
            // calorie is <code>Float</code> data type, if calorie is <code>null</code>, return <code>0.0</code>
            return Util.isNull(calorie) ? 0 : (float)calorie;
        }

        public void setCalorie(float calorie) { this.calorie = calorie; }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment)
        {
            this.comment = comment;
        }

        /**
         * Private, as in DeviceInfo, so only ShealthServiceManager reads the key back.
         */
        private long getPrimaryKeyId() {
            // primaryKeyId is <code>Long</code> data type, if <code>primaryKeyId</code> is <code>null</code>, return <code>0</code>
            return Util.isNull(primaryKeyId) ? 0 : primaryKeyId;
        }

        public void setPrimaryKeyId(long primaryKeyId) {  this.primaryKeyId = primaryKeyId; }

        public GregorianCalendar getCreateTime() { return Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone(); }
        public void setCreateTime(GregorianCalendar createTime) {  this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone(); }

        public GregorianCalendar getUpdateTime() { return Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone(); }
        public void setUpdateTime(GregorianCalendar updateTime) {  this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone(); }

        public String getTimeZone() { return timeZone; }
        public void setTimeZone(String timeZone) { this.timeZone = timeZone; }

        /**
         * Returns a new list of WalkInfo clones with null entries dropped, or null when nothing is
         * stored.
         */
        public List<WalkInfo> getWalkInfoList() {
            List<WalkInfo> list = null;
            // if walkInfoList is <code>null</code>, return <code>null</code>
            if (!Util.isNull(walkInfoList)) {
                list = new ArrayList<WalkInfo>();
                for(WalkInfo v : walkInfoList) {
                    // v is <code>WalkInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) {  list.add((WalkInfo)v.clone()); }
                }
            }
            return list;
        }

        /**
         * Public, unlike the photo setter, so callers can supply walk entries. They are copied,
         * and null entries are dropped.
         */
        public void setWalkInfoList(List<WalkInfo> list) {
            // if list is <code>null</code>, the field is set to <code>null</code>
            if (Util.isNull(list)) { this.walkInfoList = null; }
            else {
                walkInfoList = new ArrayList<WalkInfo>();
                for(WalkInfo v : list) {
                    // v is <code>WalkInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) { walkInfoList.add((WalkInfo)v.clone()); }
                }
            }
        }

        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }

        public String getInputSourceType() { return inputSourceType; }
        public void setInputSourceType(String inputSourceType) { this.inputSourceType = inputSourceType; }

        /**
         * Each element is copied with PhotoInfo's own clone, and null entries are dropped.
         */
        public List<PhotoInfo> getPhotoInfoList() {
            List<PhotoInfo> list = null;
            // if photoInfoList is <code>null</code>, return <code>null</code>
            if (!Util.isNull(photoInfoList)) {
                list = new ArrayList<PhotoInfo>();
                for(PhotoInfo v : photoInfoList) {
                    // v is <code>PhotoInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) { list.add((PhotoInfo)v.clone()); }
                }
            }
            return list;
        }

        /**
         * Private, unlike setWalkInfoList and setDeviceInfoList, so the photo list is filled only
         * by ShealthServiceManager while the walk and device lists can come from callers.
         */
        private void setPhotoInfoList(List<PhotoInfo> list) {
            // if list is <code>null</code>, the field is set to <code>null</code>
            if (Util.isNull(list)) { this.photoInfoList = null; }
            else {
                photoInfoList = new ArrayList<PhotoInfo>();
                for(PhotoInfo v : list) {
                    // v is <code>PhotoInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) {  photoInfoList.add((PhotoInfo)v.clone()); }
                }
            }
        }

        /**
         * Elements are copied with DeviceInfo.clone, which is shallow. DeviceInfo's accessors
         * still copy its calendars, so the copies stay apart through those accessors.
         */
        public List<DeviceInfo> getDeviceInfoList() {
            List<DeviceInfo> list = null;
            // if deviceInfoList is <code>null</code>, return <code>null</code>
            if (!Util.isNull(deviceInfoList)) {
                list = new ArrayList<DeviceInfo>();
                for(DeviceInfo v : deviceInfoList) {
                    // v is <code>DeviceInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) { list.add((DeviceInfo)v.clone()); }
                }
            }
            return list;
        }

        /**
         * Copies each non-null DeviceInfo in, so later changes to the caller's device objects do
         * not reach this summary.
         */
        public void setDeviceInfoList(List<DeviceInfo> list) {
            // if list is <code>null</code>, the field is set to <code>null</code>
            if (Util.isNull(list)) { this.deviceInfoList = null; }
            else {
                deviceInfoList = new ArrayList<DeviceInfo>();
                for(DeviceInfo v : list) {
                    // v is <code>DeviceInfo</code> data type , if v is <code>null</code>, skip
                    if (!Util.isNull(v)) {  deviceInfoList.add((DeviceInfo)v.clone()); }
                }
            }
        }
    }

	/**
	 * This class defines a single point in time for a report and contains activity data.
	 */
	public static class ExerciseActivityInfo implements Cloneable
	{
		/**
		 * Has a public setter but only a private getter, so outside callers can write this value
		 * but not read it back.
		 */
		protected String requestType;
		protected GregorianCalendar startTime;
		protected GregorianCalendar endTime;
		/**
		 * Numeric fields are boxed so they can stay null until a setter runs; every getter for
		 * them turns null into 0, so a caller cannot tell an unset value from a real zero.
		 */
		protected Integer duration;
		protected Float calorie;
		protected Float distance;
		protected Float cadence;
		protected String cadenceType;
		protected Integer altitudeGain;
		protected Integer altitudeLoss;
		protected Integer strideLength;
		protected Integer incline;
		protected Float maxCalorieburnRatePerHour;
		protected Float meanCalorieburnRatePerHour;
		protected Float maxCadenceRatePerMin;
		protected Float meanCadenceRatePerMin;
		protected Float maxSpeedRatePerHour;
		protected Float meanSpeedRatePerHour;
		protected Float maxHeartRatePerMin;
		protected Float meanHeartRatePerMin;
		protected GregorianCalendar createTime;
		protected GregorianCalendar updateTime;
		protected String timeZone;
		protected Long primaryKeyId;
		protected Float powerWatt;
		protected Integer resistance;
		protected Integer samplePosition;

		/**
		 * Returns a shallow copy made by Object.clone, so the copy refers to the same calendar
		 * objects as the original. Because the setters replace these references and the getters
		 * hand out copies, changes made through the public accessors on one instance do not reach
		 * the other.
		 */
		@Override
		public Object clone() {
			Object obj = null;
			try {
				// The class implements Cloneable, so Object.clone does not throw for it. The catch
				// only logs through Log.error and leaves obj as null, so callers would receive
				// null on that path.
				obj = super.clone();
			} catch (CloneNotSupportedException e) {
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() +
				"] CloneNotSupportedException");
			}
			return obj;
		}

		private String getRequestType() {
			return this.requestType;
		}

		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		public GregorianCalendar getStartTime() {
			// Hands out a copy of the stored calendar, so a caller calling add or set on the
			// result cannot move the stored start time. Returns null when no start time is stored.
			return Util.isNull(this.startTime) ? null :(GregorianCalendar)this.startTime.clone();
		}

		public void setStartTime(GregorianCalendar startTime) {
			// Stores a copy, not the caller's object, so later changes the caller makes to its own
			// calendar are not seen here; passing null clears the field.
			this.startTime = Util.isNull(startTime) ? null :(GregorianCalendar)startTime.clone();
		}

		public GregorianCalendar getEndTime() {
			return Util.isNull(this.endTime) ? null :(GregorianCalendar)this.endTime.clone();
		}

		public void setEndTime(GregorianCalendar endTime) {
			this.endTime = Util.isNull(endTime) ? null :(GregorianCalendar)endTime.clone();
		}

		public int getDuration() {
			// For example, on a new instance with no setDuration call, duration is null and this
			// returns 0; after setDuration(1800) it returns 1800.
			return Util.isNull(this.duration) ? (int)0 : this.duration.intValue();
		}

		public void setDuration(int duration) {
			// The int argument is autoboxed, so once set this field cannot be put back to null
			// through the public API.
			this.duration = duration;
		}

		public float getCalorie() {
			return Util.isNull(this.calorie) ? (float)0 : this.calorie.floatValue();
		}

		public void setCalorie(float calorie) {
			this.calorie = calorie;
		}

		public float getDistance() {
			return Util.isNull(this.distance) ? (float)0 : this.distance.floatValue();
		}

		public void setDistance(float distance) {
			this.distance = distance;
		}

		public float getCadence() {
			return Util.isNull(this.cadence) ? (float)0 : this.cadence.floatValue();
		}

		public void setCadence(float cadence) {
			this.cadence = cadence;
		}

		public String getCadenceType() {
			// Strings are immutable, so they are stored and returned directly; the result is null
			// when never set.
			return this.cadenceType;
		}

		public void setCadenceType(String cadenceType) {
			this.cadenceType = cadenceType;
		}

		public int getAltitudeGain() {
			return Util.isNull(this.altitudeGain) ? (int)0 : this.altitudeGain.intValue();
		}

		public void setAltitudeGain(int altitudeGain) {
			this.altitudeGain = altitudeGain;
		}

		public int getAltitudeLoss() {
			return Util.isNull(this.altitudeLoss) ? (int)0 : this.altitudeLoss.intValue();
		}

		public void setAltitudeLoss(int altitudeLoss) {
			this.altitudeLoss = altitudeLoss;
		}

		public int getStrideLength() {
			return Util.isNull(this.strideLength) ? (int)0 : this.strideLength.intValue();
		}

		public void setStrideLength(int strideLength) {
			this.strideLength = strideLength;
		}

		public int getIncline() {
			return Util.isNull(this.incline) ? (int)0 : this.incline.intValue();
		}

		public void setIncline(int incline) {
			this.incline = incline;
		}

		public float getMaxCalorieburnRatePerHour() {
			return Util.isNull(this.maxCalorieburnRatePerHour) ? (float)0 : this.maxCalorieburnRatePerHour.floatValue();
		}

		public void setMaxCalorieburnRatePerHour(float maxCalorieburnRatePerHour) {
			this.maxCalorieburnRatePerHour = maxCalorieburnRatePerHour;
		}

		public float getMeanCalorieburnRatePerHour() {
			return Util.isNull(this.meanCalorieburnRatePerHour) ? (float)0 : this.meanCalorieburnRatePerHour.floatValue();
		}

		public void setMeanCalorieburnRatePerHour(float meanCalorieburnRatePerHour) {
			this.meanCalorieburnRatePerHour = meanCalorieburnRatePerHour;
		}

		public float getMaxCadenceRatePerMin() {
			return Util.isNull(this.maxCadenceRatePerMin) ? (float)0 : this.maxCadenceRatePerMin.floatValue();
		}

		public void setMaxCadenceRatePerMin(float maxCadenceRatePerMin) {
			this.maxCadenceRatePerMin = maxCadenceRatePerMin;
		}

		public float getMeanCadenceRatePerMin() {
			return Util.isNull(this.meanCadenceRatePerMin) ? (float)0 : this.meanCadenceRatePerMin.floatValue();
		}

		public void setMeanCadenceRatePerMin(float meanCadenceRatePerMin) {
			this.meanCadenceRatePerMin = meanCadenceRatePerMin;
		}

		public float getMaxSpeedRatePerHour() {
			return Util.isNull(this.maxSpeedRatePerHour) ? (float)0 : this.maxSpeedRatePerHour.floatValue();
		}

		public void setMaxSpeedRatePerHour(float maxSpeedRatePerHour) {
			this.maxSpeedRatePerHour = maxSpeedRatePerHour;
		}

		public float getMeanSpeedRatePerHour() {
			return Util.isNull(this.meanSpeedRatePerHour) ? (float)0 : this.meanSpeedRatePerHour.floatValue();
		}

		public void setMeanSpeedRatePerHour(float meanSpeedRatePerHour) {
			this.meanSpeedRatePerHour = meanSpeedRatePerHour;
		}

		public float getMaxHeartRatePerMin() {
			return Util.isNull(this.maxHeartRatePerMin) ? (float)0 : this.maxHeartRatePerMin.floatValue();
		}

		public void setMaxHeartRatePerMin(float maxHeartRatePerMin) {
			this.maxHeartRatePerMin = maxHeartRatePerMin;
		}

		public float getMeanHeartRatePerMin() {
			return Util.isNull(this.meanHeartRatePerMin) ? (float)0 : this.meanHeartRatePerMin.floatValue();
		}

		public void setMeanHeartRatePerMin(float meanHeartRatePerMin) {
			this.meanHeartRatePerMin = meanHeartRatePerMin;
		}

		public GregorianCalendar getCreateTime() {
			return Util.isNull(this.createTime) ? null :(GregorianCalendar)this.createTime.clone();
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = Util.isNull(createTime) ? null :(GregorianCalendar)createTime.clone();
		}

		public GregorianCalendar getUpdateTime() {
			return Util.isNull(this.updateTime) ? null :(GregorianCalendar)this.updateTime.clone();
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = Util.isNull(updateTime) ? null :(GregorianCalendar)updateTime.clone();
		}

		public String getTimeZone() {
			return this.timeZone;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		/**
		 * Follows the same rule as the other boxed getters, returning 0L when the key has not been
		 * set.
		 */
		private long getPrimaryKeyId() {
			return Util.isNull(this.primaryKeyId) ? (long)0 : this.primaryKeyId.longValue();
		}

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public float getPowerWatt() {
			return Util.isNull(this.powerWatt) ? (float)0 : this.powerWatt.floatValue();
		}

		public void setPowerWatt(float powerWatt) {
			this.powerWatt = powerWatt;
		}

		public int getResistance() {
			return Util.isNull(this.resistance) ? (int)0 : this.resistance.intValue();
		}

		public void setResistance(int resistance) {
			this.resistance = resistance;
		}

		public int getSamplePosition() {
			return Util.isNull(this.samplePosition) ? (int)0 : this.samplePosition.intValue();
		}

		public void setSamplePosition(int samplePosition) {
			this.samplePosition = samplePosition;
		}

	}

	/**
	 * This class defines a single exercise report and contains activity data.
	 */
	public static class ExerciseActivitySummaryInfo implements Cloneable
	{
		protected String requestType;
		/**
		 * Like the point class, numeric values are boxed so unset values stay null, and the
		 * getters below map null to 0.
		 */
		protected Integer exerciseId;
		protected String exerciseName;
		protected String exerciseType;
		protected GregorianCalendar startTime;
		protected GregorianCalendar endTime;
		protected Integer totalDuration;
		protected Float totalDistance;
		protected String distanceUnit;
		protected Float totalCadence;
		protected Float totalCalorie;
		protected String comment;
		protected GregorianCalendar createTime;
		protected GregorianCalendar updateTime;
		protected String timeZone;
		protected Long primaryKeyId;
		protected String appId;
		protected String inputSourceType;
		/**
		 * The three list fields are never exposed directly: setters fill a fresh ArrayList with
		 * clones and getters return another fresh ArrayList of clones.
		 */
		protected List<PhotoInfo> photoInfoList;
		protected List<DeviceInfo> deviceInfoList;
		protected List<ExerciseActivityInfo> exerciseActivityInfoList;
		/**
		 * Stored on its own and set only through a private setter; it is not computed from the
		 * sizes of the lists below.
		 */
		protected Integer itemCount;

		@Override
		public Object clone() {
			Object obj = null;
			try {
				// As a shallow copy, the clone shares the three list objects with the original.
				// Since the list setters install new lists and the list getters build new ones,
				// later calls to those setters on either instance leave the other's lists
				// untouched.
				obj = super.clone();
			} catch (CloneNotSupportedException e) {
				// Reached only if cloning were refused; the method then returns null after
				// logging.
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() +
				"] CloneNotSupportedException");
			}
			return obj;
		}

		private String getRequestType() {
			return this.requestType;
		}

		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		public int getItemCount() {
			// Returns 0 when no count has been stored, for example on a freshly created instance.
			return Util.isNull(this.itemCount) ? (int)0 : this.itemCount.intValue();
		}

		private void setItemCount(int itemCount) {
			this.itemCount = itemCount;
		}

		public int getExerciseId() {
			return Util.isNull(this.exerciseId) ? (int)0 : this.exerciseId.intValue();
		}

		public void setExerciseId(int exerciseId) {
			this.exerciseId = exerciseId;
		}

		public String getExerciseName() {
			return this.exerciseName;
		}

		public void setExerciseName(String exerciseName) {
			this.exerciseName = exerciseName;
		}

		public String getExerciseType() {
			return this.exerciseType;
		}

		/**
		 * Private, so exerciseType can be read by outside code through the public getter but not
		 * written through this class's public methods.
		 */
		private void setExerciseType(String exerciseType) {
			this.exerciseType = exerciseType;
		}

		public GregorianCalendar getStartTime() {
			// Returns a copy of the stored calendar, or null when none is stored; the same pattern
			// holds for the end, create and update times below.
			return Util.isNull(this.startTime) ? null :(GregorianCalendar)this.startTime.clone();
		}

		public void setStartTime(GregorianCalendar startTime) {
			this.startTime = Util.isNull(startTime) ? null :(GregorianCalendar)startTime.clone();
		}

		public GregorianCalendar getEndTime() {
			return Util.isNull(this.endTime) ? null :(GregorianCalendar)this.endTime.clone();
		}

		public void setEndTime(GregorianCalendar endTime) {
			this.endTime = Util.isNull(endTime) ? null :(GregorianCalendar)endTime.clone();
		}

		public int getTotalDuration() {
			return Util.isNull(this.totalDuration) ? (int)0 : this.totalDuration.intValue();
		}

		public void setTotalDuration(int totalDuration) {
			this.totalDuration = totalDuration;
		}

		public float getTotalDistance() {
			return Util.isNull(this.totalDistance) ? (float)0 : this.totalDistance.floatValue();
		}

		public void setTotalDistance(float totalDistance) {
			this.totalDistance = totalDistance;
		}

		public String getDistanceUnit() {
			return this.distanceUnit;
		}

		public void setDistanceUnit(String distanceUnit) {
			this.distanceUnit = distanceUnit;
		}

		public float getTotalCadence() {
			return Util.isNull(this.totalCadence) ? (float)0 : this.totalCadence.floatValue();
		}

		public void setTotalCadence(float totalCadence) {
			this.totalCadence = totalCadence;
		}

		public float getTotalCalorie() {
			return Util.isNull(this.totalCalorie) ? (float)0 : this.totalCalorie.floatValue();
		}

		public void setTotalCalorie(float totalCalorie) {
			this.totalCalorie = totalCalorie;
		}

		public String getComment() {
			return this.comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public GregorianCalendar getCreateTime() {
			return Util.isNull(this.createTime) ? null :(GregorianCalendar)this.createTime.clone();
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = Util.isNull(createTime) ? null :(GregorianCalendar)createTime.clone();
		}

		public GregorianCalendar getUpdateTime() {
			return Util.isNull(this.updateTime) ? null :(GregorianCalendar)this.updateTime.clone();
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = Util.isNull(updateTime) ? null :(GregorianCalendar)updateTime.clone();
		}

		public String getTimeZone() {
			return this.timeZone;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		private long getPrimaryKeyId() {
			return Util.isNull(this.primaryKeyId) ? (long)0 : this.primaryKeyId.longValue();
		}

		public void setPrimaryKeyId(long primaryKeyId) {
			this.primaryKeyId = primaryKeyId;
		}

		public String getAppId() {
			return this.appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getInputSourceType() {
			return this.inputSourceType;
		}

		public void setInputSourceType(String inputSourceType) {
			this.inputSourceType = inputSourceType;
		}

		public List<ExerciseActivityInfo> getExerciseActivityInfoList() {
			// Starts as null so that an unset list is reported as null rather than as an empty
			// list; callers must handle both.
			ArrayList<ExerciseActivityInfo> retList = null;
			if(!Util.isNull(this.exerciseActivityInfoList)) {
				retList = new ArrayList<ExerciseActivityInfo>();
				for (ExerciseActivityInfo info : this.exerciseActivityInfoList) {
					// Null entries are dropped, so the returned list can be shorter than the
					// stored one.
					if(!Util.isNull(info)) {
						// Each point is cloned with ExerciseActivityInfo.clone, so changing a
						// scalar value on a returned point does not change the stored one.
						retList.add((ExerciseActivityInfo)info.clone());
					}
				}
			}
			return retList;
		}

		public void setExerciseActivityInfoList(List<ExerciseActivityInfo> exerciseActivityInfoList) {
			// A null argument clears the stored list, while an empty list stores a new empty list;
			// the getter then returns null and an empty list respectively.
			if(Util.isNull(exerciseActivityInfoList)) {
				this.exerciseActivityInfoList = null;
			} else {
				this.exerciseActivityInfoList = new ArrayList<ExerciseActivityInfo>();
				// Copies element by element, so later changes to the caller's list, such as adding
				// or removing items, have no effect here.
				for (ExerciseActivityInfo info : exerciseActivityInfoList) {
					if(!Util.isNull(info)) {
						// For example, passing [a, null, b] stores [clone of a, clone of b], and
						// the getter then returns a list of size 2.
						this.exerciseActivityInfoList.add((ExerciseActivityInfo)info.clone());
					}
				}
			}
		}

		public List<PhotoInfo> getPhotoInfoList() {
			ArrayList<PhotoInfo> retList = null;
			// Follows the same copy rules as the exercise activity list: null stays null, null
			// entries are skipped and each PhotoInfo is copied through its own clone method.
			if(!Util.isNull(this.photoInfoList)) {
				retList = new ArrayList<PhotoInfo>();
				for (PhotoInfo info : this.photoInfoList) {
					if(!Util.isNull(info)) {
						retList.add((PhotoInfo)info.clone());
					}
				}
			}
			return retList;
		}

		/**
		 * Private, so outside callers can read photo entries through the public getter but cannot
		 * set them through this class.
		 */
		private void setPhotoInfoList(List<PhotoInfo> photoInfoList) {
			if(Util.isNull(photoInfoList)) {
				this.photoInfoList = null;
			} else {
				this.photoInfoList = new ArrayList<PhotoInfo>();
				for (PhotoInfo info : photoInfoList) {
					if(!Util.isNull(info)) {
						this.photoInfoList.add((PhotoInfo)info.clone());
					}
				}
			}
		}

		public List<DeviceInfo> getDeviceInfoList() {
			ArrayList<DeviceInfo> retList = null;
			// Null entries are skipped here too, and each DeviceInfo is copied through its own
			// clone method before it is returned.
			if(!Util.isNull(this.deviceInfoList)) {
				retList = new ArrayList<DeviceInfo>();
				for (DeviceInfo info : this.deviceInfoList) {
					if(!Util.isNull(info)) {
						retList.add((DeviceInfo)info.clone());
					}
				}
			}
			return retList;
		}

		public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
			// A null argument clears the device list; otherwise non-null entries are cloned into a
			// new list owned by this object.
			if(Util.isNull(deviceInfoList)) {
				this.deviceInfoList = null;
			} else {
				this.deviceInfoList = new ArrayList<DeviceInfo>();
				for (DeviceInfo info : deviceInfoList) {
					if(!Util.isNull(info)) {
						this.deviceInfoList.add((DeviceInfo)info.clone());
					}
				}
			}
		}

	}

	/**
	 * This class defines a single exercise summary report and contains activity data.
	 */
	public static class ExerciseSummaryInfo implements Cloneable
	{
		/**
		 * Calendar fields here are copied in and out like in the other two classes.
		 */
		protected GregorianCalendar startTime;
		protected GregorianCalendar endTime;
		protected GregorianCalendar createTime;
		protected String timeZone;
		/**
		 * Unlike the other two classes, the numeric fields here are primitives, so they start at 0
		 * or 0.0f by Java defaults and the getters return them directly without a null check.
		 */
		protected int duration;
		protected float totalCalorie;
		protected String comment;
		protected int exerciseId;
		protected String exerciseName;
		protected GregorianCalendar updateTime;
		protected String exerciseType;
		protected String inputSourceType;
		protected float cadence;
		protected float distance;
		protected String distanceUnit;

		@Override
		public Object clone() {
			Object obj = null;
			try {
				// The copy shares calendar objects with the original; the calendar accessors
				// replace or copy those objects, so changes through them do not cross between the
				// two instances.
				obj = super.clone();
			} catch (CloneNotSupportedException e) {
				// On this path the method returns null after logging the class name.
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() +
				"] CloneNotSupportedException");
			}
			return obj;
		}

		public GregorianCalendar getStartTime() {
			// Returns null when no start time is stored and a copy otherwise, so callers can
			// change the result without touching this record.
			return Util.isNull(this.startTime) ? null :(GregorianCalendar)this.startTime.clone();
		}

		public void setStartTime(GregorianCalendar startTime) {
			this.startTime = Util.isNull(startTime) ? null :(GregorianCalendar)startTime.clone();
		}

		public GregorianCalendar getEndTime() {
			return Util.isNull(this.endTime) ? null :(GregorianCalendar)this.endTime.clone();
		}

		public void setEndTime(GregorianCalendar endTime) {
			this.endTime = Util.isNull(endTime) ? null :(GregorianCalendar)endTime.clone();
		}

		public GregorianCalendar getCreateTime() {
			return Util.isNull(this.createTime) ? null :(GregorianCalendar)this.createTime.clone();
		}

		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = Util.isNull(createTime) ? null :(GregorianCalendar)createTime.clone();
		}

		public String getTimeZone() {
			return this.timeZone;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		public int getDuration() {
			// Returns the stored primitive as-is; a record that never had setDuration called
			// reports 0.
			return this.duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		/**
		 * Returns 0.0f until setTotalCalorie is called, since the field is a primitive with a
		 * default value.
		 */
		public float getTotalCalorie() {
			return this.totalCalorie;
		}

		public void setTotalCalorie(float totalCalorie) {
			this.totalCalorie = totalCalorie;
		}

		public String getComment() {
			return this.comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public int getExerciseId() {
			return this.exerciseId;
		}

		public void setExerciseId(int exerciseId) {
			this.exerciseId = exerciseId;
		}

		public String getExerciseName() {
			return this.exerciseName;
		}

		public void setExerciseName(String exerciseName) {
			this.exerciseName = exerciseName;
		}

		public GregorianCalendar getUpdateTime() {
			// A copy is returned, so changing the result does not alter the stored update time.
			return Util.isNull(this.updateTime) ? null :(GregorianCalendar)this.updateTime.clone();
		}

		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = Util.isNull(updateTime) ? null :(GregorianCalendar)updateTime.clone();
		}

		public String getExerciseType() {
			return this.exerciseType;
		}

		public void setExerciseType(String exerciseType) {
			this.exerciseType = exerciseType;
		}

		public String getInputSourceType() {
			return this.inputSourceType;
		}

		public void setInputSourceType(String inputSourceType) {
			this.inputSourceType = inputSourceType;
		}

		public float getCadence() {
			return this.cadence;
		}

		public void setCadence(float cadence) {
			this.cadence = cadence;
		}

		public float getDistance() {
			// Returns the raw stored number; the unit is held apart in distanceUnit and nothing
			// here converts between units.
			return this.distance;
		}

		public void setDistance(float distance) {
			this.distance = distance;
		}

		/**
		 * Returned as stored; null unless setDistanceUnit has been called with a value.
		 */
		public String getDistanceUnit() {
			return this.distanceUnit;
		}

		public void setDistanceUnit(String distanceUnit) {
			this.distanceUnit = distanceUnit;
		}

	}
	
	/**
	 * Holds one exercise entry. Most scalar fields are boxed so that they can stay null until set,
	 * and the numeric getters turn an unset value into 0 or 0.0f. Calendars and lists are copied
	 * on the way in and on the way out, so neither the record nor its caller can later change the
	 * other's data.
	 */
	public static class FitnessExerciseSummaryInfo implements Cloneable
	{
		/**
		 * Null until setItemCount runs. getItemCount reads a null here as 0.
		 */
		protected Integer itemCount;
		protected String requestType;
		protected Integer exerciseId;
		protected String exerciseName;
		protected String exerciseType;
		/**
		 * Each calendar field holds a copy made by its setter, never the calendar object the
		 * caller passed in.
		 */
		protected GregorianCalendar startTime;
		protected GregorianCalendar endTime;
		protected Integer duration;
		protected Integer totalRepetitionCount;
		protected Float calorie;
		protected String comment;
		protected Long primaryKeyId;
		protected GregorianCalendar createTime;
		protected GregorianCalendar updateTime;
		protected String timeZone;
		/**
		 * Each of the three list fields is either null (no list set) or a private ArrayList built
		 * by its setter with null entries removed. An empty list is kept as an empty list, not as
		 * null.
		 */
		protected List<StrengthFitness> fitnessList;
		protected String appId;
		protected String inputSourceType;
		protected List<PhotoInfo> photoInfoList;
		protected List<DeviceInfo> deviceInfoList;
		
		/**
		 * super.clone() is Object.clone, which copies every field by reference. The clone and the
		 * original therefore share the same calendar and list objects, although the public getters
		 * still hand out copies. If super.clone() throws, the exception is logged and null is
		 * returned, so a caller that casts the result receives null instead of an exception.
		 */
		@Override
		public Object clone()
		{
			Object clone = null;
			try
			{
				clone = super.clone();
			}
			catch(final CloneNotSupportedException e)
			{
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return clone;
		}
		
		/**
		 * Gets the number of items in the FitnessInfo.
		 * 
		 * @return the fitness info's item count.
		 */
		public int getItemCount()
		{
			// Unboxing a null Integer would throw NullPointerException, so the check returns 0
			// instead. As a result, a count that was never set and a count of 0 look the same to
			// callers.
			return Util.isNull(this.itemCount) ? 0 : this.itemCount;
		}
		
		private void setItemCount(int itemcount)
		{
			// The int is auto-boxed into the Integer field. Once set, the field cannot go back to
			// null through this method.
			this.itemCount = itemcount;
		}
		
		private String getRequestType()
		{
			return this.requestType;
		}
		
		/**
		 * Sets the request type for the exercise entry.
		 * 
		 * @param requestType The request type of data of fitness info.
		 */
		public void setRequestType(String requestType)
		{
			this.requestType = requestType;
		}
		
		/**
		 * Gets the exercise ID from the FitnessInfo.
		 * 
		 * @return the exercise ID.
		 */
		public int getExerciseId()
		{
			// An exercise ID that was never set is reported as 0, the same as an explicit ID of 0.
			return Util.isNull(this.exerciseId) ? 0 : this.exerciseId;
		}
		
		/**
		 * Sets the exercise ID in the FitnessInfo.
		 * 
		 * @param exerciseId The exercise ID.
		 */
		public void setExerciseId(int exerciseId)
		{
			this.exerciseId = exerciseId;
		}
		
		/**
		 * Gets the exercise name from the FitnessInfo.
		 * 
		 * @return the exercise name.
		 */
		public String getExerciseName()
		{
			return this.exerciseName;
		}
		
		/**
		 * Sets the exercise name in the FitnessInfo.
		 * 
		 * @param exerciseName The exercise name.
		 */
		public void setExerciseName(String exerciseName)
		{
			this.exerciseName = exerciseName;
		}
		
		/**
		 * Gets the exercise type from the FitnessInfo.
		 * 
		 * @return the exercise type.
		 */
		public String getExerciseType()
		{
			return this.exerciseType;
		}
		
		private void setExerciseType(String exerciseType)
		{
			this.exerciseType = exerciseType;
		}
		
		/**
		 * Gets the exercise start time from the FitnessInfo.
		 * 
		 * @return the start time.
		 */
		public GregorianCalendar getStartTime()
		{
			// Returns a fresh copy on every call. For example, if a caller runs
			// getStartTime().add(Calendar.HOUR, 1), only its copy changes, and the next call still
			// returns the stored start time.
			return Util.isNull(this.startTime) ? null : (GregorianCalendar)this.startTime.clone();
		}
		
		/**
		 * Sets the starting date and time for the exercise in the FitnessInfo.
		 * 
		 * @param startTime The start time.
		 */
		public void setStartTime(GregorianCalendar startTime)
		{
			// Copies the argument so that later edits to the caller's calendar do not reach the
			// record. Passing null clears the stored start time.
			this.startTime = Util.isNull(startTime) ? null : (GregorianCalendar)startTime.clone();
		}
		
		/**
		 * Gets the exercise end time from the FitnessInfo.
		 * 
		 * @return the end time.
		 */
		public GregorianCalendar getEndTime()
		{
			return Util.isNull(this.endTime) ? null : (GregorianCalendar)this.endTime.clone();
		}
		
		/**
		 * Sets the end date and time for the exercise in the FitnessInfo.
		 * 
		 * @param endTime The end time.
		 */
		public void setEndTime(GregorianCalendar endTime)
		{
			this.endTime = Util.isNull(endTime) ? null : (GregorianCalendar)endTime.clone();
		}
		
		/**
		 * Gets the exercise duration from the FitnessInfo.
		 * 
		 * @return the exercise duration.
		 */
		public int getDuration()
		{
			// An unset duration reads as 0. The value is stored exactly as given, with no check
			// against the start and end times.
			return Util.isNull(this.duration) ? 0 : this.duration;
		}
		
		/**
		 * Sets the duration for the exercise in the FitnessInfo.
		 * 
		 * @param duration The exercise duration.
		 */
		public void setDuration(int duration)
		{
			this.duration = duration;
		}
		
		/**
		 * Gets the total repetition count from the FitnessInfo.
		 * 
		 * @return the total repetition count.
		 */
		public int getTotalRepetitionCount()
		{
			return Util.isNull(this.totalRepetitionCount) ? 0 : this.totalRepetitionCount;
		}
		
		/**
		 * Sets the total repetition count for the exercise in the FitnessInfo.
		 * 
		 * @param totalRepetitionCount The total repetition count.
		 */
		public void setTotalRepetitionCount(int totalRepetitionCount)
		{
			this.totalRepetitionCount = totalRepetitionCount;
		}
		
		/**
		 * Gets the calorie for the exercise from the FitnessInfo.
		 * 
		 * @return the calorie for the exercise.
		 */
		public float getCalorie()
		{
			// An unset calorie reads as 0.0f.
			return Util.isNull(this.calorie) ? 0.0f : this.calorie;
		}
		
		/**
		 * Sets the calorie for the exercise in the FitnessInfo.
		 * 
		 * @param calorie The calorie for the exercise.
		 */
		public void setCalorie(float calorie)
		{
			this.calorie = calorie;
		}
		
		/**
		 * Gets the comment for the exercise entry from the FitnessInfo.
		 * 
		 * @return the comment for the exercise entry.
		 */
		public String getComment()
		{
			return this.comment;
		}
		
		/**
		 * Sets the comment for the exercise.
		 * 
		 * @param comment The comment for the exercise entry.
		 */
		public void setComment(String comment)
		{
			this.comment = comment;
		}
		
		private long getPrimaryKeyId()
		{
			// Private reader. A null key reads as 0L, the same as a key explicitly set to 0.
			return Util.isNull(this.primaryKeyId) ? 0 : this.primaryKeyId;
		}
		
		/**
		 * Sets the primary key ID for the exercise entry.
		 * 
		 * @param primarykeyId The primary key ID for the exercise entry.
		 */
		public void setPrimaryKeyId(long primarykeyId)
		{
			this.primaryKeyId = primarykeyId;
		}
		
		/**
		 * Gets the create time from the fitness type info.
		 * 
		 * @return the create time.
		 */
		public GregorianCalendar getCreateTime()
		{
			// Same copy-out rule as getStartTime: a null field yields null, and any other value
			// yields a new calendar.
			return Util.isNull(this.createTime) ? null : (GregorianCalendar)this.createTime.clone();
		}
		
		/**
		 * Sets the create time for the fitness type info.
		 * 
		 * @param createTime The create time.
		 */
		public void setCreateTime(GregorianCalendar createTime)
		{
			// The copy keeps the record's create time independent of the calendar passed in. Null
			// clears the field.
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
		}
		
		/** 
		 * Gets the update time for the fitness type info.
		 * 
		 * @return the update time.
		 */
		public GregorianCalendar getUpdateTime()
		{
			return Util.isNull(this.updateTime) ? null : (GregorianCalendar)this.updateTime.clone();
		}
		
		/** 
		 * Sets the update time for the fitness type info.
		 * 
		 * @param updateTime The update time.
		 */
		public void setUpdateTime(GregorianCalendar updateTime)
		{
			this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
		}
		
		/**
		 * Gets the fitness info's time zone.
		 * 
		 * @return the fitness info's time zone.
		 */
		public String getTimeZone()
		{
			return this.timeZone;
		}
		
		/**
		 * Sets the time zone of fitness info.
		 * 
		 * @param timeZone The fitness info's time zone.
		 */
		public void setTimeZone(String timeZone)
		{
			this.timeZone = timeZone;
		}
		
		/**
		 * Gets the fitness list of the FitnessInfo.
		 * 
		 * @return the fitness list.
		 */
		public List<StrengthFitness> getFitnessList()
		{
			// Starts as null, so an unset list is reported as null rather than as an empty list.
			List<StrengthFitness> targetList = null;
			
			if(!Util.isNull(this.fitnessList))
			{
				targetList = new ArrayList<StrengthFitness>();
				
				for(StrengthFitness item : this.fitnessList)
				{
					// setFitnessList already drops nulls. This check also covers a list placed in
					// the protected field without going through that setter.
					if(!Util.isNull(item))
					{
						// Each element is copied with its own clone() and cast back. How deep that
						// copy goes depends on StrengthFitness.clone.
						targetList.add((StrengthFitness)item.clone());
					}
				}
			}
			
			return targetList;
		}
		
		/** 
		 * Sets the fitness list of the FitnessInfo.
		 * 
		 * @param list The fitness list.
		 */
		public void setFitnessList(List<StrengthFitness> list)
		{
			// A null argument clears the list. Any other list, including an empty one, is replaced
			// with a new ArrayList of element copies. For example, [a, null, b] is stored as [a',
			// b'], so getFitnessList().size() then returns 2, not 3.
			if(Util.isNull(list))
			{
				this.fitnessList = null;
			}
			else
			{
				this.fitnessList = new ArrayList<StrengthFitness>();

				for(StrengthFitness item : list)
				{
					if(!Util.isNull(item))
					{
						this.fitnessList.add((StrengthFitness)item.clone());
					}
				}
			}
		}
		
		/**
		 * Gets the ID of the app that generated the data.
		 * 
		 * @return the app ID.
		 */
		public String getAppId()
		{
			return this.appId;
		}
		
		/**
		 * Sets the ID of the app that generates the data.
		 * 
		 * @param appId The app ID.
		 */
		public void setAppId(String appId)
		{
			this.appId = appId;
		}
		
		/**
		 * Gets the input source type from the exercise input info.
		 * 
		 * @return The input source type.
		 */
		public String getInputSourceType()
		{
			return this.inputSourceType;
		}
		
		/**
		 * Sets the input source type of the exercise input info.
		 * 
		 * @param inputSourceType Input source type.
		 */
		public void setInputSourceType(String inputSourceType)
		{
			this.inputSourceType = inputSourceType;
		}
		
		/**
		 * Gets the photo information list of the exercise information from the fitness type info.
		 * 
		 * @return the photo information list.
		 */
		public List<PhotoInfo> getPhotoInfoList()
		{
			// Same copy-out rule as getFitnessList, using PhotoInfo.clone for each non-null
			// element.
			List<PhotoInfo> targetList = null;
			
			if(!Util.isNull(this.photoInfoList))
			{
				targetList = new ArrayList<PhotoInfo>();
				
				for(PhotoInfo item : this.photoInfoList)
				{
					if(!Util.isNull(item))
					{
						targetList.add((PhotoInfo)item.clone());
					}
				}
			}
			
			return targetList;
		}
		
		private void setPhotoInfoList(List<PhotoInfo> list)
		{
			// Private counterpart of setFitnessList for photos: null clears the list, and null
			// entries are dropped when copying.
			if(Util.isNull(list))
			{
				this.photoInfoList = null;
			}
			else
			{
				this.photoInfoList = new ArrayList<PhotoInfo>();
				
				for(PhotoInfo item : list)
				{
					if(!Util.isNull(item))
					{
						this.photoInfoList.add((PhotoInfo)item.clone());
					}
				}
			}
		}
		
		/**
		 * Gets the additional device information list of the fitness type info.
		 * 
		 * @return the additional device information list.
		 */
		public List<DeviceInfo> getDeviceInfoList()
		{
			// Returns a new list of DeviceInfo copies, or null when no list was set.
			List<DeviceInfo> targetList = null;
			
			if(!Util.isNull(this.deviceInfoList))
			{
				targetList = new ArrayList<DeviceInfo>();
				
				for(DeviceInfo item : this.deviceInfoList)
				{
					if(!Util.isNull(item))
					{
						targetList.add((DeviceInfo)item.clone());
					}
				}
			}
			
			return targetList;
		}
		
		/**
		 * Sets the additional device information list.
		 * 
		 * @param list The list of additional devices information.
		 */
		public void setDeviceInfoList(List<DeviceInfo> list)
		{
			// Public setter with the same filtering: for example, [d1, null] is stored as a
			// one-element list holding a copy of d1.
			if(Util.isNull(list))
			{
				this.deviceInfoList = null;
			}
			else
			{
				this.deviceInfoList = new ArrayList<DeviceInfo>();
				
				for(DeviceInfo item : list)
				{
					if(!Util.isNull(item))
					{
						this.deviceInfoList.add((DeviceInfo)item.clone());
					}
				}
			}
		}
	}
	
	/**
	 * Holds one food entry as returned by a search. Every field has a public getter and a private
	 * setter, so code outside this class can read the values but not change them. kiloCalorie is a
	 * primitive double and reads 0.0 when never set. All other fields are Strings, including the
	 * serving amount, which is kept as text.
	 */
	public static class FoodInfo implements Cloneable
	{
		protected String id;
		protected String name;
		protected double kiloCalorie;
		protected String eyeMeasure;
		protected String metricServingAmount;
		protected String metricServingUnit;
		protected String rootCategoryId;
		protected String subCategoryId;
		
		/**
		 * Every field is either a String, which is immutable, or a double, which is copied by
		 * value. The shallow copy from super.clone() is therefore independent of the original.
		 * Null is returned only if super.clone() throws.
		 */
		@Override
		public Object clone()
		{
			Object clone = null;
			try
			{
				clone = super.clone();
			}
			catch(final CloneNotSupportedException e)
			{
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return clone;
		}
		
		/**
		 * Gets the ID of the food info.
		 * 
		 * @return the ID.
		 */
		public String getId()
		{
			return this.id;
		}
		
		private void setId(String id)
		{
			this.id = id;
		}
		
		/**
		 * Gets the name of the food info.
		 * 
		 * @return the name.
		 */
		public String getName()
		{
			return this.name;
		}
		
		private void setName(String name)
		{
			this.name = name;
		}
		
		/**
		 * Gets the calorie (Kcal) of food info.
		 * 
		 * @return the calorie (Kcal).
		 */
		public double getKiloCalorie()
		{
			// Plain field read. A value that was never set is 0.0 and cannot be told apart from a
			// food with zero calories.
			return this.kiloCalorie;
		}
		
		private void setKiloCalorie(double kiloCalorie)
		{
			this.kiloCalorie = kiloCalorie;
		}
		
		/**
		 * Gets the eye measure of food info.
		 * 
		 * @return the eye measure.
		 */
		public String getEyeMeasure()
		{
			return this.eyeMeasure;
		}
		
		private void setEyeMeasure(String eyeMeasure)
		{
			this.eyeMeasure = eyeMeasure;
		}
		
		/**
		 * Gets the amount of metric serving of food info.
		 * 
		 * @return the amount of metric serving.
		 */
		public String getMetricServingAmount()
		{
			// Returned as the raw String. No parsing is done here, so a caller needing a number
			// must convert it.
			return this.metricServingAmount;
		}
		
		private void setMetricServingAmount(String metricServingAmount)
		{
			this.metricServingAmount = metricServingAmount;
		}
		
		/**
		 * Gets the unit of metric serving of food info.
		 * 
		 * @return the unit of metric serving.
		 */
		public String getMetricServingUnit()
		{
			return this.metricServingUnit;
		}
		
		private void setMetricServingUnit(String metricServingUnit)
		{
			this.metricServingUnit = metricServingUnit;
		}
		
		/**
		 * Gets the root category ID of food info.
		 * 
		 * @return the root category ID.
		 */
		public String getRootCategoryId()
		{
			return this.rootCategoryId;
		}
		
		private void setRootCategoryId(String rootCategoryId)
		{
			this.rootCategoryId = rootCategoryId;
		}
		
		/**
		 * Gets the sub category ID of food info.
		 * 
		 * @return the sub category ID.
		 */
		public String getSubCategoryId()
		{
			return this.subCategoryId;
		}
		
		private void setSubCategoryId(String subCategoryId)
		{
			this.subCategoryId = subCategoryId;
		}
	}
	
	/**
	 * Holds one page of food search results: language, page number, page size, the FoodInfo
	 * entries of that page, and the total number of matches. Its fields are read-only from
	 * outside, since every setter is private.
	 */
	public static class FoodInfoList implements Cloneable
	{
		protected String language;
		protected int pageNo;
		protected int pageSize;
		protected ArrayList<FoodInfo> foodInfoList;
		protected int totalSearchCount;
		
		/**
		 * foodInfoList is copied by reference, so the clone and the original share one ArrayList.
		 * getFoodInfoList still returns per-call copies from either object.
		 */
		@Override
		public Object clone()
		{
			Object clone = null;
			try
			{
				clone = super.clone();
			}
			catch(final CloneNotSupportedException e)
			{
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return clone;
		}
		
		/**
		 * Gets the language set in the food information list.
		 * 
		 * @return the language.
		 */
		public String getLanguage()
		{
			return this.language;
		}
		
		private void setLanguage(String language)
		{
			this.language = language;
		}
		
		/**
		 * Gets the page number of the food information list.
		 * 
		 * @return the page number.
		 */
		public int getPageNo()
		{
			// A primitive int, so it reads 0 when never set. It is not checked against pageSize or
			// totalSearchCount.
			return this.pageNo;
		}
		
		private void setPageNo(int pageNo)
		{
			this.pageNo = pageNo;
		}
		
		/**
		 * Gets the size of a page in the food information list.
		 * 
		 * @return the page size.
		 */
		public int getPageSize()
		{
			return this.pageSize;
		}
		
		private void setPageSize(int pageSize)
		{
			this.pageSize = pageSize;
		}
		
		/**
		 * Gets the list of food information.
		 * 
		 * @return the list of food information.
		 */
		public ArrayList<FoodInfo> getFoodInfoList()
		{
			// Builds a new ArrayList of FoodInfo copies on each call, or returns null when no list
			// is stored. Callers may modify the result freely.
			ArrayList<FoodInfo> targetList = null;
			
			if(!Util.isNull(this.foodInfoList))
			{
				targetList = new ArrayList<FoodInfo>();
				
				for(FoodInfo item : this.foodInfoList)
				{
					if(!Util.isNull(item))
					{
						targetList.add((FoodInfo)item.clone());
					}
				}
			}
			
			return targetList;
		}
		
		private void setFoodInfoList(ArrayList<FoodInfo> foodInfoList)
		{
			// Null clears the stored list. Otherwise, copies of the non-null entries go into a new
			// list, so the caller's list and its items stay separate from this page.
			if(Util.isNull(foodInfoList))
			{
				this.foodInfoList = null;
			}
			else
			{
				this.foodInfoList = new ArrayList<FoodInfo>();
				
				for(FoodInfo item : foodInfoList)
				{
					if(!Util.isNull(item))
					{
						this.foodInfoList.add((FoodInfo)item.clone());
					}
				}
			}
		}
		
		/**
		 * Stored separately and not derived from the size of foodInfoList. It can therefore differ
		 * from getFoodInfoList().size(), for example 45 matches against a list of 20 entries.
		 */
		public int getTotalSearchCount()
		{
			return this.totalSearchCount;
		}
		
		private void setTotalSearchCount(int totalSearchCount)
		{
			this.totalSearchCount = totalSearchCount;
		}
	}
	
	/**
	 * Holds one food intake record: its name, calories, a percentage, nutrient amounts as
	 * primitive doubles that read 0.0 when unset, three calendars, and source strings. Only
	 * mealCreateTime and updateTime have public setters. Every other field is set only through a
	 * private setter.
	 */
	public static class FoodIngestionInfo implements Cloneable
	{
		protected String id;
		protected String name;
		protected double kiloCalorie;
		protected int percentage;
		protected GregorianCalendar mealCreateTime;
		protected GregorianCalendar createTime;
		protected GregorianCalendar updateTime;
		protected String timeZone;
		protected double carbohydrate;
		protected double protein;
		protected double cholesterol;
		protected double sodium;
		protected double fat;
		protected String appId;
		protected String foodDataType;
		
		/**
		 * The three calendar fields are shared by reference between the clone and the original.
		 * The calendar getters still return copies, so reading through them is not affected.
		 */
		@Override
		public Object clone()
		{
			Object clone = null;
			try
			{
				clone = super.clone();
			}
			catch(final CloneNotSupportedException e)
			{
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return clone;
		}

		/**
		 * Gets the ID of the food ingestion record.
		 * 
		 * @return the ID.
		 */
		public String getId()
		{
			return this.id;
		}
		
		private void setId(String id)
		{
			this.id = id;
		}
		
		/**
		 * Gets the name of the food ingestion record.
		 * 
		 * @return the name.
		 */
		public String getName()
		{
			return this.name;
		}
		
		private void setName(String name)
		{
			this.name = name;
		}

		/**
		 * Gets the calories (Kcal) of the food ingestion record.
		 * 
		 * @return the calories (Kcal).
		 */
		public double getKiloCalorie()
		{
			return this.kiloCalorie;
		}
		
		private void setKiloCalorie(double kiloCalorie)
		{
			this.kiloCalorie = kiloCalorie;
		}
		
		/**
		 * Gets the percentage of the food ingestion record.
		 * 
		 * @return the percentage.
		 */
		public int getPercentage()
		{
			// A plain int with no range check. An unset percentage reads 0.
			return this.percentage;
		}
		
		private void setPercentage(int percentage)
		{
			this.percentage = percentage;
		}
		
		/**
		 * Gets the time for the food ingestion record.
		 * 
		 * @return the time.
		 */
		public GregorianCalendar getMealCreateTime()
		{
			// Copy-out of the meal time. Null is returned when it was never set.
			return Util.isNull(this.mealCreateTime) ? null : (GregorianCalendar)this.mealCreateTime.clone();
		}
		
		/**
		 * Sets the time for the food ingestion record.
		 * 
		 * @param mealCreateTime the time.
		 */
		public void setMealCreateTime(GregorianCalendar mealCreateTime)
		{
			// Public setter. It stores a copy, or null when given null.
			this.mealCreateTime = Util.isNull(mealCreateTime) ? null : (GregorianCalendar)mealCreateTime.clone();
		}
		
		/**
		 * Gets the insertion time from food ingestion record.
		 * 
		 * @return the insertion time.
		 */
		public GregorianCalendar getCreateTime()
		{
			return Util.isNull(this.createTime) ? null : (GregorianCalendar)this.createTime.clone();
		}
		
		private void setCreateTime(GregorianCalendar createTime)
		{
			// Private, but it still copies its argument, so the create time follows the same
			// ownership rule as the public calendar setters.
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
		}
		
		/**
		 * Gets the updatetime from food ingestion record.
		 * 
		 * @return the update time stamp
		 */
		public GregorianCalendar getUpdateTime()
		{
			return Util.isNull(this.updateTime) ? null : (GregorianCalendar)this.updateTime.clone();
		}
		
		/**
		 * Sets the updatetime from food ingestion record.
		 *
		 * @param updateTime the update time stamp
		 */
		public void setUpdateTime(GregorianCalendar updateTime)
		{
			// Copies the given calendar. Later changes by the caller to its own calendar do not
			// alter the stored update time.
			this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
		}

		/**
		 * Gets the time zone in the food ingestion record.
		 * 
		 * @return the TimeZone.
		 */
		public String getTimeZone()
		{
			return this.timeZone;
		}
		
		private void setTimeZone(String timeZone)
		{
			this.timeZone = timeZone;
		}

		/**
		 * Gets the carbohydrate amount of a food ingestion record.
		 * 
		 * @return the carbohydrate amount.
		 */
		public double getCarbohydrate()
		{
			// Each nutrient getter returns the primitive field directly, so zero stands for both
			// "unset" and "none".
			return this.carbohydrate;
		}
		
		private void setCarbohydrate(double carbohydrate)
		{
			this.carbohydrate = carbohydrate;
		}
		
		/**
		 * Gets the protein amount of a food ingestion record.
		 * 
		 * @return the protein amount.
		 */
		public double getProtein()
		{
			return this.protein;
		}
		
		private void setProtein(double protein)
		{
			this.protein = protein;
		}
		
		/**
		 * Gets the cholesterol amount of a food ingestion record.
		 * 
		 * @return the cholesterol amount.
		 */
		public double getCholesterol()
		{
			return this.cholesterol;
		}
		
		private void setCholesterol(double cholesterol)
		{
			this.cholesterol = cholesterol;
		}

		/**
		 * Gets the sodium amount of a food ingestion record.
		 * 
		 * @return the sodium amount.
		 */
		public double getSodium()
		{
			return this.sodium;
		}
		
		private void setSodium(double sodium)
		{
			this.sodium = sodium;
		}

		/**
		 * Gets the fat amount of a food ingestion record.
		 * 
		 * @return the fat amount.
		 */
		public double getFat()
		{
			return this.fat;
		}
		
		private void setFat(double fat)
		{
			this.fat = fat;
		}

		/** AppId which generates the data */
		public String getAppId()
		{
			return this.appId;
		}
		
		/**
		 * Sets the appid which generates the data
		 *
		 * @param appId AppId which generates the data
		 */
		private void setAppId(String appId)
		{
			this.appId = appId;
		}
		
		/**
		 * Gets the foodDataType of food ingestion record.
		 * 
		 * @return the foodDataType.
		 */
		public String getFoodDataType()
		{
			return this.foodDataType;
		}
		
		private void setFoodDataType(String foodDataType)
		{
			this.foodDataType = foodDataType;
		}
	}
	
	/**
	 * Holds a food intake record being built for submission. All ten fields have public setters
	 * and private getters, so outside code can fill the record but cannot read it back. Numbers
	 * are boxed and stay null until set.
	 */
	public static class FoodIngestionSimpleInfo implements Cloneable
	{
		protected String id;
		protected Integer percentage;
		protected String foodName;
		protected Double calorie;
		protected Long primaryKeyId;
		protected String requestType;
		protected GregorianCalendar createTime;
		protected GregorianCalendar updateTime;
		protected String timeZone;
		protected String foodDataType;
		
		/**
		 * The two calendar fields are shared by reference between the clone and the original. The
		 * String fields and boxed numbers are immutable, so sharing them has no effect.
		 */
		@Override
		public Object clone()
		{
			Object clone = null;
			try
			{
				clone = super.clone();
			}
			catch(final CloneNotSupportedException e)
			{
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return clone;
		}
		
		private String getId()
		{
			return this.id;
		}
		
		/**
		 * Sets the ID for a food ingestion record.
		 *
		 * @param id the ID
		 */
		public void setId(String id)
		{
			this.id = id;
		}
		
		private int getPercentage()
		{
			// Maps an unset percentage to 0 so that unboxing a null Integer cannot throw.
			return Util.isNull(this.percentage) ? 0 : this.percentage;
		}

		/**
		 * Sets the percentage for a food ingestion record.
		 * @param percentage the percentage
		 */
		public void setPercentage(int percentage)
		{
			this.percentage = percentage;
		}
		
		private String getFoodName()
		{
			return this.foodName;
		}

		/**
		 * Sets the food name for a food ingestion record.
		 *
		 * @param foodName the food name
		 */
		public void setFoodName(String foodName)
		{
			this.foodName = foodName;
		}
		
		private double getCalorie()
		{
			// The int 0 and the Double field are promoted to double, so an unset calorie yields
			// 0.0. The Double is unboxed only on the branch where it is not null.
			return Util.isNull(this.calorie) ? 0 : this.calorie;
		}

		/**
		 * Sets the calorie for a food ingestion record.
		 *
		 * @param calorie the calorie
		 */
		public void setCalorie(double calorie)
		{
			this.calorie = calorie;
		}
		
		private long getPrimaryKeyId()
		{
			// Same guard for the Long key: null reads as 0L.
			return Util.isNull(this.primaryKeyId) ? 0 : this.primaryKeyId;
		}
		
		/**
		 * Sets the primary key ID for a food ingestion record.
		 *
		 * @param primaryKeyId the primary key ID
		 */
		public void setPrimaryKeyId(long primaryKeyId)
		{
			this.primaryKeyId = primaryKeyId;
		}
		
		private String getRequestType()
		{
			return this.requestType;
		}
		
		/**
		 * Sets the request type for a food ingestion record.
		 *
		 * @param requestType the request type.
		 */
		public void setRequestType(String requestType)
		{
			this.requestType = requestType;
		}
		
		private GregorianCalendar getCreateTime()
		{
			// Private copy-out of the create time. Null is returned when it is unset.
			return Util.isNull(this.createTime) ? null : (GregorianCalendar)this.createTime.clone();
		}

		/** Sets the insertion time for a food ingestion record. 
		 *
		 * @param createTime the insertion time.
		 */
		public void setCreateTime(GregorianCalendar createTime)
		{
			// Stores a copy of the argument, or null, so later edits to the caller's calendar do
			// not change this record.
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
		}
		
		private GregorianCalendar getUpdateTime()
		{
			return Util.isNull(this.updateTime) ? null : (GregorianCalendar)this.updateTime.clone();
		}
		
		/**
		 * Sets the updatetime for a food ingestion record. 
		 *
		 * @param updateTime the update time.
		 */
		public void setUpdateTime(GregorianCalendar updateTime)
		{
			// Same copying rule as setCreateTime, applied to the update time.
			this.updateTime =  Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
		}
		
		private String getTimeZone()
		{
			return this.timeZone;
		}
		
		/**
		 * Sets the time zone of food ingestion record.
		 *
		 * @param timeZone the time zone.
		 */
		public void setTimeZone(String timeZone)
		{
			this.timeZone = timeZone;
		}
		
		/**
		 * Gets the FoodDataType in a food ingestion record.
		 * 
		 * @return The FoodDataType.
		 */
		private String getFoodDataType()
		{
			return this.foodDataType;
		}

		/**
		 * Sets the foodDataType for a food ingestion record.
		 *
		 * @param foodDataType the foodDataType.
		 */
		public void setFoodDataType(String foodDataType)
		{
			this.foodDataType = foodDataType;
		}
	}
	
	/**
	 * Groups a total calorie value, create and update times, and a list of food item times. Like
	 * FoodIngestionSimpleInfo, it has public setters and private getters. Every calendar it holds,
	 * including each list entry, is a copy.
	 */
	public static class FoodItemDeleteListInfo implements Cloneable
	{
		protected Double totalCalorie;
		protected GregorianCalendar createTime;
		protected GregorianCalendar updateTime;
		protected List<GregorianCalendar> foodItemList;

		/**
		 * foodItemList is shared by reference between the clone and the original. The calendar
		 * objects inside that list are shared as well.
		 */
		@Override
		public Object clone()
		{
			Object clone = null;
			try
			{
				clone = super.clone();
			}
			catch(final CloneNotSupportedException e)
			{
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return clone;
		}
		
		private double getTotalCalorie()
		{
			// A null total reads as 0.0. The value is not computed from foodItemList.
			return Util.isNull(this.totalCalorie) ? 0 : this.totalCalorie;
		}
		
		/**
		 * Sets the total calorie amount.
		 * @param totalCalorie the total calorie amount
		 */
		public void setTotalCalorie(double totalCalorie)
		{
			this.totalCalorie = totalCalorie;
		}
		
		private GregorianCalendar getCreateTime()
		{
			return Util.isNull(this.createTime) ? null : (GregorianCalendar)this.createTime.clone();
		}
		
		/** Sets the insertion time. 
		 *
		 * @param createTime the insertion time.
		 */
		public void setCreateTime(GregorianCalendar createTime)
		{
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
		}
		
		private GregorianCalendar getUpdateTime()
		{
			return Util.isNull(this.updateTime) ? null : (GregorianCalendar)this.updateTime.clone();
		}
		
		/** Sets the update time. 
		 *
		 * @param updateTime the update time.
		 */
		public void setUpdateTime(GregorianCalendar updateTime)
		{
			this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
		}
		
		private List<GregorianCalendar> getFoodItemList()
		{
			// Returns null when no list is stored. Otherwise it returns a new list of calendar
			// copies, with null entries skipped.
			List<GregorianCalendar> targetList = null;
			
			if(!Util.isNull(this.foodItemList))
			{
				targetList = new ArrayList<GregorianCalendar>();
				
				for(GregorianCalendar item : this.foodItemList)
				{
					if(!Util.isNull(item))
					{
						targetList.add((GregorianCalendar)item.clone());
					}
				}
			}

			return (List<GregorianCalendar>)targetList;
		}
		
		/** Sets the list of food item times.
		 *
		 * @param list the food item times
		 */
		public void setFoodItemList(List<GregorianCalendar> list)
		{
			// Null clears the list. For example, [t1, null, t2] is stored as copies [t1', t2'],
			// and an empty argument is stored as an empty list.
			if(Util.isNull(list))
			{
				this.foodItemList = null;
			}
			else
			{
				this.foodItemList = new ArrayList<GregorianCalendar>();

				for(GregorianCalendar item : list)
				{
					if(!Util.isNull(item))
					{
						// GregorianCalendar.clone gives an independent copy, so the stored times
						// are not affected by later changes to the caller's calendars.
						this.foodItemList.add((GregorianCalendar)item.clone());
					}
				}
			}
		}
	}

    /**
     * Holds the full nutrient breakdown of one food item together with its category ids and names.
     * Outside code gets only the public getters, because every setter is private. The class does
     * not override clone, so the Cloneable marker only lets the protected Object.clone copy it
     * from code that already has access to that method.
     */
    public static class FoodNutrientInfo implements Cloneable
    {
        public String getId()
        {
            return id;
        }

        /**
         * @hide
         */
        private void setId(String id)
        {
            // Like every other setter in this class, this one is private, so only code inside the
            // enclosing ShealthServiceManager can fill the record through methods. The protected
            // fields below can still be written directly by subclasses and by code in the same
            // package.
            this.id = id;
        }

        public String getName()
        {
            return name;
        }

        /**
         * @hide
         */
        private void setName(String name)
        {
            this.name = name;
        }

        public double getKiloCalorie()
        {
            return kiloCalorie;
        }

        /**
         * @hide
         */
        private void setKiloCalorie(double kiloCalorie)
        {
            this.kiloCalorie = kiloCalorie;
        }

        public String getEyeMeasure()
        {
            // Returned as the stored String with no parsing or formatting, just like the two
            // serving fields below it.
            return eyeMeasure;
        }

        /**
         * @hide
         */
        private void setEyeMeasure(String eyeMeasure)
        {
            this.eyeMeasure = eyeMeasure;
        }

        public String getMetricServingAmount()
        {
            // The serving amount is kept as a String even though the nutrient values are doubles,
            // so callers have to parse it themselves before doing any arithmetic.
            return metricServingAmount;
        }

        /**
         * @hide
         */
        private void setMetricServingAmount(String metricServingAmount)
        {
            this.metricServingAmount = metricServingAmount;
        }

        public String getMetricServingUnit()
        {
            return metricServingUnit;
        }

        /**
         * @hide
         */
        private void setMetricServingUnit(String metricServingUnit)
        {
            this.metricServingUnit = metricServingUnit;
        }

        public String getRootCategoryId()
        {
            return rootCategoryId;
        }

        /**
         * @hide
         */
        private void setRootCategoryId(String rootCategoryId)
        {
            this.rootCategoryId = rootCategoryId;
        }

        public String getSubCategoryId()
        {
            return subCategoryId;
        }

        /**
         * @hide
         */
        private void setSubCategoryId(String subCategoryId)
        {
            this.subCategoryId = subCategoryId;
        }

        public String getRootCategoryName()
        {
            return rootCategoryName;
        }

        /**
         * @hide
         */
        private void setRootCategoryName(String rootCategoryName)
        {
            this.rootCategoryName = rootCategoryName;
        }

        public String getSubCategoryName()
        {
            return subCategoryName;
        }

        /**
         * @hide
         */
        private void setSubCategoryName(String subCategoryName)
        {
            this.subCategoryName = subCategoryName;
        }

        public double getTotalFat()
        {
            // All nutrient getters return primitive doubles that default to 0.0. A nutrient that
            // was never set therefore cannot be told apart from one that was explicitly set to
            // zero.
            return totalFat;
        }

        /**
         * @hide
         */
        private void setTotalFat(double totalFat)
        {
            this.totalFat = totalFat;
        }

        public double getSaturatedFat()
        {
            return saturatedFat;
        }

        /**
         * @hide
         */
        private void setSaturatedFat(double saturatedFat)
        {
            this.saturatedFat = saturatedFat;
        }

        public double getPolySaturatedFat()
        {
            return polySaturatedFat;
        }

        /**
         * @hide
         */
        private void setPolySaturatedFat(double polySaturatedFat)
        {
            this.polySaturatedFat = polySaturatedFat;
        }

        public double getMonoSaturatedFat()
        {
            return monoSaturatedFat;
        }

        /**
         * @hide
         */
        private void setMonoSaturatedFat(double monoSaturatedFat)
        {
            this.monoSaturatedFat = monoSaturatedFat;
        }

        public double getTransFat()
        {
            return transFat;
        }

        /**
         * @hide
         */
        private void setTransFat(double transFat)
        {
            this.transFat = transFat;
        }

        public double getCarbohydrate()
        {
            return carbohydrate;
        }

        /**
         * @hide
         */
        private void setCarbohydrate(double carbohydrate)
        {
            this.carbohydrate = carbohydrate;
        }

        public double getDietaryFiber()
        {
            return dietaryFiber;
        }

        /**
         * @hide
         */
        private void setDietaryFiber(double dietaryFiber)
        {
            this.dietaryFiber = dietaryFiber;
        }

        public double getSugar()
        {
            return sugar;
        }

        /**
         * @hide
         */
        private void setSugar(double sugar)
        {
            this.sugar = sugar;
        }

        public double getProtein()
        {
            return protein;
        }

        /**
         * @hide
         */
        private void setProtein(double protein)
        {
            this.protein = protein;
        }

        public double getCholesterol()
        {
            return cholesterol;
        }

        /**
         * @hide
         */
        private void setCholesterol(double cholesterol)
        {
            this.cholesterol = cholesterol;
        }

        public double getSodium()
        {
            return sodium;
        }

        /**
         * @hide
         */
        private void setSodium(double sodium)
        {
            this.sodium = sodium;
        }

        public double getPotassium()
        {
            return potassium;
        }

        /**
         * @hide
         */
        private void setPotassium(double potassium)
        {
            this.potassium = potassium;
        }

        public double getVitaminA()
        {
            return vitaminA;
        }

        /**
         * @hide
         */
        private void setVitaminA(double vitaminA)
        {
            this.vitaminA = vitaminA;
        }

        public double getVitaminC()
        {
            return vitaminC;
        }

        /**
         * @hide
         */
        private void setVitaminC(double vitaminC)
        {
            this.vitaminC = vitaminC;
        }

        public double getCalcium()
        {
            return calcium;
        }

        /**
         * @hide
         */
        private void setCalcium(double calcium)
        {
            this.calcium = calcium;
        }

        public double getIron()
        {
            return iron;
        }

        /**
         * @hide
         */
        private void setIron(double iron)
        {
            this.iron = iron;
        }

        /**
         * The String fields start as null and the double fields start as 0.0. No constructor or
         * validation exists, so any value, including a negative or NaN double, is stored exactly
         * as given.
         */
        protected String id;
        protected String name;
        protected double kiloCalorie;
        protected String eyeMeasure;
        protected String metricServingAmount;
        protected String metricServingUnit;
        protected String rootCategoryId;
        protected String subCategoryId;
        protected String rootCategoryName;
        protected String subCategoryName;
        protected double totalFat;
        protected double saturatedFat;
        protected double polySaturatedFat;
        protected double monoSaturatedFat;
        protected double transFat;
        protected double carbohydrate;
        protected double dietaryFiber;
        protected double sugar;
        protected double protein;
        protected double cholesterol;
        protected double sodium;
        protected double potassium;
        protected double vitaminA;
        protected double vitaminC;
        protected double calcium;
        protected double iron;
    }

    /**
     * Holds a shorter view of a food than FoodNutrientInfo. It keeps the id, name, calories,
     * serving data and the three macronutrients, and stores fat as a single total rather than
     * split by type. Unlike FoodNutrientInfo, it exposes a public clone.
     */
    public static class FoodNutrientSummaryInfo implements Cloneable
    {
        /**
         * Produces a shallow field-by-field copy, and the String fields of the copy are shared
         * with the original. Because the class implements Cloneable, Object.clone does not throw
         * here. The catch block exists only because the exception is checked; if it were ever
         * reached, the method would log and return null.
         */
        public Object clone()
        {
            Object clone = null;
            try
            {
                clone = super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                // Logs under the outer class tag with the runtime simple class name, so a subclass
                // that failed to clone would be named correctly in the log line.
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return clone;
        }

        public String getId()
        {
            return id;
        }

        /**
         * @hide
         */
        private void setId(String id)
        {
            this.id = id;
        }

        public String getName()
        {
            return name;
        }

        /**
         * @hide
         */
        private void setName(String name)
        {
            this.name = name;
        }

        public double getKiloCalorie()
        {
            return kiloCalorie;
        }

        /**
         * @hide
         */
        private void setKiloCalorie(double kiloCalorie)
        {
            this.kiloCalorie = kiloCalorie;
        }

        public String getMetricServingAmount()
        {
            return metricServingAmount;
        }

        /**
         * @hide
         */
        private void setMetricServingAmount(String metricServingAmount)
        {
            this.metricServingAmount = metricServingAmount;
        }

        public String getMetricServingUnit()
        {
            return metricServingUnit;
        }

        /**
         * @hide
         */
        private void setMetricServingUnit(String metricServingUnit)
        {
            this.metricServingUnit = metricServingUnit;
        }

        public String getEyeMeasure()
        {
            return eyeMeasure;
        }

        /**
         * @hide
         */
        private void setEyeMeasure(String eyeMeasure)
        {
            this.eyeMeasure = eyeMeasure;
        }

        public double getCarbohydrate()
        {
            return carbohydrate;
        }

        /**
         * @hide
         */
        private void setCarbohydrate(double carbohydrate)
        {
            this.carbohydrate = carbohydrate;
        }

        public double getFat()
        {
            return fat;
        }

        /**
         * @hide
         */
        private void setFat(double fat)
        {
            this.fat = fat;
        }

        public double getProtein()
        {
            return protein;
        }

        /**
         * @hide
         */
        private void setProtein(double protein)
        {
            this.protein = protein;
        }

        /**
         * The fields are protected with private setters, as in FoodNutrientInfo, so the public API
         * of this class is read-only.
         */
        protected String id;
        protected String name;
        protected double kiloCalorie;
        protected String metricServingAmount;
        protected String metricServingUnit;
        protected String eyeMeasure;
        protected double carbohydrate;
        protected double fat;
        protected double protein;
    }

    /**
     * Holds one goal record. The goal type, subtype, value and period are kept as free-form
     * Strings, with times and an owning app id alongside them. Most setters are public, but the
     * app id can only be read from outside, and the primary key can only be written from outside.
     */
    public static class GoalInfo implements Cloneable
    {
        public Object clone()
        {
            Object clone = null;
            try
            {
                // The copy is shallow: the clone refers to the same GregorianCalendar objects as
                // the source through its fields. The calendar getters and setters below still hand
                // out separate copies, so callers using only those methods do not see the sharing.
                clone = super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return clone;
        }

        public String getGoalType()
        {
            return goalType;
        }

        public void setGoalType(String goalType)
        {
            this.goalType = goalType;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            // The value is stored as a String, for example "10000", with no numeric check.
            // Interpreting it against goalType is left to the caller.
            this.value = value;
        }

        public String getPeriod()
        {
            return period;
        }

        public void setPeriod(String period)
        {
            this.period = period;
        }

        public String getGoalSubType()
        {
            return goalSubType;
        }

        public void setGoalSubType(String goalSubType)
        {
            this.goalSubType = goalSubType;
        }

        public GregorianCalendar getCreateTime()
        {
            // Returns a fresh copy of the calendar, so a caller who calls add or set on the result
            // cannot change the stored creation time. When Util.isNull reports that the field is
            // unset, the method returns null rather than a default date.
            return Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public void setCreateTime(GregorianCalendar createTime)
        {
            // Copies the incoming calendar so that later changes the caller makes to its own
            // instance do not leak into this goal. A null argument clears the field.
            this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public GregorianCalendar getUpdateTime()
        {
            return Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
        }

        public void setUpdateTime(GregorianCalendar updateTime)
        {
            this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
        }

        public String getTimeZone()
        {
            return timeZone;
        }

        public void setTimeZone(String timeZone)
        {
            this.timeZone = timeZone;
        }

        /**
         * @hide
         */
        private long getPrimaryKeyId()
        {
            // primaryKeyId is a boxed Long that starts as null, and this getter turns that unset
            // state into 0. For example, a new GoalInfo reads 0 here, and after
            // setPrimaryKeyId(42) it reads 42. This getter is private, so outside code can set the
            // key but cannot read it back.
            return Util.isNull(primaryKeyId) ? 0 : primaryKeyId.longValue();
        }

        public void setPrimaryKeyId(long primaryKeyId)
        {
            // Autoboxes the primitive, so once this setter has been called the field is never null
            // again through the public API.
            this.primaryKeyId = primaryKeyId;
        }

        public String getAppId()
        {
            return appId;
        }

        /**
         * @hide
         */
        private void setAppId(String appId)
        {
            // Private, so the app id can only be assigned inside the enclosing class or through
            // the protected field.
            this.appId = appId;
        }

        protected String goalType;
        protected String value;
        protected String period;
        protected String goalSubType;
        protected GregorianCalendar createTime;
        protected GregorianCalendar updateTime;
        protected String timeZone;
        /**
         * The key is held as a Long rather than a long so that "never assigned" can be stored as
         * null. The getter still reports that case as 0.
         */
        protected Long primaryKeyId;
        protected String appId;
    }

    /**
     * Holds one heart-rate measurement. It stores the sample time, the rate, a beat count, an id
     * and timestamps. All setters are public, and the numeric fields are boxed so that they can be
     * left unset.
     */
    public static class HeartRateDataInfo implements Cloneable
    {
        @Override
        public Object clone()
        {
            Object clone = null;
            try
            {
                // Performs a shallow copy. This clone is what HeartRateDataInfoList uses for each
                // element, so copied entries share their calendar objects with the originals.
                clone = super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return clone;
        }

        public GregorianCalendar getSampleTime()
        {
            // Returns a defensive copy of the sample time, or null if it was never set, using the
            // same pattern as every calendar field in this document.
            return Util.isNull(sampleTime) ? null : (GregorianCalendar)sampleTime.clone();
        }

        public void setSampleTime(GregorianCalendar sampleTime)
        {
            this.sampleTime = Util.isNull(sampleTime) ? null : (GregorianCalendar)sampleTime.clone();
        }

        public long getHeartRateId()
        {
            // Reads 0 when no id has been assigned, which is also what a stored id of 0 would
            // read.
            return Util.isNull(heartRateId) ? 0 : heartRateId.longValue();
        }

        public void setHeartRateId(long heartRateId)
        {
            this.heartRateId = heartRateId;
        }

        public float getHeartRate()
        {
            // The literal 0 is widened to float, so an unset rate is returned as 0.0f. A caller
            // cannot tell an unset rate from a measured zero.
            return Util.isNull(heartRate) ? 0 : heartRate.floatValue();
        }

        public void setHeartRate(float heartRate)
        {
            this.heartRate = heartRate;
        }

        public int getHeartBeatCount()
        {
            // Returns 0 for an unset count, so "no count recorded" and "zero beats" look the same
            // to the caller.
            return Util.isNull(heartBeatCount) ? 0 : heartBeatCount.intValue();
        }

        public void setHeartBeatCount(int heartBeatCount)
        {
            this.heartBeatCount = heartBeatCount;
        }

        public GregorianCalendar getCreateTime()
        {
            return Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public void setCreateTime(GregorianCalendar createTime)
        {
            this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public GregorianCalendar getUpdateTime()
        {
            return Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
        }

        public void setUpdateTime(GregorianCalendar updateTime)
        {
            this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
        }

        public String getTimeZone()
        {
            return timeZone;
        }

        public void setTimeZone(String timeZone)
        {
            this.timeZone = timeZone;
        }

        /**
         * These fields are boxed (Long, Float, Integer) so that each can be null until its setter
         * runs. The getters collapse null to 0, and the public setters can never store null back.
         */
        protected Long heartRateId;
        protected Float heartRate;
        protected Integer heartBeatCount;
        protected GregorianCalendar sampleTime;
        protected GregorianCalendar createTime;
        protected GregorianCalendar updateTime;
        protected String timeZone;
    }

    /**
     * Holds one batch of heart-rate samples along with the metadata that applies to the whole
     * batch: the time range, timestamps, sample method and condition, comment, app, input source
     * and device. The per-sample data is the list of HeartRateDataInfo entries, which is copied
     * element by element on both get and set.
     */
    public static class HeartRateDataInfoList implements Cloneable
    {
        @Override
        public Object clone()
        {
            Object clone = null;
            try
            {
                // The copy is shallow, so the clone shares the same heartRateDataList instance and
                // calendar objects with the original. Any later change to the list through the
                // protected field is visible through both objects. getHeartRateDataList still
                // returns an independent list.
                clone = super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return clone;
        }

        /**
         * @hide
         */
        private String getRequestType()
        {
            // Private, so the request type can be set from outside but only read inside the
            // enclosing class.
            return requestType;
        }

        public void setRequestType(String requestType)
        {
            this.requestType = requestType;
        }

        /**
         * @hide
         */
        private long getPrimaryKeyId()
        {
            // Returns 0 when the boxed key is unset, as GoalInfo does, and like there it can be
            // read only privately.
            return Util.isNull(primaryKeyId) ? 0 : primaryKeyId.longValue();
        }

        public void setPrimaryKeyId(long primaryKeyId)
        {
            this.primaryKeyId = primaryKeyId;
        }

        public GregorianCalendar getStartTime()
        {
            // Together with getEndTime, this describes the batch range. The code does not check
            // that the start time comes before the end time.
            return Util.isNull(startTime) ? null : (GregorianCalendar)startTime.clone();
        }

        public void setStartTime(GregorianCalendar startTime)
        {
            this.startTime = Util.isNull(startTime) ? null : (GregorianCalendar)startTime.clone();
        }

        public GregorianCalendar getEndTime()
        {
            return Util.isNull(endTime) ? null : (GregorianCalendar)endTime.clone();
        }

        public void setEndTime(GregorianCalendar endTime)
        {
            this.endTime = Util.isNull(endTime) ? null : (GregorianCalendar)endTime.clone();
        }

        public GregorianCalendar getCreateTime()
        {
            return Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public void setCreateTime(GregorianCalendar createTime)
        {
            this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public GregorianCalendar getUpdateTime()
        {
            return Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
        }

        public void setUpdateTime(GregorianCalendar updateTime)
        {
            this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
        }

        public String getTimeZone()
        {
            return timeZone;
        }

        public void setTimeZone(String timeZone)
        {
            this.timeZone = timeZone;
        }

        public String getSampleMethodType()
        {
            return sampleMethodType;
        }

        public void setSampleMethodType(String sampleMethodType)
        {
            this.sampleMethodType = sampleMethodType;
        }

        public String getSampleConditionType()
        {
            return sampleConditionType;
        }

        public void setSampleConditionType(String sampleConditionType)
        {
            this.sampleConditionType = sampleConditionType;
        }

        public String getComment()
        {
            return comment;
        }

        public void setComment(String comment)
        {
            this.comment = comment;
        }

        public String getAppId()
        {
            return appId;
        }

        public void setAppId(String appId)
        {
            this.appId = appId;
        }

        public String getInputSourceType()
        {
            return inputSourceType;
        }

        public void setInputSourceType(String inputSourceType)
        {
            this.inputSourceType = inputSourceType;
        }

        public String getDeviceId()
        {
            return deviceId;
        }

        public void setDeviceId(String deviceId)
        {
            this.deviceId = deviceId;
        }

        public List<HeartRateDataInfo> getHeartRateDataList()
        {
            // Builds a new list rather than returning the stored one. It clones each entry and
            // skips any null entries, so a stored list [a, null, b] comes back as a two-element
            // list of copies of a and b. An empty stored list returns an empty list, and a null
            // stored list returns null, so callers must check for null.
            List<HeartRateDataInfo> heartRateList = null;
            if (!Util.isNull(heartRateDataList))
            {
                heartRateList = new ArrayList<>();
                for (HeartRateDataInfo info : heartRateDataList)
                {
                    if (!Util.isNull(info))
                    {
                        // Each element is deep-copied only one level. The entry objects are new,
                        // but the calendars inside them are shared because HeartRateDataInfo.clone
                        // is shallow.
                        heartRateList.add((HeartRateDataInfo) info.clone());
                    }
                }
            }
            return heartRateList;
        }

        public void setHeartRateDataList(List<HeartRateDataInfo> heartRateDataList)
        {
            // A null argument clears the stored list instead of leaving the previous one in place.
            if (Util.isNull(heartRateDataList))
            {
                this.heartRateDataList = null;
            }
            else
            {
                // Keeps its own list, so the caller's list object is never retained and can be
                // changed afterward without affecting this batch. Null entries are dropped here
                // too, which means a list set through this method never holds nulls.
                this.heartRateDataList = new ArrayList<>();
                for (HeartRateDataInfo info : heartRateDataList)
                {
                    if (!Util.isNull(info))
                    {
                        this.heartRateDataList.add((HeartRateDataInfo) info.clone());
                    }
                }
            }
        }

        protected String requestType;
        protected Long primaryKeyId;
        protected GregorianCalendar startTime;
        protected GregorianCalendar endTime;
        protected GregorianCalendar createTime;
        protected GregorianCalendar updateTime;
        protected String timeZone;
        protected String sampleMethodType;
        protected String sampleConditionType;
        protected String comment;
        protected String appId;
        protected String inputSourceType;
        protected String deviceId;
        /**
         * Set through the public setter, this list is always null or a private ArrayList of
         * non-null cloned entries. Direct assignment to this protected field bypasses that rule.
         */
        protected List<HeartRateDataInfo> heartRateDataList;
    }

    /**
     * Describes one stored image by its file name, device path, URL and timestamps. Every setter
     * and the primary-key getter are private, so to outside callers this type is read-only.
     */
    public static class ImageInfo implements Cloneable
    {
        public Object clone()
        {
            Object clone = null;
            try
            {
                // Makes a shallow copy, so the clone shares its calendar objects with the source
                // until one of the calendar setters replaces them.
                clone = super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return clone;
        }

        public String getImageFileName()
        {
            return imageFileName;
        }

        /**
         * @hide
         */
        private void setImageFileName(String imageFileName)
        {
            this.imageFileName = imageFileName;
        }

        public String getImageDevicePath()
        {
            return imageDevicePath;
        }

        /**
         * @hide
         */
        private void setImageDevicePath(String imageDevicePath)
        {
            this.imageDevicePath = imageDevicePath;
        }

        /**
         * @hide
         */
        private long getPrimaryKeyId()
        {
            // primaryKeyId is a primitive long here, unlike the boxed keys in the other classes,
            // so it has no unset state and simply starts at 0.
            return primaryKeyId;
        }

        /**
         * @hide
         */
        private void setPrimaryKeyId(long primaryKeyId)
        {
            this.primaryKeyId = primaryKeyId;
        }

        public String getImageUrl()
        {
            return imageUrl;
        }

        /**
         * @hide
         */
        private void setImageUrl(String imageUrl)
        {
            this.imageUrl = imageUrl;
        }

        public GregorianCalendar getCreateTime()
        {
            // Returns a copy, so the stored creation time cannot be changed through the returned
            // object.
            return Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        /**
         * @hide
         */
        private void setCreateTime(GregorianCalendar createTime)
        {
            this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public GregorianCalendar getUpdateTime()
        {
            return Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
        }

        /**
         * @hide
         */
        private void setUpdateTime(GregorianCalendar updateTime)
        {
            this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar)updateTime.clone();
        }

        public String getTimeZone()
        {
            return timeZone;
        }

        /**
         * @hide
         */
        private void setTimeZone(String timeZone)
        {
            this.timeZone = timeZone;
        }

        protected String imageFileName;
        protected String imageDevicePath;
        /**
         * Being primitive, this key defaults to 0 and needs no null check in its getter.
         */
        protected long primaryKeyId;
        protected String imageUrl;
        protected GregorianCalendar createTime;
        protected GregorianCalendar updateTime;
        protected String timeZone;
    }

    /**
     * Holds one location fix: latitude, longitude, altitude and accuracy as Floats, plus a device
     * id, two separate ids and a creation time. Each Float reads as 0 until it is set.
     */
    public static class LocationInfo implements Cloneable
    {
        @Override
        public Object clone()
        {
            Object clone = null;
            try
            {
                // Makes a shallow copy. LocationSummaryInfo relies on this for each list element,
                // so copied fixes share their createTime calendar with the originals.
                clone = super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return clone;
        }

        public float getLatitude()
        {
            // An unset latitude reads 0.0f, which is also a valid coordinate. A caller therefore
            // cannot tell a missing fix from one on the equator by this value alone.
            return Util.isNull(latitude) ? 0 : latitude.floatValue();
        }

        public void setLatitude(float latitude)
        {
            this.latitude = latitude;
        }

        public float getLongitude()
        {
            return Util.isNull(longitude) ? 0 : longitude.floatValue();
        }

        public void setLongitude(float longitude)
        {
            this.longitude = longitude;
        }

        public float getAltitude()
        {
            // Returns 0.0f when no altitude was stored, the same value as an explicit altitude of
            // zero.
            return Util.isNull(altitude) ? 0 : altitude.floatValue();
        }

        public void setAltitude(float altitude)
        {
            this.altitude = altitude;
        }

        public float getAccuracy()
        {
            return Util.isNull(accuracy) ? 0 : accuracy.floatValue();
        }

        public void setAccuracy(float accuracy)
        {
            this.accuracy = accuracy;
        }

        public String getDeviceId()
        {
            return deviceId;
        }

        public void setDeviceId(String deviceId)
        {
            this.deviceId = deviceId;
        }

        public long getLocationDataPKId()
        {
            // This id has a public getter and setter and is kept separate from primaryKeyId below.
            // Both read as 0 when unset.
            return Util.isNull(locationDataPKId) ? 0 : locationDataPKId.longValue();
        }

        public void setLocationDataPKId(long locationDataPKId)
        {
            this.locationDataPKId = locationDataPKId;
        }

        /**
         * @hide
         */
        private long getPrimaryKeyId()
        {
            // Private, so outside code can set this key but cannot read it back. An unset key
            // reads 0.
            return Util.isNull(primaryKeyId) ? 0 : primaryKeyId.longValue();
        }

        public void setPrimaryKeyId(long primaryKeyId)
        {
            this.primaryKeyId = primaryKeyId;
        }

        public GregorianCalendar getCreateTime()
        {
            return Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public void setCreateTime(GregorianCalendar createTime)
        {
            this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public String getTimeZone()
        {
            return timeZone;
        }

        public void setTimeZone(String timeZone)
        {
            this.timeZone = timeZone;
        }

        /**
         * The coordinates are boxed Floats so that they can stay null until set. No range check is
         * applied, so values outside ±90 latitude or ±180 longitude are stored as given.
         */
        protected Float latitude;
        protected Float longitude;
        protected Float altitude;
        protected Float accuracy;
        protected String deviceId;

        protected Long locationDataPKId;
        protected Long primaryKeyId;
        protected GregorianCalendar createTime;
        protected String timeZone;
    }

    /**
     * Groups a list of LocationInfo fixes under an app id and a creation time. The list is copied
     * element by element on both read and write, exactly as HeartRateDataInfoList does.
     */
    public static class LocationSummaryInfo implements Cloneable
    {
        @Override
        public Object clone()
        {
            Object clone = null;
            try
            {
                // The copy is shallow: the clone shares the same locationDataList object with the
                // source.
                clone = super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return clone;
        }

        public String getAppId()
        {
            return appId;
        }

        public void setAppId(String appId)
        {
            this.appId = appId;
        }

        public GregorianCalendar getCreateTime()
        {
            return Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public void setCreateTime(GregorianCalendar createTime)
        {
            this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar)createTime.clone();
        }

        public List<LocationInfo> getLocationDataList()
        {
            // Returns null when no list is stored. Otherwise it returns a new list of clones with
            // null entries dropped, so a stored list [p, null, q] comes back as a two-element list
            // of copies of p and q.
            List<LocationInfo> locationList = null;
            if (!Util.isNull(locationDataList))
            {
                locationList = new ArrayList<>();
                for (LocationInfo info : locationDataList)
                {
                    if (!Util.isNull(info))
                    {
                        locationList.add((LocationInfo) info.clone());
                    }
                }
            }
            return locationList;
        }

        public void setLocationDataList(List<LocationInfo> locationDataList)
        {
            // A null argument clears the list. Any other argument is copied, so the caller's list
            // and its entries are not kept by reference.
            if (Util.isNull(locationDataList))
            {
                this.locationDataList = null;
            }
            else
            {
                this.locationDataList = new ArrayList<>();
                for (LocationInfo info : locationDataList)
                {
                    if (!Util.isNull(info))
                    {
                        // Null entries are skipped, so an input of three items with one null is
                        // stored as two copied fixes.
                        this.locationDataList.add((LocationInfo) info.clone());
                    }
                }
            }
        }

        protected String appId;
        protected GregorianCalendar createTime;
        protected List<LocationInfo> locationDataList;
    }


  /**
   * Wraps a count and a list of readings; its setters are private, so only code inside
   * ShealthServiceManager can fill it.
   */
  public static class PulseOximeterInfoList implements Cloneable {

    /**
     * Stored on its own; nothing here keeps it equal to the size of pulseOximeterList.
     */
    protected int itemCount;
    protected List<PulseOximeterInfo> pulseOximeterList;

    /**
     * Object.clone copies each field as is, so the copy refers to the same pulseOximeterList
     * object; since the class implements Cloneable the catch branch is not expected to run, and if
     * it did, null would be returned after logging.
     */
    public Object clone()
    {
      Object obj = null;

      try
      {
        obj = super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "]" + " CloneNotSupportedException");
      }
      return obj;
    }

    public int getItemCount() {
      return itemCount;
    }
    private void setItemCount(int itemCount) {
      this.itemCount = itemCount;
    }
    public List<PulseOximeterInfo> getPulseOximeterList()
    {
      // Starts as null so an unset list is reported as null rather than as an empty list.
      List<PulseOximeterInfo> copyList = null;
      if (Util.isNull(pulseOximeterList)) return copyList;
      copyList = new ArrayList<PulseOximeterInfo>();
      // Builds a new list of clones, skipping null entries: a stored list [a, null, b] yields a
      // two-element list holding clones of a and b, and changes to it leave the stored list
      // untouched.
      for (PulseOximeterInfo element : pulseOximeterList) {
        if (! Util.isNull(element))
          copyList.add((PulseOximeterInfo) element.clone());
      }
      return copyList;
    }
    private void setPulseOximeterList(List<PulseOximeterInfo> pulseOximeterList) {
      // Null input clears the field instead of leaving the previous list in place.
      if (Util.isNull(pulseOximeterList)) {
        this.pulseOximeterList = null;
        return;
      }
      this.pulseOximeterList = new ArrayList<PulseOximeterInfo>();

      // Copies element clones rather than keeping the caller's list, so later changes to the
      // argument do not reach this holder; null entries are dropped, so the stored size can be
      // smaller than the input size.
      for (PulseOximeterInfo element : pulseOximeterList) {
        if (! Util.isNull(element))
          this.pulseOximeterList.add((PulseOximeterInfo) element.clone());
      }
    }
  }

  /**
   * Plain String and double fields are returned as stored, while calendar and image list fields
   * are copied on each access; its setters are private, so values can be set only from within
   * ShealthServiceManager.
   */
  public static class MealInfo implements Cloneable 
  {
    protected String comment;
    protected GregorianCalendar createTime;
    protected GregorianCalendar updateTime;
    protected String timeZone;
    protected GregorianCalendar mealTime;
    protected String type;
    /**
     * Primitive, so it reads 0.0 until set and has no unset state, unlike the boxed totals in
     * MealSummaryInfo.
     */
    protected double totalKiloCalorie;
    protected String appId;
    protected String inputSourceType;

    protected List<ImageInfo> imageInfoList;

    /**
     * Field-by-field copy: the clone shares the same calendar and imageInfoList objects with this
     * instance, though the getters of both still return copies.
     */
    public Object clone()
    {
      Object obj = null;

      try
      {
        obj = super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "]" + " CloneNotSupportedException");
      }
      return obj;
    }

    /**
     * Get object comment
     * @return comment{@link String}
     */
    public String getComment() {
      return comment;
    }

    /**
     * Set object comment
     * @param comment{@link String}
     */
    private void setComment(String comment) {
      this.comment = comment;
    }

    /**
     * Get object create time
     * @return createTime{@link GregorianCalendar}
     */
    public GregorianCalendar getCreateTime() {
      // Returns a fresh GregorianCalendar clone, so a caller calling add() or set() on the result
      // does not change the stored time; returns null when unset.
      return (Util.isNull(createTime)) ? null : (GregorianCalendar) createTime.clone();
    }

    /**
     * Set object create time
     * @param createTime{@link GregorianCalendar}
     */
    private void setCreateTime(GregorianCalendar createTime) {
      // Stores a clone of the argument for the same reason, so the caller's calendar can keep
      // changing without affecting this meal.
      this.createTime = (Util.isNull(createTime)) ? null : (GregorianCalendar) createTime.clone();
    }

    /**
     * Get object update time
     * @return updateTime{@link GregorianCalendar}
     */
    public GregorianCalendar getUpdateTime() {
      // Same copy-on-read rule as getCreateTime.
      return (Util.isNull(updateTime)) ? null : (GregorianCalendar) updateTime.clone();
    }

    /**
     * Set object update time
     * @param updateTime{@link GregorianCalendar}
     */
    private void setUpdateTime(GregorianCalendar updateTime) {
      this.updateTime = (Util.isNull(updateTime)) ? null : (GregorianCalendar) updateTime.clone();
    }

    /**
     * Get object time zone
     * @return timeZone{@link String}
     */
    public String getTimeZone() {
      return timeZone;
    }

    /**
     * Set object time zone
     * @param timeZone{@link String}
     */
    private void setTimeZone(String timeZone) {
      this.timeZone = timeZone;
    }

    /**
     * Get object meal time
     * @return mealTime{@link GregorianCalendar}
     */
    public GregorianCalendar getMealTime() {
      // Same copy-on-read rule as getCreateTime, which keeps the meal time fixed once set.
      return (Util.isNull(mealTime)) ? null : (GregorianCalendar) mealTime.clone();
    }

    /**
     * Set object meal time
     * @param mealTime{@link GregorianCalendar}
     */
    private void setMealTime(GregorianCalendar mealTime) {
      this.mealTime = (Util.isNull(mealTime)) ? null : (GregorianCalendar) mealTime.clone();
    }

    /**
     * Get object type
     * @return type{@link String}
     */
    public String getType() { 
      return type;
    }

    /**
     * Set object type
     * @param type{@link String}
     */
    private void setType(String type) {
      this.type = type;
    }

    /**
     * Get object total kilocalorie
     * @return totalKiloCalorie{@link Double}
     */
    public double getTotalKiloCalorie() {
      return totalKiloCalorie;
    }

    /**
     * Set object total kilocalorie
     * @param totalKiloCalorie{@link Double}
     */
    private void setTotalKiloCalorie(double totalKiloCalorie) {
      this.totalKiloCalorie = totalKiloCalorie;
    }


    public String getAppId() {
      return appId;
    }

    private void setAppId(String appId) {
      this.appId = appId;
    }

    public String getInputSourceType() {
      return inputSourceType;
    }

    private void setInputSourceType(String inputSourceType) {
      this.inputSourceType = inputSourceType;
    }

    /**
     * Null when unset; otherwise a new list holding each non-null ImageInfo's clone(), cast back
     * to ImageInfo.
     */
    public List<ImageInfo> getImageInfoList()
    {
      List<ImageInfo> copyList = null;
      if (Util.isNull(imageInfoList)) return copyList;
      copyList = new ArrayList<ImageInfo>();
      for (ImageInfo element : imageInfoList) {
        if (! Util.isNull(element))
          copyList.add((ImageInfo) element.clone());
      }
      return copyList;
    }

    private void setImageInfoList(List<ImageInfo> imageInfoList) {
      // Null input clears the list; a non-null input is copied element by element, with null
      // entries left out.
      if (Util.isNull(imageInfoList)) {
        this.imageInfoList = null;
        return;
      }
      this.imageInfoList = new ArrayList<ImageInfo>();

      for (ImageInfo element : imageInfoList) {
        if (! Util.isNull(element))
          this.imageInfoList.add((ImageInfo) element.clone());
      }
    }
  }

  /**
   * Reverses MealInfo's access pattern: setters are public and getters private, so outside code
   * can fill a summary, but only ShealthServiceManager can read it back.
   */
  public static class MealSummaryInfo implements Cloneable 
  {
    protected String comment;
    protected GregorianCalendar createTime;
    protected GregorianCalendar updateTime;
    protected String timeZone;
    protected Long primaryKeyId;
    protected String type;
    /**
     * Boxed, so it stays null until setTotalCalorie runs; getTotalCalorie maps that to 0.
     */
    protected Double totalCalorie;
    protected GregorianCalendar intakeTime;
    protected String requestType;

    protected List<FoodIngestionSimpleInfo> foodList;

    /**
     * Shallow copy; intakeTime, the other calendars and foodList remain shared between the
     * original and the clone.
     */
    public Object clone()
    {
      Object obj = null;

      try
      {
        obj = super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "]" + " CloneNotSupportedException");
      }
      return obj;
    }

    /**
     * Get object intake time
     * @return intakeTime{@link GregorianCalendar}
     */
    private GregorianCalendar getIntakeTime() {
      // Copy on read, as with every calendar getter here; null when unset.
      return (Util.isNull(intakeTime)) ? null : (GregorianCalendar) intakeTime.clone();
    }

    /**
     * Set object intakeTime
     * @param intakeTime{@link GregorianCalendar}
     */
    public void setIntakeTime(GregorianCalendar intakeTime) {
      // Stores a clone so the caller's calendar can be reused or changed afterwards.
      this.intakeTime = (Util.isNull(intakeTime)) ? null : (GregorianCalendar) intakeTime.clone();
    }

    /**
     * Get object type data
     * @return type{@link String}
     */
    private String getType() { 
      return type;
    }

    /**
     * Set object type data
     * @param type{@link String}
     */
    public void setType(String type) {
      this.type = type;
    }

    /**
     * Get object total calorie
     * @return totalCalorie{@link Double}
     */
    private double getTotalCalorie() { 
      // Returns 0 until set; after setTotalCalorie(512.5) it returns 512.5.
      return (Util.isNull(totalCalorie)) ? 0 : totalCalorie.doubleValue();
    }

    /**
     * Set object total calorie
     * @param totalCalorie{@link Double}
     */
    public void setTotalCalorie(double totalCalorie) {
      this.totalCalorie = totalCalorie;
    }

    /**
     * Get object comment
     * @return comment{@link String}
     */
    private String getComment() {
      return comment;
    }

    /**
     * Set object comment
     * @param comment{@link String}
     */
    public void setComment(String comment) {
      this.comment = comment;
    }

    /**
     * Get object request type
     * @return requestType{@link String}
     */
    private String getRequestType() {
      return requestType;
    }

    /**
     * Set object request type
     * @param requestType{@link String}
     */
    public void setRequestType(String requestType) {
      this.requestType = requestType;
    }

    /**
     * Get object create time
     * @return createTime{@link GregorianCalendar}
     */
    private GregorianCalendar getCreateTime() {
      return (Util.isNull(createTime)) ? null : (GregorianCalendar) createTime.clone();
    }

    /**
     * Set object create time
     * @param createTime{@link GregorianCalendar}
     */
    public void setCreateTime(GregorianCalendar createTime) {
      this.createTime = (Util.isNull(createTime)) ? null : (GregorianCalendar) createTime.clone();
    }


    /**
     * Get object update time
     * @return updateTime{@link GregorianCalendar}
     */
    private GregorianCalendar getUpdateTime() {
      return (Util.isNull(updateTime)) ? null : (GregorianCalendar) updateTime.clone();
    }

    /**
     * Set object update time
     * @param updateTime{@link GregorianCalendar}
     */
    public void setUpdateTime(GregorianCalendar updateTime) {
      this.updateTime = (Util.isNull(updateTime)) ? null : (GregorianCalendar) updateTime.clone();
    }

    /**
     * Get object time zone
     * @return timeZone{@link String}
     */
    private String getTimeZone() {
      return timeZone;
    }

    /**
     * Set object time zone
     * @param timeZone{@link String}
     */
    public void setTimeZone(String timeZone) {
      this.timeZone = timeZone;
    }

    /**
     * Get object pk id 
     * @return primaryKeyId{@link Long}
     */
    private long getPrimaryKeyId() {
      // Returns 0 while unset, so an id of 0 cannot be told apart from no id.
      return (Util.isNull(primaryKeyId)) ? 0 : primaryKeyId.longValue();
    }

    /**
     * Set object pk id
     * @param primaryKeyId{@link Long}
     */
    public void setPrimaryKeyId(long primaryKeyId) {
      this.primaryKeyId = primaryKeyId;
    }

    /**
     * Get object food item list 
     * @return foodList{@link FoodIngestionSimpleInfo}
     */
    private List<FoodIngestionSimpleInfo> getFoodList()
    {
      // Null when unset; otherwise a new list of clones of the non-null entries.
      List<FoodIngestionSimpleInfo> copyList = null;
      if (Util.isNull(foodList)) return copyList;
      copyList = new ArrayList<FoodIngestionSimpleInfo>();
      for (FoodIngestionSimpleInfo element : foodList) {
        if (! Util.isNull(element))
          copyList.add((FoodIngestionSimpleInfo) element.clone());
      }
      return copyList;
    }

    /**
     * Set food item list 
     * @param foodList{@link FoodIngestionSimpleInfo}
     */
    public void setFoodList(List<FoodIngestionSimpleInfo> foodList) {
      // Null input clears the list; each non-null element is stored as its clone(), so the summary
      // does not share FoodIngestionSimpleInfo objects with the caller.
      if (Util.isNull(foodList)) {
        this.foodList = null;
        return;
      }
      this.foodList = new ArrayList<FoodIngestionSimpleInfo>();

      for (FoodIngestionSimpleInfo element : foodList) {
        if (! Util.isNull(element))
          this.foodList.add((FoodIngestionSimpleInfo) element.clone());
      }
    }
  }

  /**
   * Groups MealSummaryInfo entries under one inputSourceType; like MealSummaryInfo, it is written
   * through public setters and read only through private getters.
   */
  public static class MealSummaryInfoList implements Cloneable 
  {
    String inputSourceType;
    List<MealSummaryInfo> summaryInfoList;
    
    /**
     * Shallow copy; the clone shares summaryInfoList with this instance.
     */
    public Object clone()
    {
      Object obj = null;

      try
      {
        obj = super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "]" + " CloneNotSupportedException");
      }
      return obj;
    }

    /**
     * Get object input source type
     * @return inputSourceType{@link String}
     */
    private String getInputSourceType() {
      return inputSourceType;
    }

    /**
     * Set object input source type
     * @param inputSourceType{@link String}
     */
    public void setInputSourceType(String inputSourceType) {
      this.inputSourceType = inputSourceType;
    }

    /**
     * Get object summary info list 
     * @return summaryInfoList{@link MealSummaryInfo}
     */
    private List<MealSummaryInfo> getSummaryInfoList()
    {
      // A list [s1, s2] comes back as a new list holding s1.clone() and s2.clone(); because
      // MealSummaryInfo.clone is shallow, each copy still shares its calendars and foodList with
      // the stored entry.
      List<MealSummaryInfo> copyList = null;
      if (Util.isNull(summaryInfoList)) return copyList;
      copyList = new ArrayList<MealSummaryInfo>();
      for (MealSummaryInfo element : summaryInfoList) {
        if (! Util.isNull(element))
          copyList.add((MealSummaryInfo) element.clone());
      }
      return copyList;
    }

    /**
     * Set summary info list 
     * @param foodList{@link MealSummaryInfo}
     */
    public void setSummaryInfoList(List<MealSummaryInfo> foodList) {
      // The parameter name foodList refers to summary entries here; null input clears
      // summaryInfoList.
      if (Util.isNull(foodList)) {
        this.summaryInfoList = null;
        return;
      }
      this.summaryInfoList = new ArrayList<MealSummaryInfo>();

      // Stores MealSummaryInfo.clone() of each non-null entry, so removing an entry from the
      // caller's list later does not affect this holder.
      for (MealSummaryInfo element : foodList) {
        if (! Util.isNull(element))
          this.summaryInfoList.add((MealSummaryInfo) element.clone());
      }
    }
  }

  /**
   * Holds only primitive, String and calendar fields; the primitives read 0 until set, and only
   * the two calendars are copied on access.
   */
  public static class PhotoInfo implements Cloneable {  
    protected long primaryKeyId;
    protected long devicePhotoPKId;
    protected String exercisePhotoURL;
    protected String imageFileName;
    /**
     * Primitive floats, so an unset location reads as 0.0, the same value as a stored 0.0.
     */
    protected float latitude;
    protected float longitude;
    protected GregorianCalendar createTime;
    protected GregorianCalendar updateTime;
    protected String timeZone;
    protected String filePath;
    protected String appId;

    /**
     * Field-by-field copy; the calendars are shared with the clone, but getCreateTime and
     * getUpdateTime still return fresh copies.
     */
    public Object clone()
    {
      Object obj = null;

      try
      {
        obj = super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "]" + " CloneNotSupportedException");
      }
      return obj;
    }

    public String getExercisePhotoURL() {
      return exercisePhotoURL;
    }

    private void setExercisePhotoURL(String exercisePhotoURL) {
      this.exercisePhotoURL = exercisePhotoURL;
    }

    public String getImageFileName() {
      return imageFileName;
    }

    private void setImageFileName(String imageFileName) {
      this.imageFileName = imageFileName;
    }

    public float getLatitude() {
      return latitude;
    }

    private void setLatitude(float latitude) {
      this.latitude = latitude;
    }

    public float getLongitude() {
      return longitude;
    }

    private void setLongitude(float longitude) {
      this.longitude = longitude;
    }

    public long getPrimaryKeyId() {
      return primaryKeyId;
    }

    private void setPrimaryKeyId(long primaryKeyId) {
      this.primaryKeyId = primaryKeyId;
    }

    public long getDevicePhotoPKId() {
      return devicePhotoPKId;
    }

    private void setDevicePhotoPKId(long devicePhotoPKId) {
      this.devicePhotoPKId = devicePhotoPKId;
    }

    public String getFilePath() {
      return filePath;
    }

    private void setFilePath(String filePath) {
      this.filePath = filePath;
    }

    public String getAppId() {
      return appId;
    }

    private void setAppId(String appId) {
      this.appId = appId;
    }

    /**
     * Returns a clone or null, so callers cannot change the stored time.
     */
    public GregorianCalendar getCreateTime() {
      return (Util.isNull(createTime)) ? null : (GregorianCalendar) createTime.clone();
    }

    /**
     * Keeps a private copy of the argument.
     */
    private void setCreateTime(GregorianCalendar createTime) {
      this.createTime = (Util.isNull(createTime)) ? null : (GregorianCalendar) createTime.clone();
    }

    public GregorianCalendar getUpdateTime() {
      return (Util.isNull(updateTime)) ? null : (GregorianCalendar) updateTime.clone();
    }

    private void setUpdateTime(GregorianCalendar updateTime) {
      this.updateTime = (Util.isNull(updateTime)) ? null : (GregorianCalendar) updateTime.clone();
    }

    public String getTimeZone() {
      return timeZone;
    }

    private void setTimeZone(String timeZone) {
      this.timeZone = timeZone;
    }
  }
  
  /**
   * Holds one sample of exercise metrics; every numeric metric is boxed and reads back as 0 until
   * its setter runs, and every setter is public.
   */
  public static class RealTimeDataInfo implements Cloneable {

    protected String dataType;
    /**
     * Boxed, so it stays null until setRealTimeDataPKId runs; the getter reports that state as 0.
     */
    protected Long realTimeDataPKId;
    protected String  speedUnit;
    protected Float speedPerHour;
    protected Float heartRateDataPerMin;
    protected Float calorieBurnPerMin;
    protected Float cadenceRatePerMin;
    protected Float incline;
    protected Float stride;
    protected Float resistance;
    protected Float powerWatt;
    protected Float metabolicEquivalentTask;
    protected String deviceId;
    protected Long primaryKeyId;
    protected GregorianCalendar createTime;
    protected String timeZone;

    /**
     * Shallow copy; createTime is shared with the clone, while the boxed numbers are immutable, so
     * sharing them has no effect.
     */
    public Object clone()
    {
      Object obj = null;

      try
      {
        obj = super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "]" + " CloneNotSupportedException");
      }
      return obj;
    }
    
    public String getDataType() {
      return dataType;
    }
    
    public void setDataType(String dataType) {
      this.dataType = dataType;
    }

    /**
     * Returns 0 while unset; after setRealTimeDataPKId(17) it returns 17.
     */
    public long getRealTimeDataPKId() {
      return (Util.isNull(realTimeDataPKId)) ? 0 : realTimeDataPKId.longValue();
    }

    public void setRealTimeDataPKId(long realTimeDataPKId) {
      this.realTimeDataPKId = realTimeDataPKId;
    }

    public String getSpeedUnit() {
      return speedUnit;
    }

    public void setSpeedUnit(String speedUnit) {
      this.speedUnit = speedUnit;
    }

    /**
     * Returns 0 while unset; after setSpeedPerHour(8.5f) it returns 8.5, read together with
     * speedUnit.
     */
    public float getSpeedPerHour() {
      return (Util.isNull(speedPerHour)) ? 0 : speedPerHour.floatValue();
    }

    public void setSpeedPerHour(float speedPerHour) {
      this.speedPerHour = speedPerHour;
    }

    /**
     * Same unset-means-0 rule as the other metric getters.
     */
    public float getHeartRateDataPerMin() {
      return (Util.isNull(heartRateDataPerMin)) ? 0 : heartRateDataPerMin.floatValue();
    }

    public void setHeartRateDataPerMin(float heartRateDataPerMin) {
      this.heartRateDataPerMin = heartRateDataPerMin;
    }

    public float getCalorieBurnPerMin() {
      return (Util.isNull(calorieBurnPerMin)) ? 0 : calorieBurnPerMin.floatValue();
    }

    public void setCalorieBurnPerMin(float calorieBurnPerMin) {
      this.calorieBurnPerMin = calorieBurnPerMin;
    }

    public float getCadenceRatePerMin() {
      return (Util.isNull(cadenceRatePerMin)) ? 0 : cadenceRatePerMin.floatValue();
    }

    public void setCadenceRatePerMin(float cadenceRatePerMin) {
      this.cadenceRatePerMin = cadenceRatePerMin;
    }

    public float getIncline() {
      return (Util.isNull(incline)) ? 0 : incline.floatValue();
    }

    public void setIncline(float incline) {
      this.incline = incline;
    }

    public float getStride() {
      return (Util.isNull(stride)) ? 0 : stride.floatValue();
    }

    public void setStride(float stride) {
      this.stride = stride;
    }

    public float getResistance() {
      return (Util.isNull(resistance)) ? 0 : resistance.floatValue();
    }

    public void setResistance(float resistance) {
      this.resistance = resistance;
    }

    public float getPowerWatt() {
      return (Util.isNull(powerWatt)) ? 0 : powerWatt.floatValue();
    }

    public void setPowerWatt(float powerWatt) {
      this.powerWatt = powerWatt;
    }

    public float getMetabolicEquivalentTask() {
      return (Util.isNull(metabolicEquivalentTask)) ? 0 : metabolicEquivalentTask.floatValue();
    }

    public void setMetabolicEquivalentTask(float metabolicEquivalentTask) {
      this.metabolicEquivalentTask = metabolicEquivalentTask;
    }

    public String getDeviceId() {
      return deviceId;
    }

    public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
    }

    /**
     * Private, unlike the other getters here, so the primary key can be read only from inside
     * ShealthServiceManager.
     */
    private long getPrimaryKeyId() {
      return (Util.isNull(primaryKeyId)) ? 0 : primaryKeyId.longValue();
    }

    public void setPrimaryKeyId(long primaryKeyId) {
      this.primaryKeyId = primaryKeyId;
    }

    /**
     * Returns a copy, so callers cannot shift the stored sample time.
     */
    public GregorianCalendar getCreateTime() {
      return (Util.isNull(createTime)) ? null : (GregorianCalendar) createTime.clone();
    }

    /**
     * Stores a copy of the caller's calendar, or null.
     */
    public void setCreateTime(GregorianCalendar createTime) {
      this.createTime = (Util.isNull(createTime)) ? null : (GregorianCalendar) createTime.clone();
    }

    public String getTimeZone() {
      return timeZone;
    }

    public void setTimeZone(String timeZone) {
      this.timeZone = timeZone;
    }
  }
  
  /**
   * Holds one ranking entry in primitive and String fields, all returned as stored; the private
   * setters mean only ShealthServiceManager can fill an entry.
   */
  public static class RankerInfo implements Cloneable 
  {
    protected int ranking;
    protected String name;
    protected float distance;
    protected float calorie;
    protected int step;
    protected String imageUrl;
    protected int age;
    protected String gender;

    /**
     * Field-by-field copy; because every field is a primitive or a String, the copy shares no
     * changeable state with the original.
     */
    public Object clone()
    {
      Object obj = null;

      try
      {
        obj = super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "]" + " CloneNotSupportedException");
      }
      return obj;
    }

    public int getRanking()
    {
      return ranking;
    }

    private void setRanking(int ranking)
    {
      this.ranking = ranking;
    }

    public String getName()
    {
      return name;
    }

    private void setName(String name)
    {
      this.name = name;
    }

    public float getDistance()
    {
      return distance;
    }

    private void setDistance(float distance)
    {
      this.distance = distance;
    }

    public float getCalorie()
    {
      return calorie;
    }

    private void setCalorie(float calorie)
    {
      this.calorie = calorie;
    }

    public int getStep()
    {
      return step;
    }

    private void setStep(int step)
    {
      this.step = step;
    }

    public String getImageUrl()
    {
      return imageUrl;
    }

    private void setImageUrl(String imageUrl)
    {
      this.imageUrl = imageUrl;
    }

    public int getAge()
    {
      return age;
    }

    private void setAge(int age)
    {
      this.age = age;
    }

    public String getGender()
    {
      return gender;
    }

    private void setGender(String gender)
    {
      this.gender = gender;
    }
  }

  /**
   * Groups the meals of one ingestion date with a meal count and calorie total; its setters are
   * private, so only ShealthServiceManager fills it.
   */
  public static class MealInfoList implements Cloneable 
  {
    /**
     * Stored as set, like dailyTotalCalorie; nothing here derives either value from mealInfoList.
     */
    protected int dailyMealNumber;
    protected double dailyTotalCalorie;
    protected GregorianCalendar ingestionDate;
    protected List<MealInfo> mealInfoList;

    /**
     * Shallow copy; ingestionDate and mealInfoList are shared with the clone.
     */
    public Object clone()
    {
      Object obj = null;

      try
      {
        obj = super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "]" + " CloneNotSupportedException");
      }
      return obj;
    }

    public int getDailyMealNumber() {
      return dailyMealNumber;
    }

    private void setDailyMealNumber(int dailyMealNumber) {
      this.dailyMealNumber = dailyMealNumber;
    }

    public double getDailyTotalCalorie() {
      return dailyTotalCalorie;
    }

    private void setDailyTotalCalorie(double dailyTotalCalorie) {
      this.dailyTotalCalorie = dailyTotalCalorie;
    }

    /**
     * Returns a copy so the stored date cannot be changed through the result; null when unset.
     */
    public GregorianCalendar getIngestionDate() {
      return (Util.isNull(ingestionDate)) ? null : (GregorianCalendar) ingestionDate.clone();
    }

    /**
     * Keeps a private copy of the argument, or null.
     */
    private void setIngestionDate(GregorianCalendar ingestionDate) {
      this.ingestionDate = (Util.isNull(ingestionDate)) ? null : (GregorianCalendar) ingestionDate.clone();
    }

    /**
     * Null when unset; otherwise a new list of MealInfo clones with null entries skipped, and each
     * clone still shares its calendars and image list with the stored meal.
     */
    public List<MealInfo> getMealInfoList()
    {
      List<MealInfo> copyList = null;
      if (Util.isNull(mealInfoList)) return copyList;
      copyList = new ArrayList<MealInfo>();
      for (MealInfo element : mealInfoList) {
        if (! Util.isNull(element))
          copyList.add((MealInfo) element.clone());
      }
      return copyList;
    }

    private void setMealInfoList(List<MealInfo> mealInfoList) {
      // Null input clears the list; otherwise each non-null meal is stored as a clone, so a list
      // of three meals with one null stores two.
      if (Util.isNull(mealInfoList)) {
        this.mealInfoList = null;
        return;
      }
      this.mealInfoList = new ArrayList<MealInfo>();

      for (MealInfo element : mealInfoList) {
        if (! Util.isNull(element))
          this.mealInfoList.add((MealInfo) element.clone());
      }
    }
  }

	/**
	 * Binder callback for ISAService. Only onReceiveAccessToken has a body; the other five results
	 * are received and ignored.
	 */
	private class SACallback extends ISACallback.Stub {
		@Override
		public void onReceiveSCloudAccessToken(int requestID, boolean resultSuccess, Bundle resultInfo) throws RemoteException {

		}

		@Override
		public void onReceiveAccessToken(int requestID,
				boolean resultSuccess, Bundle resultInfo) throws RemoteException {
			Log.debug("ShealthServiceManager", "SACallback onReceiveAccessToken");
			// Unregistering and unbinding happen before the result is examined, so the callback is
			// detached on every outcome, including the retry paths below.
			_ISAService.unregisterCallback(_SACallbackCode);
			mLoginActivity.unbindService(_SAService);

			if (resultSuccess) {
				// Bundle.getString returns null for a missing key, so a success result without
				// "access_token" leaves mAccessToken null while still reporting success.
				mAccessToken = resultInfo.getString("access_token");

				Log.debug("ShealthServiceManager", "Access Token received");
				// Assigned before HttpConnector.initialize, so code that reads mContext from then
				// on sees the application context, which stays valid after the activity finishes.
				mContext = mLoginActivity.getApplicationContext();
				try {
					HttpConnector.initialize(true);
				} catch (NetException e) {
					// no connector, no requests: the login ends with a network error
					mLoginListener.onResponse(LOGIN_NETWORK_ERROR, e.getMessage());
					return;
				}

				// The listener is called only after the initialize attempt has succeeded.
				mLoginListener.onResponse(LOGIN_SUCCESS, DESCRIPTION_LOGIN_SUCCESS);
			} else {
				String errorCode = resultInfo.getString("error_code");

				// Each literal is compared via its own equals, so a null "error_code" gives false
				// instead of throwing, and it falls through to the final branch.
				if ("SAC_0102".equals(errorCode) || "SAC_0402".equals(errorCode)) {
					// On both of these codes the listener is not called here.
					runSignin();
				} else if ("SAC_0204".equals(errorCode)) {
					// This code also leaves the listener uncalled on this path.
					runChecklistValidation();
				} else {
					// Every other code, including a missing one, ends the login with status 1 and
					// the service's message, which may be null.
					mLoginListener.onResponse(LOGIN_FAIL, resultInfo.getString("error_message"));
				}
			}
		}

		@Override
		public void onReceiveAuthCode(int requestID, boolean resultSuccess,
				Bundle resultInfo) throws RemoteException {

		}

		@Override
		public void onReceiveDisclaimerAgreement(int requestID,
				boolean resultSuccess, Bundle resultInfo)
				throws RemoteException {

		}

		@Override
		public void onReceivePasswordConfirmation(int requestID,
				boolean resultSuccess, Bundle resultInfo)
				throws RemoteException {

		}

		@Override
		public void onReceiveChecklistValidation(int requestID,
				boolean resultSuccess, Bundle resultInfo)
				throws RemoteException {

		}
	}

	/**
	 * Mostly string fields. Unlike the other record classes, primaryKeyId is a String, so the
	 * getter returns it as stored with no 0 default.
	 */
	public static class UserDeviceInfo implements Cloneable {

		protected String appId;
		protected GregorianCalendar createTime;
		protected String manufactureName;
		protected String modelId;
		protected String name;
		protected String primaryKeyId;
		protected String requestType;
		protected String serialId;
		protected String timeZone;
		protected String type;
		protected String uniqueDeviceId;
		protected GregorianCalendar updateTime;

		@Override
		public Object clone() {
			Object object = null;

			try {
				object = super.clone();
			} catch (CloneNotSupportedException e) {
				// If cloning fails, the error is logged and null is returned, so a caller that
				// casts the result gets null rather than an exception.
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return object;
		}

		/**
		 * @return Unique id of the device
		 */
		public String getUniqueDeviceId() {
			return uniqueDeviceId;
		}

		/**
		 * @param id Unique id of the device
		 */
		public void setUniqueDeviceId(String id) {
			this.uniqueDeviceId = id;
		}

		/**
		 * @return Request type of user device info
		 */
		private String getRequestType() {
			return requestType;
		}

		/**
		 * @param requestType Request type
		 */
		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		/**
		 * @return Type of the device
		 */
		public String getType() {
			return type;
		}

		/**
		 * @param type Type of the device
		 */
		public void setType(String type) {
			this.type = type;
		}

		/**
		 * @return Name of the device
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name Name of the device
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @return Serial Id of the device
		 */
		public String getSerialId() {
			return serialId;
		}

		/**
		 * @param serial Serial Id of the device
		 */
		public void setSerialId(String serial) {
			this.serialId = serial;
		}

		/**
		 * @return Model Id of the device
		 */
		public String getModelId() {
			return modelId;
		}

		/**
		 * @param model Model Id of the device
		 */
		public void setModelId(String model) {
			this.modelId = model;
		}


		/**
		 * @return Manufacture Name of the device
		 */
		public String getManufactureName() {
			return manufactureName;
		}

		/**
		 * @param manufactureName Manufacture Name of the device
		 */
		public void setManufactureName(String manufactureName) {
			this.manufactureName = manufactureName;
		}

		/**
		 * @return Created time of the device
		 */
		public GregorianCalendar getCreateTime() {
			// Returns a copy. For example, calling add(Calendar.DAY_OF_MONTH, 1) on the result
			// leaves the stored create time unchanged.
			return Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @param createTime Created time of the device
		 */
		public void setCreateTime(GregorianCalendar createTime) {
			// Stores a copy, so the caller may keep changing its own calendar afterwards; null
			// clears the field.
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @return Updated time of the device
		 */
		public GregorianCalendar getUpdateTime() {
			// Same copy-out rule as getCreateTime.
			return Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @param updateTime Updated time of the device
		 */
		public void setUpdateTime(GregorianCalendar updateTime) {
			// Copies on the way in, like setCreateTime.
			this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @return TimeZone of the device
		 */
		public String getTimeZone() {
			return timeZone;
		}

		/**
		 * @param timezone Time zone of the device
		 */
		public void setTimeZone(String timezone) {
			this.timeZone = timezone;
		}

		/**
		 * @return The primary id of the user device info
		 */
		
		public String getPrimaryKeyId() {
			return primaryKeyId;
		}

		/**
		 * @param pkid The primary id of the user device info
		 */
		public void setPrimaryKeyId(String pkid) {
			this.primaryKeyId = pkid;
		}

		/**
		 * @return Application id
		 */
		public String getAppId() {
			return appId;
		}
		

		/**
		 * @param appId Application id
		 */
		private void setAppId(String appId) {
			// Private, so only code inside ShealthServiceManager can set the application id on a
			// device record.
			this.appId = appId;
		}
	}

	/**
	 * Holds a creation time and a list of RealTimeDataInfo entries. Both are copied whenever they
	 * cross the accessors.
	 */
	public static class RealTimeDataSummaryInfo implements Cloneable {

		protected String appId;
		protected GregorianCalendar createTime;
		protected List<RealTimeDataInfo> realTimeDataInfoList;

		@Override
		public Object clone() {
			Object object = null;

			try {
				// Shallow: the clone shares the stored list with the original.
				// setRealTimeDataInfoList replaces that list rather than changing it.
				object = super.clone();
			} catch (CloneNotSupportedException e) {
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return object;
		}

		/**
		 * @return Application id
		 */
		public String getAppId() {
			return appId;
		}

		/**
		 * @param appId Application id
		 */
		public void setAppId(String appId) {
			this.appId = appId;
		}

		/**
		 * @return Summary created time
		 */
		public GregorianCalendar getCreateTime() {
			// Returns a copy, or null when none is stored.
			return Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @param createTime Summary created time
		 */
		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @return  realTimeDataInfoList (List of RealTimeDataInfo objects)
		 */
		public List<RealTimeDataInfo> getRealTimeDataInfoList() {
			// Builds a new list on every call. A stored list [a, null, b] comes back as [clone of
			// a, clone of b] with size 2, and a null stored list comes back as null.
			List<RealTimeDataInfo> arr = null;
			if (!Util.isNull(realTimeDataInfoList)) {
				arr = new ArrayList<RealTimeDataInfo>();
				for (RealTimeDataInfo v : realTimeDataInfoList) {
					if(!Util.isNull(v)) {
						// The result of v.clone() is cast to RealTimeDataInfo; if it returned
						// another type, this line would throw ClassCastException.
						arr.add((RealTimeDataInfo) v.clone());
					}
				}
				return arr;
			} else {
				return arr;
			}
		}

		/**
		 * @param list realTimeDataInfoList (List of RealTimeDataInfo objects)
		 */
		public void setRealTimeDataInfoList(List<RealTimeDataInfo> list) {
			// Null clears the field. An empty list stores an empty list, so the getter later
			// returns an empty list rather than null.
			if (Util.isNull(list)) {
				this.realTimeDataInfoList = null;
			} else {
				this.realTimeDataInfoList = new ArrayList<RealTimeDataInfo>();
				for (RealTimeDataInfo v : list) {
					if(!Util.isNull(v)) {
						// Null entries are dropped and the rest are stored as clones, so later
						// changes to the caller's list or its items do not reach this record.
						this.realTimeDataInfoList.add((RealTimeDataInfo) v.clone());
					}
				}
			}
		}
	}

	/**
	 * Nests a list of SleepDataInfo samples. The numeric-looking values (duration, awakeCount,
	 * efficiency and others) are kept as plain strings and never parsed here.
	 */
	public static class SleepInfo implements Cloneable {

		protected String requestType;
		protected GregorianCalendar bedTime;
		protected GregorianCalendar riseTime;
		protected String duration;
		protected String awakeCount;
		protected String efficiency;
		protected String quality;
		protected String movement;
		protected String noise;
		protected String comment;
		protected GregorianCalendar createTime;
		protected GregorianCalendar updateTime;
		protected String timeZone;
		protected String deviceId;
		protected Long primaryKeyId;
		protected String appId;
		protected String inputSourceType;
		protected List<SleepDataInfo> sleepDataList;

		@Override
		public Object clone() {
			Object object = null;

			try {
				// Shallow copy: the clone shares the calendars and sleepDataList with the original
				// until a setter on either replaces them.
				object = super.clone();
			} catch (CloneNotSupportedException e) {
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return object;
		}

		/**
		 * @return Request type
		 */
		private String getRequestType() {
			return requestType;
		}

		/**
		 * @param requestType Request type
		 */
		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		/**
		 * @return bed time
		 */
		public GregorianCalendar getBedTime() {
			// Bed time, rise time, create time and update time all follow the same rule: copied on
			// get and on set, with null passed through.
			return Util.isNull(bedTime) ? null : (GregorianCalendar) bedTime.clone();
		}

		/**
		 * @param bedTime Bed time
		 */
		public void setBedTime(GregorianCalendar bedTime) {
			this.bedTime = Util.isNull(bedTime) ? null : (GregorianCalendar) bedTime.clone();
		}

		/**
		 * @return rise time
		 */
		public GregorianCalendar getRiseTime() {
			return Util.isNull(riseTime) ? null : (GregorianCalendar) riseTime.clone();
		}

		/**
		 * @param riseTime Rise time
		 */
		public void setRiseTime(GregorianCalendar riseTime) {
			this.riseTime = Util.isNull(riseTime) ? null : (GregorianCalendar) riseTime.clone();
		}

		/**
		 * @return duration
		 */
		public String getDuration() {
			return duration;
		}

		/**
		 * @param duration Duration
		 */
		public void setDuration(String duration) {
			this.duration = duration;
		}

		/**
		 * @return Number of times the User's sleep was awake
		 */
		public String getAwakeCount() {
			return awakeCount;
		}

		/**
		 * @param awakeCount Number of times the User's sleep was awake
		 */
		public void setAwakeCount(String awakeCount) {
			this.awakeCount = awakeCount;
		}

		/**
		 * @return Efficiency of the measured sleep
		 */
		public String getEfficiency() {
			return efficiency;
		}

		/**
		 * @param percentage Efficiency of the measured sleep
		 */
		public void setEfficiency(String percentage) {
			this.efficiency = percentage;
		}

		/**
		 * @return Quality of User's sleep
		 */
		public String getQuality() {
			return quality;
		}

		/**
		 * @param quality Quality of User's sleep
		 */
		public void setQuality(String quality) {
			this.quality = quality;
		}

		/**
		 * @return movement
		 */
		public String getMovement() {
			return movement;
		}

		/**
		 * @param movement Movement
		 */
		public void setMovement(String movement) {
			this.movement = movement;
		}

		/**
		 * @return Noise level
		 */
		public String getNoise() {
			return noise;
		}

		/**
		 * @param noise Noise level
		 */
		public void setNoise(String noise) {
			this.noise = noise;
		}

		/**
		 * @return comment
		 */
		public String getComment() {
			return comment;
		}

		/**
		 * @param comment Comment
		 */
		public void setComment(String comment) {
			this.comment = comment;
		}

		/**
		 * @return Created time of the sleep info
		 */
		public GregorianCalendar getCreateTime() {
			return Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @param createTime Created time of the sleep info
		 */
		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @return Updated time of the sleep info
		 */
		public GregorianCalendar getUpdateTime() {
			return Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @param updateTime Updated time of the sleep info
		 */
		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @return Time zone
		 */
		public String getTimeZone() {
			return timeZone;
		}

		/**
		 * @param timezone Time zone
		 */
		public void setTimeZone(String timezone) {
			this.timeZone = timezone;
		}

		/**
		 * @return The primary id of the sleep info
		 */
		private long getPrimaryKeyId() {
			// Unboxes the Long, with a null (never set) key reading as 0, so an unset key cannot
			// be told apart from an explicit 0.
			return Util.isNull(primaryKeyId) ? 0 : primaryKeyId;
		}

		/**
		 * @param pkid The primary id of the sleep info
		 */
		public void setPrimaryKeyId(long pkid) {
			// Autoboxes the primitive, so after this call the field is never null.
			this.primaryKeyId = pkid;
		}

		/**
		 * @return Application id
		 */
		public String getAppId() {
			return appId;
		}

		/**
		 * @param appId Application id
		 */
		public void setAppId(String appId) {
			this.appId = appId;
		}

		/**
		 * @return Information source for the user's sleep info
		 */
		public String getInputSourceType() {
			return inputSourceType;
		}

		/**
		 * @param inputSourceType Information source for the user's sleep info
		 */
		public void setInputSourceType(String inputSourceType) {
			this.inputSourceType = inputSourceType;
		}

		/**
		 * @return Device ID of the sleep info
		 */
		public String getDeviceId() {
			return deviceId;
		}

		/**
		 * @param deviceId Device ID of the sleep info
		 */
		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		/**
		 * @return sleepDataList (List of SleepDataInfo objects)
		 */
		public List<SleepDataInfo> getSleepDataList() {
			// Same copy-out as the real-time list: each call returns a fresh list of clones
			// without null entries, or null when nothing is stored.
			List<SleepDataInfo> arr = null;
			if (!Util.isNull(sleepDataList)) {
				arr = new ArrayList<SleepDataInfo>();
				for (SleepDataInfo v : sleepDataList) {
					if(!Util.isNull(v)) {
						arr.add((SleepDataInfo) v.clone());
					}
				}
				return arr;
			} else {
				return arr;
			}
		}

		/**
		 * @param list sleepDataList (List of SleepDataInfo objects)
		 */
		public void setSleepDataList(List<SleepDataInfo> list) {
			// Same copy-in as setRealTimeDataInfoList: null clears, null items are skipped, and
			// the rest are cloned.
			if (Util.isNull(list)) {
				this.sleepDataList = null;
			} else {
				this.sleepDataList = new ArrayList<SleepDataInfo>();
				for (SleepDataInfo v : list) {
					if(!Util.isNull(v)) {
						this.sleepDataList.add((SleepDataInfo) v.clone());
					}
				}
			}
		}
	}

	/**
	 * One sleep sample with its status and times. It has no device or app id of its own; those sit
	 * on the enclosing SleepInfo.
	 */
	public static class SleepDataInfo implements Cloneable {

		protected String sleepStatus;

		protected GregorianCalendar sampleTime;

		protected GregorianCalendar createTime;

		protected GregorianCalendar updateTime;

		protected String timeZone;

		protected Long primaryKeyId;

		@Override
		public Object clone() {
			Object object = null;

			try {
				// Shallow copy, so the clone shares the calendars until a setter replaces them.
				// This is the clone SleepInfo uses when copying its sample list.
				object = super.clone();
			} catch (CloneNotSupportedException e) {
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return object;
		}

		/**
		 * @return Sample time of the sleep info
		 */
		public GregorianCalendar getSampleTime() {
			// Returns a copy of the sample time, or null when none is set.
			return Util.isNull(sampleTime) ? null : (GregorianCalendar) sampleTime.clone();
		}

		/**
		 * @param sampleTime Sample time of the sleep info
		 */
		public void setSampleTime(GregorianCalendar sampleTime) {
			this.sampleTime = Util.isNull(sampleTime) ? null : (GregorianCalendar) sampleTime.clone();
		}


		/**
		 * @return Sleep status
		 */
		public String getSleepStatus() {
			return sleepStatus;
		}

		/**
		 * @param status Sleep status
		 */
		public void setSleepStatus(String status) {
			this.sleepStatus = status;
		}

		/**
		 * @return Created time of the sleep info
		 */
		public GregorianCalendar getCreateTime() {
			return Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @param createTime Created time of the sleep info
		 */
		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @return Updated time of the sleep info
		 */
		public GregorianCalendar getUpdateTime() {
			return Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @param updateTime Updated time of the sleep info
		 */
		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @return Time zone
		 */
		public String getTimeZone() {
			return timeZone;
		}

		/**
		 * @param timezone Time zone
		 */
		public void setTimeZone(String timezone) {
			this.timeZone = timezone;
		}

		/**
		 * @return The primary id of the sleep info
		 */
		private long getPrimaryKeyId() {
			// A null key reads as 0, the same as on SleepInfo.
			return Util.isNull(primaryKeyId) ? 0 : primaryKeyId;
		}

		/**
		 * @param pkid The primary id of the sleep info
		 */
		public void setPrimaryKeyId(long pkid) {
			this.primaryKeyId = pkid;
		}
	}

	/**
	 * A stress episode between a start and an end time, with a string status. The calendars are
	 * copied in and out, and the key reads as 0 when unset.
	 */
	public static class StressInfo implements Cloneable {

		protected String requestType;
		protected GregorianCalendar startTime;
		protected GregorianCalendar endTime;
		protected String status;
		protected GregorianCalendar createTime;
		protected GregorianCalendar updateTime;
		protected String timeZone;
		protected String deviceId;
		protected Long primaryKeyId;
		protected String appId;
		protected String inputSourceType;


		@Override
		public Object clone() {
			Object object = null;

			try {
				// Shallow copy; the calendars are shared until a setter on either object replaces
				// them.
				object = super.clone();
			} catch (CloneNotSupportedException e) {
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return object;
		}

		/**
		 * @return Request type
		 */
		private String getRequestType() {
			return requestType;
		}

		/**
		 * @param requestType Request type
		 */
		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		/**
		 * @return Start time
		 */
		public GregorianCalendar getStartTime() {
			// Start and end times are copied in both directions, so changing a caller's calendar
			// never shifts the stored range.
			return Util.isNull(startTime) ? null : (GregorianCalendar) startTime.clone();
		}

		/**
		 * @param startTime Start time
		 */
		public void setStartTime(GregorianCalendar startTime) {
			this.startTime = Util.isNull(startTime) ? null : (GregorianCalendar) startTime.clone();
		}

		/**
		 * @return End time
		 */
		public GregorianCalendar getEndTime() {
			return Util.isNull(endTime) ? null : (GregorianCalendar) endTime.clone();
		}

		/**
		 * @param endTime End time
		 */
		public void setEndTime(GregorianCalendar endTime) {
			this.endTime = Util.isNull(endTime) ? null : (GregorianCalendar) endTime.clone();
		}

		/**
		 * @return Stress status
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * @param status Stress status
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * @return Created time of the stress info
		 */
		public GregorianCalendar getCreateTime() {
			return Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @param createTime Created time of the stress info
		 */
		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @return Updated time of the stress info
		 */
		public GregorianCalendar getUpdateTime() {
			return Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @param updateTime Updated time of the stress info
		 */
		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @return Time zone
		 */
		public String getTimeZone() {
			return timeZone;
		}

		/**
		 * @param timezone Time zone
		 */
		public void setTimeZone(String timezone) {
			this.timeZone = timezone;
		}

		/**
		 * @return primary id
		 */
		private long getPrimaryKeyId() {
			// A null key reads as 0.
			return Util.isNull(primaryKeyId) ? 0 : primaryKeyId;
		}

		/**
		 * @param pkid Primary id
		 */
		public void setPrimaryKeyId(long pkid) {
			this.primaryKeyId = pkid;
		}

		/**
		 * @return Application id
		 */
		public String getAppId() {
			return appId;
		}

		/**
		 * @param appId Application id
		 */
		public void setAppId(String appId) {
			this.appId = appId;
		}

		/**
		 * @return Source of input device for stress info
		 */
		public String getInputSourceType() {
			return inputSourceType;
		}

		/**
		 * @param inputSourceType Source of input device for stress info
		 */
		public void setInputSourceType(String inputSourceType) {
			this.inputSourceType = inputSourceType;
		}

		/**
		 * @return Device ID
		 */
		public String getDeviceId() {
			return deviceId;
		}

		/**
		 * @param deviceId Device ID
		 */
		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

	}

	/**
	 * The class hold information about statistics walk info of a user.
	 */
	public static class StatisticsWalkInfo implements Cloneable {

		/**
		 * Every setter of this class is private, so outside ShealthServiceManager the record is
		 * read-only. Unset numeric fields read as 0 or 0.0f.
		 */
		protected GregorianCalendar createTime;
		protected String ageRange;
		protected int step;
		protected float distance;
		protected float calorie;
		protected int ranking;
		protected float percentile;
		protected int totalUserCount;
		protected float meanStep;
		protected int bestStep;

		@Override
		public Object clone() {
			Object object = null;

			try {
				// Shallow copy. Only createTime is an object, and its accessors copy it, so the
				// primitives are simply duplicated.
				object = super.clone();
			} catch (CloneNotSupportedException e) {
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return object;
		}

		/**
		 * @return create time
		 */
		public GregorianCalendar getCreateTime() {
			// Returns a copy of the creation time, or null when unset.
			return Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @param createTime create time
		 */
		private void setCreateTime(GregorianCalendar createTime) {
			// Private setter that still copies the calendar, like the public setters elsewhere.
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @return age range which belonged to.
		 */
		public String getAgeRange() {
			return ageRange;
		}

		/**
		 * @param ageRange The age range
		 */
		private void setAgeRange(String ageRange) {
			this.ageRange = ageRange;
		}

		/**
		 * @return Number of steps
		 */
		public int getStep() {
			// Primitive int, so an unset step count reads as 0.
			return step;
		}

		/**
		 * @param step Number of steps
		 */
		private void setStep(int step) {
			this.step = step;
		}

		/**
		 * @return Distance
		 */
		public float getDistance() {
			return distance;
		}

		/**
		 * @param distance Distance
		 */
		private void setDistance(float distance) {
			this.distance = distance;
		}

		/**
		 * @return Walking calories are burned
		 */
		public float getCalorie() {
			return calorie;
		}

		/**
		 * @param calorie Walking calories are burned
		 */
		private void setCalorie(float calorie) {
			this.calorie = calorie;
		}

		/**
		 * @return ranking
		 */
		public int getRanking() {
			return ranking;
		}

		/**
		 * @param ranking ranking
		 */
		private void setRanking(int ranking) {
			this.ranking = ranking;
		}

		/**
		 * @return percentile
		 */
		public float getPercentile() {
			return percentile;
		}

		/**
		 * @param percentile percentile
		 */
		private void setPercentile(float percentile) {
			this.percentile = percentile;
		}

		/**
		 * @return Total number of users
		 */
		public int getTotalUserCount() {
			return totalUserCount;
		}

		/**
		 * @param totalUserCount Total number of users
		 */
		private void setTotalUserCount(int totalUserCount) {
			this.totalUserCount = totalUserCount;
		}

		/**
		 * @return Average steps
		 */
		public float getMeanStep() {
			return meanStep;
		}

		/**
		 * @param meanStep Average steps
		 */
		private void setMeanStep(float meanStep) {
			this.meanStep = meanStep;
		}

		/**
		 * @return peak: best step
		 */
		public int getBestStep() {
			return bestStep;
		}

		/**
		 * @param bestStep Peak: best step
		 */
		private void setBestStep(int bestStep) {
			this.bestStep = bestStep;
		}
	}

	/**
	 * The class holds information about user strength fitness info.
	 */
	public static class StrengthFitness implements Cloneable {

		/**
		 * Counts and the key are boxed, so they can be null when unset. Their getters turn null
		 * into 0.
		 */
		protected String requestType;
		protected Integer repetitionCount;
		protected Integer resistance;
		protected String position;
		protected String laterality;
		protected String grip;
		protected String movement;
		protected Long primaryKeyId;
		protected GregorianCalendar createTime;
		protected GregorianCalendar updateTime;
		protected String timeZone;

		@Override
		public Object clone() {
			Object object = null;

			try {
				// Shallow copy; the boxed values are immutable, and the calendars are replaced
				// only through setters.
				object = super.clone();
			} catch (CloneNotSupportedException e) {
				Log.error("ShealthServiceManager", "[" + this.getClass().getSimpleName() + "] CloneNotSupportedException");
			}
			return object;
		}

		/**
		 * @return Request type
		 */
		private String getRequestType() {
			return requestType;
		}

		/**
		 * @param requestType Request type
		 */
		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		/**
		 * @return Number of Repetitions an exerciser did for a particular reps of a set
		 * of specific exercise
		 */
		public int getRepetitionCount() {
			// Null reads as 0, so an unset repetition count cannot be told apart from an explicit
			// 0.
			return Util.isNull(repetitionCount) ? 0 : repetitionCount.intValue();
		}

		/**
		 * @param repetitionCount Number of repetitions an exerciser did for a particular reps of a set
		 * of specific exercise
		 */
		public void setRepetitionCount(int repetitionCount) {
			// The int argument is autoboxed, so after this call the field is never null.
			this.repetitionCount = repetitionCount;
		}

		/**
		 * @return Total resistance
		 */
		public int getResistance() {
			// Null reads as 0, the same rule as the repetition count.
			return Util.isNull(resistance) ? 0 : resistance.intValue();
		}

		/**
		 * @param resistance Total resistance
		 */
		public void setResistance(int resistance) {
			this.resistance = resistance;
		}

		/**
		 * @return The recognized posture for the exercise the user is performing
		 */
		public String getPosition() {
			return position;
		}

		/**
		 * @param position Defines the recognized posture for the exercise the user is performing
		 */
		public void setPosition(String position) {
			this.position = position;
		}

		/**
		 * @return Moving direction for the exercise
		 */
		public String getLaterality() {
			return laterality;
		}

		/**
		 * @param laterality Defines moving direction for the exercise
		 */
		public void setLaterality(String laterality) {
			this.laterality = laterality;
		}

		/**
		 * @return Defines how an exerciser grasps equipment for a particular exercise to give effort
		 */
		public String getGrip() {
			return grip;
		}

		/**
		 * @param grip Defines how an exerciser grasps equipment for a particular exercise to give effort
		 */
		public void setGrip(String grip) {
			this.grip = grip;
		}

		/**
		 * @return Defines extending or folding motion for a particular exercise
		 */
		public String getMovement() {
			return movement;
		}

		/**
		 * @param movement Defines extending or folding motion for a particular exercise
		 */
		public void setMovement(String movement) {
			this.movement = movement;
		}

		/**
		 * @return primary id
		 */
		private long getPrimaryKeyId() {
			// A null key reads as 0.
			return Util.isNull(primaryKeyId) ? 0 : primaryKeyId;
		}

		/**
		 * @param pkid Primary id
		 */
		public void setPrimaryKeyId(long pkid) {
			this.primaryKeyId = pkid;
		}

		/**
		 * @return Created time
		 */
		public GregorianCalendar getCreateTime() {
			// Create and update times are copied on get and on set, with null passed through.
			return Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @param createTime Create time
		 */
		public void setCreateTime(GregorianCalendar createTime) {
			this.createTime = Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone();
		}

		/**
		 * @return Updated time
		 */
		public GregorianCalendar getUpdateTime() {
			return Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @param updateTime Updated time
		 */
		public void setUpdateTime(GregorianCalendar updateTime) {
			this.updateTime = Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone();
		}

		/**
		 * @return Time zone
		 */
		public String getTimeZone() {
			return timeZone;
		}

		/**
		 * @param timezone Time zone
		 */
		public void setTimeZone(String timezone) {
			this.timeZone = timezone;
		}
	}

    /**
     * WalkInfo class.<br><br>
     * Implements {@link Cloneable}
     */
    public static class WalkInfo implements Cloneable {
        /**
         * Set through setRequestType, but its getter is private, so code outside
         * ShealthServiceManager can read it back only through this protected field, from the same
         * package or a subclass.
         */
        protected String requestType;

        /**
         * Kept as a plain string beside the calendar fields; nothing here converts the calendars
         * to this zone or checks that they agree with it.
         */
        protected String timeZone;

        /**
         * This and the numeric fields below use wrapper types so an unset value stays null; each
         * getter turns null into zero, so a new WalkInfo reports getTotalStep() as 0 until
         * setTotalStep(1200) makes it 1200.
         */
        protected Long primaryKeyId;
        /**
         * Calendars are mutable, so every calendar accessor in this class clones on both set and
         * get; a caller that changes a returned calendar leaves the time stored here unchanged.
         */
        protected GregorianCalendar startTime;
        protected GregorianCalendar endTime;
        protected Float distance;
        protected String distanceUnit;
        protected Float calorie;
        /**
         * The three step counts and totalStep are stored independently: totalStep is not computed
         * from them, so setting run 300, walk 500 and up-down 0 still leaves getTotalStep() at 0
         * until it is set explicitly.
         */
        protected Integer runStep;
        protected Integer walkStep;
        protected Integer upDownStep;
        protected Integer totalStep;
        protected Float speed;
        protected String speedUnit;
        protected String deviceId;
        protected GregorianCalendar createTime;
        protected GregorianCalendar updateTime;
        protected Integer samplePosition;

        /**
         * Returns the field-by-field copy from Object.clone, so the copy and the original hold the
         * same calendar objects; the accessors hand out clones of those objects rather than the
         * shared ones.
         */
        @Override
        public Object clone() {
            Object item = null;

            // The class implements Cloneable, so Object.clone is not expected to throw here; if it
            // did, the error is logged and null is returned.
            try {
                item = super.clone();
            } catch (CloneNotSupportedException e) {
                // Uses the runtime class's simple name, so a subclass that inherits this method
                // logs its own name.
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            // Null reaches the caller only after the logged failure, so code casting this result
            // should allow for null.
            return item;
        }

        private String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public GregorianCalendar getStartTime() {
            // A null field passes through as null; otherwise the caller receives a fresh clone, so
            // changing it does not move this object's start time.
            return (Util.isNull(startTime) ? null : (GregorianCalendar) startTime.clone());
        }

        public void setStartTime(final GregorianCalendar startTime) {
            // Stores a copy, so later changes to the calendar the caller passed in do not reach
            // the stored start time; a null argument clears the field.
            this.startTime = (Util.isNull(startTime) ? null : (GregorianCalendar) startTime.clone());
        }

        public GregorianCalendar getEndTime() {
            return (Util.isNull(endTime) ? null : (GregorianCalendar) endTime.clone());
        }

        public void setEndTime(final GregorianCalendar endTime) {
            this.endTime = (Util.isNull(endTime) ? null : (GregorianCalendar) endTime.clone());
        }

        public String getDistanceUnit() {
            return distanceUnit;
        }

        public void setDistanceUnit(String distanceUnit) {
            this.distanceUnit = distanceUnit;
        }

        public float getDistance() {
            // The ternary mixes float and Float, so the Float is unboxed only on the branch taken
            // when Util.isNull reports it set; an unset distance reads 0f, which callers cannot
            // tell apart from a real distance of 0.
            return (Util.isNull(distance) ? 0f : distance);
        }

        public void setDistance(float distance) {
            // The primitive argument is boxed on store, so once set the field cannot be returned
            // to null through this setter.
            this.distance = distance;
        }

        public float getCalorie() {
            return (Util.isNull(calorie) ? 0f : calorie);
        }

        public void setCalorie(float calorie) {
            this.calorie = calorie;
        }

        public int getTotalStep() {
            return (Util.isNull(totalStep) ? 0 : totalStep);
        }

        public void setTotalStep(int totalStep) {
            this.totalStep = totalStep;
        }

        public int getRunStep() {
            return (Util.isNull(runStep) ? 0 : runStep);
        }

        public void setRunStep(int runStep) {
            this.runStep = runStep;
        }

        public int getWalkStep() {
            return (Util.isNull(walkStep) ? 0 : walkStep);
        }

        public void setWalkStep(int walkStep) {
            this.walkStep = walkStep;
        }

        public int getUpDownStep() {
            return (Util.isNull(upDownStep) ? 0 : upDownStep);
        }

        public void setUpDownStep(int upDownStep) {
            this.upDownStep = upDownStep;
        }

        public float getSpeed() {
            return (Util.isNull(speed) ? 0f : speed);
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public String getSpeedUnit() {
            return speedUnit;
        }

        public void setSpeedUnit(String speedUnit) {
            this.speedUnit = speedUnit;
        }

        public int getSamplePosition() {
            return (Util.isNull(samplePosition) ? 0 : samplePosition);
        }

        public void setSamplePosition(final int samplePosition) {
            this.samplePosition = samplePosition;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        private long getPrimaryKeyId() {
            // An unset key reads as 0L, the same value a key explicitly set to 0 would give.
            return (Util.isNull(primaryKeyId) ? 0L : primaryKeyId);
        }

        public void setPrimaryKeyId(long primaryKeyId) {
            this.primaryKeyId = primaryKeyId;
        }

        public GregorianCalendar getCreateTime() {
            return (Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone());
        }

        public void setCreateTime(GregorianCalendar createTime) {
            this.createTime = (Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone());
        }

        public GregorianCalendar getUpdateTime() {
            return (Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone());
        }

        public void setUpdateTime(GregorianCalendar updateTime) {
            this.updateTime = (Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone());
        }

        public String getTimeZone() {
            return timeZone;
        }
        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }

    /**
     * WalkRankingListInfo class.<br><br>
     * Implements {@link Cloneable}
     */
    public static class WalkRankingListInfo implements Cloneable {
        /**
         * Primitive ints, so an unfilled page reads 0 rather than null; their setters are private
         * and so can be called only from code inside ShealthServiceManager.
         */
        protected int pageNo;
        protected int pageSize;
        /**
         * Filled by setRankerList with clones of the non-null entries it is given, not with the
         * caller's own list.
         */
        protected List<RankerInfo> rankerList;
        /**
         * Held apart from rankerList; nothing here checks whether the same ranker also appears in
         * the list.
         */
        protected RankerInfo myRanking;

        @Override
        public Object clone() {
            Object item = null;

            try {
                item = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return item;
        }

        public int getPageNo() {
            return pageNo;
        }

        private void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        private void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public RankerInfo getMyRanking() {
            // Returns a clone of the stored ranking, or null when none is set.
            return (Util.isNull(myRanking) ? null : (RankerInfo) myRanking.clone());
        }

        private void setMyRanking(RankerInfo myRanking) {
            this.myRanking = (Util.isNull(myRanking) ? null : (RankerInfo) myRanking.clone());
        }

        public List<RankerInfo> getRankerList() {
            // Builds a new ArrayList on every call, so callers may add, remove or reorder without
            // touching the stored list; a stored list [a, b] comes back as [a', b'], each a clone.
            // A null field yields null rather than an empty list, so check before iterating.
            List<RankerInfo> items = null;

            if (!Util.isNull(rankerList)) {
                items = new ArrayList<RankerInfo>();
                for (RankerInfo item : rankerList) {
                    // Null entries are skipped rather than copied, so the returned list can be
                    // shorter than the stored one.
                    if (!Util.isNull(item)) {
                        items.add((RankerInfo) item.clone());
                    }
                }
            }

            return items;
        }

        private void setRankerList(List<RankerInfo> rankerList) {
            // A null argument clears the field, but an empty list is stored as a new empty list,
            // so the getter then returns an empty list instead of null.
            if (Util.isNull(rankerList)) {
                this.rankerList = null;
            }
            else {
                this.rankerList = new ArrayList<RankerInfo>();

                for (RankerInfo item : rankerList) {
                    // Dropping nulls here means input [a, null, b] is stored as two clones, and
                    // b's position shifts from 2 to 1.
                    if (!Util.isNull(item)) {
                        this.rankerList.add((RankerInfo) item.clone());
                    }
                }
            }
        }
    }

    /**
     * UserProfileInfo class.<br><br>
     * Implements {@link Cloneable}
     */
    public static class UserProfileInfo implements Cloneable {
        protected String country;
        protected String name;
        protected String gender;
        /**
         * height and weight are Float, so unset values read 0f through their getters; the unit
         * strings are stored separately and no conversion between units happens here.
         */
        protected Float height;
        protected String heightUnit;
        protected Float weight;
        protected String weightUnit;
        /**
         * Follows the same clone-on-set and clone-on-get rule as the calendars in WalkInfo.
         */
        protected GregorianCalendar birthDate;
        protected String activityType;
        protected String appId;
        /**
         * Has a public getter but a private setter, so outside ShealthServiceManager it can be
         * read but not assigned through a method.
         */
        protected String profileImageURL;

        /**
         * A shallow copy, as in WalkInfo: the copy shares the birthDate calendar object with the
         * original.
         */
        @Override
        public Object clone() {
            Object item = null;

            try {
                item = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return item;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public float getHeight() {
            return (Util.isNull(height) ? 0f : height);
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public String getHeightUnit() {
            return heightUnit;
        }

        public void setHeightUnit(String heightUnit) {
            this.heightUnit = heightUnit;
        }

        public float getWeight() {
            return (Util.isNull(weight) ? 0f : weight);
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public String getWeightUnit() {
            return weightUnit;
        }

        public void setWeightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
        }

        public GregorianCalendar getBirthDate() {
            return (Util.isNull(birthDate) ? null : (GregorianCalendar) birthDate.clone());
        }

        public void setBirthDate(GregorianCalendar birthDate) {
            this.birthDate = (Util.isNull(birthDate) ? null : (GregorianCalendar) birthDate.clone());
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getProfileImageURL() {
            return profileImageURL;
        }
        private void setProfileImageURL(String profileImageURL) {
            this.profileImageURL = profileImageURL;
        }
    }

    /**
     * WaterIngestionSummaryInfo class.<br><br>
     * Implements {@link Cloneable}
     */
    public static class WaterIngestionSummaryInfo implements Cloneable {
        /**
         * Its setter is public but its getter is private, so outside callers can assign it but
         * read it back only through the protected field.
         */
        protected String inputSourceType;
        /**
         * Filled by setWaterIngestionInfoList with clones of the non-null items it receives.
         */
        protected List<WaterIngestionInfo> waterIngestionInfoList;

        @Override
        public Object clone() {
            Object item = null;

            try {
                item = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return item;
        }

        private String getInputSourceType() {
            return inputSourceType;
        }
        public void setInputSourceType(String inputSourceType) {
            this.inputSourceType = inputSourceType;
        }

        private List<WaterIngestionInfo> getWaterIngestionInfoList() {
            // Same copy-out rule as the other list getters: a null field stays null, null items
            // are skipped and each kept item is cloned into a new list.
            List<WaterIngestionInfo> items = null;

            if (!Util.isNull(waterIngestionInfoList)) {
                items = new ArrayList<WaterIngestionInfo>();
                for (WaterIngestionInfo item : waterIngestionInfoList) {
                    if (!Util.isNull(item)) {
                        items.add((WaterIngestionInfo) item.clone());
                    }
                }
            }

            return items;
        }

        public void setWaterIngestionInfoList(List<WaterIngestionInfo> waterIngestionInfoList) {
            // Copies item by item, so the caller keeps ownership of its own list and items and
            // later edits to them do not reach the stored list; null stores null and an empty list
            // stores an empty list.
            if (Util.isNull(waterIngestionInfoList)) {
                this.waterIngestionInfoList = null;
            }
            else {
                this.waterIngestionInfoList = new ArrayList<WaterIngestionInfo>();

                for (WaterIngestionInfo item : waterIngestionInfoList) {
                    if (!Util.isNull(item)) {
                        this.waterIngestionInfoList.add((WaterIngestionInfo) item.clone());
                    }
                }
            }
        }
    }

    /**
     * WaterIngestionInfo class.<br><br>
     * Implements {@link Cloneable}
     */
    public static class WaterIngestionInfo implements Cloneable {
        protected String requestType;

        protected String timeZone;

        /**
         * primaryKeyId and amount are wrappers, so their getters read 0L and 0 while unset.
         */
        protected Long primaryKeyId;
        protected String appId;
        protected String inputSourceType;
        /**
         * Cloned on set and get, like createTime and updateTime.
         */
        protected GregorianCalendar time;
        protected Integer amount;
        protected String amountUnit;
        protected String comment;
        protected GregorianCalendar createTime;
        protected GregorianCalendar updateTime;

        /**
         * The list holders call this method when copying elements, so each copied entry has its
         * own fields but shares its time, createTime and updateTime calendar objects with its
         * source entry.
         */
        @Override
        public Object clone() {
            Object item = null;

            try {
                item = super.clone();
            } catch (CloneNotSupportedException e) {
                // If this path ran, the list holders' loops would add the null result as an
                // element, since they test only the source item for null.
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return item;
        }

        private String getRequestType() {
            return requestType;
        }
        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public String getComment() {
            return comment;
        }
        public void setComment(String comment) {
            this.comment = comment;
        }

        public GregorianCalendar getCreateTime() {
            return (Util.isNull(createTime) ? null : (GregorianCalendar) createTime.clone());
        }
        public void setCreateTime(GregorianCalendar createTime) {
            this.createTime = (Util.isNull(createTime)? null : (GregorianCalendar) createTime.clone());
        }

        public GregorianCalendar getUpdateTime() {
            return (Util.isNull(updateTime) ? null : (GregorianCalendar) updateTime.clone());
        }
        public void setUpdateTime(GregorianCalendar updateTime) {
            this.updateTime = (Util.isNull(updateTime)? null : (GregorianCalendar) updateTime.clone());
        }

        public String getTimeZone() {
            return timeZone;
        }
        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        private long getPrimaryKeyId() {
            return (Util.isNull(primaryKeyId) ? 0L : primaryKeyId);
        }
        public void setPrimaryKeyId(long primaryKeyId) {
            this.primaryKeyId = primaryKeyId;
        }

        public GregorianCalendar getTime() {
            return (Util.isNull(time) ? null : (GregorianCalendar) time.clone());
        }
        public void setTime(GregorianCalendar time) {
            this.time = (Util.isNull(time)? null :(GregorianCalendar) time.clone());
        }

        public int getAmount() {
            // Returns 0 both when unset and when set to 0; amountUnit is a separate free string
            // and the amount is not converted.
            return (Util.isNull(amount) ? 0 : amount);
        }
        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getAmountUnit() {
            return amountUnit;
        }
        public void setAmountUnit(String amountUnit) {
            this.amountUnit  = amountUnit;
        }

        public String getAppId() {
            return appId;
        }
        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getInputSourceType() {
            return inputSourceType;
        }
        public void setInputSourceType(String inputSourceType) {
            this.inputSourceType = inputSourceType;
        }
    }

    /**
     * WaterIngestionInfoList class.<br><br>
     * Implements {@link Cloneable}
     */
    public static class WaterIngestionInfoList implements Cloneable {
        /**
         * A primitive int set on its own; it is not summed from the items in
         * waterIngestionInfoList, so a list holding amounts 200 and 300 can sit beside a total of
         * 0 until setTotalIngestionVolumeDay assigns 500.
         */
        protected int totalIngestionVolumeDay;
        /**
         * Cloned on the way in and on the way out, like the calendars in the other holders.
         */
        protected GregorianCalendar ingestionDate;
        protected List<WaterIngestionInfo> waterIngestionInfoList;

        @Override
        public Object clone() {
            Object item = null;

            try {
                item = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return item;
        }

        public GregorianCalendar getIngestionDate() {
            return (Util.isNull(ingestionDate) ? null : (GregorianCalendar) ingestionDate.clone());
        }

        private void setIngestionDate(GregorianCalendar ingestionDate) {
            this.ingestionDate = (Util.isNull(ingestionDate) ? null : (GregorianCalendar) ingestionDate.clone());
        }

        public int getTotalIngestionVolumeDay() {
            return totalIngestionVolumeDay;
        }

        private void setTotalIngestionVolumeDay(int totalIngestionVolumeDay) {
            this.totalIngestionVolumeDay = totalIngestionVolumeDay;
        }

        public List<WaterIngestionInfo> getWaterIngestionInfoList() {
            // Each call allocates a new list and clones every non-null item, so calling it once
            // per element inside a loop repeats the full copy each time; keep the result instead.
            List<WaterIngestionInfo> items = null;

            if (!Util.isNull(waterIngestionInfoList)) {
                items = new ArrayList<WaterIngestionInfo>();
                for (WaterIngestionInfo item : waterIngestionInfoList) {
                    if (!Util.isNull(item)) {
                        items.add((WaterIngestionInfo) item.clone());
                    }
                }
            }

            return items;
        }

        private void setWaterIngestionInfoList(List<WaterIngestionInfo> waterIngestionInfoList) {
            // Private, so only code inside ShealthServiceManager calls it; null clears the field,
            // and any other list is copied item by item with nulls dropped.
            if (Util.isNull(waterIngestionInfoList)) {
                this.waterIngestionInfoList = null;
            }
            else {
                this.waterIngestionInfoList = new ArrayList<WaterIngestionInfo>();

                for (WaterIngestionInfo item : waterIngestionInfoList) {
                    if (!Util.isNull(item)) {
                        this.waterIngestionInfoList.add((WaterIngestionInfo) item.clone());
                    }
                }
            }
        }
    }

    /**
     * WeightInfoList class.<br><br>
     * Implements {@link Cloneable}
     */
    public static class WeightInfoList implements Cloneable {
        /**
         * Kept separately from weightInfoList and not derived from its size, so after a list of
         * three items is stored it still reads 0 until setItemCount runs.
         */
        protected int itemCount;
        protected List<WeightInfo> weightInfoList;

        /**
         * Shallow: the copy points at the same weightInfoList object as the original, so a change
         * made through the protected field of one is seen by the other, while the getter still
         * returns a separate copy.
         */
        @Override
        public Object clone() {
            Object item = null;

            try {
                item = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.error("ShealthServiceManager", "[" + getClass().getSimpleName() + "] CloneNotSupportedException");
            }

            return item;
        }

        public int getItemCount() {
            return itemCount;
        }
        private void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public List<WeightInfo> getWeightInfoList() {
            List<WeightInfo> items = null;

            if (!Util.isNull(weightInfoList)) {
                items = new ArrayList<WeightInfo>();
                for (WeightInfo item : weightInfoList) {
                    if (!Util.isNull(item)) {
                        // WeightInfo declares no clone of its own, so the copy made for each item
                        // comes from its superclass chain.
                        items.add((WeightInfo) item.clone());
                    }
                }
            }

            return items;
        }

        private void setWeightInfoList(List<WeightInfo> weightInfoList) {
            // Null clears the field; any other list is replaced by a new ArrayList of clones with
            // null items dropped, so input [w1, null] stores one element.
            if (Util.isNull(weightInfoList)) {
                this.weightInfoList = null;
            }
            else {
                this.weightInfoList = new ArrayList<WeightInfo>();

                for (WeightInfo item : weightInfoList) {
                    if (!Util.isNull(item)) {
                        this.weightInfoList.add((WeightInfo) item.clone());
                    }
                }
            }
        }
    }

    /**
     * WeightInfo class, based on {@link BaseBioInfo}.
     */
    public static class WeightInfo extends BaseBioInfo {
        /**
         * Each measurement is a nullable Float or Long, paired where the code has one with a free
         * unit string; getters return 0 for unset values, and the setters box their primitive
         * argument, so a set value cannot be cleared back to null through them.
         */
        protected Float weight;
        protected String weightUnit;
        protected Float height;
        protected String heightUnit;

        /**
         * Stored as given and not computed from weight and height, so setting weight 70 and height
         * 175 leaves getBodyMassIndex() at 0f until it is set.
         */
        protected Float bodyMassIndex;
        protected Float bodyFat;
        protected String bodyFatUnit;
        /**
         * A Long rather than a Float, so its getter returns a long and an unset value reads 0L.
         */
        protected Long bodyAge;
        protected Float bodyWater;
        protected String bodyWaterUnit;
        protected Float skeletalMuscle;
        protected String skeletalMuscleUnit;
        protected Float visceralFat;
        protected String visceralFatUnit;
        /**
         * Like activityMetabolicRate further down, it has no companion unit field.
         */
        protected Float basalMetabolicRate;
        protected Float muscleMass;
        protected String muscleMassUnit;
        protected Float boneMass;
        protected String boneMassUnit;
        protected Float activityMetabolicRate;

        public float getWeight() {
            return (Util.isNull(weight) ? 0f : weight);
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public String getWeightUnit() {
            return weightUnit;
        }

        public void setWeightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
        }

        public float getHeight() {
            return (Util.isNull(height) ? 0f : height);
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public String getHeightUnit() {
            return heightUnit;
        }

        public void setHeightUnit(String heightUnit) {
            this.heightUnit = heightUnit;
        }

        public float getBodyMassIndex() {
            return (Util.isNull(bodyMassIndex) ? 0f : bodyMassIndex);
        }

        public void setBodyMassIndex(float bodyMassIndex) {
            this.bodyMassIndex = bodyMassIndex;
        }

        public float getBodyFat() {
            return (Util.isNull(bodyFat) ? 0f : bodyFat);
        }

        public void setBodyFat(float bodyFat) {
            this.bodyFat = bodyFat;
        }

        public String getBodyFatUnit() {
            return bodyFatUnit;
        }

        public void setBodyFatUnit(String bodyFatUnit) {
            this.bodyFatUnit = bodyFatUnit;
        }

        public long getBodyAge() {
            // Unboxes only when the field is set, matching the zero-for-unset rule of the Float
            // getters.
            return (Util.isNull(bodyAge) ? 0L : bodyAge);
        }

        public void setBodyAge(long bodyAge) {
            this.bodyAge = bodyAge;
        }

        public float getBodyWater() {
            return (Util.isNull(bodyWater) ? 0f : bodyWater);
        }

        public void setBodyWater(float bodyWater) {
            this.bodyWater = bodyWater;
        }

        public String getBodyWaterUnit() {
            return bodyWaterUnit;
        }

        public void setBodyWaterUnit(String bodyWaterUnit) {
            this.bodyWaterUnit = bodyWaterUnit;
        }

        public float getSkeletalMuscle() {
            return (Util.isNull(skeletalMuscle) ? 0f : skeletalMuscle);
        }

        public void setSkeletalMuscle(float skeletalMuscle) {
            this.skeletalMuscle = skeletalMuscle;
        }

        public String getSkeletalMuscleUnit() {
            return skeletalMuscleUnit;
        }

        public void setSkeletalMuscleUnit(String skeletalMuscleUnit) {
            this.skeletalMuscleUnit = skeletalMuscleUnit;
        }

        public float getVisceralFat() {
            return (Util.isNull(visceralFat) ? 0f : visceralFat);
        }

        public void setVisceralFat(float visceralFat) {
            this.visceralFat = visceralFat;
        }

        public String getVisceralFatUnit() {
            return visceralFatUnit;
        }

        public void setVisceralFatUnit(String visceralFatUnit) {
            this.visceralFatUnit = visceralFatUnit;
        }

        public float getBasalMetabolicRate() {
            return (Util.isNull(basalMetabolicRate) ? 0f : basalMetabolicRate);
        }

        public void setBasalMetabolicRate(float basalMetabolicRate) {
            this.basalMetabolicRate = basalMetabolicRate;
        }

        public float getMuscleMass() {
            return (Util.isNull(muscleMass) ? 0f : muscleMass);
        }

        public void setMuscleMass(float muscleMass) {
            this.muscleMass = muscleMass;
        }

        public String getMuscleMassUnit() {
            return muscleMassUnit;
        }

        public void setMuscleMassUnit(String muscleMassUnit) {
            this.muscleMassUnit = muscleMassUnit;
        }

        public float getBoneMass() {
            return (Util.isNull(boneMass) ? 0f : boneMass);
        }

        public void setBoneMass(float boneMass) {
            this.boneMass = boneMass;
        }

        public String getBoneMassUnit() {
            return boneMassUnit;
        }

        public void setBoneMassUnit(String boneMassUnit) {
            this.boneMassUnit = boneMassUnit;
        }

        public float getActivityMetabolicRate() {
            return (Util.isNull(activityMetabolicRate) ? 0f : activityMetabolicRate);
        }

        public void setActivityMetabolicRate(float activityMetabolicRate) {
            this.activityMetabolicRate = activityMetabolicRate;
        }
    }}
