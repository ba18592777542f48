package com.dz.app.main.market.hkstock.warrant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleFragmentPagerAdapter
import com.dz.app.base.SimpleWebFragment
import com.dz.app.databinding.DzFragmentWarrantCbbcBinding
import com.dz.app.main.market.fragment.AbsBasicListStockQuoteFragment
import com.dz.app.main.market.fragment.page.StockWebFragment
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.dz.common.appendParams
import com.dz.common.setupCustomTab
import com.velvono.app.MessageEvent
import com.velvono.util.LogUtils

/**
 * Hosts three tabs in a view pager: index 0 is a child list fragment, and indexes 1 and 2 are web
 * pages whose URLs carry the current stock as query parameters. onActivityResult reaches the
 * children by these fixed indexes, so initLayout must have added all three first.
 */
class WarrantCBBCFragment : BaseLazyFragment<DzFragmentWarrantCbbcBinding>(), AbsBasicListStockQuoteFragment.OnBasicScrollListener {
    /**
     * Set from the "object" argument in readBundle, and created or updated in place when a stock
     * comes back in onActivityResult; while it is null, stockParams is empty.
     */
    private var mStock: BaseStock? = null
    /**
     * Read from the "arg" argument; it picks the stock-level statistics page over the market-level
     * one for the third tab.
     */
    private var isInStock = false
    private val mFirstUrl = GlobalConfig.h5Object.getUrlBy("/cbbc-outstanding-distribution.html")
    private val mSecondUrl = GlobalConfig.h5Object.getUrlBy("/warrant-and-cbbc-deal-statistics-of-market.html")
    private val mSecondInStockUrl = GlobalConfig.h5Object.getUrlBy("/warrant-and-cbbc-deal-statistics-of-stock.html")
    /**
     * Filled once in initLayout, and positions are never reordered afterwards.
     */
    private val mFragments: MutableList<BaseFragment> = ArrayList()

    private val stockParams: String
        get() {
            // Rebuilt on every read, so it reflects the latest mStock and theme. For example,
            // market 1, code "00700" and isInStock true give
            // "market=1&code=00700&isStockPage=true&theme=" followed by the theme value.
            val theme = ThemeUtil.getThemeForHtml(context)
            return if (mStock != null) {
                "market=" + mStock!!.marketId + "&code=" + mStock!!.code + "&isStockPage=" + isInStock + "&theme=" + theme
            } else ""
        }

