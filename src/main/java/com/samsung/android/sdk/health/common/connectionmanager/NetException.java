/*
 * Carries a failed request's outcome as an HTTP status plus a negative client error code, with the
 * underlying exception kept alongside. Every constructor funnels into one that replaces a status
 * of 0 with 602, so 602 marks a failure that has no HTTP status. createNetException maps a caught
 * exception to an error code by its type, testing subclasses before their parents. The async tasks
 * use it both for caught exceptions and, with a null exception, for non-200 responses.
 */
package com.samsung.android.sdk.health.common.connectionmanager;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.client.ClientProtocolException;

/**
 * <p>
 * Exception class from ConnectionManager APIs.
 * </p>
 * <p>
 * All responses in HttpServer is associated with a status code, and there is a standard set of status codes 
 * defined in ([HTTP specifications](http://www.w3.org/Protocols/rfc2616/rfc2616-sec10.html)). In case of unexpected exception a defaults http status code will be assigned.
 * 
 * Contains http status code (value:602 for unexpected exceptions), error code 
 * and additional information regarding the exception occured.
 * </p>
 * @ingroup connectionmanager_group
 */
public class NetException extends Exception {

	/**
	 * No Error
	 */
	public static final int ERR_NONE = 0;
	
	public static final int ERR_CLIENT_DATA_PARSING = -1;
	
	/**
	 * Unexpected exceptions
	 */
	public static final int ERR_CLIENT_UNEXPECTED = -6;
	
	/**
	 * Bad request. Parameter(s) in the HTTP request message have wrong value(s); the item cannot be processed due to incorrect data
	 */
	public static final int ERR_CLIENT_PROTOCOL = -7;
	
	/**
	 * Unauthorised. The already send credentials are abandoned; maybe not complete or some value(s) are incorrect.
	 */
	public static final int ERR_CLIENT_UNAUTHORIZED = -8;
		
	/**
	 * Malformed URL exception. 
	 */
	public static final int ERR_CLIENT_MALFORMEDURL = -9;
	
	/**
	 * Internal error thrown by server. DB error or interrupted connection are two examples.
	 */
	public static final int ERR_CLIENT_INTERNAL = -10;
	
	/**
	 * A Connection could not be opened with the host see ERR_CLIENT_HOST_NOT_FOUND
	 */
	public static final int ERR_CLIENT_SOCKET = -11;
	
	/**
	 * The Connection was established, but some network error occurs after that. see ERR_CLIENT_SOCKET
	 */
	public static final int ERR_CLIENT_NETWORKIO = -12;
	
	/* (The HTTP request cannot be accepted because the session ID included is not valid.) */
	public static final int ERR_CLIENT_SESSION_TIMEOUT = -16;
	
	/**
	 * IP Socket Bind.
	 */
	public static final int ERR_CLIENT_BIND = -15;
	
	/**
	 * Remote device cannot be found. 
	 */
	public static final int ERR_CLIENT_HOST_NOT_FOUND = -14;
	
	/**
	 * HTTP retry exception or Max Retry attempts reached.
	 */
	public static final int ERR_CLIENT_RETRY = -13;
	
	public static final int ERR_CLIENT_TABLE = -2;
	
	/**
	 * UrlDownload Exception.
	 */
	public static final int ERR_CLIENT_FILEIO = -4;
	
	public static final int ERR_CLIENT_DIRECTORY = -18;
	
	public static final int ERR_CLIENT_FILENOTFOUND = -19;
	
	/**
	 * Response is not received within stipulated timeout period.
	 */
	public static final int ERR_CLIENT_RESPONSE_TIMEOUT = -5;
	
	/**
	 * Connection Exception
	 */
	public static final int ERR_CLIENT_NETWORK_CONN = -3;
	/**
	 * HTTP exception.
	 */
	public static final int ERR_CLIENT_HTTP = -17;
	
	/**
	 * Configuration changed.
	 */
	public static final int ERR_CLIENT_CONFIGCHANGED = -20;
	
