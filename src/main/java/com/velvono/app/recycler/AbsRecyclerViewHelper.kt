/*
 * Wires a RecyclerView to a vertical LinearLayoutManager, an item decoration and an
 * AbsRecyclerAdapterKt supplied by a Creator, then drives paging and empty, error and loading
 * states from IUpdatable callbacks. Scrolling to the end calls onLoadMoreData, which sets isMore
 * and asks the Creator for the page after the last item. The result comes back through
 * onUpdateDataList, onUpdateEmptyList or onUpdateError. isMore is the shared flag that blocks a
 * second load-more while one is pending and decides whether results are appended or replace the
 * list. The UI work is posted to the main-thread handler, and isMore is cleared there once the
 * response has been handled.
 */
package com.velvono.app.recycler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvono.R
import com.velvono.common.IUpdatable
import com.velvono.util.CommonUtils
import com.velvono.util.UIUtils

open class AbsRecyclerViewHelper<T>(var context: Context, var mRecyclerView: RecyclerView, var listener: Creator<T>) : IUpdatable<Any?> {

    /**
     * True from the start of a load-more request until the main-thread handling of its response
     * resets it.
     */
    private var isMore: Boolean = false
    private var mAdapter: AbsRecyclerAdapterKt<T>? = null
    private var onRecyclerScrollListener: OnRecyclerScrollListener? = null
    private var onItemClickListener: AdapterView.OnItemClickListener? = null

