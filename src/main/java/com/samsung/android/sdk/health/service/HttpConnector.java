package com.samsung.android.sdk.health.service;

import android.content.Context;

import com.samsung.android.sdk.health.common.connectionmanager.ConnectionManager;
import com.samsung.android.sdk.health.common.connectionmanager.ConnectionManagerFactory;
import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.MethodType;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;
import com.samsung.android.sdk.health.common.connectionmanager.RequestParam;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

class HttpConnector
{
	private static final String TAG = "ShealthNetworkConnector";


	/**
	 * Initializes connectionManager
	 * @param isHttps			"true" to use https connection mode
	 * 							"false" to use http connection mode
	 * @throws NetException
	 */
	public static void initialize(boolean isHttps) throws NetException {
		Log.verbose(TAG, "create connectionManager");
		ConnectionManagerFactory.createInstance(TAG);
		ConnectionManager connectionManager = ConnectionManagerFactory.getInstance(TAG);
		// The setting shealth.endpoint (scheme://host:port) takes the place of the given hosts.
		String endpoint = System.getProperty("shealth.endpoint");
		if (endpoint != null) {
			URI uri = URI.create(endpoint);
			connectionManager.initConnectionManager("https".equals(uri.getScheme()), uri.getHost(), uri.getPort());
			return;
		}
		connectionManager.initConnectionManager(isHttps, null, null);
		// Set endpoint address
		if(Util.getEndpointAddress() == Util.EndpointAddress.DEV1) {
			connectionManager.setAddressWithoutLookUp("alpha-endpoint.example", isHttps ? 443 : 80);
		} else if(Util.getEndpointAddress() == Util.EndpointAddress.STG1) {
			connectionManager.setAddressWithoutLookUp("beta-endpoint.example", isHttps ? 443 : 80);
		} else if(Util.getEndpointAddress() == Util.EndpointAddress.STG2) {
			connectionManager.setAddressWithoutLookUp("gamma-endpoint.example", isHttps ? 443 : 80);
		}
	}
	
	

	/**
	 * Initializes the network connector with HTTPS
	 * @param   context			any activity if we want to popup, otherwise just use application context
	 * @param   API				request API
	 * @param   header			HashMap of header items
	 * @param 	bodyData		body data. If the format of request if GET, input null.
	 * @param   listener  		IOnResponseListener 
	 * @throws NetException
	 */
	HttpConnector(
			Context context, 
			String API, 
			HashMap<String, String> header, 
			String bodyData, 
			IOnResponseListener listener)
		throws NetException{		
			this(context, API, header, bodyData, true, listener);
	}

	/**
	 * Initializes network connector
	 * @param   context			any activity if we want to popup, otherwise just use application context
	 * @param   API				request API
	 * @param   header			HashMap of header items
	 * @param 	bodyData		body data. If the format of request if GET, input null.
	 * @param   listener  		IOnResponseListener 
	 * @throws NetException
	 */
	HttpConnector(
			Context context, 
			String API, 
			HashMap<String, String> header, 
			String bodyData, 
			boolean isHttps,
			IOnResponseListener listener)
		throws NetException{		
			try {
				ConnectionManager connectionManager = ConnectionManagerFactory.getInstance(TAG);
				if(Util.isNull(connectionManager)) {
					throw new NetException(
							-1,
							NetException.ERR_CLIENT_UNAUTHORIZED,
							"ConnectionManager was not initialized");
				}
			
				RequestParam requestParam = new RequestParam();
				HashMap<String, String[]> option = new HashMap<String, String[]>();
				option.put("Accept", new String[]{"application/json"});
				for(Map.Entry<String, String> e : header.entrySet()) {
					option.put(e.getKey(), new String[]{e.getValue()});
				}				
				long requestId = connectionManager.placeRequest(
						context, 
						101,
						MethodType.POST,
						API,
						requestParam,
						bodyData,
						listener,
						API,
						option);  

				
				if(requestId == 0) {
					listener.onRequestCancelled(requestId, 101, null, null);
				}
			} catch (NetException e ) {
				throw new NetException(
						-1,
						e.getCode(), 
						e.getException());
			} catch (Exception e ) {
				throw new NetException(
						-1,
						NetException.ERR_CLIENT_UNEXPECTED,
						e);
			}
	}
}
