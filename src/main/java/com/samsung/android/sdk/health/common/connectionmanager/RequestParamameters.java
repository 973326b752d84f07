package com.samsung.android.sdk.health.common.connectionmanager;

import org.apache.http.HttpEntity;

/**
 * One placed request: where it goes, what it sends, who hears the answer, and the answer itself.
 */
class RequestParamameters {
	private final long requestId;
	private final int privateId;
	private final String url;
	private final HttpEntity httpEntity;
	private final IOnResponseListener responsehandler;
	private final Object tag;
	private boolean oneTimeDemoMode = false;
	private Object response = null;
	private java.util.Map<String, String[]> headers = null;

	RequestParamameters(long requestId, int privateId, String url, HttpEntity httpEntity,
			IOnResponseListener responsehandler, Object tag) {
		this.requestId = requestId;
		this.privateId = privateId;
		this.url = url;
		this.httpEntity = httpEntity;
		this.responsehandler = responsehandler;
		this.tag = tag;
	}

	long getRequestId() { return requestId; }
	int getPrivateId() { return privateId; }
	String getUrl() { return url; }
	HttpEntity getHttpEntity() { return httpEntity; }
	IOnResponseListener getResponsehandler() { return responsehandler; }
	Object getTag() { return tag; }
	boolean isOneTimeDemoMode() { return oneTimeDemoMode; }
	Object getResponse() { return response; }
	void setResponse(Object response) { this.response = response; }
	java.util.Map<String, String[]> getHeaders() { return headers; }
	void setHeaders(java.util.Map<String, String[]> headers) { this.headers = headers; }
}
