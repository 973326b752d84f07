package com.samsung.android.sdk.health.common.connectionmanager;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Base of the request tasks: doInBackground2 does the HTTP work and stores the outcome on the
 * request; onPostExecute hands it to the request's listener on the main thread.
 */
abstract class AbstractASyncTask extends AsyncTask<RequestParamameters, Void, RequestParamameters> {
	protected final ConnectionManager connectionmanager;
	protected final HttpClientManager httpClientManager;
	protected final CacheManager cacheManager;
	private final RequestParamameters requestParamameters;
	private final HttpContext httpContext = new BasicHttpContext();

	protected AbstractASyncTask(ConnectionManager connectionManager, RequestParamameters requestparameters) {
		this.connectionmanager = connectionManager;
		this.httpClientManager = connectionManager.getHttpClientManager();
		this.cacheManager = connectionManager.getCacheManager();
		this.requestParamameters = requestparameters;
		httpContext.setAttribute(HttpClientManager.HEADERS, requestparameters.getHeaders());
	}

	protected abstract RequestParamameters doInBackground2(RequestParamameters... params);

	@Override
	protected RequestParamameters doInBackground(RequestParamameters... params) {
		RequestParamameters result = doInBackground2(params);
		if (result != null && cacheManager != null && !(result.getResponse() instanceof NetException)) {
			cacheManager.putItem(result.getUrl(), result.getResponse());
		}
		return result;
	}

	@Override
	protected void onPostExecute(RequestParamameters requestparameters) {
		if (requestparameters == null) {
			return;
		}
		connectionmanager.taskCompleted(requestparameters.getRequestId());
		IOnResponseListener handler = requestparameters.getResponsehandler();
		if (handler == null) {
			return;
		}
		if (requestparameters.getResponse() instanceof NetException) {
			handler.onExceptionReceived(requestparameters.getRequestId(), requestparameters.getPrivateId(),
					(NetException) requestparameters.getResponse(), requestparameters.getTag(), requestparameters);
		} else {
			handler.onResponseReceived(requestparameters.getRequestId(), requestparameters.getPrivateId(),
					requestparameters.getResponse(), requestparameters.getTag());
		}
	}

	protected HttpContext getHttpContext() {
		return httpContext;
	}

	protected RequestParamameters getRequestParamameters() {
		return requestParamameters;
	}

	/** The response body as text. */
	protected Object processGetResponse(String url, HttpResponse response) throws IOException {
		return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
