/*
 * Stand-in for LoginAuthActivity of the phone-number one-click sign-in SDK
 * (com.mobile.auth.gatewayauth), which no registry serves: the SDK's sign-in page, which the app
 * only recognises among its activities. One-click sign-in is unavailable here, so it never opens.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
