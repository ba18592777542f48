/*
 * Stand-in for RenderingHandler of the PDF viewer library (com.ahmer.pdfviewer), which no registry
 * serves. It runs on PDFView's worker thread: opens the document with
 * android.graphics.pdf.PdfRenderer (a stream is first copied to a cache file) and renders each
 * page at the view's width, handing the pages to the view on the main thread. a() and b() are
 * the two deliveries the app's app.dispatch.CallbackDispatcher names.
 */
package com.ahmer.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.ahmer.pdfviewer.exception.PageRenderingException;
import com.ahmer.pdfviewer.model.PagePart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RenderingHandler extends Handler {

    private final PDFView mPdfView;
    private volatile boolean mStopped;

    RenderingHandler(Looper looper, PDFView pdfView) {
        super(looper);
        mPdfView = pdfView;
    }

    /** Gives a rendered page to the view. */
    public static void a(RenderingHandler handler, PagePart part) {
        handler.mPdfView.onPageRendered(handler, part);
    }

    /** A page that failed to render is left out; no page-error listener is set by the app. */
    public static void b(RenderingHandler handler, PageRenderingException e) {
        Log.e("PDFView", "page " + e.getPage() + " not rendered", e.getCause());
    }

    void stop() {
        mStopped = true;
        getLooper().quitSafely();
    }

    void render(final File file, final InputStream stream, final File cacheDir, final int width) {
        post(() -> {
            PdfRenderer renderer;
            try {
                File source = file;
                if (source == null) {
                    source = File.createTempFile("pdfview", ".pdf", cacheDir);
                    copy(stream, source);
                }
                renderer = new PdfRenderer(ParcelFileDescriptor.open(source, ParcelFileDescriptor.MODE_READ_ONLY));
                if (file == null) {
                    source.delete();
                }
            } catch (IOException | RuntimeException | LinkageError e) {
                // A host whose PdfRenderer can't open files (Robolectric: NoSuchMethodError) fails here too.
                mPdfView.post(() -> mPdfView.onLoadError(this, e));
                return;
            }
            final int count = renderer.getPageCount();
            mPdfView.post(() -> mPdfView.onLoaded(this, count));
            for (int i = 0; i < count && !mStopped; i++) {
                try {
                    PagePart part = renderPage(renderer, i, width);
                    mPdfView.post(() -> a(this, part));
                } catch (RuntimeException e) {
                    PageRenderingException error = new PageRenderingException(i, e);
                    mPdfView.post(() -> b(this, error));
                }
            }
            renderer.close();
            getLooper().quitSafely();
        });
    }

    private static PagePart renderPage(PdfRenderer renderer, int index, int width) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return new PagePart(index, bitmap);
        } finally {
            page.close();
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
