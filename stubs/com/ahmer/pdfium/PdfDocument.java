/*
 * Stand-in for PdfDocument of the pdfium binding (com.ahmer.pdfium), which no registry serves.
 * The stand-in PDFView renders through android.graphics.pdf.PdfRenderer and never creates one.
 * The three accessors are the ones the app's pdf.call.PdfDocumentCall names; with no document
 * behind them they answer null.
 */
package com.ahmer.pdfium;

public class PdfDocument {

    public static Object a(PdfDocument document) {
        return null;
    }

    public static Object b(PdfDocument document) {
        return null;
    }

    public static Object c(PdfDocument document) {
        return null;
    }
}
