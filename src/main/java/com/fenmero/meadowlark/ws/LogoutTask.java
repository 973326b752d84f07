package com.fenmero.meadowlark.ws;

import org.apache.http.entity.mime.MultipartEntity;

public class LogoutTask extends MLHttpPostTask
{
   private static final String TAG = "LogoutTask";
   
   @Override
   protected String getServiceUrl()
   {
      return getBaseUrl() + "/redwood/logout";
   }
   
   @Override
   protected MultipartEntity getPostEntity()
   {
      MultipartEntity entity = new MultipartEntity();
      return entity;
   }
}
