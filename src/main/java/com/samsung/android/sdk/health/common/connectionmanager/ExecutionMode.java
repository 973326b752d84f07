package com.samsung.android.sdk.health.common.connectionmanager;

/**
 * NORMAL sends requests to the server; DEMO answers them from the cache.
 */
enum ExecutionMode {
	NORMAL, DEMO
}
