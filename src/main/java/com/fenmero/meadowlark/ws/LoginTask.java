package com.fenmero.meadowlark.ws;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class LoginTask extends MLHttpPostTask
{
   private static final String TAG = "LoginTask";

   @Override
   protected String getServiceUrl()
   {
      return getBaseUrl() + "/redwood/login";
   }

   @Override
   protected MultipartEntity getPostEntity()
   {
      String id = (String) mArgs[2];
      String password = (String) mArgs[3];
      MultipartEntity entity = new MultipartEntity();
      try {
         entity.addPart("email", new StringBody(id));
         entity.addPart("password", new StringBody(password));
      } catch (UnsupportedEncodingException e) {
         entity = null;
      }
      return entity;
   }
}
