/*
 * Base provider for a list screen: it inflates a recycler layout, with or without pull-to-refresh,
 * builds an adapter that binds rows through handle with layoutId, and routes scroll-to-end and
 * item taps to subclass hooks. onViewCreated must run after onCreateView, because it looks up the
 * inflated views and wires them together. Subclasses load the first page in request() and later
 * pages in requestMoreData(), then call showRecyclerView or showResultText to leave the progress
 * state.
 */
package com.velvono.app.recycler

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvono.R
import com.velvono.app.AbstractViewProvider
import com.velvono.app.SwipeRefreshAdapter

abstract class AbsRecyclerViewProvider<T>(
    context: Context,
    open var layoutId: Int,
    open var handle: (view: View, data: T, position: Int) -> Unit
) : AbstractViewProvider(context, null) {

    /**
     * Set to true when a next-page request starts; while it is true, onLoadMoreData sends no
     * further request.
     */
    var isMore = false

    var recyclerView: RecyclerView? = null

    var recyclerAdapter: AbsRecyclerAdapterKt<T>? = null

    var swipeRefreshAdapter: SwipeRefreshAdapter? = null

    var resultView: TextView? = null

    var progressBar: ProgressBar? = null


    override fun onCreateView(inflater: LayoutInflater): View? {
        // The layout choice follows needSwipeRefreshLayout, and both layouts need recycle_view_id,
        // because onViewCreated dereferences it with !!.
        return LayoutInflater.from(context)
                .inflate(
                    if (needSwipeRefreshLayout()) {
                        R.layout.dz_activity_recycler_view
                    } else {
                        R.layout.dz_item_recycler_view
                    }, parentView
                )
    }

    open fun needSwipeRefreshLayout(): Boolean = true

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The helper exists only when the layout has a swipe layout, and a pull calls request();
        // when it is null, finishRefreshing does nothing.
        swipeRefreshAdapter = if (needSwipeRefreshLayout()) {
            SwipeRefreshAdapter(
                view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_id),
                Handler(Looper.getMainLooper()),
                { request() }
            )
        } else {
            null
        }

        recyclerView = view.findViewById(R.id.recycle_view_id)

        resultView = view.findViewById(R.id.tv_result_id)

        progressBar = view.findViewById(R.id.progress_bar_id)

        // The adapter starts with an empty list, so getCount is 0 until a subclass adds data.
        recyclerAdapter =
            AbsRecyclerAdapterKt(context, layoutId, ArrayList(), handle)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = recyclerAdapter

        recyclerView!!.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore(view: View?) {
                onLoadMoreData()
            }
        })
        recyclerAdapter!!.setOnItemClickListener(AdapterView.OnItemClickListener { _, v, position, _ ->
            handleItemClick(v, position)
        })

        // The progress bar stays visible until a subclass calls showRecyclerView or
        // showResultText.
        showProgressBar()
    }

    fun handleItemClick(v: View?, position: Int) {
        onItemClickImpl(v!!, position)
    }

    fun finishRefreshing() {
        swipeRefreshAdapter?.finishRefreshing()
    }

    fun showLoadingMoreNothingView() {
        recyclerAdapter?.setLoadingNothing()
    }

    fun showLoadingMoreView() {
        recyclerAdapter?.setLoadingMore()
    }

    // Requests the next page, passing the last loaded item, unless a load is already running
    open fun onLoadMoreData() {
        recyclerAdapter?.also {
            // For example, with 20 items loaded and no load running, isMore becomes true, the
            // footer shows loading and requestMoreData(item 19, 20) is called. With 0 items
            // nothing happens, so the first page must come from request().
            if (!isMore && it.canLoadMore()) {
                it.getDataCount().takeIf { size -> size > 0 }
                    ?.also { size ->
                        isMore = true
                        it.setLoadingMore()
                        requestMoreData(it.getItem(size - 1), size)
                    }
            }
        }
    }

    fun setResultText(message: String) {
        resultView?.text = message
    }

    abstract override fun request()

    abstract fun requestMoreData(data: T?, length: Int)

    abstract fun onItemClickImpl(v: View, position: Int)

    /**
     * Each show method leaves exactly one of progress, list and result text visible.
     */
    fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
        resultView?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
    }

    /**
     * Showing the list also stops any pull-to-refresh spinner.
     */
    fun showRecyclerView() {
        recyclerView?.visibility = View.VISIBLE
        resultView?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        finishRefreshing()
    }

    fun showResultText() {
        resultView?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
        finishRefreshing()
    }

    /**
     * Returns 0 before onViewCreated has created the adapter.
     */
    fun getCount(): Int = recyclerAdapter?.getDataCount() ?: 0
}
