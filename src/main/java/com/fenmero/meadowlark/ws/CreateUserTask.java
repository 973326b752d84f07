package com.fenmero.meadowlark.ws;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class CreateUserTask extends MLHttpPostTask
{
   private static final String TAG = "CreateUserTask";
   
   @Override
   protected String getServiceUrl()
   {
      return getBaseUrl() + "/redwood/createUser";
   }
   
   @Override
   protected MultipartEntity getPostEntity()
   {
      String id = (String) mArgs[2];
      String password = (String) mArgs[3];
      String firstName = (String) mArgs[4];
      
      MultipartEntity entity = new MultipartEntity();
      try {
         entity.addPart("email", new StringBody(id));
         entity.addPart("password", new StringBody(password));
         entity.addPart("firstname", new StringBody(firstName));
      } catch (UnsupportedEncodingException e) {
         entity = null;
      }
      return entity;
   }

}
