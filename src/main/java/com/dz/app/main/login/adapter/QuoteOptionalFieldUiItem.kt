/*
 * Holds one row's state: a label, the key reported on toggle, the checked flag and whether it can
 * be changed.
 */
package com.dz.app.main.login.adapter

data class QuoteOptionalFieldUiItem(
    val field: String,
    val fieldKey: String,
    var status: Boolean,
    val editable: Boolean = true
)
