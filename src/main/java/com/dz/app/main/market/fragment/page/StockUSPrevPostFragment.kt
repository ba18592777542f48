/*
 * Shows one US stock's pre-market or after-hours quote: the session price, change and change
 * percent, the session time, and a collapsible block of high, low, deal amount and deal volume.
 * Full snapshots arrive through updateView and incremental pushes through updatePushList. Both
 * merge into the single mSymbol and then render it through post into applyQuotationOnMain.
 * Fields.isPrevOrIn on the quote state picks the pre-market values, and otherwise the after-hours
 * ones. initLayout caches the value views, arrow drawables and mUnits that rendering reads.
 */
package com.dz.app.main.market.fragment.page

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.databinding.FragmentUsPrevPostBinding
import com.dz.app.main.market.util.Stocks
import com.dz.app.manager.GlobalConfig
import com.velvono.quote.Fields
import com.velvono.quote.QuotationUpdateView
import com.velvono.quote.UpdateQuotePushView
import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.DateTimeUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils
import dz.app.quote.bean.DZQuoteSnapshots

class StockUSPrevPostFragment : BaseLazyFragment<FragmentUsPrevPostBinding>(), QuotationUpdateView, UpdateQuotePushView {

    /**
     * Merged quotation that every update writes into and every render reads.
     */
    private val mSymbol = ViewQuotation.create(DZQuoteSnapshots())
    /**
     * Stock identity taken from the bundle and refreshed by copyOnly on full snapshots; its
     * marketId decides visibility at layout time.
     */
    private val mStock = BaseStock()

    private var mFirstLineValue1: TextView? = null
    private var mFirstLineValue2: TextView? = null
    private var mSecondLineValue1: TextView? = null
    private var mSecondLineValue2: TextView? = null

    /**
     * Arrow icons for the expanded and collapsed states, loaded in initLayout.
     */
    private var mOpenDrawable: Drawable? = null
    private var mCloseDrawable: Drawable? = null

