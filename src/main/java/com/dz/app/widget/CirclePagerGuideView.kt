package com.dz.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dz.app.R
import com.velvono.util.UIUtils

/**
 * Desc: 圆圈指示器View
 */
class CirclePagerGuideView : View {
    //默认颜色
    private var mDefaultColor: Int = Color.parseColor("#D8D8D8")

    //选中颜色
    private var mCheckedColor: Int = Color.parseColor("#999999")

    //圆圈的半径
    private var mRadius: Float = 10f

    //画笔
    private val paint = Paint()

    //选中对应View => 默认：0
    private var mCheckedPosition: Int = 0

    //数量 => 默认：1
    private var mCount: Int = 1

    /**
     * Without attributes the defaults are 3dp radius, one dot, position 0 and the two gray colors.
     */
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        val defaultColor = Color.parseColor("#D8D8D8")
        val checkedColor = Color.parseColor("#999999")
        if (attributeSet != null) {
            // The typed array is recycled right after reading, so every attribute must be read
            // before that.
            val ta = context.obtainStyledAttributes(attributeSet, R.styleable.CirclePagerGuideView)
            //默认颜色
            mDefaultColor = ta.getColor(R.styleable.CirclePagerGuideView_defaultColor, defaultColor)
            //选中颜色
            mCheckedColor = ta.getColor(R.styleable.CirclePagerGuideView_checkedColor, checkedColor)
            //默认选中position
            mCheckedPosition = ta.getInt(R.styleable.CirclePagerGuideView_checked, 0)
            //总数
            mCount = ta.getInt(R.styleable.CirclePagerGuideView_count, 1)
            //圆圈的半径 默认 3
            val radius = UIUtils.dp2px(context,3f)
            // The attribute gives whole pixels; a 3dp default applies when it is absent.
            mRadius = ta.getDimensionPixelSize(R.styleable.CirclePagerGuideView_pagerRadius,radius).toFloat()
            ta.recycle()
        } else {
            mDefaultColor = defaultColor
            mCheckedColor = checkedColor
            mRadius = UIUtils.dp2px(context, 3f).toFloat()
            mCheckedPosition = 0
            mCount = 1
        }
        paint.isAntiAlias = true
        paint.color = mDefaultColor
        paint.style = Paint.Style.FILL
    }

    /**
     * 填充指示器
     * @param count Int 总数
     * @param checkedPosition Int 选中对应圆圈
     * @param pagerRadius Float 半径
     * @param defaultColor Int? 默认颜色
     * @param checkedColor Int? 选中颜色
     */
    fun fill(count: Int, checkedPosition: Int, pagerRadius:Float = -1f,defaultColor: Int? = null, checkedColor: Int? =null) {
        // Any radius from 0 up replaces the current one. A negative value, such as the default
        // -1f, keeps it.
        if (pagerRadius >=0){
            mRadius = pagerRadius
        }
        if (defaultColor !=null){
            mDefaultColor = defaultColor
        }
        if (checkedColor != null){
            mCheckedColor = checkedColor
        }
        fill(count, checkedPosition)
    }

    /**
     * 设置颜色
     * @param defaultColor Int? -> 默认颜色
     * @param checkedColor Int? -> 选中颜色
     */
    fun setColors(defaultColor: Int?, checkedColor: Int?){
        if (defaultColor != null){
            mDefaultColor = defaultColor
        }
        if (checkedColor != null){
            mCheckedColor = checkedColor
        }
    }

    /**
     * 填充指示器
     * @param count Int 总数
     * @param checkedPosition Int 选中对应圆圈
     */
    fun fill(count: Int, checkedPosition: Int) {
        //按填充后的总数校验选中位置
        val total = if (count > 0) count else mCount
        // The position is checked against the new count when it is positive, otherwise against the
        // current one. Out-of-range positions leave the selection unchanged.
        if (checkedPosition <  0 || checkedPosition >= total){
            //不处理
        }else{
            mCheckedPosition = checkedPosition
        }
        fill(count)
    }

    /**
     * 填充指示器
     * @param count Int 总数
     */
    fun fill(count: Int) {
        // A count of 0 or less keeps the previous count.
        if (count > 0) {
            mCount = count
        }
        // The minimum size follows the new dot count. Setting it asks for a new layout, whose
        // measure uses it where the parent leaves the size open, before redrawing.
        minimumWidth = getMinWidth()
        minimumHeight = getMinHeight()
        postInvalidate()
    }

    /**
     * 选中对应下标View
     * @param checkedPosition Int
     */
    fun checked(checkedPosition: Int) {
        // An out-of-range index is ignored, but the view still redraws.
        if (checkedPosition < 0 || checkedPosition >= mCount) {
            //不处理
        } else {
            mCheckedPosition = checkedPosition
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // With one dot or none, nothing is drawn.
        if (mCount <= 1) {
            super.onDraw(canvas)
            return
        }
        val minWidth = getMinWidth()
        val minHeight = getMinHeight()

        val width = measuredWidth
        val height = measuredHeight

        // This centers the row. If the view is smaller than the row, drawing starts at the padding
        // instead.
        var startX = (width - minWidth) / 2
        var startY = (height - minHeight) / 2

        if (startX < 0) {
            startX = paddingStart
        }

        if (startY < 0) {
            startY = paddingTop
        }

        for (index in 0 until mCount) {
            paint.color = if (index == mCheckedPosition) {
                mCheckedColor
            } else {
                mDefaultColor
            }
            // Dots sit 3r apart, leaving a gap of r. With r=10, the centers are at 10, 40, 70.
            val cx = startX + (index * 3 + 1) * mRadius
            val cy = startY + mRadius
            canvas.drawCircle(cx, cy, mRadius, paint)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        checkWidthHeight(w, h)
    }

    /**
     * 检查是否符合要求 -> 不符合则重新调整
     * @param w Int 实际宽
     * @param h Int 实际高
     */
    private fun checkWidthHeight(w: Int, h: Int) {
        val minWidth = getMinWidth()
        val minHeight = getMinHeight()
        val newW = if (w < minWidth) {
            minWidth
        } else {
            w
        }
        val newH = if (h < minHeight) {
            minHeight
        } else {
            h
        }
        // The measured size is raised to the minimum and never shrunk below the given size.
        setMeasuredDimension(newW, newH)
    }

    /**
     * 获取最小高度 -> 容纳圆中指示器
     * @return Int
     */
    private fun getMinHeight(): Int {
        return (paddingTop + mRadius * 2 + paddingBottom).toInt()
    }

    /**
     * 获取容纳小圆点的最小宽度
     * @return Int
     */
    private fun getMinWidth(): Int {
        //计算容纳圆点的宽度 n 圆点数量 r 半径
        //2r + 3r * (n - 1) = (3n - 1)r
        return ((2 + 3 * (mCount - 1)) * mRadius + paddingStart + paddingEnd).toInt()
    }
}
