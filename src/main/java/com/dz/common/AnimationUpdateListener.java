/*
 * Animator update listener that hands each animation frame and its captured view to AppUtil, which
 * resizes either the view's height or its width.
 */
package com.dz.common;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public final int mode;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Any nonzero mode updates the height; mode 0 updates the width.
        if (mode != 0) {
            AppUtil.updateAnimatedHeight(animator, view);
        } else {
            AppUtil.updateAnimatedWidth(animator, view);
        }
    }

    public AnimationUpdateListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }
}
