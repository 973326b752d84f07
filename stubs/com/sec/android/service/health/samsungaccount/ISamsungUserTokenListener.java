/*
 * Stand-in for the health service's account token listener (part of the device's account sign-in,
 * not on this machine): the three outcomes of SamsungAccountUserTokenManager.sendRequestForUserToken.
 */
package com.sec.android.service.health.samsungaccount;

public interface ISamsungUserTokenListener {
    void setNetworkFailure();

    void setFailureMessage(String error);

    void onReceived(String accessToken);
}
