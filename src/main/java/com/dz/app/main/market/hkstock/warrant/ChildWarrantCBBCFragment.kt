/*
 * Shows a warrant and CBBC quote list inside a child list fragment, with a search bar for choosing
 * an underlying stock and a stock bar for that stock's live quote. Choosing a stock on the search
 * screen (request code 2000) stores it in mStock, narrows the list to it and asks the view model
 * for its index data. That result comes back through indexItemsLiveData, fills the stock bar and
 * registers quote push for the stock. Pushed snapshots are copied into mStock and redrawn on the
 * bar, filter parameters arrive as EventBus messages for the list, and hide/show calls are passed
 * on to the list and the push helper.
 */
package com.dz.app.main.market.hkstock.warrant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.DzFragmentChildWarrantCbbcBinding
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.search.WarrantSearchActivity
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.velvono.app.MessageEvent
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.PushHelper
import com.velvono.quote.QuotePush
import com.velvono.quote.WarrantParameter
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewStock
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import com.velvono.widget.SimpleStockBarView

import dz.app.quote.bean.DZQuotePushSnapshots

import org.greenrobot.eventbus.EventBus

/**
 * 窝轮-牛熊证
 **/
class ChildWarrantCBBCFragment : BaseLazyFragment<DzFragmentChildWarrantCbbcBinding>(), QuotePush {

    private var mListFragment: NewWarrantStockQuoteFragment? = null
    private var mPresenter: MarketQuotationViewModel? = null
    private var mCurrentStock: SimpleStock? = null
    private var isInStock: Boolean = false
    private var mListFragmentHeight: Int = 0
    private var isDefaultStock: Boolean = true
    /**
     * Built on first use, which also calls onCreate on it. The first use may be a hide or show
     * call before any stock has been chosen.
     */
    private val mPushHelper by lazy {
        createPushHelper(this)
    }
    /**
     * Stays null until a search result sets it, so lazyLoad, onTrendClicked and onQuoteListPush do
     * nothing for the stock until then.
     */
    private var mStock: ViewStock? = null

