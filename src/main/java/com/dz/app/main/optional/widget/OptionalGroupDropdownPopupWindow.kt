/*
 * Shows a dropdown list of groups under an anchor view, one text row per group. The selected group
 * is coloured through a theme attribute. The PopupWindow is built lazily on first access and then
 * reused, while the group list and selected id stay fixed from construction. A row tap closes the
 * dropdown, then hands that group to onGroupSelected.
 */
package com.dz.app.main.optional.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.common.ThemeUtil
import com.velvono.util.UIUtils

class OptionalGroupDropdownPopupWindow(
    private val context: Context,
    private val groups: List<NewOptionalGroup>,
    private val selectedGroupId: Int,
    private val onGroupSelected: (NewOptionalGroup) -> Unit) {
    /**
     * The first call to show() or dismiss() builds the popup and its list, so calling dismiss()
     * before show() builds it too.
     */
    private val popupWindow: PopupWindow by lazy { buildPopupWindow() }

    fun buildPopupWindow(): PopupWindow {
        val width = UIUtils.getDimen(context, R.dimen.chart_view_right_rect_width_landscape).toInt()
        // Width comes from a dimension resource. A height of -2 is WRAP_CONTENT, so the popup
        // grows with the number of groups.
        return PopupWindow(width, -2).apply {
            contentView = createContentView()
            isFocusable = true
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(UIUtils.getColorByAttr(context, R.attr.market_stock_detail_lands_change_stock_popup_bg)))
        }
    }

    private fun createContentView(): RecyclerView {
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = GroupAdapter()
            // Turns off the over-scroll edge effect on the list.
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun show(anchor: View) {
        if (!popupWindow.isShowing) {
            // Shown 2dp to the right of the anchor's bottom-left corner. A call made while the
            // popup is already open does nothing.
            popupWindow.showAsDropDown(anchor, UIUtils.dp2px(context, 2f), 0)
        }
    }

    inner class GroupAdapter : RecyclerView.Adapter<GroupViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            return GroupViewHolder(TextView(context).apply {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each row fills the list width and
                // grows with its text.
                layoutParams = RecyclerView.LayoutParams(-1, -2)
                minHeight = UIUtils.dp2px(context, 35f)
                gravity = Gravity.CENTER
                setPadding(UIUtils.dp2px(context, 8f), UIUtils.dp2px(context, 6f), UIUtils.dp2px(context, 8f), UIUtils.dp2px(context, 6f))
                textSize = 14f
                setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.market_stock_detail_lands_change_stock_bg))
            })
        }

        override fun getItemCount(): Int = groups.size

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val group = groups[position]
            holder.textView.text = when {
                group.isDefault == 1 -> ThemeUtil.getLanguageTransfer(context).formatValue(group.name)
                else -> group.name
            }
            // Uses the checked colour for the group whose id equals selectedGroupId and the normal
            // colour for all other groups.
            holder.textView.setTextColor(UIUtils.getColorByAttr(context, if (group.id == selectedGroupId) R.attr.market_stock_detail_lands_change_stock_checked else R.attr.market_stock_detail_lands_change_stock_normal))
            // Re-set on every bind because holders are recycled across positions, so the click
            // must point at the group now bound.
            holder.textView.setOnClickListener { onGroupItemClick(group) }
        }
    }

    fun onGroupItemClick(group: NewOptionalGroup) {
        // Closes the dropdown before the callback runs, so the caller reacts with the popup
        // already gone.
        dismiss()
        onGroupSelected.invoke(group)
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds for holders made by onCreateViewHolder, which always passes a TextView.
         */
        val textView: TextView = itemView as TextView
    }
}
