package com.samsung.android.sdk.health.common.connectionmanager;

/**
 * Hears the progress of an upload: STARTED with the total size, ONGOING with the bytes sent, then
 * DONE or STOPPED.
 */
public interface IOnUploadListener {
	enum Status { STARTED, ONGOING, DONE, STOPPED }

	class UploadProgressStatus {
		public Status status;
		public long sizeUploaded;
	}

	void onUpload(long requestId, int privateId, Status status, long size, NetException exception, Object tag);
}
