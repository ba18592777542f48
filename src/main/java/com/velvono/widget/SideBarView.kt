/*
 * A vertical index strip that draws each entry of categoryList in its own equal horizontal band
 * and maps a finger's y position to a band. Touch handling reports each newly entered label to the
 * listener and stores it in choose, which onDraw uses to highlight that label. Lifting or
 * cancelling clears the highlight. Nothing is drawn until updateCategoryList fills the list.
 */
package com.velvono.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.velvono.util.UIUtils

class SideBarView: View {
    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String)
        fun onTouchUp()
    }

    private val defaultCategories = mutableListOf("#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V",
        "W","X","Y","Z")
    private val categoryList = mutableListOf<String>()
    private val paint = Paint()
    /**
     * Index of the highlighted label, or -1 when no finger is down.
     */
    private var choose = -1
    private var touchLetterListener: OnTouchingLetterChangedListener? = null
    private var textColor = Color.parseColor("#FF6C00")
    private var textChooseColor = Color.parseColor("#FF6C00")

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0): super(context, attrs, defStyle)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y
        val lastChoose = choose
        // Band under the finger: with height 540, 27 labels and y 100, this gives 100 / 540 * 27 =
        // 5, the sixth label. A finger dragged above or below the view falls outside 0 until size
        // and is ignored below.
        val c = (y / height * categoryList.size).toInt()
        when (action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchLetterListener?.onTouchUp()
                choose = -1
                invalidate()
            }

            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                touchLetterListener?.let {
                    // Fires only when the band changes, so dragging within one label sends one
                    // callback. choose and the highlight update only when a listener is set.
                    if (lastChoose != c) {
                        if (c >= 0 && c < categoryList.size) {
                            val letter = categoryList[c]
                            choose = c
                            it.onTouchingLetterChanged(letter)
                            invalidate()
                        }
                    }
                }
            }

            else -> {

            }
        }
        // Always consumes the event so that MOVE and UP keep arriving after DOWN.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (categoryList.isNotEmpty()) {
            val textColor = textColor
            val textChooseColor = textChooseColor
            val height = canvas.height
            val width = canvas.width
            // Integer band height: 540 px with 27 labels gives 20 px. Label i's baseline sits at
            // the bottom of its band, 20 for the first and 540 for the last.
            val singleHeight = height / categoryList.size
            for (i in 0 until categoryList.size) {
                paint.color = textColor
                paint.typeface = Typeface.DEFAULT_BOLD
                paint.isAntiAlias = true
                paint.textSize = UIUtils.sp2px(context, 10f).toFloat()
                if (i == choose) {
                    paint.color = textChooseColor
                    paint.isFakeBoldText = true
                }
                val text = categoryList[i]
                val xPos = width / 2 - paint.measureText(text) / 2
                val yPos = (singleHeight * i + singleHeight).toFloat()
                canvas.drawText(text, xPos, yPos, paint)
                // Clears the fake-bold flag and highlight color so they don't carry over to the
                // next label, which is why every property is set again at the top of the loop.
                paint.reset()
            }
        }
    }

    fun setTextChooseColor(textChooseColor: Int) {
        this.textChooseColor = textChooseColor
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun getTouchLetterListener(): OnTouchingLetterChangedListener? {
        return touchLetterListener
    }

    fun setTouchLetterListener(onTouchingLetterChangedListener: OnTouchingLetterChangedListener?) {
        touchLetterListener = onTouchingLetterChangedListener
    }

    /**
     * An empty list falls back to "#" plus A to Z. The entries are copied, so later changes to the
     * caller's list have no effect until this is called again.
     */
    fun updateCategoryList(list: List<String>) {
        categoryList.clear()
        if (list.isEmpty()) {
            categoryList.addAll(defaultCategories)
        } else {
            categoryList.addAll(list)
        }
        invalidate()
    }
}
