/*
 * Extension that shows the receiver string as a toast through CommonUtils.
 */
@file:JvmName("StringUtilsKt")

package com.dz.app.utils

import android.content.Context
import com.velvono.util.CommonUtils

fun String.showToast(context: Context) {
    CommonUtils.showToast(context, this)
}
