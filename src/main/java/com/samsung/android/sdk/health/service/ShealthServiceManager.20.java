/*
 * Groups the data holders, listener interfaces and a response adapter that ShealthServiceManager
 * uses for health-service requests. DeleteResponseListener sits between the network layer's
 * IOnResponseListener callbacks and a caller's DeleteListener. Its success and exception callbacks
 * first hand their data to the enclosing manager, then every callback reduces the outcome to one
 * integer code. The holder classes carry device, body temperature, food category and daily walk
 * records. Their accessors copy calendars and lists on the way in and on the way out, so a caller
 * cannot change stored state through a reference it passed in or got back. Many numeric fields use
 * wrapper types so that an unset value can be held; their getters report it as zero.
 */
package com.samsung.android.sdk.health.service;

import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class ShealthServiceManager
{
    /**
     * A non-static inner class, so each instance belongs to a ShealthServiceManager and can call
     * that manager's successReceived and exceptionReceived. Each of the three callbacks ends with
     * exactly one onResponse call on the stored DeleteListener.
     */
    private class DeleteResponseListener implements IOnResponseListener
    {
        /**
         * The constructor stores this without a check, and every callback dereferences it, so a
         * null listener leads to a NullPointerException as soon as the first result arrives.
         */
        DeleteListener listener;

        DeleteResponseListener(DeleteListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest)
        {
            // Cancellation reports 605 without calling either manager handler, and the reRequest
            // argument is not used here.
            listener.onResponse(605);
        }

        @Override
        public void onResponseReceived(long requestId, int privateId, Object response, Object tag)
        {
            // The manager's successReceived runs before the caller is told, so its handling of
            // response and tag is finished by the time onResponse(1) arrives. If it throws, the
            // listener is not notified.
            successReceived(response, tag);
            listener.onResponse(1);
        }

        @Override
        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest)
        {
            // The exception, tag and reRequest are handed on even when ex is null, because the
            // null check only happens on the next line. For example, an ex with HTTP code 404
            // reports 404 to the listener.
            exceptionReceived(ex, tag, reRequest);
            // without an exception object the generic failure code 600 is reported
            listener.onResponse(Util.isNull(ex) ? 600 : ex.getHttpResCode());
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
     * Defines no clone of its own, so the element copies made by BodyTemperatureInfoList use the
     * clone inherited from its superclass.
     */
    public static class BodyTemperatureInfo extends BaseBioInfo
    {
        protected Float temperature;
        protected String temperatureUnit;
        protected String temperatureType;

        /**
         * Unboxes the stored Float. For example, a stored 36.5f returns 36.5f, but an unset value
         * and a real 0.0f both return 0.0f.
         */
        public float getTemperature() {
            // temperature is <code>Float</code> data type, if <code>temperature</code> is <code>null</code>, return <code>0.0</code>
            return Util.isNull(temperature) ? 0 : (float)temperature;
        }

        public void setTemperature(float temperature) { this.temperature = temperature; }

        /**
         * Unit and type are free strings, and nothing here checks them against the temperature
         * value.
         */
        public String getTemperatureUnit() { return  temperatureUnit; }
        public void setTemperatureUnit(String temperatureUnit) { this.temperatureUnit = temperatureUnit; }

        public String getTemperatureType() { return temperatureType; }
        public void setTemperatureType(String temperatureType) { this.temperatureType = temperatureType; }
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
     * Driven by DeleteResponseListener, which reports 1 on success, 605 on cancellation and, on an
     * exception, either its HTTP response code or 600.
     */
    public static interface DeleteListener
    {
        /**
         * Called upon completing the specified request.
         * @param responseCode Request response codes
         */
        public void onResponse(int responseCode);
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
}
