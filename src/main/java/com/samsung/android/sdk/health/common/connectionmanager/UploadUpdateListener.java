package com.samsung.android.sdk.health.common.connectionmanager;

/**
 * Told how many bytes of an upload have been written so far.
 */
interface UploadUpdateListener {
	void transferred(long num);
}
