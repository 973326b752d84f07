package com.samsung.android.sdk.health.service;

/**
 * Logging of the service package: passes to android.util.Log while showLog is on (Util.showLog
 * switches it).
 */
class Log {
	static boolean showLog = false;

	static void verbose(String tag, String msg) {
		if (showLog) android.util.Log.v(tag, msg);
	}

	static void debug(String tag, String msg) {
		if (showLog) android.util.Log.d(tag, msg);
	}

	static void info(String tag, String msg) {
		if (showLog) android.util.Log.i(tag, msg);
	}

	static void error(String tag, String msg) {
		if (showLog) android.util.Log.e(tag, msg);
	}
}
