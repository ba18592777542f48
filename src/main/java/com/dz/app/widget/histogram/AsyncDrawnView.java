/*
 * Renders view content on a background thread into an offscreen bitmap and paints the latest
 * finished image in onDraw. notifyChange either starts a RenderTask or wakes the running one
 * through a NotifyTask; both paths set update and signal the shared lock monitor. The render
 * thread draws into asyncBitmap under asyncBitmapLock, copies the result into cacheBitmap under
 * drawLock, then posts an invalidate. asyncDraw (empty here) receives the offscreen canvas, and
 * beforeChange (always true here) can veto a request. destroy ends the render loop and recycles
 * both bitmaps.
 */
package com.dz.app.widget.histogram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.velvono.util.LogUtils;

import java.util.concurrent.locks.ReentrantLock;

public class AsyncDrawnView extends View {
    /**
     * Taking lock can block until the render thread finishes its pass and waits, because the
     * render loop holds lock except inside wait. Doing this on a separate thread keeps
     * notifyChange from blocking its caller.
     */
    public class NotifyTask extends Thread {

        public NotifyTask() {
            super("NotifyTask");
        }

        @Override
        public void run() {
            synchronized (lock) {
                update = true;
                lock.notify();
            }
        }
    }

    /**
     * The background rendering loop. finished is set once the loop exits, so that notifyChange
     * starts a fresh thread instead of signalling one that is gone.
     */
    public class RenderTask extends Thread {
        Paint bitmapPaint;
        boolean finished = false;

        public RenderTask() {
            super("AsyncDrawnTask");
        }

        @Override
        public void run() {
            // The whole loop holds lock and releases it only inside wait. update is therefore read
            // and cleared under the same monitor that NotifyTask and destroy use.
            synchronized (lock) {
                try {
                    // Render whenever an update is pending, then wait for the next notify
                    while (!isDestroy) {
                        // A pending update while detached is kept, not cleared, so a later wake-up
                        // after reattachment still renders it.
                        if (update && !isDetached) {
                            runOnce();
                            update = false;
                        }
                        try {
                            // The wait has no timeout. After any wake-up, including an interrupt,
                            // the loop re-checks isDestroy and update.
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // This is set even if runOnce throws, so notifyChange will start a replacement
                    // thread.
                    finished = true;
                }
            }

        }

        /**
         * Sizes asyncBitmap to the view, draws into it, copies it to the cache and requests a
         * redraw. A zero-width or zero-height view renders nothing, which also keeps createBitmap
         * away from zero sizes, and the caller still clears update.
         */
        public void runOnce() {
            if (getHeight() <= 0 || getWidth() <= 0) {
                return;
            }
            Bitmap oldBitmap = asyncBitmap;
            asyncBitmap = createOrFixBitmap(oldBitmap);
            // checkRecycle is true only when a different bitmap replaced a previous one. The
            // canvas is then re-pointed at the new bitmap before the old one is recycled.
            boolean checkRecycle = oldBitmap != null && oldBitmap != asyncBitmap;
            asyncCanvas = createOrFixCanvas(asyncCanvas, checkRecycle, asyncBitmap);
            // createOrFixBitmap may already have recycled the old bitmap, hence the isRecycled
            // check.
            if (checkRecycle && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
            if (asyncCanvas == null) {
                return;
            }
            if (bitmapPaint == null) {
                bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
            }
            // Holding asyncBitmapLock while drawing stops onDraw from showing asyncBitmap
            // half-drawn. onDraw only uses tryLock, so the UI thread never waits here.
            asyncBitmapLock.lock();
            try {
                asyncDraw(asyncCanvas);
            } finally {
                asyncBitmapLock.unlock();
            }
            // drawLock guards cacheBitmap during the copy. While it is held, onDraw falls back to
            // asyncBitmap, which is already complete at this point.
            drawLock.lock();
            try {
                copyInto(AsyncDrawnView.this, asyncBitmap);
            } finally {
                drawLock.unlock();
            }
            // postInvalidate is needed because this runs on the render thread, not the UI thread.
            postInvalidate();
        }

    }

    public static void copyInto(AsyncDrawnView view, Bitmap bitmap) {
        view.copyBitmap(bitmap);
    }

    /**
     * Cleared by the first onDraw. Until then, notifyChange ignores requests.
     */
    boolean firstDraw = true;
    boolean isDetached = false;
    boolean isDestroy = false;
    Canvas asyncCanvas;
    Canvas cacheCanvas;
    Paint bitmapPaint;
    Bitmap asyncBitmap;
    Bitmap cacheBitmap;
    /**
     * Monitor shared by RenderTask, NotifyTask and destroy. update is set under it, and the render
     * thread waits on it.
     */
    Object lock = new Object();
    Object canvasLock = new Object();
    ReentrantLock asyncBitmapLock = new ReentrantLock();
    ReentrantLock drawLock = new ReentrantLock();
    RenderTask renderTask;
    boolean update = true;
    byte[] buffer;

    /**
     * Runs on the render thread under drawLock. Returns early for a null or recycled source.
     * Otherwise it sizes cacheBitmap to the view, clears it with CLEAR mode so no earlier frame
     * shows through, and draws the rendered bitmap at the origin.
     */
    private void copyBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (buffer == null) {
            buffer = new byte[bitmap.getByteCount()];
        }
        Bitmap oldBitmap = cacheBitmap;
        cacheBitmap = createOrFixBitmap(cacheBitmap);
        boolean checkRecycle = oldBitmap != null && oldBitmap != cacheBitmap;
        cacheCanvas = createOrFixCanvas(cacheCanvas, checkRecycle, cacheBitmap);
        if (checkRecycle && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        cacheCanvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    public AsyncDrawnView(Context context) {
        super(context);
        init(context, null);
    }

    public AsyncDrawnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AsyncDrawnView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AsyncDrawnView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public synchronized void asyncDraw(Canvas canvas) {

    }

    /**
     * Returns the given bitmap if it still matches the view size. Otherwise it recycles it and
     * returns a new ARGB_8888 bitmap at the view size. Example: a 300x200 bitmap on a view now
     * 320x200 is recycled and replaced by a 320x200 one.
     */
    public synchronized Bitmap createOrFixBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                bitmap.recycle();
                return Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            return bitmap;

        }
    }

    /**
     * A null canvas gets a new one on the bitmap. An existing canvas is re-targeted only when
     * setNull is true, which callers pass when the bitmap was replaced.
     */
    public synchronized Canvas createOrFixCanvas(Canvas canvas, boolean setNull, Bitmap bitmap) {
        if (canvas == null) {
            return new Canvas(bitmap);
        } else {
            if (setNull) {
                canvas.setBitmap(bitmap);
            }
            return canvas;
        }
    }

    /**
     * isDestroy is set before notifyAll, so the woken render loop exits instead of waiting again.
     * onDraw checks isRecycled, so after this it paints nothing.
     */
    public void destroy() {
        isDestroy = true;
        synchronized (lock) {
            lock.notifyAll();
        }
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
        }
        if (asyncBitmap != null && !asyncBitmap.isRecycled()) {
            asyncBitmap.recycle();
        }
    }

