package com.dz.common

import android.app.Activity
import android.view.View

import com.velvono.app.recycler.AbsRecyclerAdapterKt

/**
 * Adds nothing of its own; all behaviour comes from AbsRecyclerAdapterKt. The rows are a copy of
 * the list taken when the popup opens.
 */
class ChooseAccountAdapter<T>(
    activity: Activity,
    dataList: List<T>,
    layoutId: Int,
    convert: (View, T, Int) -> Unit,
) :
    AbsRecyclerAdapterKt<T>(
        activity,
        layoutId, dataList.toMutableList(), convert)
