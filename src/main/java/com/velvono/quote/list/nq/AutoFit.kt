package com.velvono.quote.list.nq

/**
 * auto-fit options
 * stand for [text view] auto-fit option of a field.
 */
class AutoFit(
        /**field's auto fit enable or not*/
        var auto: Boolean = true,
        /*Max text size for this field.*/
        var maxTextSize: Float = 15f,
        /*Min text size for this field.*/
        var minTextSize: Float = 6f,
        /*Char length used to calculate field text size.*/
        var textLength: Int = 6
)
