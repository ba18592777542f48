/*
 * Stand-in for OnErrorListener of the PDF viewer library (com.ahmer.pdfviewer), which no registry
 * serves: called on the main thread when the document cannot be opened.
 */
package com.ahmer.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
