package com.samsung.android.sdk.health.common.connectionmanager;

/**
 * Query parameters of a request; placeRequest appends them to the URL.
 */
public class RequestParam extends java.util.LinkedHashMap<String, String> {
	private static final long serialVersionUID = 1L;
}
