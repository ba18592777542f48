/*
 * Lazy fragment that only binds the activity_empty layout; its layout setup and lazy-load hooks do
 * nothing.
 */
package com.dz.app.base

import android.view.View
import com.dz.app.R
import com.dz.app.databinding.ActivityEmptyBinding

class EmptyFragment : BaseLazyFragment<ActivityEmptyBinding>() {
    override fun getLayoutResource(): Int = R.layout.activity_empty

    override fun getViewBinding(view: View?): ActivityEmptyBinding {
        return ActivityEmptyBinding.bind(view ?: requireView())
    }

    override fun initLayout(view: View?) {

    }

    override fun lazyLoad() {

    }



}
