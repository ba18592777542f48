/*
 * Stand-in for DefaultScrollHandle of the PDF viewer library (com.ahmer.pdfviewer), which no
 * registry serves. The stand-in PDFView scrolls as a ScrollView with its own scroll bar, so the
 * handle adds nothing; it exists for the callers that pass one.
 */
package com.ahmer.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
