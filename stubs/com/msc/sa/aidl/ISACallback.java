/*
 * Stand-in for the account sign-in service's callback interface (AIDL of another app, not on this
 * machine). Only the results that ShealthServiceManager's callback receives.
 */
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISACallback extends IInterface {
	void onReceiveAccessToken(int requestID, boolean resultSuccess, Bundle resultInfo) throws RemoteException;

	void onReceiveSCloudAccessToken(int requestID, boolean resultSuccess, Bundle resultInfo) throws RemoteException;

	void onReceiveAuthCode(int requestID, boolean resultSuccess, Bundle resultInfo) throws RemoteException;

	void onReceiveDisclaimerAgreement(int requestID, boolean resultSuccess, Bundle resultInfo) throws RemoteException;

	void onReceivePasswordConfirmation(int requestID, boolean resultSuccess, Bundle resultInfo) throws RemoteException;

	void onReceiveChecklistValidation(int requestID, boolean resultSuccess, Bundle resultInfo) throws RemoteException;

	abstract class Stub extends Binder implements ISACallback {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
