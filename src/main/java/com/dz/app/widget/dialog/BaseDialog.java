/*
 * Abstract AlertDialog base whose onCreate sets the layout a subclass names, lets the subclass
 * bind its views, then sets the window width to a fraction of the screen width. Subclasses supply
 * getLayoutResource and initView, and may override getWidthScale to change that fraction.
 */
package com.dz.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dz.app.R;

public abstract class BaseDialog extends AlertDialog {
    /**
     * Main-looper Handler for subclasses; only the one-argument constructor creates it, so with
     * the other two constructors it stays null.
     */
    protected Handler mHandler;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.WhiteRoundCornerDialog);
        mHandler = new Handler(Looper.getMainLooper());
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public abstract void initView();

    public abstract int getLayoutResource();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView so subclasses can find their views in it;
        // setSize runs last, once the content is in place.
        setContentView(getLayoutResource());
        initView();
        setSize();
    }

    private void setSize() {
        Window window = getWindow();
        if (null != window) {
            // AlertDialog can set this flag, which keeps the soft keyboard from showing; clearing
            // it lets input fields in the dialog raise the keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // For example, a 1080 px wide screen times the default 0.95 gives 1026 px; the window
            // height is left as it was.
            int width = (int) (displayMetrics.widthPixels * getWidthScale());

            windowParams.width = width;

            window.setAttributes(windowParams);
        }
    }

    public float getWidthScale() {
        return 0.95f;
    }

    public final int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    public final String getString(int strId) {
        return getContext().getResources().getString(strId);
    }

}
