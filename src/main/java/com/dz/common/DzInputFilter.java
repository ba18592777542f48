/*
 * InputFilter that hands every filter call, with all arguments unchanged, to DzUtilsKt.filterInput
 * and returns whatever that returns.
 */
package com.dz.common;

import android.text.InputFilter;
import android.text.Spanned;

public final class DzInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return DzUtilsKt.filterInput(source, start, end, dest, dstart, dend);
    }
}
