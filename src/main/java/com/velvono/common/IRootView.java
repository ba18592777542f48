/*
 * Returns the view the implementer treats as its root.
 */
package com.velvono.common;

import android.view.View;

public interface IRootView
{
    View getRootView();
}
