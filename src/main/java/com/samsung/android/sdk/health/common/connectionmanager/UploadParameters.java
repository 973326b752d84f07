package com.samsung.android.sdk.health.common.connectionmanager;

/**
 * One upload: its ids, its listener and its outcome.
 */
class UploadParameters {
	private final long requestId;
	private final int privateId;
	private final IOnUploadListener listener;
	private final Object tag;
	private Object response = null;

	UploadParameters(long requestId, int privateId, IOnUploadListener listener, Object tag) {
		this.requestId = requestId;
		this.privateId = privateId;
		this.listener = listener;
		this.tag = tag;
	}

	long getRequestId() { return requestId; }
	int getPrivateId() { return privateId; }
	IOnUploadListener getListener() { return listener; }
	Object getTag() { return tag; }
	Object getResponse() { return response; }
	void setResponse(Object response) { this.response = response; }
}
