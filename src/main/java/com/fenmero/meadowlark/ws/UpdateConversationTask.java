package com.fenmero.meadowlark.ws;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class UpdateConversationTask extends MLHttpPostTask
{
   private static final String TAG = "UpdateConversationTask";
   
   @Override
   protected String getServiceUrl()
   {
      return getBaseUrl() + "/redwood/saveUserConversationPath";
   }
   
   @Override
   protected MultipartEntity getPostEntity()
   {
      Integer id = (Integer)mArgs[2];
      String routeId = (String) mArgs[3];
      Long updateTimestamp = (Long)mArgs[4];
      
      MultipartEntity entity = new MultipartEntity();
      try {
         if (id != null) { 
            entity.addPart("userconversation_id", new StringBody(id.toString()));
         }
         if (routeId != null) {
            entity.addPart("path", new StringBody(routeId));
         }
         if (updateTimestamp != null) {
            entity.addPart("update_timestamp", new StringBody(updateTimestamp.toString()));
         }
      } catch (UnsupportedEncodingException e) {
         entity = null;
      }
      return entity;
   }

}
