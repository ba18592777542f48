/*
 * Builds a vertical view of a title line above a LineView with two decimal-number inputs, a "from"
 * value and a "to" value, each with an optional unit. Construction reads the iftv* attributes into
 * fields. init then creates both children and pushes sizes, colors, hints, units and background
 * into the LineView. The public getters afterwards read straight from that LineView. Sizes left at
 * zero or absent fall back to fixed defaults.
 */
package com.dz.app.widget

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dz.app.R
import com.velvono.util.UIUtils

class InputFromToView : LinearLayout {
    private var mTitleView: TextView? = null
    private var mLineView: LineView? = null
    /**
     * Text sizes stay in pixels as read; 0 means unset and selects the defaults in init.
     */
    private var mTitleTextSize = 0
    private var mInputTextSize = 0
    /**
     * Pixel size of each input box; zero or less means 96dp by 26dp.
     */
    private var mInputWidth = 0
    private var mInputHeight = 0
    private var mTitle: String = ""
    private var mSubtitle: String = ""
    /**
     * "From" values belong to the first (left) input and "to" values to the second (right) input.
     */
    private var mHintTextFrom: String = ""
    private var mHintTextTo: String = ""
    private var mTextFrom: String = ""
    private var mTextTo: String = ""
    private var mLeftUnit: String = ""
    private var mRightUnit: String = ""
    /**
     * These ARGB defaults stay in effect when the matching attribute is missing, because each read
     * passes the current value back as its fallback.
     */
    private var mTitleTextColor = 0xff000000.toInt()
    private var mSubtitleTextColor = 0xffcccccc.toInt()
    private var mInputTextColor = Color.parseColor("#212121")
    private var mInputHintTextColor = 0xffcccccc.toInt()
    private var mInputBackground = Color.parseColor("#F5F5F5")
    /**
     * Zero means no background resource, and only the color is applied.
     */
    private var mInputBackgroundResId = 0

