package com.dz.app.main.optional.widget

import android.text.InputFilter
import android.text.Spanned

/**
 * Caps a group name at [maxLength] units, where a character above U+007F counts as two (so 10
 * allows 10 letters or 5 Chinese characters).
 */
class NameLengthFilter(private val maxLength: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var keep = maxLength - (lengthOf(dest.subSequence(0, dstart)) + lengthOf(dest.subSequence(dend, dest.length)))
        if (keep >= lengthOf(source.subSequence(start, end))) return null
        var index = start
        while (index < end) {
            keep -= lengthOf(source.subSequence(index, index + 1))
            if (keep < 0) break
            index++
        }
        return source.subSequence(start, index)
    }

    private fun lengthOf(text: CharSequence): Int = text.sumOf { if (it.code > 0x7F) 2 else 1 }
}
