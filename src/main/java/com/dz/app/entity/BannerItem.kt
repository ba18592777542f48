package com.dz.app.entity

/**
 * A notice from the server. obj holds the type-specific payload (a Map or List after parsing);
 * popupType is filled per show type on the client.
 */
data class BannerItem(
    var id: Int = 0,
    var type: Int = 0,
    var title: String = "",
    var content: String = "",
    var url: String = "",
    var picUrl: String = "",
    var terminal: Int = 0,
    var showType: MutableList<Int>? = mutableListOf(),
    var popupType: Int = 0,
    var popupFrequency: Int = 0,
    var obj: Any? = null,
    var images: List<ImageItem>? = null,
)
