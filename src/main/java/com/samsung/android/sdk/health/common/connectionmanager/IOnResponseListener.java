package com.samsung.android.sdk.health.common.connectionmanager;

/**
 * Receives the outcome of a request placed with ConnectionManager.placeRequest, on the main thread.
 */
public interface IOnResponseListener {
	void onResponseReceived(long requestId, int privateId, Object response, Object tag);

	void onExceptionReceived(long requestId, int privateId, NetException exception, Object tag, Object request);

	void onRequestCancelled(long requestId, int privateId, Object tag, Object request);
}
