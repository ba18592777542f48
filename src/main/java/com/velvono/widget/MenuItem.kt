/*
 * Holds the mutable data for one menu entry: an id, a label, icons for the normal and checked
 * states, the check state and an optional action to run.
 */
package com.velvono.widget

import androidx.annotation.DrawableRes

class MenuItem(var id: Int,
               var name: String? = "",
               var isAttrResId: Boolean = false,
               @DrawableRes var iconResId: Int = 0,
               @DrawableRes var iconCheckedResId: Int = 0,
               var isCheckable: Boolean = false,
               var isChecked: Boolean = false,
               var runnable: Runnable? = null)
