/*
 * Builds icon renders bound to a chart line and registers them with a CanvasRenderHelper.
 * handlerIconRenders makes a new render for each requested type, then keeps at most one render of
 * each type in the helper. When the helper already holds a render of that type, the existing one
 * is returned and the new one is dropped. Otherwise the new one is added and returned.
 */
package com.dz.app.main.market.chart.helper

import android.content.Context
import com.dz.app.main.market.chart.render.BuySellPointSignalRender
import com.dz.app.main.market.chart.render.IconRender
import com.velvono.quote.chart.canvas.BaseViewContainer
import com.velvono.quote.chart.layer.CanvasRenderHelper

/**
 * 图标渲染的构造工厂
 */
class IconRenderFactory(private val context: Context) {

    private fun createIconRender(iconRenderType: IconRenderType, line: BaseViewContainer): IconRender {
        val iconRender = when (iconRenderType) {
            IconRenderType.BUY_SELL_POINT -> BuySellPointSignalRender(context)
        }
        iconRender.setViewContainer(line)
        return iconRender
    }

    fun handlerIconRenders(
        types: List<IconRenderType>,
        line: BaseViewContainer,
        canvasRenderHelper: CanvasRenderHelper
    ): List<IconRender> {
        return types.map { createIconRender(it, line) }.mapNotNull {
            val containsRender = canvasRenderHelper.containsRenderOfType(it)
            if (containsRender) {
                canvasRenderHelper.getRenderByCanvasRender(it) as IconRender?
            } else {
                canvasRenderHelper.add(it)
                it
            }
        }
    }

}
