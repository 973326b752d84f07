/*
 * Stand-in for the health app's access control service (the health app, a host program, is not on
 * this machine). Bound with the action com.sec.android.service.health.cp.accesscontrol, it grants
 * the permission to an app that shows an access token the sign-in service issued and refuses any
 * other token with ERROR_INVALID_ACCESSTOKEN (5).
 */
package com.sec.android.service.health.cp.accesscontrol;

import android.os.RemoteException;

import com.osp.app.signin.SignInService;
import com.samsung.android.sdk.health.content._AccessRegistrationListener;
import com.samsung.android.sdk.health.content.__ShealthAccessControlAgent;

public class AccessControlService extends __ShealthAccessControlAgent.Stub {
    @Override
    public void registerForPermission(String appId, String accessToken, _AccessRegistrationListener listener) throws RemoteException {
        if (SignInService.isIssued(accessToken)) {
            listener.onRegistrationComplete(0);
        } else {
            listener.onRegistrationComplete(5);
        }
    }
}
