/*
 * Pairs a supplier key with its display name, both defaulting to empty.
 */
package com.dz.app.entity

data class SupplierItem(
    val key: String = "",
    val name: String = "",
)
