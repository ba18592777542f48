/*
 * Setting groups with code strings; LOGIN, GENERAL and MESSAGE codes differ from names.
 */
package com.dz.app.manager

enum class Setting(val code: String) {
    TRADE("TRADE"),
    LOGIN("AUTO_LOGIN"),
    QUOTATION("QUOTATION"),
    GENERAL("APP"),
    MESSAGE("MESSAGE_NOTIFY")
}
