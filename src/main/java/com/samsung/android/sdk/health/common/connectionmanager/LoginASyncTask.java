/*
 * Performs a login POST in the background and hands the outcome to the request's response handler
 * on the main thread. doInBackground2 either reads a cached response in demo mode or posts the
 * request entity through the shared HTTP client. On success it stores the server's Set-Cookie
 * value in HttpClientManager, where PutAsyncTask reads it back for its Cookie header. Every path
 * stores its outcome as the response on the same RequestParamameters object, with failures as
 * NetException. onPostExecute then marks the task complete with ConnectionManager and, on a
 * NetException, clears the session before notifying the handler.
 */
package com.samsung.android.sdk.health.common.connectionmanager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

/**
 * Handles the Login Request.
 * 
 * @ingroup connectionmanager_group
 */
class LoginASyncTask extends AbstractASyncTask {

	protected LoginASyncTask(ConnectionManager connectionManager,
			RequestParamameters requestparameters) {
		super(connectionManager, requestparameters);
	}

	@Override
	protected RequestParamameters doInBackground2(
			RequestParamameters... params) {

		String strURL = params[0].getUrl();
		RequestParamameters paramameters = null;
		HttpEntity requestEntity = params[0].getHttpEntity();

		// Demo mode, whether global or set for this one request, skips the network and answers
		// from the cache, keyed by the URL.
		if(cacheManager != null && (cacheManager.getExecutionMode() == ExecutionMode.DEMO || 
				params[0].isOneTimeDemoMode())){
			Object objResponse = cacheManager.getItem(strURL, 0L);

			params[0].setResponse(objResponse);
			paramameters = params[0];
		}else{


			// Without a client manager the login fails at once with HTTP code -1 and
			// ERR_CLIENT_PROTOCOL.
			if(httpClientManager == null){
				NetException netException = new NetException(-1, NetException.ERR_CLIENT_PROTOCOL);
				params[0].setResponse(netException);
				paramameters = params[0];
			}else{
				Object responseObject = null;

				int httpStatus = 0;
				try {

					HttpPost httppost  = new HttpPost(strURL);
					if(requestEntity != null){
						httppost.setEntity(requestEntity);
					}

					HttpResponse httpresponse = null;

					if(httpClientManager.getHttpClient()!=null){
						httpresponse = httpClientManager.getHttpClient().execute( httppost, getHttpContext() );
					}

					// No response is produced when the client manager has no client; this is
					// reported the same way as a missing client manager.
					if(httpresponse == null){
						NetException netException = new NetException(-1, NetException.ERR_CLIENT_PROTOCOL);
						params[0].setResponse(netException);
						paramameters = params[0];
					}else{
						// The status is recorded before the body is read, so an exception thrown
						// while processing the body keeps the real status. If execute itself
						// throws, httpStatus stays 0 and NetException turns it into 602.
						httpStatus = httpresponse.getStatusLine().getStatusCode();
						if(httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
							// Any status other than 200 becomes ERR_CLIENT_UNEXPECTED carrying
							// that status; for example, a 401 gives httpResCode 401 and code -6.
							NetException netException = NetException.createNetException(
									httpresponse.getStatusLine().getStatusCode(), null);
							params[0].setResponse(netException);
							// the body is read to its end so the client's connection is released
							if (httpresponse.getEntity() != null) httpresponse.getEntity().consumeContent();
							paramameters = params[0];
						}else{
							// Only the first Set-Cookie header is kept, and only on a 200
							// response.
							Header hd = httpresponse.getFirstHeader("Set-Cookie");
							if(hd != null && hd.getValue() != null){
								httpClientManager.setCookie(hd.getValue());
							}
							responseObject = processGetResponse(strURL, httpresponse);
							params[0].setResponse(responseObject);
							paramameters = params[0];
						}

					}
				} catch (Exception e) {
					// For example, an UnknownHostException thrown by execute yields
					// NetException(602, ERR_CLIENT_HOST_NOT_FOUND).
					responseObject = NetException.createNetException(httpStatus, e);
					params[0].setResponse(responseObject);
					paramameters = params[0];
				}
			}
		}

		return paramameters;
	}

	@Override	
	protected void onPostExecute(RequestParamameters requestparameters)  {

		if(requestparameters != null){
			// The task is deregistered before any callback, even when no handler is set.
			connectionmanager.taskCompleted(requestparameters.getRequestId());

			if(requestparameters.getResponsehandler() != null){
				if(requestparameters.getResponse() instanceof NetException){
					// A failed login clears the ConnectionManager session before the handler hears
					// about the failure.
					connectionmanager.cleanupSession();
					requestparameters.getResponsehandler().onExceptionReceived(requestparameters.getRequestId(),
							requestparameters.getPrivateId(),
							(NetException)requestparameters.getResponse(),
							requestparameters.getTag(), getRequestParamameters());
				}else{
					requestparameters.getResponsehandler().onResponseReceived(requestparameters.getRequestId(),
							requestparameters.getPrivateId(),
							requestparameters.getResponse(),
							requestparameters.getTag());
				}
			}
		}
	}

}
