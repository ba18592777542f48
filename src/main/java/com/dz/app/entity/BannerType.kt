package com.dz.app.entity

/**
 * type, not ordinal, is the code each banner carries.
 */
enum class BannerType(val type: Int) {
    TEXT(0),
    IMAGE(1),
    SUBSCRIPTION_HINT(2)
}
