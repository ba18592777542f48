/*
 * Wraps a document and an int id as a no-argument Kotlin function, so that a static PdfDocument
 * call chosen by id can be passed along and run later.
 */
package pdf.call;

import com.ahmer.pdfium.PdfDocument;

import kotlin.jvm.functions.Function0;

public final class PdfDocumentCall implements Function0 {
   public final int id;
   public final PdfDocument document;

   public PdfDocumentCall(PdfDocument document, int id) {
      this.id = id;
      this.document = document;
   }

   // Dispatches to one of the document's accessors, chosen by id.
   @Override
   public final Object invoke() {
      Object result;
      // id 0 calls c, 1 calls b, and any other value calls a. For example, id 7 calls a.
      switch (this.id) {
         case 0:
            result = PdfDocument.c(this.document);
            break;
         case 1:
            result = PdfDocument.b(this.document);
            break;
         default:
            result = PdfDocument.a(this.document);
            break;
      }

      return result;
   }
}
