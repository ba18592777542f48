/*
 * Stand-in for PDFView of the PDF viewer library (com.ahmer.pdfviewer), which no registry serves.
 * Only the members the app calls. The pages of a PDF file or stream are rendered through
 * android.graphics.pdf.PdfRenderer on a worker thread (RenderingHandler) and shown one under the
 * other in a vertical scroll; load-complete and errors go to the listeners on the main thread.
 */
package com.ahmer.pdfviewer;

import android.content.Context;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ahmer.pdfviewer.listener.OnErrorListener;
import com.ahmer.pdfviewer.listener.OnLoadCompleteListener;
import com.ahmer.pdfviewer.model.PagePart;
import com.ahmer.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.InputStream;

public class PDFView extends ScrollView {

    private final LinearLayout mPages;
    private RenderingHandler mRenderingHandler;
    private Configurator mConfigurator;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    public class Configurator {

        private final File mFile;
        private final InputStream mStream;
        private OnLoadCompleteListener mOnLoad;
        private OnErrorListener mOnError;
        private int mSpacing;
        private int mDefaultPage;

        private Configurator(File file, InputStream stream) {
            mFile = file;
            mStream = stream;
        }

        /** PdfRenderer draws a page as for display, annotations included; there is no switch. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * The handle is ignored in this stub, unlike the library's PDFView, which attaches it to
         * the view as a draggable scroll indicator.
         */
        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            mOnError = listener;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            mSpacing = spacing;
            return this;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(Configurator configurator) {
        stopRendering();
        mPages.removeAllViews();
        scrollTo(0, 0);
        mConfigurator = configurator;
        HandlerThread thread = new HandlerThread("PDFView");
        thread.start();
        mRenderingHandler = new RenderingHandler(thread.getLooper(), this);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mRenderingHandler.render(configurator.mFile, configurator.mStream, getContext().getCacheDir(), width);
    }

    void onLoaded(RenderingHandler handler, int pageCount) {
        if (handler == mRenderingHandler && mConfigurator.mOnLoad != null) {
            mConfigurator.mOnLoad.loadComplete(pageCount);
        }
    }

    void onLoadError(RenderingHandler handler, Throwable t) {
        if (handler == mRenderingHandler && mConfigurator.mOnError != null) {
            mConfigurator.mOnError.onError(t);
        }
    }

    void onPageRendered(RenderingHandler handler, PagePart part) {
        if (handler != mRenderingHandler) {
            return;
        }
        final ImageView page = new ImageView(getContext());
        page.setAdjustViewBounds(true);
        page.setImageBitmap(part.getBitmap());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (mPages.getChildCount() > 0) {
            params.topMargin = Math.round(mConfigurator.mSpacing * getResources().getDisplayMetrics().density);
        }
        mPages.addView(page, params);
        if (part.getPage() == mConfigurator.mDefaultPage && part.getPage() > 0) {
            post(() -> scrollTo(0, page.getTop()));
        }
    }

    private void stopRendering() {
        if (mRenderingHandler != null) {
            mRenderingHandler.stop();
            mRenderingHandler = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRendering();
        super.onDetachedFromWindow();
    }
}
