/*
 * Shows a bottom popup with a title, a caller-supplied content view and cancel/confirm buttons,
 * and dims the host activity while it is open. init must run before show. init inflates the
 * layout, creates the PopupWindow, stores the anchor and activity, and wires the buttons. show
 * lowers the activity window alpha and places the popup at the bottom of the anchor's window.
 * Confirm runs the callback and then dismisses; close, cancel and outside touches only dismiss.
 * Every dismissal ends in restoreWindowAlpha, which sets the alpha back to 1.
 */
package com.dz.app.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.dz.app.R

class BottomPopupWindow {
    private var anchor: View? = null
    private var window: PopupWindow? = null
    /**
     * Stays null when init gets a non-Activity context; show and restoreWindowAlpha then skip the
     * alpha changes.
     */
    private var activity: Activity? = null

    /**
     * The callback runs before dismiss, so the caller's code finishes before the dismiss listener
     * restores the alpha.
     */
    fun confirmAndDismiss(chooseCallback: () -> Unit, v: View?) {
        chooseCallback.invoke()
        this.window?.dismiss()
    }

    fun init(
        context: Context,
        title: String,
        anchorView: View,
        contentView: View,
        chooseCallback: () -> Unit
    ) {
        if (context is Activity) {
            activity = context
        }
        // Inflated without a parent, so the popup's size comes from the PopupWindow constructor
        // below.
        val popupView = LayoutInflater.from(context).inflate(R.layout.dz_layout_popup_bottom, null)
        this.anchor = anchorView
        // 创建PopupWindow
        val window = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        this.window = window

        // 初始化UI控件
        val titleTextView = popupView.findViewById<TextView>(R.id.lpb_title_tv_id)
        val closeImageView = popupView.findViewById<ImageView>(R.id.lpb_close_iv_id)
        val contentLayoutLayout = popupView.findViewById<LinearLayout>(R.id.lpb_content_layout_id)
        val cancelButton = popupView.findViewById<Button>(R.id.lpb_cancel_btn_id)
        val comfirmButton = popupView.findViewById<Button>(R.id.lpb_confirm_btn_id)

        // contentView is added only when the container in the inflated layout has no children of
        // its own.
        if (contentLayoutLayout.childCount == 0) {
            contentView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            contentLayoutLayout.removeAllViews()
            contentLayoutLayout.addView(contentView)
        }

        // 设置标题
        titleTextView.text = title // 设置标题文本

        // 设置顶部关闭按钮点击事件
        closeImageView.setOnClickListener { dismissOnClose(it) }

        // 取消
        cancelButton.setOnClickListener { dismissOnCancel(it) }

        // 确认
        comfirmButton.setOnClickListener { v: View? ->
            confirmAndDismiss(chooseCallback, v)
        }

        // 设置PopupWindow的属性
        window.isFocusable = true
        // A transparent background, together with the focusable and outside-touchable settings,
        // lets touches outside the popup dismiss it.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = true
        // Runs on every dismissal path, so the alpha lowered by show is put back.
        window.setOnDismissListener { restoreWindowAlpha(window) }
    }

    fun dismissOnClose(view: View) {
        this.window?.dismiss()
    }

    fun dismissOnCancel(view: View) {
        this.window?.dismiss()
    }

    fun restoreWindowAlpha(window: PopupWindow) {
        if (activity != null) {
            val lp = activity!!.window.attributes
            lp.alpha = 1.0f // 恢复窗口不透明度
            activity!!.window.attributes = lp
            activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (window.isShowing) {
            window.dismiss()
        }
    }

    /**
     * 显示弹窗
     */
    fun show() {
        // restoreWindowAlpha sets this back to 1 when the popup is dismissed.
        if (activity != null) {
            val lp = activity!!.window.attributes
            lp.alpha = 0.5f // 设置窗口不透明度为50%
            activity!!.window.attributes = lp
            activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // 在窗口底部显示PopupWindow
        window?.showAtLocation(anchor!!, Gravity.BOTTOM, 0, 0)
    }
}
