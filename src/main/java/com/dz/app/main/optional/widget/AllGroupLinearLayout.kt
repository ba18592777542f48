/*
 * Shows one CheckBox per group from NewOptionalPresenter.helper.getAllGroup() in a vertical
 * LinearLayout, keeping only groups with type 0..2 that are not in hideGroupIds. Construction only
 * filters the data, and create() builds the boxes. The getters return nothing until create() runs.
 * create() reads measuredWidth, so it belongs after a measure pass. Initial checks come from
 * checkedGroupIds, or from each group's isDefault flag when none are given. When
 * isSupportMultipleCheck is false, the listeners turn the boxes into a single-choice group that
 * cannot be left empty.
 */
package com.dz.app.main.optional.widget

import android.content.Context
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.LinearLayout
import com.dz.app.R
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.velvono.util.UIUtils

/**
 * 自选分组选择列表，每个分组对应一个 CheckBox
 */
internal class AllGroupLinearLayout(
    context: Context,
    private var checkedGroupIds: IntArray?,
    private var hideGroupIds: IntArray?
) : LinearLayout(context) {
    /**
     * Holds the filtered groups; itemViewList holds the created boxes in the same order, and the
     * getters and the single-choice logic use that order.
     */
    private val dataList = arrayListOf<NewOptionalGroup>()
    private val itemViewList = arrayListOf<CheckBox>()
    /**
     * The listeners read this value at event time, so changing it later also changes how clicks
     * behave.
     */
    var isSupportMultipleCheck = true

    companion object {
        const val MAX_COLS = 3
    }

    init {
        for (newOptionalGroup in NewOptionalPresenter.helper.getAllGroup()) {
            val type = newOptionalGroup.type
            // Groups with a null type, or a type outside 0..2, are skipped.
            if (type == null || type !in 0..2) continue
            if (isHide(newOptionalGroup.id)) continue
            dataList.add(newOptionalGroup)
        }
    }

    private fun isHide(groupId: Int): Boolean {
        // A null hide array hides nothing.
        return hideGroupIds?.contains(groupId) == true
    }

    /**
     * Rounds up: 7 groups give 2 full rows plus 1, so 3 rows; 6 give 2 rows; 0 give 0 rows.
     */
    private fun getNewRowCount(): Int {
        val size = dataList.size
        val remainder = size % MAX_COLS
        val fullRows = size / MAX_COLS
        return if (remainder == 0) fullRows else fullRows + 1
    }

    /**
     * 获取高度
     */
    fun getMaxHeight(): Int {
        return getNewRowCount() * getItemHeight()
    }

    fun create() {
        val itemHeight = getItemHeight()
        // Before a measure pass measuredWidth is 0, and every box would then get a width of 0.
        val itemWidth = measuredWidth
        for (newOptionalGroup in dataList) {
            if (isHide(newOptionalGroup.id)) continue
            // MATCH_PARENT and WRAP_CONTENT, both replaced below by the measured width and a
            // height of 30dp.
            val params = LayoutParams(-1, -2)

            orientation = VERTICAL
            val cb = createCheckBox(newOptionalGroup.name ?: "")
            params.width = itemWidth
            params.height = itemHeight
            cb.tag = newOptionalGroup
            cb.isChecked = false
            cb.setSingleLine()
            cb.ellipsize = TextUtils.TruncateAt.MIDDLE
            // The listener is attached before the initial checks below. In single-choice mode the
            // last matching id therefore wins: checking a later box unchecks the earlier ones.
            cb.setOnCheckedChangeListener { _, isChecked ->
                if (!isSupportMultipleCheck) {
                    // In checked(), unchecking the other boxes fires their listeners into
                    // checkedOnly. That returns at once, because cb is already checked.
                    if (isChecked) checked(cb) else checkedOnly(cb)
                }
            }
            val ids = checkedGroupIds
            // A null or empty id array falls back to the group's isDefault flag.
            if (ids == null || ids.isEmpty()) {
                cb.isChecked = newOptionalGroup.isDefault == 1
            } else {
                for (item in ids) {
                    if (item == newOptionalGroup.id) {
                        cb.isChecked = true
                    }
                }
            }
            addView(cb, params)
            itemViewList.add(cb)
        }
    }

    /**
     * 只选中指定的 CheckBox，取消其他所有选择
     * @param cb
     */
    private fun checked(cb: CheckBox) {
        for (other in itemViewList) {
            if (other !== cb) {
                other.isChecked = false
            }
        }
        cb.isChecked = true
    }

    /**
     * Re-checks rb only when no box is checked, so the last checked box cannot be cleared.
     */
    private fun checkedOnly(rb: CheckBox) {
        for (r in itemViewList) {
            if (r.isChecked) {
                return
            }
        }
        rb.isChecked = true
    }

    private fun getItemHeight(): Int {
        return UIUtils.dp2px(context, 30f)
    }

    /**
     * Returns the first checked box in creation order, or null when none are checked.
     */
    fun getCheckedOptionalGroup(): NewOptionalGroup? {
        for (cb in itemViewList) {
            if (cb.isChecked) {
                return cb.tag as NewOptionalGroup
            }
        }
        return null
    }

    /**
     * Ids of every checked group, in creation order.
     */
    fun getCheckedOptionalGroupIds(): IntArray {
        return getCheckedOptionalGroups().map { it.id }
            .toIntArray()
    }

    fun getCheckedOptionalGroups(): List<NewOptionalGroup> {
        return arrayListOf<NewOptionalGroup>().also { list ->
            for (cb in itemViewList) {
                if (cb.isChecked) {
                    list.add(cb.tag as NewOptionalGroup)
                }
            }
        }
    }

    private fun createCheckBox(name: String): CheckBox {
        return CheckBox(context).apply {
            setTextColor(
                UIUtils.getColorStateList(
                    context,
                    R.color.selector_text_modify_group_stocks
                )
            )
            // Removes the standard box and background; the start drawable selector shows the
            // checked state instead.
            buttonDrawable = null
            background = null
            setPadding(UIUtils.dp2px(context, 6f), 0, 0, 0)
            isCursorVisible = false
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.selector_cb_white_background,
                0,
                0,
                0
            )
            text = name
            textSize = 14f
            compoundDrawablePadding = UIUtils.dp2px(context, 10f)
            gravity = android.view.Gravity.CENTER_VERTICAL
        }
    }
}
