/*
 * Builds activity content from a view binding: getChildContentRoot stores the subclass's binding
 * and uses its root, falling back to the parent when the binding is null.
 */
package com.dz.app.base

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class AppVBActivity<VB : ViewBinding> : AppBaseActivity() {
    var binding: VB? = null

    override fun getChildContentRoot(parent: ViewGroup?): View? {
        binding = getViewBinding(parent)
        if (binding != null) return binding!!.root
        return super.getChildContentRoot(parent)
    }

    abstract fun getViewBinding(parent: ViewGroup?): VB?
}