    companion object {
        const val TAG = "窝轮牛熊"

        /**
         * readBundle reads back the "arg" and "object" keys written here.
         */
        fun getInstance(stock: SimpleStock?, isInStock: Boolean = false, isLazyLoad: Boolean = true): ChildWarrantCBBCFragment {
            return ChildWarrantCBBCFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("arg", isInStock)
                    putBoolean("lazyLoad", isLazyLoad)
                    putParcelable("object", stock)
                }
            }
        }

        fun createPushHelper(fragment: ChildWarrantCBBCFragment): PushHelper {
            // The fragment itself is passed as the QuotePush receiver, so pushes arrive in
            // onQuoteListPush.
            return PushHelper(GlobalConfig.quoteUrl, fragment, "warrant_cbbc_stock", 1).apply {
                onCreate()
            }
        }
    }

    override fun getViewBinding(view: View?): DzFragmentChildWarrantCbbcBinding? {
        return DzFragmentChildWarrantCbbcBinding.bind(view ?: requireView())
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_child_warrant_cbbc
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun initData() {
        super.initData()
        // The non-null assertion and indexing below expect the binding to be present and the bar
        // to return at least three text views. Otherwise this throws.
        val priceChangeTextView = binding?.warrantSimpleStockBarId?.getPriceChangeTextView()
        GlobalConfig.setNewFonts(context,
                priceChangeTextView!![0],
                priceChangeTextView[1],
                priceChangeTextView[2])
    }

    override fun initLayout(view: View?) {
        mPresenter = ViewModelProvider(this).get(MarketQuotationViewModel::class.java)
        mPresenter!!.setQuoteUrl(GlobalConfig.quoteUrl)
        // The fragment is the lifecycle owner, so results are delivered only while it is active.
        mPresenter?.indexItemsLiveData?.observe(this) { ans -> handleIndexItemsResult(ans) }
        binding?.warrantSearchInputBarId?.apply {
            setInputMode(false)
        }
        binding?.warrantSearchInputBarId?.setOnClickListener {
            onSearchClicked()
        }
        binding?.warrantSimpleStockBarId?.apply {
            setOnTrendClickListener {
                onTrendClicked()
            }
        }
        mListFragment = NewWarrantStockQuoteFragment()
        mListFragment?.run {
            val parameter = WarrantParameter()
            // The list starts with the stock read from the arguments, which may be null.
            parameter.stock = mCurrentStock
            val value = Bundle()
            value.putSerializable("object", parameter)
            value.putBoolean("fragmentShow", true)
            arguments = value
            setFirstTitleClickListener {
                LogUtils.DEBUG.i("窝轮牛熊", "触发筛选")
                // Clicking the list's first title only broadcasts a touch event. Changed filter
                // parameters come back through onMessageEvent.
                androidx.constraintlayout.motion.widget.EventPosts.post(MessageEvent.TOUCH_WARRANT_CBBC_PARAMS_CONDITION, EventBus.getDefault())
            }
        }
        childFragmentManager.beginTransaction().add(R.id.warrantListFragmentId, mListFragment!!).commit()
        // When it is embedded in a stock page, the search bar is hidden, so no new underlying can
        // be chosen in this mode.
        if (isInStock) {
            binding?.warrantSearchInputBarId?.visibility = View.GONE
            binding?.warrantListDivideId?.visibility = View.GONE
        }
        // The measurement is posted so that it reads the list container's height after layout.
        post {
            measureListFragment()
        }
    }

    fun handleIndexItemsResult(ans: MarketQuotationViewModel.IndexItemResultAns) {
        // Empty lists and non-zero codes are ignored, so the stock bar keeps its old data.
        if (!ans.list.isNullOrEmpty() && ans.code == 0) {
            post {
                updateStockAndRegisterPush(ans)
            }
        }
    }

    fun measureListFragment() {
        // If the binding is gone, the height becomes 0, and onActivityResult then skips its height
        // step. Hiding the bar here means it stays hidden until a stock is chosen.
        mListFragmentHeight = binding?.warrantListFragmentParentId?.measuredHeight ?: 0
        binding?.warrantSimpleStockBarId?.visibility = View.GONE
        LogUtils.DEBUG.d("窝轮牛熊", "默认的报价表高度=$mListFragmentHeight")
    }

    fun updateStockAndRegisterPush(ans: MarketQuotationViewModel.IndexItemResultAns) {
        val stock = ans.list[0]
        // The bar shows the first item before the key check below, so only push registration
        // depends on that check.
        binding?.warrantSimpleStockBarId?.setData(ans.list[0], ThemeUtil.getLanguage(context))
        // Only take the result if it still belongs to the currently selected stock
        if (stock != null && mStock != null && mStock!!.key == stock.key) {
            mStock = stock
            mPushHelper.clearAndRegister(arrayListOf(stock.simpleStock), this)
        }
    }

    override fun lazyLoad() {
        mStock?.run {
            // Only the market id and code are sent, with a new SimpleStock built from mStock.
            mPresenter?.requestIndexSymbolList(arrayListOf(SimpleStock(this.marketId, this.code)), 0)
        }
        if (isInStock) {
            mListFragment?.updateWarrantParameter(null)
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        isInStock = bundle?.getBoolean("arg") ?: false
        mCurrentStock = bundle?.getParcelable("object")
    }

    /**
     * 股票搜索输入框点击事件
     */
    fun onSearchClicked() {
        val markets = Stocks.getSearchWarrantCBBCMarkets()
        // 2000 is the request code that onActivityResult checks.
        WarrantSearchActivity.startWarrantCBBC(context, markets, null, 2000)
    }

    fun onTrendClicked() {
        mStock?.run {
            StockDetailActivity.start(context, BaseStock(this.marketId, this.code))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // This local shadows the field, which is why the field is assigned through
            // this@ChildWarrantCBBCFragment below. The log at the end prints this local.
            val mStock: BaseStock? = data?.extras?.getParcelable("object")
            mStock?.run {
                this@ChildWarrantCBBCFragment.mStock = ViewStock.newIndex(this.marketId
                        , this.code, TransferUtils.transferName(this), this.price, this.lastClose
                        , Double.NaN, Double.NaN, this.dec, this.isSelected)
                isDefaultStock = false
                // These calls change the existing mCurrentStock object in place and do nothing if
                // it is null.
                mCurrentStock?.marketId = this.marketId
                mCurrentStock?.code = this.code
                binding?.warrantSimpleStockBarId?.visibility = View.VISIBLE
                if (mListFragmentHeight > 0) {
                    val h = mListFragmentHeight - getQuoteStateDescHeight()
                    LogUtils.DEBUG.d("窝轮牛熊", "选择股票之后的报价高度=$h")
                }
                mListFragment?.updateWarrantStock(this.simpleStock)
                mListFragment?.updateWarrantParameter(null)
                // This requests index data for the new mStock. Push for it is registered only once
                // that result passes the key check in updateStockAndRegisterPush.
                lazyLoad()
            }
            // This runs after every successful result, even when no stock was returned, and stops
            // push for the previous stock.
            mPushHelper.unregister()
            LogUtils.DEBUG.e("窝轮牛熊", "搜索的股票=$mStock")
        } else if (resultCode == Activity.RESULT_CANCELED && data?.action == "show_all_warrants") {
            isDefaultStock = true
            mListFragment?.updateWarrantStock(null)
            mListFragment?.updateWarrantParameter(null)
            binding?.warrantSimpleStockBarId?.visibility = View.GONE
        }
    }

    private fun getQuoteStateDescHeight(): Int {
        // The bottom_level_height dimension is multiplied by the font scale, the dp2px value is
        // added and the sum is truncated. With 40 and 1.5 it is 60, and with a dp2px value of 20
        // the result is 80.
        return (UIUtils.getDimen(context, R.dimen.bottom_level_height) * GlobalConfig.getFontScale(context) +
                UIUtils.dp2px(context, 10f)).toInt()
    }

    fun refreshStockBarData() {
        binding?.warrantSimpleStockBarId?.setData(mStock, ThemeUtil.getLanguage(context))
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        mListFragment?.onFragmentHidden()
        // Both the list and the push helper are told, so the list and the top stock quote stop
        // together.
        mPushHelper.onFragmentHidden()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        mListFragment?.onFragmentShown()
        mPushHelper.onFragmentShown()
    }

    override fun onMessageEvent(event: MessageEvent?) {
        if (event == null) return
        val data = event.data
        val param = data as? WarrantParameter
        // Events of other types, or without a WarrantParameter payload, are ignored.
        if (event.type == MessageEvent.QUERY_WARRANT_CBBC_BY_PARAMS && param != null) {
            LogUtils.DEBUG.e(TAG, "更新筛选条件")
            post {
                updateListFragmentParameter(param)
            }
        }
    }

    fun updateListFragmentParameter(param: WarrantParameter) {
        mListFragment?.updateWarrantParameter(param)
    }

    override fun onQuoteListPush(list: List<DZQuotePushSnapshots>?, requestCode: Int) {
        mStock?.run {
            // A null list is treated as empty. Only snapshots whose market id and code give the
            // same key as mStock are copied.
            for (i in list ?: ArrayList()) {
                if (Stocks.getKey(i.market_id, i.code) == this.key) {
                    mStock?.copyPush(ViewQuotation.create(i))
                }
            }
        }
        // The bar is refreshed after every push, even when nothing matched.
        post {
            refreshStockBarData()
        }
    }

}
