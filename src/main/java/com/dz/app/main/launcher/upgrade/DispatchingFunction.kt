package com.dz.app.main.launcher.upgrade

import android.view.View
import android.widget.TextView
import com.dz.app.entity.RegionItem
import com.dz.app.main.login.fragment.TradeFragment
import com.dz.app.main.login.fragment.TradeLoginFragment
import com.dz.app.main.market.chart.helper.SignalHelper
import com.dz.app.main.market.fragment.page.StockSummaryFragment
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.main.optional.fragment.OptionalListFragment
import com.dz.app.main.search.GlobalHistorySearchAdapter
import com.dz.app.main.search.GlobalHistorySearchFragment
import com.dz.app.main.search.SearchViewModel
import com.dz.app.main.trade.adapter.TradeFunctionAdapter
import com.dz.app.main.trade.bean.TradeFunctionBean
import com.dz.app.main.trade.fragment.TradeHomePageFragment
import com.dz.app.main.web.activity.StaticCallRunnable
import com.dz.app.main.web.presenter.WebViewHelper
import com.dz.app.manager.ServerManager
import com.dz.app.widget.dialog.ElementPopupWindow
import com.dz.common.onRegionItemSelected
import com.velvono.common.Callback
import com.github.lzyzsd.jsbridge.CallBackFunction
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.future.FutureKt

/** Single-argument callback that forwards to one of several handlers, chosen by [kind]. */
class DispatchingFunction(
    val receiver: Any,
    val argument: Any,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Returns whatever the chosen handler returns, so handlers that return Unit hand Unit back to
     * the caller.
     */
    override fun invoke(result: Any?): Any? {
        // Casts are checked only when invoke runs, so a kind paired with the wrong receiver or
        // argument types fails here, not at construction. Any kind outside 0 to 13, negatives
        // included, takes the last branch.
        return when (kind) {
            0 -> UpgradeHelper.onHotUpdateResult(receiver as UpgradeHelper, argument as Callback, result as String)
            1 -> TradeFragment.onSettingMenuSelected(receiver as TradeFragment, argument as List<*>, result as Int)
            2 -> TradeLoginFragment.deleteHistoryAt(receiver as TradeLoginFragment, argument as java.util.ArrayList<String>, result as Int)
            3 -> SignalHelper.setRenderTierAndLog(receiver, argument, result as Int)
            4 -> StockSummaryFragment.onTabSelected(receiver as StockSummaryFragment, argument as List<*>, result as Int)
            5 -> OptionalListFragment.handleLongClickAction(receiver as OptionalListFragment, argument as OptionalBean, result as Int)
            6 -> GlobalHistorySearchFragment.onRecommendItemClick(receiver as GlobalHistorySearchFragment, argument as GlobalHistorySearchAdapter, result as SearchViewModel.RecommendResultAns)
            7 -> TradeHomePageFragment.onSettingMenuSelected(receiver as TradeHomePageFragment, argument as List<*>, result as Int)
            8 -> TradeHomePageFragment.onFunctionClicked(receiver as TradeHomePageFragment, argument as TradeFunctionAdapter, result as TradeFunctionBean)
            9 -> WebViewHelper.onRegionSelected(receiver as WebViewHelper, argument as CallBackFunction, result as RegionItem)
            // This cast checks only that argument is a one-argument function. A wrong parameter
            // type surfaces later, inside the handler.
            10 -> ServerManager.handleServerChosen(receiver as View, argument as (Int) -> Unit, result as String)
            11 -> (receiver as ElementPopupWindow.OnItemSelectedCallback).onRegionItemSelected(argument as TextView, result as RegionItem)
            // This is the only branch that passes result through uncast, so a null result gets
            // past the cast only here.
            12 -> `SequencesKt___SequencesKt$minus$1`.a(receiver as Ref.BooleanRef, argument, result)
            // A null result fails this cast, and the Throwable cast in the last branch as well.
            13 -> HandlerContext.c(receiver as HandlerContext, argument as StaticCallRunnable, result as Throwable)
            else -> FutureKt.b(receiver as CompletableFuture<*>, argument as Deferred<*>, result as Throwable)
        }
    }
}
