/*
 * Keeps a guest user's watchlist groups and stocks on the device, implementing ViewOptionalModel
 * by editing the group objects held in NewOptionalPresenter.helper and persisting them as JSON
 * through NewOptionalPresenter.cache. queryGroup is the only method here that loads the file cache
 * into the presenter state, so it is meant to run before the others read the helper. Each mutating
 * method changes a group in place, calls savingOptional to rewrite every group, and then reports a
 * code (0 for success, -1 or 2018 otherwise) with a message. All callbacks are invoked
 * synchronously on the caller's thread.
 */
package com.dz.app.main.optional.presenter

import android.content.Context
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.optional.entity.AddGroupResult
import com.dz.app.main.optional.entity.AddOptionalParam
import com.dz.app.main.optional.entity.NewOptionalBean
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.utils.SPUtils
import com.velvono.util.DateTimeUtils
import com.velvono.util.JsonUtil
import com.velvono.util.ListUtils
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import org.json.JSONArray

/**
 * guestAccount only chooses which cache file queryGroup reads.
 */
class NewGuestOptionalModel(private val guestAccount: String = APIConfig.getGuestAccount(), val context: Context) : ViewOptionalModel {

    /**
     * Builds the fallback group list: one group made from the localized default name, fixed
     * numeric fields and an empty stock list, followed by every group in helper.filterGroup.
     */
    private fun createGroupList(): List<NewOptionalGroup> {
        val groupName = UIUtils.getString(context, R.string.optional_default_group_name)
        val groups = ArrayList<NewOptionalGroup>()
        groups.add(
            NewOptionalGroup(
                1,
                groupName,
                0,
                0,
                1,
                2,
                groupName,
                0,
                1,
                true,
                ArrayList()
            )
        )
        groups.addAll(NewOptionalPresenter.helper.filterGroup)
        return groups
    }

    /**
     * Filters the stocks of the default "all" group by a negative pseudo group id; for example,
     * with groupId -1 and stocks from HK and US markets, only the HK entries come back. Any
     * groupId outside -1, -2, -3, -4 and -6 yields an empty list but still code 0, and bigMarkets
     * is only checked for emptiness.
     */
    override fun queryListByBigMarket(groupId: Int, bigMarkets: Array<String>, callback: (List<NewOptionalBean>, Int, String?) -> Unit) {

        if (bigMarkets.isEmpty()) {
            callback(emptyList(), 2018, "empty data")
            return
        }

        val list = ArrayList<NewOptionalBean>()
        val allGroupId = NewOptionalPresenter.helper.findDefaultAllGroupId()
        val group = NewOptionalPresenter.helper.getGroupById(allGroupId)
        if (group != null) {
            val iterator = group.stocks.iterator()
            while (iterator.hasNext()) {
                val optional = iterator.next()
                // The market checks use this parsed number, while the fund check below uses the
                // raw marketCode string.
                val marketId = NumberUtils.toInt(optional.marketCode)
                if (groupId == -4 && Stocks.isFund(optional.marketCode)) {
                    // 基金
                    list.add(NewOptionalBean(marketCode = optional.marketCode, stockCode = optional.stockCode))
                } else if (groupId == -1 && Stocks.isHKMarket(marketId)) {
                    // 港股
                    list.add(NewOptionalBean(marketCode = optional.marketCode, stockCode = optional.stockCode))
                } else if (groupId == -3 && Stocks.isHSMarket(marketId)) {
                    // 沪深
                    list.add(NewOptionalBean(marketCode = optional.marketCode, stockCode = optional.stockCode))
                } else if (groupId == -2 && Stocks.isUSMarket(marketId)) {
                    // 美股
                    list.add(NewOptionalBean(marketCode = optional.marketCode, stockCode = optional.stockCode))
                } else if (groupId == -6) {
                    // 全部
                    list.add(NewOptionalBean(marketCode = optional.marketCode, stockCode = optional.stockCode))
                }
            }
        }
        callback(list, 0, "success")
    }

