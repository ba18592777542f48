/*
 * Stand-in for AuthUIControlClickListener of the phone-number one-click sign-in SDK
 * (com.mobile.auth.gatewayauth), which no registry serves: clicks on the sign-in page.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String json);
}
