/*
 * Resizes a ViewPager to fit its pages. Each measure pass records the unconstrained height of
 * every page, then picks a fixed height for the pager from those records. Depending on the
 * attributes, the pager uses the tallest page, the current page's height, or the current page's
 * height raised to a minimum that defaults to the screen height. setCurrentItem and
 * setCurrentItemAfterPageSelected copy the recorded height of the chosen page into the layout
 * params, so they take effect only after a measure pass has filled the list.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.velvono.R

class NestedViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    /**
     * Measured heights indexed by page, rebuilt on every onMeasure; -1 marks a page with no child.
     */
    private var heightArray: MutableList<Int>? = null
    private var usingMaxHeight = false
    private var usingMinHeight = false
    var maxHeight = 0
        private set//子页面中的最大高度

    //校正最小高度 默认为屏幕的高度
    private var minHeight: Int = 0

    private fun init(context: Context, attributeSet: AttributeSet?) {
        var array: TypedArray? = null
        try {
            if (attributeSet != null) {
                val attr = context.obtainStyledAttributes(attributeSet, R.styleable.NestedViewPager)
                array = attr
                usingMaxHeight = attr.getBoolean(R.styleable.NestedViewPager_nvpUsingMaxHeight, usingMaxHeight)
                usingMinHeight = attr.getBoolean(R.styleable.NestedViewPager_nvpUsingMinHeight, usingMinHeight)
            }
        } finally {
            array?.recycle()
        }

        heightArray = ArrayList()

        // The default minimum is the display height in pixels; setMinChildHeight replaces it.
        minHeight = context.resources.displayMetrics.heightPixels
    }

    /**
     * If the index is outside the recorded heights, or its page had no child at the last measure,
     * nothing changes. That includes before the first measure, while the list is empty.
     */
    private fun resetHeight(index: Int) {
        if (heightArray != null) {
            if (index in 0 until heightArray!!.size && heightArray!![index] != -1) {
                setHeight(heightArray!![index])
            }
        } else {
            setHeight(maxHeight)
        }
    }

    /**
     * Creates match-parent layout params when none are set yet; setLayoutParams then requests a
     * new layout.
     */
    private fun setHeight(height: Int) {
        var layoutParams = layoutParams

        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        } else {
            layoutParams.height = height
        }
        setLayoutParams(layoutParams)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var height = 0
        heightArray?.clear()
        val childCount = childCount
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // Measuring with an UNSPECIFIED height gives each child's full content height rather
            // than one clipped to the pager.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val h = view.measuredHeight
            // Heights are kept by the page each child shows, as they are read by page; children
            // are in the order their pages were added. A page with no child reads -1.
            val lp = view.layoutParams as ViewPager.LayoutParams
            if (!lp.isDecor) {
                val page = AutoFitViewPager.pageOf(lp)
                // The list is padded with -1 up to the page index. With children only for pages 0
                // and 2, it ends as [h0, -1, h2].
                heightArray?.run { while (size <= page) add(-1); set(page, h) }
            }
            // Decor views still count toward the tallest height, even though they are not recorded
            // by page.
            if (h > height) height = h
        }
        //组件可以根据本身的最大值来定义高度
        maxHeight = height

        if (!usingMaxHeight) {
            //如果之前初始化并添加了实际的高度 则当前的viewpager设置为实际高度
            if (heightArray != null) {
                val count = heightArray!!.size
                val index = currentItem
                if (index in 0 until count) {
                    if (usingMinHeight) {
                        // coerceAtLeast also turns a -1 entry into minHeight, and the raised value
                        // is stored back. For example, a recorded 300 with a minHeight of 1920
                        // gives an exact height of 1920.
                        height = heightArray!![currentItem].coerceAtLeast(minHeight)
                        heightArray!![currentItem] = height
                        heightMeasureSpec = if (height != -1) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
                    } else {
                        height = heightArray!![currentItem]
                        // A page without a child keeps the parent's spec; otherwise the pager is
                        // forced to exactly that page's height, so 300 gives EXACTLY 300.
                        heightMeasureSpec = if (height != -1) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
                    }
                } else if (usingMinHeight) {
                    height = minHeight
                    heightMeasureSpec = if (height != -1) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
                }
            } else if (usingMinHeight) {
                height = minHeight
                heightMeasureSpec = if (height != -1) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
            }
        } else {
            //使用子页面中的最大高度
            heightMeasureSpec = if (height != -1) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
        // Runs after the page change so the layout params take the recorded height of the new
        // page.
        resetHeight(item)
    }

    fun setCurrentItemAfterPageSelected(position: Int) {
        resetHeight(position)
    }

    fun setMinChildHeight(minHeight: Int) {
        this.minHeight = minHeight
    }

    fun setUsingMinChildHeight(usingMinHeight: Boolean) {
        this.usingMinHeight = usingMinHeight
    }
}
