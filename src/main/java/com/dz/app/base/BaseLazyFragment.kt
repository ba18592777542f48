/*
 * Runs a subclass's lazyLoad through one shared Runnable posted with delayTime (300 by default).
 * It is scheduled from initData only for non-lazy fragments, and again on every show once init is
 * done and the fragment is added.
 */
package com.dz.app.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding

/**
 * 自定义延迟加载fragment
 *
 */
abstract class BaseLazyFragment<V : ViewBinding> : VBFragment<V>() {
    private val lazyLoadTask = Runnable { lazyLoad() }

    // 延迟加载时间
    open val delayTime: Long
        get() = 300

    var isLazyLoad: Boolean = true

    abstract fun lazyLoad()

    private fun startLoadTask() {
        cancel(lazyLoadTask)
        post(lazyLoadTask,delayTime)
    }

    @CallSuper
    override fun initData() {
        if (!isLazyLoad) {
            startLoadTask()

        }
    }

    @CallSuper
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone && isAdded) {
            startLoadTask()
        }
    }

    @CallSuper
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing key or null bundle keeps the fragment lazy, so initData schedules nothing and
        // loading waits for onFragmentShown.
        isLazyLoad = bundle?.getBoolean("lazyLoad") ?: true
    }

}
