/*
 * Lets the user pick which optional quote fields are shown and in what order, using two
 * drag-sortable lists: added fields (status true) and unadded fields. The saved setting is read
 * under the key "quote_setting_price_twinkle" and split into two mutable lists, which the adapters
 * show directly. Check toggles and drops change those lists in place. Each change is then
 * persisted by saveFields and redrawn by refreshLists. refreshLists also sets rightTextEnable,
 * whose observer restyles the host's restore-default text.
 */
package com.dz.app.main.login.fragment

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentQuoteOptionalTitleSettingBinding
import com.dz.app.entity.AppButtonItem
import com.dz.app.entity.QuoteFieldItem
import com.dz.app.entity.QuoteSettingItem
import com.dz.app.main.login.adapter.QuoteOptionalFieldAdapter
import com.dz.app.main.login.adapter.QuoteOptionalFieldUiItem
import com.dz.app.main.service.viewmodel.BaseContainerViewModel
import com.dz.app.main.service.viewmodel.SettingViewModel
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.Setting
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.AccountUtil
import com.dz.common.getSaveItemJson
import com.dz.common.onSingleClick
import com.dz.common.saveItem
import com.velvono.util.JsonUtil
import com.velvono.util.UIUtils
import com.velvono.widget.drag.DragSortListView

