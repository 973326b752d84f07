package com.samsung.android.sdk.health.common.connectionmanager;

import java.util.HashMap;

/**
 * Keeps the last successful response of each URL; in DEMO mode the tasks answer from it.
 */
class CacheManager {
	private final HashMap<String, Object> items = new HashMap<String, Object>();
	private final ExecutionMode executionMode = ExecutionMode.NORMAL;

	ExecutionMode getExecutionMode() {
		return executionMode;
	}

	/** Returns the response stored for the URL, whatever its age when maxAge is 0. */
	synchronized Object getItem(String url, long maxAge) {
		return items.get(url);
	}

	synchronized void putItem(String url, Object item) {
		items.put(url, item);
	}
}
