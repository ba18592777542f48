/*
 * Drives the warrant and CBBC filter drawer. initView binds the drawer, its selection grids and
 * from-to range inputs, and initData wires the reset and confirm buttons. Confirm packs every
 * filter into a WarrantParameter, posts it on the default EventBus and closes the drawer, while
 * onMessageEvent and onDrawerClick toggle the drawer. As a global layout listener it also tracks
 * the visible window frame and lifts the button row by the height the frame lost, so it follows
 * the soft keyboard. initView must run before the other calls, because until then every view field
 * is null and each call quietly does nothing.
 */
package com.dz.app.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.dz.app.R
import com.velvono.app.MessageEvent
import com.velvono.quote.WarrantParameter
import com.velvono.widget.NewNestedScrollView
import com.velvono.widget.SelectionGridView
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * Warrant & CBBC 筛选抽屉处理程序
 */
class WarrantCBBCDrawerHandler : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Null events and any type other than the touch-condition type are ignored; that type toggles
     * the drawer.
     */
    fun onMessageEvent(event: MessageEvent?) {
        if (event == null) {
            return
        }
        if (event.getType() == MessageEvent.TOUCH_WARRANT_CBBC_PARAMS_CONDITION) {
            onDrawerClick()
        }
    }

    /**
     * These view fields stay null until initView, so every use goes through a safe call.
     */
    private var warrantDrawerRootLayoutId: DrawerLayout? = null //最高层的Layout
    private var warrantDrawerChildRootLayoutId: ViewGroup? = null
    private var warrantDrawerScroller: NewNestedScrollView? = null

    private var warrantParamsTypeId: SelectionGridView? = null
    private var warrantParamsPublisherId: SelectionGridView? = null // 发行商
    private var warrantParamsOverdueId: SelectionGridView? = null // 到期日
    private var warrantParamsRatesId: SelectionGridView? = null // 槓桿
    private var warrantParamsStrikeId: InputFromToView? = null //行使价
    private var warrantParamsStreetVolumeRateId: InputFromToView? = null // 街货比
    private var warrantParamsChangeStockRateId: InputFromToView? = null // 认购比例
    private var warrantParamsPremiumRateId: InputFromToView? = null // 溢价
    private var warrantParamsRecyclePriceId: InputFromToView? = null //回收价
    private var warrantParamsImpliedVolatilityId: InputFromToView? = null //引伸波幅

    private var warrantParamsResetId: View? = null // 重置
    private var warrantParamsSureId: View? = null // 确认
    private var warrantBtnLayout: View? = null //通过这个拿到根部局

    /**
     * Must follow initView, or the button fields are still null and no click listener gets set.
     */
    fun initData() {
        warrantDrawerRootLayoutId?.closeDrawers()
        warrantParamsResetId?.setOnClickListener { resetParams() }
        warrantParamsSureId?.setOnClickListener { searchByParams() }
    }

    /**
     * Each grid goes back to item 0 and each range input is cleared; no query is posted here.
     */
    fun resetParams() {
        warrantParamsTypeId?.setSelectedItem(0)
        warrantParamsPublisherId?.setSelectedItem(0)
        warrantParamsOverdueId?.setSelectedItem(0)
        warrantParamsRatesId?.setSelectedItem(0)
        warrantParamsStrikeId?.reset()
        warrantParamsStreetVolumeRateId?.reset()
        warrantParamsChangeStockRateId?.reset()
        warrantParamsPremiumRateId?.reset()
        warrantParamsRecyclePriceId?.reset()
        warrantParamsImpliedVolatilityId?.reset()
    }

    /**
     * Type, end date and leverage are read with getIds, but publisher with getNames. When a range
     * view is null, both of its bounds fall back to Double.NaN.
     */
    fun searchByParams() {
        val warrantParameter = WarrantParameter()
        warrantParameter.setTypes(warrantParamsTypeId?.getIds())
        warrantParameter.publisher = warrantParamsPublisherId?.getNames()
        warrantParameter.setEndDate(warrantParamsOverdueId?.getIds())
        warrantParameter.leverageRatio = warrantParamsRatesId?.getIds()
        warrantParameter.setStrikePrice(
                warrantParamsStrikeId?.firstInput ?: Double.NaN,
                warrantParamsStrikeId?.secondInput ?: Double.NaN
        )
        warrantParameter.setWarrantInMarketPer(
                warrantParamsStreetVolumeRateId?.firstInput ?: Double.NaN,
                warrantParamsStreetVolumeRateId?.secondInput ?: Double.NaN
        )
        warrantParameter.setSubscriptionRate(
                warrantParamsChangeStockRateId?.firstInput ?: Double.NaN,
                warrantParamsChangeStockRateId?.secondInput ?: Double.NaN
        )
        warrantParameter.setPremium(
                warrantParamsPremiumRateId?.firstInput ?: Double.NaN,
                warrantParamsPremiumRateId?.secondInput ?: Double.NaN
        )

        warrantParameter.setRecycling(
                warrantParamsRecyclePriceId?.firstInput ?: Double.NaN,
                warrantParamsRecyclePriceId?.secondInput ?: Double.NaN)

        warrantParameter.setAmplitudeExplicate(
                warrantParamsImpliedVolatilityId?.firstInput ?: Double.NaN,
                warrantParamsImpliedVolatilityId?.secondInput ?: Double.NaN)

        // The filled parameter is posted before the drawer closes, and subscribers for this event
        // type receive it.
        EventBus.getDefault().post(MessageEvent(MessageEvent.QUERY_WARRANT_CBBC_BY_PARAMS, 0, warrantParameter))
        warrantDrawerRootLayoutId?.closeDrawers()
    }

    /**
     * Both the drawer and its child panel must be bound, or nothing happens. An open panel closes
     * and a closed one opens.
     */
    fun onDrawerClick() {
        val warrantDrawerRootLayout = warrantDrawerRootLayoutId ?: return
        val warrantDrawerChildRootLayout = warrantDrawerChildRootLayoutId ?: return
        if (warrantDrawerRootLayout.isDrawerOpen(warrantDrawerChildRootLayout)) {
            warrantDrawerRootLayout.closeDrawers()
        } else {
            warrantDrawerRootLayout.openDrawer(warrantDrawerChildRootLayout)
        }
    }

    fun initView(view: View?) {
        warrantDrawerRootLayoutId = view?.findViewById(R.id.warrantDrawerRootLayoutId)
        // The lock mode blocks user swipes, while openDrawer and closeDrawers called from code
        // still work.
        warrantDrawerRootLayoutId?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        warrantDrawerChildRootLayoutId = view?.findViewById(R.id.warrantDrawerChildRootLayoutId2)

        warrantDrawerScroller = view?.findViewById(R.id.warrantParamsScrollViewId)
        warrantParamsResetId = view?.findViewById(R.id.warrantParamsResetId)
        warrantParamsSureId = view?.findViewById(R.id.warrantParamsSureId)

        warrantParamsTypeId = view?.findViewById(R.id.warrantParamsTypeId)
        warrantParamsPublisherId = view?.findViewById(R.id.warrantParamsPublisherId)
        warrantParamsOverdueId = view?.findViewById(R.id.warrantParamsOverdueId)
        warrantParamsRatesId = view?.findViewById(R.id.warrantParamsRatesId)
        warrantParamsStrikeId = view?.findViewById(R.id.warrantParamsStrikeId)
        warrantParamsStreetVolumeRateId = view?.findViewById(R.id.warrantParamsStreetVolumeRateId)
        warrantParamsChangeStockRateId = view?.findViewById(R.id.warrantParamsChangeStockRateId)
        warrantParamsPremiumRateId = view?.findViewById(R.id.warrantParamsPremiumRateId)
        warrantParamsRecyclePriceId = view?.findViewById(R.id.warrantParamsRecyclePriceId)
        warrantParamsImpliedVolatilityId = view?.findViewById(R.id.warrantParamsImpliedVolatilityId)

        // One adapter instance is shared by all four grids.
        val colorAdapter = SelectionGridView.ColorAdapter(R.drawable.selector_selection_grid, R.color.selector_text_selection_grid)
        warrantParamsTypeId?.setColorAdapter(colorAdapter)
        warrantParamsPublisherId?.setColorAdapter(colorAdapter)
        warrantParamsOverdueId?.setColorAdapter(colorAdapter)
        warrantParamsRatesId?.setColorAdapter(colorAdapter)


        // This button row is both the view whose window frame is read and the view whose bottom
        // margin is moved.
        warrantBtnLayout = view?.findViewById(R.id.warrantParamsBtnLayoutId)
    }

    /**
     * A canceled result for request 2000 with the "show_all_warrants" action clears the filters
     * and posts a query with the cleared parameters.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2000
                && resultCode == Activity.RESULT_CANCELED
                && data?.action == "show_all_warrants") {
            resetParams()
            searchByParams()
        }
    }

    /**
     * Set this before the listener runs, since it is subtracted from every margin that is applied.
     */
    fun setOutsideMarginBottom(marginBottom: Int) {
        outsideMarginBottom = marginBottom
    }

    private var outsideMarginBottom: Int = 0 // 设定一些使得软键盘bar和虚拟按键显示不全的view的bottomMargin
    private var defaultLayoutBottom: Int = 0 // 软键盘弹出后还原原状

    /**
     * Example: the first pass reads bottom 1920 and stores it. When the keyboard shows, bottom
     * becomes 1100 and the margin is 820. With outsideMarginBottom 100 the row gets bottomMargin
     * 720. When the keyboard hides it gets 0 - 100 = -100.
     */
    override fun onGlobalLayout() {
        val layoutRect = layoutRect
        // Fills the shared layoutRect in place, so no Rect is allocated on each layout pass.
        warrantBtnLayout?.getWindowVisibleDisplayFrame(layoutRect)
        val bottom = layoutRect.bottom
        // Zero marks the baseline as not yet measured. The baseline is then kept for the life of
        // this handler.
        if (defaultLayoutBottom == 0) { // 第一次获取的值作为默认值
            defaultLayoutBottom = bottom
        }
        // abs keeps the margin non-negative even if the frame grows past the baseline.
        val marginBottom = abs(defaultLayoutBottom - bottom) // 软键盘弹出后，margin值
        setLayoutMargin(warrantBtnLayout, marginBottom)
    }

    fun setOnGlobalLayoutListener() {//监听软键盘
        warrantBtnLayout?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    /**
     * Only ConstraintLayout params are changed, and other parent types are left as they are. The
     * params are reassigned only when the value differs, so the relayout this triggers does not
     * run again and again through onGlobalLayout.
     */
    private fun setLayoutMargin(layout: View?, marginBottom: Int) {
        if (layout == null) {
            return
        }
        val layoutParams = layout.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            if (layoutParams.bottomMargin != marginBottom - outsideMarginBottom) {
                layoutParams.bottomMargin = marginBottom - outsideMarginBottom
                layout.layoutParams = layoutParams
            }
        }
    }


    /**
     * Removes the listener, then applies outsideMarginBottom, which gives a net bottomMargin of 0.
     * defaultLayoutBottom is not cleared, so a later setOnGlobalLayoutListener reuses the old
     * baseline.
     */
    fun cleanGlobalLayoutListener() {
        warrantBtnLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        setLayoutMargin(warrantBtnLayout, outsideMarginBottom)
    }

    /**
     * One scratch Rect is reused by every onGlobalLayout pass.
     */
    private val layoutRect: Rect = Rect()

}
