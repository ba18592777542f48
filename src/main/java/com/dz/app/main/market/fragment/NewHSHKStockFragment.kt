/*
 * Shows a fund child fragment and a list child fragment and refreshes both from three sources:
 * pull-to-refresh, a QuotationTimer callback and EventBus messages. The children and the timer are
 * created once, on the first lazyLoad. Timer refreshes are ignored unless the activity-scoped
 * MarketViewModel reports page 1 as current. The timer is stopped when the fragment is hidden or
 * paused and started again when it is shown or resumed, and visibility changes are passed on to
 * both children.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.databinding.DzFragmentNewHshkBinding
import com.dz.app.main.market.hkstock.hkhs.fragment.NewHSHKFundFragment
import com.dz.app.main.market.hkstock.hkhs.fragment.NewHSHKListFragment
import com.dz.app.main.market.presenter.MarketViewModel
import com.dz.common.event.MarketCleanEvent
import com.velvono.app.MessageEvent
import com.velvono.common.Intercept
import com.velvono.util.UIUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewHSHKStockFragment : BaseLazyFragment<DzFragmentNewHshkBinding>(), Intercept {

    private var fundFragment: NewHSHKFundFragment? = null
    private var listFragment: NewHSHKListFragment? = null

    /**
     * Ensures the children are added only once; it is set before the transaction, so a repeated
     * lazyLoad never adds them twice.
     */
    private var isInitFragmentDone = false

    private var mQuotationTimer: QuotationTimer? = null

    /**
     * Scoped to the activity, so currentPage is shared with other fragments of that activity; the
     * first access needs an attached activity.
     */
    private val marketViewModel: MarketViewModel by lazy { marketViewModelOf() }

    fun marketViewModelOf(): MarketViewModel =
        ViewModelProvider(requireActivity()).get(MarketViewModel::class.java)

    override fun getViewBinding(view: View?): DzFragmentNewHshkBinding {
        return DzFragmentNewHshkBinding.bind(view ?: requireView())
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_new_hshk
    }

    override fun initData() {
        super.initData()
        // Push updates are only handled while page 1 is the current page
        marketViewModel.currentPage.observe(this) {
            onIndexChanged(it)
        }
    }

    fun onIndexChanged(page: Int?) {
        // For example, page 1 gives false, so pushes are handled; null, 0 or 2 give true, so
        // pushes are intercepted.
        setNeedInterceptPush(page == null || page != 1)
    }

    override fun initLayout(view: View?) {
        val colorByAttr = UIUtils.getColorByAttr(context, R.attr.swipe_refresh_color)
        binding?.newHSHKRootSwipeRefreshLayoutId?.setColorSchemeColors(colorByAttr)
        binding?.newHSHKRootSwipeRefreshLayoutId?.setOnRefreshListener {
            refreshFragments()
        }
    }

    override fun lazyLoad() {
        if (!isInitFragmentDone) {
            initFragments()
        }
    }

    private fun createBundle(): Bundle {
        // A new Bundle is built per call, so the two children never share one arguments instance.
        val bundle = Bundle()
        bundle.putBoolean("lazyLoad", false)
        return bundle
    }

    private fun initFragments() {
        isInitFragmentDone = true
        fundFragment = NewHSHKFundFragment()
        listFragment = NewHSHKListFragment()
        fundFragment?.arguments = createBundle()
        listFragment?.arguments = createBundle()
        // commitNow adds both children at once, so they are attached before the timer below can
        // first call refreshFragments.
        childFragmentManager.beginTransaction()
            .add(R.id.newHSHKFundFragmentId, fundFragment!!)
            .add(R.id.newHSHKListFragmentId, listFragment!!)
            .commitNow()

        mQuotationTimer =
            QuotationTimer("\u6caa\u6df1\u6e2f\u901a", 2005, 2002) { code, msg -> onPushRefresh(code, msg) }
        mQuotationTimer?.setInterval(3000L, 15000L)
        mQuotationTimer?.start()
    }

    fun onPushRefresh(code: Int, msg: String?) {
        // The interception state follows the latest currentPage value through onIndexChanged; code
        // and msg are not used here.
        if (!isNeedInterceptPush()) {
            refreshFragments()
        }
    }

    fun refreshFragments() {
        fundFragment?.refresh()
        listFragment?.refresh()
    }

    /**
     * The first onFragmentShown only clears this flag; later calls pass the event on to the
     * children and restart the timer.
     */
    private var isFirstLoading = true

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        fundFragment?.onFragmentHidden()
        listFragment?.onFragmentHidden()
        mQuotationTimer?.stop()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (!isFirstLoading) {
            fundFragment?.onFragmentShown()
            listFragment?.onFragmentShown()
            mQuotationTimer?.start()
        }
        isFirstLoading = false
    }

    override fun onPause() {
        super.onPause()
        // Checking isFragmentShown keeps a pause or resume of a hidden fragment from touching the
        // timer, which onFragmentHidden already stopped.
        if (isFragmentShown) {
            mQuotationTimer?.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFragmentShown) {
            mQuotationTimer?.start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MarketCleanEvent?) {
        val type = event?.type
        // Event types 1, 2 and 3 reset the fund child's last update time; any other type, or a
        // null event, is ignored.
        if (type == 1 || type == 3 || type == 2) {
            fundFragment?.resetLastUpdateTime()
        }
    }

    override fun setNeedIntercept(needIntercept: Boolean) {
        // The intercept flag goes to both the swipe layout and the scroll view, so each touch
        // helper behaves the same way.
        binding?.newHSHKRootSwipeRefreshLayoutId?.touchInterceptHelper?.setNeedIntercept(needIntercept)
        binding?.newHSHKRootScrollViewId?.touchInterceptHelper?.setNeedIntercept(needIntercept)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent?) {
        // A scheduled refresh reaches only the fund child, and only when isLastUpdateTime is
        // false; with no fund child the comparison is null == false, so nothing runs.
        if (event?.type == MessageEvent.REFRESH_SCHEDULE_TASK && fundFragment?.isLastUpdateTime == false) {
            fundFragment?.refresh()
        } else if (event?.type == MessageEvent.FINISH_REFRESHING) {
            // Ends the spinner that the swipe-to-refresh gesture started.
            binding?.newHSHKRootSwipeRefreshLayoutId?.isRefreshing = false
        }
    }
}
