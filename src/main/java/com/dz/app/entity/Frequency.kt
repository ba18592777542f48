/*
 * Lists three repeat rules, each carrying a fixed integer code in type.
 */
package com.dz.app.entity

enum class Frequency(val type: Int) {
    ONCE_A_DAY(0),
    EVERY_LAUNCH(1),
    ONCE_EVER(2)
}
