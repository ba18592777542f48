/*
 * Binds one row of the left, frozen column of a quote list. It shows the name chosen by
 * TransferUtils.transferName from the simplified, traditional and English names, then the code,
 * with text sizes taken from the converter. A check box is shown only when needShowCheckBox is
 * set. The box mirrors and writes back the row's isSelected flag and reports each change to the
 * optional listener.
 */
package com.dz.app.widget.quote

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.dz.app.R
import com.dz.app.main.market.util.TransferUtils
import com.velvono.common.OnCheckChangeListener
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.list.IConvert
import com.velvono.quote.list.LeftAdapter

class SelectableSymbolLeftAdapter
(
        c: Context,
        convert: IConvert<ViewQuotation>,
        val listener:OnCheckChangeListener<ViewQuotation>?,
        var needShowCheckBox:Boolean = false
):LeftAdapter<ViewQuotation>(c,convert)
{

    override fun createConvertItemView(inflater: LayoutInflater?): View = inflater!!.inflate(R.layout.item_quote_sort_list_left,null,false)

    override fun handleConvertItemView(leftHold: LeftViewHold?, cell: ViewQuotation?): Boolean
    {
        val itemView = leftHold!!.itemView
        val nameTextView = itemView.findViewById<TextView>(R.id.quote_stock_name_id);
        val codeTextView = itemView.findViewById<TextView>(R.id.quote_stock_code_id);
        val checkBox = leftHold.itemView.findViewById<CheckBox>(R.id.quote_add_optional_id)
        nameTextView.text = TransferUtils.transferName(cell!!.name,cell.traditionalName,cell.englishName);
        codeTextView.text = cell.code;
        // The old listener is removed before isChecked is set, so that on a recycled row it cannot
        // fire for the previous cell and change that cell's selection.
        checkBox.setOnCheckedChangeListener(null)


        nameTextView.textSize = mIConvert.titleTextSizeSp
        codeTextView.textSize = mIConvert.codeTextSizeSp


        if(needShowCheckBox)
        {
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = cell.isSelected
        }else
        {
            // With the box hidden, the cell's selection is also cleared, so rows bound while the
            // box is hidden lose any earlier selection.
            cell.isSelected = false
            checkBox.isChecked = false
            checkBox.visibility = View.GONE
        }

        // The listener is attached only after the initial state is set, so binding itself never
        // calls onCheckChanged; the lambda captures this row's cell.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            cell.isSelected = isChecked
            listener?.onCheckChanged(checkBox,cell)
        }

        return true;
    }


}
