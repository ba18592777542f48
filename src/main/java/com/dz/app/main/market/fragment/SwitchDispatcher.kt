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

import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.internal.ExceptionsConstructorKt
import kotlinx.coroutines.tasks.TasksKt

/**
 * One Function1 that sends a callback to one of several static handlers, chosen by kind. target is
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
        0 -> StatementFragment.handleDownloadResult(target as StatementFragment, args as Result)
        1 -> USETFStockQuoteFragment.handleRankingResult(
            target as USETFStockQuoteFragment,
            args as MarketQuotationViewModel.SymbolRankingResultAns
        )

        2 -> NewHSHKListFragment.refreshOnTabSelected(target as NewHSHKListFragment, args as Int)
        3 -> LandscapeOptionActivity.handleStockResult(
            target as LandscapeOptionActivity,
            args as MarketQuotationViewModel.StockResultAns
        )

        4 -> ChildWarrantCBBCFragment.handleIndexItemsResult(
            target as ChildWarrantCBBCFragment, args as MarketQuotationViewModel.IndexItemResultAns
        )

        5 -> WarrantCBBCFragment.showFragmentAt(target as WarrantCBBCFragment, args as Int)
        6 -> QuoteStateDescView.setTipText(target as QuoteStateDescView, args as String)
        // Here target is the group being renamed, not a screen, and args is the new name.
        7 -> GroupRenameAction.applyNewName(target as NewOptionalGroup, args as String)
        8 -> WarrantSearchActivity.onSearchResultBridge(
            target as WarrantSearchActivity,
            args as SearchViewModel.SearchResultAns
        )

        9 -> AssetCardFragment.onCountryMenuItemSelected(target as AssetCardFragment, args as Int)
        // Kinds 10 to 12 all take a Boolean collapse flag.
        10 -> AllHoldListFragment.clearMenuOnCollapse(
            target as AllHoldListFragment,
            args as Boolean
        )

        11 -> OtherHoldFragment.onCollapseChanged(target as OtherHoldFragment, args as Boolean)
        12 -> TradeHoldListFragment.onCollapseChanged(
            target as TradeHoldListFragment,
            args as Boolean
        )

        13 -> SetActivity.updateH5EnvLabel(target as SetActivity, args as String)
        14 -> QuoteUrlImpl.setPositionAndBind(target as QuoteUrlImpl, args as Int)
        15 -> AbsNewListStockQuoteFragment.initLayoutSymbolStatic(
            target as AbsNewListStockQuoteFragment,
            args as MarketQuotationViewModel.SymbolResultAns
        )

        16 -> OptionalEditActivity.switchPage(target as OptionalEditActivity, args as Int)
        17 -> TypeReference.a(target as TypeReference, args as KTypeProjection)
        18 -> FutureKt.a(target as CompletableFuture<Any?>, args as Throwable)
        19 -> ExceptionsConstructorKt.b(target as Function1<Any?, Any?>, args as Throwable)
        else -> TasksKt.c(
            target as CancellationTokenSource,
            args as Throwable
        )
    }
}
