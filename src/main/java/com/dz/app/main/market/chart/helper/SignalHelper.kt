/*
 * Attaches signal layers to a K-line or trend chart and feeds them data. initSignal stores the
 * chart item, then builds a bottom container and a signal container, each with its own
 * CanvasRenderHelper, and registers the buy-sell icon render in the signal container.
 * setIconRenderData sends buy-sell records to that render after giving each record a stacking tier
 * for its date, kept in bottomTierMap. Visibility setters toggle the renders afterwards. onDestroy
 * drops the references.
 */
package com.dz.app.main.market.chart.helper

import android.content.Context
import com.dz.app.entity.TradeBuySellRecord
import com.dz.app.main.market.chart.render.BuySellPointSignalRender
import com.dz.app.main.market.chart.render.IconRender
import com.dz.app.main.market.chart.widget.RenderDataProvider
import com.dz.app.main.market.chart.widget.RenderTotalInterface
import com.dz.app.main.market.chart.widget.SignalRenderContainer
import com.velvono.quote.chart.ChartViewItem
import com.velvono.quote.chart.KlineChartViewItem
import com.velvono.quote.chart.TrendChartViewItem
import com.velvono.quote.chart.canvas.BaseViewContainer
import com.velvono.quote.chart.helper.BaseSignalHelper
import com.velvono.quote.chart.layer.CanvasRender
import com.velvono.quote.chart.layer.CanvasRenderHelper
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils

/**
 * 信号的管理帮助类
 */
class SignalHelper(private val context: Context) : BaseSignalHelper() {


    // 底部渲染容器的控件管理
    private var bottomRenderContainer: SignalRenderContainer? = null

    // 数据绑定
    private var chartViewItem: ChartViewItem? = null

    // iconRender的管理类
    private var iconRenders: MutableList<IconRender>? = null
    /**
     * Replaced each time initSignalRenderContainer runs; icon renders are added to the helper of
     * the latest one.
     */
    private var signalRenderContainer: SignalRenderContainer? = null
    /**
     * Maps a render date to the ordered render names drawn on that date; a name's index in the
     * list is its tier.
     */
    private var bottomTierMap: MutableMap<String, MutableList<String>>? = LinkedHashMap()
    private var isEnableGap = true
    /**
     * Holds special renders by type; setIsShowSpecialRender and setSpecialRenderData act only on
     * types present here.
     */
    private val specialRenderMap: MutableMap<KlineSettingsType, CanvasRender> = LinkedHashMap()

    /**
     * Example with gap enabled: an empty list for a date becomes ["gap"], the render name is not
     * found, so it is appended and tier 1 is reported; a later call for the same date finds the
     * name at index 1 and reports tier 1 again.
     */
    private fun addBottomTier(renderName: String, date: String, onNext: (tier: Int) -> Unit) {
        val tiers: MutableList<String>? = bottomTierMap?.getOrPut(date) { arrayListOf() }

        var tier: Int = tiers?.indexOf(renderName) ?: -1

        // Keeps GAP_NAME at the head of every date's list, so tier 0 stays reserved for the gap
        // drawing.
        if (isEnableGap) {
            tiers?.run {
                if (isEmpty()) {
                    add(0, GAP_NAME)
                } else {
                    if (first() != GAP_NAME) {
                        add(0, GAP_NAME)
                    }
                }
            }

        }

        if (tier == -1) {
            onNext(addTier(renderName, tiers))
        } else {
            onNext(tier)
        }
    }

    /**
     * The tier of a newly appended name is the list size before the append; a null list yields 0.
     */
    private fun addTier(renderName: String, tiers: MutableList<String>?): Int {
        val size = tiers?.size ?: 0
        tiers?.add(renderName)
        return size
    }

