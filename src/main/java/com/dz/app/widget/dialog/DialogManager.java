/*
 * Static helpers that build, show and dismiss the app's dialogs and popups: a bottom input sheet,
 * confirm and text-confirm dialogs, template and list dialogs, a font-size popup, a progress
 * dialog and an update dialog. Each show method configures a builder, then adjusts the window's
 * size, gravity or background, some before show() and some after it, when the content views exist.
 * Button presses go to private handlers that turn the pressed button into a code and tag passed to
 * a TCallback or IReactCallback. The public on*, hide* and dismiss* methods only delegate to those
 * private handlers, so other classes can reuse the same click and dismiss behaviour.
 */
package com.dz.app.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dz.app.R;
import com.dz.app.main.launcher.upgrade.UpdateDialog;
import com.dz.app.main.market.fragment.page.DismissDispatcher;
import com.dz.app.main.optional.presenter.OptionalCallbackAdapter;
import com.dz.app.main.optional.widget.PopupDismissListener;
import com.dz.app.widget.PopupWindowClickListener;
import com.velvono.common.IReactCallback;
import com.velvono.common.TCallback;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import java.lang.reflect.Field;

public class DialogManager {

    /**
     * Shows the input dialog and returns edittext and dialog as a pair
     *
     * @param context
     * @param title
     * @param hint
     * @param initText
     * @param cancelBtn
     * @param enterBtn
     * @param cancelable
     * @param lines
     * @param callback
     * @return android.util.Pair<EditText, AlertDialog>
     */
    public static Pair<EditText, AlertDialog> showInputDialog(Context context, String title, String hint, String initText, String cancelBtn, String enterBtn, boolean cancelable, int lines, IReactCallback<String> callback) {
        // The EditText is built by hand and handed to the dialog as its common view, so all
        // styling, including the cursor, is applied before the dialog is created.
        EditText et = new EditText(context);
        int padding = UIUtils.dp2px(context, 10);
        et.setMinHeight(UIUtils.dp2px(context, 40));
        et.setPadding(padding, padding / 2, padding, padding / 2);
        et.setTextSize(16);
        et.setTextColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_create_group_et_text));
        et.setHintTextColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_create_group_et_hint));
        et.setHint(hint);
        et.setText(initText);
        et.setMaxLines(lines);
        et.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_create_group_et_bg));
        // The layout height is taken from getMinHeight(), so the field keeps the 40dp minimum set
        // above instead of wrapping its content.
        FrameLayout.LayoutParams etp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, et.getMinHeight());
        etp.leftMargin = padding;
        etp.rightMargin = padding;
        et.setLayoutParams(etp);
        // setSingleLine(true) runs after setMaxLines(lines), so it overrides the lines argument
        // and the field stays on one line.
        et.setSingleLine(true);
        et.setLongClickable(false);
        // setTextCursorDrawable(int) exists only from API 29 (Q). Older releases set TextView's
        // private cursor resource field by reflection instead, and any failure there is logged and
        // the default cursor kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            et.setTextCursorDrawable(R.drawable.text_black_cursor);
        } else {
            try {
                Class<?> aClass = TextView.class;
                Field mCursorDrawableRes = aClass.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);//允许访问私有属性
                mCursorDrawableRes.set(et, R.drawable.text_black_cursor);//设置新图标
            } catch (Exception e) {
                LogUtils.DEBUG.e(">>获取mCursorDrawableRes属性失败：" + e);
            }
        }
        AlertDialog inputDialog = new CommonDialog.Builder(context)
                .setTitle(title)
                .setRightButton(TextUtils.isEmpty(enterBtn) ? UIUtils.getString(context, R.string.btn_ok) : enterBtn)
                .setCancelButtonEnable(!TextUtils.isEmpty(cancelBtn))
                .setLeftButton(cancelBtn)
                .setCommonView(et)
                .setCancelable(cancelable)
                .setDialogListener(new OptionalCallbackAdapter(callback, et, 3))
                .setOnDismissListener(new DismissDispatcher(callback, 2))
                .create();
        // Width and height are written straight into the window attributes before show() so the
        // dialog opens as a full-width sheet at the bottom. For example, a 2000px-tall screen
        // gives a height of (int)(2000 * 0.7) = 1400px.
        inputDialog.getWindow().getAttributes().width = UIUtils.getScreenRect(context).width();
        inputDialog.getWindow().getAttributes().height = (int) (UIUtils.getScreenRect(context).height() * 0.7F);
        inputDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        inputDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The view lookups below run after show(), when the dialog's content is installed. Before
        // that, findViewById could return null.
        inputDialog.show();
        View mainView = inputDialog.findViewById(R.id.dialog_common_main_id);
        // The main view is given the same 70% height as the window so the button bar can be pinned
        // to its bottom edge.
        mainView.getLayoutParams().height = (int) (UIUtils.getScreenRect(context).height() * 0.7F);
        mainView.setBackgroundResource(R.drawable.bg_popup_top_round);
        View bottomLayout = mainView.findViewById(R.id.dialog_bottom_layout_id);
        bottomLayout.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_group_bottom_bg));
        // The bottom layout is aligned to the parent's bottom and its ALIGN_TOP rule removed,
        // because the two rules together would conflict on the vertical position.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.removeRule(RelativeLayout.ALIGN_TOP);
        // The divider is moved from below its old anchor to just above the pinned button bar, so
        // it stays between the content and the buttons.
        RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) mainView.findViewById(R.id.divide_id).getLayoutParams();
        blp.addRule(RelativeLayout.ABOVE, R.id.dialog_bottom_layout_id);
        blp.removeRule(RelativeLayout.BELOW);
        View closeBtn = mainView.findViewById(R.id.title_close);
        closeBtn.setVisibility(View.VISIBLE);
        // The close button dismisses the dialog and reports code -2 through onInputCancelClick.
        closeBtn.setOnClickListener(v -> onInputCancelClick(inputDialog, callback, v));
        // The pair lets the caller read or change the typed text and dismiss the dialog later.
        return new Pair<>(et, inputDialog);
    }

    private static boolean handleInputButtonClick(@Nullable IReactCallback callback, EditText et, DialogInterface dialog, int which) {
        // With no callback the click is accepted and true is returned. Otherwise the callback gets
        // the current text and the button code, and its return value is passed back.
        return callback == null || callback.onAction(et.getText().toString(), which, "");
    }

    public static boolean onInputButtonClick(@Nullable IReactCallback callback, EditText et, DialogInterface dialog, int which) {
        return handleInputButtonClick(callback, et, dialog, which);
    }

    private static void handleInputDialogDismiss(@Nullable IReactCallback callback, DialogInterface dialog) {
        if (callback != null) {
            // On dismiss the callback receives null text with code -3, so it can tell a dismissal
            // apart from a button press.
            callback.onAction(null, -3, "");
        }
    }

    public static void onInputDialogDismiss(@Nullable IReactCallback callback, DialogInterface dialog) {
        handleInputDialogDismiss(callback, dialog);
    }

    private static void handleInputCancelClick(AlertDialog dialog, @Nullable IReactCallback callback, View v) {
        // The dialog is dismissed before the callback is told of the cancel (null text, code -2).
        dialog.dismiss();
        if (callback != null) {
            callback.onAction(null, -2, "");
        }
    }

    public static void onInputCancelClick(AlertDialog dialog, @Nullable IReactCallback callback, View v) {
        handleInputCancelClick(dialog, callback, v);
    }

    private static void handleTextConfirmClick(@Nullable TCallback callback, String message, DialogInterface dialog, int which) {
        // The positive button reports the tag "exit" and any other button an empty tag. In both
        // cases the dialog is dismissed afterwards, even when there is no callback.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (callback != null) {
                callback.nextStep(message, which, "exit");
            }
        } else if (callback != null) {
            callback.nextStep(message, which, "");
        }
        dialog.dismiss();
    }

    public static void onTextConfirmClick(@Nullable TCallback callback, String message, DialogInterface dialog, int which) {
        handleTextConfirmClick(callback, message, dialog, which);
    }

    /**
     * Like handleTextConfirmClick, but a non-positive button reports data as its tag.
     * showConfirmDialog passes its cancel button label here, so a cancel press reports that label.
     */
    private static void handleConfirmDialogClick(@Nullable TCallback callback, String message, String data, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (callback != null) {
                callback.nextStep(message, which, "exit");
            }
        } else {
            if (callback != null) {
                callback.nextStep(message, which, data);
            }
        }
        dialog.dismiss();
    }

    public static void onConfirmDialogClick(@Nullable TCallback callback, String message, String data, DialogInterface dialog, int which) {
        handleConfirmDialogClick(callback, message, data, dialog, which);
    }

    /**
     * Maps positive to 0 and negative to -1 and passes the dialog itself as the value. Other
     * buttons, such as neutral, are ignored, and the dialog is not dismissed here.
     */
    private static void handleCommonDialogClick(@Nullable TCallback callback, DialogInterface dialog, int which) {
        if (callback != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                callback.nextStep(dialog, 0, "");
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                callback.nextStep(dialog, -1, "");
            }
        }
    }

    public static void onCommonDialogClick(@Nullable TCallback callback, DialogInterface dialog, int which) {
        handleCommonDialogClick(callback, dialog, which);
    }

    /**
     * Same mapping as handleCommonDialogClick: positive gives 0, negative gives -1, others give
     * nothing, and the dialog is left open.
     */
    private static void handleCommonDialogButtonClick(@Nullable TCallback callback, DialogInterface dialog, int which) {
        if (callback != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                callback.nextStep(dialog, 0, "");
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                callback.nextStep(dialog, -1, "");
            }
        }
    }

    public static void onCommonDialogButtonClick(@Nullable TCallback callback, DialogInterface dialog, int which) {
        handleCommonDialogButtonClick(callback, dialog, which);
    }

    /**
     * dismiss() is called only when the window is currently showing.
     */
    private static void dismissIfShowing(PopupWindow window) {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public static void hidePopupIfShowing(@NonNull PopupWindow window) {
        dismissIfShowing(window);
    }

    /**
     * Dismisses without checking isShowing. The view argument only fits the click-listener
     * signature.
     */
    private static void dismissWindow(PopupWindow window, View v) {
        window.dismiss();
    }

    public static void dismissPopupWindow(@NonNull PopupWindow window, View v) {
        dismissWindow(window, v);
    }

    /**
     * A null dialog is ignored, and any exception thrown by dismiss() is logged instead of
     * propagated.
     */
    public static void dismissDialog(@Nullable Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtils.ERROR.e("DialogManager", "dismissDialog() 异常：" + e.getMessage(), e);
            }
        }
    }

    /**
     * 设置dialog宽度
     *
     * @param context
     * @param win
     * @param padding 左右边距, 单位dp
     */
    public static void setDialogWidth(Context context, Window win, int padding) {
        if (win != null) {
            // Subtracts twice the padding, converted by dp2px, from the display width. For
            // example, if dp2px(context, 32) returns 96, a 1080px-wide display with padding 16
            // gives a 984px dialog.
            int dialogWidth = context.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(context, padding * 2);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = dialogWidth;
            win.setAttributes(lp);
        }
    }

    public static android.app.AlertDialog getTemplateDialog(@NonNull Context context, @NonNull View contentView) {
        // Defaults: back press does not cancel, and -1 leaves the width untouched because only
        // positive padding resizes it.
        return getTemplateDialog(context, contentView, false, -1);
    }

    public static android.app.AlertDialog getTemplateDialog(@NonNull Context context, @NonNull View contentView, boolean backCancelable, int dialogWidthPadding) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context).setView(contentView).setCancelable(backCancelable);
        android.app.AlertDialog dialog = builder.create();
        try {
            // show() runs inside try. If it throws, the error is logged and the dialog is still
            // returned, though it may not be showing.
            dialog.show();
            Window win = dialog.getWindow();
            if (win != null) {
                if (dialogWidthPadding > 0) {
                    setDialogWidth(context, win, dialogWidthPadding);
                }
                // A transparent decor background lets the content view's own shape and corners
                // show instead of the default dialog frame.
                win.getDecorView().setBackgroundColor(UIUtils.getColor(context, android.R.color.transparent));
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e("模板Dialog", "对话框调用show()异常：" + e.getMessage(), e);
        }
        return dialog;
    }

    /**
     * 显示添加文件时拍照或者打开相册对话框
     */
    public static void showCameraOrPhotoDialog(Context context, DialogInterface.OnClickListener listener) {
        // Each string of the upload_file array becomes one row, and the listener receives the
        // index of the tapped row.
        String[] strings = UIUtils.getStringArray(context.getResources(), R.array.upload_file);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dialog_list_item, strings);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setAdapter(adapter, listener);
        Dialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is styled after show(), once the dialog exists.
            window.setBackgroundDrawableResource(R.drawable.bg_rect_corner_frame_gray_fill_white);

            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();

            // A dimAmount of 0 leaves the screen behind the dialog undimmed, and the width is
            // fixed at 300dp converted by dp2px.
            params.dimAmount = 0f;
            params.width = UIUtils.dp2px(context, 300);
            window.setAttributes(params);
        }
    }

    public static void showSetFontWindow(final Context context, View parent, int progress, final FontSizeChangeListener listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.popup_font_set, null);
        Button btnCancel = (Button) root.findViewById(R.id.btn_cancel_font_set);
        SeekBar sb = (SeekBar) root.findViewById(R.id.sb_font_size);
        // The initial progress is set before the change listener is attached, so it does not
        // trigger onFontSizeChange.
        sb.setProgress(progress);

        final PopupWindow popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        // Giving the popup a background drawable, together with focusable and outside-touchable,
        // lets taps outside it close it on platform versions that need a background for that.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupDismissListener(popup, 2));


        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, during a drag included, is reported at once, and a null
                // listener is allowed.
                if (listener != null) {
                    listener.onFontSizeChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The cancel button's click listener is given the popup.
        btnCancel.setOnClickListener(new PopupWindowClickListener(popup, 2));

        // The popup is anchored to the bottom of the window that holds parent, with no offset.
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The cancel button is enabled only when cancelBtn is non-empty, and the content is centred or
     * start-aligned by contentCenter. Clicks go to handleConfirmDialogClick with cancelBtn as the
     * data tag.
     */
    public static AlertDialog showConfirmDialog(Context context, String msg, String title, String cancelBtn, String enterBtn, boolean contentCenter, boolean closeable, CommonDialog.ParamWrap paramWrap, TCallback<String> callback) {
        return new CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setLeftButton(cancelBtn)
                .setRightButton(enterBtn)
                .setCloseable(closeable)
                .setParamWrap(paramWrap)
                .setContentGravity(contentCenter ? Gravity.CENTER : Gravity.START)
                .setCancelButtonEnable(!TextUtils.isEmpty(cancelBtn))
                .setListener((dialog, which) -> handleConfirmDialogClick(callback, msg, cancelBtn, dialog, which))
                .show();
    }

    public static AlertDialog showTextConfirmDialog(Context context, String msg, String title, String enterBtnTxt, boolean cancelable, TCallback<String> callback) {
        // Overload with no cancel button: the empty string disables it further down the chain.
        return showTextConfirmDialog(context, msg, title, "", enterBtnTxt, cancelable, callback);
    }

    public static AlertDialog showTextConfirmDialog(Context context, String msg, String title, String enterBtn, int gravity, boolean cancelable, TCallback<String> callback) {
        // Overload with no cancel button but a caller-chosen content gravity.
        return showTextConfirmDialog(context, msg, title, "", enterBtn, gravity, cancelable, callback);
    }

    public static AlertDialog showTextConfirmDialog(Context context, String msg, String title, String cancelBtnTxt, String enterBtnTxt, boolean cancelable, TCallback<String> callback) {
        // Overload that defaults the content gravity to centre.
        return showTextConfirmDialog(context, msg, title, cancelBtnTxt, enterBtnTxt, Gravity.CENTER, cancelable, callback);
    }

    public static AlertDialog showTextConfirmDialog(Context context, String msg, String title, String cancelBtn, String enterBtn, int gravity, boolean cancelable, TCallback<String> callback) {
        int layoutFixedSizeRes;

        // The button-bar background depends on whether a cancel button is shown.
        if (!TextUtils.isEmpty(cancelBtn)) {
            layoutFixedSizeRes = R.drawable.bg_gradient_bottom_right_8dp;
        } else {
            layoutFixedSizeRes = R.drawable.bg_gradient_bottom_6dp;
        }
        // Text without a title uses the dialog_only_content colour, and text under a title uses
        // dialog_content.
        int contentTextColor = UIUtils.getColorByAttr(context, TextUtils.isEmpty(title) ? R.attr.dialog_only_content : R.attr.dialog_content);
        // setShowContent checks only for null, so an empty message still shows the content area.
        // Clicks go through onTextConfirmClick, which always dismisses the dialog.
        return new CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setShowContent(msg != null)
                .setLeftButton(cancelBtn)
                .setRightButton(enterBtn)
                .setCloseable(false)
                .setContentGravity(gravity)
                .setContentTextColor(contentTextColor)
                .setCancelButtonEnable(!TextUtils.isEmpty(cancelBtn))
                .setCancelable(cancelable)
                .setButtonType(1)
                .setConfirmButtonColor(UIUtils.getColor(context, R.color.base_color_text_first_white))
                .setButtonLayoutDrawableRes(-1, layoutFixedSizeRes)
                .setListener((dialog, which) -> onTextConfirmClick(callback, msg, dialog, which))
                .show();
    }

    public static AlertDialog showNewCommonDialog(Context context, String title, String msg, TCallback<DialogInterface> clickListener) {
        // The dialog cannot be cancelled, so it closes only through its buttons and clickListener.
        return new NewCommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setListener(new CallbackClickListener(0, clickListener))
                .show();
    }

    /**
     * 显示彩色进度框
     */
    public static ProgressDialog showWaitDialog(Context context, ProgressDialog waitDialog, String msg) {
        // A dialog passed in is reused. A new one is made only for null, and it is indeterminate
        // and cancellable by back press or an outside touch.
        if (waitDialog == null) {
            waitDialog = new CustomColorProgressDialog(context);
            waitDialog.setIndeterminate(true);
            waitDialog.setCanceledOnTouchOutside(true);
            waitDialog.setCancelable(true);
        }

        // When the dialog is already showing, only its message is updated so show() is not called
        // a second time.
        if (waitDialog.isShowing()) {
            waitDialog.setMessage(msg);
            return waitDialog;
        }

        waitDialog.setMessage(msg);
        waitDialog.show();
        // The same instance is returned so the caller can keep it and pass it back on the next
        // call.
        return waitDialog;
    }

    /**
     * Receives the seek bar progress each time it changes in the font-size popup.
     */
    public interface FontSizeChangeListener {
        void onFontSizeChange(int progress);
    }

    public static UpdateDialog showUpdateDialog(Context context,
                                                String downloadUrl, String version,
                                                boolean forceUpdate) {
        UpdateDialog updateDialog = new UpdateDialog(context, downloadUrl, version, forceUpdate);
        // A forced update cannot be cancelled, while an optional one can.
        updateDialog.setCancelable(!forceUpdate);
        updateDialog.show();
        return updateDialog;
    }

    public static AlertDialog showNewCommonDialog(Context context, Bitmap imageBitmap, TCallback<DialogInterface> clickListener) {
        // Shows an image-only dialog that cannot be cancelled, built with the image variant of the
        // builder and click listener.
        return new NewCommonDialog.Builder(context, 1)
                .setCancelable(false)
                .setImageBitmap(imageBitmap)
                .setListener(new CallbackClickListener(1, clickListener))
                .show();
    }
}
