/*
 * A dialog that shows update progress on a ProgressBar. The bar is driven either by callers
 * through setProgress or, when built with isLoadingAlwaysShow true, by a looping animation. The
 * bar and the cancel button are looked up in onCreate, so setProgress only works after the dialog
 * has been created. Cancel forwards to its listener without dismissing, and any running animator
 * is cancelled when the window detaches.
 */
package com.dz.app.main.launcher.upgrade;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dz.app.R;
import com.dz.common.ThemeUtil;
import com.velvono.util.UIUtils;

/**
 * <p>
 * 该对话框显示更新进度。
 * </p>
 */
public class UpdateProgressDialog extends AlertDialog {
    private Button btnCancel;
    private ProgressBar pb;
    private View.OnClickListener cancelClickListener;
    private boolean isLoadingAlwaysShow = false;
    private ValueAnimator animator = null;

    public UpdateProgressDialog(Context context) {
        super(context);
    }

    public UpdateProgressDialog(Context context, boolean isLoadingAlwaysShow) {
        super(context);
        this.isLoadingAlwaysShow = isLoadingAlwaysShow;
    }

    /**
     * Does not dismiss; closing is left to the listener.
     */
    public void handleCancelClick(View v) {
        if (cancelClickListener != null) {
            cancelClickListener.onClick(v);
        }
    }

    void updateProgressValue(ValueAnimator valueAnimator) {
        // ofInt supplies Integer animated values, which matches this cast.
        int progress = (Integer) valueAnimator.getAnimatedValue();
        pb.setProgress(progress);
    }

    private void setClickListener() {
        btnCancel.setOnClickListener(this::handleCancelClick);
    }

    private void startDynamicProgress() {
        // Goes from 0 to 100 linearly over 1500 ms and restarts without end. For example, at 750
        // ms the bar reads 50, then jumps back to 0 after 1500 ms.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::updateProgressValue);
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update_progress);
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundColor(0);
        }

        Context context = getContext();
        boolean isDarkModel = ThemeUtil.isBlackTheme(context);
        // The progress drawable is picked from the current light or dark theme.
        int drawableId = isDarkModel ? R.drawable.shape_progressbar_app_upgrade_blue_black :
                R.drawable.shape_progressbar_app_upgrade_blue;
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setProgressDrawable(UIUtils.getDrawable(context, drawableId));
        btnCancel = (Button) findViewById(R.id.cancel);
        setClickListener();
        // With the flag off, the bar changes only through setProgress.
        if (isLoadingAlwaysShow) {
            startDynamicProgress();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update callbacks, so nothing writes to the bar after detach.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setProgress(int progress) {
        pb.setProgress(progress);
    }
}