    /**
     * Only elements implementing RenderTotalInterface get a tier, keyed by the render class's
     * simple name and the element's date, so elements on the same date under the same render share
     * one tier.
     */
    private fun addTierByList(lineContainer: List<*>?, iconRender: Any?) {
        if (lineContainer == null || iconRender == null) return
        lineContainer.forEach {
            if (it is RenderTotalInterface) {
                it.apply {
                    addBottomTier(iconRender.javaClass.simpleName, getRenderDate()) { tier ->
                        // 设置渲染分层和记录日志
                        setRenderTier(tier)
                        LogUtils.DEBUG.e(iconRender.javaClass.simpleName + "addBottomTier", "日期是=${getRenderDate()}；层级是：$tier")
                    }
                }
            }
        }
        LogUtils.DEBUG.e(iconRender.javaClass.simpleName + "addBottomTier", JsonUtil.bean2JsonArray(lineContainer))
    }

    /**
     * The view container is the candle line for K-line charts and the price line for trend charts;
     * any other chart item leaves it unset.
     */
    private fun createSignalRenderContainer(): SignalRenderContainer {
        val container = SignalRenderContainer()

        container.isShow = true

        when (chartViewItem) {
            is KlineChartViewItem -> {
                container.setViewContainer((chartViewItem as KlineChartViewItem).candleLine)
            }
            is TrendChartViewItem -> {
                container.setViewContainer((chartViewItem as TrendChartViewItem).priceLineElement)
            }
        }
        container.canvasRenderHelper = CanvasRenderHelper()
        return container
    }

    /**
     * GAP draws in the bottom container; every other type uses the signal container.
     */
    private fun getSignalRenderContainer(klineSettings: KlineSettingsType): BaseViewContainer? {
        return if (klineSettings == KlineSettingsType.GAP) {
            bottomRenderContainer
        } else {
            signalRenderContainer
        }
    }

    /**
     * Registered with the chart under the key "bottom".
     */
    private fun initBottomRenderContainer() {
        val container = createSignalRenderContainer()
        bottomRenderContainer = container
        when (chartViewItem) {
            is KlineChartViewItem -> {
                (chartViewItem as KlineChartViewItem).addBottomContainer("bottom", container)
            }
            is TrendChartViewItem -> {
                (chartViewItem as TrendChartViewItem).addBottomContainer("bottom", container)
            }
        }
    }

    /**
     * 持仓图标相关的控件管理
     */
    private fun initIconRenders(context: Context) {
        // 定义在主图下需要的渲染类型
        val iconRenderTypes = listOf(IconRenderType.BUY_SELL_POINT) //历史买卖点
        // Creates a fresh signal container here as well, so the icon renders land in the container
        // most recently registered under "signal".
        initSignalRenderContainer()

        val iconRenderFactory = IconRenderFactory(context)
        val line = when (chartViewItem) {
            is KlineChartViewItem -> {
                (chartViewItem as KlineChartViewItem).candleLine
            }
            is TrendChartViewItem -> {
                (chartViewItem as TrendChartViewItem).priceLineElement
            }
            else -> null
        }

        line?.let {
            // The !! relies on the container created just above, whose helper is always set.
            val newIconRenders = iconRenderFactory.handlerIconRenders(iconRenderTypes, it, signalRenderContainer?.canvasRenderHelper!!)

            // On trend charts the buy-sell render also receives the cross line.
            if (chartViewItem is TrendChartViewItem) {
                val iconRender = newIconRenders.find { it is BuySellPointSignalRender } as? BuySellPointSignalRender
                iconRender?.setMoreContainer((chartViewItem as TrendChartViewItem).crossLine)
            }

            if (iconRenders == null) {
                iconRenders = mutableListOf()
            }

            // Clearing before adding means a repeated init replaces the renders instead of
            // appending to them.
            iconRenders!!.apply {
                clear()
                addAll(newIconRenders)
            }
        }

    }
    private fun initSignalRenderContainer() {
        val container = createSignalRenderContainer()
        signalRenderContainer = container
        when (chartViewItem) {
            is KlineChartViewItem -> {
                (chartViewItem as KlineChartViewItem).addOtherContainer("signal", container)
            }
            is TrendChartViewItem -> {
                (chartViewItem as TrendChartViewItem).addOtherContainer("signal", container)
            }
        }
    }

