/*
 * Stand-in for PhoneNumberAuthHelper of the phone-number one-click sign-in SDK
 * (com.mobile.auth.gatewayauth), which no registry serves. Only the members the app calls.
 * One-click sign-in needs the carrier's gateway, which is not available here: the environment
 * check and the token request both answer onTokenFailed (on the main thread, code "-1"), so the
 * app takes its other ways to sign in. The page settings are taken and not used.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {

    private static final String UNAVAILABLE =
            "{\"code\":\"-1\",\"msg\":\"one-click sign-in is not available on this device\"}";

    private static PhoneNumberAuthHelper sInstance;

    private final Reporter mReporter = new Reporter();
    private TokenResultListener mListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.mListener = listener;
        return sInstance;
    }

    public Reporter getReporter() {
        return mReporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void checkEnvAvailable(int type) {
        answerUnavailable();
    }

    public void getLoginToken(Context context, int timeout) {
        answerUnavailable();
    }

    public void quitLoginPage() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    private void answerUnavailable() {
        new Handler(Looper.getMainLooper()).post(() -> {
            TokenResultListener listener = mListener;
            if (listener != null) {
                listener.onTokenFailed(UNAVAILABLE);
            }
        });
    }

    /** The SDK's log switch. */
    public static final class Reporter {

        public void setLoggerEnable(boolean enable) {
        }
    }
}
