package com.dz.app.entity

/**
 * Trade settings from the server or the H5 page. idleAutoLockDuration is like "15m".
 */
data class TradeSettingItem(
    var idleAutoLockDuration: String? = null,
    var orderToConfirmByDialog: Boolean? = null,
) {
    /**
     * Takes every field of [other], so one shared instance can be updated in place.
     */
    fun copyFrom(other: TradeSettingItem) {
        idleAutoLockDuration = other.idleAutoLockDuration
        orderToConfirmByDialog = other.orderToConfirmByDialog
    }
}
