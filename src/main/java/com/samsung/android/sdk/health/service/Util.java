package com.samsung.android.sdk.health.service;

import android.annotation.SuppressLint;

import com.samsung.android.sdk.health.common.connectionmanager.NetException;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class has some utility functions.
 */
public class Util {
	/**
	 * The date format yyyyMMdd.
	 */
	public static final String DATE_TYPE_YMD = "yyyyMMdd";
	/**
	 * The default date format yyyyMMddHHmmssSSS.
	 */
	public static final String DATE_TYPE_DEFAULT = "yyyyMMddHHmmssSSS";
	/**
	 * EndpointAddress - DEV1, STG1, STG2
	 */
	public enum EndpointAddress {DEV1, STG1, STG2}
		
	private static boolean isExternal = false;
	
	private static EndpointAddress endpointAddress = EndpointAddress.STG2;
	
	
	/**
	 * Sets whether the app is external; only an external app may choose its server,
	 * otherwise STG2 is used.
	 * @param server
	 */
	static public void setExternalApp(boolean isExternal, EndpointAddress server) {
		Util.isExternal = isExternal;
		if(isExternal) {
			if(server == null) {
				endpointAddress = EndpointAddress.STG2;
			} else {
				endpointAddress = server;
			}
		} else {
			endpointAddress = EndpointAddress.STG2;
		}
	}
	
	/**
	 * server value set 0-dev, 1-stg1, 2-stg2
	 * @param server
	 */
	static public void setAddress(int server) {
		if(isExternal) {
			endpointAddress = EndpointAddress.STG2;
		} else {
			if(server == 0) {
				endpointAddress = EndpointAddress.DEV1;
			} else if(server == 1) {
				endpointAddress = EndpointAddress.STG1;
			} else if(server == 2) {
				endpointAddress = EndpointAddress.STG2;
			}
			try {
				HttpConnector.initialize(true);
			} catch (NetException e) {
				e.printStackTrace();
			}
		}
	}
	
	static public boolean isExteranlApp(){
		return isExternal;
	}
	
	/**
	 * @return DEV1, STG1 or STG2
	 */
	static public EndpointAddress getEndpointAddress(){
		return endpointAddress;
	}
	
	static public void showLog(boolean isEnable) {
		Log.showLog = isEnable;
	}
	
	static public String makeJsonBody(List<JsonData> arrayBody) throws JSONException, NullPointerException{
		String postParam = "";
		if(arrayBody != null){
			JSONObject obj = new JSONObject();
			
			for(int i = 0; i < arrayBody.size(); i ++){
				JsonData bodyData = arrayBody.get(i);
				
				switch(bodyData.bodyType){
				case 0: {
						if(bodyData.paramValue == null) {
							throw new NullPointerException();
						}
						obj.put(bodyData.paramName, String.valueOf(bodyData.paramValue));
					}
					break;
				case 1:
					JSONArray arrayobj = combineJson(bodyData.subBody);
					obj.put(bodyData.paramName, arrayobj);
					break;
				}
			}
			
			postParam = obj.toString();
		}
		
		return postParam;
	}
	
	static public JSONArray combineJson(ArrayList<ArrayList<JsonData>> arrayBody) throws JSONException, NullPointerException{
		JSONArray arrayobj = new JSONArray();
		
		for(ArrayList<JsonData> adobj : arrayBody){
			JSONObject obj = new JSONObject();
			
			for(JsonData dobj : adobj){
				if(dobj.bodyType == 0){
					if(dobj.paramValue == null) {
						throw new NullPointerException();
					}
					obj.put(dobj.paramName, String.valueOf(dobj.paramValue));
				} else if(dobj.bodyType == 1) {
					obj.put(dobj.paramName, combineJson(dobj.subBody));
				}
			}
			
			arrayobj.put(obj);
		}
		
		return arrayobj;
	}
	
