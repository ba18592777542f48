/*
 * Shows a web page in a fragment with no title view; the child layout and data hooks add nothing.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.widget.TextView
import com.dz.app.base.AbsWebFragment

class FundHomeFragment : AbsWebFragment() {
    override fun getTitleView(): TextView? = null

    companion object {
        /**
         * Storing the URL under the "url" argument key keeps it in the arguments bundle when the
         * fragment is recreated.
         */
        fun create(url: String): FundHomeFragment {
            val fragment = FundHomeFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initChildLayout() {
    }

    override fun initChildData() {
    }
}
