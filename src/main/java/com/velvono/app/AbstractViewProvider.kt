/*
 * Builds a standalone view and manages it outside the fragment lifecycle. The first build inflates
 * through onCreateView, passes the bundle from setArgument to onViewCreated, then calls initData.
 * Later builds only call onViewShown. Arguments therefore take effect only if set before the first
 * build. removeView detaches and forgets the view, so the next build inflates again.
 */
package com.velvono.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.velvono.util.LogUtils

abstract class AbstractViewProvider(val context: Context, val parentView: ViewGroup?) {
    private var bundle: Bundle? = null
    val handler = Handler(Looper.getMainLooper())
    var view: View? = null
        private set
    var isInitDone = false
        private set

    /**
     * If onCreateView returns null, view stays null, isInitDone is unchanged and every later build
     * retries the inflation.
     */
    fun build(): View? {
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            val view = onCreateView(inflater)
            if (view != null) {
                // The view field is set only after onViewCreated returns, so onViewCreated must
                // use its own parameter, not this.view.
                onViewCreated(view, bundle)
                this.view = view
                isInitDone = true
                initData()
            } else {
                this.view = null
                LogUtils.DEBUG.e("AbstractViewProvider", "AbstractViewProvider provide a null view!")
            }
        }
        // Runs on every build, including the first and the cached ones, even when the view is
        // null.
        onViewShown()
        return view
    }

    abstract fun onCreateView(inflater: LayoutInflater): View?
    abstract fun onViewCreated(view: View, savedInstanceState: Bundle?)
    open fun onViewShown() {}
    open fun initData() {}
    fun post(r: Runnable) {
        handler.post(r)
    }

    fun removeView() {
        if (view != null) {
            val parent = view!!.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
        // isInitDone stays true after removal, so it does not tell whether a view currently
        // exists.
        view = null
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun setArgument(bundle: Bundle?) {
        this.bundle = bundle
    }

    open fun refreshView(obj: Any?) {}
    fun toast(msg: String?) {
        // The toast is posted to the main looper, so this can be called from any thread.
        post(Runnable { showToastText(this, msg) })
    }

    fun post(delay: Long, r: Runnable) {
        handler.postDelayed(r, delay)
    }

    companion object {
        fun showToastText(provider: AbstractViewProvider, msg: String?) {
            Toast.makeText(provider.context, msg, Toast.LENGTH_SHORT).show()
        }

        private fun showToastRes(provider: AbstractViewProvider, resId: Int) {
            Toast.makeText(provider.context, resId, Toast.LENGTH_SHORT).show()
        }
    }

    fun toast(res: Int) {
        post(Runnable { showToastRes(this, res) })
    }

    open fun request() {}
    fun setDisplayView() {
        this.onViewShown()
    }
}