	/**
	 * This converts the system time of long type to date of String type.
	 * param date			The system time of long type.
	 * @return date String	The date type:yyyyMMddHHmmssSSS(DATE_TYPE_DEFAULT)
	 */
	@SuppressLint("SimpleDateFormat")
	static public String getyyyyMMddHHmmssSSS(long date){
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_TYPE_DEFAULT);
		String outString = formatter.format(new Timestamp(date));
		
		return outString;
	}
	
	/**
	 * This converts the date type of String to the system time of long type.
	 * param date 			The date of String type(must be yyyyMMddHHmmssSSS.(DATE_TYPE_DEFAULT))
	 * @return date long	The system time of long type.
	 * @throws ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getSystemTimeMillis(String date) throws ParseException {
		SimpleDateFormat sdFormat = new SimpleDateFormat(DATE_TYPE_DEFAULT);
		Date tempDate = sdFormat.parse(date);
		return (tempDate == null ? 0L : tempDate.getTime());
	}


	/**
	 * This converts the date of String type to the date of GregorianCalendar type.
	 * param date 			The date of String type(must be yyyyMMddHHmmssSSS.(DATE_TYPE_DEFAULT))
	 * @return GregorianCalendar 	The date of GregorianCalendar type.
	 * @throws ParseException
	 */
	static public GregorianCalendar convertStringDateToGregorianCalendar(String stringDate) throws ParseException {
		return convertStringDateToGregorianCalendar(stringDate, DATE_TYPE_DEFAULT);
	}

	
	
	/**
	 * This converts the date of String type to the date of GregorianCalendar type.
	 * @param stringDate 		The date of String type
	 * @param format 			"DATE_TYPE_YMD", "DATE_TYPE_DEFAULT" or Other Type
	 * @return GregorianCalendar 	The date of GregorianCalendar type.
	 * @throws ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	static public GregorianCalendar convertStringDateToGregorianCalendar(String stringDate, String format) throws ParseException {
		GregorianCalendar mCalendar = null;
		if(isNull(stringDate)) {
			return mCalendar;
		}

		if(isNull(format)) {
			format = DATE_TYPE_DEFAULT;
		}
		
		DateFormat mDateFormat = new SimpleDateFormat (format);
		Date mDate = mDateFormat.parse(stringDate);
		mCalendar = new GregorianCalendar();
	    mCalendar.setTime(mDate);
	    
	    return mCalendar;
	}
	
	/**
	 * This converts the date of GregorianCalendar type to the date of StringDate type.
	 * @param date The date of GregorianCalendar type
	 * @return The date of String type(yyyyMMdd)
	 */
	static public String convertGregorianCalendarToString(GregorianCalendar date) {
		return convertGregorianCalendarToString(date, DATE_TYPE_YMD);
	}
	
	/**
	 * This converts the date of GregorianCalendar type to the date of StringDate type.
	 * @param date The date of GregorianCalendar type
	 * @param format 			"DATE_TYPE_YMD", "DATE_TYPE_DEFAULT" or Other Type
	 * @return The date of String type(yyyyMMdd when format is null)
	 */
	@SuppressLint("SimpleDateFormat")
	static public String convertGregorianCalendarToString(GregorianCalendar date, String format) {
		String strdate = null;
		if(isNull(date)) {
			return strdate;
		}
		if(isNull(format)) {
			format = DATE_TYPE_YMD;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		strdate = sdf.format(date.getTime());
		return strdate;
	}

	/**
	 * It converts the Exception to String.
	 * @param e
	 * @return String
	 */
	static public String convertErrString(Exception e) {
		StringBuffer sb = new StringBuffer();
		sb.append(e.getMessage()).append("\n");
		StackTraceElement[] st = e.getStackTrace();
		int i = 0;
		for(StackTraceElement s : st) {
			sb.append(s.toString()).append(" ==> " + String.valueOf(i++) + "\n");
		}
		return sb.toString();
	}

	/**
	 * It checks whether the object is null.
	 * @param obj
	 * @return boolean				If input is null, true
	 */
	static public boolean isNull(Object obj) {
		return obj == null ? true : false;
	}
}
