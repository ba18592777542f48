/*
 * Stand-in for OnLoadCompleteListener of the PDF viewer library (com.ahmer.pdfviewer), which no
 * registry serves: called on the main thread once the document is open, with its page count.
 */
package com.ahmer.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
