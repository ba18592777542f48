package com.dz.app.main.market.hkstock.hkoption

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.base.VBActivity
import com.dz.app.databinding.DzActivityLandscapeOptionBinding
import com.dz.app.manager.GlobalConfig
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.StockType
import com.velvono.util.NumberUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils

class LandscapeOptionActivity : VBActivity<DzActivityLandscapeOptionBinding>(), GettingLandscapeCallback {

    private var mStock: SimpleStock = SimpleStock(StockType.HK_HSI)
    private var mCurrentDate: String? = null

    private var mCallPutType = 0
    private var mDec = 0

    private var optionFragment: OptionFragment? = null

    private val mQuoteViewModel: MarketQuotationViewModel by lazy { createQuoteViewModel() }

    override fun beforeSuperOnCreateMethod() {
        super.beforeSuperOnCreateMethod()
        // requestWindowFeature must run before content is set, which is why these calls sit before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_activity_landscape_option
    }

    override fun getViewBinding(): DzActivityLandscapeOptionBinding {
        return DzActivityLandscapeOptionBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mQuoteViewModel.requestSimpleSymbolList(mStock, true, 0)
    }

    override fun initView() {
        optionFragment =
            OptionFragment.getInstance(mStock, mCallPutType, mCurrentDate ?: "", false, true, false, mDec)
        // commit() is asynchronous, so the fragment is attached later and not when this line
        // returns.
        supportFragmentManager.beginTransaction().add(R.id.optionContentLayoutId, optionFragment!!).commit()

        binding.optionBackToPortraitId.setOnClickListener { finishActivity(it) }

        GlobalConfig.setNewFonts(this, binding.optionStockPriceId, binding.optionStockChangeId, binding.optionStockChangePctId)

        // LiveData delivers its latest value when observing starts. A result that came back from
        // initData before this line still reaches the handler.
        mQuoteViewModel.simpleStockLiveData?.observe(this) { handleStockResult(it) }
    }

    override fun isLandscape(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        // The activity forwards its pause, resume and stop events to optionFragment by hand.
        optionFragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        optionFragment?.onFragmentShown()
    }

    override fun onStop() {
        super.onStop()
        optionFragment?.onFragmentHidden()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A null bundle or missing key falls back to StockType.HK_HSI. getInt gives 0 for a
        // missing key.
        mStock = bundle?.getParcelable<SimpleStock>("object") ?: SimpleStock(StockType.HK_HSI)
        mCurrentDate = bundle?.getString("arg")
        mCallPutType = bundle?.getInt("type") ?: 0
        mDec = bundle?.getInt("arg3") ?: 0
    }

    fun createQuoteViewModel(): MarketQuotationViewModel {
        return ViewModelProvider(this).get(MarketQuotationViewModel::class.java).apply {
            setQuoteUrl(GlobalConfig.quoteUrl)
        }
    }

    fun updateStockInfo(ans: MarketQuotationViewModel.StockResultAns) {
        val attr = UIUtils.getColorByAttr(this@LandscapeOptionActivity, R.attr.option_land_stock_name_text)
        // Callers must make sure list is non-empty, because handleStockResult's check is the only
        // thing guarding this index.
        val stock = ans.list!![0]
        val dec = stock.dec
        val color = UIUtils.getColor(this@LandscapeOptionActivity, stock.change, R.attr.up_color, R.attr.down_color, attr)
        binding.optionStockNameId.text = "${stock.code} ${stock.name}"

        binding.optionStockPriceId.text = QuoteUtils.getPrice(stock.price, dec)
        binding.optionStockChangeId.text = NumberUtils.formatWithSign(stock.change, dec)
        // The percent always shows 2 decimals, while price and change use the stock's own dec.
        binding.optionStockChangePctId.text = NumberUtils.formatPercentWithSign(stock.changePct, 2)

        binding.optionStockPriceId.setTextColor(color)
        binding.optionStockChangeId.setTextColor(color)
        binding.optionStockChangePctId.setTextColor(color)
    }

    private fun handleStockResult(ans: MarketQuotationViewModel.StockResultAns) {
        ans.run {
            // A non-zero code or an empty or null list leaves the current header unchanged.
            if (0 == code) {
                if (list.orEmpty().isNotEmpty()) runOnUiThread { updateStockInfo(ans) }
            }
        }
    }

    private fun finishActivity(it: View) {
        finish()
    }
}
