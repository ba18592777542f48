/*
 * Keeps an in-memory cache of watchlist groups and their stocks, shared by every instance, and
 * opens the dialogs that add stocks to groups, move stocks between groups and create new groups.
 * The companion holds three structures that mutators keep in step: ALL_GROUP gives display order,
 * ALL_GROUP_MAP looks groups up by id, and ALL_STOCKS is the union of every group's beans. The
 * add, delete, rename, move and pin operations then send a local broadcast naming the action and
 * group id. OptionalCache reads a Base64-encoded JSON file for each account, merges the
 * negative-id virtual groups in after the first group, and loads the result through replace. The
 * dialogs pass the checked groups to NewOptionalPresenter, whose callbacks either reopen the
 * dialog with a newly created group checked or report back to the caller.
 */
package com.dz.app.main.optional.presenter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.optional.entity.AddGroupResult
import com.dz.app.main.optional.entity.AddOptionalParam
import com.dz.app.main.optional.entity.NewOptionalBean
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.main.optional.widget.AllGroupLinearLayout
import com.dz.app.main.optional.widget.NameLengthFilter
import com.dz.app.manager.AppManager
import com.dz.app.widget.dialog.CommonDialog
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.AccountUtil
import com.dz.common.AppUtil
import com.dz.common.BUtils
import com.dz.common.ThemeUtil
import com.dz.common.toastOptionalMessage
import com.velvono.app.MessageEvent
import com.velvono.common.BeanCache
import com.velvono.common.Callback
import com.velvono.common.IReactCallback
import com.velvono.common.TCallback
import com.velvono.util.CommonUtils
import com.velvono.util.EncryptUtil
import com.velvono.util.FileUtils
import com.velvono.util.JsonUtil
import com.velvono.util.LanguageTransfer
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

class NewOptionalHelper {

    /**
     * Last id handed out by newGroupId. The value -1 means none yet, so the first call derives a
     * start from the cached groups. Unlike the collections, this field belongs to each instance.
     */
    private var groupId = -1

    /**
     * Appends the group to the ordered list and the id map, then merges its stocks into
     * ALL_STOCKS. The finally block sends ADD_OPTIONAL_GROUP with the id even if a step throws. If
     * the id is already mapped, the group is appended to ALL_GROUP a second time, while the map
     * keeps only the new object.
     */
    @Synchronized
    fun add(data: NewOptionalGroup) {
        try {
            checkOptionalGroupCache();
            ALL_GROUP.add(data)
            ALL_GROUP_MAP[data.id] = data
            addStocks(data)
        } finally {
            val intent = Intent("action.ADD_OPTIONAL_GROUP")
            intent.putExtra("arg", data.id)
            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
        }
    }

    /**
     * Single-stock entry point. It wraps market and code in one SimpleStock, then passes groupId
     * as the only checked id and hideGroupId as the only hidden id to the private multi-stock
     * dialog.
     */
    fun addOptionalDialog(context: Context, market: String, stockCode: String, groupId: Int = 0, hideGroupId: Int = -1, callback: Callback? = null) {
        val array = intArrayOf(groupId)
        addOptionalDialog(context, listOf(SimpleStock(market, stockCode)), array, intArrayOf(hideGroupId), callback)
    }

    /**
     * Builds a bean whose market is a decimal string and inserts it at the head of the group
     * through addStocksImpl. That method skips the bean if the group already contains an equal
     * one.
     */
    @Synchronized
    fun addStock(groupId: Int, market: Int, stockCode: String) {
        addStocksImpl(groupId, arrayListOf(createNewOptionalBean(groupId, market, stockCode)))
    }

    /**
     * Prefers the server-returned name, then the typed name, then an empty string. For example, a
     * null result name with the typed name "Tech" gives "Tech". The new group starts visible and
     * editable, with an empty mutable stock list.
     */
    fun createNewOptionalGroup(name: String?, result: AddGroupResult): NewOptionalGroup {
        val groupName: String?
        groupName = if (result.groupName.isNullOrEmpty()) name else result.groupName
        return NewOptionalGroup(result.groupId, groupName
                ?: "", result.customerId, result.orderNo, result.isDefault, 0,
                editEnabled = 1, editDataEnabled = 1, isShow = true, stocks = ArrayList())
    }

