/*
 * KeyboardView that, after the default drawing, paints once more the label of every key whose
 * first code is negative, centred in the key with 18dp sans-serif text in the theme's
 * keyboard_key_text colour; other keys keep the default look.
 */
package com.dz.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import com.dz.app.R
import com.velvono.util.UIUtils
import kotlin.jvm.JvmOverloads

class DzKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : KeyboardView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (keyboard != null) {
            val keyList: List<Keyboard.Key> = keyboard.keys
            if (keyList != null && keyList.isNotEmpty()) {
                // 创建一个Paint对象
                val paint = Paint()
                paint.textAlign = Paint.Align.CENTER
                paint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                paint.isAntiAlias = true

                // 循环遍历按键的集合
                for (key in keyList) {
                    // Keys with a positive first code, or with no label such as icon keys, are
                    // left as the default drawing made them.
                    if (key.codes[0] < 0 && key.label != null) {
                        // 设置画笔的颜色，字体大小，并居中显示
                        paint.textSize = UIUtils.dp2px(context, 18f).toFloat()
                        paint.color = UIUtils.getColorByAttr(context, R.attr.keyboard_key_text)

                        // 创建出按键的Rect
                        val rect = Rect(key.x, key.y + paddingTop, key.x + key.width, key.y + key.height + paddingTop)
                        val fontMetrics = paint.fontMetricsInt
                        // Centres the glyph box in the rect and corrects by the gap between
                        // top/bottom and ascent/descent; e.g. rect 0..100, top -50, bottom 10,
                        // ascent -40, descent 8 gives 70 - (-4) = 74.
                        val baseline =
                            (rect.bottom + rect.top - fontMetrics.top - fontMetrics.bottom) / 2 - (fontMetrics.top + fontMetrics.bottom - (fontMetrics.ascent + fontMetrics.descent)) / 2
                        paint.textAlign = Paint.Align.CENTER
                        canvas?.drawText(key.label.toString(), rect.centerX().toFloat(), baseline.toFloat(), paint)
                    }
                }
            }
        }
    }
}
