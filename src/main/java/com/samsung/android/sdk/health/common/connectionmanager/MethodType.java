package com.samsung.android.sdk.health.common.connectionmanager;

/**
 * HTTP method of a request: POST runs as LoginASyncTask, PUT as PutAsyncTask.
 */
public enum MethodType {
	POST, PUT
}
