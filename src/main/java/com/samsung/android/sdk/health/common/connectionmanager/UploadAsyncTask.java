/*
 * Runs an upload request as an Android AsyncTask and reports its lifecycle to the request's
 * IOnUploadListener. Byte counts arrive through transferred(), which either marks the upload
 * complete or publishes an ONGOING progress update. onProgressUpdate forwards that update on the
 * main thread. When the task ends, onPostExecute or onCancelled first tells ConnectionManager the
 * request is finished, then picks DONE or STOPPED from the completion flag, the stored response's
 * error code and any exception left by stopUpload. stopUpload aborts the POST and cancels the task
 * from a separate thread.
 */
package com.samsung.android.sdk.health.common.connectionmanager;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.BasicHttpContext;

/**
 * Handles the upload request parameter.
 * 
 * @ingroup connectionmanager_group
 */
class UploadAsyncTask extends AsyncTask<UploadParameters,IOnUploadListener.UploadProgressStatus,UploadParameters> implements UploadUpdateListener {

	private HttpPost httppost = null;
	private BasicHttpContext context = null;	
	private HttpResponse httpresponse = null;
	private UploadParameters uploadparameters = null;
	private ConnectionManager connectionmanager = null;
	private HttpClientManager httpClientManager = null;
	/**
	 * The last byte count reported below totalSize. It is the amount passed to the listener with
	 * STOPPED.
	 */
	private long uploadedBytes = 0;
	private long totalSize = 0;
	/**
	 * Set once transferred reports at least totalSize bytes; this flag, not the byte count,
	 * decides DONE.
	 */
	private boolean uploadComplete = false;
	/**
	 * Set by stopUpload just before cancelling, so onCancelled can report the caller's reason
	 * instead of the stored response.
	 */
	private NetException cancelledException = null;

	protected UploadAsyncTask(ConnectionManager connectionmanager,
			UploadParameters uploadparameters) {
			this.connectionmanager = connectionmanager;
			this.uploadparameters = uploadparameters;
			this.httpClientManager = this.connectionmanager.getHttpClientManager();
			this.context = new BasicHttpContext();
					
	}

	@Override
	protected UploadParameters doInBackground(UploadParameters... params) {
		// Error code 0 is what onPostExecute treats as success, provided uploadComplete is also
		// set.
		uploadparameters.setResponse(new NetException(httpresponse.getStatusLine().getStatusCode(), 0));
		
		return uploadparameters;
	}
	
	@Override
	protected void onProgressUpdate(IOnUploadListener.UploadProgressStatus... uploadprogressstatus) {
		
		
		if(uploadparameters.getListener() != null){
			// STARTED reports the total size; any other status, including the ONGOING updates from
			// transferred, reports the bytes sent so far.
			if(uploadprogressstatus[0].status == IOnUploadListener.Status.STARTED){
				uploadparameters.getListener().onUpload(uploadparameters.getRequestId(), 
						uploadparameters.getPrivateId(), IOnUploadListener.Status.STARTED, totalSize, null,uploadparameters.getTag());
			}else{
				uploadparameters.getListener().onUpload(uploadparameters.getRequestId(), 
						uploadparameters.getPrivateId(), IOnUploadListener.Status.ONGOING, uploadprogressstatus[0].sizeUploaded, null,uploadparameters.getTag());
			}
		}
		
	}
	
	@Override	
	protected void onPostExecute(UploadParameters result)  {
		connectionmanager.uploadTaskCompleted(result.getRequestId());
		Object obj = result.getResponse();
		if(obj instanceof NetException){
			NetException netException =(NetException) obj;
			// For example, with code 0 and the flag set the listener gets DONE with totalSize.
			// With code 0 but the flag unset, it gets STOPPED with uploadedBytes.
			if(netException.getCode() == 0 && uploadComplete){
				result.getListener().onUpload(result.getRequestId(), result.getPrivateId(), 
						IOnUploadListener.Status.DONE, totalSize, netException, result.getTag());
			}
			else {	
				result.getListener().onUpload(result.getRequestId(), result.getPrivateId(), 
						IOnUploadListener.Status.STOPPED, uploadedBytes, netException, result.getTag());
			}
			
		}
	}
	
	
	@Override
	protected void onCancelled(UploadParameters result) {
		connectionmanager.uploadTaskCompleted(uploadparameters.getRequestId());	
		// Completion wins over cancellation. Otherwise the exception from stopUpload is preferred,
		// and the stored response is the fallback.
		if(uploadComplete)
			uploadparameters.getListener().onUpload(uploadparameters.getRequestId(), 
					uploadparameters.getPrivateId(), IOnUploadListener.Status.DONE, totalSize, (NetException)uploadparameters.getResponse(),uploadparameters.getTag());
		else if(cancelledException != null){
			uploadparameters.getListener().onUpload(uploadparameters.getRequestId(), 
					uploadparameters.getPrivateId(), IOnUploadListener.Status.STOPPED, uploadedBytes, cancelledException,uploadparameters.getTag());
		}
		else {	
			uploadparameters.getListener().onUpload(uploadparameters.getRequestId(), 
					uploadparameters.getPrivateId(), IOnUploadListener.Status.STOPPED, uploadedBytes, (NetException)uploadparameters.getResponse(),uploadparameters.getTag());
		}

	}	
	
	protected UploadParameters getUploadparameters(){
		return uploadparameters;
	}

	public void transferred(long num) {
		// With totalSize 1000, num 400 stores 400 and publishes ONGOING 400. num 1000 only sets
		// the flag, so uploadedBytes stays 400 and no progress is published.
		if(num >= totalSize)
			uploadComplete = true;
		else {
			this.uploadedBytes = num;
			IOnUploadListener.UploadProgressStatus progressstatus = new IOnUploadListener.UploadProgressStatus();
			progressstatus.status = IOnUploadListener.Status.ONGOING;
			progressstatus.sizeUploaded = num;
			publishProgress(progressstatus);
		}
	}
	
	protected long getUploadedSize(){
		return uploadedBytes;
	}
	
	protected void stopUpload(final NetException exception){
		// The abort runs on a new thread so the caller is not blocked. cancelledException is set
		// before cancel(true) so that onCancelled sees it.
		new Thread(){
			
			
			public void run() {
				if (httppost != null) {
					httppost.abort();
				}
				cancelledException = exception;
				cancel(true);
			};
		}.start();
	}
	
}
