/*
 * Shows past search symbols in a three-column grid and collapses them to a fixed count until the
 * expand control is tapped. lazyLoad fills mHistoryList from the history stored under the host's
 * cache key. changeHistoryList then copies either a prefix or all of mHistoryList into
 * mSubHistoryList, which is the only list ever handed to the adapter. Tapping a cell posts a
 * search event. Clearing asks for confirmation first, then empties both lists and the stored
 * history. onResume reloads after a pause so records added meanwhile appear.
 */
package com.dz.app.main.search

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.databinding.DzFragmentHistorySearchBinding
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.widget.dialog.DialogManager
import com.velvono.app.MessageEvent
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.app.recycler.SpaceItemDecoration
import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.UIUtils

import org.greenrobot.eventbus.EventBus

open class HistorySearchFragment : BaseLazyFragment<DzFragmentHistorySearchBinding>() {
    /**
     * Full history, in reverse of the stored order; mSubHistoryList is rebuilt from it.
     */
    private val mHistoryList = ArrayList<ViewSymbol>()
    /**
     * The visible slice, either the first defaultShowingSize() items or all of them; its contents
     * are passed to the adapter on every refresh.
     */
    private val mSubHistoryList = ArrayList<ViewSymbol>()
    var mAdapter: AbsRecyclerAdapterKt<ViewSymbol>? = null
    /**
     * lazyLoad does not reset this flag, so a reload after resume keeps the current expanded or
     * collapsed state.
     */
    private var isExpanded = false
    override fun getLayoutResource(): Int = R.layout.dz_fragment_history_search
    @CallSuper
    override fun initLayout(view: View?) {
        binding?.historySearchClearLayoutId?.setOnClickListener {
            clearHistorySearchRecord()
        }
        binding?.historySearchExpandLayoutId?.setOnClickListener {
            clickExpandView()
        }
        binding?.historySearchRecyclerViewId?.layoutManager = createLayoutManger()
        createItemDecoration()?.let {
            binding?.historySearchRecyclerViewId?.addItemDecoration(it)
        }
        // Must be created before the listener below is attached and before the adapter is set on
        // the RecyclerView.
        mAdapter = createAdapter()
        mAdapter!!.setOnItemClickListener { _, _, position, _ ->
            onHistoryItemSelected(position)
        }
        setHistoryListSideMargin()
        (binding?.historySearchRecyclerViewId?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding?.historySearchRecyclerViewId?.adapter = mAdapter
    }

    fun onHistoryItemSelected(position: Int) {
        onItemClicked(mAdapter?.getItem(position))
    }

    open fun setHistoryListSideMargin() {
        (binding?.historySearchRecyclerViewId?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
            UIUtils.dp2px(context, 12f), 0, UIUtils.dp2px(context, 12f), 0
        )
    }

    /**
     * The key comes from the hosting context only if it implements GettingCacheKey, so hosts with
     * different keys keep separate histories.
     */
    fun getHistoryCacheKey(): String {
        return (context as? GettingCacheKey)?.getCacheKey() ?: ""
    }

    /**
     * Item count shown while collapsed; with the default 6 and three columns, that is two rows.
     */
    open fun defaultShowingSize() = 6

    /**
     * 点击展开区的View
     */
    fun clickExpandView() {
        // Both branches flip the flag, swap the label and arrow, then rebuild the slice before it
        // is pushed to the adapter below.
        if (!isExpanded) {
            isExpanded = true
            binding?.historySearchExpandId?.setText(R.string.search_pack_up)
            binding?.historySearchExpandIvId?.setImageDrawable(
                UIUtils.getDrawableByAttr(context, R.attr.app_arrow_open)
            )
            changeHistoryList()
        } else {
            //收缩
            isExpanded = false
            binding?.historySearchExpandId?.setText(R.string.search_expand)
            binding?.historySearchExpandIvId?.setImageDrawable(
                UIUtils.getDrawableByAttr(context, R.attr.app_arrow_close)
            )
            changeHistoryList()
        }
        mAdapter?.setList(mSubHistoryList)
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        val vSpace = UIUtils.dp2px(context, 6f)
        val hSpace = UIUtils.dp2px(context, 6f)
        return SpaceItemDecoration(
            0, hSpace, vSpace, hSpace
        )
    }

    /**
     * 根据是否展开发生变化集合
     */
    private fun changeHistoryList() {
        // Example: with 10 records collapsed, the slice is records 0 to 5 and the expand control
        // is visible. With 4 records, all 4 are shown and the control is hidden. When expanded,
        // all records are shown.
        mSubHistoryList.clear()
        if (!isExpanded) {
            if (mHistoryList.size > defaultShowingSize()) {
                for (i in 0 until defaultShowingSize()) {
                    mSubHistoryList.add(mHistoryList[i])
                }
                changeHistorySearchExpandLayout(false)
            } else {
                mSubHistoryList.addAll(mHistoryList)
                changeHistorySearchExpandLayout(true)
            }
        } else {
            //展开
            mSubHistoryList.addAll(mHistoryList)
            changeHistorySearchExpandLayout(true)
        }

        //如果不需要展开
        if (mHistoryList.size > defaultShowingSize()) {
            // The expand control appears only when there is something to hide; INVISIBLE rather
            // than GONE keeps its layout space.
            binding?.historySearchExpandLayoutId?.visibility = View.VISIBLE
        } else {
            binding?.historySearchExpandLayoutId?.visibility = View.INVISIBLE
        }
    }

    private fun changeHistorySearchExpandLayout(isAll: Boolean) {}

    /**
     * 清空历史搜索记录
     */
    fun clearHistorySearchRecord() {
        val desc = UIUtils.getString(context, R.string.search_delete_history_desc)
        val btnCancelText = UIUtils.getString(context, R.string.btn_cancel)
        val btnOKText = UIUtils.getString(context, R.string.btn_ok)
        // The lambda forwards the dialog result to onClearHistoryConfirmed, which decides whether
        // to clear.
        DialogManager.showTextConfirmDialog(context, desc, null,
            btnCancelText, btnOKText, true
        ) { title, which, text -> onClearHistoryConfirmed(title, which, text) }
    }

    fun onClearHistoryConfirmed(title: String?, which: Int, text: String?) {
        // Only the -1 button code clears; any other code leaves both memory and storage untouched.
        if (which == -1) {
            //清空历史记录
            mHistoryList.clear()
            mSubHistoryList.clear()
            mAdapter?.setList(mSubHistoryList)
            // Deletes under the same key lazyLoad reads from, so a later reload finds nothing.
            SearchUtil.deleteSearchHistory(context, getHistoryCacheKey())
            binding?.historySearchExpandLayoutId?.visibility = View.INVISIBLE
        }
    }

    open fun createLayoutManger(): RecyclerView.LayoutManager {
        // Three columns; subclasses may supply another manager.
        return GridLayoutManager(context, 3)
    }


    open fun createAdapter(): AbsRecyclerAdapterKt<ViewSymbol> {
        // Anonymous subclass whose bind lambda delegates each cell to onItemClick, despite that
        // name.
        return object : AbsRecyclerAdapterKt<ViewSymbol>(
            context,
            com.velvono.R.layout.dz_item_selection_grid,
            ArrayList(),
            { view, data, position ->
                onItemClick(view, data, position)
            }
        ) {}
    }

    /**
     * Binds one grid cell: fixed 30dp height, unselected state, the name chosen by TransferUtils
     * from the three name fields, and the rounded selector background and text colours.
     */
    fun onItemClick(view: View, data: ViewSymbol, position: Int) {
        val textView = view.findViewById<TextView>(com.velvono.R.id.item_selection_grid_id)
        textView.setHeight(UIUtils.dp2px(context, 30f))
        textView.isSelected = false
        textView.text = TransferUtils.transferName(data.name, data.traditionalName, data.englishName)
        textView.setBackgroundResource(R.drawable.dz_selector_group_item_r13)
        textView.setTextColor(UIUtils.getColorStateList(context, R.color.selector_text_selection_grid))
    }

    override fun lazyLoad() {
        mHistoryList.clear()
        // Each stored setting becomes a ViewSymbol. It is marked selected if the optional helper
        // already holds its market and code, then inserted at index 0, which reverses the stored
        // order.
        val histories = SearchUtil.getSearchHistory(context, getHistoryCacheKey())
        for (setting in histories) {
            val symbol = setting.create()//转化为ViewSymbol
            val isSelected =
                NewOptionalPresenter.helper.exist(setting.marketId, setting.code)
            symbol.isSelected = isSelected
            mHistoryList.add(0, symbol)
        }
        // Rebuild the slice before handing it over, so the collapsed limit applies at once.
        changeHistoryList()
        mAdapter?.setList(mSubHistoryList)
    }

    override fun getViewBinding(view: View?): DzFragmentHistorySearchBinding {
        return DzFragmentHistorySearchBinding.bind(view ?: requireView())
    }

    open fun onItemClicked(data: ViewSymbol?) {
        // data may be null when getItem returns null for the position.
        EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVE_WARRANT_STOCK_BY_SEARCH, 0, data))
    }

    override fun onResume() {
        // Read before super.onResume so the value reflects the state before this resume; history
        // reloads only when coming back from a pause.
        val paused = isPaused
        super.onResume()
        if (paused) {
            lazyLoad()
        }
    }

}
