/*
 * Stand-in for TokenResultListener of the phone-number one-click sign-in SDK
 * (com.mobile.auth.gatewayauth), which no registry serves. Results come as JSON text.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
