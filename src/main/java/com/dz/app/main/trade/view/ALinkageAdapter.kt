/*
 * Base adapter for rows that scroll sideways in step with a shared horizontal scroll view.
 * bindToRecyclerView sets this adapter on the inner RecyclerView. When the ARecyclerView has an
 * event layout, it also creates an EventManager and raises the recycled pool for view type 0. Each
 * created holder whose item view is a ScrollItemLayout receives that manager and is stored, so
 * EventManager can scroll every stored row.
 */
package com.dz.app.main.trade.view

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dz.app.main.trade.view.help.EventManager
import com.velvono.util.LogUtils
import java.util.ArrayList

/**
 * 左右滑动联动Adapter
 */
abstract class ALinkageAdapter<T : Any, VH : BaseViewHolder>(
    layoutResId: Int,
    data: MutableList<T>?,
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    companion object {
        /**
         * Recycled pool size, applied to view type 0 only.
         */
        private const val MAX_POOLCACH = 20
    }

    private var mEventManager: EventManager? = null

    /**
     *  holder缓存
     */
    private val viewHolders: MutableList<BaseViewHolder>? = ArrayList()

    open fun bindToRecyclerView(recyclerView: ARecyclerView) {
        val eventLayout = recyclerView.getEventLayout()
        val recyclerView = recyclerView.recyclerView
        if (eventLayout != null) {
            // Must run before holders are created; otherwise setManager hands rows a null manager.
            mEventManager = EventManager(eventLayout.scrollLayout, this)
            recyclerView!!.recycledViewPool.setMaxRecycledViews(0, MAX_POOLCACH)
        }
        recyclerView!!.adapter = this
    }

    fun getViewHolderList(): List<BaseViewHolder>? {
        return viewHolders
    }

    fun setManager(scrollItemLayout: ScrollItemLayout?) {
        if (scrollItemLayout != null) {
            scrollItemLayout.setEventManager(mEventManager)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = super.onCreateViewHolder(parent, viewType)
        LogUtils.DEBUG.d("$viewType", "")
        val itemView = holder.itemView
        if (itemView is ScrollItemLayout) {
            if (viewHolders != null) {
                setManager(itemView)
                // Holders are added here and never removed, so the list keeps every
                // ScrollItemLayout row ever created.
                viewHolders.add(holder)
            }
        }
        return holder
    }

}
