/*
 * Fills the view with one color in a four-sided shape whose slanted ends depend on a mode read
 * from XML. The two-argument constructor reads the color, slant width and mode, then initData
 * builds the fill paint. onDraw builds a new path from the current width and height on every draw.
 * When a dimension is measured AT_MOST, the width falls back to the screen width and the height to
 * a fixed default.
 */
package com.velvono.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.velvono.R

class MileageProgress : View {

    constructor(context: Context) : super(context) {
        initData(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MileageProgress)
        mBackgroundColor = typedArray.getColor(R.styleable.MileageProgress_mp_background, mBackgroundColor)
        mAngleWidth = typedArray.getDimension(R.styleable.MileageProgress_mp_angle_width, mAngleWidth)
        mLeftOrRight = typedArray.getInt(R.styleable.MileageProgress_mp_left_or_right, mLeftOrRight)
        typedArray.recycle()
        initData(context)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvasParallelogram(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        setMeasuredDimension(if (widthMode == MeasureSpec.AT_MOST) {
            screenWidth
        } else {
            widthMeasureSpec
        }, if (heightMode == MeasureSpec.AT_MOST) {
            mDefaultHeight
        } else {
            heightMeasureSpec
        })
    }

    /**
     * Example with width 200, height 20 and slant 10. Mode 1 gives the corners (0,20), (0,0),
     * (200,0), (190,20), so only the right end slants. Mode 2 gives (0,20), (10,0), (200,0),
     * (200,20), so only the left end slants. Any other mode slants both ends, which makes a
     * parallelogram.
     */
    private fun canvasParallelogram(canvas: Canvas) {
        mPaint?.color = mBackgroundColor
        val path = Path()
        when (mLeftOrRight) {
            1 -> {
                path.moveTo(0f, height.toFloat())
                path.lineTo(0f, 0f)
                path.lineTo(width.toFloat(), 0f)
                path.lineTo(width - mAngleWidth, height.toFloat())
            }
            2 -> {
                path.moveTo(0f, height.toFloat())
                path.lineTo(mAngleWidth, 0f)
                path.lineTo(width.toFloat(), 0f)
                path.lineTo(width.toFloat(), height.toFloat())
            }
            else -> {
                //左右 部分抵消了之间的角的宽度
                path.moveTo(0f, height.toFloat())
                path.lineTo(mAngleWidth, 0f)
                path.lineTo(width.toFloat(), 0f)
                path.lineTo(width - mAngleWidth, height.toFloat())
            }
        }
        // close adds the edge back to the starting corner so the fill covers the whole shape.
        path.close()
        canvas.drawPath(path, mPaint!!)
    }

    private val screenWidth: Int
        get() = resources.displayMetrics.widthPixels

    private fun initData(context: Context) {
        // 画笔
        mPaint = Paint()
        // 画笔类型
        mPaint!!.style = Paint.Style.FILL
        // 画笔抗锯齿
        mPaint!!.isAntiAlias = true
    }

    private var mPaint: Paint? = null
    /**
     * Property initializers run before each constructor body, so these are the defaults that the
     * attribute reads fall back to.
     */
    private var mBackgroundColor = ContextCompat.getColor(context, R.color.white)
    private var mAngleWidth = 10f
    private var mDefaultHeight = 20
    private var mLeftOrRight = 0 //0左右 1右下角 2左下角
}
