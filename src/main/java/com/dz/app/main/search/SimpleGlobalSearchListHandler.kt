/*
 * Receives add and delete results for optional stocks through SearchContract.View and posts each
 * one to a main-looper Handler. Failures only toast the message. Successes set the adapter item's
 * isSelected and refresh that row. setPresenter ignores its argument. Row updates sit in
 * try/catch, so an exception from getItem or notifyItemChanged is logged and not thrown.
 */
package com.dz.app.main.search

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dz.common.toastOptionalMessage
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.LogUtils

class SimpleGlobalSearchListHandler(
    var context: Context,
    private var rootView: View,
    var mAdapter: AbsRecyclerAdapterKt<ViewSymbol>?
) : SearchContract.View {
    override fun getRootView(): View {
        return rootView
    }

    override fun setPresenter(presenter: SearchContract.Presenter?) {}

    override fun getViewContext(): Context {
        return context
    }

    /**
     * Bound to the main Looper so that callers on other threads can report results; all toast and
     * adapter work below runs through it.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    override fun addOptionalFailed(position: Int, msg: String) {
        handler.post { invokeAddOptionalFailed(msg) }
    }

    /**
     * Toasts on the calling thread; the addOptionalFailed override posts to the main thread first.
     */
    fun invokeAddOptionalFailed(msg: String) {
        context.toastOptionalMessage(msg)
    }

    /**
     * position is used as given, so it must still index the same adapter item when the posted
     * block runs.
     */
    override fun addOptionalSuccess(position: Int) {
        handler.post {
            try {
                val item = mAdapter?.getItem(position)
                item?.isSelected = true
                mAdapter?.notifyItemChanged(position)
            } catch (e: Exception) {
                LogUtils.DEBUG.e(
                    "\u641c\u7d22\u5386\u53f2",
                    "\u6dfb\u52a0\u81ea\u9009\u6210\u529f\uff0c\u66f4\u65b0\u5217\u8868\u5f02\u5e38\uff1a" + e
                )
            }
        }
    }

    override fun deleteOptionalFailed(position: Int, msg: String) {
        handler.post { invokeDeleteOptionalFailed(msg) }
    }

    /**
     * Toasts on the calling thread; the deleteOptionalFailed override posts to the main thread
     * first.
     */
    fun invokeDeleteOptionalFailed(msg: String) {
        context.toastOptionalMessage(msg)
    }

    /**
     * Unlike addOptionalSuccess, this toasts the message, and does so before the row update, so
     * the toast shows even if the update throws.
     */
    override fun deleteOptionalSuccess(position: Int, msg: String) {
        handler.post {
            try {
                context.toastOptionalMessage(msg)
                val item = mAdapter?.getItem(position)
                item?.isSelected = false
                mAdapter?.notifyItemChanged(position)
            } catch (e: Exception) {
                LogUtils.DEBUG.e(
                    "\u641c\u7d22\u5386\u53f2",
                    "\u5220\u9664\u81ea\u9009\u6210\u529f\uff0c\u66f4\u65b0\u5217\u8868\u5f02\u5e38\uff1a" + e
                )
            }
        }
    }
}
