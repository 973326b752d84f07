/*
 * Runs a login flow over a bound ISAService and defines cloneable value classes for device,
 * real-time summary, sleep, stress, walking statistics and strength fitness records. When the
 * service delivers an access-token result, SACallback detaches itself from the service. On success
 * it stores the token, takes the login activity's application context, initializes HttpConnector
 * and reports to the LoginRequestListener; certain error codes start a sign-in or checklist step
 * instead. UpdateResponseListener turns network callbacks into one integer status for an
 * UpdateListener. The value classes copy every GregorianCalendar and list on the way in and out of
 * their accessors, and clone() gives a shallow copy.
 */
package com.samsung.android.sdk.health.service;
import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class ShealthServiceManager {

	/**
	 * Stays null until a successful access-token result sets it to the login activity's
	 * application context.
	 */
	private Context mContext = null;
	
	/**
	 * Set only on a successful access-token result, from the "access_token" entry of the result
	 * Bundle; a failed result leaves the previous value in place.
	 */
	private String mAccessToken = null;

	/**
	 * Dereferenced by SACallback both to unbind _SAService and to get the application context, so
	 * it must be non-null before the access-token result arrives.
	 */
	private Activity mLoginActivity;
	/**
	 * Key passed to _ISAService.unregisterCallback as soon as the access-token result arrives.
	 */
	private String _SACallbackCode;
	/**
	 * Connection that SACallback unbinds through mLoginActivity on every access-token result,
	 * whether it succeeded or failed.
	 */
	private ServiceConnection _SAService;
	/**
	 * Used by SACallback to unregister the callback; must be non-null when onReceiveAccessToken
	 * runs, or that call throws NullPointerException.
	 */
	private ISAService _ISAService;
	/**
	 * Receives -1 with "Login Success" on success, or 1 with the service's "error_message" for
	 * failures that do not lead to sign-in or checklist validation.
	 */
	private LoginRequestListener mLoginListener;

	/**
	 * Maps the three request outcomes to one status for the wrapped UpdateListener: the
	 * exception's HTTP code or 600, 605 for a cancel, and 1 for a response. Each outcome calls the
	 * listener exactly once.
	 */
	private class UpdateResponseListener implements IOnResponseListener {

		UpdateListener listener;

		UpdateResponseListener(UpdateListener listener) {
			this.listener = listener;
		}

		@Override
		public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object ReRequest) {
			// exceptionReceived runs before the listener is told, so its effects are in place when
			// onResponse fires.
			exceptionReceived(ex, tag, ReRequest);
			// A null exception reports 600; an exception carrying HTTP code 404, for example,
			// reports 404.
			listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
		}

		@Override
		public void onRequestCancelled(long requestId, int privateId, Object tag, Object ReRequest) {
			// Cancellation skips both exceptionReceived and successReceived and only reports 605.
			listener.onResponse(605);
		}

		@Override
		public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
			// successReceived runs with the response and tag before 1 is reported. Here 1 means
			// success, whereas mLoginListener receives 1 on failure.
			successReceived(response, tag);
			listener.onResponse(1);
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
				}

				// The listener is called only after the initialize attempt has returned.
				mLoginListener.onResponse(-1, "Login Success");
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
					mLoginListener.onResponse(1, resultInfo.getString("error_message"));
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

	public interface UpdateListener {
		/**
		 * Receives one status from UpdateResponseListener: an HTTP code, 600, 605 or 1.
		 */
		void onResponse(int statusCode);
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
	 * Interface for request listener.
	 */
	public interface SleepInfoRequestListener {
		/**
		 * Receives a status code and a list of SleepInfo records.
		 */
		void onResponse(int statusCode, List<SleepInfo> list);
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
	 * Interface for request listener.
	 */
	public interface StressInfoRequestListener {
		/**
		 * Uses ArrayList in its signature, unlike SleepInfoRequestListener, which takes a List.
		 */
		void onResponse(int statusCode, ArrayList<StressInfo> stressInfoList);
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
}