    /**
     * Number unit labels passed to Stocks.getValueBy when formatting values.
     */
    private var mUnits: Array<String>? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_us_prev_post
    }

    /**
     * Nothing loads here; content arrives only through the quote callbacks.
     */
    override fun lazyLoad() {}

    override fun initLayout(view: View?) {
        mFirstLineValue1 = binding?.usPrevPostLineMoreSubLayoutId1?.usPrevPostSubLineValueId1
        mFirstLineValue2 = binding?.usPrevPostLineMoreSubLayoutId1?.usPrevPostSubLineValueId2
        mSecondLineValue1 = binding?.usPrevPostLineMoreSubLayoutId2?.usPrevPostSubLineValueId1
        mSecondLineValue2 = binding?.usPrevPostLineMoreSubLayoutId2?.usPrevPostSubLineValueId2
        val lineTitle1 = binding?.usPrevPostLineMoreSubLayoutId1?.usPrevPostSubLineTitleId1
        val lineTitle2 = binding?.usPrevPostLineMoreSubLayoutId1?.usPrevPostSubLineTitleId2
        val lineTitle3 = binding?.usPrevPostLineMoreSubLayoutId2?.usPrevPostSubLineTitleId1
        val lineTitle4 = binding?.usPrevPostLineMoreSubLayoutId2?.usPrevPostSubLineTitleId2
        val priceValue = binding?.usPrevPostLinePriceId
        val priceRiseValue = binding?.usPrevPostLinePriceRiseId
        val priceRisePct = binding?.usPrevPostLinePriceRisePctId
        lineTitle1?.setText(R.string.high_price2)
        lineTitle2?.setText(R.string.deal_amount)
        lineTitle3?.setText(R.string.low_price2)
        lineTitle4?.setText(R.string.deal_volume)
        // Every value shows the placeholder until the first quote is rendered.
        setNone(mFirstLineValue1, mFirstLineValue2, mSecondLineValue1, mSecondLineValue2,
                priceValue, priceRiseValue, priceRisePct, binding?.usPrevPostLineTimeId)
        // Toggles the expandable detail rows
        binding?.usPrevPostLineLayoutId?.setOnClickListener {
            onLineMoreClick(it)
        }

        GlobalConfig.setNewFonts(context, mFirstLineValue1!!, mFirstLineValue2!!, mSecondLineValue1!!, mSecondLineValue2!!)
        val level = GlobalConfig.levelObject
        // At layout time visibility comes from mStock's marketId; later renders re-check it with
        // the quote's own marketId.
        binding?.usPrevPostRootLayoutId?.visibility = if (level.isUSADelay(mStock.marketId)) View.GONE else View.VISIBLE
        // The detail block starts collapsed.
        binding?.usPrevPostLineMoreSubLayoutId?.visibility = View.GONE
        mOpenDrawable = UIUtils.getDrawableByAttr(context, R.attr.app_arrow_open)
        mCloseDrawable = UIUtils.getDrawableByAttr(context, R.attr.app_arrow_close)
        mUnits = resources.getStringArray(R.array.number_unit)
    }

    /**
     * Flips the detail block and shows the open arrow while it is expanded and the close arrow
     * while it is collapsed.
     */
    fun onLineMoreClick(view: View?) {
        if (binding?.usPrevPostLineMoreSubLayoutId?.visibility == View.VISIBLE) {
            binding?.usPrevPostLineMoreSubLayoutId?.visibility = View.GONE
            binding?.usPrevPostLineMoreId?.setImageDrawable(mCloseDrawable)
        } else {
            binding?.usPrevPostLineMoreSubLayoutId?.visibility = View.VISIBLE
            binding?.usPrevPostLineMoreId?.setImageDrawable(mOpenDrawable)
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // Reads the stock under the key "object" and falls back to an empty BaseStock when the
        // bundle or the entry is absent.
        val stock = bundle?.getParcelable<BaseStock>("object") ?: BaseStock()
        mStock.copy(stock)
    }

    private fun getColorBy(symbol: ViewQuotation, st: Int, defColor: Int): Int {
        // Colors only slots 1, 2, 3 (session price), 56 (high) and 57 (low); any other slot, or a
        // NaN session value, returns defColor. For example, in pre-market, slot 56 compares
        // prevHigh with prevClose, or with price when the state is isNotIn.
        val isPrev = isPrevOrIn(symbol)
        var pushQuotePrev = Double.NaN
        when (st) {
            1, 2, 3 -> pushQuotePrev = if (isPrev) symbol.prevPrice else symbol.postPrice
            56 -> pushQuotePrev = if (isPrev) symbol.prevHigh else symbol.postHigh
            57 -> pushQuotePrev = if (isPrev) symbol.prevLow else symbol.postLow
            else -> {
            }
        }
        if (pushQuotePrev.isNaN()) {
            return defColor
        }
        val preClose = if (isNotIn(symbol)) symbol.price else symbol.prevClose
        return UIUtils.getColor(context, QuoteUtils.getChange(pushQuotePrev, preClose), R.attr.up_color, R.attr.down_color, defColor)
    }

    private fun getTimeBy(symbol: ViewQuotation): String {
        val time = if (isPrevOrIn(symbol)) symbol.prevTime else symbol.postTime
        // Parses the session timestamp with microsecond precision, converts it to US Eastern
        // HH:mm, and then appends the localized time suffix.
        val time2 = DateTimeUtils.getUSEastTime(time, "yyyy-MM-dd HH:mm:ss.SSSSSS", "HH:mm")
        return time2 + UIUtils.getString(context, R.string.us_time)
    }

    private fun getValueBy(symbol: ViewQuotation, st: Int): String {
        val isPrev = isPrevOrIn(symbol)
        // Field id of the pre-market or after-hours value for the given slot
        var content = -1
        when (st) {
            1 -> content = if (isPrev) 110 else 117
            2 -> content = if (isPrev) 112 else 119
            3 -> content = if (isPrev) 111 else 118
            4 -> content = if (isPrev) 114 else 121
            5 -> content = if (isPrev) 113 else 120
            56 -> content = if (isPrev) 115 else 122
            57 -> content = if (isPrev) 116 else 123
            else -> {
            }
        }
        return Stocks.getValueBy(context, symbol, content, mUnits)
    }

    private fun isNotIn(symbol: ViewQuotation): Boolean {
        return Fields.isNotIn(symbol.quoteState)
    }

    private fun isPrevOrIn(symbol: ViewQuotation): Boolean {
        return Fields.isPrevOrIn(symbol.quoteState)
    }

    /**
     * Puts the placeholder text into every given view and skips null views.
     */
    private fun setNone(vararg tvs: TextView?) {
        for (tv in tvs) {
            tv?.setText(R.string.none2)
        }
    }

    override fun updateView(t: ViewQuotation?) {
        // A null quote merges nothing but still triggers a redraw of the current state.
        t?.let {
            mSymbol.copy(it)
            mStock.copyOnly(it)
        }
        updateViewImpl(mSymbol)
    }

    override fun updatePushList(list: List<ViewQuotation>?) {
        // Pushed items merge into mSymbol in list order. A null or empty list still redraws.
        list?.forEach {
            mSymbol.copyPush(it)
        }
        updateViewImpl(mSymbol)
    }

    private fun updateViewImpl(t: ViewQuotation) {
        // Rendering is deferred through post. The closure reads the shared mSymbol when it runs,
        // so every queued render draws the latest merged state.
        post {
            applyQuotationOnMain(t)
        }
    }

    fun applyQuotationOnMain(t: ViewQuotation) {
        // A delayed US level hides the whole panel and skips every field update.
        if (GlobalConfig.levelObject.isUSADelay(t.marketId)) {
            binding?.usPrevPostRootLayoutId?.visibility = View.GONE
            return
        }
        val color0 = UIUtils.getColorByAttr(context, R.attr.market_us_title_text)
        val color1 = UIUtils.getColorByAttr(context, R.attr.market_us_subtitle_value)
        // Price, change and change percent share the slot 1 color. High and low get their own
        // colors. Amount and volume are never recolored.
        val color2 = getColorBy(t, 1, color0)
        val color3 = getColorBy(t, 56, color1)
        val color4 = getColorBy(t, 57, color1)
        binding?.usPrevPostLineTitleId?.setText(if (isPrevOrIn(t)) R.string.stock_detail_us_prev else R.string.stock_detail_us_post)
        binding?.usPrevPostRootLayoutId?.visibility = View.VISIBLE
        binding?.usPrevPostLineTimeId?.text = getTimeBy(t)
        binding?.usPrevPostLinePriceId?.text = getValueBy(t, 1)
        binding?.usPrevPostLinePriceId?.setTextColor(color2)
        binding?.usPrevPostLinePriceRiseId?.text = getValueBy(t, 3)
        binding?.usPrevPostLinePriceRiseId?.setTextColor(color2)
        binding?.usPrevPostLinePriceRisePctId?.text = getValueBy(t, 2)
        binding?.usPrevPostLinePriceRisePctId?.setTextColor(color2)
        mFirstLineValue1?.text = getValueBy(t, 56)
        mFirstLineValue1?.setTextColor(color3)
        mFirstLineValue2?.text = getValueBy(t, 4)
        mSecondLineValue1?.text = getValueBy(t, 57)
        mSecondLineValue1?.setTextColor(color4)
        mSecondLineValue2?.text = getValueBy(t, 5)
    }

    override fun getViewBinding(view: View?): FragmentUsPrevPostBinding? {
        // Falls back to the fragment's root view, and requireView throws if that view does not
        // exist yet.
        val itemView = view ?: requireView()
        return FragmentUsPrevPostBinding.bind(itemView)
    }
}
