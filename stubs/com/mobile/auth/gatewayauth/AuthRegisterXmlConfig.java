/*
 * Stand-in for AuthRegisterXmlConfig of the phone-number one-click sign-in SDK
 * (com.mobile.auth.gatewayauth), which no registry serves: a layout of the app's own to add to
 * the sign-in page. The page is never shown here, so nothing is kept.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class AuthRegisterXmlConfig {

    private AuthRegisterXmlConfig() {
    }

    public static final class Builder {

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig();
        }
    }
}
