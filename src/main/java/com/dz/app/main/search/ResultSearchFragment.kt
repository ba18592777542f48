/*
 * Shows symbol search results in a vertical list, taking result, empty and error callbacks through
 * SymbolUpdatable and posting each one before it touches the views. A non-empty result is copied
 * into mResultList. When a subclass turns on the expand control and there are more than
 * getFirstShowNumber items, only that many are shown. Clicking the expand layout toggles
 * isShowingMore and rebuilds the adapter list from getSubResultList. Subclasses change the
 * adapter, divider, section header, expand behaviour and click action through the open methods,
 * and the typed input is exposed through getValue.
 */
package com.dz.app.main.search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.databinding.DzFragmentResultSearchBinding
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.velvono.app.MessageEvent
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.app.recycler.DividerItemDecoration
import com.velvono.common.OnGetValueCallback
import com.velvono.quote.SymbolUpdatable
import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import org.greenrobot.eventbus.EventBus

open class ResultSearchFragment : BaseLazyFragment<DzFragmentResultSearchBinding>(),
    SymbolUpdatable, OnGetValueCallback<String> {

    /**
     * Stays null until initLayout runs, or if createAdapter returns null; every later update uses
     * safe calls, so with no adapter the results are silently dropped.
     */
    var mAdapter: AbsRecyclerAdapterKt<ViewSymbol>? = null
    /**
     * Holds the whole last non-empty result even while only a prefix is displayed, so handleClick
     * can switch views without searching again.
     */
    private val mResultList: MutableList<ViewSymbol> = mutableListOf()

    /**
     * False means only the first getFirstShowNumber items are shown; showingExpandLayout resets it
     * to false whenever the expand control is shown, so each new result starts collapsed.
     */
    private var isShowingMore: Boolean = false
    private var mInputContent: String = ""

    override fun getViewBinding(rootView: View?): DzFragmentResultSearchBinding? {
        val view = rootView ?: requireView()
        return DzFragmentResultSearchBinding.bind(view)
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_result_search
    }

    override fun initLayout(rootView: View?) {

        /**
         * 核心功能代码，否则会导致查询的搜索结果不能显示
         */
        binding?.resultSearchRecyclerViewId?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )

        createItemDecoration()?.let {
            binding?.resultSearchRecyclerViewId?.addItemDecoration(it)
        }

        // The list and footer stay hidden until applyDataList receives a non-empty result.
        binding?.resultSearchRecyclerViewId?.visibility = View.INVISIBLE
        binding?.resultSearchFooterDivideId?.visibility = View.INVISIBLE
        binding?.resultSearchSectionLayoutId?.visibility =
            if (this.hasStockMark()) View.VISIBLE else View.GONE

        val animator = binding?.resultSearchRecyclerViewId?.itemAnimator
        (animator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        /**
         * 初始化adapter
         */
        mAdapter = createAdapter()?.apply {
            // The position indexes the adapter's current list, which may be only the collapsed
            // prefix of mResultList.
            setOnItemClickListener { _, _, position, _ ->
                onItemClick(position)
            }
        }

        binding?.resultSearchRecyclerViewId?.adapter = mAdapter

        binding?.resultSearchExpandLayoutId?.setOnClickListener { handleClick(it) }
        showingExpandLayout()
    }

    fun handleClick(view: View?) {
        // With the default of 5 and 8 results, the first click shows all 8 and the second shows 5
        // again; with 5 or fewer results a click does nothing.
        if (mResultList.size > getFirstShowNumber()) {
            isShowingMore = !isShowingMore
            val subResultList = getSubResultList()
            mAdapter?.setList(subResultList)
        }
    }

    fun onItemClick(position: Int) {
        onItemClicked(mAdapter?.getItem(position))
    }

    override fun lazyLoad() {

    }

    override fun onResume() {
        // The paused flag is read before super.onResume, so only a return from a pause refreshes
        // the selection flags, not the first resume.
        val paused = isPaused
        super.onResume()
        if (paused) {
            checkResultStatus()
        }
    }

    override fun onUpdateDataList(result: List<ViewSymbol>?, code: Int, msgCode: String?) {
        // The result is applied inside a posted Runnable, not in the caller's frame, and code is
        // not used.
        post(Runnable { applyDataList(result, msgCode) })
    }

    fun applyDataList(result: List<ViewSymbol>?, msgCode: String?) {
        if (result?.isNotEmpty() == true) {

            binding?.resultSearchRecyclerViewId?.visibility = View.VISIBLE
            binding?.resultSearchFooterDivideId?.visibility = View.VISIBLE
            binding?.resultSearchEmptyId?.visibility = View.GONE
            if (hasStockMark()) {
                binding?.resultSearchSectionLayoutId?.visibility = View.VISIBLE
            }
            showingExpandLayout()

            mResultList.clear()
            mResultList.addAll(result)

            // isShowingMore was just reset by showingExpandLayout. For example, 7 results with the
            // default of 5 and expansion enabled send the first 5 to the adapter and show the
            // expand control.
            if (result.size > getFirstShowNumber() && needShowExpandLayout()) {
                mAdapter?.setList(getSubResultList())
                binding?.resultSearchExpandLayoutId?.visibility = View.VISIBLE
            } else {
                mAdapter?.setList(result)
                binding?.resultSearchExpandLayoutId?.visibility = View.INVISIBLE
            }
        } else {
            binding?.resultSearchRecyclerViewId?.visibility = View.INVISIBLE
            binding?.resultSearchFooterDivideId?.visibility = View.INVISIBLE
            binding?.resultSearchEmptyId?.visibility = View.VISIBLE
            binding?.resultSearchExpandLayoutId?.visibility = View.INVISIBLE
            if (hasStockMark()) {
                binding?.resultSearchSectionLayoutId?.visibility = View.INVISIBLE
            }

            // msgCode goes on a second line; when it is null, the string template writes the text
            // "null".
            val text = UIUtils.getString(context, R.string.search_no_match_result).let {
                "$it\n$msgCode"
            }
            binding?.resultSearchEmptyId?.text = text

            mAdapter?.setList(emptyList())
        }
    }

    override fun onUpdateEmptyList(msgCode: String?) {
        // Unlike the empty branch of applyDataList, emptySearch leaves the adapter list and the
        // message text as they were.
        emptySearch()
        LogUtils.DEBUG.i("搜索无结果：$msgCode")
    }

    override fun onUpdateError(code: Int, msgCode: String?) {
        emptySearch()
        LogUtils.DEBUG.i("搜索异常：$code, $msgCode")
    }

    private fun checkResultStatus() {
        // Only items in the adapter's current list are updated, so items hidden by collapsing keep
        // their old flag until they are shown again.
        mAdapter?.list?.forEach {
            it.isSelected =
                NewOptionalPresenter.helper.exist(it.marketId, it.code)
        }
        mAdapter?.notifyDataSetChanged()
    }

    private fun emptySearch() {
        post(Runnable { showEmptyResult() })
    }

    fun showEmptyResult() {
        binding?.resultSearchEmptyId?.visibility = View.VISIBLE
        binding?.resultSearchRecyclerViewId?.visibility = View.INVISIBLE
        binding?.resultSearchFooterDivideId?.visibility = View.INVISIBLE
        if (hasStockMark()) {
            binding?.resultSearchSectionLayoutId?.visibility = View.INVISIBLE
        }
        binding?.resultSearchExpandLayoutId?.visibility = View.INVISIBLE
    }

    private fun showingExpandLayout() {
        if (needShowExpandLayout()) {
            binding?.resultSearchExpandLayoutId?.visibility = View.VISIBLE
            isShowingMore = false
        } else {
            binding?.resultSearchExpandLayoutId?.visibility = View.GONE
        }
    }

    /**
     * The default adapter is given this fragment as its second argument, so it can read the input
     * text through getValue.
     */
    open fun createAdapter(): AbsRecyclerAdapterKt<ViewSymbol>? {
        return WarrantSearchAdapter(context, this)
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return DividerItemDecoration(
            UIUtils.getColorByAttr(context, R.attr.quote_list_item_divide),
            UIUtils.dp2px(context, 1.0f)
        )
    }

    /**
     * Expansion is off by default, so the full result is always shown unless a subclass overrides
     * this.
     */
    open fun needShowExpandLayout(): Boolean {
        return false
    }

    open fun hasStockMark(): Boolean {
        return false
    }

    open fun getFirstShowNumber(): Int {
        return 5 //默认展示5条
    }

    fun getHistoryCacheKey(): String {
        // A null cacheKey and a context that does not implement GettingCacheKey both give an empty
        // string.
        if (context is GettingCacheKey) {
            return (context as GettingCacheKey).cacheKey ?: ""
        }
        return ""
    }

    open fun onItemClicked(symbol: ViewSymbol?) {
        // The default click posts the chosen symbol on the default EventBus with the
        // RECEIVE_WARRANT_STOCK_BY_SEARCH type.
        EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVE_WARRANT_STOCK_BY_SEARCH, 0, symbol))
    }

    override fun getValue(): String {
        return mInputContent
    }

    fun setValue(key: String) {
        mInputContent = key
    }

    /**
     * The collapsed branch reads indexes 0 until getFirstShowNumber, so both callers call it only
     * after checking that mResultList is larger than that. It returns a new list, never
     * mResultList itself.
     */
    private fun getSubResultList(): MutableList<ViewSymbol> {
        val list: MutableList<ViewSymbol> = mutableListOf()
        if (isShowingMore) { // 展示全部列表
            list.addAll(mResultList)
        } else {  // 只展示前若干条
            for (i in 0 until getFirstShowNumber()) {
                list.add(mResultList[i])
            }
        }
        return list
    }

}
