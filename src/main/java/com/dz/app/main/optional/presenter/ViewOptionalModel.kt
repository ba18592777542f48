/*
 * Declares the operations on a user's watchlist groups and the stocks in them: querying, adding,
 * renaming, sorting, showing, moving, pinning, deleting, uploading local data and checking whether
 * a stock exists. Every method except savingOptional hands its result to a callback instead of
 * returning it. Each callback gets an Int code, and most also get a nullable message. Groups are
 * named by Int ids, except sortGroup, which takes its ids as one String.
 */
package com.dz.app.main.optional.presenter

import com.dz.app.base.SimpleStock
import com.dz.app.main.optional.entity.AddGroupResult
import com.dz.app.main.optional.entity.AddOptionalParam
import com.dz.app.main.optional.entity.NewOptionalBean
import com.dz.app.main.optional.entity.NewOptionalGroup
import org.json.JSONArray

/**
 * Carries no implementation. The list-returning callbacks of queryGroup, queryListByBigMarket and
 * addStock take a non-null list. deleteStocks defaults its nullable isFormStockDetails flag to
 * false.
 */
interface ViewOptionalModel {

    /**
     * 查询用户的分组
     */
    fun queryGroup(callback: (List<NewOptionalGroup>, code: Int, msg: String?) -> Unit)

    /**
     * 用户按照大类查询自选及持仓
     */
    fun queryListByBigMarket(
        groupId: Int,
        bigMarkets: Array<String>,
        callback: (List<NewOptionalBean>, code: Int, msg: String?) -> Unit
    )

    /**
     * 新增分组
     */
    fun addGroup(
        groupName: String,
        callback: (AddGroupResult?, code: Int, msg: String?) -> Unit
    )

    /**
     * 删除分组
     */
    fun deleteGroup(
        groupId: Int,
        callback: (code: Int, msg: String?) -> Unit
    )

    /**
     * 修改名称
     *
     */
    fun modifyGroup(
        groupId: Int,
        newGroupName: String,
        callback: (code: Int, msg: String?) -> Unit
    )

    /**
     * 分组排序
     */
    fun sortGroup(
        groupIds : String,
        callback: (code: Int, msg: String?) -> Unit
    )

    /**
     * 分组对应的显示设置
     */
    fun groupShow(
        groupId: Int,
        isShow: Int,
        callback: (code: Int, msg: String?) -> Unit
    )

    /**
     * 保存本地自选
     */
    fun savingOptional()

    /**
     * 将本地自选分组上传
     */
    fun uploadLocalOptionals(groups: JSONArray, callback: (Int, String?) -> Unit)

    /**
     * 新增自选
     */

    fun addStock(
        list: List<AddOptionalParam>,
        groupIds: IntArray?,
        callback: (List<NewOptionalBean>, code: Int, msg: String?) -> Unit
    )

    /**
     * 移动
     */
    fun moveStock(
        groupId: Int,
        newGroupIds: IntArray,
        stocks: List<AddOptionalParam>,
        callback: (code: Int, msg: String?) -> Unit
    )

    /**
     * 排序
     */
    fun sortStocks(
        groupId: Int,
        list: List<AddOptionalParam>,
        callback: (code: Int, msg: String?) -> Unit
    )

    /**
     * 置顶
     * @param isMoveTop 是否置顶
     */
    fun topStock(
        groupId: Int,
        stock: SimpleStock,
        isMoveTop: Boolean,
        callback: (code: Int, msg: String?) -> Unit
    )

    /**
     * 删除自选
     */
    fun deleteStocks(
        groupId: Int,
        list: List<AddOptionalParam>,
        isFormStockDetails: Boolean? = false,
        callback: (code: Int, msg: String?) -> Unit)

    /**
     * 查询自选是否存在
     */
    fun exist(
        stock: SimpleStock,
        callback: (isExist: Int, groupId: Int, itemId: String?) -> Unit)
}
