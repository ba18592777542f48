/*
 * Lists the third-party account types, each with a channel string; FACEBOOK's is "FACE_BOOK".
 */
package com.dz.app.entity

/**
 *  @描述：第三方类型（WX-微信；FACE_BOOK-fb；）
 */
enum class ThirdParty(val channel:String) {
    WX("WX"),
    FACEBOOK("FACE_BOOK")
}
