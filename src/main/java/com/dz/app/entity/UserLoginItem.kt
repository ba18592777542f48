/*
 * Serializable, mutable login entry whose sameAs compares entries by the key fields of their mode.
 */
package com.dz.app.entity

import java.io.Serializable

data class UserLoginItem(
    var account: String = "",
    var phone: String = "",
    var pwd: String = "",
    var code: String = "",
    var areaCode: String = "",
    var mode: Int = 0,
    var isDeletable: Boolean = true
) : Serializable {
    fun sameAs(item: UserLoginItem): Boolean {
        // Password, code and deletability never count; any mode outside 0–2 returns false, even
        // comparing an entry with itself.
        return when (mode) {
            0 -> {
                //校验手机号和区号是否相同
                this.mode == item.mode && phone == item.phone && areaCode == item.areaCode
            }
            1, 2 -> {
                //校验账号是否相同
                this.mode == item.mode && account == item.account
            }
            else -> false
        }
    }
}
