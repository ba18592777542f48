/*
 * Shows cross-border fund flow in two panels: one for the to-HK direction (record types 0 and 1)
 * and one for the to-HS direction (types 2 and 3). Each panel has per-line net flow, remaining
 * quota, a share ratio, a summed total and an update time. lazyLoad calls refresh, which asks
 * HSHKFundFlowPresenter for four symbols and receives the resulting list through the adapter's
 * onUpdateFundFlowList. handleMessages then routes each record by type to its views and sums net
 * flow per direction. Until initLayout fills the nullable view fields, the ?. writes that follow
 * update nothing.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment

import android.view.View
import android.widget.TextView
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.FragmentNewHshkFundBinding
import com.dz.app.main.market.hkstock.hkhs.entity.HSHKBaseStock
import com.dz.app.main.market.hkstock.hkhs.presenter.FundFlowData
import com.dz.app.main.market.hkstock.hkhs.presenter.HSHKFundFlowPresenter
import com.dz.app.main.market.hkstock.hkhs.presenter.IFundFlowListener
import com.dz.app.manager.GlobalConfig
import com.dz.common.BUtils
import com.velvono.quote.MarketUtils
import com.velvono.quote.StockType
import com.velvono.util.DateTimeUtils
import com.velvono.util.NumberUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils
import org.greenrobot.eventbus.EventBus

class NewHSHKFundFragment : BaseLazyFragment<FragmentNewHshkFundBinding>() {
    /**
     * Fields ending in 1 (or 11/12) belong to the to-HK panel and those ending in 2 (or 21/22) to
     * the to-HS panel; in the two-digit names the second digit picks the SH (1) or SZ (2) line.
     */
    private var sumView1: TextView? = null
    private var sumView2: TextView? = null
    private var netFundView11: TextView? = null
    private var netFundView12: TextView? = null
    private var restFundView11: TextView? = null
    private var restFundView12: TextView? = null
    private var hkZhanBiView1: TextView? = null
    private var hkZhanBiView2: TextView? = null
    private var timeView1: TextView? = null

    private var netFundView21: TextView? = null
    private var netFundView22: TextView? = null
    private var restFundView21: TextView? = null
    private var restFundView22: TextView? = null
    private var hsZhanBiView1: TextView? = null
    private var hsZhanBiView2: TextView? = null
    private var timeView2: TextView? = null

    /**
     * Read-only from outside; newTime clears it on every record and resetLastUpdateTime clears it
     * on demand.
     */
    var isLastUpdateTime = false
        private set

    /**
     * Last time parsed for each direction; when a batch holds several records of one direction,
     * the last one processed is what the time view shows.
     */
    private var longTime1: Long = 0
    private var longTime2: Long = 0

    override fun getLayoutResource() = R.layout.fragment_new_hshk_fund

    override fun initLayout(view: View?) {
        // Both panels include the same sub-layout ids, so each lookup is scoped to its container
        // view to tell the SH/SZ views of one panel from the other.
        val toHkView = view?.findViewById<View>(R.id.new_hshk_to_hk_layout_id)
        val markView1 = toHkView?.findViewById<TextView>(R.id.hshk_mark_id)
        val shTitleView1 = toHkView?.findViewById<TextView>(R.id.hshk_sh_title_id)
        val szTitleView1 = toHkView?.findViewById<TextView>(R.id.hshk_sz_title_id)
        sumView1 = toHkView?.findViewById<TextView>(R.id.hshk_sum_value_id)
        // Looked up from the fragment root, not from the to-HK container.
        timeView1 = view?.findViewById<TextView>(R.id.new_hshk_time_value_id)
        netFundView11 = toHkView?.findViewById<TextView>(R.id.hshk_sh_value2_id)
        netFundView12 = toHkView?.findViewById<TextView>(R.id.hshk_sz_value2_id)
        hkZhanBiView1 = toHkView?.findViewById<TextView>(R.id.hshk_sh_zhanbi_value_id)
        hkZhanBiView2 = toHkView?.findViewById<TextView>(R.id.hshk_sz_zhanbi_value_id)
        restFundView11 = toHkView?.findViewById<TextView>(R.id.hshk_sh_value3_id)
        restFundView12 = toHkView?.findViewById<TextView>(R.id.hshk_sz_value3_id)

        val toHsView = view?.findViewById<View>(R.id.new_hshk_to_hs_layout_id)
        val markView2 = toHsView?.findViewById<TextView>(R.id.hshk_mark_id)
        val shTitleView2 = toHsView?.findViewById<TextView>(R.id.hshk_sh_title_id)
        val szTitleView2 = toHsView?.findViewById<TextView>(R.id.hshk_sz_title_id)
        sumView2 = toHsView?.findViewById<TextView>(R.id.hshk_sum_value_id)
        timeView2 = toHsView?.findViewById<TextView>(R.id.new_hshk_time_value_id)
        netFundView21 = toHsView?.findViewById<TextView>(R.id.hshk_sh_value2_id)
        netFundView22 = toHsView?.findViewById<TextView>(R.id.hshk_sz_value2_id)
        hsZhanBiView1 = toHsView?.findViewById<TextView>(R.id.hshk_sh_zhanbi_value_id)
        hsZhanBiView2 = toHsView?.findViewById<TextView>(R.id.hshk_sz_zhanbi_value_id)
        restFundView21 = toHsView?.findViewById<TextView>(R.id.hshk_sh_value3_id)
        restFundView22 = toHsView?.findViewById<TextView>(R.id.hshk_sz_value3_id)

        markView1?.setText(R.string.hshk_to_hk)
        markView1?.background =
                UIUtils.getDrawableByAttr(context, R.attr.hshk_mark_hk_id_bg)
        shTitleView1?.setText(R.string.hk_sh)
        szTitleView1?.setText(R.string.hk_sz)
        markView2?.setText(R.string.hshk_to_hs)
        markView2?.background = UIUtils.getDrawableByAttr(
            context,
            R.attr.hshk_mark_hs_id_bg
        )
        shTitleView2?.setText(R.string.sh_hk)
        szTitleView2?.setText(R.string.sz_hk)
        // The !! means both containers must hold a sum view; otherwise this throws during layout.
        GlobalConfig.setNewFonts(context, sumView1!!, sumView2!!)
    }

    override fun lazyLoad() {
        refresh()
    }

    /**
     * Builds a new presenter on every call; a null list from it is ignored, so the views keep
     * their previous values.
     */
    fun refresh() {
        HSHKFundFlowPresenter(object : HSHKFundAdapter() {
            override fun onUpdateFundFlowList(newsFlowList: List<HSHKBaseStock>?) {
                newsFlowList?.let { handleMessages(it) }
            }

        }).requestSymbolQuotation(
            mutableListOf(
                SimpleStock(StockType.HK_HKSH_STOCK),
                SimpleStock(StockType.HK_HKSZ_STOCK),
                SimpleStock(StockType.HS_SHHK_STOCK),
                SimpleStock(StockType.HS_SZHK_STOCK)
            )
        )
    }

    fun resetLastUpdateTime() {
        isLastUpdateTime = false
    }

    companion object {
        /**
         * Parses a record's time string into the Long that newTime stores and runUpdateTimeText
         * formats.
         */
        fun getTime(time: String): Long {
            return DateTimeUtils.getTime(time)
        }
    }

    /**
     * Returns the parsed time and calls cleanFund with false, so the caller's lambda takes its
     * else branch and writes that line's values.
     */
    private fun newTime(
        time: String,
        longTime: Long,
        isSouth: Boolean,
        cleanFund: (clean: Boolean) -> Unit,
    ): Long {
        val currentTime = getTime(time)
        cleanFund.invoke(false)
        isLastUpdateTime = false
        return currentTime
    }

    /**
     * Example: type 0 with net 12.5 and type 1 with net -3.0 give toHKNetFund 9.5, which
     * formatFund shows as a positive total of 9,500,000.
     */
    private fun handleMessages(newsFlowList: List<HSHKBaseStock>) {
        var toHKNetFund = 0.0
        var toHSNetFund = 0.0
        var isCleanData1 = false
        var isCleanData2 = false
        // Records whose type is not 0 to 3 add nothing to either total and touch no view.
        for (newsFlow in newsFlowList) {
            when (newsFlow.type) {
                0 -> {
                    toHKNetFund += newsFlow.netFundFlow
                    longTime1 = newTime(
                        newsFlow.time,
                        longTime1,
                        true,
                        cleanFund = { clean ->
                            if (clean) {
                                isCleanData1 = true
                                post({ cleanFunds1() }, 30)
                            } else {
                                // Net flow passes isNaN=false, so it gets a value-based colour and
                                // a "+" when positive. The remaining quota passes true, so it is
                                // shown unsigned with the colour BUtils gives for NaN.
                                formatFund(newsFlow.netFundFlow, netFundView11, false)
                                formatFund(newsFlow.restLimit, restFundView11, true)
                                // Types 0 and 1 divide by the south amount, and types 2 and 3 by
                                // the north amount.
                                setFundRate(newsFlow.netFundFlow, hkZhanBiView1, true)
                            }
                        })
                    formatTime(longTime1, timeView1)
                }
                1 -> {
                    toHKNetFund += newsFlow.netFundFlow
                    longTime1 = newTime(
                        newsFlow.time,
                        longTime1,
                        true,
                        cleanFund = { clean ->
                            if (clean) {
                                isCleanData1 = true
                                post({ cleanFunds12() }, 30)
                            } else {
                                formatFund(newsFlow.netFundFlow, netFundView12, false)
                                formatFund(newsFlow.restLimit, restFundView12, true)
                                setFundRate(newsFlow.netFundFlow, hkZhanBiView2, true)
                            }
                        })
                    formatTime(longTime1, timeView1)
                }
                2 -> {
                    toHSNetFund += newsFlow.netFundFlow
                    longTime2 = newTime(
                        newsFlow.time,
                        longTime2,
                        false,
                        cleanFund = { clean ->
                            if (clean) {
                                isCleanData2 = true
                                post({ cleanFunds2() }, 30)
                            } else {
                                formatFund(newsFlow.netFundFlow, netFundView21, false)
                                formatFund(newsFlow.restLimit, restFundView21, true)
                                setFundRate(newsFlow.netFundFlow, hsZhanBiView1, false)
                            }
                        })
                    formatTime(longTime2, timeView2)
                }
                3 -> {
                    toHSNetFund += newsFlow.netFundFlow
                    longTime2 = newTime(
                        newsFlow.time,
                        longTime2,
                        false,
                        cleanFund = { clean ->
                            if (clean) {
                                isCleanData2 = true
                                post({ cleanFunds22() }, 30)
                            } else {
                                formatFund(newsFlow.netFundFlow, netFundView22, false)
                                formatFund(newsFlow.restLimit, restFundView22, true)
                                setFundRate(
                                    newsFlow.netFundFlow,
                                    hsZhanBiView2,
                                    false
                                )
                            }
                        })
                    formatTime(longTime2, timeView2)
                }
            }
        }
        // Totals are written once after the loop. A set clean flag replaces the total with NaN,
        // which renders as "--".
        formatFund(
            if (isCleanData1) Double.NaN else toHKNetFund, sumView1, isCleanData1
        )
        formatFund(
            if (isCleanData2) Double.NaN else toHSNetFund, sumView2, isCleanData2
        )

        // Posts the Int 13 to the default bus once per processed batch, after all views have been
        // queued.
        EventBus.getDefault().post(13)
    }


    private fun setFundRate(netInflow: Double, view: TextView?, isSouth: Boolean) {
        // The divisor is read when the posted block runs, not when setFundRate is called. Example:
        // net 2.0 over an amount of 50.0 gives a ratio of 0.04, formatted to 2 decimals.
        post {
            val amount: Double = if (isSouth) {
                HSHKFundFlowPresenter.southFundAmount()
            } else {
                HSHKFundFlowPresenter.northFundAmount()
            }
            view?.text = QuoteUtils.getPercentWithoutSign(netInflow / amount, 2)
        }
    }


    private fun formatTime(longTime: Long, textView: TextView?) {
        post {
            runUpdateTimeText(longTime, textView)
        }
    }

    /**
     * Shifts the stored time by MarketUtils.getTimeZone() hours before formatting. Example: an
     * offset of 8 adds 8 × 3600 × 1000 = 28,800,000 ms.
     */
    fun runUpdateTimeText(longTime: Long, textView: TextView?) {
        val time = DateTimeUtils.getTime(
            longTime + MarketUtils.getTimeZone() * 3600 * 1000,
            "MM/dd HH:mm"
        )
        textView?.setText(java.lang.String.format(getString(R.string.hshk_update_time), time))
    }

    /**
     * Example: fund 1.5 gives valueVal 1,500,000 and the text "+" followed by that value formatted
     * with 2 decimals and the number_unit suffixes. A zero or negative value gets no "+".
     */
    private fun formatFund(fund: Double, view: TextView?, isNaN: Boolean) {
        val color = BUtils.getColor(context, if (isNaN) Double.NaN else fund, R.attr.home_hshk_fund_value)
        val valueVal = fund * 100 * 10000
        val prefixStr = if (valueVal > 0 && !isNaN) "+" else ""
        // NaN stays NaN after the multiplication, so any NaN input renders as "--" whatever isNaN
        // says.
        val textStr = if (valueVal.isNaN()) "--" else {
            prefixStr + NumberUtils.format2ChineseKeepZero(
                valueVal,
                2, true, UIUtils.getStringArray(resources, R.array.number_unit)
            )
        }
        // Colour and text are computed immediately; only the view writes are deferred through
        // post.
        post {
            view?.text = textStr
            view?.setTextColor(color)
        }
    }

    /**
     * Each clean method also blanks its direction's sum view, so clearing either line of a
     * direction turns the shared total into "--".
     */
    fun cleanFunds1() {
        formatFund(Double.NaN, sumView1, true)
        formatFund(Double.NaN, netFundView11, true)
        formatFund(Double.NaN, restFundView11, true)
        setFundRate(Double.NaN, hkZhanBiView1, true)
    }

    fun cleanFunds12() {
        formatFund(Double.NaN, sumView1, true)
        formatFund(Double.NaN, netFundView12, true)
        formatFund(Double.NaN, restFundView12, true)
        setFundRate(Double.NaN, hkZhanBiView2, true)
    }

    fun cleanFunds2() {
        formatFund(Double.NaN, sumView2, true)
        formatFund(Double.NaN, netFundView21, true)
        formatFund(Double.NaN, restFundView21, true)
        setFundRate(Double.NaN, hsZhanBiView1, false)
    }

    fun cleanFunds22() {
        formatFund(Double.NaN, sumView2, true)
        formatFund(Double.NaN, netFundView22, true)
        formatFund(Double.NaN, restFundView22, true)
        setFundRate(Double.NaN, hsZhanBiView2, false)
    }

    /**
     * Gives empty bodies for the other listener callbacks, so the anonymous subclass in refresh
     * only has to override onUpdateFundFlowList.
     */
    abstract class HSHKFundAdapter : IFundFlowListener {
        override fun onUpdateFundFlow(stock: HSHKBaseStock?, shShow: Boolean) {}

        override fun onUpdateFundChart(items: List<FundFlowData?>?, shShow: Boolean) {}

        override fun onUpdateFundFlow(stock: HSHKBaseStock?, type: Int) {}

        override fun onUpdateStockChart(items: List<FundFlowData?>?) {}

        override fun setPresenter(presenter: HSHKFundFlowPresenter?) {}
    }
    /**
     * 使用ViewBinding的扩展
     */
    override fun getViewBinding(view: View?): FragmentNewHshkFundBinding {
        // Falls back to the fragment's own root view when no view is passed; requireView throws if
        // the fragment has no view yet.
        return FragmentNewHshkFundBinding.bind(view ?: requireView())
    }
}
