/*
 * Defines a login result callback, listener interfaces that pass a result code with a payload, and
 * nested holders for pulse oximeter readings, meals and their daily groupings, meal summaries,
 * photos, real-time samples and ranking entries. LoginResultReceiver is an inner class that reads
 * the outer SAVersion and mLoginListener fields, so both must be set before a result arrives. The
 * holders share one pattern: boxed numeric fields read back as 0 while unset, and calendar fields
 * are copied on every read and write. List fields go in and out as fresh ArrayLists of element
 * clones with null elements dropped, and clone() makes a field-by-field copy. As a result, a
 * holder and its caller never share a list or calendar object through the accessors.
 */
package com.samsung.android.sdk.health.service;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class ShealthServiceManager {

  /**
   * Chooses the token request when a -1 result arrives: values strictly below 150200 use
   * getAccessTokenFromMinor, and 150200 or higher use getAccessToken.
   */
  private int SAVersion;

  /**
   * Receives the code and description of every result other than -1; it must be non-null by then,
   * or onReceiveResult throws NullPointerException.
   */
  private LoginRequestListener mLoginListener;
  /**
   * Non-static so it can read SAVersion and mLoginListener and call the outer token and sign-in
   * methods; ResultReceiver delivers results on the thread of the Handler passed in, or on the
   * sending thread if that Handler is null.
   */
  private class LoginResultReceiver extends ResultReceiver {

    LoginResultReceiver(Handler handler) {
      super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
      // A code other than -1 goes straight to the listener with the "eventDesc" string; resultData
      // must be non-null here, while a missing key only yields null from Bundle.getString.
      if (! (resultCode == -1)) {
        mLoginListener.onResponse(resultCode,  resultData.getString("eventDesc"));
      } else {
        // Older Samsung account versions need the minor token request
        boolean bAccessToken;
        // Strict comparison: 150199 takes the minor request, while 150200 itself takes
        // getAccessToken.
        if (SAVersion < 150200) {
          bAccessToken = getAccessTokenFromMinor();
        } else {
          bAccessToken = getAccessToken();
        }

        // Sign-in runs only when the chosen token request returns false; on the -1 path the
        // listener is never called, whatever the token request returns.
        if (! bAccessToken) {
          runSignin();
        }
      }
    }
  }

  /**
   * Adds two boxed averages to the fields inherited from BaseBioInfo; the boxes stay null until a
   * setter runs, while the getters still hand back primitives.
   */
  public static class PulseOximeterInfo extends BaseBioInfo {
    protected Float meanHeartRate;
    protected Float meanSpo2;

    /**
     * Returns 0 while unset; after setMeanHeartRate(72f) it returns 72, so a stored reading of 0
     * and no reading look the same to callers.
     */
    public float getMeanHeartRate() {
      return (Util.isNull(meanHeartRate)) ? 0 : meanHeartRate.floatValue();
    }

    /**
     * Autoboxes the primitive, so once set the field cannot return to the unset state through this
     * setter.
     */
    public void setMeanHeartRate(float meanHeartRate) {
      this.meanHeartRate = meanHeartRate;
    }

    public float getMeanSpo2() {
      // Same unset-means-0 rule as getMeanHeartRate.
      return (Util.isNull(meanSpo2)) ? 0 : meanSpo2.floatValue();
    }

    public void setMeanSpo2(float meanSpo2) {
      this.meanSpo2 = meanSpo2;
    }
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
   * Delivers a result code with the matching payload; the same shape is used by each listener
   * interface below.
   */
  public static interface MyStatisticsWalkInfoRequestListener
  {
    void onResponse(int resultCode, StatisticsWalkInfo statInfo);
  }

  public static interface MealRequestListener
  {
    /**
     * Receives an ArrayList with one MealInfoList per entry, each holding its own meals.
     */
    void onResponse(int resultCode, ArrayList<MealInfoList> payloadList);
  }

  public static interface PulseOximeterInfoRequestListener
  {
    /**
     * Receives one PulseOximeterInfoList with the result code.
     */
    void onResponse(int resultCode, PulseOximeterInfoList anubisInfoList);
  }

  public static interface RealTimeDataInfoRequestListener
  {
    /**
     * Receives the real-time results as an ArrayList of RealTimeDataSummaryInfo.
     */
    void onResponse(int resultCode, ArrayList<RealTimeDataSummaryInfo> oyamaInfoList);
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
}
