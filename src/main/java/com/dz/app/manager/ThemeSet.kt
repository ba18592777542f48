/*
 * Light and dark themes, each carrying a lowercase type string.
 */
package com.dz.app.manager

enum class ThemeSet(val type: String) {
    LIGHT("light"), DARK("dark")
}