    /**
     * 删除指定分组
     */
    @Synchronized
    fun deleteGroupById(groupId: Int) {
        // An unknown id does nothing, not even a broadcast. Otherwise the group leaves both the
        // list and the map, and then deleteStocks rebuilds the union from the remaining groups.
        // DELETE_OPTIONAL_GROUP is sent even if that rebuild throws.
        checkOptionalGroupCache()
        val group = getGroupByIdImpl(groupId)
        if (group != null) {
            try {
                ALL_GROUP.remove(group)
                ALL_GROUP_MAP.remove(groupId)
                deleteStocks(group)
            } finally {
                val intent = Intent("action.DELETE_OPTIONAL_GROUP")
                intent.putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * Compares the market as a decimal string, plus the code, against each bean. It scans every
     * mapped group and then the union, so a stock in any group counts. For example, market 1 and
     * code "ABC" match a bean with marketCode "1" and stockCode "ABC".
     */
    @Synchronized
    fun exist(market: Int, code: String): Boolean {
        for (key in ALL_GROUP_MAP.keys) {
            val group = ALL_GROUP_MAP[key]
            if (exist(group?.stocks, market, code)) {
                return true
            }
        }
        return exist(ALL_STOCKS, market, code)
    }

    /**
     * 分组缓存是否已经加载，如果未加载，返回false
     */
    @Synchronized
    fun existGroup(): Boolean {
        // Unlike the other readers, this does not broadcast a missing cache. It only reports
        // whether replace or add has filled the list.
        return ALL_GROUP.isNotEmpty()
    }

    /**
     * 分组缓存查找一个默认分组id
     */
    @Synchronized
    fun findDefaultAllGroupId(): Int {
        // Walks display order and returns the first group flagged as first-default or having id 1.
        // Returns -1 when none matches, including when the cache is empty.
        checkOptionalGroupCache()
        ALL_GROUP.forEach {
            if (it != null && (it.isFirstDefaultGroup || it.id == 1)) {
                return it.id
            }
        }
        return -1
    }

    /**
     * [NewOptionalGroup.isDefault]是否为特定分组
     */
    @Synchronized
    fun findDefaultGroupId(): Int {
        // Returns the first group, in display order, whose isDefault equals 1, or -1 if none does.
        checkOptionalGroupCache()
        ALL_GROUP.forEach {
            if (it != null && it.isDefault == 1) {
                return it.id
            }
        }
        return -1
    }

    @Synchronized
    fun findFirstStock(): SimpleStock? {
        // Tries the isDefault group first. If that group is missing or empty, it walks all groups
        // in order and takes the first stock of the first non-empty one. Returns null if every
        // group is empty.
        val defaultGroupId = findDefaultGroupId()
        val group = getGroupByIdImpl(defaultGroupId)
        var stock = findFirstStockBy(group)

        if (stock == null) {
            if (ALL_GROUP.isNotEmpty()) {
                for (item in ALL_GROUP) {
                    stock = findFirstStockBy(item)
                    if (stock != null) break
                }
            }
        }
        return stock
    }

    @Synchronized
    fun findGroupId(market: Int, code: String): Int {
        // Searches only the ALL_STOCKS union, not the groups, and makes no cache check. Returns
        // the groupId stored on the first matching bean, or -1.
        if (ALL_STOCKS.isNotEmpty()) {
            for (item in ALL_STOCKS) {
                if (TextUtils.equals(market.toString(), item.marketCode)
                        && TextUtils.equals(code, item.stockCode)) {
                    return item.groupId
                }
            }
        }
        return -1
    }

    @Synchronized
    fun getAllGroup(): List<NewOptionalGroup> {
        // Returns a copy of the list, so callers can reorder or trim it without touching
        // ALL_GROUP. The group objects inside are the cached ones, so editing them edits the
        // cache.
        checkOptionalGroupCache()
        return if (ALL_GROUP.isNotEmpty()) {
            ArrayList(ALL_GROUP)
        } else emptyList()
    }

    @Synchronized
    fun getAllStocks(): List<SimpleStock> {
        checkOptionalGroupCache()
        // Order follows insertion into ALL_STOCKS. addStocksImpl appends new beans at the end of
        // the union even though it puts them at the front of their group.
        val lists = ArrayList<SimpleStock>()
        for (item in ALL_STOCKS) {
            lists.add(SimpleStock(NumberUtils.toInt(item.marketCode), item.stockCode))
        }
        return lists
    }

    /**
     * Builds new virtual groups with negative ids on every read. Ids -1 and -2 are always present;
     * -3 is added only when hasHSHK is set, -4 only when fund quotes are enabled, and -5 comes
     * last. For example, with both flags off the ids are -1, -2, -5.
     */
    val filterGroup: List<NewOptionalGroup>
        get() {
            val context = BUtils.getApp()
            val hk = UIUtils.getString(context, R.string.stock_hk)
            val us = UIUtils.getString(context, R.string.stock_us)
            val fund = UIUtils.getString(context, R.string.stock_fund)
            val hold = UIUtils.getString(context, R.string.stock_hold)
            val lists = ArrayList<NewOptionalGroup>()
            lists.add(NewOptionalGroup(-1, hk, 0, 1, 1, -1, hk, 1, 0, true, ArrayList()))
            lists.add(NewOptionalGroup(-2, us, 0, 3, 1, -2, us, 1, 0, true, ArrayList()))
            if (AppManager.appSetting.hasHSHK) {
                val hs = UIUtils.getString(context, R.string.stock_hs)
                lists.add(NewOptionalGroup(-3, hs, 0, 2, 1, -3, hs, 1, 0, true, ArrayList()))
            }
            if (AppManager.isQuoteFundEnabled()) lists.add(NewOptionalGroup(-4, fund, 0, 4, 1, -4, fund, 1, 0, true, ArrayList()))
            lists.add(NewOptionalGroup(-5, hold, 0, 4, 1, -5, hold, 1, 0, true, ArrayList()))
            return lists
        }

    @Synchronized
    fun getGroup(position: Int): NewOptionalGroup? {
        // Position is an index into display order. A position at or past the end gives null.
        checkOptionalGroupCache()
        return if (ALL_GROUP.isNotEmpty() && ALL_GROUP.size > position) {
            ALL_GROUP[position]
        } else null
    }

    /**
     * 根据groupId获取分组
     *
     * @return 如果不存在，返回null
     */
    @Synchronized
    fun getGroupById(groupId: Int): NewOptionalGroup? {
        checkOptionalGroupCache()
        return getGroupByIdImpl(groupId)
    }

    @Synchronized
    fun getGroupId(position: Int): Int {
        // Same bounds rule as getGroup, but returns -1 instead of null.
        checkOptionalGroupCache()
        return if (ALL_GROUP.isNotEmpty() && ALL_GROUP.size > position) {
            ALL_GROUP[position].id
        } else -1
    }

    @Synchronized
    fun getStocks(groupId: Int, list: List<OptionalBean>): List<AddOptionalParam> {
        // Keeps the group's own order and returns only the stocks that also appear in list.
        // Matching uses the key from UIUtils.getKeyString on market and code. FUND entries carry
        // the literal market "FUND"; for the others, a null market or code becomes an empty
        // string. An unknown group gives an empty list.
        checkOptionalGroupCache()
        val optionalGroup = getGroupByIdImpl(groupId)
        return if (optionalGroup != null) {
            val result = ArrayList<AddOptionalParam>()
            val map = TransferUtils.transferListToMap(list)
            for (item in optionalGroup.stocks) {
                if ("FUND" == item.marketCode) {
                    if (map[UIUtils.getKeyString(item.marketCode, item.stockCode)] != null) {
                        result.add(AddOptionalParam(groupId, "FUND", item.stockCode))
                    }
                } else {
                    if (map[UIUtils.getKeyString(item.marketCode, item.stockCode)] != null) {
                        result.add(AddOptionalParam(groupId, item.marketCode ?: "", item.stockCode
                                ?: ""))
                    }
                }
            }
            result
        } else emptyList()
    }

    /**
     * Checks a proposed name only against user groups. Groups with editEnabled 0 and virtual
     * groups are skipped, so matching one of their names is not a clash. An empty name returns
     * false, and the comparison is exact.
     */
    fun isGroupExist(name: String): Boolean {
        if (TextUtils.isEmpty(name)) {
            return false
        }

        for (item in getAllGroup()) {
            val editEnabled = item.editEnabled
            if (editEnabled != null && editEnabled == 0) {
                continue
            }
            if (!item.isVirtual && item.name == name) {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun modifyGroup(groupId: Int, newGroupName: String) {
        // Renames the cached group in place. RENAME_OPTIONAL_GROUP, carrying the id and the new
        // name, is sent even when the id is unknown.
        try {
            checkOptionalGroupCache()
            val group = getGroupByIdImpl(groupId)
            if (group != null) {
                group.name = newGroupName
            }
        } finally {
            val intent = Intent("action.RENAME_OPTIONAL_GROUP")
            intent.putExtra("arg", groupId)
            intent.putExtra("object", newGroupName)
            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
        }
    }

    @Synchronized
    fun modifyGroupStocks(groupId: Int, newGroupIds: IntArray, moveStocks: List<AddOptionalParam>) {
        // For each target group that exists, copies the stocks named in moveStocks from the source
        // into the target, skipping any the target already holds. It then removes them from the
        // source, unless the source has id 1 or is the first-default group, which keeps its
        // copies. One MOVE_GROUP_OPTIONAL_STOCKS broadcast is sent per existing target, and
        // exceptions are printed, not thrown.
        try {
            checkOptionalGroupCache()
            val optionalInfo = getGroupByIdImpl(groupId)
            if (optionalInfo != null) {
                for (newGroupId in newGroupIds) {
                    val newOptionalInfo = getGroupByIdImpl(newGroupId)
                    if (newOptionalInfo != null) {
                        val deleteList = ArrayList<NewOptionalBean>()
                        val newAddList = ArrayList<NewOptionalBean>()
                        val deleteMap = TransferUtils.transferListToMap(moveStocks)
                        for (b in optionalInfo.stocks) {
                            //待删除的股票
                            if (deleteMap[b.key] != null) {
                                deleteList.add(b)
                                if (!newOptionalInfo.stocks.contains(b)) {
                                    newAddList.add(b)
                                }
                            }
                        }
                        if (deleteList.isNotEmpty() && groupId != 1 && !optionalInfo.isFirstDefaultGroup) {
                            optionalInfo.stocks.removeAll(deleteList)
                        }
                        if (newAddList.isNotEmpty()) {
                            newOptionalInfo.stocks.addAll(newAddList)
                        }
                        val intent = Intent("action.MOVE_GROUP_OPTIONAL_STOCKS")
                        intent.putExtra("arg", groupId)
                        intent.putExtra("arg1", newGroupId)
                        AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the multi-select group dialog with checkedGroupIds checked and the default and source
     * groups hidden. The callback acts on the codes from onDialogButtonClicked. -2 opens the
     * create-group input, and -1 moves list out of sourceGroupId. Any other code, including -3
     * from dismissal, just returns true.
     */
    fun modifyOptionalDialog(context: Context, defaultGroupId: Int = -1, sourceGroupId: Int = 0, checkedGroupIds: IntArray?,
                             list: List<AddOptionalParam>, otherListener: SimpleNewOptionalContract?) {
        val title = UIUtils.getString(context, R.string.optional_stocks_adding)
        showAllGroupDialog(context, title, checkedGroupIds, intArrayOf(defaultGroupId, sourceGroupId), true) { dialog, data, code, msg ->
            val newGroupIds = IntArray((data?.groupList?.size ?: 0) + 1)
            data?.groupList?.let { groupList ->
                groupList.forEachIndexed { index, optionalGroup ->
                    newGroupIds[index] = optionalGroup.id
                }
            }
            // A new presenter is built for each dialog callback. Its contract handles the results
            // of the addGroup and moveStocks calls made below.
            val sessionCode = AppManager.getSelfSessionCode(context)
            val newOptionalPresenter = NewOptionalPresenter(sessionCode, object : SimpleNewOptionalContract() {
                override fun onAddGroup(name: String, data: AddGroupResult?, code: Int, msg: String?) {
                    toastOptionalMessage(context, msg ?: "")
                    //操作成功重新打开对话框并且已选择本次新建的分组
                    if (data != null && code == 0) {
                        androidx.constraintlayout.motion.widget.EventPosts.post(MessageEvent.RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT, EventBus.getDefault())
                        // Puts the new group's id in the reserved last slot, so the reopened
                        // dialog shows the earlier checks plus the new group. For example, checked
                        // groups 5 and 7 give {5, 7, 0}, which becomes {5, 7, 1003} for new id
                        // 1003.
                        val resultNewGroupIds =
                                if (newGroupIds.isEmpty()) {
                                    val size = checkedGroupIds?.size?.plus(1) ?: 1
                                    val results = IntArray(size)
                                    checkedGroupIds?.copyInto(results)
                                    results[size - 1] = data.groupId
                                    results
                                } else {
                                    newGroupIds[newGroupIds.size - 1] = data.groupId
                                    newGroupIds
                                }
                        // Reopens with the same defaults and stocks before dismissing this dialog.
                        // The dismissal then reaches the callback with -3, which does nothing
                        // here.
                        modifyOptionalDialog(context, defaultGroupId, sourceGroupId, resultNewGroupIds, list, otherListener)
                        dialog?.dismiss()
                    }
                }

                // Shows the message and forwards the move result to the caller's listener. The
                // dialog is then closed whatever the code.
                override fun onMoveStock(currentGroupId: Int, newGroupIds: IntArray, moveStocks: List<AddOptionalParam>, code: Int, msg: String?) {
                    toastOptionalMessage(context, msg ?: "")
                    otherListener?.onMoveStock(currentGroupId, newGroupIds, moveStocks, code, msg)
                    dialog?.dismiss()
                }
            })
            // -2 is the code onDialogButtonClicked reports for the left button, which is labelled
            // create group.
            if (code == -2) {
                showCreateGroupDialog(context, UIUtils.getString(context, R.string.optional_group_create), "",
                        object : IReactCallback<String> {
                            // Only reactResult -1 validates the name. An empty name or the name of
                            // an existing user group shows a toast and returns false; otherwise
                            // addGroup starts and the method returns true. Every other result
                            // returns true without action.
                            override fun onAction(groupName: String?, reactResult: Int, name: String): Boolean {
                                if (reactResult != -2) {
                                    if (reactResult == -1) {
                                        return if (!TextUtils.isEmpty(groupName)) {
                                            if (isGroupExist(groupName ?: "")) {
                                                CommonUtils.toast(context, context.getString(R.string.optional_group_name_exist))
                                                false
                                            } else {
                                                newOptionalPresenter.addGroup(groupName ?: "")
                                                true
                                            }
                                        } else {
                                            CommonUtils.toast(context, context.getString(R.string.optional_group_new_input_empty))
                                            false
                                        }
                                    }
                                }
                                return true
                            }
                        })
                return@showAllGroupDialog false
            }
            // -1 is DialogInterface.BUTTON_POSITIVE. The source group is filtered out of the
            // targets, so stocks are not moved onto themselves. If only the source was checked,
            // moveStocks receives an empty target array.
            if (data != null && code == -1) {
                val groupList = data.groupList ?: arrayListOf()
                if (groupList.isEmpty()) {
                    CommonUtils.toast(context, context.getString(R.string.optional_no_groups))
                    return@showAllGroupDialog false
                }
                val checkGroupIds = ArrayList<Int>()
                for (info in groupList) {
                    if (sourceGroupId != info.id) {
                        checkGroupIds.add(info.id)
                    }
                }
                val moveGroupIds = NumberUtils.toIntArray(checkGroupIds)
                newOptionalPresenter.moveStocks(sourceGroupId, moveGroupIds, list)
            }
            true
        }
    }

    @Synchronized
    fun moveGroup(from: Int, to: Int) {
        // Takes the group at index from and reinserts it at index to, counted on the list after
        // removal. For example, [A, B, C] with from 0 and to 2 gives [B, C, A]. Both indexes must
        // be within the list.
        checkOptionalGroupCache()
        val group = ALL_GROUP[from]
        ALL_GROUP.remove(group)
        ALL_GROUP.add(to, group)
    }

    @Synchronized
    fun moveStocks(groupId: Int, from: Int, to: Int) {
        // An unknown group sends nothing. For a guest account, the order stays as it is, but
        // MOVE_OPTIONAL_STOCKS with from and to is still sent. Otherwise the stock at from is
        // reinserted at to, with to counted after removal.
        checkOptionalGroupCache()
        val group = getGroupByIdImpl(groupId)
        if (null != group && null != group.stocks) {
            try {
                if (!AccountUtil.isGuest(BUtils.getApp())) {
                    val stocks = group.stocks
                    val movedStock = stocks[from]
                    stocks.remove(movedStock)
                    stocks.add(to, movedStock)
                }
            } finally {
                val intent = Intent("action.MOVE_OPTIONAL_STOCKS")
                intent.putExtra("arg", groupId)
                intent.putExtra("from", from)
                intent.putExtra("to", to)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * 生成一个新自选分组的ID
     */
    @Synchronized
    fun newGroupId(): Int {
        // The first call looks at the highest existing id and returns GID_START if that id is
        // below it, or the id plus one if not. Later calls just increment. For example, with a
        // highest id of 1005 the calls return 1006 and then 1007. With no groups the first call
        // returns 1000.
        return if (groupId == -1) {
            val copy = ArrayList<NewOptionalGroup>()
            copy.addAll(ALL_GROUP)
            groupId = if (copy.isNotEmpty()) {
                if (copy.size > 1) {
                    copy.sortByDescending { it.id }
                }
                val item = copy[0]
                val groupId = item.id
                if (groupId < GID_START) GID_START else groupId + 1
            } else GID_START
            groupId
        } else {
            groupId += 1
            groupId
        }
    }

    @Synchronized
    fun renameVirtualGroupName(context: Context) {
        // Reloads the names of the GID_HOLD and GID_HS groups from resources; every other group
        // keeps its name. Unlike replace, this applies no traditional or simplified script
        // conversion.
        for (item in ALL_GROUP) {
            item.name = when (item.id) {
                NewOptionalPresenter.GID_HOLD -> UIUtils.getString(context, R.string.stock_hold)
                NewOptionalPresenter.GID_HS -> UIUtils.getString(context, R.string.stock_hs)
                else -> item.name
            }
        }
    }

    @Synchronized
    fun replace(list: List<NewOptionalGroup>) {
        // Rebuilds all three shared structures from list, which becomes both the display order and
        // the lookup source. For each group it applies isShow from the virtual-group file, maps
        // the group, and merges its stocks into the union. No broadcast is sent and no cache check
        // is made.
        ALL_GROUP.clear()
        ALL_GROUP.addAll(list)
        ALL_STOCKS.clear()
        ALL_GROUP_MAP.clear()
        val context = BUtils.getApp()
        //读取虚拟分组缓存中的显示状态
        val map = NewOptionalPresenter.virtualGroupCache.readVirtualGroupFileCacheMap(context, AccountUtil.getAccount(context))
        for (group in list) {
            val groupPlus = map[group.id.toString()]
            groupPlus?.let {
                group.isShow = it.isShow
            }
            ALL_GROUP_MAP[group.id] = group
            addStocks(group)

            val name: String? = when (group.id) {
                NewOptionalPresenter.GID_HOLD -> UIUtils.getString(context, R.string.stock_hold)
                NewOptionalPresenter.GID_HS -> UIUtils.getString(context, R.string.stock_hs)
                else -> null
            }
            if (name != null) {
                // Held and HS groups get their resource names converted to traditional or
                // simplified script, chosen by ThemeUtil.isTW.
                group.name = if (ThemeUtil.isTW(context)) {
                    LanguageTransfer.TRANSFER_TOTW.formatValue(name)
                } else {
                    LanguageTransfer.TRANSFER_TOCN.formatValue(name)
                }
            }
        }
    }

    /**
     * Delegates to DialogManager.showInputDialog with localized hint, cancel and confirm labels.
     * It then replaces the EditText's filters with a single NameLengthFilter(10), dropping any
     * filters the dialog had set. Returns the field and the dialog so callers can adjust them.
     */
    fun showCreateGroupDialog(context: Context, title: String? = "", content: String? = "", callback: IReactCallback<String>?): Pair<EditText, AlertDialog> {
        val hint = UIUtils.getString(context, R.string.optional_group_input_name)
        val done = UIUtils.getString(context, R.string.btn_confirm)
        val result = DialogManager.showInputDialog(context, title, hint, content, UIUtils.getString(context, R.string.btn_cancel), done, true, 5, callback)
        result.first.filters = arrayOf(NameLengthFilter(10))
        return result
    }

    @Synchronized
    fun topStocks(groupId: Int, stock: SimpleStock, isMoveTop: Boolean) {
        // Finds the first stock with the same key. Pinning sets status 1 and moves that stock to
        // index 0; unpinning sets status 0 and leaves it where it is. The loop breaks right after
        // the removal, so it never continues over the changed list. TOP_OPTIONAL_STOCKS is sent
        // for any known group, even when no stock matched.
        checkOptionalGroupCache()
        val group = getGroupByIdImpl(groupId)
        if (null != group && null != group.stocks) {
            try {
                for ((startPos, item) in group.stocks.withIndex()) {
                    if (item.key == stock.key) {
                        if (isMoveTop) {
                            item.status = 1
                            val deleteBean = group.stocks.removeAt(startPos)
                            group.stocks.add(0, deleteBean)
                        } else {
                            item.status = 0
                        }
                        break
                    }
                }
            } finally {
                val intent = Intent("action.TOP_OPTIONAL_STOCKS")
                intent.putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * 多选分组对话框
     *
     * @param stockList     表示要进行添加的股票
     * @param checkedGroupIds 被选中的分组ID，`null`表示无
     */
    private fun addOptionalDialog(context: Context, stockList: List<SimpleStock>, checkedGroupIds: IntArray?,
                                  hideGroupIds: IntArray? = null, callback: Callback? = null) {
        // Same dialog as modifyOptionalDialog, but results go to onAddOptionalAction. That method
        // may call back into this one with a new set of checked ids.
        val title = UIUtils.getString(context, R.string.optional_stocks_adding)
        showAllGroupDialog(context, title, checkedGroupIds, hideGroupIds, true) { dialog, data, code, msg ->
            onAddOptionalAction(context, stockList, checkedGroupIds, hideGroupIds, callback, dialog, data, code, msg)
        }
    }

    /**
     * Handles one callback from the group dialog. -2 opens create-group with a duplicate-name
     * check, and -1 adds stockList to every checked group through the presenter. Every other code,
     * including -3 from dismissal, goes to callback.nextStep with msg. Returns false for the
     * create path and when no group is checked, true otherwise.
     */
    fun onAddOptionalAction(context: Context, stockList: List<SimpleStock>, checkedGroupIds: IntArray?,
                            hideGroupIds: IntArray?, callback: Callback?,
                            dialog: DialogInterface?, data: Result?, code: Int, msg: String): Boolean {
        val newGroupIds = IntArray((data?.groupList?.size ?: 0) + 1)
        data?.groupList?.let { groupList ->
            groupList.forEachIndexed { index, optionalGroup ->
                newGroupIds[index] = optionalGroup.id
            }
        }
        val sessionCode = AppManager.getSelfSessionCode(context)
        val newOptionalPresenter = NewOptionalPresenter(sessionCode, object : SimpleNewOptionalContract() {
            override fun onAddGroup(name: String, data: AddGroupResult?, code: Int, msg: String?) {
                toastOptionalMessage(context, msg)
                //操作成功重新打开对话框并且已选择本次新建的分组
                if (data != null && code == 0) {
                    androidx.constraintlayout.motion.widget.EventPosts.post(MessageEvent.RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT, EventBus.getDefault())
                    val resultNewGroupIds =
                            if (newGroupIds.isEmpty()) {
                                val size = checkedGroupIds?.size?.plus(1) ?: 1
                                val results = IntArray(size)
                                checkedGroupIds?.copyInto(results)
                                results[size - 1] = data.groupId
                                results
                            } else {
                                newGroupIds[newGroupIds.size - 1] = data.groupId
                                newGroupIds
                            }
                    addOptionalDialog(context, stockList, resultNewGroupIds, hideGroupIds, callback)
                    dialog?.dismiss()
                } else {
                    // A failed group creation reaches the caller as step 1, with the server
                    // message.
                    callback?.nextStep(1, msg)
                }
            }

            // The add result code and message are passed straight to the caller.
            override fun onAddStock(list: List<NewOptionalBean>, code: Int, msg: String?) {
                callback?.nextStep(code, msg)
            }
        })
        if (code == -2) {
            //可编辑的非虚拟分组名称，用于判断重名
            val existList = ArrayList<String>()
            for (item in NewOptionalPresenter.helper.getAllGroup()) {
                val editEnabled = item.editEnabled
                if ((editEnabled == null || editEnabled != 0) && !item.isVirtual) {
                    existList.add(item.name ?: "")
                }
            }
            showCreateGroupDialog(context, UIUtils.getString(context, R.string.optional_group_create), "",
                    object : IReactCallback<String> {
                        // Every result other than -1 goes to callback.nextStep with the dialog's
                        // name and returns true. Only -1 validates the name and creates the group;
                        // an empty or taken name shows a toast and returns false.
                        override fun onAction(groupName: String?, reactResult: Int, name: String): Boolean {
                            if (reactResult != -2) {
                                if (reactResult != -1) {
                                    callback?.nextStep(reactResult, name)
                                    return true
                                }
                                return if (!TextUtils.isEmpty(groupName)) {
                                    if (existList.contains(groupName)) {
                                        CommonUtils.toast(context, context.getString(R.string.optional_group_name_exist))
                                        false
                                    } else {
                                        newOptionalPresenter.addGroup(groupName ?: "")
                                        true
                                    }
                                } else {
                                    CommonUtils.toast(context, context.getString(R.string.optional_group_new_input_empty))
                                    false
                                }
                            }
                            callback?.nextStep(reactResult, name)
                            return true
                        }
                    })
            return false
        }
        if (data != null && code == -1) {
            val groupList = data.groupList
            if (!groupList.isNullOrEmpty()) {
                // Copies the checked ids into an int array, so every chosen group receives the
                // stocks in one addStocks call.
                val groupIds = IntArray(groupList.size) { -1 }
                groupList.forEachIndexed { index, optionalGroup ->
                    groupIds[index] = optionalGroup.id
                }
                newOptionalPresenter.addStocks(groupIds, stockList)
                return true
            }
            // No group was checked, so the caller gets step 1 with the MSG_SELECT_GROUP marker,
            // and false is returned.
            callback?.nextStep(1, "MSG_SELECT_GROUP")
            return false
        }
        callback?.nextStep(code, msg)
        return true
    }

    @Synchronized
    fun deleteStocks(groupId: Int, list: List<SimpleStock>) {
        // Deleting from group 1 or from the first-default group removes the stocks from every
        // group; any other group loses them only itself. Either way, ALL_STOCKS is then rebuilt
        // from all groups, so a stock still held elsewhere stays in the union.
        // DELETE_OPTIONAL_STOCKS is sent even if the removal threw. An unknown non-default id does
        // nothing.
        checkOptionalGroupCache()
        val groupInfo = getGroupByIdImpl(groupId)
        if (groupId == 1 || (null != groupInfo && groupInfo.isFirstDefaultGroup)) {
            try {
                for (item in ALL_GROUP) {
                    doDeleteStocks(item, list)
                }
            } finally {
                ALL_STOCKS.clear()
                for (item in ALL_GROUP) {
                    addStocks(item)
                }
                val intent = Intent("action.DELETE_OPTIONAL_STOCKS")
                intent.putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        } else {
            if (null != groupInfo && null != groupInfo.stocks) {
                try {
                    doDeleteStocks(groupInfo, list)
                } finally {
                    ALL_STOCKS.clear()
                    for (item in ALL_GROUP) {
                        addStocks(item)
                    }
                    val intent = Intent("action.DELETE_OPTIONAL_STOCKS")
                    intent.putExtra("arg", groupId)
                    AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
                }
            }
        }
    }

    /**
     * A positive id checks only that group and returns false when the group is unknown. A zero or
     * negative id, virtual ids included, falls back to the check across all groups; for example,
     * groupId -1 checks every group.
     */
    fun exist(groupId: Int, market: Int, code: String): Boolean {
        checkOptionalGroupCache()
        if (groupId > 0) {
            val groupInfo = getGroupByIdImpl(groupId)
            if (groupInfo != null) {
                return exist(groupInfo.stocks, market, code)
            }
            return false
        } else {
            return exist(market, code)
        }
    }

    /**
     * Locked public wrapper. The beans are used as given, so each keeps its own groupId field.
     */
    @Synchronized
    fun addStocks(groupId: Int, list: List<NewOptionalBean>) {
        addStocksImpl(groupId, list)
    }

    /**
     * A null or empty list gives false. Only the market string and the code are compared.
     */
    private fun exist(list: List<NewOptionalBean>?, market: Int, code: String): Boolean {
        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                if (TextUtils.equals(market.toString(), item.marketCode)
                        && TextUtils.equals(code, item.stockCode)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Merges a group's beans into the union, skipping any that contains finds already there.
     */
    private fun addStocks(group: NewOptionalGroup) {
        val stocks = group.stocks
        if (stocks.isNotEmpty()) {
            for (bean in stocks) {
                if (!ALL_STOCKS.contains(bean)) {
                    ALL_STOCKS.add(bean)
                }
            }
        }
    }

    /**
     * New beans go to the front of the group, in their given order, but to the end of ALL_STOCKS.
     * For example, group [C] with list [A, C] becomes [A, C]. An unknown group changes nothing,
     * yet ADD_OPTIONAL_STOCKS is still sent from finally.
     */
    private fun addStocksImpl(groupId: Int, list: List<NewOptionalBean>) {
        try {
            checkOptionalGroupCache();
            val groupInfo = getGroupByIdImpl(groupId)
            val newList = ArrayList<NewOptionalBean>()
            val newList4Stocks = ArrayList<NewOptionalBean>()
            if (groupInfo != null) {
                for (bean in list) {
                    if (!groupInfo.stocks.contains(bean)) {
                        newList.add(bean)
                    }
                    if (!ALL_STOCKS.contains(bean)) {
                        newList4Stocks.add(bean)
                    }
                }
                if (newList.isNotEmpty()) {
                    groupInfo.stocks.addAll(0, newList)
                }
                if (newList4Stocks.isNotEmpty()) {
                    ALL_STOCKS.addAll(newList4Stocks)
                }
            }
        } finally {
            val intent = Intent("action.ADD_OPTIONAL_STOCKS")
            intent.putExtra("arg", groupId)
            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
        }
    }

    /**
     * Loads nothing itself. When the list is empty, it only broadcasts NO_OPTIONAL_GROUP_CACHE to
     * receivers of that action, and the caller carries on with the empty state.
     */
    private fun checkOptionalGroupCache() {
        if (ALL_GROUP.isEmpty()) {
            AppUtil.sendLocalBroadcast(BUtils.getApp(), "action.NO_OPTIONAL_GROUP_CACHE")
        }
    }

    private fun createNewOptionalBean(groupId: Int, market: Int, stockCode: String): NewOptionalBean {
        // The market is stored as its decimal string, the same form exist and findGroupId compare
        // against.
        return NewOptionalBean(1, market.toString(), stockCode, 1, groupId)
    }

    /**
     * Runs after the group has left ALL_GROUP, so rebuilding from the remaining groups drops beans
     * that only the deleted group held. Skipped when the deleted group had no stocks.
     */
    private fun deleteStocks(group: NewOptionalGroup) {
        val stocks = group.stocks
        if (stocks.isNotEmpty()) {
            ALL_STOCKS.clear()
            for (item in ALL_GROUP) {
                addStocks(item)
            }
        }
    }

    /**
     * Collects the matches first and removes them after the loop, so the list is not changed while
     * it is being iterated. Each bean's key is looked up in a map built from the SimpleStock list.
     */
    private fun doDeleteStocks(group: NewOptionalGroup, list: List<SimpleStock>) {
        val stocks = group.stocks
        val deleteList = ArrayList<NewOptionalBean>()
        val deleteMap = TransferUtils.transferListToMap(list)
        for (bean in stocks) {
            if (deleteMap[UIUtils.getKeyString(bean.marketCode, bean.stockCode)] != null) {
                deleteList.add(bean)
            }
        }
        stocks.removeAll(deleteList)
    }

    /**
     * Returns the head of the group's list, where added and pinned stocks go, as a SimpleStock.
     * Returns null for a null or empty group.
     */
    private fun findFirstStockBy(group: NewOptionalGroup?): SimpleStock? {
        if (group != null && group.stocks.isNotEmpty()) {
            val item = group.stocks.iterator().next()
            return SimpleStock(NumberUtils.toInt(item.marketCode), item.stockCode)
        }
        return null
    }

    /**
     * Returns null for an empty map without a lookup; otherwise it is a plain map get.
     */
    private fun getGroupByIdImpl(groupId: Int): NewOptionalGroup? {
        return if (ALL_GROUP_MAP.isNotEmpty()) ALL_GROUP_MAP[groupId] else null
    }

    private fun isChinese(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    /**
     * Builds a bottom sheet: an AllGroupLinearLayout inside a ScrollView with a 50dp bottom
     * margin, full screen width and 70% of screen height. Button presses go through
     * onDialogButtonClicked. Dismissal calls callback with a null dialog, null data and code -3.
     */
    private fun showAllGroupDialog(context: Context, title: String, checkedGroupIds: IntArray?,
                                   hideGroupIds: IntArray?,
                                   isMultipleCheck: Boolean, callback:
                                   (DialogInterface?, Result?, Int, String) -> Boolean) {
        val layout = AllGroupLinearLayout(context, checkedGroupIds, hideGroupIds)
        val scrollLayout = ScrollView(context)
        layout.isSupportMultipleCheck = isMultipleCheck
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = UIUtils.dp2px(context, 50f)
        scrollLayout.layoutParams = params
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollLayout.addView(layout)
        val builder: CommonDialog.Builder = CommonDialog.Builder(context)
                .setTitle(title)
                .setRightButton(R.string.btn_confirm)
                .setCancelDrawableAttrId(R.attr.optional_edit_group_create_iv, Gravity.START)
                .setLeftButton(R.string.optional_group_create)
                .setCommonView(scrollLayout)
                .setCancelButtonColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_create_group))
                .setOnDismissListener {
                    callback.invoke(null, null, -3, "")
                }
                .setDialogListener { di, which -> onDialogButtonClicked(layout, callback, di, which) }
        val dialog = builder.create()
        // Set before show, so the width, height and bottom gravity take effect. For example, a
        // 2000px-tall screen gives a 1400px sheet.
        dialog.window?.attributes?.width = UIUtils.getScreenRect(context).width()
        dialog.window?.attributes?.height = (UIUtils.getScreenRect(context).height() * 0.7f).toInt()
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.show()
        // The dialog's views are only looked up after show. The button bar is pinned to the parent
        // bottom and the divider moved above it instead of below the content, so both sit at the
        // bottom of the tall sheet.
        val containerLayout = dialog.findViewById<View>(R.id.dialog_common_main_id)
        containerLayout?.setBackgroundResource(R.drawable.bg_popup_top_round)
        containerLayout?.layoutParams?.height = (UIUtils.getScreenRect(context).height() * 0.7f).toInt()
        val bottomLayoutParams = containerLayout?.findViewById<View>(R.id.dialog_bottom_layout_id)?.layoutParams as RelativeLayout.LayoutParams
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        bottomLayoutParams.removeRule(RelativeLayout.ALIGN_TOP)
        val divideLayoutParams = containerLayout!!.findViewById<View>(R.id.divide_id).layoutParams as RelativeLayout.LayoutParams
        divideLayoutParams.addRule(RelativeLayout.ABOVE, R.id.dialog_bottom_layout_id)
        divideLayoutParams.removeRule(RelativeLayout.BELOW)
        val closeIv = containerLayout.findViewById<ImageView>(R.id.title_close)
        closeIv?.visibility = View.VISIBLE
        closeIv?.setOnClickListener {
            dialog.dismiss()
        }

        // Posting defers building the group rows until after the dialog has been shown.
        scrollLayout.post {
            layout.create()
        }
    }

    interface NewCallback : TCallback<Result>

    /**
     * Carries the checked groups to dialog callbacks. It is null only on the dismiss path.
     */
    data class Result(var groupList: List<NewOptionalGroup>?)

    /**
     * File-backed store for group JSON. A non-empty tag prefixes file names as tag_name. Each
     * file, name_optionals.txt, holds the JSON array as Base64 text, read and written as GBK.
     */
    open class OptionalCache(var array: JSONArray, var tag: String = "") : BeanCache<NewOptionalGroup>() {

        /**
         * Applies the tag prefix and then reads. getFileCacheImpl expects a name that already
         * carries the prefix.
         */
        @Synchronized
        fun getFileCache(context: Context, fileNameOnly: String): JSONArray = getFileCacheImpl(context, if (tag.isEmpty()) fileNameOnly else (tag + "_"+ fileNameOnly))

        /**
         * Returns an empty JSONArray when the read yields null or when decoding or parsing throws;
         * the failure is logged. Callers therefore get an array, not null.
         */
        fun getFileCacheImpl(context: Context, fileNameOnly: String): JSONArray {
            try {
                val optionals = FileUtils.readFileGBK(FileUtils.getFileDir(context, fileNameOnly + "_optionals.txt").absolutePath)
                if (optionals != null) {
                    val decodeJson = EncryptUtil.base64ToString(optionals.toString())
                    return JSONArray(decodeJson)
                }
            } catch (e: Exception) {
                LogUtils.ERROR.e("NewOptionalHelper\$OptionalCache",
                        "读取自选分组失败，原因${e.message}, $fileNameOnly", e)
            }
            return JSONArray()
        }

        /**
         * Loads the groups and pushes them into the shared helper through replace. Negative-id
         * entries are dropped from the list, but their flags and stocks are copied onto the
         * matching new virtual groups, which are then inserted after index 0. For example, file
         * [10, -1, 11] becomes [10, -1, -2, ..., -5, 11]. A virtual id whose feature flag is off
         * finds no match and is dropped. An empty result calls replace with an empty list.
         */
        @Synchronized
        override fun readFileCache(context: Context, fileNameOnly: String) {
            val fileName = if (tag.isEmpty()) fileNameOnly else (tag + "_"+ fileNameOnly)
            try {
                val newList = JsonUtil.jsonToBeanList(getFileCacheImpl(context, fileName),
                        NewOptionalGroup::class.java)
                if (newList != null && newList.isNotEmpty()) {
                    beanList.clear()

                    val deleteList = ArrayList<NewOptionalGroup>()
                    newList.forEach {
                        if (it.id < 0) {
                            deleteList.add(it)
                        }
                    }
                    val filterGroup = this.filterGroup
                    for (item in deleteList) {
                        newList.remove(item)
                        for (each in filterGroup) { //补全分组信息
                            if (item.id == each.id) {
                                each.isDefault = item.isDefault
                                each.isShow = item.isShow
                                each.typeName = item.typeName
                                each.editEnabled = item.editEnabled
                                each.editDataEnabled = item.editDataEnabled
                                each.stocks = item.stocks
                            }
                        }
                    }
                    //在第一个分组之后添加虚拟分组
                    newList.addAll(1, filterGroup)
                    NewOptionalPresenter.helper.replace(newList)
                } else {
                    beanList.clear()
                    NewOptionalPresenter.helper.replace(emptyList())
                }
            } catch (e: Exception) {
                LogUtils.ERROR.e("NewOptionalHelper\$OptionalCache",
                        "读取自选分组失败，原因${e.message}, $fileName", e)
            }
        }

        /**
         * Uses the current account name as the file name.
         */
        fun write(context: Context, newArray: JSONArray) {
            write(context, newArray, AccountUtil.getAccount(context))
        }

        /**
         * Writes the array field, not a parameter, as Base64 text in GBK, overwriting the file
         * since append is false. Errors are only logged.
         */
        @Synchronized
        override fun writeFileCache(context: Context, fileNameOnly: String) {
            val fileName = if (tag.isEmpty()) fileNameOnly else (tag + "_"+ fileNameOnly)
            try {
                val file = FileUtils.getFileDir(context, fileName + "_optionals.txt")
                val encodeJson = EncryptUtil.stringToBase64(array.toString())
                FileUtils.writeFileGBK(file.absolutePath, encodeJson, false)
            } catch (e: Exception) {
                LogUtils.ERROR.e("NewOptionalHelper\$OptionalCache", "用户${fileName}" + "写入自选分组失败，原因>>${e}")
            }
        }

        /**
         * Writes through the shared NewOptionalPresenter.cache rather than this instance. That
         * cache's array becomes newArray, and its writeFileCache receives the name with this
         * instance's tag prefix.
         */
        fun write(context: Context, newArray: JSONArray, fileNameOnly: String) {
            try {
                val account = if (tag.isEmpty()) fileNameOnly else (tag + "_"+ fileNameOnly)
                NewOptionalPresenter.cache.array = newArray
                NewOptionalPresenter.cache.writeFileCache(context, account)
            } catch (e: NullPointerException) {
                LogUtils.ERROR.e("NewOptionalHelper\$OptionalCache", "缓存分组数据空异常>>${e}")
            } catch (e: Exception) {
                LogUtils.ERROR.e("NewOptionalHelper\$OptionalCache", "缓存分组数据其他异常>>${e}")
            }
        }

        /**
         * Same construction as the helper's filterGroup. New objects are built on each read, so
         * readFileCache can change them without affecting earlier results.
         */
        val filterGroup: List<NewOptionalGroup>
            get() {
                val context = BUtils.getApp()
                val hk = UIUtils.getString(context, R.string.stock_hk)
                val us = UIUtils.getString(context, R.string.stock_us)
                val fund = UIUtils.getString(context, R.string.stock_fund)
                val hold = UIUtils.getString(context, R.string.stock_hold)
                val lists = ArrayList<NewOptionalGroup>()
                lists.add(NewOptionalGroup(-1, hk, 0, 1, 1, -1, hk, 1, 0, true, ArrayList()))
                lists.add(NewOptionalGroup(-2, us, 0, 3, 1, -2, us, 1, 0, true, ArrayList()))
                if (AppManager.appSetting.hasHSHK) {
                    val hs = UIUtils.getString(context, R.string.stock_hs)
                    lists.add(NewOptionalGroup(-3, hs, 0, 2, 1, -3, hs, 1, 0, true, ArrayList()))
                }

                if (AppManager.isQuoteFundEnabled()) {
                    lists.add(NewOptionalGroup(-4, fund, 0, 4, 1, -4, fund, 1, 0, true, ArrayList()))
                }

                lists.add(NewOptionalGroup(-5, hold, 0, 4, 1, -5, hold, 1, 0, true, ArrayList()))
                return lists
            }
    }

    /**
     * Reads the same file format, but only to look up the show flags of virtual groups. Its
     * readFileCache throws instead of loading groups into the helper.
     */
    class VirtualGroupOptionalCache(array: JSONArray, tag: String = "") : OptionalCache(array, tag) {

        @Synchronized
        override fun readFileCache(context: Context, fileNameOnly: String) {
            throw UnsupportedOperationException("虚拟分组缓存不支持写入到自选分组中。")
        }

        /**
         * Plain parse, without the virtual-group merge. Any exception gives an empty list.
         */
        private fun readVirtualGroupFileCache(context: Context, fileNameOnly: String): List<NewOptionalGroup> {
            val fileName = if (tag.isEmpty()) fileNameOnly else (tag + "_" + fileNameOnly)
            try {
                val newList: List<NewOptionalGroup> = JsonUtil.jsonToBeanList(getFileCacheImpl(context, fileName),
                        NewOptionalGroup::class.java)
                return newList
            } catch (e: Exception) {
                LogUtils.ERROR.e("NewOptionalHelper\$OptionalCache",
                        "读取自选分组失败，原因${e.message}, $fileName", e)
            }
            return emptyList()
        }

        /**
         * 给虚拟分组缓存使用的辅助方法
         *
         * @key id
         */
        fun readVirtualGroupFileCacheMap(context: Context, fileNameOnly: String): Map<String, NewOptionalGroup> {
            // Keys are the group id as a string, which is the lookup replace uses. If two entries
            // share an id, the later one wins. An empty list gives an empty map.
            val newList = readVirtualGroupFileCache(context, fileNameOnly)
            return if (newList.isNotEmpty()) {
                val newMap = HashMap<String, NewOptionalGroup>()
                for (group in newList) {
                    newMap[group.id.toString()] = group
                }
                newMap
            } else {
                HashMap(0)
            }
        }

    }

    companion object {

        /** The group dialog's button listener of showAllGroupDialog, by name. */
        @JvmStatic
        @JvmName("onDialogButtonClicked")
        internal fun onDialogButtonClicked(layout: AllGroupLinearLayout, callback: (DialogInterface?, Result?, Int, String) -> Boolean,
                                  di: DialogInterface?, which: Int): Boolean {
            // Only BUTTON_POSITIVE (-1) is passed on as its own code. Any other button, here the
            // left create-group button, is reported as -2 with "createGroup". Both carry the
            // groups checked at that moment.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                return callback.invoke(di, Result(layout.getCheckedOptionalGroups()), which, "")
            }
            return callback.invoke(di, Result(layout.getCheckedOptionalGroups()), -2, "createGroup")
        }

        /**
         * Display order. Iterators of this copy-on-write list see a snapshot, so loops over it are
         * not disturbed by changes made during the loop.
         */
        private val ALL_GROUP = CopyOnWriteArrayList<NewOptionalGroup>()

        /**
         * Union of all groups' beans, without duplicates found by contains. replace and the delete
         * paths rebuild it; the add paths append to it.
         */
        private val ALL_STOCKS = ArrayList<NewOptionalBean>()

        /**
         * Maps id to group. It must hold the same objects as ALL_GROUP, because edits made through
         * map lookups show up in the ordered list.
         */
        private val ALL_GROUP_MAP = LinkedHashMap<Int, NewOptionalGroup>()

        /**
         * The lowest id newGroupId hands out on its first call.
         */
        private const val GID_START = 1000

        const val ADD_TO_TOP = true
    }

}
