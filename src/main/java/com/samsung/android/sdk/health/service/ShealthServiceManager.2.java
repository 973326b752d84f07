/*
 * Signs a user in through an on-device account service and then queries or updates profile and
 * workout data on a remote platform, reporting outcomes to small listener interfaces as integer
 * codes. requestLogin stores the app credentials, device id, calling Activity and listener in
 * fields that getAccessToken, LoginResultReceiver and runChecklistValidation read later, so it has
 * to run before those paths. Each request method checks mContext and its arguments, builds a
 * header with makeQueryHeader and a JsonData body, and passes an IOnResponseListener to
 * queryRequestApi or queryUpdateApi. That listener parses the JSON reply into UserProfileInfo or
 * ExerciseSummaryInfo objects and turns failures into codes. Lists come back sorted by creation
 * time, ascending by default and descending for sortType 2.
 */
package com.samsung.android.sdk.health.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;

import java.text.Collator;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result codes used below: 1 means success; 600 means an exception with no detail or an unexpected
 * error; 601 means mContext is null; 602 means queryRequestApi returned 2; 603 means a JSON
 * failure or queryRequestApi returned 1; 604 means a date parse failure; 605 means the request was
 * cancelled; 606 means a number format failure; 607 means a rejected argument or queryRequestApi
 * returned 3. Network exceptions pass on their HTTP status.
 */
public class ShealthServiceManager {
	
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
     * LoginRequestListener
     */
    public interface LoginRequestListener
    {
        /**
         * errCode is the ResultReceiver result code when sign-in is not OK. Problems found before
         * or while binding are reported as 1 with a message.
         */
        void onResponse(int errCode, String extraMsg);
    }
    
    /*
     * UpdateListener
     */
    public interface UpdateListener 
    {
    	/**
    	 * Receives 1 after a successful update, 605 on cancel, 607 for rejected input, 601 without
    	 * a context, or an HTTP status (600 when no exception object exists).
    	 */
    	void onResponse(int errCode);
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
    
    /***
     * User Profile Listener Class
     */
	private class UpdateResponseListener implements IOnResponseListener 
	{
		/**
		 * updateUserProfileInfo creates this only after it has rejected a null listener. Each
		 * callback below calls it once.
		 */
		UpdateListener listener = null;

		UpdateResponseListener(UpdateListener listener)
		{
			this.listener = listener;
		}
		
		@Override
		public void onExceptionReceived(long reqId, int reqType, NetException e, Object extra, Object onSyncObject) 
		{
			// Shared error handling runs before the caller hears the code. A null exception maps
			// to 600; otherwise its HTTP response code is passed on.
			ShealthServiceManager.this.exceptionReceived(e, extra, onSyncObject);
			listener.onResponse(Util.isNull(e) ? 600 : e.getHttpResCode());
		}

		@Override
		public void onRequestCancelled(long reqId, int reqType, Object extra, Object onSyncObject) 
		{
			// Cancellation skips exceptionReceived and only reports 605.
			listener.onResponse(605);
		}

		@Override
		public void onResponseReceived(long reqId, int reqType, Object response, Object extra) 
		{
			// successReceived gets the raw response before the listener is told 1. The response
			// body itself is not passed to the listener.
			ShealthServiceManager.this.successReceived(response, extra);
			listener.onResponse(1);
		}
		
	}

	/**
	 * Member variables
	 */
	private Context mContext;
    /**
     * Compared with 150200 to choose between getAccessTokenFromMinor and getAccessToken.
     */
    private int SAVersion;
    /**
     * mAppId and mAppSecret come from requestLogin. runChecklistValidation forwards them as
     * login_client_id and login_client_secret.
     */
    private String mAppId;
    private String mAppSecret;
    /**
     * Filled from Settings.Secure.ANDROID_ID in requestLogin.
     */
    private String mDeviceId;
    private String mPackageName;
    /**
     * Listener and Activity of the latest requestLogin. Each call overwrites them, so only the
     * most recent login gets its outcome reported.
     */
    private LoginRequestListener mLoginListener;
    private Activity mLoginActivity;
    /**
     * Connection handed to bindService in getAccessToken.
     */
    private ServiceConnection _SAService;

