/*
 * Shows, for one stock, its linked A/H share and ADR counterparts in two rows on a lazily loaded
 * page. lazyLoad or onRefresh asks the view model for the AH/ADR relation of the stock read from
 * the bundle. That relation result fills the AH row directly and, for an ADR pair, starts a second
 * quote request whose prices feed the ADR row. Both results arrive through LiveData observed in
 * initLayout, so initLayout must run before request. mAdrObj carries the ADR relation from the
 * first result to the price result.
 */
package com.dz.app.main.market.fragment.page

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.DzFragmentStockAhAdrBinding
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.manager.GlobalConfig
import com.velvono.quote.Fields
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.QuotationUpdateView
import com.velvono.quote.entity.ViewAhAdr
import com.velvono.quote.entity.ViewQueryAhAdr
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewStock
import com.velvono.util.NumberUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils

/**
 * 个股 AH/ADR 页面
 */
class StockAhAdrFragment : BaseLazyFragment<DzFragmentStockAhAdrBinding>(), QuotationUpdateView {
    /**
     * Set from the latest relation result; each flag marks whether that counterpart is present
     * (its isNull is false).
     */
    private var hasA: Boolean = false
    private var hasHK: Boolean = false
    private var hasAdr: Boolean = false
    private var mPresenter: MarketQuotationViewModel? = null
    private var mStock: BaseStock? = null
    /**
     * Relation item whose exchange rates convert the ADR price; it is set only by showADRLayout
     * and read when prices arrive.
     */
    private var mAdrObj: ViewAhAdr? = null

    override fun getLayoutResource(): Int = R.layout.dz_fragment_stock_ah_adr

    override fun getViewBinding(view: View?): DzFragmentStockAhAdrBinding? {
        return DzFragmentStockAhAdrBinding.bind(view ?: requireView())
    }

    override fun initLayout(view: View?) {
        // The view model is scoped to this fragment, so both observers below and request() use the
        // same instance.
        mPresenter = ViewModelProvider(this).get(MarketQuotationViewModel::class.java)
        mPresenter?.setQuoteUrl(GlobalConfig.quoteUrl)
        mPresenter?.dzQueryAhAdrLiveData?.observe(this) { ans ->
            onAhAdrQueryResult(ans)
        }
        mPresenter?.simpleStockLiveData?.observe(this) { ans ->
            onStockResultReceived(ans)
        }
        // Both rows stay hidden until a relation result decides what to show.
        binding?.stockAHLayoutId?.visibility = View.GONE
        binding?.stockADRLayoutId?.visibility = View.GONE
    }

    fun onAhAdrQueryResult(ans: MarketQuotationViewModel.DZQueryAhAdrResultAns) {
        val list = ans.list
        // Only the first item of a successful, non-empty result is used; an error code or an empty
        // list hides both rows.
        if (!list.isNullOrEmpty() && ans.code == 0) {
            val adr = list[0]
            post {
                applyAhAdrQuery(adr)
            }
        } else {
            binding?.stockADRLayoutId?.visibility = View.GONE
            binding?.stockAHLayoutId?.visibility = View.GONE
        }
    }

