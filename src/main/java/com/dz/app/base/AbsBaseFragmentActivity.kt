/*
 * Hosts one fragment in a fixed empty layout: subclasses supply only createFragment, and
 * initContentView adds its result to the container found in that layout.
 */
package com.dz.app.base

import android.view.View
import android.widget.FrameLayout
import com.dz.app.R

abstract class AbsBaseFragmentActivity : AppBaseActivity() {
    var childRootView: FrameLayout? = null
        private set

    final override fun getContentLayoutResource(): Int {
        return R.layout.activity_empty
    }

    override fun initContentData() {}

    final override fun initContentView(contentView: View?) {
        childRootView = contentView?.findViewById(R.id.empty_root_layout_id)
        val fragment = createFragment()
        if (null != fragment) {
            // Skipped when createFragment returns null; commitAllowingStateLoss keeps the add from
            // throwing if instance state was already saved.
            supportFragmentManager.beginTransaction()
                .add(R.id.empty_root_layout_id, fragment)
                .commitAllowingStateLoss()
        }
    }

    abstract fun createFragment(): BaseFragment?
}
