package com.dz.app.entity

import android.graphics.drawable.Drawable

/**
 * The container title's right button: null fields keep the button's current look.
 */
data class AppButtonItem(
    val text: String? = null,
    val drawable: Drawable? = null,
    val textSize: Int? = null,
    val textColor: Int? = null,
    val drawableWidth: Int? = null,
    val drawableHeight: Int? = null,
    val paddingStart: Int? = null,
    val paddingEnd: Int? = null,
)