    private fun onInit() {
        // 初始化底部容器及其他Render要用的容器
        initBottomRenderContainer()
        initSignalRenderContainer()

        initSpecialRender(context)

    }

    /**
     * chartViewItem must be stored before onInit, because every container step branches on its
     * type. A chart item that is neither K-line nor trend gets containers with no view, they are
     * not attached, and no icon renders are made.
     */
    override fun initSignal(context: Context, chartViewItem: ChartViewItem) {
        this.chartViewItem = chartViewItem
        onInit()

        // 初始化Icon相关的渲染
        initIconRenders(context)
    }


    /*
     * 初始化特殊的渲染器
     * */
    private fun initSpecialRender(context: Context) {
    }

    /**
     * After this, every setter below does nothing until initSignal runs again, since the render
     * list and special map are empty.
     */
    override fun onDestroy() {
        iconRenders?.clear()
        iconRenders = null
        signalRenderContainer = null
        bottomRenderContainer = null
        specialRenderMap.clear()
    }

    // 数据绑定
    fun setIconRenderData(lineContainer: List<*>) {
        // Only a list whose first element is a TradeBuySellRecord reaches the buy-sell render; an
        // empty list or any other list is ignored.
        if (lineContainer.isNotEmpty()) {
            // 底部的数据绑定
            var iconRender: IconRender? = null

            if (lineContainer.first() is TradeBuySellRecord) {
                iconRender = iconRenders?.find { it is BuySellPointSignalRender }
            }

            iconRender?.let {
                addTierByList(lineContainer, it)
                //iconRenders 赋list
                it.setDataList(lineContainer as List<Any?>)
            }
        }
    }

    /**
     * Applies to every icon render, while the setters below target only the buy-sell render.
     */
    fun setIconRendersVisible(isVisible: Boolean) {
        iconRenders?.forEach {
            it.setVisible(isVisible)
        }
    }

    fun setIsShowBuySellPoint(isShow: Boolean) {
        iconRenders?.let {
            val iconRender = it.find { it is BuySellPointSignalRender } as? BuySellPointSignalRender
            iconRender?.setVisible(isShow)
        }
    }

    /**
     * Showing adds the render to the container's helper, creating the helper if absent, and only
     * when one of that type is not already there. Hiding removes it.
     */
    fun setIsShowSpecialRender(type: KlineSettingsType, isShow: Boolean) {
        specialRenderMap[type]?.let {
            val container = getSignalRenderContainer(type)

            val canvasRenderHelper = container?.canvasRenderHelper
            if (canvasRenderHelper == null) {
                container?.canvasRenderHelper = CanvasRenderHelper()
            }
            if (isShow) {
                // The containsRenderOfType check keeps the same render from being added to the helper twice.
                if (container?.canvasRenderHelper?.containsRenderOfType(it) != true) {
                    container?.canvasRenderHelper?.add(it)
                }
            } else {
                container?.canvasRenderHelper?.remove(it)
            }
        }
    }

    /*
     * 设置跳空数据
     * */
    fun setSpecialRenderData(type: KlineSettingsType, data: List<Any>) {
        // Only renders implementing RenderDataProvider take data; other renders and absent types
        // are skipped.
        specialRenderMap[type]?.let {
            if (it is RenderDataProvider) {
                it.setDataList(data)
            }
        }
    }

    /*
     * 设置显示指标异动
     * */
    fun setIsShowYZMXIndex(isShow: Boolean) {
        // Sets the buy-sell render's isShowOther flag; there is no effect before initSignal or
        // after onDestroy.
        iconRenders?.let {
            val iconRender = it.find { it is BuySellPointSignalRender } as? BuySellPointSignalRender
            iconRender?.isShowOther = isShow
        }
    }

    /**
     * Same effect as setIsShowBuySellPoint, reached through the base class.
     */
    override fun setSignalRenderShow(isVisible: Boolean) {
        iconRenders?.let {
            (it.find { it is BuySellPointSignalRender } as? BuySellPointSignalRender)?.setVisible(isVisible)
        }

    }

    companion object {
        private const val GAP_NAME = "gap"
    }

}
