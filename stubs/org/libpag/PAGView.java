/*
 * Stand-in for PAGView of libpag (org.libpag); see PAGComposition. A plain view that draws nothing.
 * play() with a composition tells the listeners that the animation starts, and, unless it repeats
 * without end (repeat count 0), that it ends, on the main thread; without one it does nothing.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> mListeners = new ArrayList<>();
    private PAGComposition mComposition;
    private int mRepeatCount = 1;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Nothing is drawn, so wrap_content takes no room; a fixed size is kept. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    public void addListener(PAGViewListener listener) {
        mListeners.add(listener);
    }

    public PAGComposition getComposition() {
        return mComposition;
    }

    public void setComposition(PAGComposition composition) {
        mComposition = composition;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    /** Loads the file off the main thread and hands it (or null) to the listener there. */
    public void setPathAsync(final String path, final PAGFile.LoadListener listener) {
        new Thread(() -> {
            PAGFile file = PAGFile.Load(path);
            post(() -> {
                setComposition(file);
                if (listener != null) {
                    listener.onLoad(file);
                }
            });
        }).start();
    }

    public void play() {
        if (mComposition == null) {
            return;
        }
        post(() -> {
            for (PAGViewListener listener : new ArrayList<>(mListeners)) {
                listener.onAnimationStart(this);
            }
            if (mRepeatCount != 0) {
                for (PAGViewListener listener : new ArrayList<>(mListeners)) {
                    listener.onAnimationEnd(this);
                }
            }
        });
    }
}
