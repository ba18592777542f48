/*
 * Lists ETF quotes in pages, loaded through a MarketQuotationViewModel that is shared at activity
 * scope. Requests go out through requestETFList, and results come back on etfListLiveData, which
 * sends them to the data, empty or error handlers. The sort type and sort direction come from a
 * Field parcelable in the arguments. A request uses an ETFParameter if request(param) has set one,
 * and default parameters otherwise. When isUSETF is true, neither request overload sends anything.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.Field
import com.dz.app.main.market.util.Stocks
import com.dz.app.manager.GlobalConfig
import com.velvono.common.Callback
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.util.AvoidDoubleClickListener
import com.velvono.util.UIUtils
import dz.app.quote.model.DZQueryETFReq

/**
 * ETF行情列表
 */
open class NewETFStockQuoteFragment : ViewQuotationStockQuoteFragment() {

    private var mParams: ETFParameter? = null

    /**
     * Created lazily on first access and scoped to the host activity, so myActivity must be
     * non-null by then; the quote URL is set on each creation.
     */
    val mQuotationViewModel: MarketQuotationViewModel? by lazy { createQuotationViewModel() }

    fun createQuotationViewModel(): MarketQuotationViewModel? =
        ViewModelProvider(myActivity!!).get(MarketQuotationViewModel::class.java)
            .also {
                it.setQuoteUrl(GlobalConfig.quoteUrl)
            }

    override fun getFirstTitleWidth(): Int {
        // The first column gets a third of the screen width; for example, 1080 px gives 356 px.
        return (context!!.resources.displayMetrics.widthPixels * 0.33f).toInt()
    }

    override fun getFrom(): String {
        return "ETF"
    }

    override val titleStringArrayId: Int get() = R.array.etf_titles

    override fun getOtherColumns(): Int {
        return 3
    }

    open val isUSETF: Boolean
        get() = false

    override fun initChildData() {
        super.initChildData()
        setFirstTitleStyle()

        /**
         * ETF监听
         */
        mQuotationViewModel
            ?.etfListLiveData
            ?.observe(this) { ans: MarketQuotationViewModel.ETFListResultAns ->
                onEtfListResult(ans)
            }

    }

    fun onEtfListResult(ans: MarketQuotationViewModel.ETFListResultAns) {
        // A non-empty list is shown whatever the code is; an empty list with code 0 or 2018 shows
        // the empty state, and any other code shows an error.
        if (!ans.list.isNullOrEmpty()) {
            onUpdateDataList(ans.list, ans.code, ans.message)
        } else {
            if (ans.code == 0 || ans.code == 2018) {
                onUpdateEmptyList(ans.message)
            } else {
                onUpdateError(ans.code, ans.message)
            }
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            val field = bundle.getParcelable<Field>("object")
            // Falls back to 2 and 1 when no Field is present, the same values getInstance stores;
            // a null bundle leaves both unchanged.
            mSortType = field?.sortType ?: 2
            mDesc = field?.desc ?: 1
        }
    }

    override fun request(begin: Int, count: Int) {
        // Only the first page shows the loading state, so loading later pages does not reset the
        // list.
        if (begin == 0) {
            setLoadingState()
        }
        if (!isUSETF) {
            // Parameters from a stored ETFParameter take priority; otherwise mSortType is mapped
            // through Stocks.getSortFieldBy.
            val params = if (mParams != null) {
                mParams!!.getParams(
                    mSortType, mDesc, begin, count
                )
            } else {
                DZQueryETFReq.DZETFParams(
                    Stocks.getSortFieldBy(mSortType),
                    begin,
                    count,
                    mDesc
                )
            }
            mQuotationViewModel?.requestETFList(hashCode().toString(), params!!)
        }
    }

    open fun setFirstTitleStyle() {
        val firstTitleBg =
            R.attr.market_hk_warrant_filtrate
        val warrantFiltrateText = R.attr.market_hk_warrant_filtrate_text
        setListViewFirstTitleSortStyle(
            UIUtils.getResourceIdByAttr(context, firstTitleBg),
            UIUtils.getColorByAttr(context, warrantFiltrateText),
            UIUtils.dp2px(context, 15f),
            UIUtils.dp2px(context, 15f),
            object : AvoidDoubleClickListener() {
                // The click is forwarded only if the host context implements Callback; otherwise
                // nothing happens.
                override fun onAvoidDoubleClick(view: View) {
                    (context as? Callback)?.nextStep(0, "click")
                }
            }
        )
    }

    fun request(param: ETFParameter) {
        if (isUSETF) return
        // Stored before the init check, so the delayed retry and later paged requests both use
        // these parameters.
        this.mParams = param
        if (isInitDone) {
            request(0, requestCount)
        } else {
            // Retries every 500 ms until init is done, then loads from offset 0.
            post({ request(param) }, 500)
        }
    }

    companion object {

        fun getInstance(): NewETFStockQuoteFragment {
            val fragment = NewETFStockQuoteFragment()
            val bundle = Bundle()
            bundle.apply {
                // Supplies the sort type 2 and direction 1 that readBundle reads.
                putParcelable("object", Field(2, 1))
                putBoolean("arg", false)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
