/*
 * Reports a change in checked state, with the view and its bound data.
 */
package com.velvono.common;

import android.view.View;

public interface OnCheckChangeListener<T>
{
    void onCheckChanged(View view, T data);
}