    constructor(context: Context) : super(context) {
        // Without an AttributeSet the attribute block is skipped, and every field keeps its
        // default.
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.InputFromToView)
            try {
                mTitle = typedArray.getString(R.styleable.InputFromToView_iftvTitle) ?: ""
                mSubtitle = typedArray.getString(R.styleable.InputFromToView_iftvSubtitle) ?: ""
                mHintTextFrom =
                    typedArray.getString(R.styleable.InputFromToView_iftvHintTextFrom) ?: ""
                mHintTextTo = typedArray.getString(R.styleable.InputFromToView_iftvHintTextTo) ?: ""
                mTextFrom = typedArray.getString(R.styleable.InputFromToView_iftvTextFrom) ?: ""
                mTextTo = typedArray.getString(R.styleable.InputFromToView_iftvTextTo) ?: ""
                mTitleTextSize =
                    typedArray.getDimensionPixelSize(R.styleable.InputFromToView_iftvTitleTextSize, 0)
                mInputTextSize =
                    typedArray.getDimensionPixelSize(R.styleable.InputFromToView_iftvInputTextSize, 0)
                mInputWidth =
                    typedArray.getDimensionPixelSize(R.styleable.InputFromToView_iftvInputWidth, 0)
                mInputHeight =
                    typedArray.getDimensionPixelSize(R.styleable.InputFromToView_iftvInputHeight, 0)
                mTitleTextColor =
                    typedArray.getColor(R.styleable.InputFromToView_iftvTitleTextColor, mTitleTextColor)
                mSubtitleTextColor = typedArray.getColor(
                    R.styleable.InputFromToView_iftvSubtitleTextColor,
                    mSubtitleTextColor
                )
                mInputTextColor =
                    typedArray.getColor(R.styleable.InputFromToView_iftvInputTextColor, mInputTextColor)
                mInputHintTextColor = typedArray.getColor(
                    R.styleable.InputFromToView_iftvInputHintTextColor,
                    mInputHintTextColor
                )
                mInputBackground = typedArray.getColor(
                    R.styleable.InputFromToView_iftvInputBackground,
                    mInputBackground
                )
                mInputBackgroundResId = typedArray.getResourceId(
                    R.styleable.InputFromToView_iftvInputBackgroundResId,
                    0
                )
                mLeftUnit = typedArray.getString(R.styleable.InputFromToView_iftvInputLeftUnit) ?: ""
                mRightUnit = typedArray.getString(R.styleable.InputFromToView_iftvInputRightUnit) ?: ""
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                typedArray.recycle()
            }
        }

        orientation = VERTICAL

        mTitleView = TextView(context)
        val titleView: TextView = mTitleView!!
        // The pixel size is converted to sp because textSize takes sp; an unset size gives 14sp.
        titleView.textSize = if (mTitleTextSize > 0) UIUtils.px2sp(context, mTitleTextSize * 1.0f) * 1.0f else 14f
        // Title and subtitle share one HTML string, with the subtitle wrapped in a font tag
        // colored with mSubtitleTextColor.
        titleView.text = UIUtils.fromHtml("$mTitle<font color='${UIUtils.toStringColor(mSubtitleTextColor)}'>$mSubtitle</font>")
        titleView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleView.setTextColor(mTitleTextColor)
        titleView.setPadding(titleView.paddingLeft, UIUtils.dp2px(context, 5f), titleView.paddingRight, UIUtils.dp2px(context, 5f))

        mLineView = LineView(context)
        val lineView = mLineView!!
        lineView.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lineView.noTitle()
        lineView.noTip()
        // Number class with the decimal flag, so the inputs take digits plus a decimal point.
        lineView.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        lineView.setHintText(mHintTextFrom, mHintTextTo)
        lineView.setInputViewSize(
            if (mInputWidth <= 0) UIUtils.dp2px(context, 96f) else mInputWidth, if (mInputHeight <= 0) UIUtils.dp2px(
                context, 26f
            ) else mInputHeight
        )
        // The input text size follows the same rule as the title: the pixel value is converted to
        // sp, and 12 is used when it is unset.
        lineView.setInputViewTextSize(if (mInputTextSize > 0) UIUtils.px2sp(context, mInputTextSize * 1f) else 12)
        lineView.setInputViewTextColor(mInputTextColor)
        lineView.setInputViewHintTextColor(mInputHintTextColor)
        lineView.setInputViewPadding(UIUtils.dp2px(context, 8f), 0, UIUtils.dp2px(context, 8f), 0)
        lineView.setInputViewBackground(mInputBackground)
        // Both unit labels reuse the hint color.
        lineView.setInputViewUnitColor(mInputHintTextColor, mInputHintTextColor)
        lineView.setInputViewUnit(mLeftUnit, mRightUnit)
        // The resource background is applied after the color, and only when an id was given.
        if (mInputBackgroundResId > 0) {
            lineView.setInputViewBackgroundResId(mInputBackgroundResId)
        }

        // Added in this order, so the title sits above the inputs in the vertical layout.
        addView(mTitleView)
        addView(mLineView)
    }

    /**
     * Falls back to NaN, and the string getters to an empty string, when no LineView exists.
     */
    val firstInput: Double
        get() = mLineView?.firstValue ?: Double.NaN

    fun getFirstInputString(): String {
        return mLineView?.firstInputString ?: ""
    }

    /**
     * Comes from iftvInputLeftUnit and pairs with the first input.
     */
    fun getFirstInputUnit(): String {
        return mLeftUnit
    }

    val secondInput: Double
        get() = mLineView?.secondValue ?: Double.NaN

    fun getSecondInputString(): String {
        return mLineView?.secondInputString ?: ""
    }

    /**
     * Comes from iftvInputRightUnit and pairs with the second input.
     */
    fun getSecondInputUnit(): String {
        return mRightUnit
    }

    /**
     * Delegates entirely to the LineView and leaves the title, hints and units as they are.
     */
    fun reset() {
        mLineView?.reset()
    }

    /**
     * Replaces the whole title as plain text, so the colored subtitle set from attributes
     * disappears.
     */
    fun setTitle(title: String) {
        mTitleView?.text = title
    }
}
