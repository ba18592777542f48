/*
 * Shows a short ranked stock list inside a fragment and keeps it filled from quote requests. Each
 * lazyLoad (on show or refresh) starts one of two request paths. The IPO path (type 110) fetches
 * an IPO list and then snapshots for it. Other types use the ranking request on this fragment's
 * MarketQuotationViewModel. IPO results are posted to rankingItemsLiveData, which initLayout
 * observes; onRankingItemResult filters them by type and code, and updateImpl may defer them while
 * the parent scrolls before they reach the adapter and the nearest NotifyParent ancestor.
 * Configuration travels in a Bundle built by getInstance and read back in readBundle.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.DzItemBaseRankingBinding
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.service.SpecialPresenter
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.quote.StockStateHandler
import com.dz.common.AppUtil
import com.dz.common.ThemeUtil
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.DividerItemDecoration
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.common.NotifyParent
import com.velvono.common.UpdatableAdapter
import com.velvono.quote.Fields
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.NewQuotationPresenter
import com.velvono.quote.Transfers
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewStock
import com.velvono.util.ListUtils
import com.velvono.util.LogUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView
import java.util.ArrayList

/**
 * Subclasses can change behaviour by overriding createAdapter, onBinder, isViewModelTypeMatched
 * and update, while reusing the request and deferral flow.
 */
open class BaseStockRecyclerFragment : BaseLazyFragment<DzItemBaseRankingBinding>() {
    /**
     * The default values of begin, count, sortField, desc, currentPosition, viewModelType and
     * needNewFont apply only when no Params arrive under "arg"; otherwise readBundle replaces them
     * all, so count becomes Params.count (default 20), not 6.
     */
    open var begin = 0
    open var count = 6
    open var sortField = 2
    open var desc = 1
    /**
     * Picks the third column in onBinder: 3 shows amount, 2 shows turnover rate, and any other
     * value shows change percent.
     */
    open var currentPosition = 0
    /**
     * Selects the request path in lazyLoad (110 means IPO) and tags posted results, so only
     * matching results are shown.
     */
    open var viewModelType = 0
    open var needNewFont = true
    /**
     * Stays null until initLayout runs, so updateAdapter does nothing before the view exists.
     */
    var mAdapter: AbsRecyclerViewAdapter<ViewStock, SimpleViewHolder>? = null
    /**
     * Must be non-null for lazyLoad to request anything, even on the IPO path, which never reads
     * the list itself.
     */
    open var stocks: List<SimpleStock>? = null

    open var otherParams: Params? = null
    private val mStockStateHandler = StockStateHandler()
    /**
     * When called before the view exists, binding is null; the flag is still stored and initLayout
     * applies it later.
     */
    fun setNoHeaderMode(noHeaderMode: Boolean) {
        this.noHeaderMode = noHeaderMode
        binding?.baseRankingHeaderLayoutId?.visibility = if (noHeaderMode) View.GONE else View.VISIBLE
    }

    private var noHeaderMode = false
    /**
     * Created on first access and then reused; it is scoped to this fragment through
     * ViewModelProvider(this).
     */
    val mPresenter: MarketQuotationViewModel? by lazy { createMPresenter() }

    fun createMPresenter(): MarketQuotationViewModel? {
        val presenter =
            ViewModelProvider(this)[MarketQuotationViewModel::class.java]
        // The quote URL is set here, before any ranking request can go through this view model.
        presenter.setQuoteUrl(GlobalConfig.quoteUrl)
        return presenter
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(UIUtils.getColorByAttr(context, R.attr.quotation_list_item_divider), UIUtils.dp2px(context, 1f))
    }

    /**
     * Milliseconds already spent deferring the current update; it resets only when an update is
     * actually applied.
     */
    private var passUpdateTotalTime = 0
    /**
     * Holds the single deferred retry, so it can be cancelled before a newer one is scheduled.
     */
    private var pendingUpdate: Runnable? = null

