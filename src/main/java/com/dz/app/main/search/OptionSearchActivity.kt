/*
 * Option search screen that reuses the warrant search screen. It hides the all warrants/CBBC view,
 * shows the cancel button, sets an option-specific input hint, and stores history under its own
 * cache key. startOption looks up the option markets from Stocks and launches the screen for a
 * result through the private overload.
 */
package com.dz.app.main.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dz.app.R
import com.dz.app.main.market.util.Stocks
import com.velvono.util.UIUtils

/**
 * 搜索期权
 */
class OptionSearchActivity : WarrantSearchActivity() {

    /**
     * Separate key, so option history does not mix with other search histories.
     */
    override fun getCacheKey(): String = "option"

    override fun initView() {
        super.initView()
        mAllWarrantCBBCView?.visibility = View.GONE
        mCancelView?.visibility = View.VISIBLE
        mInputView?.hint = UIUtils.getString(this, R.string.search_input_hint_option)
    }

    companion object {
        private fun startOption(context: Context, marketArray: IntArray?, blockArray: IntArray?, requestCode: Int) {
            val bundle = Bundle()
            val i = Intent(context, OptionSearchActivity::class.java)
            val markets: IntArray? = marketArray
            // Extras use generic keys; blocks is null when called from the public overload.
            bundle.putIntArray("object", markets)
            val blocks: IntArray? = blockArray
            bundle.putIntArray("object1", blocks)
            bundle.putInt("what", requestCode)
            bundle.putInt("arg1", 0)
            bundle.putInt("arg2", 1)
            i.putExtras(bundle)
            (context as? Activity)?.startActivityForResult(i, requestCode)
        }

        fun startOption(context: Context, requestCode: Int) {
            val markets: IntArray = Stocks.getSearchOptionMarkets()
            startOption(context, markets, null, requestCode)
        }
    }
}
