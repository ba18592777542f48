/*
 * Hosts a HotIndustryConceptFragment in the common quote list layout, passing the industry or
 * concept type from the "from" extra written by start.
 */
package com.dz.app.main.market.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.AppBaseActivity
import com.dz.app.main.market.fragment.HotIndustryConceptFragment

class HotIndustryConceptActivity : AppBaseActivity() {

    companion object {
        const val TYPE_INDUSTRY = 0
        const val TYPE_CONCEPT = 1

        /**
         * type is expected to be TYPE_INDUSTRY or TYPE_CONCEPT and is sent as the "from" extra.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, HotIndustryConceptActivity::class.java)
            intent.putExtra("from", type)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.activity_common_quote_list
    }

    override fun initContentData() {
        setTitle(R.string.hot_industry_concept_more)
    }

    override fun initContentView(contentView: View?) {

        val fragment = HotIndustryConceptFragment()
        val bundle = Bundle()
        bundle.putBoolean("lazyLoad", false)
        // A missing extra falls back to TYPE_INDUSTRY, and lazyLoad is passed as false.
        intent?.let {
            bundle.putInt("from", intent.getIntExtra("from", TYPE_INDUSTRY))
        }
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.quote_list_fragment_layout_id, fragment)
            .commit()
    }
}
