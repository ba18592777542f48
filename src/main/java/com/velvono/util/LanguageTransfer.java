/*
 * Each constant holds an ICU transliterator id and converts text between traditional and
 * simplified Chinese. The transliterator is created lazily on first use.
 */
package com.velvono.util;

import android.icu.text.Transliterator;

/**
 * 简繁转换：TRANSFER_TOCN 转为简体，TRANSFER_TOTW 转为繁体。
 */
public enum LanguageTransfer
{
    TRANSFER_TOCN("Hant-Hans"),
    TRANSFER_TOTW("Hans-Hant");

    private final String mId;
    private Transliterator mTransliterator;

    LanguageTransfer(String id)
    {
        this.mId = id;
    }

    public String formatValue(String value)
    {
        if (value == null || value.isEmpty()) return value;
        // The lock on the enum constant covers both the lazy creation and the transliterate call,
        // so concurrent callers share one instance. Null or empty input returns before the lock is
        // taken.
        synchronized (this)
        {
            if (mTransliterator == null)
            {
                mTransliterator = Transliterator.getInstance(mId);
            }
            return mTransliterator.transliterate(value);
        }
    }
}
