/*
 * Draws three coloured bars side by side in a horizontal LinearLayout, each as wide as its share
 * of a maximum value, with a text label stacked over them in the FrameLayout. Values, colours and
 * text come from XML attributes or from setters. calculateRatios turns the values into pixel
 * widths based on the view's measured width, so construction posts it to run later, after layout.
 * setRectValues recomputes at once, while setMaxValue and setRectColors only store their values,
 * which take effect at the next calculateRatios.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.velvono.R
import com.velvono.util.UIUtils

class ThreeProportionView : FrameLayout {
    private var textColor = Color.parseColor("#212121")
    /**
     * 0 means no size was given; the label then uses 10sp.
     */
    private var textSize = 0
    private var text: String? = ""

    // rect color
    private var rectColor1 = Color.parseColor("#029A01")
    private var rectColor2 = Color.parseColor("#EF5A3C")
    /**
     * Defaults to 0, which is fully transparent, so the third bar cannot be seen unless a colour
     * is supplied.
     */
    private var rectColor3 = 0

    // rect values
    private var rectValue1 = 0f
    private var rectValue2 = 0f
    private var rectValue3 = 0f
    /**
     * Denominator for the bar widths; if it is smaller than the sum of the three values, that sum
     * is used instead, so the bars never overflow the view.
     */
    private var maxValue = 0f

    // rect children
    private var mValueTextView: TextView? = null
    private var mRectView1: View? = null
    private var mRectView2: View? = null
    private var mRectView3: View? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Each bar fills the parent's height, and its width is later replaced by calculateRatios.
     */
    private fun createRectBy(context: Context, color: Int): View {
        val view = View(context)
        view.setBackgroundColor(color)
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        view.layoutParams = layoutParams
        return view
    }

    /**
     * Example: values 30, 20 and 0, maxValue 100 and width 200 give max 100 and widths 60, 40 and
     * 0. With maxValue 0 and values 30, 20 and 10, max becomes 60 and the widths are 100, 66 and
     * 33, since toInt truncates. Before the first measure, measuredWidth is 0 and every width is
     * 0.
     */
    fun calculateRatios() {
        val width = measuredWidth
        val rectTotal = rectValue1 + rectValue2 + rectValue3
        val max = if (maxValue >= rectTotal) maxValue else rectTotal
        // max is 0 only when maxValue and the values are all zero or below. That branch avoids
        // dividing by zero and hides the bars with zero widths and transparent colours.
        if (max > 0.0f) {
            setViewWidth(mRectView1, (rectValue1 / max * width).toInt())
            setViewWidth(mRectView2, (rectValue2 / max * width).toInt())
            setViewWidth(mRectView3, (rectValue3 / max * width).toInt())
            mRectView1?.setBackgroundColor(rectColor1)
            mRectView2?.setBackgroundColor(rectColor2)
            mRectView3?.setBackgroundColor(rectColor3)
        } else {
            setViewWidth(mRectView1, 0)
            setViewWidth(mRectView2, 0)
            setViewWidth(mRectView3, 0)
            mRectView1?.setBackgroundColor(0)
            mRectView2?.setBackgroundColor(0)
            mRectView3?.setBackgroundColor(0)
        }
    }

    /**
     * Assigning layoutParams again makes the new width take effect; a view or params that is null
     * is left alone.
     */
    private fun setViewWidth(view: View?, width: Int) {
        if (view != null) {
            val params = view.layoutParams
            if (params != null) {
                params.width = width
                view.layoutParams = params
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Stays null when there are no attributes; the finally block recycles the array only if it
        // was obtained, even when a getter throws.
        var ta: TypedArray? = null
        try {
            if (attrs != null) {
                ta = context.obtainStyledAttributes(attrs, R.styleable.ThreeProportionView)
                textColor = ta.getColor(R.styleable.ThreeProportionView_tpvTextColor, textColor)
                rectColor1 = ta.getColor(R.styleable.ThreeProportionView_tpvRectColor1, rectColor1)
                rectColor2 = ta.getColor(R.styleable.ThreeProportionView_tpvRectColor2, rectColor2)
                rectColor3 = ta.getColor(R.styleable.ThreeProportionView_tpvRectColor3, rectColor3)
                textSize = ta.getDimensionPixelSize(R.styleable.ThreeProportionView_tpvTextSize, textSize)
                // A missing attribute yields null, which is stored as an empty string.
                text = ta.getString(R.styleable.ThreeProportionView_tpvTextValue) ?: ""
                rectValue1 = ta.getFloat(R.styleable.ThreeProportionView_tpvRectValue1, rectValue1)
                rectValue2 = ta.getFloat(R.styleable.ThreeProportionView_tpvRectValue2, rectValue2)
                rectValue3 = ta.getFloat(R.styleable.ThreeProportionView_tpvRectValue3, rectValue3)
                maxValue = ta.getFloat(R.styleable.ThreeProportionView_tpvMaxRectValue, maxValue)
            }

        } finally {
            ta?.recycle()
        }

        // The bar row is added to the FrameLayout before the label, so the text draws on top of
        // the bars.
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.setBackgroundColor(0)
        linearLayout.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        linearLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        mRectView1 = createRectBy(context, rectColor1)
        mRectView2 = createRectBy(context, rectColor2)
        mRectView3 = createRectBy(context, rectColor3)
        linearLayout.addView(mRectView1)
        linearLayout.addView(mRectView2)
        linearLayout.addView(mRectView3)

        mValueTextView = TextView(context)
        mValueTextView!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mValueTextView!!.gravity = Gravity.CENTER_VERTICAL
        // The attribute is read in pixels and converted back to sp because the TextView textSize
        // setter takes sp.
        mValueTextView!!.textSize = if (textSize == 0) 10f else UIUtils.px2sp(context, textSize * 1f).toFloat()
        mValueTextView!!.setTextColor(textColor)
        mValueTextView!!.text = text

        this.addView(linearLayout)
        this.addView(mValueTextView)
        // Posted to the message queue so that it runs after construction, usually once the view
        // has been measured and measuredWidth is known.
        this.post { calculateRatios() }
    }

    /**
     * Resets the values and colours to zero but leaves the current bar widths in place. A later
     * setRectValues without setRectColors draws transparent bars.
     */
    fun clean() {
        maxValue = 0.0f
        rectValue1 = 0f
        rectValue2 = 0f
        rectValue3 = 0f
        rectColor1 = 0
        rectColor2 = 0
        rectColor3 = 0
        mValueTextView?.setBackgroundColor(0)
        mRectView1?.setBackgroundColor(rectColor1)
        mRectView2?.setBackgroundColor(rectColor2)
        mRectView3?.setBackgroundColor(rectColor3)
        this.setBackgroundColor(0)
    }

    /**
     * Only stored; call it before setRectValues or calculateRatios for the new maximum to apply.
     */
    fun setMaxValue(max: Float) {
        maxValue = max
    }

    /**
     * Only stored; calculateRatios applies these colours, and only when max is above 0.
     */
    fun setRectColors(color1: Int, color2: Int, color3: Int) {
        rectColor1 = color1
        rectColor2 = color2
        rectColor3 = color3
    }

    fun setRectValues(value1: Float, value2: Float, value3: Float) {
        rectValue1 = value1
        rectValue2 = value2
        rectValue3 = value3
        calculateRatios()
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        mValueTextView?.setTextColor(textColor)
    }

    /**
     * Stores pixels in textSize so that it matches what init reads, while the TextView itself gets
     * the sp value.
     */
    fun setTextSizeSp(textSize: Float) {
        this.textSize = UIUtils.sp2px(this.context, textSize)
        mValueTextView?.textSize = textSize
    }

    fun setTextValue(text: String?) {
        this.text = text
        mValueTextView?.text = text
    }

    /**
     * Passes the same visibility directly to each bar and the label, so each child's own
     * visibility matches the container's.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        mRectView1?.visibility = visibility
        mRectView2?.visibility = visibility
        mRectView3?.visibility = visibility
        mValueTextView?.visibility = visibility
    }
}
