/*
 * Animates a view's horizontal scroll from its current scroll position to a target, using one
 * reused ValueAnimator that by default runs 300 ms with acceleration and no repeat. setScroll asks
 * the listener for the current scroll x and the view, computes the end value, points the shared
 * update Listener at that view and starts the animator. On each frame the Listener calls scrollTo
 * with the animated value.
 */
package com.dz.app.main.trade.view.help;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dz.app.main.trade.view.AnimationHelpListener;
import com.velvono.util.LogUtils;

/**
 * 滑动帮助类
 *
 */
public class AnimationHelp {

    /**
     * When null, setScroll does nothing.
     */
    private @Nullable AnimationHelpListener animationHelpListener; // 监听者，用户获取当前的x滑动距离，以及滑动的view
    /**
     * One instance serves every scroll, so setAnimationDuration changes all later scrolls.
     */
    private ValueAnimator animator = new ValueAnimator();
    private Listener listener = new Listener();

    @SuppressLint("WrongConstant")
    public AnimationHelp(@Nullable AnimationHelpListener animationHelpListener) {
        this.animationHelpListener = animationHelpListener;

        animator.setInterpolator(new AccelerateInterpolator()); // 补间器
        animator.setDuration(300); // 动画时长
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(0);

        animator.addUpdateListener(listener);
    }

    // 设置滑动的起止值及目标View
    private ValueAnimator getAnimations(int startX, int entX, @NonNull View view) {
        animator.setIntValues(startX, entX); // 设置滑动的开始和结束
        listener.setView(view);

        return animator;
    }

    // 设置动画时长
    public void setAnimationDuration(long duration) {
        animator.setDuration(duration);
    }

    /**
     * 开始滑动,的效果
     *
     * @param scroll 滑动距离
     */
    public void setScroll(int scroll) {
        if (animationHelpListener != null) {
            int start = animationHelpListener.getViewScrollX();
            View view = animationHelpListener.getAnimationView();
            if (view != null) {
                // Example: start 40 and scroll -120 give end -80, while scroll 0 gives end 0.
                int end = scroll + (scroll == 0 ? 0 : start); // 为0时滚回到0，否则在当前位置上偏移
                getAnimations(start, end, view).start(); // 开始滑动
            }
        }
    }

    public static class Listener implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        // 每次动画更新时滚动View并打印当前值
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            // Only x is animated; y is always forced to 0.
            view.scrollTo(value, 0);
            LogUtils.DEBUG.v(value + "", "");
        }

        // 设置滑动的View
        public void setView(View view) {
            this.view = view;
        }
    }

}
