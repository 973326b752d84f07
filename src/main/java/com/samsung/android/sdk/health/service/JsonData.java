/*
 * Holds one JSON field for Util.makeJsonBody: bodyType 0 writes paramValue as a string, and 1
 * writes subBody as an array of objects.
 */
package com.samsung.android.sdk.health.service;

import java.util.ArrayList;

class JsonData {
	public int bodyType = 0;
	public int valueType = 0;
	public String paramName = "";
	public Object paramValue;
	public ArrayList<ArrayList<JsonData>> subBody;

	
	public JsonData(int bodytype, int valuetype, String paramname, Object paramvalue, ArrayList<ArrayList<JsonData>> subbody){
		bodyType = bodytype;
		valueType = valuetype;
		paramName = paramname;
		paramValue = paramvalue;
		subBody = subbody;
	}
}
