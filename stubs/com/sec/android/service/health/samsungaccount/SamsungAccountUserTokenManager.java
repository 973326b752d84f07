/*
 * Stand-in for the health service's account token manager (part of the device's account sign-in,
 * not on this machine). It asks the sign-in service (com.osp.app.signin.SignInService, bound as
 * ShealthServiceManager binds it) for an access token for the app and hands the answer on to the
 * listener; when the device has no sign-in service it reports a failure message.
 */
package com.sec.android.service.health.samsungaccount;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.osp.app.signin.SignInService;

public class SamsungAccountUserTokenManager {
    private static final SamsungAccountUserTokenManager INSTANCE = new SamsungAccountUserTokenManager();

    public static SamsungAccountUserTokenManager getInstance() {
        return INSTANCE;
    }

    public void sendRequestForUserToken(final Context context, final String appId, final String appSecret,
            final ISamsungUserTokenListener listener) {
        Intent intent = new Intent(SignInService.ACTION).setPackage("com.osp.app.signin");
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                final ServiceConnection self = this;
                ISAService service = ISAService.Stub.asInterface(binder);
                try {
                    String code = service == null ? null
                            : service.registerCallback(appId, appSecret, context.getPackageName(), new ISACallback.Stub() {
                                @Override
                                public void onReceiveAccessToken(int requestID, boolean resultSuccess, Bundle resultInfo) {
                                    context.unbindService(self);
                                    if (resultSuccess) {
                                        listener.onReceived(resultInfo.getString("access_token"));
                                    } else {
                                        listener.setFailureMessage(resultInfo.getString("error_message"));
                                    }
                                }

                                public void onReceiveSCloudAccessToken(int requestID, boolean resultSuccess, Bundle resultInfo) {
                                }

                                public void onReceiveAuthCode(int requestID, boolean resultSuccess, Bundle resultInfo) {
                                }

                                public void onReceiveDisclaimerAgreement(int requestID, boolean resultSuccess, Bundle resultInfo) {
                                }

                                public void onReceivePasswordConfirmation(int requestID, boolean resultSuccess, Bundle resultInfo) {
                                }

                                public void onReceiveChecklistValidation(int requestID, boolean resultSuccess, Bundle resultInfo) {
                                }
                            });
                    if (code == null || !service.requestAccessToken(1, code, new Bundle())) {
                        context.unbindService(this);
                        listener.setFailureMessage("Samsung Account Service is not available");
                    }
                } catch (RemoteException e) {
                    listener.setNetworkFailure();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.setFailureMessage("Samsung Account Service is not available");
        }
    }
}
