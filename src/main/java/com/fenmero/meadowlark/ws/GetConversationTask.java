package com.fenmero.meadowlark.ws;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class GetConversationTask extends MLHttpPostTask
{
   private static final String TAG = "GetConversationTask";

   @Override
   protected String getServiceUrl()
   {
      return getBaseUrl() + "/redwood/getUserConversationsList";
   }

   @Override
   protected MultipartEntity getPostEntity()
   {
      long currentTimestamp = System.currentTimeMillis() / 1000;
      Long endTimestamp = (Long) mArgs[3];
      Long startTimestamp = (Long) mArgs[2];
      
      if (endTimestamp == null) {
         endTimestamp = currentTimestamp;
      }

      if (startTimestamp == null) {
         startTimestamp = currentTimestamp - 86400; // one day earlier
      }
      
      MultipartEntity entity = new MultipartEntity();
      try {
         entity.addPart("start_timestamp", new StringBody(startTimestamp.toString()));
         entity.addPart("end_timestamp", new StringBody(endTimestamp.toString()));
      } catch (UnsupportedEncodingException e) {
         entity = null;
      }
      return entity;
   }
}
