/*
 * Stand-in for AbstractPnsViewDelegate of the phone-number one-click sign-in SDK
 * (com.mobile.auth.gatewayauth), which no registry serves: the app's own views on the sign-in
 * page. One-click sign-in is unavailable here, so the page and its views are never made and
 * findViewById finds nothing.
 */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View rootView);

    public <V extends View> V findViewById(int id) {
        return null;
    }
}
