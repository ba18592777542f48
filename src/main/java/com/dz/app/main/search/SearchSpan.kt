/*
 * Highlights the first match of a search key in a symbol's name and in its code, using a
 * foreground colour taken from the theme attribute gold_main_color. Both results are then passed
 * to the callback, and a text with no match is passed through as its plain String.
 */
package com.dz.app.main.search

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.dz.app.R
import com.velvono.util.UIUtils

class SearchSpan {
    companion object {
        fun span(
            context: Context,
            key: String,
            name: String,
            code: String,
            callback: (name: CharSequence, code: CharSequence) -> Unit
        ) {
            var nameCharSequence: CharSequence = name
            var codeCharSequence: CharSequence = code

            // indexOf is case-sensitive and finds only the first match; for example, key "00" in
            // code "0005" gives index 0, so characters 0 to 2 are coloured.
            val codeIndex = code.indexOf(key)
            val nameIndex = name.indexOf(key)
            val redColor = UIUtils.getColorByAttr(context, R.attr.gold_main_color)
            if (nameIndex != -1) {
                val nameSpannableStringBuilder = SpannableStringBuilder(name)
                // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted later at the start of the span
                // takes the colour and text inserted at its end does not; the span covers exactly
                // key.length characters.
                nameSpannableStringBuilder.setSpan(
                    ForegroundColorSpan(redColor),
                    nameIndex,
                    nameIndex + key.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                nameCharSequence = nameSpannableStringBuilder
            }
            if (codeIndex != -1) {
                val codeSpannableStringBuilder = SpannableStringBuilder(code)
                codeSpannableStringBuilder.setSpan(
                    ForegroundColorSpan(redColor),
                    codeIndex,
                    codeIndex + key.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                codeCharSequence = codeSpannableStringBuilder
            }
            callback.invoke(nameCharSequence, codeCharSequence)
        }
    }
}
