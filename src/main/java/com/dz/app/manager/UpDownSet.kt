/*
 * Two colour choices, each paired with a lowercase string in type.
 */
package com.dz.app.manager

enum class UpDownSet(val type: String) {
    RED("red"),
    GREEN("green"),
}
