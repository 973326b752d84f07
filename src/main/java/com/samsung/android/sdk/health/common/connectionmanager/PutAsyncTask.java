/*
 * Sends a PUT request in the background and stores the outcome as the response on its
 * RequestParamameters. Outside demo mode it attaches the session cookie held by HttpClientManager,
 * which LoginASyncTask sets from the login's Set-Cookie header, adds the request entity and
 * executes through the shared client. A 200 response yields the body as a String. Other statuses,
 * a missing client or response, and thrown exceptions each yield a NetException. Only
 * doInBackground2 is overridden, leaving delivery to the inherited onPostExecute.
 */
package com.samsung.android.sdk.health.common.connectionmanager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPut;

/**
 * Handles the Put Request.
 * 
 * @ingroup connectionmanager_group
 */
class PutAsyncTask extends AbstractASyncTask {

	protected PutAsyncTask(ConnectionManager connectionManager,
			RequestParamameters requestparameters) {
		super(connectionManager, requestparameters);
		
	}

	@Override
	protected RequestParamameters doInBackground2(
			RequestParamameters... params) {

		HttpResponse httpresponse = null;
		// Never updated in this method, so every caught exception is reported with status 0, which
		// NetException stores as 602.
		int httpStatus = 0;
		RequestParamameters paramameters = null;
		Object responseObject = null;
		StringBuffer response = new StringBuffer();
		String strURL = params[0].getUrl();
		HttpEntity requestEntity = params[0].getHttpEntity();

		// Demo mode, global or per request, skips the network and returns a bare Object as a
		// placeholder success.
		if(cacheManager != null && (cacheManager.getExecutionMode() == ExecutionMode.DEMO || 
				params[0].isOneTimeDemoMode())){
			responseObject = new Object();
			params[0].setResponse(responseObject);
			paramameters = params[0];
		}else{


			// Without a client manager the request fails at once with HTTP code -1 and
			// ERR_CLIENT_PROTOCOL.
			if(httpClientManager == null){
				NetException netException = new NetException(-1, NetException.ERR_CLIENT_PROTOCOL);
				params[0].setResponse(netException);
				paramameters = params[0];
			}else{

				try {

					HttpPut httpput  = new HttpPut(strURL);
					// The cookie is sent only once a login has stored one; without it the PUT goes
					// out with no session cookie.
					if(httpClientManager.getCookie() != null){
						httpput.addHeader("Cookie", httpClientManager.getCookie());
					}

					if(requestEntity != null){
						httpput.setEntity(requestEntity);
					}


					if(httpClientManager.getHttpClient()!=null){
						httpresponse = httpClientManager.getHttpClient().execute( httpput, getHttpContext() );
					}


					// The response stays null when the client manager has no client, which is
					// reported as ERR_CLIENT_PROTOCOL with status -1.
					if(httpresponse == null){
						NetException netException = new NetException(-1, NetException.ERR_CLIENT_PROTOCOL);
						params[0].setResponse(netException);
						paramameters = params[0];
					}else{
						// Any status other than 200 becomes ERR_CLIENT_UNEXPECTED with that
						// status; for example, a 500 gives httpResCode 500 and code -6.
						if(httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
							NetException netException = NetException.createNetException(
									httpresponse.getStatusLine().getStatusCode(), null);
							params[0].setResponse(netException);
							// the body is read to its end so the client's connection is released
							if (httpresponse.getEntity() != null) httpresponse.getEntity().consumeContent();
							paramameters = params[0];
						}else{
							HttpEntity httpEntity = httpresponse.getEntity();

							// A 200 response with no entity yields an empty string.
							if (httpEntity != null) {
								BufferedReader bufferedReader = new BufferedReader(
										new InputStreamReader(httpEntity.getContent())); 
								// readLine drops line terminators, so a body of "a\nb" is returned
								// as "ab".
								for (String strLine = null; (strLine = bufferedReader
										.readLine()) != null;) {
									response.append(strLine);
								}
								bufferedReader.close();
							}
							responseObject = response.toString();
							params[0].setResponse(responseObject);
							paramameters = params[0];
						}
					}
				} catch (Exception e) {
					responseObject = NetException.createNetException(httpStatus, e);
					params[0].setResponse(responseObject);
					paramameters = params[0];
				}
			}
		}
		return paramameters;
	}
}
