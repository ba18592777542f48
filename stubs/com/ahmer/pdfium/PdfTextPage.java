/*
 * Stand-in for PdfTextPage of the pdfium binding (com.ahmer.pdfium), which no registry serves.
 * The stand-in PDFView renders through android.graphics.pdf.PdfRenderer and never creates one.
 * The three accessors are the ones the app's pdf.call.PdfTextPageCall names; with no text page
 * behind them they answer null.
 */
package com.ahmer.pdfium;

public class PdfTextPage {

    public static Object a(PdfTextPage page) {
        return null;
    }

    public static Object b(PdfTextPage page) {
        return null;
    }

    public static Object c(PdfTextPage page) {
        return null;
    }
}
