/*
 * Kotlin three-argument function that unpacks a View, a MenuItem and a boxed Integer position. It
 * passes them, with the stored Context, to a DzWigetExtKt binding method chosen by mode.
 */
package com.dz.common;

import android.content.Context;
import android.view.View;

import com.velvono.widget.MenuItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class MenuItemInvoker implements Function3 {

    public final Context context;

    public final int mode;

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        View view = (View) o1;
        MenuItem item = (MenuItem) o2;
        // Unboxing throws NullPointerException if the third argument is null.
        int position = (Integer) o3;
        // Mode 0 calls bindCountryMenuItem; every other value calls bindExpandMenuItem.
        if (mode != 0) {
            DzWigetExtKt.bindExpandMenuItem(context, view, item, position);
        } else {
            DzWigetExtKt.bindCountryMenuItem(context, view, item, position);
        }
        // Returns Unit because a Function3 must return an object even when there is no result.
        return Unit.INSTANCE;
    }

    public MenuItemInvoker(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
}
