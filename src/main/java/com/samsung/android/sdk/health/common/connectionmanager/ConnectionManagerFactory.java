package com.samsung.android.sdk.health.common.connectionmanager;

import java.util.HashMap;

/**
 * One ConnectionManager a name.
 */
public class ConnectionManagerFactory {
	private static final HashMap<String, ConnectionManager> instances = new HashMap<String, ConnectionManager>();

	public static synchronized void createInstance(String name) {
		if (!instances.containsKey(name)) {
			instances.put(name, new ConnectionManager());
		}
	}

	public static synchronized ConnectionManager getInstance(String name) {
		return instances.get(name);
	}
}