    fun applyAhAdrQuery(adr: ViewQueryAhAdr) {
        val a = adr.getA()
        val hk = adr.getHK()
        val adrObj = adr.getADR()
        hasA = !a.isNull
        hasHK = !hk.isNull
        hasAdr = !adrObj.isNull
        // When both A and HK are present outside "adr" mode, the HK block runs second, so its text
        // and click listener replace the A ones.
        if (hasA) {
            doUpdateAH(a, UIUtils.getString(context, R.string.stock_detail_aradr_a))
            binding?.stockAHLayoutId?.setOnClickListener {
                onAhLayoutClick(a, it)
            }
        }
        if (hasHK) {
            // For an "adr" request the queried stock is the ADR, so the HK counterpart becomes the
            // HK side of the ADR row and the current stock the US side; for the ADR counterpart
            // below, the roles swap.
            if (adr.getReqType() == "adr") {
                showADRLayout(hk, SimpleStock(hk.marketId, hk.code), mStock?.simpleStock, adr.getReqType())
            } else {
                doUpdateAH(hk, UIUtils.getString(context, R.string.stock_detail_aradr_hk))
                binding?.stockAHLayoutId?.setOnClickListener {
                    onAhLayoutClick(hk, it)
                }
            }
        }
        if (hasAdr) {
            showADRLayout(
                adrObj,
                mStock?.simpleStock,
                SimpleStock(adrObj.marketId, adrObj.code),
                adr.getReqType()
            )
        }
        if (!hasA && !hasHK) {
            binding?.stockAHLayoutId?.visibility = View.GONE
        }
        // This is tested after showADRLayout may have set mAdrObj, so the ADR row is hidden only
        // when no ADR pair has been stored.
        if (mAdrObj == null) {
            binding?.stockADRLayoutId?.visibility = View.GONE
        }
    }

    fun onAhLayoutClick(ah: ViewAhAdr, v: View) {
        StockDetailActivity.start(context, BaseStock(ah.marketId, ah.code))
    }

    fun onStockResultReceived(ans: MarketQuotationViewModel.StockResultAns) {
        val list = ans.list
        // A non-empty list goes to updateAdrFromStock; an empty list of type 112 still shows the
        // ADR row, with dashes in place of prices.
        if (!list.isNullOrEmpty()) {
            post {
                updateAdrFromStock(ans, list)
            }
        } else if (ans.type == 112) {
            val adr = UIUtils.getString(context, R.string.stock_detail_aradr_adr_price)
            val usd2hk = UIUtils.getString(context, R.string.stock_detail_aradr_adr_hk)
            binding?.stockADRLayoutId?.visibility = View.VISIBLE
            binding?.stockADRLeftId?.text = "$adr --"
            binding?.stockADRRightId?.text = "$usd2hk -- --"
        }
    }

    fun updateAdrFromStock(ans: MarketQuotationViewModel.StockResultAns, list: List<ViewStock>) {
        val stock = list[0]
        // This relies on the reply keeping request order: requestQuotation adds the HK stock
        // first, so list[0] is the HK price and list[1] the ADR price. With a single entry the row
        // is hidden.
        if (ans.type == 112) {
            val adrStock = if (list.size >= 2) list[1] else null
            if (adrStock != null) {
                mAdrObj?.let {
                    doUpdateADR(it, stock.price, adrStock.price)
                }
            } else {
                binding?.stockADRLayoutId?.visibility = View.GONE
            }
        }
    }

    override fun updateView(t: ViewQuotation?) {
        // do nothing
    }

    override fun lazyLoad() {
        request()
    }

    override fun onRefresh() {
        request()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        mStock = bundle?.getParcelable("object")
    }

    private fun request() {
        // mStock comes from the "object" bundle entry; without it, the !! throws.
        mPresenter?.requestAhAdrByStock(mStock!!.marketId, mStock!!.code)
    }

    /**
     * Null sides are skipped, so a missing side leaves one entry, and updateAdrFromStock then
     * hides the row.
     */
    private fun requestQuotation(hkStock: SimpleStock?, usStock: SimpleStock?) {
        val stockList = ArrayList<SimpleStock>()
        hkStock?.let {
            stockList.add(hkStock)
        }
        usStock?.let {
            stockList.add(usStock)
        }
        if (stockList.isNotEmpty()) {
            requestSymbolQuotation(stockList)
        }
    }

    /**
     * Type 112 is both the request key suffix and the only type that onStockResultReceived and
     * updateAdrFromStock act on.
     */
    private fun requestSymbolQuotation(stockList: List<SimpleStock>, viewModelType: Int = 112) {
        mPresenter?.requestSimpleSymbolList(
            "ahadr_$viewModelType",
            stockList,
            Fields.helper.BASE_SNAPSHOTS,
            viewModelType
        )
    }

