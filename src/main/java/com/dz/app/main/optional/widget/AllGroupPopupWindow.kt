/*
 * Shows a bottom-anchored popup that lists groups in a four-column grid and dims the host activity
 * while it is open. show() works out the height, dims the window, inflates the layout and stores
 * the new PopupWindow so that dismiss() can close it later. The close button, taps on the list's
 * blank area and item taps all go through dismissImpl(). Item taps then pass the tapped view,
 * tagged with its position, to the caller's listener. The dismiss listener restores full window
 * alpha, so every way of closing the popup undims the screen.
 */
package com.dz.app.main.optional.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.motion.widget.EventPosts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.common.ThemeUtil
import com.velvono.app.MessageEvent
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.util.UIUtils
import org.greenrobot.eventbus.EventBus

class AllGroupPopupWindow {
    /**
     * Holds only the popup from the latest show(). A second show() replaces it, so dismiss() then
     * reaches only the newest one.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Close path for the close button, item taps and blank-area taps. It adds the EventPosts.post
     * call after closing, which plain dismiss() skips.
     */
    fun dismissImpl() {
        dismiss()
        EventPosts.post(MessageEvent.DISMISS_EXIST_ALL_GROUP_POPUP_WINDOW, EventBus.getDefault())
    }

    private fun setShadowBg(context: Context, alpha: Float) {
        // The context must be an Activity, or this cast throws. Alpha 0.5 dims the whole window
        // behind the popup, and 1.0 restores it.
        val activity = context as Activity
        val attributes = activity.window.attributes
        attributes.alpha = alpha
        activity.window.attributes = attributes
    }


    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun show(
        context: Context,
        groupId: Int,
        list: MutableList<NewOptionalGroup>,
        onClickListener: View.OnClickListener?
    ) {
        // Usable height: screen minus bottom offset and status bar; the popup takes 70% of it
        val deviceHeight =
            UIUtils.getScreenRect(context).height() - UIUtils.dp2px(context, 85f) - UIUtils.getDimen(
                context,
                R.dimen.status_height
            )
        setShadowBg(context, 0.5f)
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.popup_all_optional_group, null)
        // deviceHeight is truncated first, then scaled. For example, 2000 usable pixels give a
        // popup 1400 pixels tall.
        val popupWindow =
            PopupWindow(
                inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (deviceHeight.toInt() * 0.7f).toInt()
            ).also { this.popupWindow = it }
        popupWindow.apply {
            isFocusable = true
            isOutsideTouchable = true
            // A colour value of 0 gives a transparent background, so only the inflated layout is
            // visible.
            setBackgroundDrawable(ColorDrawable(0))
            // This also runs on outside taps and back presses, so the dimming is undone whichever
            // path closes the popup.
            setOnDismissListener {
                setShadowBg(context, 1.0f)
            }
        }.also {
            it.showAtLocation(inflate, Gravity.BOTTOM, 0, 0)
        }.contentView.apply {
            findViewById<View>(R.id.popup_title_close).setOnClickListener { dismissImpl() }
        }.let {
            it.findViewById<RecyclerView>(R.id.popup_recycler_view_id)
        }.apply {
            layoutManager = GridLayoutManager(context, 4)
        }.apply {
            val allGroupRvAdapter = object : AbsRecyclerAdapterKt<NewOptionalGroup>(context,
                R.layout.item_all_group_recycler_view_item,
                list,
                { itemView, itemData, position ->
                    itemView.findViewById<TextView>(R.id.recycler_view_item_tv_id).run {
                        // Default groups get their name passed through the language formatter.
                        // Other groups show their name as it is.
                        text = if (itemData.isDefault == 1)
                            ThemeUtil.getLanguageTransfer(context).formatValue(itemData.name)
                        else
                            itemData.name
                        // Marks the group whose id equals the groupId passed to show() as the
                        // current one.
                        isSelected = itemData.id == groupId
                        // The position tag travels with itemView to onClickListener, which lets
                        // the caller tell which group was tapped.
                        setTag(position)
                    }
                }){}.apply {
                // Closes the popup and posts the event before the caller's listener runs.
                setOnItemClickListener { _, itemView, _, _ ->
                    dismissImpl()
                    onClickListener?.onClick(itemView)
                }
            }
            // Handles taps on the RecyclerView itself rather than on an item, which closes the
            // popup.
            setOnClickListener { dismissImpl() }
            adapter = allGroupRvAdapter
        }

    }
}
