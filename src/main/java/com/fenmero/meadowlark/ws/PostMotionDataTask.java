package com.fenmero.meadowlark.ws;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenmero.meadowlark.MLApplication;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostMotionDataTask extends MLHttpPostTask
{
   private static final String TAG = "PostMotionDataTask";
   String mDataList = null;
   
   public PostMotionDataTask(MLApplication app)
   {
      mApp = app;
   }
   
   @Override
   protected String getServiceUrl()
   {
      return getBaseUrl() + "/redwood/collectData";
   }
   
   @Override
   protected MultipartEntity getPostEntity()
   {
      JSONArray jsonActivityArray = (JSONArray) mArgs[2];
      JSONArray jsonDataList = new JSONArray();
      if (jsonActivityArray != null && jsonActivityArray.length() > 0) {
         JSONObject jsonData = new JSONObject();
         try {
            jsonData.put("type_id", 1);
            jsonData.put("data", jsonActivityArray);
            
            jsonDataList.put(jsonData);
         } catch (JSONException e) {
         }
      }
      
      mDataList = jsonDataList.toString();
      MultipartEntity entity = new MultipartEntity();
      try {
         entity.addPart("data_list", new StringBody(mDataList));
      } catch (UnsupportedEncodingException e) {
         entity = null;
      }
      return entity;
   }
   
   @Override
   protected void saveRequestForRetry()
   {
      if (mApp != null) {
         SQLiteDatabase db = mApp.getWritableDatabase();
         
         String entityData = null;
         try {
            JSONArray jsonParams = new JSONArray();
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("name", "data_list");
            jsonParam.put("value", mDataList);
            jsonParams.put(jsonParam);
            
            entityData = jsonParams.toString();
         } catch (JSONException e) {
         }
         
         if (entityData != null) {
            ContentValues values = new ContentValues();
            values.put("token", (String)mArgs[1]);
            values.put("nounce", mNounce);
            values.put("posted_time", mTimestamp);
            values.put("url", getServiceUrl());
            values.put("entity_data", entityData);
            db.insert("postrequests", null, values);
         }
      }
   }
}
