/*
 * Shows a list of quote fields as checkbox rows in a list-style adapter and reports each user
 * toggle through checkChanged, passing the field's fieldKey and its new state. Rows are recycled:
 * getView inflates a row only when there is no convertView, and it keeps the row's ViewHolder in
 * the view tag for reuse. The adapter never writes item.status itself. The owner must update the
 * list and then call notifyDataChanged so rebound rows show the new state.
 */
package com.dz.app.main.login.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import com.dz.app.R
import com.velvono.util.UIUtils

class QuoteOptionalFieldAdapter(
    private val context: Context,
    private val list: List<QuoteOptionalFieldUiItem>,
    private val checkChanged: (String, Boolean) -> Unit
) : BaseAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_quote_optional_title_field, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        val item = list[position]
        with(holder.checkBox) {
            // Clearing the old listener first matters because a recycled row still holds the
            // previous item's listener, and setting isChecked below would fire it with this item's
            // state.
            setOnCheckedChangeListener(null)
            text = item.field
            isChecked = item.status
            isEnabled = item.editable
            isClickable = item.editable
            setTextColor(if (item.editable) UIUtils.getColorByAttr(this@QuoteOptionalFieldAdapter.context, R.attr.set_up_down_item_text) else UIUtils.getColorByAttr(this@QuoteOptionalFieldAdapter.context, R.attr.text_third_color))
        }
        with(holder.dragIcon) {
            // INVISIBLE rather than GONE keeps the icon's space, so locked and editable rows stay
            // the same width.
            visibility = if (item.editable) View.VISIBLE else View.INVISIBLE
            setImageDrawable(UIUtils.getDrawableByAttr(this@QuoteOptionalFieldAdapter.context, R.attr.set_quote_title_drag))
        }
        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchCheckedChanged(item, buttonView, isChecked)
        }
        return view
    }

    /**
     * Only fieldKey and the new checked state go out; buttonView is unused and item.status is not
     * changed here.
     */
    fun onSwitchCheckedChanged(item: QuoteOptionalFieldUiItem, buttonView: CompoundButton?, isChecked: Boolean) {
        checkChanged(item.fieldKey, isChecked)
    }

    class ViewHolder(view: View) {
        val checkBox: CheckBox = view.findViewById(R.id.qsot_item_check)
        val dragIcon: ImageView = view.findViewById(R.id.qsot_item_drag)
    }

    fun notifyDataChanged() {
        notifyDataSetChanged()
    }
}
