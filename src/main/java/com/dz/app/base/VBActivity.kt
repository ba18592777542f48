package com.dz.app.base

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class VBActivity<VB:ViewBinding>: BaseActivity() {
    lateinit var binding: VB
    abstract fun getViewBinding(): VB?

    override fun getContentView(): View? {
        // Each call makes the binding and, when it is non-null, stores it in binding.
        val binding = getViewBinding()
        if (binding != null) {
            this.binding = binding
        }
        return binding?.root
    }


}