    /**
     * Builds market/code pairs for every row, requests their snapshots and merges matches back by
     * key. The list is always posted, whatever the outcome. For example, with three IPO rows and
     * two quotations returned, two rows get copyPush and the third keeps its own values.
     */
    private fun requestRankingListData(list: List<ViewStock>) {
        val snapSimpleStocks = ArrayList<ViewSimpleStock>()
        for (stock in list) {
            val snapSimpleStock = ViewSimpleStock.create(
                stock.marketId,
                stock.code
            )
            snapSimpleStocks.add(snapSimpleStock)
        }
        // A new presenter is created for each call from the URL string; it is separate from
        // mPresenter.
        val presenter = NewQuotationPresenter(GlobalConfig.quoteUrl.getUrl())
        presenter.requestSymbolDetailNew(
            snapSimpleStocks.hashCode().toString() + "",
            snapSimpleStocks,
            Fields.helper.BASE_SNAPSHOTS,
            object : UpdatableAdapter<ViewQuotation>() {
                override fun onUpdateDataList(
                    dataList: List<ViewQuotation>?,
                    code: Int,
                    msg: String?
                ) {
                    // The !! throws if a null list reaches this success callback.
                    val map = ListUtils.toMap(dataList!!)
                    for (stock in list) {
                        val quotation = map[stock.key] as? ViewQuotation
                        if (quotation != null) {
                            stock.copyPush(quotation)
                        }
                    }
                    // The code is passed on unchanged; onRankingItemResult shows the rows only
                    // when it is 0.
                    postRankingListData(list, code, msg)
                }

                override fun onUpdateEmptyList(msg: String?) {
                    // Empty and error results are reported as code 0, so the IPO rows still
                    // appear, just without snapshot data.
                    postRankingListData(list, 0, "success")
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    postRankingListData(list, 0, "success")
                }
            },
            viewModelType
        )
    }

    private fun postRankingListData(
        list: List<ViewStock>,
        code: Int,
        msg: String?
    ) {
        // postValue can be called from any thread and delivers on the main thread. isMore is
        // always false here, so the adapter gets a plain update, not an appended page.
        mPresenter?.rankingItemsLiveData?.postValue(
            MarketQuotationViewModel.RankingItemResultAns(
                code,
                msg,
                viewModelType,
                false,
                list
            )
        )
    }

    /**
     * Matches on exact equality by default; subclasses can override this to accept results of
     * other types.
     */
    open fun isViewModelTypeMatched(dataTargetViewModelType: Int): Boolean {
        return viewModelType == dataTargetViewModelType
    }

    /**
     * Runs again on each show and refresh, so every call sends a fresh request.
     */
    override fun lazyLoad() {
        if (stocks != null) {
            // The !! throws if no language is available for the context.
            val language = ThemeUtil.getLanguageForParams(context)
            // IPO list: fetch the stock list first, then request their snapshots
            if (viewModelType == 110) {
                val presenter = SpecialPresenter()
                // Only onUpdateDataList is overridden, so an empty or failed IPO list posts
                // nothing and leaves the current rows unchanged.
                presenter.requestIPOStockListByCount(AppManager.getUniformUserUrl() + "ipo/api",
                    viewModelType, language!!, count,
                    object : UpdatableAdapter<ViewStock>() {
                        override fun onUpdateDataList(
                            list: List<ViewStock>?,
                            code: Int,
                            msg: String?
                        ) {
                            if (list != null) {
                                requestRankingListData(list)
                            }
                        }
                    }
                )
            } else {
                // sortField is mapped through Stocks.getSortFieldBy before sending; the language
                // is converted with Transfers.transfer.
                mPresenter?.requestMarketRanking(
                    stocks!!,
                    Fields.helper.BASE_SNAPSHOTS,
                    Stocks.getSortFieldBy(sortField),
                    desc,
                    begin,
                    count,
                    viewModelType,
                    Transfers.transfer(
                        language!!
                    )
                )
            }
        } else {
            LogUtils.DEBUG.w("lazyLoad: ", "stock is null")
        }
    }