    public void init(Context context, @Nullable AttributeSet attrs) {
        // Every constructor goes through here, so each instance uses a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Ignored before the first onDraw, after destroy, while detached, or when beforeChange returns
     * false. It starts a RenderTask when none exists or the last one has exited, and otherwise
     * wakes the running one.
     */
    public void notifyChange() {
        if (firstDraw || isDestroy || isDetached) {
            return;
        }
        if (!beforeChange()) {
            return;
        }
        this.update = true;
        if (renderTask == null || renderTask.finished) {
            renderTask = new RenderTask();
            renderTask.start();
        } else {
            new NotifyTask().start();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.isDetached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        this.isDetached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn on the first pass; notifyChange only accepts calls after firstDraw is
        // cleared, so it is cleared before the first render is requested.
        if (firstDraw) {
            firstDraw = false;
            notifyChange();
            return;
        }
        // Prefer the finished cache; fall back to the bitmap being rendered, else retry later
        if (drawLock.tryLock()) {
            try {
                // No cache exists until the first copy completes, so the first frames after the
                // render request paint nothing.
                if (cacheBitmap == null || cacheBitmap.isRecycled()) {
                    return;
                }
                canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
                LogUtils.DEBUG.d("onDraw", "cache bitmap width is " + cacheBitmap.getWidth());
            } finally {
                drawLock.unlock();
            }
        } else if (asyncBitmapLock.tryLock()) {
            try {
                if (asyncBitmap == null || asyncBitmap.isRecycled()) {
                    return;
                }
                canvas.drawBitmap(asyncBitmap, 0, 0, bitmapPaint);
                LogUtils.DEBUG.d("onDraw", "async bitmap width is " + asyncBitmap.getWidth());
            } finally {
                asyncBitmapLock.unlock();
            }
        } else {
            // Neither lock could be taken without waiting, so this frame is skipped and a redraw
            // is scheduled 500 ms later rather than blocking the UI thread.
            LogUtils.DEBUG.d("onDraw", "not draw");
            postInvalidateDelayed(500);
        }
    }

    /**
     * Returning false drops a notifyChange request without touching update.
     */
    public boolean beforeChange() {
        return true;
    }
}