	public static final int ERR_CLIENT_REQUEST_CANCELED = -21;
	
	/**
	 * Dummy data is returned to client during exception situation.
	 */
	public static final int ERR_CLIENT_USE_DUMMY_DATA = -22;
	
	/**
	 *  Unexpected General Error.
	 */
	public static final int ERR_CLIENT_GENERAL_ERROR = -23;
	
	/**
	 * Assigned by createNetException for a NoSuchAlgorithmException.
	 */
	public static final int ERR_CLIENT_NO_SUCH_AlGORITHM = -24;
	
	/**
	 * Assigned by createNetException for a KeyManagementException.
	 */
	public static final int ERR_CLIENT_KEY_MANAGEMENT = -26;

	/**
	 * Assigned by createNetException for a KeyStoreException.
	 */
	public static final int ERR_CLIENT_KEYSTORE = -27;
	
	/**
	 * Assigned by createNetException for an UnrecoverableKeyException.
	 */
	public static final int ERR_CLIENT_UNRECOVERABLE_KEY = -28;
	
	/**
	 * Assigned by createNetException for an InterruptedException.
	 */
	public static final int ERR_CLIENT_THREAD_INTERRUPTED = -29;
	
	public static final int ERR_CLIENT_NO_CONTENT = -30;
	
	/**
	 * Assigned by createNetException for any IOException that no more specific check above it
	 * matched.
	 */
	public static final int ERR_CLIENT_IO = -31;
	
	/**
	 * Assigned by createNetException for an IllegalStateException.
	 */
	public static final int ERR_CLIENT_ILLEGAL_STATE = -32;
	
	private static final long serialVersionUID = 11242413423412341L;
	/**
	 * Never 0 after construction, because the constructor replaces 0 with 602.
	 */
	private int httpResCode;
	private int errorCode = 0;
	/**
	 * The wrapped exception is stored only here. super(s) receives just the message, so getCause()
	 * returns null and callers must use getException().
	 */
	private Exception e;
	
	public NetException(int httpResCode, int appErrCode, String s,
			Exception exception) {
		super(s);
		
		// For example, NetException(0, ERR_CLIENT_IO) reports 602, while NetException(-1,
		// ERR_CLIENT_PROTOCOL) keeps -1, because only 0 is replaced.
		this.httpResCode = httpResCode == 0 ? 602: httpResCode;
		this.errorCode = appErrCode;
		this.e = exception;
	}

	public NetException(int httpResCode, int appErrCode) {
		this(httpResCode, appErrCode, null, null);
		
	}
	
	public NetException(int httpResCode, int appErrCode, Exception exception) {
		this(httpResCode, appErrCode, null, exception);
		
	}
	
	public NetException(int httpResCode, int appErrCode, String s) {
		this(httpResCode, appErrCode, s, null);
		
	}
	
	/**
	 * Never returns 0; 602 stands for a failure with no HTTP status.
	 */
	public int getHttpResCode() {
		return this.httpResCode;
	}

	/**
	 * Returns one of the ERR_ constants, or 0 when the creator passed 0.
	 */
	public int getCode() {
		return this.errorCode;
	}

	public Exception getException() {
		return e;
	}
	
	
	/**
	 * Uses status -1, which is kept as is because only 0 is mapped to 602.
	 */
	public static NetException createNetException(Exception ex){
		return createNetException(-1, ex);
	}
	