    fun showFragment(position: Int) {
        // Only the child at position gets onFragmentShown and every other child gets
        // onFragmentHidden, so exactly one child is told it is visible.
        for ((index, fragment) in mFragments.iterator().withIndex()) {
            if (index == position) fragment.onFragmentShown()
            else fragment.onFragmentHidden()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_warrant_cbbc
    }

    override fun initLayout(view: View?) {
        // Passes the stock's simple form, or null when no stock was given.
        mFragments.add(ChildWarrantCBBCFragment.getInstance(if (mStock == null) null else mStock!!.simpleStock, isInStock))
        mFragments.add(StockWebFragment.getInstance(mFirstUrl.appendParams(stockParams)))
        // Uses the stock-level page only when isInStock is set.
        val secondUrl = if (isInStock) mSecondInStockUrl else mSecondUrl
        mFragments.add(StockWebFragment.getInstance(secondUrl.appendParams(stockParams)))
        val titles = resources.getStringArray(R.array.warrant_bull_bear_tabs)
        val adapter = SimpleFragmentPagerAdapter(childFragmentManager, mFragments, titles)
        binding?.warrantViewPagerId?.adapter = adapter
        // The offscreen limit equals the page count, so all three tabs stay attached once created.
        binding?.warrantViewPagerId?.setOffscreenPageLimit(adapter.getCount())
        // Tab clicks call showFragment directly with the tapped index, and tab 0 starts selected.
        binding?.warrantScrollTabId?.setupCustomTab(titles.toList(), 0) { showFragment(it) }
        binding?.warrantScrollTabId?.setupWithViewPager(binding?.warrantViewPagerId)
    }

    override fun lazyLoad() {
        // Deferred with post rather than run during lazyLoad, so the pager's current item is read
        // later.
        post { showCurrentFragment() }
    }

    fun showCurrentFragment() {
        // Falls back to tab 0 when the binding is gone.
        showFragment(binding?.warrantViewPagerId?.currentItem ?: 0, mFragments)
    }

    /**
     * 更新其中三个Fragment顶部股票数据
     * 		[com.dz.app.main.market.hkstock.warrant.ChildWarrantCBBCFragment]
     * 		[com.dz.app.main.market.fragment.page.StockWebFragment]
     * 		[com.dz.app.main.market.fragment.page.StockWebFragment]
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code together with a successful result updates the stock.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            val stock = data?.extras?.getParcelable<BaseStock>("object")
            if (stock != null) {
                // An existing stock is mutated in place rather than replaced.
                if (mStock == null) mStock = BaseStock(stock.marketId, stock.code)
                else {
                    mStock!!.marketId = stock.marketId
                    mStock!!.code = stock.code
                }

                // Both web tabs reload with parameters rebuilt from the updated stock; the as?
                // casts skip any tab that is not a SimpleWebFragment.
                val secondUrl = if (isInStock) mSecondInStockUrl else mSecondUrl
                (mFragments[1] as? SimpleWebFragment)?.loadUrl(mFirstUrl.appendParams(stockParams))
                (mFragments[2] as? SimpleWebFragment)?.loadUrl(secondUrl.appendParams(stockParams))
            }

            // All three children receive the result, even when the extras held no stock.
            mFragments[0].onActivityResult(requestCode, resultCode, data)
            mFragments[1].onActivityResult(requestCode, resultCode, data)
            mFragments[2].onActivityResult(requestCode, resultCode, data)
        } else if (resultCode == Activity.RESULT_CANCELED && "show_all_warrants" == data?.action) {
            // On a cancelled result with this action, the list child handles it and the web tabs
            // return to URLs without stock parameters. The third tab always gets the market-level
            // URL here, whatever isInStock is.
            mFragments[0].onActivityResult(requestCode, resultCode, data)
            if (mFragments.get(1) is StockWebFragment) (mFragments.get(1) as StockWebFragment).onUrlChanged(mFirstUrl)
            if (mFragments.get(2) is StockWebFragment) (mFragments.get(2) as StockWebFragment).onUrlChanged(mSecondUrl)
            // The view then switches back to the first tab.
            binding?.warrantViewPagerId?.currentItem = 0
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Quote permission and quote state are checked only once initialisation is done.
        if (isInitDone) {
            binding?.bottomLevelTipLayoutId?.getQuotePermission()
            binding?.bottomLevelTipLayoutId?.checkQuoteState()
        }
    }

    override fun onMessageEvent(msgEvent: MessageEvent?) {
        // Only event type 31 refreshes quote permission; other events are ignored.
        if (msgEvent != null && msgEvent.type == 31) {
            binding?.bottomLevelTipLayoutId?.getQuotePermission()
        }
    }

    override fun onScrollChanged(toLeft: Boolean, isEnd: Boolean) {
		//			当水平方向滚动的时候，vp不可以拦截点击，而且事件分发是在vp之前，所以我们应该动态更新vp的拦截设置
		binding?.warrantViewPagerId?.getTouchInterceptHelper()?.setNeedIntercept(false)
		// Interception stays off while the list scrolls sideways and comes back on only at the
		// scroll end, which lets the pager swipe tabs again.
		if (isEnd) binding?.warrantViewPagerId?.getTouchInterceptHelper()?.setNeedIntercept(true)
		LogUtils.DEBUG.d("QuoteListView", "窝轮牛熊 onScrollChanged($toLeft, $isEnd)")
	}

    override fun onScrollStop() {
		//		当水平方向滚动的时候，vp不可以拦截点击，而且事件分发是在vp之前，所以我们应该动态更新vp的拦截设置
        binding?.warrantViewPagerId?.getTouchInterceptHelper()?.setNeedIntercept(true)
		LogUtils.DEBUG.d("QuoteListView", "窝轮牛熊 onScrollStop()")
	}

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing bundle leaves mStock null and isInStock false.
        mStock = bundle?.getParcelable("object")
        isInStock = bundle?.getBoolean("arg") ?: false
    }

    override fun getViewBinding(view: View?): DzFragmentWarrantCbbcBinding? {
        // Falls back to requireView when no view is passed, which throws if the fragment has no
        // view yet.
        return DzFragmentWarrantCbbcBinding.bind(view ?: requireView())
    }

    /**
     * Turns on event bus delivery so that onMessageEvent is called.
     */
    override fun isNeedEventBus() = true

	companion object {
        /**
         * These argument keys must match the ones read in readBundle; "lazyLoad" is not read in
         * this class.
         */
        fun getInstance(stock: BaseStock?, isInStock: Boolean = false, isLazyLoad: Boolean = true): WarrantCBBCFragment  = WarrantCBBCFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("object", stock)
                    putBoolean("arg", isInStock)
                    putBoolean("lazyLoad", isLazyLoad)
                }
            }
    }
}
