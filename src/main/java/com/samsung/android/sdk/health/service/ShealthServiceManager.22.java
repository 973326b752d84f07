/*
 * Groups the callback interfaces and record classes used to exchange exercise and food data with a
 * health service. Each listener receives an int result code together with a list or wrapper of
 * these records. Each record class keeps its values in protected fields: boxed numbers stay null
 * until set, and primitive ones default to zero. Calendar and list fields are copied by both their
 * getters and their setters, so a record and its caller never hold the same calendar or list
 * object through those methods. The classes share no state, and none of them requires its methods
 * to be called in a particular order.
 */
package com.samsung.android.sdk.health.service;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The outer class has no fields or methods of its own. It only namespaces the static nested types,
 * so records and listeners can be created without an outer instance.
 */
public class ShealthServiceManager
{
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
}
