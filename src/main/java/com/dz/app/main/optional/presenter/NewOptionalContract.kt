/*
 * Declares one callback per group or stock edit, each carrying the server's code and message
 * beside the group id, name or stocks it concerns, so a listener can match a reply to its edit
 * without keeping state of its own.
 */
package com.dz.app.main.optional.presenter

import com.dz.app.main.optional.entity.AddGroupResult
import com.dz.app.main.optional.entity.AddOptionalParam
import com.dz.app.main.optional.entity.NewOptionalBean
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.base.SimpleStock

/**
 * Results of the group and stock edits NewOptionalPresenter sends; code 0 is success.
 */
interface NewOptionalContract {
    /**
     * result is nullable, so a listener reads it only after checking code and must still handle
     * null.
     */
    fun onAddGroup(groupName: String, result: AddGroupResult?, code: Int, msg: String?)

    fun onAddStock(list: List<NewOptionalBean>, code: Int, msg: String?)

    fun onDeleteGroup(groupId: Int, code: Int, msg: String?)

    fun onDeleteStock(groupId: Int, list: List<SimpleStock>, code: Int, msg: String?)

    fun onSortGroup(code: Int, msg: String?)

    fun onGroupShow(groupId: Int, code: Int, msg: String?)

    fun onModifyGroup(groupId: Int, newGroupName: String, code: Int, msg: String?)

    fun onQueryGroup(list: List<NewOptionalGroup>, code: Int, msg: String?)

    fun onSortStock(code: Int, msg: String?)

    fun onTopStock(groupId: Int, stock: SimpleStock, code: Int, msg: String?)

    /**
     * newGroupIds is an array, so one move can name several target groups at once.
     */
    fun onMoveStock(groupId: Int, newGroupIds: IntArray, stocks: List<AddOptionalParam>, code: Int, msg: String?)
}