	/**
	 * Receives the outcome of the login Activity. As a ResultReceiver it can travel in an Intent
	 * extra, and with a null Handler its onReceiveResult runs on the thread that sends the result.
	 */
	private class LoginResultReceiver extends ResultReceiver
	{
		LoginResultReceiver(Handler handler)
		{
			super(handler);
		}
		
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData)
		{
			// On RESULT_OK, token retrieval is retried with the same version switch that
			// requestLogin uses, and runSignin is called when no account exists.
			if (resultCode == Activity.RESULT_OK)
			{
				boolean bAccessToken = false;
				if (SAVersion < 150200)
					bAccessToken = getAccessTokenFromMinor();
		        else 
			        bAccessToken = getAccessToken();
					
		        if (bAccessToken == false)
		        	runSignin();
			}
			else
			{
				// Any other code is forwarded unchanged along with the eventDesc string.
				// resultData must be non-null here.
				mLoginListener.onResponse(resultCode, resultData.getString("eventDesc"));
			}
		}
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
				// BIND_AUTO_CREATE creates the service if it is not running. Any further results
				// arrive through the _SAService connection, not through this method.
				if (!mLoginActivity.bindService(intent, _SAService, Context.BIND_AUTO_CREATE))
				{
					mLoginListener.onResponse(1, "Samsung Account Service is not available");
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
			mLoginListener.onResponse(1, e.getMessage());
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
				listener.onResponse(1, "Requested parameter does not exist");
			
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
		 	if (SAVersion < 150200)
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
			listener.onResponse(601, null);
			return;
		}
		
		IOnResponseListener responselistener = new IOnResponseListener() 
		{
			@Override
			public void onExceptionReceived(long reqId, int reqType, NetException e,
					Object extra, Object onSyncObject) 
			{
				exceptionReceived(e, extra, onSyncObject);
				listener.onResponse(Util.isNull(e) ? 600 : e.getHttpResCode(), null);
			}

			@Override
			public void onRequestCancelled(long reqId, int reqType,
					Object extra, Object onSyncObject) 
			{
				listener.onResponse(605, null);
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
						
						listener.onResponse(1, responseInfo);
					}
			        catch (JSONException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
			            listener.onResponse(603, null);
			        } 
			        catch (NumberFormatException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(606, null);
			        }
			        catch (Exception e) 
			        {
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(600, null);
			        }
				}
				else
					listener.onResponse(1, null);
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
			listener.onResponse(603, null); 
		else if (result == 2)
			listener.onResponse(602, null);
		else if (result == 3)
			listener.onResponse(607, null);
		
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
			listener.onResponse(601);
			return;
		}
		
		if (userProfileInfo == null)
		{
			listener.onResponse(607);
			return;
		}
		
		String gender = userProfileInfo.getGender();
		// gender must be "1" or "0"; isInvalidValue is given the allowed values.
		if (isInvalidValue(gender, "1", "0"))
		{
			listener.onResponse(607);
			return;
		}
		
		String activityType = userProfileInfo.getActivityType();
		// activityType accepts "0" through "4".
		if (isInvalidValue(activityType, "0", "1", "2", "3", "4"))
		{
			listener.onResponse(607);
			return;
		}
		
		String heightUnit = userProfileInfo.getHeightUnit();
		// Height unit must be ft, in or cm. A value such as "m" ends the call with 607.
		if (isInvalidValue(heightUnit, "ft", "in", "cm"))
		{
			listener.onResponse(607);
			return;
		}
		
		String weightUnit = userProfileInfo.getWeightUnit();
		// Weight unit must be lb or kg.
		if (isInvalidValue(weightUnit, "lb", "kg"))
		{
			listener.onResponse(607);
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
			listener.onResponse(601, null);
			return;
		}
		
		// Sort types that isSortTypeInValid rejects end the call with 607 before any request is
		// made.
		if (isSortTypeInValid(sortType) == true)
		{
			listener.onResponse(607, null);
			return;
		}
		
		IOnResponseListener responselistener = new IOnResponseListener() 
		{
			@Override
			public void onExceptionReceived(long reqId, int reqType, NetException e,
					Object extra, Object onSyncObject) 
			{
				exceptionReceived(e, extra, onSyncObject);
				listener.onResponse(Util.isNull(e) ? 600 : e.getHttpResCode(), null);
			}

			@Override
			public void onRequestCancelled(long reqId, int reqType,
					Object extra, Object onSyncObject) 
			{
				listener.onResponse(605, null);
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
								
						listener.onResponse(1, responseInfoList);
					}
			        catch (JSONException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));
			            listener.onResponse(603, null);
			        } 
					catch (ParseException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(604, null);
			        }
			        catch (NumberFormatException e) 
					{
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(606, null);
			        }
			        catch (Exception e) 
			        {
			            Log.error("ShealthServiceManager", "" + Util.convertErrString(e));	            
			            listener.onResponse(600, null);
			        }
				}
				else
					listener.onResponse(1, null);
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
			listener.onResponse(603, null); 
		else if (result == 2)
			listener.onResponse(602, null);
		else if (result == 3)
			listener.onResponse(607, null);
		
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

}
