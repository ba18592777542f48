/*
 * Extension functions that resize a TextView's compound drawables to a given width and height,
 * then reapply them so the view picks up the new bounds.
 */
package com.velvono.util

import android.widget.TextView

/**
 * Bounds are set on every non-null drawable in both the absolute and the relative set, but only
 * the set where a drawable was found first is reapplied.
 */
fun TextView.resetDrawableSize(height: Int, width: Int) {
    val compoundDrawables = this.compoundDrawables
    val compoundDrawablesRelative = this.compoundDrawablesRelative
    var firstSet = 0
    for (d in compoundDrawables) {
        d?.setBounds(0, 0, width, height)
        if (d != null && firstSet == 0) firstSet = 1
    }
    for (d in compoundDrawablesRelative) {
        d?.setBounds(0, 0, width, height)
        if (d != null && firstSet == 0) firstSet = 2
    }
    // firstSet marks which set held the first non-null drawable: 1 for absolute, 2 for relative.
    // With none present, nothing is reapplied.
    when (firstSet) {
        1 -> this.setCompoundDrawables(
            compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]
        )
        2 -> this.setCompoundDrawablesRelative(
            compoundDrawablesRelative[0], compoundDrawablesRelative[1],
            compoundDrawablesRelative[2], compoundDrawablesRelative[3]
        )
    }
}

/**
 * Expects a top drawable to be set; reapplying it clears the left, right and bottom slots.
 */
fun TextView.resetDrawableTopSize(height: Int, width: Int) {
    val drawables = this.compoundDrawables
    val drawable = drawables[1]
    drawable.setBounds(0, 0, width, height)
    this.setCompoundDrawables(null, drawable, null, null)
}
