/*
 * Places a popup on the screen and points its triangle at the middle of the anchor view. The popup
 * is 160 dp wide, scaled by the app font scale. calculateXY takes x from a positive marginRight or
 * centres the scaled width, with y 0. Without a context, it falls back to the parent class.
 */
package com.dz.app.widget

import android.content.Context
import android.graphics.Point
import com.dz.app.main.user.activity.PhonePopupWindow
import com.dz.app.manager.GlobalConfig
import com.velvono.util.UIUtils

/**
 * Desc: 通用PopupWindow
 */
class CommonPopupWindow(context: Context) : PhonePopupWindow(context) {
    init {
        setPopupWidthDp((160 * GlobalConfig.getFontScale(context)).toInt())
    }

    override fun calculateXY(
        context: Context?
    ): Point {
        if (context != null) {
            marginRight.let {
                // This is scaled like the width set in init, so centring uses the real popup
                // width. For example, scale 1.25 at density 3 gives 600 px.
                val offsetXPx = UIUtils.dp2px(context, 160f) * GlobalConfig.getFontScale(context)
                val xPx = if (it > 0) {
                    context.resources.displayMetrics.widthPixels - UIUtils.dp2px(context, it.toFloat())
                } else {
                    (context.resources.displayMetrics.widthPixels - offsetXPx) / 2
                }
                return Point(xPx.toInt(), 0)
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
        // Odd widths round the half up: 101 gives 51, plus left padding.
        return viewWidth - viewWidth / 2 + leftPadding
    }

}
