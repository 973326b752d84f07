/*
 * ShealthServiceManager groups the value types that describe exercise reports and the callback
 * interfaces through which lists of those reports are delivered with an integer response code.
 * ExerciseActivitySummaryInfo describes one exercise and holds a list of ExerciseActivityInfo
 * points, plus photo and device lists; ExerciseSummaryInfo is a flatter record without nested
 * lists. Calendar and list accessors copy values on the way in and out, so a caller changing a
 * returned or passed object does not change the stored one. Numeric accessors on the boxed fields
 * report 0 when nothing has been set.
 */
package com.samsung.android.sdk.health.service;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Declares no fields or methods of its own; it only serves as the enclosing scope for the nested
 * types and listeners below.
 */
public class ShealthServiceManager
{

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
	 * This listener interface is a basic callback method used to receive exercise summary information results from services.
	 */
	public interface ExerciseSummaryInfoRequestListener
	{

		/**
		 * Delivers the flat summary records together with an integer response code; the shown code
		 * does not define how the code values are to be read.
		 */
		public void onResponse(int responseCode, ArrayList<ExerciseSummaryInfo> exerciseSummaryInfoList);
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

}
