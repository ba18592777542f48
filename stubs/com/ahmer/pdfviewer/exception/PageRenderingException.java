/*
 * Stand-in for PageRenderingException of the PDF viewer library (com.ahmer.pdfviewer), which no
 * registry serves: one page could not be rendered.
 */
package com.ahmer.pdfviewer.exception;

public class PageRenderingException extends Exception {

    private final int mPage;

    public PageRenderingException(int page, Throwable cause) {
        super(cause);
        mPage = page;
    }

    public int getPage() {
        return mPage;
    }
}
