/*
 * Pairs imageUrl with addressUrl, and BannerItem.images holds a list of these.
 */
package com.dz.app.entity

data class ImageItem(
    var imageUrl: String = "",
    var addressUrl: String = "",
)