    /**
     * On a first run (flag false) the caller gets a freshly built default list and the flag is
     * set. Later runs return the helper's groups, unless the helper has no groups, which also
     * falls back to the default list. The current helper state is saved in either case.
     */
    override fun queryGroup(callback: (List<NewOptionalGroup>, Int, String?) -> Unit) {
        NewOptionalPresenter.cache.readFileCache(context, guestAccount)
        val isTab = SPUtils.getInstance().getBoolean(isAddFundTabKey, false)
        if (!isTab || !NewOptionalPresenter.helper.existGroup()) {
            callback(createGroupList(),0,"success")
            SPUtils.getInstance().save(isAddFundTabKey, true)
        } else {
            callback(NewOptionalPresenter.helper.getAllGroup(), 0, "")
        }
        savingOptional()
    }

    /**
     * The new id from helper.newGroupId() fills both the first and fourth fields of the result,
     * stamped with the current date-time. Nothing is saved here.
     */
    override fun addGroup(groupName: String, callback: (AddGroupResult?, Int, String?) -> Unit) {
        val defaultId = NewOptionalPresenter.helper.newGroupId()
        val date = DateTimeUtils.getDateTime()
        val group = AddGroupResult(defaultId,0,groupName, defaultId,date,0)
        callback(group, 0, "MSG_ADD_GROUP_SUCCESS")
    }

    /**
     * A null groupIds is rejected with -1. Ids that match no group are skipped silently, and the
     * callback fires once for each group that is found.
     */
    override fun addStock(list: List<AddOptionalParam>, groupIds: IntArray?, callback: (List<NewOptionalBean>, Int, String?) -> Unit) {

        if (groupIds == null) {
            callback(emptyList(), -1, "group not found")
            return
        }

        groupIds.iterator().forEach {
            val group = NewOptionalPresenter.helper.getGroupById(it)
            if (group != null) {
                val optionalList = group.stocks
                if (!optionalList.isNullOrEmpty()) {
                    val addList = ArrayList<NewOptionalBean>()
                    // New items are deduplicated by key against the group's existing stocks. For
                    // example, if the group holds A, B and the list is A, C, then addList is [C]
                    // and the group becomes C, A, B.
                    val map = TransferUtils.transferListToMap(optionalList)
                    list.forEach { item ->
                        if (map[item.key] == null) {
                            addList.add(NewOptionalBean(0, marketCode = item.marketCode, stockCode = item.stockCode,
                                groupId = item.groupId))
                        }
                    }
                    // Inserting at index 0 puts the new stocks on top while keeping their input
                    // order.
                    group.stocks.addAll(0, addList)
                    savingOptional()
                    callback(addList, 0, "MSG_ADD_STOCK_SUCCESS")
                } else {
                    // An empty group takes every item without any duplicate check, and the
                    // callback receives the whole stock list rather than just the additions.
                    list.forEach { item->
                        optionalList.add(NewOptionalBean(0, marketCode = item.marketCode, stockCode = item.stockCode,
                            groupId = item.groupId))
                    }
                    savingOptional()
                    callback(optionalList, 0, "MSG_ADD_STOCK_SUCCESS")
                }
            }
        }
    }

    /**
     * Success is reported whatever deleteGroupById did.
     */
    override fun deleteGroup(groupId: Int, callback: (Int, String?) -> Unit) {
        NewOptionalPresenter.helper.deleteGroupById(groupId)
        savingOptional()
        callback(0, "MSG_DELETE_GROUP_SUCCESS")
    }

    /**
     * A groupId of 0 or below (the aggregate pseudo ids) or a request from stock details removes
     * the stocks from every group. Otherwise only the named group is changed, and it is saved only
     * on code 0. If that group is not found, doDeleteStocks calls nothing, so neither a save nor
     * the callback happens.
     */
    override fun deleteStocks(groupId: Int, list: List<AddOptionalParam>, isFormStockDetails: Boolean?, callback: (Int, String?) -> Unit) {

        if (groupId <= 0 || isFormStockDetails == true) {
            deleteStocksAll(list, callback)
        } else {
            doDeleteStocks(NewOptionalPresenter.helper.getGroupById(groupId), list) { code, msg ->
                if (code == 0) {
                    savingOptional()
                }
                callback(code, msg)
            }
        }
    }

