/*
 * Stand-in for the device's account sign-in service (package com.osp.app.signin, bound with the
 * action com.msc.action.samsungaccount.REQUEST_SERVICE), which is not on this machine. It is the
 * binder a bind to that action hands back: registerCallback gives a callback code to a client with
 * an id, and requestAccessToken answers that callback at once with a new access token under
 * "access_token", for the signed-in account that the device holds.
 */
package com.osp.app.signin;

import android.os.Bundle;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SignInService extends ISAService.Stub {
    public static final String ACTION = "com.msc.action.samsungaccount.REQUEST_SERVICE";
    /** The installed version: its digits, 150200, are at least the version with the bound service. */
    public static final String VERSION = "1.5.0200";

    /** Every token handed out, for the services that check a token. */
    private static final Set<String> ISSUED = new HashSet<String>();

    private final Map<String, ISACallback> mCallbacks = new HashMap<String, ISACallback>();

    public static synchronized boolean isIssued(String token) {
        return ISSUED.contains(token);
    }

    @Override
    public String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) {
        if (clientId == null || clientId.isEmpty() || callback == null) {
            return null;
        }
        String code = UUID.randomUUID().toString();
        mCallbacks.put(code, callback);
        return code;
    }

    @Override
    public boolean requestAccessToken(int requestId, String callbackCode, Bundle data) throws RemoteException {
        ISACallback callback = mCallbacks.get(callbackCode);
        if (callback == null) {
            return false;
        }
        Bundle result = new Bundle();
        String token = UUID.randomUUID().toString();
        synchronized (SignInService.class) {
            ISSUED.add(token);
        }
        result.putString("access_token", token);
        callback.onReceiveAccessToken(requestId, true, result);
        return true;
    }

    @Override
    public boolean unregisterCallback(String callbackCode) {
        return mCallbacks.remove(callbackCode) != null;
    }
}
