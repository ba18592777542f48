/*
 * Draws a single-colour background shape whose left and right edges are each either slanted by 10
 * px or vertical, chosen by the orientation value. With the mode above zero it fills a closed
 * four-point path; otherwise it fills the whole view. The orientation and colour come from layout
 * attributes in the two-argument constructor. The setters store new values and call
 * postInvalidate, so they can be called off the UI thread and the next onDraw picks the values up.
 */
package com.velvono.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.velvono.R

class EvenTextView : View {

    /** 背景路径 */
    private val path = Path()
    /** 画笔 */
    private val paint = Paint()
    /** 上涨颜色 */
    private var redColor = Color.parseColor("#F74141")
    /** 下跌颜色 */
    private var greenColor = Color.parseColor("#28C828")
    /** 平盘颜色 */
    private var evenColor = Color.parseColor("#B8BECC")
    /** 默认颜色 */
    private var mDefaultColor = Color.parseColor("#B8BECC")
    /** 大于 0 时绘制背景路径，否则直接整体填充颜色 */
    private var defaultMode = 1
    /** 左右朝向，决定背景路径的形状 */
    private var mLeftOrRight = 0

    constructor(c: Context) : super(c) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
        // Reads from the MileageProgress styleable, using the current field values as defaults, so
        // a missing attribute leaves the orientation 0 and the grey default colour in place.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MileageProgress)
        mLeftOrRight = ta.getInt(R.styleable.MileageProgress_mp_left_or_right, mLeftOrRight)
        mDefaultColor = ta.getInt(R.styleable.MileageProgress_mp_background, mDefaultColor)
        ta.recycle()
    }

    constructor(c: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(c, attrs, defStyle) {
        initialize()
    }

    private fun initialize() {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = evenColor
    }

    /**
     * Rebuilds the path on every draw from the current width and height, so size changes need no
     * extra handling.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.TRANSPARENT)
        if (defaultMode > 0) {
            val w = this.width.toFloat()
            val h = this.height.toFloat()

            // Without reset, each draw would add another contour to the same path object.
            path.reset()
            // Shape by orientation, e.g. w=100, h=20. 0 slants both edges:
            // (0,20),(10,0),(100,0),(90,20). 1 keeps the left edge vertical and slants the right.
            // 2 slants the left and keeps the right vertical. Any other value draws a plain
            // rectangle.
            when (mLeftOrRight) {
                0 -> {
                    path.moveTo(0f, h)
                    path.lineTo(10f, 0f)
                    path.lineTo(w, 0f)
                    path.lineTo(w - 10, h)
                }
                1 -> {
                    path.moveTo(0f, h)
                    path.lineTo(0f, 0f)
                    path.lineTo(w, 0f)
                    path.lineTo(w - 10, h)
                }
                2 -> {
                    path.moveTo(0f, h)
                    path.lineTo(10f, 0f)
                    path.lineTo(w, 0f)
                    path.lineTo(w, h)
                }
                else -> {
                    path.moveTo(0f, h)
                    path.lineTo(0f, 0f)
                    path.lineTo(w, 0f)
                    path.lineTo(w, h)
                }
            }
            path.close()
            // The paint colour is set on every draw, so whatever initialize put in the paint is
            // replaced here.
            paint.color = mDefaultColor //背景色
            canvas.drawPath(path, paint)
        } else {
            //直接刷充色
            canvas.drawColor(mDefaultColor)
        }

    }

    /**
     * Stores the three state colours and schedules a redraw.
     */
    fun setColors(upColor: Int, downColor: Int, evenColor: Int) {
        this.redColor = upColor
        this.greenColor = downColor
        this.evenColor = evenColor
        postInvalidate()
    }

    fun setRedColor(upColor: Int) {
        this.redColor = upColor
        postInvalidate()
    }

    fun setGreenColor(downColor: Int) {
        this.greenColor = downColor
        postInvalidate()
    }

    fun setEvenColor(evenColor: Int) {
        this.evenColor = evenColor
        postInvalidate()
    }

    /**
     * Accepts any Int; values other than 0, 1 and 2 fall through to the rectangle shape.
     */
    fun setLeftOrRight(leftOrRight: Int) {
        this.mLeftOrRight = leftOrRight
        postInvalidate()
    }

}
