/*
 * Lists the simplified and traditional script options, each with its string type value.
 */
package com.dz.app.manager

enum class LanguageSet(val type: String) {
    SIMPLIFIED("simplified"),// 简体
    TRADITIONAL("traditional") // 繁体
}
