/*
 * Adapter that inflates one item layout per row, binds each item through the caller's init lambda
 * and can add one extra footer row for load-more status. The footer exists only while load-more is
 * enabled and the data count is at least canLoadMoreMinCount. getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder all apply that same test, so they agree on where the
 * footer sits. footerState is changed through the setLoading* methods, and each change triggers a
 * full rebind. Item clicks are throttled before they reach itemClickListener.
 */
package com.velvono.app.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvono.util.DelayInterval

open class AbsRecyclerAdapterKt<T>(override var context: Context, private val layoutId: Int = 0, private val items: MutableList<T>,
                                   open var init: (View, T, Int) -> Unit) : RecyclerBaseAdapter<AbsRecyclerAdapterKt.ItemHolder<in T>>(context){

    companion object {
        const val MIN_COUNT = 10

        /**
         * View type for the footer row; item rows use whatever super.getItemViewType returns.
         */
        const val FOOTER = 99999
    }

    private var isLoadMoreEnable = false
    private var canLoadMoreMinCount = MIN_COUNT
    /**
     * Starts at 0, which none of the setLoading* methods set; it is passed unchanged to
     * FooterViewHolder.setLoadState.
     */
    private var footerState:Int = 0

    /**
     * Gates item clicks so that handleItemClick forwards one only when beyond() reports true.
     */
    private val clickInterval: DelayInterval = DelayInterval(800L)
    private var mColorAdapter:FooterViewHolder.FooterColorAdapter = FooterViewHolder.FooterColorAdapter()

    /**
     * Binding work is delegated entirely to the init lambda, which receives the inflated view, the
     * item and its adapter position.
     */
    class ItemHolder<T>(val view: View, val init: (View, T, Int) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(item: T, position: Int) {
            init(view, item, position)
        }
    }

    /**
     * A null adapter is ignored and the current one is kept; footers created earlier keep the
     * adapter they were built with.
     */
    open fun setColorAdapter(adapter: FooterViewHolder.FooterColorAdapter?) {
        if (adapter != null) {
            mColorAdapter = adapter
        }
    }

    // Values of 5 or less fall back to MIN_COUNT
    fun setCanLoadMoreMinCount(minCount: Int) {
        canLoadMoreMinCount = if (minCount > 5) minCount else MIN_COUNT
    }

    fun getCanLoadMoreMinCount(): Int {
        return canLoadMoreMinCount
    }

    open fun setLoadMoreEnable(enable: Boolean) {
        isLoadMoreEnable = enable
    }

    /**
     * Counts only the data items and never the footer, e.g. 9 items with the default minimum of 10
     * gives false.
     */
    open fun canLoadMore(): Boolean {
        return getDataCount() >= canLoadMoreMinCount
    }

    open fun getDataCount(): Int {
        return items.size
    }

    /**
     * notifyDataSetChanged is what makes the footer rebind with the new state.
     */
    private fun setLoadState(state: Int) {
        this.footerState = state
        notifyDataSetChanged()
    }

    // Footer states: 1 = loading more, 2 = finished
    open fun setLoadingComplete() {
        setLoadState(2)
    }

    /**
     * Sets the same state as setLoadingComplete.
     */
    open fun setLoadingNothing() {
        setLoadState(2)
    }

    open fun setLoadingMore() {
        setLoadState(1)
    }

    /**
     * Returns null instead of throwing for out-of-range positions, including the footer position.
     */
    fun getItem(position: Int): T? {
        if (position in 0 until items.size) {
            return items[position]
        }
        return null
    }

    /**
     * Example: 25 items, minimum 10 and load-more enabled gives 26, and the last position, 25,
     * becomes the footer.
     */
    override fun getItemCount(): Int {
        val count = items.size
        return if (isLoadMoreEnable && canLoadMore()) {
            count + 1
        } else {
            count
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is always the last position and only exists under the same condition that
        // getItemCount uses to add it.
        if (position + 1 == itemCount && isLoadMoreEnable && canLoadMore()) {
            return FOOTER
        }
        return super.getItemViewType(position)
    }

    val list: List<T>
        get() = items

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            FOOTER -> (holder as FooterViewHolder).setLoadState(footerState)
            else -> {
                (holder as ItemHolder<T>).bind(items[position], position)
                // The listener captures the position at bind time, so it stays current only
                // because every data change calls notifyDataSetChanged.
                holder.itemView.setOnClickListener { view -> handleItemClick(position, view) }
            }
        }
    }

    fun handleItemClick(position: Int, view: View) {
        if (clickInterval.beyond()) {
            itemClickListener?.onItemClick(null, view, position, getItemId(position))
        }
    }

    /**
     * Item views are inflated with attachToRoot false so the RecyclerView can attach them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOOTER) {
            FooterViewHolder(context, mColorAdapter)
        } else {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(layoutId, parent, false)
            ItemHolder(view, init)
        }
    }

    fun setList(dataList: List<T>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Appends without removing anything and rebinds everything, including the footer.
     */
    fun appendList(dataList: List<T>) {
        items.addAll(dataList)
        notifyDataSetChanged()
    }
}
