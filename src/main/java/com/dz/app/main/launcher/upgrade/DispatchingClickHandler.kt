/*
 * Stores a receiver, two arguments and a kind code at construction, and on each click casts them
 * to the types that kind's branch expects before calling its handler. The fields swap roles by
 * branch: kind 2 uses first as the fragment and receiver as the row holder, and the fallback uses
 * second as the adapter. Every kind outside 0 to 4 reaches the fallback selection toggle.
 */
package com.dz.app.main.launcher.upgrade

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.dz.app.main.market.chart.fragment.StockChartLandscapeFragment
import com.dz.app.main.market.fragment.page.TradeEntrustHistoryInStockFragment
import com.dz.app.main.market.fragment.page.TradeEntrustInStockFragment
import com.dz.app.main.market.presenter.MarketViewModel
import com.dz.app.main.optional.adapter.EditGroupAdapter
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.main.optional.entity.StockEditAdapter
import com.dz.app.main.userset.bean.VersionBean
import com.velvono.common.Callback
import com.velvono.quote.index.IndexCacheData
import kotlin.jvm.internal.Ref

/** Click listener that forwards to one of several handlers, chosen by [kind]. */
class DispatchingClickHandler(
    val receiver: Any,
    val kind: Int,
    val first: Any,
    val second: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Called through the class name, with the receiver passed as an explicit first
            // parameter rather than as the call target.
            0 -> UpgradeHelper.onUpgradeCancelClick(receiver as UpgradeHelper, first as Callback, second as VersionBean, view)
            1 -> (receiver as StockChartLandscapeFragment).onIndexSkillClicked(first as IndexCacheData, second as TextView, view)
            2 -> (first as TradeEntrustInStockFragment).toggleRowMore(
                receiver as TradeEntrustHistoryInStockFragment.SimpleHolder,
                second as ViewGroup,
                view,
            )
            // The function and Ref.ObjectRef casts check only the raw types; their type parameters
            // are not verified. The popup is read from the ref at click time.
            3 -> MarketViewModel.onActionMenuDeleteClick(receiver as Context, first as (Any?) -> Unit, (second as Ref.ObjectRef<*>).element as PopupWindow?, view)
            // Only this kind leaves the clicked view out; it reads the holder's qsFlickerCbView at
            // click time and passes that instead.
            4 -> (receiver as EditGroupAdapter).doGroupShowClicked(
                (first as EditGroupAdapter.EditGroupVH).qsFlickerCbView,
                second as NewOptionalGroup,
            )
            else -> (second as StockEditAdapter).toggleSelection(
                receiver as StockEditAdapter.ViewHolder,
                first as OptionalBean,
                view,
            )
        }
    }
}