class QuoteOptionalTitleSettingFragment :
    VBFragment<DzFragmentQuoteOptionalTitleSettingBinding>() {

    /**
     * The adapters wrap these two list instances, so they are only cleared and refilled, never
     * reassigned. Otherwise the adapters would keep showing stale lists.
     */
    private val addedItems = mutableListOf<QuoteOptionalFieldUiItem>()
    private val unaddedItems = mutableListOf<QuoteOptionalFieldUiItem>()
    private var addedAdapter: QuoteOptionalFieldAdapter? = null
    private var unaddedAdapter: QuoteOptionalFieldAdapter? = null
    /**
     * Holds the loaded or default setting. Only its fields are replaced on save, and the whole
     * object is written back, so its other properties carry over.
     */
    private var quoteSettingItem: QuoteSettingItem = QuoteSettingItem()

    /**
     * Scoped to the activity so that the right-text state is shared with the hosting container.
     * settingViewModel is scoped to this fragment.
     */
    private val bcViewModel by lazy { ViewModelProvider(requireActivity())[BaseContainerViewModel::class.java] }
    private val settingViewModel by lazy { ViewModelProvider(this)[SettingViewModel::class.java] }

    /**
     * Lazy because building it needs the fragment's context and resources. Later copies change
     * only textColor.
     */
    private val setDefaultTextParams by lazy { AppButtonItem(
        getString(R.string.recover_default),
        textSize = UIUtils.dp2px(context, 12f),
        textColor = UIUtils.getColorByAttr(context, R.attr.set_quote_title_default),
    ) }

    override fun getPageTitle() = getString(R.string.qs_optional_page_title)

    override fun getLayoutResource() = R.layout.dz_fragment_quote_optional_title_setting

    override fun getViewBinding(rootView: View?) =
        DzFragmentQuoteOptionalTitleSettingBinding.bind(rootView ?: requireView())

    override fun initData() {
        // rightTextEnable is written by checkDefaultTextStatus after each refresh. This observer
        // turns that value into the button's color.
        bcViewModel.rightTextEnable.observe(this, ::onRightTextEnableChanged)
        loadSettingData()
    }

    override fun initLayout(rootView: View?) {
        addedAdapter = QuoteOptionalFieldAdapter(
            context,
            addedItems
        ) { fieldKey, checked ->
            handleAddedCheckChanged(fieldKey, checked)
        }
        unaddedAdapter = QuoteOptionalFieldAdapter(
            context,
            unaddedItems
        ) { fieldKey, checked ->
            handleUnaddedCheckChanged(fieldKey, checked)
        }
        binding?.qsotAddedList?.setAdapter(addedAdapter)
        binding?.qsotUnaddedList?.setAdapter(unaddedAdapter)
        binding?.qsotAddedList?.setDropListener { from, to -> moveAddedItem(from, to) }
        binding?.qsotUnaddedList?.setDropListener { from, to -> moveUnaddedItem(from, to) }
        binding?.qsotEmptyTip?.onSingleClick {
            val feedbackUrl = GlobalConfig.h5Object.getUrlBy("/feedback.html")
            WebActivity.startActivity(context, feedbackUrl, R.string.user_fragment_tv_feedback)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The right text lives in the activity-scoped view model and outlives this view, so it is
        // cleared when the view is destroyed.
        bcViewModel.rightText.value = ""
    }

    override fun onRightClick() {
        showRestoreDefaultDialog()
    }

    /**
     * A null value is treated the same as false and gets the disabled color.
     */
    fun onRightTextEnableChanged(enable: Boolean?) {
        if (enable == true) {
            bcViewModel.rightTextParam.value =
                setDefaultTextParams.copy(textColor = UIUtils.getColorByAttr(context,R.attr.set_quote_title_default))
        }else {
            bcViewModel.rightTextParam.value = setDefaultTextParams.copy(textColor = UIUtils.getColorByAttr(context,R.attr.set_quote_title_default_disable))
        }
    }

    /**
     * 处理已添加列表的勾选状态变化，取消勾选后将字段转入未添加集合。
     *
     * 不可编辑的字段不改变状态，仅刷新列表。
     * @param fieldKey 当前触发变更的字段 key。
     * @param status 当前字段的勾选状态。
     */
    fun handleAddedCheckChanged(fieldKey: String, status: Boolean) {
        // Items are found by key. If the key is not in the added list, or a check is turned on
        // here, nothing changes.
        val uiItem = addedItems.firstOrNull { it.fieldKey == fieldKey }
        if (uiItem != null && !uiItem.editable) {
            // Redraws the row from its unchanged status, which undoes the toggle for a field that
            // cannot be edited.
            addedAdapter?.notifyDataChanged()
        } else if (!status && uiItem != null) {
            uiItem.status = false
            addedItems.remove(uiItem)
            // The field moves to the end of the unadded list, then the new order is saved before
            // the UI is refreshed.
            unaddedItems.add(uiItem)
            saveFields()
            refreshLists()
        }
    }

    /**
     * 处理未添加列表的勾选状态变化，勾选后将字段立刻转入已添加集合。
     *
     * 当状态为真时，将字段从未添加列表移到已添加列表，并持久化最新的配置；不可编辑的字段仅刷新列表。
     * @param fieldKey 当前触发变更的字段 key。
     * @param status 当前字段的勾选状态。
     */
    fun handleUnaddedCheckChanged(fieldKey: String, status: Boolean) {
        // Mirrors handleAddedCheckChanged: only a check turned on moves a field, and it is
        // appended to the end of the added list.
        val uiItem = unaddedItems.firstOrNull { it.fieldKey == fieldKey }
        if (uiItem != null && !uiItem.editable) {
            unaddedAdapter?.notifyDataChanged()
        } else if (status && uiItem != null) {
            uiItem.status = true
            unaddedItems.remove(uiItem)
            addedItems.add(uiItem)
            saveFields()
            refreshLists()
        }
    }

    /**
     * 读取已保存的字段配置并重新构造列表。
     */
    private fun loadSettingData() {
        // Same key that saveFields writes, so a reload restores the last saved order and
        // selection.
        val saveJson = context.getSaveItemJson("APP", "quote_setting_price_twinkle")
        if (!TextUtils.isEmpty(saveJson)) {
            val saveItem = JsonUtil.jsonToBean(saveJson, QuoteSettingItem::class.java)
            if (saveItem != null) {
                quoteSettingItem = saveItem
            }
        }
        // Defaults fill in when nothing is saved or the saved list is empty. They are only written
        // to storage on the next save.
        if (quoteSettingItem.fields.isEmpty()) {
            quoteSettingItem.fields = QuoteSettingItem.defaultQuoteFields()
        }
        rebuildListsByFields(quoteSettingItem.fields)
    }

    /**
     * 已添加列表内部拖拽排序处理。
     */
    fun moveAddedItem(fromPosition: Int, toPosition: Int) {
        // A negative target or an invalid source only redraws the list. A target past the end is
        // clamped below.
        if (fromPosition !in addedItems.indices || toPosition < 0) {
            addedAdapter?.notifyDataChanged()
            return
        }
        val item = addedItems.removeAt(fromPosition)
        // Clamped against the list after removal. For example, with 5 items, a drag from 1 to 7
        // leaves 4 items, so target becomes 4 and the item goes last.
        val target = toPosition.coerceAtMost(addedItems.size)
        // Dropping an item back on its own position restores it without saving.
        if (fromPosition == target) {
            addedItems.add(fromPosition, item)
            addedAdapter?.notifyDataChanged()
            return
        }
        addedItems.add(target, item)
        saveFields()
        refreshLists()
    }

    /**
     * 未添加列表内部拖拽排序处理。
     */
    fun moveUnaddedItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition !in unaddedItems.indices || toPosition < 0) {
            unaddedAdapter?.notifyDataChanged()
            return
        }
        val item = unaddedItems.removeAt(fromPosition)
        // Same steps as moveAddedItem, applied to the unadded list.
        val target = toPosition.coerceAtMost(unaddedItems.size)
        if (fromPosition == target) {
            unaddedItems.add(fromPosition, item)
            unaddedAdapter?.notifyDataChanged()
            return
        }
        unaddedItems.add(target, item)
        saveFields()
        refreshLists()
    }

    /**
     * 根据已保存或默认字段列表重构两侧数据集合。
     */
    private fun rebuildListsByFields(fields: List<QuoteFieldItem>) {
        addedItems.clear()
        unaddedItems.clear()
        fields.forEach {
            // Every item built here is editable, and the display name is looked up again from the
            // key, not read from the saved field.
            val uiItem = QuoteOptionalFieldUiItem(
                field = getFieldName(it.fieldKey),
                fieldKey = it.fieldKey,
                status = it.status,
                editable = true,
            )
            // Saved status decides which side a field lands on. Relative order within each side
            // follows the saved list.
            if (it.status) {
                addedItems.add(uiItem)
            } else {
                unaddedItems.add(uiItem)
            }
        }
        refreshLists()
    }

    /**
     * 刷新两侧列表 UI，包括高度与提示文案状态。
     */
    private fun refreshLists() {
        addedAdapter?.notifyDataChanged()
        unaddedAdapter?.notifyDataChanged()
        // Height is set explicitly from the item count; see updateListHeight.
        updateListHeight(binding?.qsotAddedList, addedItems.size)
        updateListHeight(binding?.qsotUnaddedList, unaddedItems.size)
        binding?.qsotAddedList?.visibility = if (addedItems.isNotEmpty()) View.VISIBLE else View.GONE
        // The unadded title and its card are hidden together when no unadded fields remain.
        binding?.qsotUnaddedTitle?.visibility = if (unaddedItems.isNotEmpty()) View.VISIBLE else View.GONE
        binding?.qsotUnaddedCv?.visibility = if (unaddedItems.isNotEmpty()) View.VISIBLE else View.GONE
        checkDefaultTextStatus()
    }

    /**
     * 将当前两侧列表内容持久化至本地与服务器。
     */
    private fun saveFields() {
        // Added items come first, then unadded ones. For example, added [A,B] and unadded [C] save
        // as A,B,C, and rebuilding by status gives back both orders.
        val fields = mutableListOf<QuoteOptionalFieldUiItem>()
        addedItems.forEach {
            if (it.editable) {
                fields.add(it)
            }
        }
        unaddedItems.forEach {
            if (it.editable) {
                fields.add(it)
            }
        }
        // Names are recomputed by getFieldName, so an unknown key is saved with an empty name.
        val tempFields = fields.mapIndexed { _, item ->
            QuoteFieldItem(
                field = getFieldName(item.fieldKey),
                status = item.status,
                fieldKey = item.fieldKey,
            )
        }
        quoteSettingItem.fields = tempFields.toMutableList()
        // Always saved locally. The server update is skipped for guest accounts.
        context.saveItem("APP", "quote_setting_price_twinkle", quoteSettingItem)
        if (!AccountUtil.isGuest(context)) {
            settingViewModel.updateSetting(Setting.QUOTATION, quoteSettingItem)
        }
    }

    /**
     * 检查恢复默认按钮是否可用。
     */
    private fun checkDefaultTextStatus() {
        // Restore-default is enabled whenever at least one field is added.
        bcViewModel.rightTextEnable.value = addedItems.isNotEmpty()
    }

    /**
     * 根据字段 key 返回本地化名称。
     */
    private fun getFieldName(fieldKey: String): String {
        // Any key not listed here maps to an empty string.
        return when (fieldKey) {
            "vol" -> getString(R.string.qs_optional_field_vol)
            "amplitude" -> getString(R.string.qs_optional_field_amplitude)
            "turnoverRate" -> getString(R.string.qs_optional_field_turnover_rate)
            "volRate" -> getString(R.string.qs_optional_field_vol_rate)
            "entrustRate" -> getString(R.string.qs_optional_field_entrust_rate)
            "amount" -> getString(R.string.qs_optional_field_amount)
            "selfIncome" -> getString(R.string.qs_optional_field_self_income)
            "priceRiseFallShare" -> getString(R.string.qs_optional_field_price_rise_fall_share)
            "continuousRiseDay" -> getString(R.string.qs_optional_field_continuous_rise_day)
            "PE_Static" -> getString(R.string.qs_optional_field_pe_static)
            else -> ""
        }
    }

    /**
     * 显示恢复默认确认弹窗，并在确认后重置为默认字段。
     */
    private fun showRestoreDefaultDialog() {
        val btnCancel = UIUtils.getString(context, R.string.btn_cancel)
        val btnConfirm = UIUtils.getString(context, R.string.btn_confirm)
        DialogManager.showTextConfirmDialog(
            context,
            getString(R.string.qs_restore_default_confirm),
            "",
            btnCancel,
            btnConfirm,
            true
        ) { title, which, text -> onRestoreDefaultConfirmed(title, which, text) }
    }

    /**
     * The title and text arguments are ignored. Only the positive button acts.
     */
    fun onRestoreDefaultConfirmed(title: String?, which: Int, text: String?) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            quoteSettingItem.fields = QuoteSettingItem.defaultQuoteFields()
            // Rebuild must run before saveFields, because saving reads the rebuilt lists, not
            // quoteSettingItem.fields.
            rebuildListsByFields(quoteSettingItem.fields)
            saveFields()
        }
    }

    /**
     * 根据条目数量调整 ListView 高度。
     */
    private fun updateListHeight(listView: DragSortListView?, count: Int, maxHeightDp: Float? = null) {
        // Does nothing when the list view is not available.
        val target = listView ?: return
        val itemHeight = UIUtils.dp2px(context, 50f)
        // Each row counts as 50dp, and an empty list still gets one row's height. For example, 3
        // items give 150dp and 0 items give 50dp.
        val totalHeight = if (count == 0) itemHeight else itemHeight * count
        val maxHeight = maxHeightDp?.let { UIUtils.dp2px(context, it) }
        val params = target.layoutParams
        // Callers here pass no maxHeightDp, so the height is never capped.
        params.height = maxHeight?.let { totalHeight.coerceAtMost(it) } ?: totalHeight
        target.layoutParams = params
    }

}
