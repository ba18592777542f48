/*
 * Holds one boolean, success, which is false unless set.
 */
package com.dz.app.entity

data class CheckPwdItem(
    var success: Boolean = false,
)
