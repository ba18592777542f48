/*
 * Groups the app, login, quote, message and trade setting sections, any of which may be null, and
 * compares them section by section.
 */
package com.dz.app.entity

data class GlobalSettingItem(
    var appSetting: GeneralSettingItem? = null,
    var loginSetting: LoginSettingItem? = null,
    var quoteSetting: QuoteSettingItem? = null,
    var msgSetting: MessageSettingItem? = null,
    var tradeSetting: TradeSettingItem? = null
) {
    override fun hashCode(): Int {
        // A null section adds 0, so an item with all five sections null hashes to 0.
        var result = appSetting?.hashCode() ?: 0
        result = 31 * result + (loginSetting?.hashCode() ?: 0)
        result = 31 * result + (quoteSetting?.hashCode() ?: 0)
        result = 31 * result + (msgSetting?.hashCode() ?: 0)
        result = 31 * result + (tradeSetting?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalSettingItem) return false

        // Each check uses the section's own equals, and two nulls count as equal.
        if (appSetting != other.appSetting) return false
        if (loginSetting != other.loginSetting) return false
        if (quoteSetting != other.quoteSetting) return false
        if (msgSetting != other.msgSetting) return false
        if (tradeSetting != other.tradeSetting) return false

        return true
    }
}
