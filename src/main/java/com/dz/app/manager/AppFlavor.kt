/*
 * Declares exactly two constants, whose ordinals follow declaration order: CUSTOM is 0 and
 * BASELINE is 1.
 */
package com.dz.app.manager

enum class AppFlavor {
    CUSTOM,
    BASELINE
}
