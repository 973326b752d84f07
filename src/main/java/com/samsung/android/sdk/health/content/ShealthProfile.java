package com.samsung.android.sdk.health.content;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.health.sensor._private.ShealthState;

/**
 * The following class <b>ShealthProfile</b> provides interface APIs to
 * store user information into S Health Content Repository.
 * The user information should be provided as below.
 * <pre>
 *     // get or set the country where the service is provided
 *     java.lang.String 			getCountry()
 *     void 					setCountry(java.lang.String)


 *     // get or set the name of user
 *     java.lang.String 			getName()
 *     void 					setName(java.lang.String)

 *     // get or set the gender of user
 *     int 					getGender()
 *     void 					setGender(int)

 *     // get or set the height of user. The range should be from 1 to 10000
 *     float 					getHeight()
 *     void 					setHeight(float)

 *     // get or set the height unit of user.
 *     int 					getHeightUnit()
 *     void 					setHeightUnit(int)

 *     // get or set the weight of user. The range should be from 1 to 10000
 *     float 					getWeight()
 *     void 					setWeight(float)

 *     // get or set the weight unit of user
 *     int 					getWeightUnit()
 *     void 					setWeightUnit(int)

 *     // get or set the value of time to be encoded with UTC TICKS in milliseconds from Both ways
 *     long 					getBirthDate()
 *     void 					setBirthDate(long)

 *     // get or set the level of activity of user
 *     int 					getActivityType()
 *     void 					setActivityType(int)
 * </pre>
 *
 * <b>Note:</b> Before starting of any API with this class' interface, please
 * ensure to finish the creation of {@link ShealthSensorService} class object
 * <br><br>
 */
public class ShealthProfile {

    public ShealthProfile(Context context) throws IllegalArgumentException, NullPointerException, IllegalStateException{

        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }

        if (!ShealthState.getInstance().isInitialized()) {
            throw new IllegalStateException("Shealth not initialized");
        }

