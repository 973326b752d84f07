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
				String versionNumber = version.replaceAll("\\.","");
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
							} catch (NetException e) {}
							mLoginListener.onResponse(LOGIN_SUCCESS, DESCRIPTION_LOGIN_SUCCESS);	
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
}
