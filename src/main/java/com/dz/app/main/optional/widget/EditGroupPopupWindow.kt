/*
 * Shows a full-width strip, 30dp tall and 60dp above the bottom of the parent's window, with one
 * tappable text. It closes itself after a delay on a main-looper handler. A tap forwards the view
 * to the caller's listener, closes the strip and clears every pending timer on the shared handler.
 * Each show() builds a new PopupWindow, but all of them share that one handler.
 */
package com.dz.app.main.optional.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.dz.app.R
import com.velvono.util.UIUtils

class EditGroupPopupWindow(
    private val context: Context,
    private val onClickListener: View.OnClickListener?,
    private val delayTime: Long = DEF_DELAY_TIME
) {
    /**
     * Created on first use and kept for the whole instance, so timers from earlier show() calls
     * stay on the same handler.
     */
    private val mDelayHandler by lazy { getMainHandler() }

    private fun getPopupWindowColor(): Int {
        return 0
    }

    fun show(parent: View) {
        // The parent is passed only so the layout gets matching layout params. attachToRoot is
        // false, so the view is not added to the parent.
        val view = LayoutInflater.from(context).inflate(
            R.layout.popup_edit_group,
            if (parent is ViewGroup) (parent as ViewGroup?) else null,
            false
        )
        val width = context.resources.displayMetrics.widthPixels
        val popupWindow = PopupWindow(view, width, UIUtils.dp2px(context, 30f))
        view.findViewById<TextView>(R.id.popupEditGroupId)?.apply {
            setOnClickListener { v -> onConfirmClick(popupWindow, v) }
        }

        popupWindow.apply {
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(getPopupWindowColor()))
            isOutsideTouchable = true
            setOnDismissListener {
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
            }
        }

        // Auto-dismiss after the delay, never sooner than DEF_DELAY_TIME
        val delayTime = if (this.delayTime < DEF_DELAY_TIME) DEF_DELAY_TIME else this.delayTime
        // For example, a 1000 ms delay becomes 3000 ms, while 5000 ms stays 5000 ms. The isShowing
        // check skips popups already closed by a tap.
        mDelayHandler.postDelayed({
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }, delayTime)
        popupWindow.showAtLocation(
            parent,
            Gravity.BOTTOM,
            0,
            UIUtils.dp2px(context, 60f)
        )
    }

    /**
     * Runs in this order: the caller's listener gets the view, the popup closes, then the timers
     * are cleared.
     */
    fun onConfirmClick(popupWindow: PopupWindow, v: View) {
        this@EditGroupPopupWindow.onClickListener?.onClick(v)
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        // A null token removes every callback on this handler, including auto-close timers posted
        // by earlier show() calls.
        mDelayHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Default auto-close delay in milliseconds, and also the shortest delay show() will use.
         */
        const val DEF_DELAY_TIME = 3000L

        @JvmStatic
        fun getMainHandler(): Handler {
            // Returns a new Handler bound to the main looper on every call.
            return Handler(Looper.getMainLooper())
        }

        /** The popup's dismiss listener, by name. */
        @JvmStatic
        fun dismissWindowIfShowing(popupWindow: PopupWindow) {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }
    }
}
