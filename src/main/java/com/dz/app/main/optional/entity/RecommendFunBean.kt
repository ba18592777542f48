/*
 * Wraps a nullable list of fund records, with equality and hashing following that list alone and a
 * null list hashing to 0.
 */
package com.dz.app.main.optional.entity

data class RecommendFunBean(
    var records: MutableList<FundItemBean>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendFunBean) return false

        if (records != other.records) return false

        return true
    }

    override fun hashCode(): Int {
        return records?.hashCode() ?: 0
    }
}
