/*
 * Stand-in for PagePart of the PDF viewer library (com.ahmer.pdfviewer), which no registry serves:
 * one rendered page.
 */
package com.ahmer.pdfviewer.model;

import android.graphics.Bitmap;

public class PagePart {

    private final int mPage;
    private final Bitmap mBitmap;

    public PagePart(int page, Bitmap bitmap) {
        mPage = page;
        mBitmap = bitmap;
    }

    public int getPage() {
        return mPage;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
