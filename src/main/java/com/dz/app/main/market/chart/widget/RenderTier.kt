/*
 * Declares an integer render tier that chart items can report and change.
 */
package com.dz.app.main.market.chart.widget

interface RenderTier {
    fun getRenderTier(): Int

    fun setRenderTier(renderTier: Int)
}
