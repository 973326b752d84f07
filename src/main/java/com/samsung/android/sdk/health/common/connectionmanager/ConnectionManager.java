package com.samsung.android.sdk.health.common.connectionmanager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends requests to one server address over the served httpclient, each as an AsyncTask whose
 * answer reaches the request's IOnResponseListener.
 */
public class ConnectionManager {
	private final AtomicLong lastRequestId = new AtomicLong();
	private final HashMap<Long, AbstractASyncTask> tasks = new HashMap<Long, AbstractASyncTask>();
	private final CacheManager cacheManager = new CacheManager();
	private HttpClientManager httpClientManager = null;
	private String scheme = "https";
	private String host = null;
	private int port = -1;

	ConnectionManager() {
	}

	/**
	 * Makes the HTTP client; host and port, when given, are the server address.
	 */
	public void initConnectionManager(boolean isHttps, String host, Integer port) throws NetException {
		scheme = isHttps ? "https" : "http";
		httpClientManager = new HttpClientManager();
		if (host != null) {
			setAddressWithoutLookUp(host, port == null ? (isHttps ? 443 : 80) : port);
		}
	}

	public void setAddressWithoutLookUp(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Queues a request for api on the server and returns its id, or 0 when it cannot be sent
	 * (no address set yet).
	 */
	public long placeRequest(Context context, int privateId, MethodType method, String api,
			RequestParam requestParam, String body, IOnResponseListener listener, Object tag,
			HashMap<String, String[]> headers) throws NetException {
		if (host == null || httpClientManager == null) {
			return 0;
		}
		StringBuilder url = new StringBuilder(scheme).append("://").append(host).append(':').append(port).append(api);
		if (requestParam != null && !requestParam.isEmpty()) {
			java.util.ArrayList<BasicNameValuePair> pairs = new java.util.ArrayList<BasicNameValuePair>();
			for (Map.Entry<String, String> e : requestParam.entrySet()) {
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
			url.append('?').append(URLEncodedUtils.format(pairs, "UTF-8"));
		}
		StringEntity entity = body == null ? null : new StringEntity(body, ContentType.APPLICATION_JSON);
		long requestId = lastRequestId.incrementAndGet();
		RequestParamameters request = new RequestParamameters(requestId, privateId, url.toString(), entity, listener, tag);
		request.setHeaders(headers);
		AbstractASyncTask task = method == MethodType.PUT ? new PutAsyncTask(this, request) : new LoginASyncTask(this, request);
		synchronized (tasks) {
			tasks.put(requestId, task);
		}
		task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, request);
		return requestId;
	}

	void taskCompleted(long requestId) {
		synchronized (tasks) {
			tasks.remove(requestId);
		}
	}

	void uploadTaskCompleted(long requestId) {
		taskCompleted(requestId);
	}

	/** Drops the session: the login cookie is forgotten. */
	void cleanupSession() {
		if (httpClientManager != null) {
			httpClientManager.setCookie(null);
		}
	}

	HttpClientManager getHttpClientManager() {
		return httpClientManager;
	}

	CacheManager getCacheManager() {
		return cacheManager;
	}
}
