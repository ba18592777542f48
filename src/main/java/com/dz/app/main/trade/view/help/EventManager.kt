/*
 * Links a horizontal scroll view to the rows of a linkage adapter. On each scroll it records x and
 * scrolls every stored holder's item view to that x. Touch events are forwarded to the view.
 * eventLayout must be an AHorizontalScrollView or null, or the cast fails.
 */
package com.dz.app.main.trade.view.help

import android.view.MotionEvent
import android.view.View
import com.dz.app.main.trade.view.AHorizontalScrollView
import com.dz.app.main.trade.view.ALinkageAdapter

class EventManager(
    eventLayout: View?,
    linkageAdapter: ALinkageAdapter<*, *>,
) :
    IEventManager {

    private val view: AHorizontalScrollView?

    private var mCurrentX = 0

    init {
        view = eventLayout as AHorizontalScrollView?
        view?.setOnScrollChangeListener { scrollX, scrollY, oldX, oldY ->
            //记录当前X的位置,加到缓存中去。
            mCurrentX = scrollX //让Adapter缓存中的holder 的layout 的x、y坐标和对应的滚动条一致

            //获取viewholder 缓存集合,让缓存中的holder 中对应的layout滚动
            val viewHolderList = linkageAdapter.getViewHolderList()
            if (viewHolderList != null) {
                for (holder in viewHolderList) {
                    // The vertical offset is forced to 0, so rows only follow horizontally.
                    holder.itemView.scrollTo(scrollX, 0)
                }
            }
        }
    }

    /**
     * Reports 0 when there is no scroll view.
     */
    val scrollX: Int
        get() = if (view != null) mCurrentX else 0

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return view != null && view.onTouchEvent(event)
    }


}
