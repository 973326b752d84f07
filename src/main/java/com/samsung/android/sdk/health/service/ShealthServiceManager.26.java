/*
 * Defines the callback contracts and value holders that carry walking, ranking, profile,
 * water-intake and weight data between a health service and its callers. Each listener interface
 * has a single onResponse method that pairs an int result code with a payload built from the
 * nested data classes. The data classes keep their numbers in nullable wrapper fields, and each
 * getter turns an unset number into zero. They clone GregorianCalendar values, ranker entries and
 * list elements on the way in and on the way out, so callers and holders do not share those
 * objects through the accessors. The list holders build fresh ArrayLists of cloned, non-null items
 * in both directions, while clone() on each holder makes only a shallow Object copy.
 */
package com.samsung.android.sdk.health.service;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Has no fields or methods of its own, only nested listener interfaces and static data classes, so
 * every nested type can be created without an instance of this class.
 */
public class ShealthServiceManager {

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
     * Request WeightInfo interface.
     */
    public interface WeightInfoRequestListener {
        /**
         * @param resultCode WeightInfo result
         * @param weightInfoList the weight list received
         */
        void onResponse(int resultCode, WeightInfoList weightInfoList);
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
     * Request UserProfileInfo interface.
     */
    public interface UserProfileInfoRequestListener {
        /**
         * @param resultCode UserProfileInfo result
         * @param userProfileInfo the profile received
         */
        void onResponse(int resultCode, UserProfileInfo userProfileInfo);
    }

    /**
     * Request UserDeviceInfo interface.
     */
    public interface UserDeviceInfoRequestListener {
        /**
         * @param resultCode UserDeviceInfo result
         * @param userDeviceInfo the devices received
         */
        void onResponse(int resultCode, ArrayList<UserDeviceInfo> userDeviceInfo);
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
    }
}
