/*
 * Reports a selected item with its view, its data and its position.
 */
package com.velvono.common;

import android.view.View;

public interface OnItemSelectedListener<T>
{
    void onItemSelected(View view, T data, int position);
}
