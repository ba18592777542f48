/*
 * Keeps the view container passed to setViewContainer; reading container before that call throws.
 */
package com.dz.app.main.market.chart.widget.view

import com.velvono.quote.chart.canvas.BaseViewContainer

abstract class AbsBindViewContainer : BindContainer {
    lateinit var container: BaseViewContainer

    override fun setViewContainer(viewContainer: BaseViewContainer) {
        this.container = viewContainer
    }
}