    /**
     * The anonymous adapter never loads more and hands binding and creation to onBinder and
     * onCreateBinder, so subclasses can override those instead.
     */
    open fun createAdapter(): AbsRecyclerViewAdapter<ViewStock, SimpleViewHolder>? {
        return object :
            AbsRecyclerViewAdapter<ViewStock, SimpleViewHolder>(context, null) {
            override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
                onBinder(holder, getItem(position), position)
            }

            override fun onCreateViewHolderImpl(
                parent: ViewGroup,
                viewType: Int
            ): SimpleViewHolder {
                return onCreateBinder(parent, viewType)
            }

            override fun canLoadMore(): Boolean {
                return false
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_item_base_ranking
    }

    /**
     * Overrides must call super, because this sets the layout manager and adapter and registers
     * the only observer of ranking results.
     */
    @CallSuper
    public override fun initLayout(view: View?) {
        binding?.baseRankingHeaderLayoutId?.visibility = if (noHeaderMode) View.GONE else View.VISIBLE
        binding?.baseRankingRecyclerViewId?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        mAdapter = createAdapter()
        binding?.baseRankingRecyclerViewId?.adapter = mAdapter
        // Bound to viewLifecycleOwner, so the observer is removed with the view and never touches
        // a destroyed binding.
        mPresenter?.rankingItemsLiveData?.observe(viewLifecycleOwner) { ans ->
            onRankingItemResult(ans)
        }
    }

    /**
     * Drops results of other types, non-zero codes and empty lists. In these cases the previous
     * rows stay on screen.
     */
    fun onRankingItemResult(ans: MarketQuotationViewModel.RankingItemResultAns?) {
        if (ans != null && isViewModelTypeMatched(ans.type)) {
            val data: Collection<ViewStock>? = ans.list
            if (data != null && data.isNotEmpty() && ans.code == 0) {
                updateImpl(ans.list, ans.isMore)
            }
        }
    }

    /**
     * Does nothing when data is null, so a row with no item keeps whatever the recycled holder
     * showed before.
     */
    open fun onBinder(holder: SimpleViewHolder, data: ViewStock?, position: Int) {
        val nameView = holder.getView<TextView>(R.id.stock_name_id)
        val codeView = holder.getView<TextView>(R.id.stock_code_id)
        val lastView = holder.getView<TextView>(R.id.stock_price_id)
        val percentView = holder.getView<TextView>(R.id.stock_value_id)
        val markLayoutView = holder.getView<ItemCardView>(R.id.stock_mark_layout_id)
        if (data != null) {
            val usingHKUnit = Stocks.isUsingHKUnit(data.marketId)
            val unitArray =
                UIUtils.getStringArray(holder.itemView.context.resources, R.array.number_unit)
            nameView?.text = TransferUtils.transferName(
                data.name,
                data.nameTw,
                data.nameEn
            )
            codeView?.text = data.code
            lastView?.text = QuoteUtils.getPrice(data.price, data.dec)
            // textColor is the neutral value colour; color picks between the up, down and neutral
            // attributes based on data.change. It is used for price and for the default third
            // column.
            val textColor = UIUtils.getColorByAttr(
                context,
                R.attr.market_ranking_list_item_value
            )
            val color = UIUtils.getColor(
                context,
                data.change,
                R.attr.up_color,
                R.attr.down_color,
                textColor
            )
            val mark = data.mark
            lastView.setTextColor(color)
            // The mark badge is hidden when the mark is absent or empty; otherwise its background
            // and text colours come from the mark.
            if (mark == null || mark.isEmpty()) {
                markLayoutView?.visibility = View.GONE
            } else {
                markLayoutView.setText(mark)
                markLayoutView.setCardBackgroundColor(Stocks.getMarkColorBy(context, mark))
                markLayoutView.setTextColor(Stocks.getMarkTextColor(context, mark))
                markLayoutView.visibility = View.VISIBLE
                AppUtil.setMarkLayoutWidthHeight(context, markLayoutView)
            }
            // currentPosition 3 formats amount with market units, and 2 formats turnover rate;
            // both use the neutral colour. Any other value, including Params' default -1, shows
            // signed change percent in the up/down colour.
            when (currentPosition) {
                3 -> {
                    percentView.setTextColor(textColor)
                    percentView.text = QuoteUtils.getAmount(
                        data.amount,
                        2,
                        usingHKUnit,
                        unitArray
                    )
                }
                2 -> {
                    val value = QuoteUtils.getPrice(data.turnoverRate, 2)
                    percentView.setTextColor(textColor)
                    // The "--" placeholder is shown without a suffix; for example, "3.25" becomes
                    // "3.25%".
                    percentView.text = if ("--" == value) value else value + "%"
                }
                else -> {
                    percentView.setTextColor(color)
                    percentView.text = QuoteUtils.getPercentWithSign(data.changePct, 2)
                }
            }
            val width = nameView.measuredWidth
            val mStockStateLayoutView = holder.getView<View>(R.id.stock_state_layout_id)
            val stateView = holder.getView<ImageView>(R.id.stock_state_id)
            // A newly created row has measuredWidth 0 before its first layout. Posting to the item
            // view runs the state handling after that layout pass, when a real width is available.
            if (width > 0) {
                mStockStateHandler.handleStockStateByOtherList(nameView.measuredWidth,
                    nameView!!,
                    mStockStateLayoutView!!,
                    stateView!!,
                    0)
            } else {
                // Name view not measured yet, wait for layout
                holder.itemView.post {
                    handleStockState(nameView, mStockStateLayoutView, stateView)
                }
            }
        }
    }

    /**
     * Re-reads measuredWidth at call time, so a posted call sees the width from the completed
     * layout.
     */
    fun handleStockState(nameView: TextView, mStockStateLayoutView: View, stateView: ImageView) {
        mStockStateHandler.handleStockStateByOtherList(
            nameView.measuredWidth, nameView!!,
            mStockStateLayoutView!!, stateView!!, 0
        )
    }

    /**
     * When needNewFont is set, the special fonts are applied only to the price and value columns
     * of each inflated row.
     */
    fun onCreateBinder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.dz_item_stock_line, parent, false)
        if (needNewFont) {
            val views =
                arrayOf<TextView>(
                    itemView.findViewById(R.id.stock_price_id),
                    itemView.findViewById(R.id.stock_value_id)
                )
            GlobalConfig.setNewFonts(context, *views)
        }
        LogUtils.DEBUG.d("BaseStockRecyclerFragment", "onCreateBinder()")
        return SimpleViewHolder(itemView, viewType)
    }

    /**
     * Each time the fragment is shown, a new load is triggered after the base class has handled
     * the event.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        lazyLoad()
    }

    override fun onRefresh() {
        lazyLoad()
    }

    /**
     * The keys "object" and "arg" must match those used in getInstance. needNewFont becomes true
     * only for the int 1.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        stocks = bundle?.getParcelableArrayList("object")
        otherParams = bundle?.getParcelable("arg")
        val params = otherParams
        if (params != null) {
            begin = params.begin
            count = params.count
            sortField = params.sortField
            desc = params.desc
            currentPosition = params.position
            viewModelType = params.viewModelType
            needNewFont = params.needNewFont == 1
        }
    }

    /**
     * Posts the adapter update to run later instead of applying it at once. Subclasses can
     * override this to change what reaches the adapter.
     */
    open fun update(list: List<ViewStock>, more: Boolean) {
        post { updateAdapter(list, more) }
    }

    fun updateAdapter(list: List<ViewStock>, more: Boolean) {
        mAdapter?.update(list, more)
    }

    // Delays updates while the parent is scrolling, at most about 2 seconds
    fun updateImpl(data: List<ViewStock>, more: Boolean) {
        // Cancelling any earlier retry means only the newest data is ever applied. For example, if
        // the parent keeps scrolling, retries run every 250 ms; after eight retries the total
        // reaches 2000, so the next call applies the update even while scrolling.
        pendingUpdate?.let { getHandler().removeCallbacks(it) }
        pendingUpdate = null
        if (isParentScrolling() && passUpdateTotalTime < 2000) {
            val retry = Runnable { updateImpl(data, more) }
            pendingUpdate = retry
            getHandler().postDelayed(retry, 250)
            passUpdateTotalTime += 250
        } else {
            passUpdateTotalTime = 0
            update(data, more)
            notifyParent()
        }
    }

    override fun getViewBinding(view: View?): DzItemBaseRankingBinding? {
        // Falls back to requireView() when no view is passed, which throws if the fragment has no
        // view yet.
        return DzItemBaseRankingBinding.bind(view ?: requireView())
    }

    /**
     * Carries list configuration through the Bundle. The default position of -1 selects the
     * change-percent column in onBinder.
     */
    data class Params(
        var begin: Int = 0,
        var count: Int = 20,
        var sortField: Int = 2,
        var desc: Int = 1,
        var position: Int = -1,
        var viewModelType: Int = 0,
        var needNewFont: Int = 1
    ) : Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them; reordering one side
         * alone would shift every value.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt())

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int  ) {
            dest.writeInt(begin)
            dest.writeInt(count)
            dest.writeInt(sortField)
            dest.writeInt(desc)
            dest.writeInt(position)
            dest.writeInt(viewModelType)
            dest.writeInt(needNewFont)
        }

        /**
         * The companion object is named CREATOR so the Android Parcelable mechanism can find it as
         * the creator of Params.
         */
        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params {
                return Params(parcel)
            }

            override fun newArray(size: Int): Array<Params?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Walks up the parent fragments and notifies only the nearest NotifyParent. If there is none,
     * nothing happens.
     */
    private fun notifyParent() {
        var fragment = parentFragment
        while (fragment != null) {
            if (fragment is NotifyParent) {
                (fragment as NotifyParent).notify(null, 0, "base stock recycler")
                return
            }
            fragment = fragment.parentFragment
        }
    }

    companion object {
        /**
         * Always creates the base class and stores isLazyLoad under "lazyLoad"; this class itself
         * never reads that key.
         */
        fun getInstance(
            stocks: ArrayList<SimpleStock>,
            otherParams: Params,
            isLazyLoad: Boolean = true
        ): BaseStockRecyclerFragment {
            val bundle = Bundle()
            val fragment = BaseStockRecyclerFragment()
            bundle.putParcelableArrayList("object", stocks)
            bundle.putParcelable("arg", otherParams)
            bundle.putBoolean("lazyLoad", isLazyLoad)
            fragment.arguments = bundle
            return fragment
        }
    }
}
