package com.dz.common

import android.app.Activity

import com.velvono.app.recycler.AbsRecyclerAdapterKt

/**
 * Adds nothing of its own; all behaviour comes from AbsRecyclerAdapterKt with untyped items.
 */
class DropDownAdapter(
    activity: Activity?,
    layoutId: Int,
    dataList: MutableList<Any?>,
    callback: (item: Any, tag: Any?, extra: Any?) -> Unit,
) :
    AbsRecyclerAdapterKt<Any?>(
        activity,
        layoutId, dataList, callback)
