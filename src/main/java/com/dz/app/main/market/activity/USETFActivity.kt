/*
 * Runs the ETFActivity drawer and filter flow with the US list fragment and the US ETF title.
 */
package com.dz.app.main.market.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dz.app.R
import com.dz.app.main.market.fragment.NewETFStockQuoteFragment
import com.dz.app.main.market.fragment.NewUSETFStockQuoteFragment

class USETFActivity : ETFActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, USETFActivity::class.java)
            val bundle = Bundle()
            // The bundle is empty, so this screen gets no extras.
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun createETFFragment(): NewETFStockQuoteFragment {
        return NewUSETFStockQuoteFragment.getInstance()
    }

    override fun initData() {
        super.initData()
        setTitle(R.string.us_etf)
    }

    /**
     * Left empty, so the Callback never toggles the drawer. Because the drawer is locked closed,
     * it stays shut on this screen.
     */
    override fun nextStep(code: Int, msg: String?) {
        // do nothing
    }
}
