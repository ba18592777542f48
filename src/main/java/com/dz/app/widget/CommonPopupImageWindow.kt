/*
 * Places a popup 50 dp wide on the screen and points its triangle at the middle of the anchor
 * view. calculateXY gives the x position, and y is always 0 when a context is given. Without a
 * context, it falls back to the parent class.
 */
package com.dz.app.widget

import android.content.Context
import android.graphics.Point
import com.dz.app.main.user.activity.PhonePopupWindow
import com.velvono.util.UIUtils

/**
 * Desc: 通用PopupWindow 多张图片
 */
class CommonPopupImageWindow(context: Context) : PhonePopupWindow(context) {
    init {
        setPopupWidthDp(50)
    }

    override fun calculateXY(
        context: Context?
    ): Point {
        if (context != null) {
            marginRight.let {
                val offsetXPx = UIUtils.dp2px(context, 50f)
                // A positive marginRight puts x that many dp in from the right screen edge.
                // Otherwise the 50 dp width is centred.
                val xPx = if (it > 0) {
                    context.resources.displayMetrics.widthPixels - UIUtils.dp2px(context, it.toFloat())
                } else {
                    (context.resources.displayMetrics.widthPixels - offsetXPx) / 2
                }
                return Point(xPx, 0)
            }
        }
        return super.calculateXY(context)
    }

    /**
     * 获取三角形开始位置X
     * @param viewWidth Int
     * @param leftPadding Int
     * @return Int
     */
    override fun getAngleStartX(viewWidth: Int, leftPadding: Int): Int {
        // Odd widths round the half up: 101 gives 51 before padding.
        return viewWidth - viewWidth / 2 + leftPadding
    }
}
