/*
 * Variant of the ranking list that uses the hshk_titles3 headers, reports step 1 instead of 0 to
 * the parent callback, and presets sort type 4 with desc 1.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment

import android.os.Bundle
import com.dz.app.R

class NewHSHKStockListFragment2 : NewHSHKStockListFragment() {

    override fun getTitleStringArrayId(): Int {
        return R.array.hshk_titles3
    }

    override fun notifyParent() {
        (parentFragment as? HSHKCallback)?.let {
            it.nextStep(mField, 1, "")
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        mField.sortType = 4
        mField.desc = 1
    }
}
