/*
 * Shows a broker name and a bar text beside a colored card whose width is a share of the free
 * space. It inflates one of two layouts once, depending on an XML flag, and the view getters read
 * whichever binding exists. Attribute values are kept in fields and applied through the public
 * setters. setBarWidth checks and stores the value ratio, then the width is computed in
 * updateBarWidth after a post, once the view is measured. The caller's nextStep runs only after
 * that.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.velvono.R
import com.velvono.databinding.DzItemBrokerBar2Binding
import com.velvono.databinding.DzItemBrokerBarBinding
import com.velvono.util.UIUtils

class BrokerBarView : FrameLayout {

    /**
     * Only one of the two bindings is inflated, chosen by isLayoutRight; each getter reads the
     * matching one.
     */
    private var binding: DzItemBrokerBarBinding? = null
    private var binding2: DzItemBrokerBar2Binding? = null
    /**
     * Set only from the XML attribute during init, so the chosen layout does not change
     * afterwards.
     */
    private var isLayoutRight = false
    private var nameTextSize = 0
    private var barTextSize = 0
    private var name: String? = ""
    private var nameTextColor = Color.BLACK
    private var barText = ""
    private var barTextColor = Color.BLACK
    private var barColor = Color.parseColor("#829CDF")
    /**
     * barValue / barMaxValue gives the fraction of the available width that the bar fills.
     */
    private var barMaxValue:Double = 0.0
    private var barValue = 0.0

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
            super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    /**
     * Attributes are read before inflation because isLayoutRight picks the layout; the stored
     * values are then pushed through the setters so the new views show them.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            var typedArray: TypedArray? = null
            try {
                typedArray = context.obtainStyledAttributes(it, R.styleable.BrokerBarView)
                name = typedArray.getString(R.styleable.BrokerBarView_bbvName) ?: ""
                barText = typedArray.getString(R.styleable.BrokerBarView_bbvBarText) ?: ""
                nameTextSize =
                    typedArray.getDimensionPixelSize(R.styleable.BrokerBarView_bbvNameTextSize, 0)
                barTextSize =
                    typedArray.getDimensionPixelSize(R.styleable.BrokerBarView_bbvBarTextSize, 0)
                nameTextColor =
                    typedArray.getColor(R.styleable.BrokerBarView_bbvNameTextColor, nameTextColor)
                barTextColor =
                    typedArray.getColor(R.styleable.BrokerBarView_bbvBarTextColor, barTextColor)
                barColor = typedArray.getColor(R.styleable.BrokerBarView_bbvBarColor, barColor)
                isLayoutRight = typedArray.getBoolean(R.styleable.BrokerBarView_bbvLayoutRight, false)
                barMaxValue = typedArray.getFloat(R.styleable.BrokerBarView_bbvBarMaxValue, 0f).toDouble()
                barValue = typedArray.getFloat(R.styleable.BrokerBarView_bbvBarValue, 0f).toDouble()
            } finally {
                // Recycling in finally returns the TypedArray even when reading an attribute
                // throws.
                typedArray?.recycle()
            }
        }
        val layoutInflater = LayoutInflater.from(context)
        if(isLayoutRight) {
            binding2 = DzItemBrokerBar2Binding.inflate(layoutInflater, this, true)
        } else {
            binding = DzItemBrokerBarBinding.inflate(layoutInflater, this, true)
        }
        getBrokerNameView()?.text = name
        getBrokerTextView()?.text = barText
        setNameTextColor(nameTextColor)
        setBarTextColor(barTextColor)
        setBarColor(barColor)
        // A size of 0 means the attribute was absent, which leaves the layout's own text size.
        if(nameTextSize > 0) {
            setNameTextSizeSp(UIUtils.px2sp(context, nameTextSize.toFloat()).toFloat())
        }
        if(barTextSize > 0) {
            setBarTextSizeSp(UIUtils.px2sp(context, barTextSize.toFloat()).toFloat())
        }
        // The bar is sized from attributes only for a positive maximum with the value between 0
        // and it; otherwise the card keeps its layout width.
        if(barMaxValue > 0 && barValue in 0.0..barMaxValue) {
            val callback: Function0<Unit> = { }
            calculateBarWidth(callback)
        }
    }

    /**
     * Posting to the card view defers the sizing until after layout, when measured widths are
     * known; without a card view nothing runs and the callback is never called.
     */
    private fun calculateBarWidth(callback: Function0<Unit>) {
        val cardView = getBrokerCardView()
        val textView = getBrokerTextView()
        cardView?.post { updateBarWidth(textView, this, cardView, callback) }
    }

    private fun getBrokerCardView(): ItemCardView? {
        return if(isLayoutRight) binding2?.brokerBarId else binding?.brokerBarId
    }

    fun setBarColor(barColor: Int) {
        this.barColor = barColor
        getBrokerCardView()?.setCardBackgroundColor(barColor)
    }

    fun setBarText(text: String) {
        barText = text
        getBrokerTextView()?.text = barText
    }

    fun setBarTextColor(textColor: Int) {
        barTextColor = textColor
        getBrokerTextView()?.setTextColor(barTextColor)
    }

    fun setBarTextSize(textSizePx: Float) {
        val textSizeSp = UIUtils.px2sp(context, textSizePx).toFloat()
        setBarTextSizeSp(textSizeSp)
    }

    /**
     * A non-positive size throws here, whereas setNameTextSizeSp ignores it.
     */
    fun setBarTextSizeSp(textSizeSp: Float) {
        if(textSizeSp > 0) {
            getBrokerTextView()?.setTextSize(textSizeSp)
        } else {
            throw IllegalArgumentException("error textSize[${textSizeSp}]")
        }
    }

    fun setBarTextVisibility(visibility: Int) {
        getBrokerTextView()?.visibility = visibility
    }

    fun setBarWidth(maxValue: Int, value: Int) {
        setBarWidth(maxValue.toDouble(), value.toDouble())
    }

    fun setBarWidth(maxValue: Int, value: Int, nextStep: Function0<Unit>) {
        setBarWidth(maxValue.toDouble(), value.toDouble(), nextStep)
    }

    fun setBarWidth(maxValue: Double, value: Double) {
        val callback: Function0<Unit> = { }
        setBarWidth(maxValue, value, callback)
    }

    /**
     * A value above the maximum raises the maximum to that value, so the bar fills completely: max
     * 50 with value 80 gives 80/80. A negative value, or a maximum that stays at 0 or below,
     * throws instead, so max 0 with value 0 throws.
     */
    fun setBarWidth(maxValue: Double, value: Double, nextStep: Function0<Unit>) {
        var barMax: Double = maxValue
        if (value > maxValue) {
            barMax = value
        }
        if (barMax > 0 && (value in 0.0..barMax)) {
            barMaxValue = barMax
            barValue = value
            calculateBarWidth(nextStep)
            return
        }
        throw IllegalArgumentException("maxValue=$maxValue, value=$value, value must be in [0, $maxValue]!")
    }

    private fun getBrokerTextView(): TextView? {
        return if(isLayoutRight) binding2?.brokerBarTextId else binding?.brokerBarTextId
    }

    fun setName(name: String) {
        this.name = name
        getBrokerNameView()?.text = name
    }

    fun setNameTextColor(textColor: Int) {
        nameTextColor = textColor
        getBrokerNameView()?.setTextColor(textColor)
    }

    /**
     * Non-positive sizes are ignored; the pixel size is converted to sp and stored in nameTextSize
     * as a whole number before it is applied.
     */
    fun setNameTextSize(textSizePx: Float) {
        if(textSizePx > 0) {
            nameTextSize = UIUtils.px2sp(context, textSizePx)
            getBrokerNameView()?.setTextSize(nameTextSize.toFloat())
        }
    }

    fun setNameTextSizeSp(textSizeSp: Float) {
        if(textSizeSp > 0) {
            getBrokerNameView()?.setTextSize(textSizeSp)
        }
    }

    private fun getBrokerNameView(): TextView? {
        return if(isLayoutRight) binding2?.brokerBarNameId else binding?.brokerBarNameId
    }

    companion object {

        /**
         * Available width is the view's measured width minus the text's width and a 10dp margin,
         * scaled by barValue / barMaxValue. With a 300px view, a 60px text and 10dp being 30px at
         * density 3, 210px remains, and a value of 40 out of 80 sets the card to 105px.
         */
        fun updateBarWidth(
            textView: TextView?,
            brokerBarView: BrokerBarView,
            cardView: ItemCardView,
            nextStep: Function0<Unit>
        ) {
            // A null text view counts as zero width.
            val textWidth = if(textView != null) textView.measuredWidth else 0
            val width = brokerBarView.measuredWidth - textWidth - UIUtils.dp2px(
                brokerBarView.context,10f)
            // When no width remains, the card is left untouched and nextStep is not called.
            if(width > 0) {
                val barWidth = width * (brokerBarView.barValue / brokerBarView.barMaxValue)
                val layoutParams = cardView.layoutParams
                layoutParams?.width = barWidth.toInt()
                cardView.layoutParams = layoutParams
                nextStep.invoke()
            }
        }
    }
}
