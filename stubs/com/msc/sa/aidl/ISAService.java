/*
 * Stand-in for the device's account sign-in service interface (a bound AIDL service of another
 * app, not on this machine). Only the members that ShealthServiceManager calls.
 */
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISAService extends IInterface {
	String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) throws RemoteException;

	boolean requestAccessToken(int requestId, String callbackCode, Bundle data) throws RemoteException;

	boolean unregisterCallback(String callbackCode) throws RemoteException;

	abstract class Stub extends Binder implements ISAService {
		/** In one process the binder is the service itself. */
		public static ISAService asInterface(IBinder binder) {
			return binder instanceof ISAService ? (ISAService) binder : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
