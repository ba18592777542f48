/*
 * A ProgressDialog that, once created, widens its window to 80% of the screen width and replaces
 * the progress bar's indeterminate spinner with the loading_anim drawable. It keeps the spinner's
 * bounds so the replacement occupies the same area.
 */
package com.dz.app.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.dz.app.R;

public class CustomColorProgressDialog extends ProgressDialog {
    private Context context;

    public CustomColorProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomColorProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 自定义 进度框 颜色．
     * 自定义进度条动画
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is cast to Activity to read the display size, so these dialogs must be built
        // with an Activity context.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide screen gives an 864-pixel-wide dialog.
        lp.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        ProgressBar progressBar = findViewById(android.R.id.progress);
        if (progressBar != null) {
            // 获取旋转的动画
            Drawable drawable = context.getResources().getDrawable(R.drawable.loading_anim);
            // The new drawable takes the old indeterminate drawable's bounds so it appears at the
            // same position and size.
            final Rect bounds = progressBar.getIndeterminateDrawable().getBounds();
            drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }
}
