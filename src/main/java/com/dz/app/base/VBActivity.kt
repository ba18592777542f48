package com.dz.app.base

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class VBActivity<VB:ViewBinding>: BaseActivity() {
    lateinit var binding: VB
    abstract val viewBinding:VB?

    override val contentView: View?
        get() {
            // Each read calls viewBinding and, when it is non-null, stores it in binding.
            val binding = viewBinding
            if (binding != null) {
                this.binding = binding
            }
            return binding?.root
        }


}
