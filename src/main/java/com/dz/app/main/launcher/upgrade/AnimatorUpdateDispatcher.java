/*
 * Routes each frame of a ValueAnimator to one of four UI targets, chosen by the mode set at
 * construction. On every frame the callback is cast to the type that mode expects, so a callback
 * of the wrong type throws ClassCastException on the first update.
 */
package com.dz.app.main.launcher.upgrade;

import android.animation.ValueAnimator;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dz.app.widget.histogram.HsUpDownHistogramView;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.navigation.DrawerLayoutUtils;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final KeyEvent.Callback callback;

    public AnimatorUpdateDispatcher(final KeyEvent.Callback view, final int mode) {
        this.mode = mode;
        this.callback = view;
    }

    private final static int UPDATE_PROGRESS = 0;
    private final static int UPDATE_HISTOGRAM = 1;
    private final static int UPDATE_CORNER_RADIUS = 2;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Modes 0 to 2 pick the progress dialog, the histogram view and the rounded-corner layout;
        // any other value treats the callback as a DrawerLayout.
        switch (mode) {
            case UPDATE_PROGRESS:
                ((UpdateProgressDialog) callback).updateProgressValue(animation);
                break;
            case UPDATE_HISTOGRAM:
                ((HsUpDownHistogramView) callback).onAnimationUpdate(animation);
                break;
            // The animated value is cast to Float, so this mode needs an animator that produces
            // float values, such as one built with ofFloat.
            case UPDATE_CORNER_RADIUS:
                // The back helper's corner animator step (private there).
                ((ClippableRoundedCornerLayout) callback).updateCornerRadius((Float) animation.getAnimatedValue());
                break;
            default:
                DrawerLayoutUtils.getScrimCloseAnimatorUpdateListener((DrawerLayout) callback).onAnimationUpdate(animation);
                break;
        }
    }
}
