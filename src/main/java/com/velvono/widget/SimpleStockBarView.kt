/*
 * Builds one stock row from an inflated binding layout: code, name, price, change, change percent,
 * a trend label and a price icon slot. Every constructor runs init, which reads optional colors,
 * sizes and trend settings, inflates the layout into this frame and styles the children, with the
 * price fields starting in evenColor. setData later fills the texts from a ViewStock and recolors
 * the three price fields through UIUtils.getColor. setIconLayoutHeight matches the icon slot's
 * height to the price text once it has been laid out.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velvono.R
import com.velvono.databinding.DzItemSimpleStockBinding
import com.velvono.quote.Fields
import com.velvono.quote.Transfers
import com.velvono.quote.entity.ViewStock
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils

class SimpleStockBarView: FrameLayout {
    /**
     * Last non-null stock passed to setData.
     */
    private var mData: ViewStock? = null

    private var upColor = Color.parseColor("#F74141")
    private var downColor = Color.parseColor("#28C828")
    private var evenColor = Color.BLACK
    private var nameColor = Color.BLACK
    private var trendColor = Color.parseColor("#999999")
    /**
     * Text sizes in pixels, where 0 keeps the layout's own size.
     */
    private var nameTextSize = 0
    private var trendTextSize = 0
    private var priceTextSize = 0
    private var changeTextSize = 0
    private var hideTrendTextView = false
    private var trendDrawable: Drawable? = null

    private var binding: DzItemSimpleStockBinding? = null

    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ): super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ): super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // Recycled in finally so the TypedArray is returned even if reading an attribute throws.
        var array: TypedArray? = null
        try {
            if (attributeSet != null) {
                array = context.obtainStyledAttributes(attributeSet, R.styleable.SimpleStockBarView)
                upColor = array.getColor(R.styleable.SimpleStockBarView_ssbvUpColor, upColor)
                downColor = array.getColor(R.styleable.SimpleStockBarView_ssbvDownColor, downColor)
                evenColor = array.getColor(R.styleable.SimpleStockBarView_ssbvEvenColor, evenColor)
                nameColor = array.getColor(R.styleable.SimpleStockBarView_ssbvNameColor, nameColor)
                trendColor = array.getColor(R.styleable.SimpleStockBarView_ssbvTrendColor, trendColor)
                nameTextSize = array.getDimensionPixelSize(R.styleable.SimpleStockBarView_ssbvNameTextSize, 0)
                trendTextSize = array.getDimensionPixelSize(R.styleable.SimpleStockBarView_ssbvTrendTextSize, 0)
                priceTextSize = array.getDimensionPixelSize(R.styleable.SimpleStockBarView_ssbvPriceTextSize, 0)
                changeTextSize = array.getDimensionPixelSize(R.styleable.SimpleStockBarView_ssbvChangeTextSize, 0)
                hideTrendTextView = array.getBoolean(R.styleable.SimpleStockBarView_ssbvHideTrendTextView, false)
                trendDrawable = array.getDrawable(R.styleable.SimpleStockBarView_ssbvTrendDrawable)
            }
        } finally {
            array?.recycle()
        }
        // Attaches the inflated layout to this view. binding is assigned here during construction,
        // before any public method can run.
        binding = DzItemSimpleStockBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.simpleStockCodeId?.setTextColor(nameColor)
        binding?.simpleStockNameId?.setTextColor(nameColor)

        // Price, change and percent use the neutral color until setData picks one from the stock's
        // change.
        binding?.simpleStockPriceId?.setTextColor(evenColor)
        binding?.simpleStockChangeId?.setTextColor(evenColor)
        binding?.simpleStockChangePctId?.setTextColor(evenColor)
        binding?.simpleStockTrendId?.setTextColor(trendColor)

        // Places the drawable at the end side, which follows layout direction, at its intrinsic
        // size.
        if (trendDrawable != null) {
            binding?.simpleStockTrendId?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, trendDrawable, null)
        }

        if (nameTextSize > 0) {
            // The textSize property takes sp while the attribute was read in pixels, so the size
            // is passed through px2sp first.
            val nameSize = UIUtils.px2sp(context, nameTextSize * 1.0f).toFloat()
            binding?.simpleStockCodeId?.textSize = nameSize
            binding?.simpleStockNameId?.textSize = nameSize
        }

        if (trendTextSize > 0) {
            val trendSize = UIUtils.px2sp(context, trendTextSize * 1.0f).toFloat()
            binding?.simpleStockTrendId?.textSize = trendSize
        }

        if (priceTextSize > 0) {
            val priceSize = UIUtils.px2sp(context, priceTextSize * 1.0f).toFloat()
            binding?.simpleStockPriceId?.textSize = priceSize
        }

        if (changeTextSize > 0) {
            val changeSize = UIUtils.px2sp(context, changeTextSize * 1.0f).toFloat()
            binding?.simpleStockChangeId?.textSize = changeSize
            binding?.simpleStockChangePctId?.textSize = changeSize
        }

        if (hideTrendTextView) {
            // INVISIBLE keeps the trend label's space, so the other views don't shift.
            binding?.simpleStockTrendId?.visibility = View.INVISIBLE
        }
    }

    fun getPriceChangeTextView(): Array<TextView> {
        // Returned in the order price, change, percent. The !! operators throw if any of these
        // views is null.
        return arrayOf(binding?.simpleStockPriceId!!, binding?.simpleStockChangeId!!, binding?.simpleStockChangePctId!!)
    }

    fun getPriceEndIconViews(): Pair<FrameLayout?, ImageView?> {
        // Either element may be null when binding or the view is null, so callers must check.
        return Pair(binding?.simpleStockPriceIconLayoutId, binding?.simpleStockPriceIconId)
    }

    fun setData(data: ViewStock?) {
        // Uses the CN name variant; other languages need the two-argument form.
        setData(data, Fields.Language.CN)
    }

    //动态控制当前item的涨跌标识图片icon的高度同步最新价格的的高度
    fun setIconLayoutHeight() {
        // Posting defers the read until after the price text has been measured. Calling
        // applyIconLayoutHeight directly before layout would read a measured height of 0.
        binding?.simpleStockPriceId?.post { applyIconLayoutHeight() }
    }

    fun applyIconLayoutHeight() {
        // Falls back to WRAP_CONTENT only when binding or the price view is null.
        val height = binding?.simpleStockPriceId?.measuredHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
        UIUtils.setViewHeight(binding?.simpleStockPriceIconLayoutId, height)
    }

    fun setOnTrendClickListener(listener: OnClickListener?) {
        binding?.simpleStockTrendId?.setOnClickListener(listener)
    }

    fun setData(data: ViewStock?, language: Fields.Language) {
        // A null stock is ignored, so the row keeps showing the previous data.
        if (data != null) {
            mData = data
            binding?.simpleStockCodeId?.text = data.code
            binding?.simpleStockNameId?.text = Transfers.transferName(language, data.name, data.nameTw, data.nameEn)
            binding?.simpleStockPriceId?.text = NumberUtils.format(data.price, data.dec, true)
            binding?.simpleStockChangeId?.text = NumberUtils.formatWithSign(data.change, data.dec)
            binding?.simpleStockChangePctId?.text = NumberUtils.formatPercentWithSign(data.changePct)
            // The color is chosen from data.change, with the three colors passed in up, down, even
            // order. The code and name colors stay as set in init.
            val changeColor = UIUtils.getColor(context, data.change, intArrayOf(upColor, downColor, evenColor))
            binding?.simpleStockPriceId?.setTextColor(changeColor)
            binding?.simpleStockChangeId?.setTextColor(changeColor)
            binding?.simpleStockChangePctId?.setTextColor(changeColor)
        }
    }
}
