/*
 * Bundles a receiver, an argument and a kind code into a one-argument function. Each call casts
 * these two values and the call's result to the types its branch expects, then returns whatever
 * that branch evaluates to. Most kinds forward a picked index, item or string to a fragment,
 * adapter or helper handler, while kinds 12, 13 and the fallback carry their own logic. Casts run
 * on every call, so a mismatched value throws ClassCastException only then. The flag that kind 12
 * changes lives in the receiver and persists between calls.
 */
package com.dz.app.main.launcher.upgrade

import android.os.Handler
import android.view.View
import android.widget.TextView
import com.dz.app.entity.RegionItem
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.login.fragment.TradeFragment
import com.dz.app.main.login.fragment.TradeLoginFragment
import com.dz.app.main.market.chart.widget.RenderTotalInterface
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
import com.velvono.quote.entity.ViewItem
import com.velvono.util.LogUtils
import com.velvono.widget.MenuItem
import com.github.lzyzsd.jsbridge.CallBackFunction
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

/** Single-argument callback that forwards to one of several handlers, chosen by [kind]. */
class DispatchingFunction(
    val receiver: Any,
    val argument: Any,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kinds 1, 2, 4, 5 and 7 cast result to Int, so a null or non-Int result throws before the
     * handler runs.
     */
    override fun invoke(result: Any?): Any? {
        return when (kind) {
            0 -> UpgradeHelper.onHotUpdateResult(receiver as UpgradeHelper, argument as Callback, result as String)
            1 -> (receiver as TradeFragment).onSettingMenuSelected(argument as List<MenuItem>, result as Int)
            2 -> (receiver as TradeLoginFragment).deleteHistoryAt(argument as java.util.ArrayList<UserLoginItem>, result as Int)
            // The tier is set before logging, so the render date in the log is read after the
            // change. The log tag joins the argument's simple class name with a fixed suffix.
            3 -> {
                (receiver as RenderTotalInterface).setRenderTier(result as Int)
                LogUtils.DEBUG.e(argument.javaClass.simpleName + "addBottomTier", "日期是=${receiver.getRenderDate()}；层级是：$result")
            }
            4 -> (receiver as StockSummaryFragment).onTabSelected(argument as List<ViewItem>, result as Int)
            5 -> OptionalListFragment.handleLongClickAction(receiver as OptionalListFragment, argument as OptionalBean, result as Int)
            6 -> GlobalHistorySearchFragment.onRecommendItemClick(receiver as GlobalHistorySearchFragment, argument as GlobalHistorySearchAdapter, result as SearchViewModel.RecommendResultAns)
            7 -> (receiver as TradeHomePageFragment).onSettingMenuSelected(argument as List<MenuItem>, result as Int)
            8 -> (receiver as TradeHomePageFragment).onFunctionClicked(argument as TradeFunctionAdapter, result as TradeFunctionBean)
            9 -> (receiver as WebViewHelper).onRegionSelected(argument as CallBackFunction, result as RegionItem)
            // The receiver view is handed to the helper as an ordinary parameter, next to the
            // string callback that is cast from argument.
            10 -> ServerManager.handleServerChosen(receiver as View, argument as (String) -> Unit, result as String)
            11 -> (receiver as ElementPopupWindow.OnItemSelectedCallback).onRegionItemSelected(argument as TextView, result as RegionItem)
            // This is the only branch that passes result through uncast.
            12 -> {
                // The filter of Sequence.minus(element): drops only the first match.
                val removed = receiver as Ref.BooleanRef
                // Equality uses equals, so a null argument matches a null result. Example with
                // argument 2 over 1, 2, 3, 2: the first 2 finds the flag false, sets it and
                // returns false, so it is dropped. The later 2 sees the flag true and is kept,
                // which leaves 1, 3, 2. Reusing the same object later drops nothing, because the
                // flag stays set.
                if (!removed.element && result == argument) {
                    removed.element = true
                    false
                } else true
            }
            // A null result fails this cast.
            13 -> {
                // The cancel handler of a delayed resume: takes the posted block off the handler.
                result as Throwable
                (receiver as Handler).removeCallbacks(argument as StaticCallRunnable)
            }
            else -> {
                // The completion handler of Deferred.asCompletableFuture.
                result as Throwable?
                val future = receiver as CompletableFuture<Any?>
                try {
                    // The outcome is read from the deferred, not from result. getCompleted throws
                    // if the deferred is unfinished or failed, and that exception goes to the
                    // catch below.
                    future.complete((argument as Deferred<*>).getCompleted())
                } catch (t: Throwable) {
                    // Whatever getCompleted threw, including the deferred's own failure, becomes
                    // the future's failure. The branch then yields the Boolean from
                    // completeExceptionally.
                    future.completeExceptionally(t)
                }
            }
        }
    }
}
