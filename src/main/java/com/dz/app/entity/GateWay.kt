/*
 * Describes one gateway record (code, URL, link count, region type, remark and update time) as a
 * read-only value compared by all six fields.
 */
package com.dz.app.entity

data class GateWay(
    val code: String = "",
    val linkCount: Int = 0,
    val regionType: Int = 0,
    val remark: String = "",
    val updateTime: String = "",
    val url: String = ""
) {
    /**
     * Combines the six fields in declared order with multiplier 31, keeping equal records at equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + linkCount.hashCode()
        result = 31 * result + regionType.hashCode()
        result = 31 * result + remark.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    /**
     * Identity short-circuits first; otherwise the first differing field ends the check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GateWay) return false

        if (code != other.code) return false
        if (linkCount != other.linkCount) return false
        if (regionType != other.regionType) return false
        if (remark != other.remark) return false
        if (updateTime != other.updateTime) return false
        if (url != other.url) return false

        return true
    }
}
