/*
 * Holds a contact's name and phone number, deriving realTel from the number.
 */
package com.dz.app.entity

import com.velvono.util.NumberUtils

data class TelItem(
    val name: String = "",
    val phoneNum: String = "",
){//自动提取手机号码
    val realTel:String
        get() {
            val tel = phoneNum.replace("(","").replace(")","")
                .replace("\uff08","").replace("\uff09","")
                .replace("+","").replace("-","")
                .replace(" ","")

            // If the stripped text is numeric, phoneNum comes back unstripped; otherwise
            // "ext.12345" gives "ext.1", and five characters or fewer give empty.
            return if (NumberUtils.isNumeric(tel)) phoneNum
            else if (phoneNum.length>5) phoneNum.substring(0,5) else ""
        }
}
