/*
 * Describes a health sensor device, and the messages exchanged about it, as Android Parcelables so
 * they can cross process boundaries inside Parcels and Bundles. The outer class holds the device
 * identity, type, protocol and supported data type tags, plus one device-specific Parcelable kept
 * in a Bundle. Command carries a command id and a parameter Bundle. Response carries an error
 * code, command id, event number, result Bundle and the device it concerns. Each measurement class
 * implements _Health to report a fixed numeric tag, and _HealthParcelable writes that tag ahead of
 * the measurement's fields so the reader knows which class to rebuild. Every writeToParcel writes
 * its values in exactly the order its readFromParcel reads them, because a Parcel stores no field
 * names.
 */
package com.samsung.android.sdk.health.sensor._private;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.sensor.ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor._SensorService;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are filled through the constructors or the setters. Only the values written in
 * writeToParcel survive a trip through a Parcel, so on a rebuilt copy serviceBinder is null and
 * isConnected is false.
 */
public class _ShealthSensorDevice extends ShealthSensorDevice implements Parcelable {
    /**
     * Parcelable sensor device description. A device-specific Parcelable object can be attached
     * with putConnectedDevice and travels inside a Bundle.
     */

    private static final String DEVICE_KEY = "device_key";

    // data types 1~15; 16~18 (coaching, coaching result, profile) lie outside this range
    public static final int DATA_TYPE_MIN			= 1;
    public static final int DATA_TYPE_MAX 			= 15;

    public static final int CONNECTIVITY_TYPE_MIN			= 1;
    public static final int CONNECTIVITY_TYPE_MAX 			= 9;

    public static final int DEFAULT_EXERCISEID = -1;

    private int connectivityType;
    private String deviceId;
    private String deviceName;
    private String originalDeviceName;
    private String manufacturer;
    private String serialNumber;
    private int deviceType;
    private int deviceSubType;
    /**
     * Holds the supported data type tags. For example, [1, 4] marks a device whose readings come
     * as _Weight (tag 1) and _HeartRateMonitor (tag 4) objects.
     */
    private List<Integer> dataTypeList = new ArrayList<Integer>();
    private String protocol;

    /**
     * Created on the first putConnectedDevice call and null until then; it is written to and read
     * from Parcels as a whole Bundle.
     */
    private Bundle devices;

    /**
     * A local reference only. writeToParcel does not carry it, so it has to be set again with
     * setServiceBinder after a device is rebuilt from a Parcel.
     */
    private _SensorService serviceBinder;
    /**
     * Not part of the Parcel form, so an unparceled copy always starts as false until
     * setConnectedState is called.
     */
    private boolean isConnected;

    /**
     * Leaves every field at its default except dataTypeList, which the field initializer sets to
     * an empty list.
     */
    public _ShealthSensorDevice() {

    }

    /**
     * Returns the Parcelable stored under DEVICE_KEY, or null when no Bundle exists yet. The cast
     * to T is unchecked because generics are erased, so asking for the wrong type raises a
     * ClassCastException at the caller's assignment, not here.
     */
    public <T extends Parcelable> T getConnectedDevice() {
        return null == devices ? null : (T)(devices.getParcelable(DEVICE_KEY));
    }

    /**
     * Only one device is held at a time: each call overwrites the previous value under the same
     * key. Passing null stores a null entry, which getConnectedDevice then returns as null.
     */
    public void putConnectedDevice(Parcelable device) {
        if (null == devices) {
            devices = new Bundle();
        }
        devices.putParcelable(DEVICE_KEY, device);
    }

    /**
     * Sets only the id; names, manufacturer and protocol stay null, the numeric types stay zero,
     * and the data type list stays empty.
     */
    public _ShealthSensorDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Keeps the original name separate from the display name and wraps the single data type in a
     * fresh list that belongs to this object alone, so later addDataType calls touch nobody else's
     * list.
     */
    public _ShealthSensorDevice(String deviceId, String deviceName, String originalDeviceName, int connectivityType, int devicType, int dataType, String protocol){
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.originalDeviceName = originalDeviceName;
        this.connectivityType = connectivityType;
        this.deviceType = devicType;
        this.dataTypeList = new ArrayList<Integer>();
        dataTypeList.add(dataType);
        this.protocol = protocol;
    }

    /**
     * Stores the caller's list reference rather than a copy. Changes made through addDataType or
     * by the caller are therefore seen on both sides, and a null list stays null until addDataType
     * creates a new one.
     */
    public _ShealthSensorDevice(String deviceId, String deviceName, String originalDeviceName, int connectivityType, int devicType, List<Integer> dataTypeList, String protocol){
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.originalDeviceName = originalDeviceName;
        this.connectivityType = connectivityType;
        this.deviceType = devicType;
        this.dataTypeList = dataTypeList;
        this.protocol = protocol;
    }

    /**
     * With no separate original name, the display name fills both deviceName and
     * originalDeviceName. For example, new _ShealthSensorDevice("id", "Scale", 1, 2, 1, "p")
     * reports "Scale" from both getName and getDeviceOriginalName, and [1] from getDataType.
     */
    public _ShealthSensorDevice(String deviceId, String deviceName, int connectivityType, int devicType,
                                int dataType, String protocol){
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.originalDeviceName = deviceName;
        this.connectivityType = connectivityType;
        this.deviceType = devicType;
        this.dataTypeList = new ArrayList<Integer>();
        dataTypeList.add(dataType);
        this.protocol = protocol;
    }

