package com.dz.app.main.market.fragment

import com.dz.app.main.market.hkstock.hkhs.fragment.NewHSHKListFragment
import com.dz.app.main.market.hkstock.hkoption.LandscapeOptionActivity
import com.dz.app.main.market.hkstock.warrant.ChildWarrantCBBCFragment
import com.dz.app.main.market.hkstock.warrant.WarrantCBBCFragment
import com.dz.app.main.market.widget.QuoteStateDescView
import com.dz.app.main.optional.activity.OptionalEditActivity
import com.dz.app.main.optional.adapter.GroupRenameAction
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.search.SearchViewModel
import com.dz.app.main.search.WarrantSearchActivity
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.trade.fragment.AssetCardFragment
import com.dz.app.main.trade.hold.fragment.AllHoldListFragment
import com.dz.app.main.trade.hold.fragment.OtherHoldFragment
import com.dz.app.main.trade.hold.fragment.TradeHoldListFragment
import com.dz.app.main.userset.activity.SetActivity
import com.dz.app.manager.QuoteUrlImpl
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.list.nq.AbsNewListStockQuoteFragment
import com.google.android.gms.tasks.CancellationTokenSource

import java.util.concurrent.CompletableFuture

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

/**
 * One Function1 that sends a callback to one of several handlers, chosen by kind. target is
 * the receiver and args is the callback value.
 */
class SwitchDispatcher(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts target and args to the types its kind expects, so a mismatched pair
     * throws. None of the casts allows null, so a null args fails in every branch. Any kind
     * outside 0..19 falls to the last branch and must come with a CancellationTokenSource and a
     * Throwable. The handler's return value becomes the result.
     */
    override fun invoke(args: Any?): Any? = when (kind) {
        0 -> StatementFragment.handleDownloadResult(target as StatementFragment, args as Result<String>)
        1 -> (target as USETFStockQuoteFragment).handleRankingResult(
            args as MarketQuotationViewModel.SymbolRankingResultAns
        )

        2 -> NewHSHKListFragment.refreshOnTabSelected(target as NewHSHKListFragment, args as Int)
        3 -> (target as LandscapeOptionActivity).handleStockResult(
            args as MarketQuotationViewModel.StockResultAns
        )

        4 -> (target as ChildWarrantCBBCFragment).handleIndexItemsResult(
            args as MarketQuotationViewModel.IndexItemResultAns
        )

        5 -> (target as WarrantCBBCFragment).showFragment(args as Int)
        6 -> (target as QuoteStateDescView).setText(args as String)
        // Here target is the group being renamed, not a screen, and args is the new name.
        7 -> GroupRenameAction.applyNewName(target as NewOptionalGroup, args as String)
        8 -> (target as WarrantSearchActivity).onSearchResultBridge(
            args as SearchViewModel.SearchResultAns
        )

        9 -> (target as AssetCardFragment).onCountryMenuItemSelected(args as Int)
        // Kinds 10 to 12 all take a Boolean collapse flag.
        10 -> (target as AllHoldListFragment).clearMenuOnCollapse(
            args as Boolean
        )

        11 -> (target as OtherHoldFragment).onCollapseChanged(args as Boolean)
        12 -> (target as TradeHoldListFragment).onCollapseChanged(
            args as Boolean
        )

        13 -> (target as SetActivity).updateH5EnvLabel(args as String)
        14 -> QuoteUrlImpl.setPositionAndBind(target as QuoteUrlImpl, args as Int)
        15 -> AbsNewListStockQuoteFragment.initLayoutSymbolStatic(
            target as AbsNewListStockQuoteFragment<*>,
            args as MarketQuotationViewModel.SymbolResultAns
        )

        16 -> (target as OptionalEditActivity).switchPage(args as Int)
        // Kinds 17 to 19 and the last branch stand for private lambdas of kotlin-stdlib and
        // kotlinx-coroutines; each does their work through public calls.
        // TypeReference renders a type argument: the projection's own toString gives the same
        // "*", "in T" and "out T" forms (a nested type prints through its own toString).
        17 -> {
            target as TypeReference
            (args as KTypeProjection).toString()
        }
        // Job.asCompletableFuture's completion handler: a cause completes the future with it.
        18 -> {
            (target as CompletableFuture<Any?>).completeExceptionally(args as Throwable)
            Unit
        }
        // The exception-copy guard of tryCopyException: the block's copy is kept only when its
        // message matches the original's, and any failure gives null.
        19 -> {
            val block = target as Function1<Throwable, Throwable>
            val e = args as Throwable
            runCatching {
                val copy = block(e)
                if (e.message != copy.message && copy.message != e.toString()) null else copy
            }.getOrNull()
        }
        // The Task bridges' cancellation handler (await, asDeferred): cancels the token source; the
        // cause is unused.
        else -> {
            val source = target as CancellationTokenSource
            args as Throwable
            source.cancel()
        }
    }
}
