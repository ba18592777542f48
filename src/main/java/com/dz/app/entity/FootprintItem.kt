/*
 * Holds one footprint entry with time, title, image and link, plus display and selection flags,
 * compared by the content of all seven fields.
 */
package com.dz.app.entity

data class FootprintItem(
    var id: Int = 0,
    var time: String = "",
    var title: String = "",
    var imgUrl: String = "",
    var url: String = "",
    var isTimeShow: Boolean = true,
    var isCheck: Boolean = false
) {
    /**
     * Uses all seven fields, as equals does, so equal items hash alike; since each is a var,
     * changing isCheck on an item held in a hash set changes its hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + imgUrl.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + isTimeShow.hashCode()
        result = 31 * result + isCheck.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FootprintItem) return false

        if (id != other.id) return false
        if (time != other.time) return false
        if (title != other.title) return false
        if (imgUrl != other.imgUrl) return false
        if (url != other.url) return false
        if (isTimeShow != other.isTimeShow) return false
        if (isCheck != other.isCheck) return false

        return true
    }
}
