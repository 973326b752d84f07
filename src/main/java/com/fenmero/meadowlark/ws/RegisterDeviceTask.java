package com.fenmero.meadowlark.ws;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class RegisterDeviceTask extends MLHttpPostTask
{
   private static final String TAG = "RegisterDeviceTask";
   
   @Override
   protected String getServiceUrl()
   {
      return getBaseUrl() + "/redwood/sendDeviceToken";
   }
   
   @Override
   protected MultipartEntity getPostEntity()
   {
      String registerId = (String) mArgs[2];
      
      MultipartEntity entity = new MultipartEntity();
      try {
         entity.addPart("server", new StringBody("dev"));
         entity.addPart("app", new StringBody("meadowlark"));
         entity.addPart("type", new StringBody("gcm"));
         entity.addPart("device_token", new StringBody(registerId));
      } catch (UnsupportedEncodingException e) {
         entity = null;
      }
      return entity;
   }

}
