/*
 * Builds and shows a full-screen region picker in one call: a list of regions from AppManager, a
 * letter side bar for jumping through it, and a cancel action. show inflates the layout, hides the
 * back button and title divider, and relabels two regions by code. It then derives the side bar's
 * index letters from the same list, binds rows through bindRegionItem, and shows the popup centred
 * on the anchor's window. Picking a row passes that RegionItem to the callback and closes the
 * popup. RegionLetterListener scrolls the list when the side bar is touched. Nothing is kept
 * between calls, so each show builds a new popup.
 */
package com.dz.app.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.entity.RegionItem
import com.dz.app.manager.AppManager
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.app.recycler.DividerItemDecoration
import com.velvono.util.UIUtils
import com.velvono.widget.SideBarView

class ChooseRegionPopupWindow {
    fun show(context: Context, anchorView: View, chooseCallback: (RegionItem) -> Unit) {
        val inflater = LayoutInflater.from(context)
        // 加载弹窗布局
        val contentView = inflater.inflate(R.layout.dz_pop_region_choose, null)
        // MATCH_PARENT in both directions makes the picker cover the whole window it is shown
        // over.
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        contentView.findViewById<View>(R.id.space_id).visibility = View.GONE
        // 初始化UI控件
        val backImageView = contentView.findViewById<View>(R.id.btn_back)
        val titleTextView = contentView.findViewById<TextView>(R.id.tv_center_title)
        val titleBottomView = contentView.findViewById<View>(R.id.title_divide_id)
        val regionRecyclerView = contentView.findViewById<RecyclerView>(R.id.prc_region_rv_id)
        val sidBarView = contentView.findViewById<SideBarView>(R.id.prc_sidebar_id)
        val cardView = contentView.findViewById<CardView>(R.id.prc_card_id)
        val categoryTextView = contentView.findViewById<TextView>(R.id.prc_category_tv_id)
        val cancelTextView = contentView.findViewById<TextView>(R.id.prc_cancel_tv_id)

        titleBottomView.visibility = View.GONE
        backImageView.visibility = View.GONE
        if (sidBarView != null) {
            sidBarView.setTextColor(UIUtils.getColorByAttr(context, R.attr.region_sidebar_text))
        }
        if (sidBarView != null) {
            sidBarView.setTextChooseColor(UIUtils.getColorByAttr(context, R.attr.region_sidebar_choose_text))
        }
        // Vertical and not reversed; RegionLetterListener scrolls this same manager, so its
        // positions are regionList indices.
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        regionRecyclerView.layoutManager = linearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(
            UIUtils.getColorByAttr(context, R.attr.region_list_divider),
            UIUtils.dp2px(context, 1f)
        )
        regionRecyclerView.addItemDecoration(dividerItemDecoration)

        // 加载支持的国家列表数据
        val regionList = AppManager.getRegionList()

        // Collects the index letters into a mutableSetOf set, a LinkedHashSet, so each letter
        // appears once, in order of first appearance. As a side effect, the two codes below get
        // their names from string resources, written onto the items returned by getRegionList.
        val regionCodes = regionList.mapNotNullTo(mutableSetOf()) { region ->
            when (region.code) {
                "+86" -> {
                    region.name = context.getString(R.string.region_china)
                }

                "+852" -> {
                    region.name = context.getString(R.string.region_china_hk)
                }
            }
            when {
                // The "常用" group is indexed as "#", which RegionLetterListener maps to the top of
                // the list, and an empty alpha adds no letter. Example: alphas ["常用", "", "A", "",
                // "B"] give ["#", "A", "B"].
                region.alpha == "常用" -> "#"
                region.alpha.isNotEmpty() -> region.alpha
                else -> null
            }
        }

        // 构建索引列表
        sidBarView.updateCategoryList(regionCodes.toList())

        // 初始化国家列表适配器
        val regionAdapter = object : AbsRecyclerAdapterKt<RegionItem>(
            context, R.layout.dz_item_region, regionList, { view, region, position ->
                bindRegionItem(view, region, position)
            }) {
        }

        cancelTextView.setOnClickListener {
            popupWindow.dismiss()
        }

        // When getItem returns null, the callback is skipped but the popup still closes.
        regionAdapter.setOnItemClickListener { _, _, position, _ ->
                val region = regionAdapter.getItem(position)
                region?.let { chosen -> chooseCallback.invoke(chosen) }
                popupWindow.dismiss()
            }

        regionRecyclerView.adapter = regionAdapter


        titleTextView.text = context.getString(R.string.choose_region)
        titleTextView.setTextColor(
            UIUtils.getColorByAttr(context, R.attr.dialog_title)
        )

        backImageView.setOnClickListener {
            popupWindow.dismiss()
        }

        sidBarView.setTouchLetterListener(
            RegionLetterListener(cardView, categoryTextView, regionList, linearLayoutManager)
        )

        // 设置PopupWindow的属性
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        popupWindow.isOutsideTouchable = true
        // Dismisses only if still showing; once a dismissal has finished, isShowing is false and
        // nothing happens.
        popupWindow.setOnDismissListener {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }

        // 居中显示PopupWindow
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
    }

    companion object {
        /** The popup's dismiss listener, by name. */
        @JvmStatic
        fun dismissIfShowing(popupWindow: PopupWindow) {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }

        /** Binds one region row of the picker's list. */
        @JvmStatic
        fun bindRegionItem(view: View, region: RegionItem, position: Int) {
            val alphaTextView = view.findViewById<TextView>(R.id.ir_alpha_tv_id)
            val nameTextView = view.findViewById<TextView>(R.id.ir_name_tv_id)
            val codeTextView = view.findViewById<TextView>(R.id.ir_code_tv_id)
            // Only rows with a non-empty alpha show the letter header, so a header appears only
            // where the list data sets one.
            if (region.alpha != "") {
                alphaTextView.visibility = View.VISIBLE
                alphaTextView.text = region.alpha
            } else {
                alphaTextView.visibility = View.GONE
            }
            nameTextView.text = region.name
            codeTextView.text = region.code
        }
    }
}