	public static NetException createNetException(int httpStatus, Exception ex){
		
		 // A null ex gives ERR_CLIENT_UNEXPECTED with the given status and no message. An existing
		 // NetException is returned unchanged, keeping its own status and ignoring httpStatus. The
		 // order matters because SocketTimeoutException, BindException, ConnectException,
		 // NoRouteToHostException and PortUnreachableException are all SocketExceptions, and
		 // those, along with MalformedURLException, ProtocolException, UnknownHostException and
		 // ClientProtocolException, are IOExceptions. Testing the specific types first lets each
		 // keep its own code; for example, (0, SocketTimeoutException) yields 602 and -5. Any type
		 // not listed falls through to ERR_CLIENT_UNEXPECTED with ex.toString() as the message.
		 return ex == null ?
				  new NetException(httpStatus,ERR_CLIENT_UNEXPECTED,null,ex):
				  ex instanceof NetException ?
		          	  (NetException)ex
		          	  :ex instanceof MalformedURLException ?
		     	  		new NetException(httpStatus,ERR_CLIENT_MALFORMEDURL,ex.toString(),ex)
		     	  		:ex instanceof ProtocolException ?
		     			 new NetException(httpStatus,ERR_CLIENT_PROTOCOL,ex.toString(),ex)
		     			 :ex instanceof SocketTimeoutException ?
		        				 new NetException(httpStatus,ERR_CLIENT_RESPONSE_TIMEOUT,ex.toString(),ex)
		        				 :ex instanceof BindException ?
		           				  new NetException(httpStatus,ERR_CLIENT_BIND,ex.toString(),ex)
		           				  :ex instanceof ConnectException ?
		              				  new NetException(httpStatus,ERR_CLIENT_NETWORK_CONN,ex.toString(),ex)
		              				  :ex instanceof HttpRetryException ?
		                 				  new NetException(httpStatus,ERR_CLIENT_RETRY,ex.toString(),ex)
		                 				  :ex instanceof NoRouteToHostException ?
		                    				  new NetException(httpStatus,ERR_CLIENT_NETWORK_CONN,ex.toString(),ex)
		                    			  :ex instanceof PortUnreachableException ?
		                       				  new NetException(httpStatus,ERR_CLIENT_NETWORK_CONN,ex.toString(),ex)
		                       				  :ex instanceof UnknownHostException ?
		                          				  new NetException(httpStatus,ERR_CLIENT_HOST_NOT_FOUND,ex.toString(),ex)
		                          				  :ex instanceof UnknownServiceException ?
		                             				  new NetException(httpStatus,ERR_CLIENT_HOST_NOT_FOUND,ex.toString(),ex)
		                             				  :ex instanceof URISyntaxException ?
		                                				  new NetException(httpStatus,ERR_CLIENT_MALFORMEDURL,ex.toString(),ex)
		                                				  :ex instanceof SocketException ?
		        				          				  new NetException(httpStatus,ERR_CLIENT_SOCKET,ex.toString(),ex)
		        				          				  :ex instanceof NoSuchAlgorithmException ?
		        				             				  new NetException(httpStatus,ERR_CLIENT_NO_SUCH_AlGORITHM,ex.toString(),ex)
		        				             				  :ex instanceof KeyManagementException ?
		        				                				  new NetException(httpStatus,ERR_CLIENT_KEY_MANAGEMENT,ex.toString(),ex)
		        				                				  :ex instanceof KeyStoreException ?
		        				                   				  new NetException(httpStatus,ERR_CLIENT_KEYSTORE,ex.toString(),ex)
		        				                   				  :ex instanceof UnrecoverableKeyException ?
		        				                      				  new NetException(httpStatus,ERR_CLIENT_UNRECOVERABLE_KEY,ex.toString(),ex)
		        				                      				  :ex instanceof InterruptedException ?
		        				                         				  new NetException(httpStatus,ERR_CLIENT_THREAD_INTERRUPTED,ex.toString(),ex)
		        				                         				  :ex instanceof IllegalStateException ?
		        				                            				  new NetException(httpStatus,ERR_CLIENT_ILLEGAL_STATE,ex.toString(),ex)
		        				                           				  :ex instanceof ClientProtocolException ?
		                          										new NetException(httpStatus,ERR_CLIENT_PROTOCOL,ex.toString(),ex)
		        				                            				  :ex instanceof IOException ?
		        				                               				  new NetException(httpStatus,ERR_CLIENT_IO,ex.toString(),ex):new NetException(httpStatus,ERR_CLIENT_UNEXPECTED,ex.toString(),ex);
	   
		 
		 
	}

}
