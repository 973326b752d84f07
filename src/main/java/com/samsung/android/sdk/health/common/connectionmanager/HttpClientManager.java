package com.samsung.android.sdk.health.common.connectionmanager;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * Holds the shared HTTP client and the session cookie that the login sets. The client adds the
 * request's own headers, which the task puts in its HttpContext under HEADERS.
 */
class HttpClientManager {
	static final String HEADERS = "request.headers";
	private final DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
	private String cookie = null;

	HttpClientManager() {
		httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
			@Override
			@SuppressWarnings("unchecked")
			public void process(HttpRequest request, HttpContext context) {
				Map<String, String[]> headers = (Map<String, String[]>) context.getAttribute(HEADERS);
				if (headers == null) return;
				for (Map.Entry<String, String[]> e : headers.entrySet()) {
					for (String value : e.getValue()) {
						if (!request.containsHeader(e.getKey())) request.addHeader(e.getKey(), value);
					}
				}
			}
		});
	}

	HttpClient getHttpClient() {
		return httpClient;
	}

	synchronized String getCookie() {
		return cookie;
	}

	synchronized void setCookie(String cookie) {
		this.cookie = cookie;
	}
}
