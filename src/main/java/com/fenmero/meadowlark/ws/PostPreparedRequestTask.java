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

public class PostPreparedRequestTask extends MLHttpPostTask
{
   private static final String TAG = "PostPreparedRequestTask";
   
   public PostPreparedRequestTask(MLApplication app)
   {
      mApp = app;
   }

   @Override
   protected String generateNounce()
   {
      return (String) mArgs[2];
   }
   
   @Override
   protected long generateTimestamp()
   {
      return (Long) mArgs[3];
   }
   
   @Override
   protected String getServiceUrl()
   {
      return (String) mArgs[4];
   }
   
   @Override
   protected MultipartEntity getPostEntity()
   {
      String strData = (String) mArgs[5];
      MultipartEntity entity = new MultipartEntity();
      boolean collectData = getServiceUrl().contains("collectData");
      
      try {
         if (collectData) {
            JSONArray jsonParams = new JSONArray(strData);
            
            int count = jsonParams.length();
            for (int i = 0; i < count; i++) {
               JSONObject jsonParam = jsonParams.getJSONObject(i);
               String name = jsonParam.getString("name");
               String val = jsonParam.getString("value");
               entity.addPart(name, new StringBody(val));
            }
         }
      } catch (JSONException e) {
      } catch (UnsupportedEncodingException e) {
      }
      
      return entity;
   }
   
   @Override
   protected void saveRequestForRetry()
   {
      if (mApp != null) {
         SQLiteDatabase db = mApp.getWritableDatabase();
         ContentValues values = new ContentValues();
         values.put("token", (String)mArgs[1]);
         values.put("nounce", (String)mArgs[2]);
         values.put("posted_time", (Long)mArgs[3]);
         values.put("url", (String)mArgs[4]);
         values.put("entity_data", (String)mArgs[5]);
         db.insert("postrequests", null, values);
      }
   }
}
