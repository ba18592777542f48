/*
 * Callback contracts between the optional-list fragments and their parent: the parent receives
 * empty, group and stock-list results, and children ask it for the current group id.
 */
package com.dz.app.main.optional.fragment

import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.entity.OptionalBean

interface OptionalContract {
    interface OnStateCallback {
        fun handlerEmptyOptional()
        fun handlerOptionalGroup(optionalGroups: List<NewOptionalGroup>)
        /**
         * OptionalContentFragment calls this after each posted list update, passing its current
         * groupId.
         */
        fun handlerOptionalStockList(optionalStockList: List<OptionalBean>, groupId: Int)
    }

    interface GetGroupIdCallback {
        fun getGroupId(): Int
    }
}
