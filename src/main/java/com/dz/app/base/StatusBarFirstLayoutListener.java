/*
 * One-shot listener: on the decor view's first layout it removes itself and posts a second
 * application of the activity's status bar appearance, skipped if the page is finishing or
 * destroyed.
 */
package com.dz.app.base;

import android.view.View;

class StatusBarFirstLayoutListener implements View.OnLayoutChangeListener{
    final BaseActivity activity;
    final View decorView;
    public StatusBarFirstLayoutListener(BaseActivity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        decorView.removeOnLayoutChangeListener(this);
        // Posting runs the refresh after the current layout pass finishes.
        decorView.post(this::refreshStatusBarOnLayout);
    }

    void refreshStatusBarOnLayout(){
        if(activity.isFinishing() || activity.isDestroyed()){return;}
        BaseActivity.refreshStatusBarAppearance(activity);
    }
}
