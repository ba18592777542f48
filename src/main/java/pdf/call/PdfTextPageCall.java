/*
 * Wraps a text page and an int id as a no-argument Kotlin function, so that a static PdfTextPage
 * call chosen by id can run later.
 */
package pdf.call;

import com.ahmer.pdfium.PdfTextPage;

import kotlin.jvm.functions.Function0;

public final class PdfTextPageCall implements Function0 {
   public final int id;
   public final PdfTextPage page;

   public PdfTextPageCall(PdfTextPage page, int id) {
      this.id = id;
      this.page = page;
   }

   // Dispatches to one of the text page's accessors, chosen by id.
   @Override
   public final Object invoke() {
      Object result;
      // id 0 calls b, 1 calls c, and any other value calls a. For example, id 5 calls a.
      switch (this.id) {
         case 0:
            result = PdfTextPage.b(this.page);
            break;
         case 1:
            result = PdfTextPage.c(this.page);
            break;
         default:
            result = PdfTextPage.a(this.page);
            break;
      }

      return result;
   }
}