    /**
     * Renames the group object in place, so the helper's list sees the change before it is saved.
     */
    override fun modifyGroup(groupId: Int, newGroupName: String, callback: (Int, String?) -> Unit) {
        val optionalGroup = NewOptionalPresenter.helper.getGroupById(groupId)
        if (optionalGroup != null) {
            optionalGroup.name = newGroupName
            savingOptional()
            callback(0, "MSG_RENAME_GROUP_SUCCESS")
        } else {
            callback(-1, "group not found")
        }
    }

    /**
     * Takes a comma-separated id list, trims and parses each entry, and drops unknown ids; for
     * example, "3, 1,2" reorders the groups to 3, 1, 2. A non-numeric entry throws
     * NumberFormatException from toInt before anything is replaced.
     */
    override fun sortGroup(groupIds: String, callback: (Int, String?) -> Unit) {
        val groupIdArr = groupIds.split(",")
        val newGroupList = ArrayList<NewOptionalGroup>()
        groupIdArr.forEach {
            val group = NewOptionalPresenter.helper.getGroupById(it.trim().toInt())
            if (group != null) {
                newGroupList.add(group)
            }
        }
        NewOptionalPresenter.helper.replace(newGroupList)
        savingOptional()
        callback(0, "success")
    }

    override fun uploadLocalOptionals(groups: JSONArray, callback: (Int, String?) -> Unit) {
        callback(0,"success")
    }

    /**
     * This SPUtils flag records that queryGroup has handed out the default group list once.
     */
    private val isAddFundTabKey = "isAddFundTab"

    /**
     * Per-group results are ignored, so groups without stocks don't stop the rest. There is a
     * single save after all groups are processed, and success is reported unconditionally.
     */
    private fun deleteStocksAll(stocks: List<AddOptionalParam>, callback: Function2<Int, String, Unit>) {
        val groups = NewOptionalPresenter.helper.getAllGroup()
        groups.forEach {group->
            doDeleteStocks(group, stocks) { _, _ -> }
        }
        savingOptional()
        callback(0, "MSG_DELETE_STOCK_SUCCESS")
    }

    /**
     * Matches requested stocks to existing entries by key and removes the matched objects from the
     * group's list. A null group produces no callback, and an empty group reports -1.
     */
    private fun doDeleteStocks(group: NewOptionalGroup?, stocks: List<AddOptionalParam>, callback: Function2<Int, String, Unit>) {
        if (group != null) {
            val optionalList = group.stocks

            if (optionalList.isNullOrEmpty()) {
                callback(-1, "no stocks")
                return
            }

            val map = TransferUtils.transferListToMap(optionalList)
            val iterator = stocks.iterator()
            while (iterator.hasNext()) {
                val stock = iterator.next()
                val optional1 = map[stock.key]
                if (optional1 != null) {
                    optionalList.remove(optional1)
                }
            }
            callback(0, "MSG_DELETE_STOCK_SUCCESS")
        }
    }

    /**
     * Synchronized so that saves on this instance don't interleave. Every helper group is
     * serialized and written under APIConfig.getGuestAccount(). Failures are only logged, so
     * callers still report success.
     */
    @Synchronized
    override fun savingOptional() {
        //保存到本地
        try {
            val array = JSONArray(JsonUtil.bean2JsonArray(NewOptionalPresenter.helper.getAllGroup()))
            NewOptionalPresenter.cache.write(context, array, APIConfig.getGuestAccount())
        } catch (e: Exception) {
            LogUtils.DEBUG.d("自选", "保存自选至本地失败，原因：$e", e)
        }
    }

