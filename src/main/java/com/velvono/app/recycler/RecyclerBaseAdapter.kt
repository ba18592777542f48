/*
 * Base RecyclerView adapter that stores item click and long-click listeners, so subclasses can
 * forward taps through the AdapterView listener types. It gives one view type and position-based
 * ids.
 */
package com.velvono.app.recycler

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerBaseAdapter<VH : RecyclerView.ViewHolder>(open var context: Context)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener {

    var itemClickListener: AdapterView.OnItemClickListener? = null

    var itemLongClickListener: AdapterView.OnItemLongClickListener? = null

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: AdapterView.OnItemLongClickListener) {
        itemLongClickListener = listener
    }

    /**
     * The adapter's own click callback does nothing; taps reach code through itemClickListener.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }
      
    /**
     * Returning true marks the long click as consumed.
     */
    override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
        return true
    }

    /**
     * Ids equal positions, so an item's id changes when rows are inserted or removed above it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Every row uses view type 0.
     */
    override fun getItemViewType(position: Int): Int = 0
}
