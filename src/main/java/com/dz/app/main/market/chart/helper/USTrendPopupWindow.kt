/*
 * Shows the parent minute popup with item titles from the us_trend_titles string array, passing
 * the caller's current text and selection callback through.
 */
package com.dz.app.main.market.chart.helper

import android.content.Context
import android.view.View
import com.dz.app.R
import com.dz.app.widget.dialog.ElementPopupWindow

/**
 * 美股特有的弹框
 */
class USTrendPopupWindow(context: Context) : IndexMinutePopupWindow(context) {
    override fun show(
        parent: View?,
        currentText: String?,
        callback: ElementPopupWindow.OnItemSelectedCallback?,
    ) {
        val itemsText = context.resources.getStringArray(R.array.us_trend_titles)
        super.show(parent, itemsText, currentText, callback)
    }
}
