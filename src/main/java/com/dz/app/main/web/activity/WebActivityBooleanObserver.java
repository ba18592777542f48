/*
 * Observes a Boolean LiveData value and hands each change to WebActivity.noOpBoolean; a value of
 * any other type fails the cast.
 */
package com.dz.app.main.web.activity;

import androidx.lifecycle.Observer;

public final class WebActivityBooleanObserver implements Observer {
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        WebActivity.noOpBoolean((Boolean) value);
    }
}
