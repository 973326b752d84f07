package com.fenmero.meadowlark.ws;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.fenmero.meadowlark.MLApplication;
import com.fenmero.meadowlark.utils.FileUtils;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Base class of all other WebService tasks for posting data to different service URL's on server side.
 *
 */
public abstract class MLHttpPostTask extends AsyncTask<Object, String, Object>
{
   protected int mStatusCode = 0;
   
   protected String mContents = null;
   protected String mResult = null;
   protected Handler mhandlerPostTask = null;
   protected String mToken = null;
   protected String mNounce = null;
   protected long mTimestamp = 0;
   protected MLApplication mApp = null;
   protected Object[] mArgs = null;
   
   protected abstract String getServiceUrl();
   
   /**
    * The service's base address: the meadowlark.service.url setting, by default the given address.
    */
   protected static String getBaseUrl() {
      return System.getProperty("meadowlark.service.url", "http://api.service.example");
   }
   protected abstract MultipartEntity getPostEntity();
   
   public String getNounce() {
      return mNounce;
   }
   
   protected String generateNounce()
   {
      return  UUID.randomUUID().toString();
   }

   protected String getToken()
   {
      return mToken;
   }
   
   protected long generateTimestamp()
   {
      return System.currentTimeMillis()/1000;
   }
   
   @Override
   protected Object doInBackground(Object... args)
   {
      mArgs = args;
      mhandlerPostTask = (Handler)mArgs[0];
      mToken = (String)mArgs[1];
      mNounce = generateNounce();
      
      // Create an HTTP client and a POST method
      HttpClient client = new DefaultHttpClient();
      
      HttpPost method = new HttpPost(getServiceUrl());
      try {
         MultipartEntity entity = getPostEntity();
         if (entity == null) {
            return null;
         }
         
         StringBody bodyPart = null;
         if (mToken != null) {
            bodyPart = new StringBody(mToken);
            entity.addPart("token", bodyPart);
         }
         
         bodyPart = new StringBody(mNounce);
         entity.addPart("nounce", bodyPart);
         
         mTimestamp = generateTimestamp();
         bodyPart = new StringBody(String.valueOf(mTimestamp));
         entity.addPart("timestamp", bodyPart);
         
         method.setEntity(entity);
         
         // Compute signature: SHA-1 hex of the posted body plus the salt
         java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
         entity.writeTo(body);
         String msg = body.toString("UTF-8") + "===SIGNING_SALT_PLACEHOLDER===";   
         MessageDigest md = MessageDigest.getInstance("SHA-1");
         byte[] digest = md.digest(msg.getBytes());
         StringBuffer hexString = new StringBuffer();
         for (int i = 0; i < digest.length; i++)
         {
              hexString.append(Integer.toString((digest[i] & 0xFF) + 0x100, 16).substring(1));
         }
         String signature = hexString.toString();
         
         method.addHeader("X-Meadowlark-sig", signature);
         
         // Execute the POST call and obtain the response
         HttpResponse postResponse = client.execute(method);
         
         mStatusCode = postResponse.getStatusLine().getStatusCode();
         if (mStatusCode == 200) {
            HttpEntity responseEntity = postResponse.getEntity();
            
            // Wrap the message entity so that it can be read many times
            if (responseEntity != null) {
               responseEntity = new BufferedHttpEntity(responseEntity);
            }
            
            // read the content into a string
            if (responseEntity != null) {
               InputStream is = null;
               try {
                  is = responseEntity.getContent();
                  String contents = FileUtils.inputStream2String(is);
                  
                  // return the contents
                  mResult = contents;
               } finally {
                  if (is != null) {
                     is.close();
                  }
               }
            }
         } else {
            onFailed();
         }
         
      } catch (Exception exception) {
         onFailed();
      }
      
      // now send result to handler
      if (mhandlerPostTask != null) {
         Message resultMessage = new Message();
         resultMessage.obj = mResult;
         mhandlerPostTask.sendMessage(resultMessage);
      }
      
      return mResult;
   }
   
   private void onFailed()
   {
      if (this instanceof PostMotionDataTask) {
        saveRequestForRetry();
      }
   }
   
   protected void saveRequestForRetry()
   {
      // base class do nothing
   }
}
