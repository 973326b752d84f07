/*
 * Defines plain data holders for food nutrient details and summaries, goals, heart-rate samples
 * and their batches, images, and location points and their summaries, plus five single-method
 * callback interfaces that each take an int status with one result object. The value classes have
 * no behaviour beyond reading and writing their fields. The GregorianCalendar fields and the lists
 * of entries are copied on the way in and on the way out, so callers never hold the stored
 * instance. Boxed numeric fields read as 0 until they are set. Batch types nest element types:
 * HeartRateDataInfoList holds HeartRateDataInfo entries and LocationSummaryInfo holds LocationInfo
 * entries, each copied one element at a time.
 */
package com.samsung.android.sdk.health.service;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts only as a namespace. It has no fields or methods of its own, and every nested class is
 * static, so each holder can be created without an outer instance.
 */
public class ShealthServiceManager {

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
     * Receives a single FoodNutrientInfo along with an int status. The meaning of each status
     * value is not defined in this class.
     */
    public interface FoodNutrientInfoRequestListener
    {
        void onResponse(int status, FoodNutrientInfo info);
    }

    /**
     * Delivers a CategoryInfoList paired with the same style of int status.
     */
    public interface FoodSubCategoryInfoRequestListener
    {
        void onResponse(int status, CategoryInfoList categoryList);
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
     * Delivers an ArrayList of LocationSummaryInfo, with each element grouping its own list of
     * fixes.
     */
    public interface LocationInfoRequestListener
    {
        void onResponse(int status, ArrayList<LocationSummaryInfo> locationList);
    }

    /**
     * Unlike the other listeners, this one passes back a plain String result instead of a data
     * object.
     */
    public interface LoginRequestListener
    {
        void onResponse(int status, String result);
    }
}