        this.context = context;
        load();
    }

    /**
     * GetCountry method: To get country
     *
     * @return Selected country code
     */
    public String getCountry() {
        return country;
    }

    /**
     * SetCountry method: To set country
     *
     * @param country country selected by user
     * @throws IllegalArgumentException Thrown, if the param is null or not 3 characters long
     */
    public void setCountry(String country) {
        if (country == null || country.length() != 3) {
            throw new IllegalArgumentException("country should be composed with 3 characters");
        }
        if (!country.equals(this.country)) {
            isProfileChanged = true;
        }
        this.country = country;
    }

    /**
     * GetName method: To get name
     *
     * @return Selected name
     */
    public String getName() {
        return name;
    }

    /**
     * SetName method: To set name
     * @param name Name selected by user
     * @throws IllegalArgumentException Thrown, if the param is null or not 1~50 characters long
     */
    public void setName(String name) {
        if (name == null || name.length() < 1 || name.length() > 50) {
            throw new IllegalArgumentException("name should be composed with 1~50 characters");
        }
        if (!name.equals(this.name)) {
            isProfileChanged = true;
        }
        this.name = name;
    }

    /**
     * GetGender method: To get gender from profile
     *
     * @return value of the selected gender
     */
    public int getGender() {
        return gender;
    }

    /**
     * SetGender method: To set gender in profile page
     *
     * @param gender Gender selected by user (190005 or 190006)
     * @throws IllegalArgumentException Thrown, if the value is not valid
     */
    public void setGender(int gender) {
        if (gender != 190005 && gender != 190006) {
            throw new IllegalArgumentException("Type is not valid.");
        }
        if (gender != this.gender) {
            isProfileChanged = true;
        }
        this.gender = gender;
    }

    /**
     * GetHeight method: Method to get the user's height
     *
     * @return value of the selected height
     */
    public float getHeight() {
        return height;
    }

    /**
     * SetHeight method: To set the height from profile
     *
     * @param height Height selected by user
     * @throws IllegalArgumentException Thrown, if the value is out of range 1~10000
     */
    public void setHeight(float height) {
        if (height < 1f || height > 10000f) {
            throw new IllegalArgumentException("Range should be 1~10000");
        }
        if (height != this.height) {
            isProfileChanged = true;
        }
        this.height = height;
    }

    /**
     * GetHeightUnit method: To return the height unit metrics
     *
     * @return type of height unit metrics (150001 or 150002)
     */
    public int getHeightUnit() {
        return heightUnit;
    }

    /**
     * SetHeightUnit method: To set the height unit from profile
     *
     * @param heightUnit Height unit got from user (150001 or 150002)
     * @throws IllegalArgumentException Thrown, if the value is not valid
     */
    public void setHeightUnit(int heightUnit) {
        if (heightUnit != 150001
            && heightUnit != 150002) {
            throw new IllegalArgumentException("Type is not valid.");
        }
        if (heightUnit != this.heightUnit) {
            isProfileChanged = true;
        }
        this.heightUnit = heightUnit;
    }

    /**
     * GetWeight method: To return the user's weight
     *
     * @return user profile weight selected
     */
    public float getWeight() {
        return weight;
    }

    /**
     * setWeight method: To update the profile weight data
     *
     * @param weight User weight value
     * @throws IllegalArgumentException Thrown, if the value is out of range 1~10000
     */
    public void setWeight(float weight) {
        if (weight < 1f || weight > 10000f) {
            throw new IllegalArgumentException("Range should be 1~10000");
        }
        if (weight != this.weight) {
            isProfileChanged = true;
        }
        this.weight = weight;
    }

    /**
     * GetWeightUnit method: To get the user's weight unit
     *
     * @return user profile weight metrics (130001, 130002 or 130003)
     */
    public int getWeightUnit() {
        return weightUnit;
    }

    /**
     * SetWeightUnit method: To set the user weight units
     *
     * @param weightUnit Weight unit (130001, 130002 or 130003)
     * @throws IllegalArgumentException Thrown, if the value is not valid
     */
    public void setWeightUnit(int weightUnit) {
        if (weightUnit != 130001
            && weightUnit != 130002
            && weightUnit != 130003) {
            throw new IllegalArgumentException("Type is not valid.");
        }
        if (weightUnit != this.weightUnit) {
            isProfileChanged = true;
        }
        this.weightUnit = weightUnit;
    }

    /**
     * GetBirthDate method: To get the Birth date of user
     *
     * @return profile birth date
     */
    public long getBirthDate() {
        return birthDate;
    }

    /**
     * SetBirthDate method: To set the Birth date of user
     *
     * @param birthdate Date of birth
     * @throws IllegalArgumentException Thrown, if the date is in the future
     */
    public void setBirthDate(long birthdate) {
        if (birthdate>System.currentTimeMillis()){
            throw new IllegalArgumentException("birthdate is in future.");
        }
        if (birthdate != this.birthDate) {
            isProfileChanged = true;
        }
        this.birthDate = birthdate;
    }

    /**
     * GetActivityType method: To Retrieve Type of Activity
     *
     * @return Type of activity in profile (180001 ~ 180005)
     */
    public int getActivityType() {
        return activityType;
    }

    /**
     * SetActivityType method: To set the activity type selection from user profile
     *
     * @param activityType Type of activity set by user (180001 ~ 180005)
     * @throws IllegalArgumentException Thrown, if the value is not valid
     */
    public void setActivityType(int activityType) {
        if (activityType != 180004
            && activityType != 180002
            && activityType != 180001
            && activityType != 180003
            && activityType != 180005) {
            throw new IllegalArgumentException("Type is not valid.");
        }
        if (activityType != this.activityType) {
            isProfileChanged = true;
        }
        this.activityType = activityType;
    }

    private int getValue(String key, int defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putInt("value", defValue);
        Bundle result = context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_GET", null, param);
        return result.getInt("value");

    }

    private float getValue(String key, float defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putFloat("value", defValue);
        Bundle result = context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_GET", null, param);
        return result.getFloat("value");

    }

    private long getValue(String key, long defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putLong("value", defValue);
        Bundle result = context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_GET", null, param);
        return result.getLong("value");

    }

    private String getValue(String key, String defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putString("value", defValue);
        Bundle result = context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_GET", null, param);
        return result.getString("value");

    }

    private boolean getValue(String key, boolean defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putBoolean("value", defValue);
        Bundle result = context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_GET", null, param);
        return result.getBoolean("value");

    }

    /**
     * Loads the user information from the S Health Content Repository.
     */
    public void load() throws IllegalArgumentException, NullPointerException{
        country = getValue("country", "");
        if ("".equals(country))
            country = context.getResources().getConfiguration().locale.getISO3Country();
        name = getValue("name", "");
        gender = getValue("gender", -1);
        height = getValue("height", 0f);
        heightUnit = getValue("height_unit", -1);
        weight = getValue("weight", 0f);
        weightUnit = getValue("weight_unit", -1);
        birthDate = getValue("birth_date", 0L);
        activityType = getValue("activity_type", -1);
    }

    private void setValue(String key, int defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putInt("value", defValue);
        context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_PUT", null, param);
    }

    private void setValue(String key, long defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putLong("value", defValue);
        context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_PUT", null, param);
    }

    private void setValue(String key, String defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putString("value", defValue);
        context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_PUT", null, param);
    }

    private void setValue(String key, float defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putFloat("value", defValue);
        context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_PUT", null, param);
    }

    private void setValue(String key, boolean defValue) {
        Bundle param = new Bundle();
        param.putString("key", key);
        param.putBoolean("value", defValue);
        context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_PUT", null, param);
    }

    private boolean checkValidity() {
        return (country != null
            && country.length() == 3
            && name != null
            && name.length() >= 1
            && name.length() <= 50
            && (gender == 190005 || gender == 190006)
            && !(height < 1f)
            && !(height > 10000f)
            && (heightUnit == 150001 || heightUnit == 150002)
            && !(weight < 1f)
            && !(weight > 10000f)
            && (weightUnit == 130001 || weightUnit == 130002 || weightUnit == 130003)
            && (activityType == 180004
            || activityType == 180002
            || activityType == 180001
            || activityType == 180003
            || activityType == 180005));
    }

    /**
     * Stores the user information into the S Health Content Repository if it was changed.
     *
     * @throws IllegalArgumentException iff the providing value is not valid one
     */
    public void save() throws IllegalArgumentException, NullPointerException {
        if (!checkValidity()) throw new IllegalArgumentException("Some of user information is not valid.");
        if (isProfileChanged) {
            setValue("country", country);
            setValue("name", name);
            setValue("gender", gender);
            setValue("height", height);
            setValue("height_unit", heightUnit);
            setValue("weight", weight);
            setValue("weight_unit", weightUnit);
            setValue("birth_date", birthDate);
            setValue("activity_type", activityType);
            setValue("in_sync", false);
            isProfileChanged = false;
        }
    }

    private  String      country;              // 3-letter(3166-1-alpha-3) ISO country code.
    private  String      name = null;
    private  int         gender;
    private  float       height;
    private  int         heightUnit;
    private  float       weight;
    private  int         weightUnit;
    private  long        birthDate;
    private  int         activityType;
    private boolean isProfileChanged = false;
    private Context context;
}
