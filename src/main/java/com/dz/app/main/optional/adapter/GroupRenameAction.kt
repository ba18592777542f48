package com.dz.app.main.optional.adapter

import com.dz.app.main.optional.entity.NewOptionalGroup

/**
 * Applies a rename the server has accepted to the local group.
 */
object GroupRenameAction {
    @JvmStatic
    fun applyNewName(group: NewOptionalGroup, newName: String) {
        group.name = newName
    }
}