    /**
     * Succeeds when the source group exists and newGroupIds is non-empty; otherwise it returns -1.
     */
    override fun moveStock(groupId: Int, newGroupIds: IntArray, stocks: List<AddOptionalParam>, callback: (Int, String?) -> Unit) {
        val group = NewOptionalPresenter.helper.getGroupById(groupId)
        if (group != null && newGroupIds.isNotEmpty()) {
            savingOptional()
            callback(0, "MSG_ADD_STOCK_SUCCESS")
        } else {
            callback(-1, "group not found")
        }
    }

    /**
     * Rebuilds the group's stock list in the given order, and each new bean gets its list index as
     * the first field. For example, [X, Y] becomes (0, X), (1, Y).
     */
    override fun sortStocks(groupId: Int, list: List<AddOptionalParam>, callback: (Int, String?) -> Unit) {
        val group = NewOptionalPresenter.helper.getGroupById(groupId)
        if (group != null) {
            group.stocks.clear()

            list.forEachIndexed { index, addOptionalParam ->
                group.stocks.add(index, NewOptionalBean(index, marketCode = addOptionalParam.marketCode, stockCode =  addOptionalParam.stockCode, groupId = addOptionalParam.groupId))
            }
            savingOptional()
            callback(0, "success")
        } else {
            callback(-1, "group not found")
        }
    }

    /**
     * Only isShow == 1 makes the group visible; any other value hides it.
     */
    override fun groupShow(groupId: Int, isShow: Int, callback: (Int, String?) -> Unit) {
        val group = NewOptionalPresenter.helper.getGroupById(groupId)
        if (group != null) {
            group.isShow = isShow==1
            savingOptional()
            callback(0, "success")
        } else {
            callback(-1, "group not found")
        }
    }

    /**
     * Pinned stocks (status 1) are kept in a block at the head of the list. Unpinning [P1, P2, S,
     * A] with S pinned and A unpinned removes S, finds A at index 2 as the first unpinned entry,
     * and gives [P1, P2, S, A]. Pinning moves the stock to index 0. A stock not found in the group
     * reports -1 "failed".
     */
    override fun topStock(groupId: Int, stock: SimpleStock, isMoveTop: Boolean, callback: (Int, String?) -> Unit) {
        val group = NewOptionalPresenter.helper.getGroupById(groupId)
        if (group != null) {
            // 移动前的位置
            val index = ListUtils.indexOf(group.stocks, stock)
            if (index != -1) {
                val newOptionalBean = group.stocks[index]
                if (!isMoveTop) {
                    newOptionalBean.status = 0
                    group.stocks.removeAt(index)
                    val list = group.stocks
                    // 寻找非置顶的第一个位置
                    var findIndex = -1
                    val iterator = list.iterator()
                    // The index loop and the iterator advance together, so index1 is the position
                    // of the element just read.
                    for (index1 in 0 until list.size) {
                        val status = iterator.next().status
                        if (status == 0) {
                            findIndex = index1
                            break
                        }
                    }
                    // When every remaining stock is pinned, the unpinned stock goes to the end.
                    if (findIndex == -1) {
                        findIndex = list.size
                    }
                    list.add(findIndex, newOptionalBean)
                } else {
                    newOptionalBean.status = 1
                    // 移动to第一个
                    group.stocks.removeAt(index)
                    group.stocks.add(0, newOptionalBean)
                }
                savingOptional()
                callback(0, "success")
            } else {
                callback(-1, "failed")
            }
        } else {
            callback(-1, "group not found")
        }
    }

    /**
     * Both codes are 0 when the helper holds a stock with this market id and code, and both are -1
     * otherwise.
     */
    override fun exist(stock: SimpleStock, callback: (Int, Int, String?) -> Unit) {
        if (NewOptionalPresenter.helper.exist(stock.marketId, stock.code)) {
            callback(0, 0, "success")
        } else {
            callback(-1, -1, "not exist")
        }
    }
}
