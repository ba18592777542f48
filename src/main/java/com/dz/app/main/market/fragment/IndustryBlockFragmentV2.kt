/*
 * Runs the same block-ranking flow as IndustryBlockFragment, on BaseBlockFragmentV2. Placeholder
 * items are supplied through getData, not posted to an adapter. A fragment-scoped view model's
 * LiveData feeds each result through the same scroll-aware updateImpl. Cell binding and click
 * handling are not defined here.
 */
package com.dz.app.main.market.fragment

import androidx.lifecycle.ViewModelProvider
import com.dz.app.manager.GlobalConfig
import com.velvono.common.NotifyParent
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.entity.ViewBlock
import com.velvono.util.ThreadUtils

open class IndustryBlockFragmentV2 : BaseBlockFragmentV2<ViewBlock>() {

    private val mMarketQuotationViewModel: MarketQuotationViewModel? by lazy { createViewModel() }

    fun createViewModel(): MarketQuotationViewModel? =
        ViewModelProvider(this).get(MarketQuotationViewModel::class.java).apply {
            setQuoteUrl(GlobalConfig.quoteUrl)
        }

    /**
     * Six placeholder items from getCount, which getEmptyDataList never lets fall below three.
     */
    override fun getData(): List<ViewBlock>? = getEmptyDataList(getCount())

    override fun initData() {
        super.initData()
        // Emissions go through updateImpl, never straight to updateView.
        mMarketQuotationViewModel?.blockRankingLiveData?.observe(this) {
            updateImpl(it.list)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        request()
    }

    override fun request() {
        ThreadUtils.requestSync { requestBlockRanking() }
    }

    fun requestBlockRanking() {
        // The same request arguments as IndustryBlockFragment; overriding getBlockId or level in a
        // subclass changes what is ranked.
        mMarketQuotationViewModel?.requestBlockRanking(
            getBlockId(), getBlockId(),
            208, 0, level, 0, getCount()
        )
    }

    open val level: Int
        get() = 4
    private fun getCount() = 6
    open fun getBlockId() = 41000

    private fun getEmptyBlockItem(): ViewBlock {
        return ViewBlock.create(
            0, "", "--", Double.NaN, Double.NaN, 0, "", "--", Double.NaN, Double.NaN
        )
    }

    private fun getEmptyDataList(count: Int): List<ViewBlock> {
        val count1 = if (count < 3) 3 else count
        val list = ArrayList<ViewBlock>()
        for (i in 0 until count1) {
            list.add(getEmptyBlockItem())
        }
        return list
    }

    private var passUpdateTotalTime = 0
    private var pendingUpdate: Runnable? = null

    // Defers the update while the parent is scrolling, for at most 2 seconds in total
    fun updateImpl(list: List<ViewBlock>) {
        pendingUpdate?.let { getHandler().removeCallbacks(it) }
        pendingUpdate = null
        // Defers in 250 ms steps while the parent scrolls. The total keeps growing across newer
        // lists and resets only when one is applied, so the wait is capped at eight retries.
        if (isParentScrolling() && passUpdateTotalTime < 2000) {
            val retry = Runnable { updateImpl(list) }
            pendingUpdate = retry
            getHandler().postDelayed(retry, 250)
            passUpdateTotalTime += 250
        } else {
            passUpdateTotalTime = 0
            updateView(list)
            (parentFragment as? NotifyParent)?.notify(null, 0, "Industry|Concept Block")
        }
    }
}