    /**
     * Same as the previous constructor but takes a whole list, stored by reference just as in the
     * other list constructor.
     */
    public _ShealthSensorDevice(String deviceId, String deviceName, int connectivityType, int devicType
            , List<Integer> dataTypeList, String protocol){
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.originalDeviceName = deviceName;
        this.connectivityType = connectivityType;
        this.deviceType = devicType;
        this.dataTypeList = dataTypeList;
        this.protocol = protocol;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Zero tells Android the Parcel form holds no file descriptors; every describeContents in this
     * file returns the same value.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: readFromParcel reads the same eleven values in the
     * same order, so adding, removing or moving a field needs the matching change in both methods.
     * A null Bundle is written as a null marker and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.originalDeviceName);
        dest.writeString(this.deviceName);
        dest.writeString(this.manufacturer);
        dest.writeString(this.serialNumber);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.deviceSubType);
        dest.writeString(this.protocol);
        dest.writeInt(this.connectivityType);
        dest.writeBundle(this.devices);
        dest.writeList(this.dataTypeList);
    }

    /**
     * Meant to run once, on a freshly built object. readList appends into dataTypeList, so any
     * values already in that list would stay in front of the ones read from the Parcel.
     */
    @SuppressWarnings("unchecked")
    private void readFromParcel(Parcel in) {

        this.deviceId = in.readString();
        this.originalDeviceName = in.readString();
        this.deviceName = in.readString();
        this.manufacturer = in.readString();
        this.serialNumber = in.readString();
        this.deviceType= in.readInt();
        this.deviceSubType = in.readInt();
        this.protocol = in.readString();
        this.connectivityType = in.readInt();
        this.devices = in.readBundle();
        // Integer's class loader is enough here because the list holds only boxed ints.
        in.readList(dataTypeList, Integer.class.getClassLoader());
    }

    /**
     * By the time readFromParcel runs, the field initializer has already set dataTypeList to an
     * empty list, so readList has a list to fill.
     */
    public _ShealthSensorDevice(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<_ShealthSensorDevice> CREATOR = new Parcelable.Creator<_ShealthSensorDevice>() {
        public _ShealthSensorDevice createFromParcel(Parcel in) {return new _ShealthSensorDevice(in);}
        public _ShealthSensorDevice[] newArray(int size) {return new _ShealthSensorDevice[size];}
    };

    @Override
    public String getId() {
        return deviceId;
    }
    public void setId(String deviceId){
        this.deviceId = deviceId;
    }

    @Override
    public String getName() {
        return deviceName;
    }

    public void setName(String deviceName){
        this.deviceName = deviceName;
    }

    /**
     * Changes only the original name; getName keeps returning deviceName.
     */
    public void setDeviceOriginalName(String originalDeviceName){
        this.originalDeviceName = originalDeviceName;
    }

    public String getDeviceOriginalName(){
        return originalDeviceName;
    }

    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer){
        this.manufacturer = manufacturer;
    }

    @Override
    public int getType() {
        return deviceType;
    }

    public void setType(int devicType){
        this.deviceType = devicType;
    }

    /**
     * The sub type travels through the Parcel, but no constructor sets it; only setSubType does,
     * so it stays zero otherwise.
     */
    public int getSubType() {
        return deviceSubType;
    }

    public void setSubType(int subType) {
        this.deviceSubType = subType;
    }

    /**
     * Returns the live list, not a copy, so a caller that modifies it changes this device. The
     * result can be null after setDataType(null) or after a null list is passed to a constructor.
     */
    @Override
    public List<Integer> getDataType(){
        return dataTypeList;
    }

    /**
     * Stores the reference as given. Any duplicates in the given list are kept, since only
     * addDataType filters them.
     */
    public void setDataType(List<Integer> dataType) {
        this.dataTypeList = dataType;
    }

    /**
     * Creates the list when it is null, then appends the value only if the list does not already
     * hold it, comparing boxed values with equals. For example, starting from [1, 4], adding 4
     * changes nothing and adding 5 gives [1, 4, 5].
     */
    public void addDataType(int dataType) {
        if(null == dataTypeList)
            dataTypeList = new ArrayList<Integer>();

        if (!dataTypeList.contains(dataType))
            this.dataTypeList.add(dataType);
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol){
        this.protocol = protocol;
    }

    @Override
    public int getConnectivityType(){
        return connectivityType;
    }

    /**
     * Stores the value as given, without checking it against CONNECTIVITY_TYPE_MIN and
     * CONNECTIVITY_TYPE_MAX.
     */
    public void setConnectivityType(int sensorType){
        this.connectivityType = sensorType;
    }

    public _SensorService getServiceBinder() {
        return serviceBinder;
    }

    public void setServiceBinder(_SensorService serviceBinder) {
        this.serviceBinder = serviceBinder;
    }

    /**
     * Reports only what setConnectedState last stored on this object: false by default and on any
     * copy rebuilt from a Parcel.
     */
    public boolean getConnectedState() {
        return isConnected;
    }

    public void setConnectedState(boolean bConnected) {
        isConnected = bConnected;
    }

    /**
     * A request addressed to a device: a string id naming the command and a Bundle of its
     * arguments. Either may be null, since writeBundle and readBundle carry a null Bundle through
     * as null.
     */
    public static class Command implements Parcelable {
        private String commandId;
        private Bundle params;

        /**
         * Android looks up this static field by name to rebuild Command objects from a Parcel, for
         * example when one is read out of a Bundle or passed through a binder call.
         */
        public static final Parcelable.Creator<_ShealthSensorDevice.Command> CREATOR = new Parcelable.Creator<_ShealthSensorDevice.Command>() {
            public _ShealthSensorDevice.Command createFromParcel(Parcel p) {return new _ShealthSensorDevice.Command(p);}
            public _ShealthSensorDevice.Command[] newArray(int size) {return new _ShealthSensorDevice.Command[size];}
        };

        /**
         * Stores the given Bundle by reference, so later changes the caller makes to it show up in
         * getParameters.
         */
        public Command(String commandId, Bundle params){
            this.commandId = commandId;
            this.params = params;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the id and then the Bundle; readFromParcel reads them back in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.commandId);
            dest.writeBundle(this.params);
        }

        public Command(Parcel in) {
            readFromParcel(in);
        }

        private void readFromParcel(Parcel in) {
            this.commandId = in.readString();
            this.params = in.readBundle();
        }

        public String getCommandId() {
            return commandId;
        }

        public void setCommandId(String commandId) {
            this.commandId = commandId;
        }

        public Bundle getParameters() {
            return params;
        }

        public void setParameters(Bundle params) {
            this.params = params;
        }


    }

    /**
     * The answer to a command, or an event from a device. It carries an error code with a
     * description, the id of the command it answers, an event number, a result Bundle and the
     * device it concerns.
     */
    public static class Response extends ShealthSensorDevice.Response implements Parcelable {
        private int errorCode;
        private String errorDescription;
        private String commandId;

        private int event;

        private Bundle response;

        private _ShealthSensorDevice device;

        /**
         * Error codes a Response may carry. Nothing in this class restricts errorCode to these
         * values; any int passed to a constructor or to setErrorCode is kept.
         */
        public static final int ERROR_NO_RESPONSE = 3;
        public static final int ERROR_WRONG_DATA_FORMAT = 5;
        public static final int ERROR_CANCEL = 6;
        public static final int ERROR_NOT_JOINED = 7;
        public static final int ERROR_ALREADY_CONTROLLED = 8;
        public static final int ERROR_DEVICE_BUSY = 9;
        public static final int ERROR_WRONG_REQUEST = 10;
        public static final int ERROR_SENSOR_SEARCH_FAILED = 105;
        public static final int ERROR_DATA_NOT_FOUND = 106;
        public static final int ERROR_DEPENDANCY_APK_NOT_INSTALLED = 107;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is errorCode, errorDescription, device, commandId, event, response, and
         * readFromParcel has to follow it. writeParcelable puts the device's class name ahead of
         * its fields, so the reader can find the class to rebuild.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(errorCode);
            dest.writeString(errorDescription);
            dest.writeParcelable(device, 0);
            dest.writeString(commandId);
            dest.writeInt(event);
            dest.writeBundle(response);
        }

        /**
         * Leaves errorCode and event at 0 and every reference field null.
         */
        public Response() {
            super();
        }

        /**
         * Sets only the code and the description; commandId, event, response and device stay at
         * their defaults.
         */
        public Response(int errorCode, String errorDescription) {
            this.errorCode = errorCode;
            this.errorDescription = errorDescription;
        }

        public Response(Parcel in) {
            readFromParcel(in);
        }

        /**
         * The device comes back through readParcelable using this class's loader and is then cast
         * to the outer type; a device written as null reads back as null.
         */
        private void readFromParcel(Parcel in) {
            this.errorCode = in.readInt();
            this.errorDescription = in.readString();
            this.device = (_ShealthSensorDevice)in.readParcelable(_ShealthSensorDevice.class.getClassLoader());
            this.commandId = in.readString();
            this.event = in.readInt();
            this.response = in.readBundle();
            // Bundles unpack their contents lazily. Setting this loader lets later getParcelable
            // calls on the result find classes from this package, such as _HealthParcelable. The
            // null check skips this step when no result Bundle was written.
            if(null != this.response) {
                this.response.setClassLoader(_ShealthSensorDevice.class.getClassLoader());
            }
        }

        /**
         * Used by Android to rebuild Response objects from a Parcel; the Parcel constructor does
         * all of the field reading.
         */
        public static final Parcelable.Creator<_ShealthSensorDevice.Response> CREATOR = new Parcelable.Creator<_ShealthSensorDevice.Response>() {
            public _ShealthSensorDevice.Response createFromParcel(Parcel p) {return new _ShealthSensorDevice.Response(p);}
            public _ShealthSensorDevice.Response[] newArray(int size) {return new _ShealthSensorDevice.Response[size];}
        };

        @Override
        public int getErrorCode() {
            return errorCode;
        };

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        };

        @Override
        public String getErrorDescription() {
            return errorDescription;
        };

        public void setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
        };

        @Override
        public String getCommandId() {
            return commandId;
        };

        public void setCommandId(String id) {
            this.commandId = id;
        };

        @Override
        public Bundle getResponse() {
            return response;
        };

        public void setResponse(Bundle response) {
            this.response = response;
        };

        public int getEvent() {
            return event;
        };

        public void setEvent(int eventType) {
            this.event = eventType;
        };
    }

    /**
     * Each measurement class below implements this and reports a fixed tag. _HealthParcelable
     * writes that tag before the fields and switches on it when reading. The tags run from 1 to
     * 18, and each one has to stay unique for the switch to pick the right class.
     */
    static public interface _Health extends Parcelable {
        int getDataType();
    }

    /**
     * Wraps any _Health so it can be sent without the receiver knowing its concrete class in
     * advance. Unlike writeParcelable, which writes a class name, it writes only a small int tag
     * in front of the fields.
     */
    static public class _HealthParcelable implements Parcelable {
        private _Health _data;

        /**
         * Stores the measurement by reference; its values are read only later, when writeToParcel
         * runs.
         */
        public _HealthParcelable(_Health data) {
            _data = data;
        }

        public _HealthParcelable(Parcel in) {
            readFromParcel(in);
        }

        public _Health getData() {
            return _data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the tag from getDataType and then the measurement's own fields. With a null
         * measurement, nothing at all is written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if(null != _data) {
                dest.writeInt(_data.getDataType());
                _data.writeToParcel(dest, flags);
            }
        }

        /**
         * Reads the tag and calls the matching Parcel constructor, which consumes the fields in
         * the order that class wrote them. For example, a _BloodPressure writes 2, then time,
         * systolic, diastolic, pulse and mean; reading 2 selects new _BloodPressure(in), which
         * reads those five values back. A tag with no case leaves _data null and its fields
         * unread.
         */
        private void readFromParcel(Parcel in) {
            int type = in.readInt();
            switch(type) {
                case ShealthSensorDevice.DATA_TYPE_WEIGHT:
                    _data = new _ShealthSensorDevice._Weight(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_BlOODPRESSURE:
                    _data = new _ShealthSensorDevice._BloodPressure(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_BLOODGLUCOSE:
                    _data = new _ShealthSensorDevice._BloodGlucose(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_HEARTRATEMONITOR:
                    _data = new _ShealthSensorDevice._HeartRateMonitor(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_PEDOMETER:
                    _data = new _ShealthSensorDevice._Pedometer(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_LOCATION:
                    _data = new _ShealthSensorDevice._Location(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_BODYTEMPERATURE:
                    _data = new _ShealthSensorDevice._BodyTemperature(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_FITNESS:
                    _data = new _ShealthSensorDevice._Fitness(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_ELECTROCARDIOGRAM:
                    _data = new _ShealthSensorDevice._Electrocardiogram(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_PULSEOXIMETER:
                    _data = new _ShealthSensorDevice._PulseOximeter(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_HUMIDITY:
                    _data = new _ShealthSensorDevice._Humidity(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_TEMPERATURE:
                    _data = new _ShealthSensorDevice._Temperature(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_EXERCISE:
                    _data = new _ShealthSensorDevice._Exercise(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_SLEEP:
                    _data = new _ShealthSensorDevice._Sleep(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_STRESS:
                    _data = new _ShealthSensorDevice._Stress(in);
                    break;
                // Tags 16 to 18 lie beyond DATA_TYPE_MAX but are decoded the same way as the
                // others.
                case ShealthSensorDevice.DATA_TYPE_COACHING:
                    _data = new _ShealthSensorDevice._Coaching(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_COACHING_RESULT:
                    _data = new _ShealthSensorDevice._CoachingResult(in);
                    break;
                case ShealthSensorDevice.DATA_TYPE_USER_PROFILE:
                    _data = new _ShealthSensorDevice._Profile(in);
                    break;
            }
        }

        /**
         * Rebuilds the wrapper; call getData afterwards to reach the concrete measurement.
         */
        public static final Parcelable.Creator<_HealthParcelable> CREATOR = new Creator<_ShealthSensorDevice._HealthParcelable>() {
            public _HealthParcelable createFromParcel(Parcel p) {return new _HealthParcelable(p);}
            public _HealthParcelable[] newArray(int size) {return new _HealthParcelable[size];}
        };
    }

    /**
     * Body composition reading with tag 1; each measured value except the last four is followed by
     * its own unit code.
     */
    static public class _Weight extends Weight implements _Health {
        public _Weight() {
            super();
        }

        /**
         * Used both by the CREATOR and by _HealthParcelable. It expects the Parcel to be
         * positioned right after any tag, so it reads no tag itself; the other measurement classes
         * follow the same pattern.
         */
        public _Weight(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_WEIGHT;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes time first, then value and unit pairs for weight, height, body fat, visceral fat,
         * skeletal muscle, body water, muscle mass and bone mass. After those come body mass index
         * and the body and activity metabolic rates as floats, and body age as an int: 21 values
         * in all, mirrored exactly by readFromParcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeFloat(this.weight);
            dest.writeInt(this.weightUnit);
            dest.writeFloat(this.height);
            dest.writeInt(this.heightUnit);
            dest.writeFloat(this.bodyFat);
            dest.writeInt(this.bodyFatUnit);
            dest.writeFloat(this.visceralFat);
            dest.writeInt(this.visceralFatUnit);
            dest.writeFloat(this.skeletalMuscle);
            dest.writeInt(this.skeletalMuscleUnit);
            dest.writeFloat(this.bodyWater);
            dest.writeInt(this.bodyWaterUnit);
            dest.writeFloat(this.muscleMass);
            dest.writeInt(this.muscleMassUnit);
            dest.writeFloat(this.boneMass);
            dest.writeInt(this.boneMassUnit);
            dest.writeFloat(this.bodyMassIndex);
            dest.writeFloat(this.bodyMetabolicRate);
            dest.writeFloat(this.activityMetabolicRate);
            dest.writeInt(this.bodyAge);
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.weight = in.readFloat();
            this.weightUnit = in.readInt();
            this.height = in.readFloat();
            this.heightUnit = in.readInt();
            this.bodyFat = in.readFloat();
            this.bodyFatUnit =in.readInt();
            this.visceralFat = in.readFloat();
            this.visceralFatUnit = in.readInt();
            this.skeletalMuscle = in.readFloat();
            this.skeletalMuscleUnit = in.readInt();
            this.bodyWater = in.readFloat();
            this.bodyWaterUnit = in.readInt();
            this.muscleMass = in.readFloat();
            this.muscleMassUnit = in.readInt();
            this.boneMass = in.readFloat();
            this.boneMassUnit = in.readInt();
            this.bodyMassIndex = in.readFloat();
            this.bodyMetabolicRate = in.readFloat();
            this.activityMetabolicRate = in.readFloat();
            this.bodyAge = in.readInt();
        }

        /**
         * Lets a _Weight travel on its own, through writeParcelable or a Bundle, without the
         * _HealthParcelable tag.
         */
        public static final Parcelable.Creator<_ShealthSensorDevice._Weight> CREATOR = new Parcelable.Creator<_ShealthSensorDevice._Weight>() {
            public _ShealthSensorDevice._Weight createFromParcel(Parcel p) {return new _ShealthSensorDevice._Weight(p);}
            public _ShealthSensorDevice._Weight[] newArray(int size) {return new _ShealthSensorDevice._Weight[size];}
        };
    }


    /**
     * Blood pressure reading with tag 2: time as a long, systolic, diastolic and mean as floats,
     * and pulse as an int.
     */
    static public class _BloodPressure extends BloodPressure implements _Health {
        public _BloodPressure() {
            super();
        }

        public _BloodPressure(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeFloat(this.systolic);
            dest.writeFloat(this.diastolic);
            dest.writeInt(this.pulse);
            dest.writeFloat(this.mean);
        }

        /**
         * Each read must use the same type as its write. An int and a float each take four bytes
         * but decode differently, and a long takes eight, so a mismatch either garbles a value or
         * shifts every field after it.
         */
        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.systolic = in.readFloat();
            this.diastolic = in.readFloat();
            this.pulse = in.readInt();
            this.mean = in.readFloat();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_BlOODPRESSURE;
        }

        public static final Creator<_ShealthSensorDevice._BloodPressure> CREATOR = new Creator<_ShealthSensorDevice._BloodPressure>() {
            public _ShealthSensorDevice._BloodPressure createFromParcel(Parcel p) {return new _ShealthSensorDevice._BloodPressure(p);}
            public _ShealthSensorDevice._BloodPressure[] newArray(int size) {return new _ShealthSensorDevice._BloodPressure[size];}
        };
    }

    /**
     * Glucose reading with tag 3 that carries two longs, the sample time and mealTime, along with
     * int codes for sample source, sample type, glucose unit and meal type.
     */
    static public class _BloodGlucose extends BloodGlucose implements _Health {
        public _BloodGlucose() {
            super();
        }

        public _BloodGlucose(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeInt(this.sampleSource);
            dest.writeInt(this.sampleType);
            dest.writeFloat(this.glucose);
            dest.writeInt(this.glucoseUnit);
            dest.writeLong(this.mealTime);
            dest.writeInt(this.mealType);
            dest.writeFloat(this.mean);
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.sampleSource = in.readInt();
            this.sampleType = in.readInt();
            this.glucose = in.readFloat();
            this.glucoseUnit = in.readInt();
            this.mealTime = in.readLong();
            this.mealType = in.readInt();
            this.mean = in.readFloat();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_BLOODGLUCOSE;
        }

        public static final Creator<_ShealthSensorDevice._BloodGlucose> CREATOR = new Creator<_ShealthSensorDevice._BloodGlucose>() {
            public _ShealthSensorDevice._BloodGlucose createFromParcel(Parcel p) {return new _ShealthSensorDevice._BloodGlucose(p);}
            public _ShealthSensorDevice._BloodGlucose[] newArray(int size) {return new _ShealthSensorDevice._BloodGlucose[size];}
        };
    }

    /**
     * The smallest time-stamped record, with tag 4: a long time and an int heart rate, twelve
     * bytes of payload in the Parcel.
     */
    static public class _HeartRateMonitor extends HeartRateMonitor implements _Health {
        public _HeartRateMonitor() {
            super();
        }

        public _HeartRateMonitor(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeInt(this.heartRate);
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.heartRate = in.readInt();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_HEARTRATEMONITOR;
        }

        public static final Parcelable.Creator<_ShealthSensorDevice._HeartRateMonitor> CREATOR = new Parcelable.Creator<_ShealthSensorDevice._HeartRateMonitor>() {
            public _ShealthSensorDevice._HeartRateMonitor createFromParcel(Parcel p) {return new _ShealthSensorDevice._HeartRateMonitor(p);}
            public _ShealthSensorDevice._HeartRateMonitor[] newArray(int size) {return new _ShealthSensorDevice._HeartRateMonitor[size];}
        };
    }

    /**
     * Step and distance record with tag 5. Distance, calories and speed each carry a unit code,
     * and the step count is split into total, run, walk and updown, followed by an int sample
     * position.
     */
    static public class _Pedometer extends Pedometer implements _Health {
        public _Pedometer() {
            super();
        }

        public _Pedometer(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeFloat(this.distance);
            dest.writeInt(this.distanceUnit);
            dest.writeFloat(this.calories);
            dest.writeInt(this.caloriesUnit);
            dest.writeFloat(this.speed);
            dest.writeInt(this.speedUnit);
            dest.writeInt(this.stepType);
            dest.writeInt(this.totalStep);
            dest.writeInt(this.runStep);
            dest.writeInt(this.walkStep);
            dest.writeInt(this.updownStep);
            dest.writeInt(this.samplePosition);
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.distance = in.readFloat();
            this.distanceUnit = in.readInt();
            this.calories = in.readFloat();
            this.caloriesUnit = in.readInt();
            this.speed = in.readFloat();
            this.speedUnit = in.readInt();
            this.stepType = in.readInt();
            this.totalStep = in.readInt();
            this.runStep = in.readInt();
            this.walkStep = in.readInt();
            this.updownStep = in.readInt();
            this.samplePosition = in.readInt();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_PEDOMETER;
        }

        public static final Parcelable.Creator<_ShealthSensorDevice._Pedometer> CREATOR = new Parcelable.Creator<_ShealthSensorDevice._Pedometer>() {
            public _ShealthSensorDevice._Pedometer createFromParcel(Parcel p) {return new _ShealthSensorDevice._Pedometer(p);}
            public _ShealthSensorDevice._Pedometer[] newArray(int size) {return new _ShealthSensorDevice._Pedometer[size];}
        };
    }

    /**
     * Position with tag 6: latitude, longitude and altitude as doubles and accuracy as a float.
     * _Exercise sends its track as an array of this class, so each element there has to be a
     * _Location.
     */
    static public class _Location extends Location implements _Health {
        public _Location() {
        }

        public _Location(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The payload is 8 + 3 × 8 + 4 = 36 bytes: a long time, three doubles and a float
         * accuracy.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.altitude);
            dest.writeFloat(this.accuracy);
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
            this.altitude = in.readDouble();
            this.accuracy = in.readFloat();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_LOCATION;
        }

        public static final Parcelable.Creator<_ShealthSensorDevice._Location> CREATOR = new Parcelable.Creator<_ShealthSensorDevice._Location>() {
            public _ShealthSensorDevice._Location createFromParcel(Parcel p) {return new _ShealthSensorDevice._Location(p);}
            public _ShealthSensorDevice._Location[] newArray(int size) {return new _ShealthSensorDevice._Location[size];}
        };
    }

    /**
     * Body temperature with tag 7: a float value followed by two separate int codes, one for the
     * unit and one for the temperature type.
     */
    static public class _BodyTemperature extends BodyTemperature implements _Health {
        public _BodyTemperature() {
            super();
        }

        public _BodyTemperature(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeFloat(this.temperature);
            dest.writeInt(this.temperatureUnit);
            dest.writeInt(this.temperatureType);
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.temperature = in.readFloat();
            this.temperatureUnit = in.readInt();
            this.temperatureType = in.readInt();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_BODYTEMPERATURE;
        }

        public static final Parcelable.Creator<_ShealthSensorDevice._BodyTemperature> CREATOR = new Parcelable.Creator<_ShealthSensorDevice._BodyTemperature>() {
            public _ShealthSensorDevice._BodyTemperature createFromParcel(Parcel p) {return new _ShealthSensorDevice._BodyTemperature(p);}
            public _ShealthSensorDevice._BodyTemperature[] newArray(int size) {return new _ShealthSensorDevice._BodyTemperature[size];}
        };
    }

    /**
     * Workout record from equipment, with tag 8 and the most values of any class here. Its 26
     * fields mix ints, longs, floats and doubles, so the write and read lists have to stay in step
     * line by line.
     */
    static public class _Fitness extends Fitness implements _Health {
        public _Fitness() {
            super();
        }

        public _Fitness(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * cadence and maxCadence are written as longs, while cadencePerMinute and meanCadence are
         * floats. The unit codes for cumulative calories and speed come last, not next to their
         * values, and readFromParcel keeps that placement.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeInt(this.equipmentType);
            dest.writeLong(this.duration);
            dest.writeFloat(this.cumulativeDistance);
            dest.writeInt(this.cumulativeDistanceUnit);
            dest.writeFloat(this.instantaneousSpeed);
            dest.writeInt(this.instantaneousHeartRate);
            dest.writeFloat(this.cycleLength);
            dest.writeFloat(this.inclinePercent);
            dest.writeInt(this.resistanceLevel);
            dest.writeFloat(this.intantaneousMet);
            dest.writeFloat(this.calorieBurnRate);
            dest.writeFloat(this.cumulativeCalories);
            dest.writeFloat(this.cadencePerMinute);
            dest.writeLong(this.cadence);
            dest.writeDouble(this.cumulativeAltitudeGain);
            dest.writeDouble(this.cumulativeAltitudeLoss);
            dest.writeFloat(this.meanSpeed);
            dest.writeFloat(this.maxSpeed);
            dest.writeFloat(this.meanHeartRate);
            dest.writeInt(this.maxHeartRate);
            dest.writeFloat(this.meanCadence);
            dest.writeLong(this.maxCadence);
            dest.writeFloat(this.power);
            dest.writeInt(this.cumulativeCaloriesUnit);
            dest.writeInt(this.speedUnit);
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.equipmentType = in.readInt();
            this.duration = in.readLong();
            this.cumulativeDistance = in.readFloat();
            this.cumulativeDistanceUnit = in.readInt();
            this.instantaneousSpeed = in.readFloat();
            this.instantaneousHeartRate = in.readInt();
            this.cycleLength = in.readFloat();
            this.inclinePercent = in.readFloat();
            this.resistanceLevel = in.readInt();
            this.intantaneousMet = in.readFloat();
            this.calorieBurnRate = in.readFloat();
            this.cumulativeCalories = in.readFloat();
            this.cadencePerMinute = in.readFloat();
            this.cadence = in.readLong();
            this.cumulativeAltitudeGain = in.readDouble();
            this.cumulativeAltitudeLoss = in.readDouble();
            this.meanSpeed = in.readFloat();
            this.maxSpeed = in.readFloat();
            this.meanHeartRate = in.readFloat();
            this.maxHeartRate = in.readInt();
            this.meanCadence = in.readFloat();
            this.maxCadence = in.readLong();
            this.power = in.readFloat();
            this.cumulativeCaloriesUnit = in.readInt();
            this.speedUnit = in.readInt();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_FITNESS;
        }

        public static final Parcelable.Creator<_Fitness> CREATOR = new Parcelable.Creator<_Fitness>() {
            public _Fitness createFromParcel(Parcel p) {return new _Fitness(p);}
            public _Fitness[] newArray(int size) {return new _Fitness[size];}
        };
    }

    /**
     * Heart signal record with tag 9. writeIntArray writes the length first and marks a null array
     * with -1; createIntArray turns that back into a new array, or into null, so a null wave
     * survives the trip.
     */
    static public class _Electrocardiogram extends Electrocardiogram implements _Health {
        public _Electrocardiogram() {
            super();
        }

        public _Electrocardiogram(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeInt(this.heartRate);
            dest.writeIntArray(this.electroWave);
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.heartRate = in.readInt();
            this.electroWave = in.createIntArray();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_ELECTROCARDIOGRAM;
        }

        public static final Parcelable.Creator<_ShealthSensorDevice._Electrocardiogram> CREATOR = new Parcelable.Creator<_ShealthSensorDevice._Electrocardiogram>() {
            public _ShealthSensorDevice._Electrocardiogram createFromParcel(Parcel p) {return new _ShealthSensorDevice._Electrocardiogram(p);}
            public _ShealthSensorDevice._Electrocardiogram[] newArray(int size) {return new _ShealthSensorDevice._Electrocardiogram[size];}
        };
    }

    /**
     * Pulse oximeter reading with tag 10: an int heart rate followed by a float saturation, eight
     * bytes of payload with no time value.
     */
    static public class _PulseOximeter extends PulseOximeter implements _Health {
        public _PulseOximeter() {
            super();
        }

        public _PulseOximeter(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.heartRate);
            dest.writeFloat(this.saturationOfOxygen);
        }

        private void readFromParcel(Parcel in) {
            this.heartRate = in.readInt();
            this.saturationOfOxygen = in.readFloat();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_PULSEOXIMETER;
        }

        public static final Parcelable.Creator<_ShealthSensorDevice._PulseOximeter> CREATOR = new Parcelable.Creator<_ShealthSensorDevice._PulseOximeter>() {
            public _ShealthSensorDevice._PulseOximeter createFromParcel(Parcel p) {return new _ShealthSensorDevice._PulseOximeter(p);}
            public _ShealthSensorDevice._PulseOximeter[] newArray(int size) {return new _ShealthSensorDevice._PulseOximeter[size];}
        };
    }

    /**
     * Humidity reading with tag 11, written as accuracy followed by humidity.
     */
    static public class _Humidity extends Humidity implements _Health {
        public _Humidity() {
            super();
        }

        public _Humidity(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.accuracy);
            dest.writeFloat(this.humidity);
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_HUMIDITY;
        }

        private void readFromParcel(Parcel in) {
            this.accuracy = in.readInt();
            this.humidity = in.readFloat();
        }

        public static final Creator<_ShealthSensorDevice._Humidity> CREATOR = new Creator<_ShealthSensorDevice._Humidity>() {
            public _ShealthSensorDevice._Humidity createFromParcel(Parcel p) {return new _ShealthSensorDevice._Humidity(p);}
            public _ShealthSensorDevice._Humidity[] newArray(int size) {return new _ShealthSensorDevice._Humidity[size];}
        };
    }

    /**
     * Ambient reading with tag 12, separate from _BodyTemperature (tag 7). It writes an accuracy
     * code and a float temperature, with no time and no unit.
     */
    static public class _Temperature extends Temperature implements _Health {
        public _Temperature() {
            super();
        }

        public _Temperature(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.accuracy);
            dest.writeFloat(this.temperature);
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_TEMPERATURE;
        }

        private void readFromParcel(Parcel in) {
            this.accuracy = in.readInt();
            this.temperature = in.readFloat();
        }

        public static final Creator<_ShealthSensorDevice._Temperature> CREATOR = new Creator<_ShealthSensorDevice._Temperature>() {
            public _ShealthSensorDevice._Temperature createFromParcel(Parcel p) {return new _ShealthSensorDevice._Temperature(p);}
            public _ShealthSensorDevice._Temperature[] newArray(int size) {return new _ShealthSensorDevice._Temperature[size];}
        };
    }


    /**
     * Exercise summary with tag 13. It nests a coaching result and a location track inside its own
     * Parcel form, so reading it also rebuilds those nested objects.
     */
    static public class _Exercise extends Exercise implements _Health {

        public _Exercise() {
            super();
        }

        public _Exercise(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * coachingResult must be a _CoachingResult or null, and location must be non-null with
         * every element a _Location. Otherwise the casts or the length access throw before the
         * Parcel is complete.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeLong(this.duration);
            dest.writeDouble(this.calorie);
            dest.writeDouble(this.heartRate);
            dest.writeDouble(this.distance);
            dest.writeInt(this.fitnessLevel);
            dest.writeParcelable((_CoachingResult)this.coachingResult, flags);
            // Copies the track into a _Location array, one cast per element. A track of three
            // points becomes a three-element array written as a length followed by each element's
            // class name and fields.
            _Location[] l = new _Location[this.location.length];
            for (int i = 0; i < this.location.length; i++) {
                l[i] = (_Location)(this.location[i]);
            }
            dest.writeParcelableArray(l, flags);
        }

        /**
         * Requires coachingResult to be non-null, because its toString is called directly. Its
         * text, which starts with its own header line, is appended after fitnessLevel.
         */
        @Override
        public String toString() {
            String str = "[EXERCISE] time=" + this.time + ", duration = " + this.duration + ", calorie =" + this.calorie
                    + ", heartRate = " + this.heartRate + ", distance =" + this.distance + ", fitnessLevel = "
                    + this.fitnessLevel + ", coachingResult =" + this.coachingResult.toString();
            return str;
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.duration = in.readLong();
            this.calorie = in.readDouble();
            this.heartRate = in.readDouble();
            this.distance = in.readDouble();
            this.fitnessLevel = in.readInt();
            // readParcelable uses the class name that writeParcelable stored to find the
            // _CoachingResult CREATOR, so the loader passed in must be able to see that class. A
            // result written as null comes back as null.
            this.coachingResult = (CoachingResult) in.readParcelable(_CoachingResult.class.getClassLoader());
            // readParcelableArray returns a plain Parcelable[], whose runtime type is not
            // Location[], so each element is cast into a new Location array instead of casting the
            // whole array.
            Parcelable[] temp = in.readParcelableArray(_Location.class.getClassLoader());
            Location[] tmp = new Location[temp.length];
            for(int i = 0; i < temp.length; i++) {
                tmp[i] = (Location)temp[i];
            }
            this.location = tmp;
        }

        public static final Parcelable.Creator<_Exercise> CREATOR = new Parcelable.Creator<_Exercise>() {
            public _Exercise createFromParcel(Parcel p) {return new _Exercise(p);}
            public _Exercise[] newArray(int size) {return new _Exercise[size];}
        };

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_EXERCISE;
        }
    }


    /**
     * Coaching state with tag 16. Its two char fields, ac and maxHeartRate, travel together as one
     * char array of length 2, followed by longs and ints for the training figures and timestamps.
     */
    static public class _Coaching extends Coaching implements _Health {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            // writeCharArray writes a length and then both chars. On the way back, readCharArray
            // must be handed an array of exactly that length, because it rejects a stored length
            // that differs from the array it fills.
            char[] c = new char[2];
            c[0] = this.ac;
            c[1] = this.maxHeartRate;
            dest.writeCharArray(c);
            dest.writeLong(this.maxMET);
            dest.writeInt(this.recourceRecovery);
            dest.writeLong(this.startDate);
            dest.writeInt(this.trainingLevel);
            dest.writeLong(this.lastTrainingLevelUpdate);
            dest.writeInt(this.previousTrainingLevel);
            dest.writeInt(this.previousToPreviousTrainingLevel);
            dest.writeInt(this.latestFeedbackPhraseNumber);
            dest.writeLong(this.latestExerciseTime);
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_COACHING;
        }

        public _Coaching() {
            super();
        }

        public _Coaching(Parcel in) {
            readFromParcel(in);
        }

        /**
         * A fresh two-element array is built to match the two chars written, then each char is
         * copied back into its own field.
         */
        private void readFromParcel(Parcel in) {
            char[] c = new char[2];
            in.readCharArray(c);
            this.ac = c[0];
            this.maxHeartRate = c[1];
            this.maxMET = in.readLong();
            this.recourceRecovery = in.readInt();
            this.startDate = in.readLong();
            this.trainingLevel = in.readInt();
            this.lastTrainingLevelUpdate = in.readLong();
            this.previousTrainingLevel = in.readInt();
            this.previousToPreviousTrainingLevel = in.readInt();
            this.latestFeedbackPhraseNumber = in.readInt();
            this.latestExerciseTime = in.readLong();
        }

        public static final Parcelable.Creator<_Coaching> CREATOR = new Parcelable.Creator<_Coaching>() {
            public _Coaching createFromParcel(Parcel p) {return new _Coaching(p);}
            public _Coaching[] newArray(int size) {return new _Coaching[size];}
        };

    }

    /**
     * Result of a coached workout, with tag 17. _Exercise embeds one through writeParcelable, so
     * it also travels outside _HealthParcelable, identified by its class name instead of its tag.
     */
    static public class _CoachingResult extends CoachingResult implements _Health {

        public _CoachingResult() {
            super();
        }

        public _CoachingResult(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            dest.writeLong(this.endTime);
            dest.writeDouble(this.distance);
            dest.writeInt(this.eteTrainingLoadPeak);
            dest.writeInt(this.eteMaxMET);
            dest.writeInt(this.eteResourceRecovery);
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_COACHING_RESULT;
        }

        /**
         * Also used by _Exercise.toString, so this text appears nested inside the exercise text
         * after the fitnessLevel value.
         */
        @Override
        public String toString() {
            String str = "[COACHINGRESULT]\n endTime =" + this.endTime + ", distance = " + this.distance
                    + ", eteTrainingLoadPeak =" + this.eteTrainingLoadPeak + ", eteMaxMET = " + this.eteMaxMET
                    + ", eteResourceRecovery =" + this.eteResourceRecovery;
            return str;
        }

        private void readFromParcel(Parcel in) {
            this.endTime = in.readLong();
            this.distance = in.readDouble();
            this.eteTrainingLoadPeak = in.readInt();
            this.eteMaxMET = in.readInt();
            this.eteResourceRecovery = in.readInt();
        }

        public static final Parcelable.Creator<_CoachingResult> CREATOR = new Parcelable.Creator<_CoachingResult>() {
            public _CoachingResult createFromParcel(Parcel p) {return new _CoachingResult(p);}
            public _CoachingResult[] newArray(int size) {return new _CoachingResult[size];}
        };
    }


    /**
     * Sleep session with tag 14: start and end times, a double efficiency, and two arrays, status
     * and time. Both arrays are written with their length first, and a null array reads back as
     * null.
     */
    static public class _Sleep extends Sleep implements _Health {
        public _Sleep() {
            super();
        }

        public _Sleep(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeDouble(this.efficiency);
            dest.writeIntArray(this.status);
            dest.writeLongArray(this.time);
        }

        private void readFromParcel(Parcel in) {
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.efficiency = in.readDouble();
            this.status = in.createIntArray();
            this.time = in.createLongArray();
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_SLEEP;
        }

        public static final Parcelable.Creator<_Sleep> CREATOR = new Parcelable.Creator<_Sleep>() {
            public _Sleep createFromParcel(Parcel p) {return new _Sleep(p);}
            public _Sleep[] newArray(int size) {return new _Sleep[size];}
        };
    }


    /**
     * Stress reading with tag 15, the last tag within DATA_TYPE_MAX: a long time and an int state
     * code.
     */
    static public class _Stress extends Stress implements _Health {

        public _Stress() {
            super();
        }

        public _Stress(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            dest.writeLong(this.time);
            dest.writeInt(this.state);
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_STRESS;
        }

        private void readFromParcel(Parcel in) {
            this.time = in.readLong();
            this.state = in.readInt();
        }

        public static final Parcelable.Creator<_Stress> CREATOR = new Parcelable.Creator<_Stress>() {
            public _Stress createFromParcel(Parcel p) {return new _Stress(p);}
            public _Stress[] newArray(int size) {return new _Stress[size];}
        };
    }


    /**
     * User profile with tag 18, the highest tag _HealthParcelable handles. It writes no time
     * value: height and weight as floats, then gender, age, three unit codes and activityClass as
     * ints.
     */
    public static class _Profile extends Profile implements _Health {

        public _Profile() {
            super();
        }

        public _Profile(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            dest.writeFloat(this.height);
            dest.writeFloat(this.weight);
            dest.writeInt(this.gender);
            dest.writeInt(this.age);
            dest.writeInt(this.distanceUnit);
            dest.writeInt(this.weightUnit);
            dest.writeInt(this.heightUnit);
            dest.writeInt(this.activityClass);
        }

        @Override
        public int getDataType() {
            return ShealthSensorDevice.DATA_TYPE_USER_PROFILE;
        }

        private void readFromParcel(Parcel in) {
            this.height = in.readFloat();
            this.weight = in.readFloat();
            this.gender = in.readInt();
            this.age = in.readInt();
            this.distanceUnit = in.readInt();
            this.weightUnit = in.readInt();
            this.heightUnit = in.readInt();
            this.activityClass = in.readInt();
        }

        /**
         * Rebuilds a _Profile read on its own; inside a _HealthParcelable, tag 18 reaches the same
         * Parcel constructor through the switch instead.
         */
        public static final Parcelable.Creator<_Profile> CREATOR = new Parcelable.Creator<_Profile>() {
            public _Profile createFromParcel(Parcel p) {return new _Profile(p);}
            public _Profile[] newArray(int size) {return new _Profile[size];}
        };
    }
}
