/*
 * Holds the page state and popup helpers for a screen with an optional-list tab and a market tab.
 * Page changes go out through LiveData, and the chart type is stored per account in the
 * "account_data" preferences. The getter and setter build the same key and both accept only 0 or
 * 1. The long-press menu reports each choice through onSelect: 0 for delete (only after
 * confirmation), 1 for top and 2 for batch edit. Each choice also closes the popup.
 */
package com.dz.app.main.market.presenter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dz.app.R
import com.dz.common.AccountUtil
import com.dz.common.bindDropDown
import com.velvono.util.PreferencesUtils
import com.velvono.util.UIUtils
import com.velvono.widget.MenuItem

class MarketViewModel : ViewModel() {

        companion object {
            const val TAB_OPTIONAL = 0
            const val TAB_MARKET = 1

            const val IS_LANDSCAPE_GROUP_POP_ENABLE = false

            /**
             * Runs only when the user confirms deletion. It reports code 0 and then closes the
             * action popup, which stayed open behind the dialog.
             */
            fun onDeleteConfirmClick(onSelect: (code: Int) -> Unit, dialogPop: PopupWindow?, dialog: DialogInterface?, which: Int) {
                onSelect(0)
                dialogPop?.dismiss()
            }

            /**
             * Cancel has no listener, so it closes only the dialog: no code is reported and the
             * action popup stays open.
             */
            fun onActionMenuDeleteClick(context: Context, onSelect: (code: Int) -> Unit, dialogPop: PopupWindow?, view: View) {
                val message = context.getString(R.string.delete_optional_stock_tips)
                AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_confirm) { dialog, which ->
                        onDeleteConfirmClick(onSelect, dialogPop, dialog, which)
                    }
                    .setNegativeButton(R.string.btn_cancel, null)
                    .show()
            }
        }

        /**
         * Written with postValue, so it can be set from any thread, and observers get the latest
         * value on the main thread.
         */
        val currentPage = MutableLiveData<Int>()

        private val prefKeyPrefix = "optional_list_chart_type_"

        /**
         * The key is the prefix plus the account's hashCode. For example, hashCode 12345 gives
         * "optional_list_chart_type_12345". No account gives the suffix 0, and an exception gives
         * the suffix "default".
         */
        private fun getOptionalListChartTypePrefKey(context: Context): String {
            return try {
                val account = AccountUtil.getAccount(context)
                val accountId = account?.hashCode() ?: 0
                prefKeyPrefix + accountId
            } catch (e: Exception) {
                prefKeyPrefix + "default"
            }
        }

        /**
         * Any stored value other than 0 or 1 returns defaultType. For example, a stored 3 gives
         * defaultType, and so does an exception while reading.
         */
        fun getOptionalListChartType(context: Context, defaultType: Int = 0): Int {
            return try {
                val type = PreferencesUtils.getInt(
                    context,
                    "account_data",
                    getOptionalListChartTypePrefKey(context),
                    defaultType
                )
                if (type == 0 || type == 1) type else defaultType
            } catch (_: Exception) {
                defaultType
            }
        }

        fun setCurrentPage(pageIndex: Int) {
            currentPage.postValue(pageIndex)
        }

        /**
         * 显示长按 Item 时的动作菜单（置顶、删除、批量编辑）
         */
        fun showActionMenu(
            isTop: Boolean = false,
            anchorView: View, 
            listItemHeight: Int,
            onSelect: (code: Int) -> Unit
        ) {
            val context = anchorView.context
            // Declared before the listeners so their lambdas capture it. It is assigned before the
            // popup is shown, so dismiss always reaches the real window.
            var dialogPop: PopupWindow? = null;
            val contentWidth = UIUtils.dp2px(context, 170.0f)
            val contentHeight = UIUtils.dp2px(context, 60.0f)
            val popContentView =
                LayoutInflater.from(context).inflate(R.layout.item_optional_long_click_action, null)
            val deleteView = popContentView.findViewById<View>(R.id.tv_optional_popup_delete)
            val topView = popContentView.findViewById<TextView>(R.id.tv_optional_popup_top)
            val batchEditView = popContentView.findViewById<View>(R.id.tv_optional_popup_batch_edit)
            // Non-top items keep the label set in the layout.
            if (isTop) topView.text = context.getString(R.string.optional_cancel_top)
            deleteView.setOnClickListener { onActionMenuDeleteClick(context, onSelect, dialogPop, it) }
            topView.setOnClickListener {
                onSelect(1)
                dialogPop?.dismiss()
            }
            batchEditView.setOnClickListener {
                onSelect(2)
                dialogPop?.dismiss()
            }
            dialogPop = PopupWindow(popContentView, ViewGroup.LayoutParams.WRAP_CONTENT, contentHeight)
            // The background, focusable and outside-touchable settings let a touch outside the
            // popup close it.
            dialogPop.setBackgroundDrawable(BitmapDrawable())
            dialogPop.isFocusable = true
            dialogPop.isOutsideTouchable = true
            val position = IntArray(2)
            anchorView.getLocationOnScreen(position)
            val x = position[0]
            // showAsDropDown offsets from the anchor's left edge, so x + (32dp - x) puts the popup
            // 32dp from the screen's left. For example, anchor x=100 with 32dp=96px gives xOff=-4.
            val xOff = UIUtils.dp2px(anchorView.context, 32.0f) - x
            // The dropdown starts at the anchor's bottom. If the anchor is one item tall, moving
            // up by listItemHeight reaches its top, and half of contentHeight more centres the
            // popup on that edge. For example, 150 and 180 give -240.
            val yOff = -listItemHeight - contentHeight / 2
            dialogPop.showAsDropDown(anchorView, xOff, yOff)
        }

        fun setOptionalListChartType(context: Context, type: Int) {
            // An invalid type is stored as 0, and write failures are ignored.
            val validType = if (type == 0 || type == 1) type else 0
            try {
                PreferencesUtils.putInt(
                    context,
                    "account_data",
                    getOptionalListChartTypePrefKey(context),
                    validType
                )
            } catch (_: Exception) {
            }
        }

        /**
         * 通用的下拉菜单显示逻辑
         */
        fun showDropDownMenu(
            anchorView: View, 
            menuList: List<MenuItem>, 
            selectText: String?, 
            onSelect: (item: MenuItem) -> Unit
        ) {
            // The dropdown window is 150dp wide. A null selectText is passed as empty text, and
            // the delete callback does nothing.
            val dp2px = UIUtils.dp2px(anchorView.context, 150.0f)
            anchorView.bindDropDown(
                anchorView,
                menuList,
                selectText ?: "",
                defaultColor = UIUtils.getColorByAttr(
                    anchorView.context,
                    R.attr.optional_menu_text_highlight
                ),
                windowWidth = dp2px,
                onDelete = { _ -> },
                onSelect = onSelect
            )
        }
    }
