/*
 * Asks the implementer to refresh, with a view passed along to the call.
 */
package com.velvono.common;

import android.view.View;

public interface IRefresh
{
    void onRefresh(View view);
}