    /**
     * 将 现价/涨跌额/涨跌幅 数据更新到界面上
     *
     */
    private fun doUpdateAH(ah: ViewAhAdr, tip: String) {
        if (!ah.isNull) {
            // The right text shows the H/A premium rate; the left text shows price, signed change
            // and signed percent against lastClose, using ah.dec decimals.
            val aHP = UIUtils.getString(context, R.string.stock_detail_aradr_premium)
            binding?.stockAHRightId?.text =
                "$aHP ${QuoteUtils.getPercentWithoutSign(ah.HAPremiumRate, ah.dec)}"
            binding?.stockAHLayoutId?.visibility = View.VISIBLE
            val diff = NumberUtils.formatWithSign(QuoteUtils.getChange(ah.price, ah.lastClose), ah.dec)
            val percent = NumberUtils.formatPercentWithSign(QuoteUtils.getChangePercent(ah.price, ah.lastClose))

            binding?.stockAHLeftId?.text =
                "$tip ${QuoteUtils.getPrice(ah.price, ah.dec)} $diff $percent"
        }
    }

    /**
     * 将 ADR 价按汇率换算为港元价, 并显示与港股价的差额/差幅
     */
    private fun doUpdateADR(hk: ViewAhAdr, hkPrice: Double, adrPrice: Double) {
        // Example: adrPrice 10 with adrExchangeRate 5 gives 2 US dollars per share; times USD2HKD
        // 7.8 that gives 15.6 HKD. With hkPrice 15 the difference is 0.6 and the ratio 0.04, shown
        // as a signed percent.
        if (!hk.isNull) {
            // a zero rate or price yields NaN so the percent is shown as "--"
            val exchangePrice = adrPrice / (if (hk.adrExchangeRate == 0.0) Double.NaN else hk.adrExchangeRate)

            val usdHkdPrice = exchangePrice * hk.USD2HKD
            val chg = usdHkdPrice - hkPrice
            // A zero HK price also becomes NaN, and an infinite ratio is caught as well, so in
            // both cases the percent falls back to "--".
            val ratio = chg / (if (hkPrice == 0.0) Double.NaN else hkPrice)
            val percent = if (!ratio.isNaN() && !ratio.isInfinite()) NumberUtils.formatPercentWithSign(ratio) else "--"

            val adr = UIUtils.getString(context, R.string.stock_detail_aradr_adr_price)
            val usd2hk = UIUtils.getString(context, R.string.stock_detail_aradr_adr_hk)
            binding?.stockADRLayoutId?.visibility = View.VISIBLE
            binding?.stockADRLeftId?.text = "$adr ${QuoteUtils.getPrice(usdHkdPrice, hk.dec)}"
            binding?.stockADRRightId?.text =
                "$usd2hk ${QuoteUtils.getPrice(chg, hk.dec)} $percent"

        }
    }

    private fun showADRLayout(
        hk: ViewAhAdr,
        hkStock: SimpleStock?,
        usStock: SimpleStock?,
        reqType: String,
    ) {
        // Stores the pair, shows the row at once and requests both prices; doUpdateADR fills in
        // the text later.
        mAdrObj = hk
        binding?.stockADRLayoutId?.visibility = View.VISIBLE
        requestQuotation(hkStock,usStock)
        binding?.stockADRLayoutId?.setOnClickListener {
            onShowAdrClick(reqType, hkStock, usStock, it)
        }
    }

    fun onShowAdrClick(reqType: String, hkStock: SimpleStock?, usStock: SimpleStock?, v: View) {
        // Opens the counterpart rather than the queried stock: hkStock in "adr" mode, otherwise
        // usStock.
        StockDetailActivity.start(
            context,
            BaseStock(if (reqType == "adr") hkStock else usStock)
        )
    }

}
