/*
 * Draws a three-part proportion bar for up, even and down counts, with a title above each part.
 * The constructors all call init, which reads optional colors, inflates the item layout into this
 * frame, caches its child views and shows placeholder titles. setUpDownEven posts
 * setUpDownEvenImpl, which sets the titles, splits the measured width among the three bars in
 * proportion to the counts, and posts alignEvenLabel to offset the even title. That offset uses
 * the titles' measured widths, so it runs in a second post.
 */
package com.velvono.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.velvono.R
import com.velvono.util.UIUtils

/**
 * 占比图，带有顶部文字
 */
class  ProportionView: FrameLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    /**
     * Child views come from the inflated layout in init and stay null if an id is missing, so
     * every use goes through a null-safe call.
     */
    private var upDownChartLayout: ViewGroup? = null
    private var proportionLayoutId: ViewGroup? = null
    private var upTv: TextView? = null
    private var downTv: TextView? = null
    private var evenTv: TextView? = null

    private var upRateTv: EvenTextView? = null
    private var downRateTv: EvenTextView? = null
    private var evenRateTv: EvenTextView? = null

    /**
     * A value of 0 means the attribute was not set, so init leaves the layout's own colors in
     * place; a color that is exactly 0 is treated the same way.
     */
    private var upColor: Int = 0
    private var downColor: Int = 0
    private var evenColor: Int = 0
    /**
     * rateHeight is read from attributes, but no code here uses it.
     */
    private var rateHeight = 0
    /**
     * minTitleWidth is the fallback width when a title view is missing, and the lower bound for
     * widths that setViewWidth sets with isTitle.
     */
    private var minTitleWidth = 0

    private fun getRealWidth(): Int {
        // Before a measure pass measuredWidth is 0, not null, so the screen width is used only
        // when the layout view is absent.
        return (proportionLayoutId?.measuredWidth ?: context.resources.displayMetrics.widthPixels) - paddingStart - paddingEnd
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        if(attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProportionView)
            try {
                upColor = typedArray.getColor(R.styleable.ProportionView_pvUpColor, 0)
                downColor = typedArray.getColor(R.styleable.ProportionView_pvDownColor, 0)
                evenColor = typedArray.getColor(R.styleable.ProportionView_pvEvenColor, 0)
                rateHeight = typedArray.getDimensionPixelSize(R.styleable.ProportionView_pvRateHeight, 0)
            } finally {
                // recycle runs in finally, so the TypedArray is returned even if reading an
                // attribute throws.
                typedArray.recycle()
            }
        }

        // Passing this as root attaches the inflated views to this frame and returns this frame,
        // so the lookups below search this view's children.
        val itemView = LayoutInflater.from(context).inflate(R.layout.dz_item_proportion, this)
        upDownChartLayout = itemView?.findViewById(R.id.proportion_title_layout_id)
        proportionLayoutId = itemView?.findViewById(R.id.proportionLayout)
        upTv = itemView?.findViewById(R.id.proportion_title_up_id)
        downTv = itemView?.findViewById(R.id.proportion_title_down_id)
        evenTv = itemView?.findViewById(R.id.proportion_title_even_id)

        upRateTv = itemView?.findViewById(R.id.proportion_chart_up_id)
        downRateTv = itemView?.findViewById(R.id.proportion_chart_down_id)
        evenRateTv = itemView?.findViewById(R.id.proportion_chart_even_id)

        minTitleWidth = UIUtils.dp2px(context, 70f)

        if (upColor != 0) {
            upTv?.setTextColor(upColor)
            upRateTv?.setRedColor(upColor)
            evenRateTv?.setRedColor(upColor)
        }
        if (downColor != 0) {
            downTv?.setTextColor(downColor)
            downRateTv?.setGreenColor(downColor)
            evenRateTv?.setGreenColor(downColor)
        }
        if (evenColor != 0) {
            evenTv?.setTextColor(evenColor)
            evenRateTv?.setEvenColor(evenColor)
        }


        // Until setUpDownEven runs, each title shows its tip string filled with the placeholder
        // text.
        val none = UIUtils.getString(context, R.string.none2)
        upTv?.text = String.format(UIUtils.getString(context, R.string.up_down_even_up_tip), none)
        evenTv?.text = String.format(UIUtils.getString(context, R.string.up_down_even_even_tip), none)
        downTv?.text = String.format(UIUtils.getString(context, R.string.up_down_even_down_tip), none)

    }

    private fun setUpDownEvenImpl(up: Int, down: Int, even: Int) {
        // The callback's string replaces the formatted tip only when a callback is set.
        upTv?.text = mOnGetValueCallback?.onUpValue(up) ?: String.format(UIUtils.getString(context, R.string.up_down_even_up_tip), up.toString())
        val evenTxt = mOnGetValueCallback?.onEvenValue(even) ?: String.format(UIUtils.getString(context, R.string.up_down_even_even_tip), even.toString())
        evenTv?.text = evenTxt

        downTv?.text = mOnGetValueCallback?.onDownValue(down) ?: String.format(UIUtils.getString(context, R.string.up_down_even_down_tip), down.toString())


        val allValue = up + even + down

        val textPadding = UIUtils.dp2px(context, 6f)//左间距
        val evenTextPadding = UIUtils.dp2px(context, 10f)//左间距

        val centerDividerLength = UIUtils.dp2px(context, 2f)

        // The space left for the bars excludes both side paddings, the even padding and the
        // divider. At density 2 with a width of 1000, this gives 1000-24-20-4 = 952.
        val realWidth = getRealWidth() - (textPadding * 2) - evenTextPadding - centerDividerLength
        // This guard avoids dividing by zero. With all counts at 0 the titles still update, but
        // the bars keep their previous widths.
        if (realWidth != 0 && allValue != 0) {
            // With up=50, down=30, even=20 and realWidth 952: down is 285 (truncated from 285.6),
            // even is 190 and up is 476. The padding is then added to each.
            val downWidth = (down * 1.0f / allValue * realWidth * 1.0f).toInt()
            val downTextWidth = textPadding + downWidth

            val evenWidth = (even * 1.0f / allValue * realWidth * 1.0f).toInt()
            val evenTextWidth = evenTextPadding + evenWidth

            val upWidth = (up * 1.0f / allValue * realWidth).toInt()
            val upTextWidth = textPadding + upWidth


            // isTitle is false, so the bars are not clamped to minTitleWidth.
            setViewWidth(upRateTv, upTextWidth, false)
            setViewWidth(evenRateTv, evenTextWidth, false)
            setViewWidth(downRateTv, downTextWidth, false)

            //需要draw之后才会有值
            post { alignEvenLabel(evenTxt, evenTextWidth, downTextWidth, realWidth) }
        }
    }

    /**
     * Places the even title once the titles are measured; posted by setUpDownEvenImpl.
     */
    fun alignEvenLabel(evenTxt: String, evenTextWidth: Int, downTextWidth: Int, realWidth: Int) {
        // 左侧红色 measuredWidth
        val redTitleWidth = upTv?.measuredWidth ?: minTitleWidth
        // 右侧绿色 measuredWidth
        val greenTitleWidth = downTv?.measuredWidth ?: minTitleWidth
        // 中间的灰色 measuredWidth
        val evenMeasureWidth = evenTv?.paint?.measureText(evenTxt)?.toInt() ?: minTitleWidth

        // The label is centered over the even bar, measured from the end of the down width. In the
        // example, with a label 80 wide: 105+297-40 = 362.
        val centerStart = evenTextWidth / 2 + downTextWidth - (evenMeasureWidth / 2)

        // If the centered label would overlap the down title, it is pushed just past that title.
        // If it would run into the up title, it is pulled back. Otherwise it stays centered.
        val startX = if (centerStart <= greenTitleWidth) {
            greenTitleWidth + UIUtils.dp2px(context, 10f)
        } else {
            val amo = realWidth - evenMeasureWidth - redTitleWidth
            if (amo < centerStart) {
                amo - UIUtils.dp2px(context, 10f)
            } else {
                centerStart
            }
        }
        // The position is set as left padding, so the even title's text shifts inside its own
        // view.
        evenTv?.setPadding(startX, 0, 0, 0)
    }


    private fun setViewWidth(view: View?, width: Int, isTitle: Boolean): Int {
        if (view != null) {
            // Weight is set to 0 so the explicit width applies rather than being shared by weight.
            // The cast assumes the parent is a LinearLayout.
            val params = (view.layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = 0f
                this.width = if (isTitle) {
                    Math.max(width, minTitleWidth)
                } else {
                    width
                }
            }.also {
                view.layoutParams = it
            }
            // The result is the width that was applied, after clamping for titles, or the
            // requested width when the view is null.
            return params.width
        } else {
            return width
        }
    }

    private fun setViewWidth(view: View?): Int {
        if (view != null) {
            (view.layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = 0f
                this.width = LinearLayout.LayoutParams.WRAP_CONTENT
            }.also {
                view.layoutParams = it
            }
            // This returns the width from the last measure pass, not a width taken from the new
            // WRAP_CONTENT setting.
            return view.measuredWidth
        } else {
            return 0
        }
    }

    private var mOnGetValueCallback: OnGetValueCallback? = null

    fun setOnGetValueCallback(onGetValueCallback: OnGetValueCallback?) {
        mOnGetValueCallback = onGetValueCallback
    }

    /**
     * Each method returns the full title text for its count, replacing the default formatted tip.
     */
    interface OnGetValueCallback{
        fun onUpValue(up: Int): String

        fun onDownValue(down: Int): String

        fun onEvenValue(even: Int): String
    }

    fun setUpDownEven(up: Int, down: Int, even: Int) {
        // Posting defers the work until the view is attached and laid out, so getRealWidth can
        // read a measured width.
        post {
            setUpDownEvenImpl(up, down, even)
        }
    }

}
