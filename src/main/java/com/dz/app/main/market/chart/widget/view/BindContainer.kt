/*
 * Declares the single hook through which a view container is bound to an object.
 */
package com.dz.app.main.market.chart.widget.view

import com.velvono.quote.chart.canvas.BaseViewContainer

interface BindContainer {
    fun setViewContainer(viewContainer: BaseViewContainer)
}
