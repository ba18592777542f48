/*
 * Keeps an ordered list of CanvasRender objects and draws them in the order they were added, so
 * later entries paint over earlier ones. Lookups compare simple class names rather than identity,
 * so any instance of the same class counts as found.
 */
package com.velvono.quote.chart.layer

import android.graphics.Canvas

/**
 * CanvasRender 集合管理类，非线程安全
 */
class CanvasRenderHelper {
    private val canvasRenders = mutableListOf<CanvasRender>()

    fun add(canvasRender: CanvasRender) {
        canvasRenders.add(canvasRender)
    }

    fun add(index: Int, canvasRender: CanvasRender) {
        canvasRenders.add(index, canvasRender)
    }

    fun addAll(list: List<CanvasRender>) {
        canvasRenders.addAll(list)
    }

    fun remove(canvasRender: CanvasRender) {
        canvasRenders.remove(canvasRender)
    }

    fun removeAll() {
        canvasRenders.clear()
    }

    fun draw(canvas: Canvas) {
        for (canvasRender in canvasRenders) {
            canvasRender.draw(canvas)
        }
    }

    /**
     * Returns the first stored render whose simple class name matches the argument's, or null when
     * none matches.
     */
    fun getRenderByCanvasRender(canvasRender: CanvasRender): CanvasRender? {
        for (item in canvasRenders) {
            if (item.javaClass.simpleName == canvasRender.javaClass.simpleName) {
                return item
            }
        }
        return null
    }

    /**
     * The empty check only returns early; the loop alone would also give false for an empty list.
     */
    fun containsRenderOfType(canvasRender: CanvasRender): Boolean {
        if (canvasRenders.isEmpty()) {
            return false
        }
        for (item in canvasRenders) {
            if (item.javaClass.simpleName == canvasRender.javaClass.simpleName) {
                return true
            }
        }
        return false
    }
}
