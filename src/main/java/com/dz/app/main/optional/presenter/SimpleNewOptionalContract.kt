/*
 * Gives all eleven NewOptionalContract callbacks empty bodies in an open class, and an override
 * member stays open in Kotlin unless marked final. A subclass may therefore replace any one of
 * them. A callback it leaves alone drops its result, including a non-zero error code.
 */
package com.dz.app.main.optional.presenter

import com.dz.app.main.optional.entity.AddGroupResult
import com.dz.app.main.optional.entity.AddOptionalParam
import com.dz.app.main.optional.entity.NewOptionalBean
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.base.SimpleStock

/**
 * NewOptionalContract that ignores every result; callers override only the ones they need.
 */
open class SimpleNewOptionalContract : NewOptionalContract {
    /**
     * A subclass that keeps this empty never learns that a group add failed, since the code is
     * dropped along with the result.
     */
    override fun onAddGroup(groupName: String, result: AddGroupResult?, code: Int, msg: String?) {
    }

    override fun onAddStock(list: List<NewOptionalBean>, code: Int, msg: String?) {
    }

    override fun onDeleteGroup(groupId: Int, code: Int, msg: String?) {
    }

    override fun onDeleteStock(groupId: Int, list: List<SimpleStock>, code: Int, msg: String?) {
    }

    override fun onSortGroup(code: Int, msg: String?) {
    }

    override fun onGroupShow(groupId: Int, code: Int, msg: String?) {
    }

    override fun onModifyGroup(groupId: Int, newGroupName: String, code: Int, msg: String?) {
    }

    override fun onQueryGroup(list: List<NewOptionalGroup>, code: Int, msg: String?) {
    }

    override fun onSortStock(code: Int, msg: String?) {
    }

    override fun onTopStock(groupId: Int, stock: SimpleStock, code: Int, msg: String?) {
    }

    /**
     * The same applies to a move: an un-overridden callback loses newGroupIds, stocks and the code
     * alike.
     */
    override fun onMoveStock(groupId: Int, newGroupIds: IntArray, stocks: List<AddOptionalParam>, code: Int, msg: String?) {
    }
}