    companion object {
        /**
         * One handler is shared by every instance, so callbacks may arrive on any thread and still
         * reach the views on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    init {
        initRecyclerView()
    }

    /**
     * Runs from init, so mAdapter is set before any other method can run, and the !! uses later
     * depend on that.
     */
    private fun initRecyclerView() {
        val ll = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        ll.isSmoothScrollbarEnabled = true
        mRecyclerView.layoutManager = ll
        mRecyclerView.addItemDecoration(listener.createItemDecoration())
        mAdapter = listener.createRecyclerViewAdapter()
        mAdapter!!.setCanLoadMoreMinCount(listener.loadMoreMinCount)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.isFocusableInTouchMode = false
        mRecyclerView.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore(view: View) {
                onLoadMoreData()
            }

            // Forwards the positions computed by EndlessRecyclerOnScrollListener only when a
            // scroll listener has been set.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (onRecyclerScrollListener != null) {
                    onRecyclerScrollListener!!.onRecyclerViewScrolled(
                            recyclerView, dx, dy,
                            firstVisibleItemPosition,
                            lastVisibleItemPosition
                    )
                }
            }
        })
    }

    /**
     * Example: with 20 items and a minimum of 20, lastIndex is 19, so requestMoreData gets item 19
     * and 19. With no data, nothing happens and isMore stays false.
     */
    private fun onLoadMoreData() {
        if (mAdapter!!.canLoadMore() && !isMore) {
            val dataCount = mAdapter!!.getDataCount()
            if (dataCount > 0) {
                isMore = true
                mAdapter!!.setLoadingMore()
                val lastIndex = dataCount - 1
                val lastData = mAdapter!!.getItem(lastIndex)
                if (lastData != null) {
                    listener.requestMoreData(lastData, lastIndex)
                }
            }
        }
    }

    fun setOnRecyclerScrollListener(listener: OnRecyclerScrollListener?) {
        onRecyclerScrollListener = listener
    }

    fun getItem(position: Int): T? {
        return if (mAdapter != null) {
            mAdapter!!.getItem(position)
        } else null
    }

    fun setList(result: List<T>?) {
        if (null != result && mAdapter != null) {
            mAdapter!!.setList(result)
        }
    }

    /**
     * A null listener is ignored, so this cannot clear a listener that is already set.
     */
    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener?) {
        if (null != listener && mAdapter != null) {
            this.mAdapter!!.setOnItemClickListener(listener)
        }
    }

    fun hasData(): Boolean {
        if (mAdapter != null) {
            val count = mAdapter!!.getDataCount()
            if (count != 0) {
                return true
            }
        }
        return false
    }

    open fun onUpdateChanged(result: List<T>?, code:Int, isMore: Boolean) {}

    /**
     * isMore true appends the page, false replaces the list; a null result leaves the adapter
     * untouched.
     */
    open fun onUpdateAdapter(result: List<T>?, isMore: Boolean) {
        if (result != null) {
            if (isMore) {
                mAdapter?.appendList(result)
            } else {
                mAdapter?.setList(result)
            }
        }
    }

    /**
     * Subclasses may drop or reshape items here before they reach the adapter and onUpdateChanged.
     */
    open fun onUpdateDataFilter(result: List<T>?): List<T>? {
        return result
    }

    override fun onUpdateDataList(result: List<*>?, code: Int, message: String?) {
        // isMore is read inside the posted block, so it reflects the state when the block runs,
        // not when the callback arrived.
        mainHandler.post {
            mAdapter!!.setLoadingNothing()
            // These hide calls post again from within this block, so they run after the rest of
            // it.
            hideLoadingState()
            hideErrorState()
            hideEmptyState()
            @Suppress("UNCHECKED_CAST")
            val list = onUpdateDataFilter(result as List<T>?)
            onUpdateAdapter(list, isMore)
            finishRefreshing()
            // Runs before isMore is reset, so subclasses see whether this page came from a
            // load-more.
            onUpdateChanged(list, code, isMore)
            isMore = false
        }
    }

    override fun onUpdateEmptyList(msg: String?) {
        // isMore is read on the calling thread here; for a load-more the empty view is kept and
        // only the "no more" tip is shown.
        if (!isMore) {
            hideLoadingState()
            hideErrorState()
            showEmptyState()
        }
        val tips = UIUtils.getString(context, if (isMore) R.string.loading_no_more else R.string.no_data_req)
        emptyToast(tips)
    }

    override fun onUpdateError(code: Int, msg: String) {
        if (!isMore) {
            hideLoadingState()
            hideEmptyState()
            showErrorState()
        }
        // Besides the toast, this ends refreshing, resets the footer and clears isMore on the main
        // thread.
        emptyToast(msg)
    }

    private fun emptyToast(tips: String) {
        mainHandler.post { runEmptyToast(tips) }
    }

    /**
     * Also used by the empty and error paths to end a pending load-more, so a failed page does not
     * block the next one.
     */
    fun runEmptyToast(tips: String) {
        finishRefreshing()
        mAdapter!!.setLoadingNothing()
        isMore = false
        // An empty tip still ends refreshing and resets the footer, but shows no toast.
        if (!TextUtils.isEmpty(tips)) {
            CommonUtils.toast(context, tips)
        }
    }

    fun showLoadingState() {
        mainHandler.post { listener.showLoadingState() }
    }

    private fun showErrorState() {
        mainHandler.post { listener.showErrorState() }
    }

    private fun showEmptyState() {
        mainHandler.post { listener.showEmptyState() }
    }

    private fun hideLoadingState() {
        mainHandler.post { listener.hideLoadingState() }
    }

    private fun hideErrorState() {
        mainHandler.post { listener.hideErrorState() }
    }

    private fun hideEmptyState() {
        mainHandler.post { listener.hideEmptyState() }
    }

    /**
     * Not posted, unlike the state methods; its callers here already run on the main thread.
     */
    private fun finishRefreshing() {
        listener.finishRefreshing()
    }

    /**
     * Supplies the adapter, decoration and view-state hooks; loadMoreMinCount is read once, at
     * construction.
     */
    interface Creator<T> {
        val loadMoreMinCount: Int
        fun createRecyclerViewAdapter(): AbsRecyclerAdapterKt<T>
        fun showLoadingState()
        fun hideLoadingState()
        fun showErrorState()
        fun hideErrorState()
        fun showEmptyState()
        fun hideEmptyState()
        fun finishRefreshing()
        fun createItemDecoration(): RecyclerView.ItemDecoration
        fun requestMoreData(lastData: T, position: Int)
    }

    /**
     * The 20 passed on here is above 5, so setCanLoadMoreMinCount keeps it. Subclasses still have
     * to supply createRecyclerViewAdapter and createItemDecoration.
     */
    abstract class SimpleCreator<T> : Creator<T> {
        override val loadMoreMinCount: Int
            get() = 20

        override fun showLoadingState() {}
        override fun hideLoadingState() {}
        override fun showErrorState() {}
        override fun hideErrorState() {}
        override fun showEmptyState() {}
        override fun hideEmptyState() {}
        override fun finishRefreshing() {}
        override fun requestMoreData(lastData: T, position: Int) {}
    }

    interface OnRecyclerScrollListener {
        fun onRecyclerViewScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, firstVisibleItemPosition: Int, lastVisibleItemPosition: Int)
    }
}
