/*
 * Builds an AlertDialog from a custom layout whose body is either a tappable list of strings or a
 * title, message or caller-supplied view above cancel and confirm buttons. Builder only stores
 * settings until create() runs. create() inflates the layout, wraps it in the AlertDialog and
 * picks list mode when items are set, otherwise button mode. The click handlers then route taps
 * either to OnDialogClickListener, whose boolean result decides dismissal, or to the plain
 * DialogInterface listener. ParamWrap lets the caller fix the size of the message area, and
 * OnDialogClickListener is the intercepting callback.
 */
package com.dz.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.velvono.app.recycler.SimpleRecyclerViewAdapter;
import com.velvono.util.UIUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 封装 AlertDialog 的对话框
 */
public class CommonDialogV2 {

    /**
     * Values for setButtonType; create() applies the custom button layout backgrounds only for
     * BTN_TYPE_COLORFUL.
     */
    public static final int BTN_TYPE_NORMAL = 0;
    public static final int BTN_TYPE_COLORFUL = 1;

    public static class Builder {

        private final Context mContext;

        private String mTitle;

        private String mMsg;

        /**
         * When set, this listener replaces mListener for button and close clicks, and its return
         * value decides whether the dialog is dismissed; list item clicks still go to mListener.
         */
        private OnDialogClickListener mInterceptListener;

        /**
         * In button mode this receives BUTTON_NEGATIVE, BUTTON_POSITIVE or BUTTON_NEUTRAL; in list
         * mode DialogItemViewHolder passes the tapped item's position as the which argument.
         */
        private DialogInterface.OnClickListener mListener;
        private DialogInterface.OnDismissListener mDismissListener;

        /**
         * A non-null array switches create() into list mode, which hides the message, custom view
         * and button bar.
         */
        private String[] items;

        private boolean mCancelable = true;
        /**
         * Besides hiding the cancel button, false stops a confirm click from dismissing the dialog
         * when no intercept listener is set.
         */
        private boolean cancelVisibility = true;
        private boolean mCloseable = false;
        /**
         * Only read in message mode, where false hides the whole content root.
         */
        private boolean showContent = true;

        private int titleGravity = Gravity.CENTER;
        private int contentGravity = Gravity.START;
        /**
         * 0 means keep the layout's text size; list items fall back to 16 instead.
         */
        private float contentTextSize;
        private int contentTextColor;

        private String mLeftText;
        private String mRightText;
        /**
         * Integer.MAX_VALUE marks "not set", so the layout's own text color stays.
         */
        private int cancelButtonColor = Integer.MAX_VALUE;
        private int confirmButtonColor = Integer.MAX_VALUE;

        private int buttonType = BTN_TYPE_NORMAL;

        private ParamWrap paramWrap;

        private Drawable backgroundRes;

        /**
         * -1 marks "not set"; the values are passed to setBackgroundResource and only when
         * buttonType is BTN_TYPE_COLORFUL.
         */
        private int cancelLayoutColor = -1;
        private int confirmLayoutColor = -1;
        /**
         * 0 means no compound drawable on the cancel button.
         */
        private int cancelDrawableAttrId = 0;
        private int cancelDrawableGravity = Gravity.LEFT;

        private View commonView;

        /**
         * Horizontal window margin in dp, converted to pixels in create() and applied as left and
         * right padding of the decor view.
         */
        private int margin = 0;


        /**
         * Reads the default message color from the theme attribute dialog_content.
         */
        public Builder(Context context) {
            mContext = context;
            contentTextColor = UIUtils.getColorByAttr(context, R.attr.dialog_content);
            backgroundRes = UIUtils.getDrawable(mContext, R.drawable.bg_rect_corner_frame_gray_fill_white);
        }

        /**
         * Package-private getters used by DialogItemViewHolder to style list rows and report
         * clicks.
         */
        Context getContext() {
            return mContext;
        }

        float getContentTextSize() {
            return contentTextSize;
        }

        DialogInterface.OnClickListener getListener() {
            return mListener;
        }

        public Builder setBackgroundRes(Drawable drawableRes) {
            this.backgroundRes = drawableRes;
            return this;
        }

        /**
         * Despite the parameter names, these are drawable resource ids for the button containers;
         * -1 leaves a container unchanged.
         */
        public Builder setButtonLayoutDrawableRes(int cancelLayoutColor, int confirmLayoutColor) {
            this.cancelLayoutColor = cancelLayoutColor;
            this.confirmLayoutColor = confirmLayoutColor;
            return this;
        }

        public Builder setButtonType(int btnType) {
            buttonType = btnType;
            return this;
        }

        /**
         * Only a wrap built with the two-argument constructor (type 0) fixes the message area
         * size; any other wrap falls back to the 350dp height cap.
         */
        public Builder setParamWrap(ParamWrap paramWrap) {
            this.paramWrap = paramWrap;
            return this;
        }

        /**
         * The resource is resolved right away with the builder's context, so only the resulting
         * string is stored.
         */
        public Builder setLeftButton(int msgId) {
            return setLeftButton(mContext.getResources().getString(msgId));
        }

        public Builder setLeftButton(String msg) {
            this.mLeftText = msg;
            return this;
        }

        public Builder setRightButton(int msgId) {
            return setRightButton(mContext.getResources().getString(msgId));
        }

        public Builder setRightButton(String msg) {
            this.mRightText = msg;
            return this;
        }

        public Builder setCancelButtonColor(@ColorInt int color) {
            cancelButtonColor = color;
            return this;
        }

        /**
         * false also sets the confirm button's right margin to 0 so it is not offset by the
         * missing cancel button.
         */
        public Builder setCancelButtonEnable(boolean show) {
            cancelVisibility = show;
            return this;
        }

        public Builder setConfirmButtonColor(@ColorInt int color) {
            confirmButtonColor = color;
            return this;
        }

        /**
         * attrId is resolved against the theme in create(); gravity picks the side of the cancel
         * text the drawable goes on.
         */
        public Builder setCancelDrawableAttrId(@AttrRes int attrId, int gravity) {
            cancelDrawableAttrId = attrId;
            cancelDrawableGravity = gravity;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getResources().getString(titleId));
        }

        /**
         * Passed to TextView.setTextSize(float), so the value is in sp.
         */
        public Builder setContentTextSize(float textSize) {
            contentTextSize = textSize;
            return this;
        }

        public Builder setContentTextColor(int textColor) {
            contentTextColor = textColor;
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            titleGravity = gravity;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            contentGravity = gravity;
            return this;
        }

        public Builder setMessage(int msgId) {
            return setMessage(mContext.getResources().getString(msgId));
        }

        /**
         * setItems also writes mListener, so whichever of the two is called last wins.
         */
        public Builder setListener(DialogInterface.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 取消和是否 的时候触发回调
         */
        public Builder setDialogListener(OnDialogClickListener listener) {
            // Return true from the callback to dismiss; returning false keeps the dialog open.
            mInterceptListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String msg) {
            mMsg = msg;
            return this;
        }

        /**
         * 是否添加关闭的叉号标识
         */
        public Builder setCloseable(boolean closeable) {
            mCloseable = closeable;
            return this;
        }

        public Builder setShowContent(boolean showContent) {
            this.showContent = showContent;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Loads the string array resource, then delegates so that the listener is stored as well.
         */
        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            items = mContext.getResources().getStringArray(itemsId);
            return setItems(items, listener);
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            mListener = listener;
            return this;
        }

        /**
         * 将自定义布局作为commonView添加到dialog里面
         */
        public Builder setCommonView(View view) {
            // Ignored in list mode; in button mode it replaces the message scroll view and sets
            // the content root's bottom padding to 0.
            commonView = view;
            return this;
        }

        /**
         * 设置窗口左右的margin
         */
        public Builder setMargin(int margin) {
            // For example, setMargin(16) becomes dp2px(16) pixels of left and right padding on the
            // window's decor view.
            this.margin = margin;
            return this;
        }

        /**
         * Each call inflates a fresh layout and builds a new AlertDialog from the current
         * settings; the builder itself is not reset.
         */
        public AlertDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.dialog_common_v2, null);
            RelativeLayout mainLayout = layout.findViewById(R.id.dialog_common_main_id);
            TextView title = layout.findViewById(R.id.title);
            TextView msg = layout.findViewById(R.id.content);
            Button cancel = layout.findViewById(R.id.cancel);
            Button confirm = layout.findViewById(R.id.confirm);
            View closeView = layout.findViewById(R.id.close_id);
            View cancelLayout = layout.findViewById(R.id.cancel_layout_id);
            View confirmLayout = layout.findViewById(R.id.confirm_layout_id);
            ScrollView contentScroll = layout.findViewById(R.id.dialog_content_scroll_id);
            RecyclerView contentRecyclerView = layout.findViewById(R.id.dialog_recycler_view_id);
            View bottomLayout = layout.findViewById(R.id.dialog_bottom_layout_id);
            FrameLayout contentView = layout.findViewById(R.id.content_adding_view_id);
            View contentAndAddingLayout = layout.findViewById(R.id.content_root_layout_id);

            // A null or empty title hides the title view entirely.
            if (!TextUtils.isEmpty(mTitle)) {
                title.setText(mTitle);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            title.setGravity(titleGravity);

            // The dialog is created before the views are wired so the click lambdas and the item
            // view holder can capture it.
            final AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setView(layout)
                    .setOnDismissListener(mDismissListener)
                    .setCancelable(mCancelable).create();
            // List mode: rows come from DialogItemViewHolder, and tapping one reports its position
            // and dismisses the dialog.
            if (items != null) {
                contentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,
                        false));
                // Arrays.asList gives a fixed-size list backed by the items array.
                List<String> mItemList = Arrays.asList(items);
                SimpleRecyclerViewAdapter<String> adapter = new SimpleRecyclerViewAdapter<>(
                        mContext, mItemList, new DialogItemViewHolder(this, dialog));
                contentRecyclerView.setAdapter(adapter);
                // 固定高度
                if (items.length > 8) {
                    // With more than 8 items the list is fixed at 360dp and scrolls; with 8 or
                    // fewer its height comes from the layout.
                    UIUtils.setViewHeight(contentRecyclerView, UIUtils.dp2px(mContext, 360));
                }
                contentScroll.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
            } else {
                // Button mode: the button bar is shown and the body is either the custom view or
                // the message text.
                contentRecyclerView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                // 自定义布局
                if (commonView != null) {
                    contentScroll.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    contentView.addView(commonView);
                    // Keeps the start, top and right padding and clears only the bottom, so the
                    // custom view sits directly on the button bar.
                    contentAndAddingLayout.setPadding(
                            contentAndAddingLayout.getPaddingStart(),
                            contentAndAddingLayout.getPaddingTop(),
                            contentAndAddingLayout.getPaddingRight(),
                            0);
                } else {
                    contentScroll.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    // Type 0 means an explicit width and height from ParamWrap(int, int).
                    if (paramWrap != null
                            && paramWrap.getParamType() == 0) {
                        contentScroll.setLayoutParams(
                                new FrameLayout.LayoutParams(paramWrap.dialogWidth,
                                        paramWrap.dialogHeight));
                    } else {
                        // Posted so it runs after layout; before that the TextView's measured
                        // height is not available for the 350dp check.
                        contentScroll.post(() -> limitContentHeight(msg, contentScroll));
                    }
                    // 设置消息
                    if (mMsg != null) {
                        // Text is parsed as HTML only when it contains both "<" and "</"; for
                        // example "<b>Hi</b>" is rendered bold, while "a < b" stays plain text.
                        if (mMsg.contains("<") && mMsg.contains("</")) {
                            Spanned spanned = UIUtils.fromHtml(mMsg);
                            msg.setText(spanned);
                        } else {
                            msg.setText(mMsg);
                        }
                    }
                    msg.setGravity(contentGravity);
                    if (contentTextSize != 0f) {
                        msg.setTextSize(contentTextSize);
                    }
                    msg.setTextColor(contentTextColor);
                    // Applies only here, so showContent has no effect when a custom view is set.
                    contentAndAddingLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
                }

                // 设置确定和取消按钮文本
                if (!TextUtils.isEmpty(mLeftText)) {
                    cancel.setText(mLeftText);
                }
                if (!TextUtils.isEmpty(mRightText)) {
                    confirm.setText(mRightText);
                }
                if (cancelVisibility) {
                    cancelLayout.setVisibility(View.VISIBLE);
                } else {
                    cancelLayout.setVisibility(View.GONE);
                    // The null check skips the margin change if the button has no layout params
                    // yet.
                    FrameLayout.LayoutParams confirmLayoutParams = (FrameLayout.LayoutParams) confirm.getLayoutParams();
                    if (confirmLayoutParams != null) {
                        confirmLayoutParams.rightMargin = 0;
                        confirm.setLayoutParams(confirmLayoutParams);
                    }
                }

                // The button itself is made transparent so the container background set just below
                // shows through; the confirm text also switches to the white text color.
                if (buttonType == BTN_TYPE_COLORFUL) {
                    if (cancelLayoutColor != -1) {
                        cancel.setBackgroundColor(UIUtils
                                .getColor(mContext, android.R.color.transparent));
                        cancelLayout.setBackgroundResource(cancelLayoutColor);
                    }
                    if (confirmLayoutColor != -1) {
                        confirm.setBackgroundColor(UIUtils
                                .getColor(mContext, android.R.color.transparent));
                        confirmLayout.setBackgroundResource(confirmLayoutColor);
                        confirm.setTextColor(UIUtils.getColor(mContext, R.color.base_color_text_first_white));
                    }
                }
                if (cancelButtonColor != Integer.MAX_VALUE) {
                    cancel.setTextColor(cancelButtonColor);
                }

                // The cancel button is switched to wrap_content width before the drawable is added
                // beside its text.
                if (cancelDrawableAttrId != 0) {
                    UIUtils.setViewWidth(cancel, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Drawable drawable = UIUtils.getDrawableByAttr(mContext, cancelDrawableAttrId);
                    // The default gravity is Gravity.LEFT, which does not equal Gravity.START, so
                    // it reaches the default branch and still puts the drawable on the left.
                    switch (cancelDrawableGravity) {
                        case Gravity.START:
                            cancel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            break;
                        case Gravity.TOP:
                            cancel.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            break;
                        case Gravity.END:
                            cancel.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            break;
                        case Gravity.BOTTOM:
                            cancel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                            break;
                        default:
                            cancel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            break;
                    }
                }

                cancel.setOnClickListener(v -> onCancelClick(dialog, v));

                if (confirmButtonColor != Integer.MAX_VALUE) {
                    confirm.setTextColor(confirmButtonColor);
                }
                confirm.setOnClickListener(v -> onConfirmClick(dialog, v));
                // Without setCloseable(true) the close view is hidden and no click listener is
                // attached to it.
                if (mCloseable) {
                    closeView.setOnClickListener(v -> onCloseClick(dialog, v));
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }
            }

            // Makes the decor background transparent so the layout's own background and corners
            // show, then pads it by the configured margin.
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setBackgroundColor(mContext.getResources()
                        .getColor(android.R.color.transparent));
                int padding = UIUtils.dp2px(mContext, margin);
                decorView.setPadding(padding, 0, padding, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            return dialog;
        }

        /**
         * Compares the message TextView's measured height with 350dp and caps the scroll view at
         * 350dp only when the text reaches or exceeds it; shorter text keeps its natural height.
         */
        public void limitContentHeight(TextView contentTv, ScrollView contentScroll) {
            float contentHeight = contentTv.getMeasuredHeight();
            float maxHeight = UIUtils.dp2px(mContext, 350);
            if (contentHeight >= maxHeight) {
                UIUtils.setViewHeight(contentScroll, (int) maxHeight);
            }
        }

        /**
         * Convenience for create() followed by show(); returns the shown dialog.
         */
        public AlertDialog show() {
            AlertDialog alertDialog = create();
            alertDialog.show();
            return alertDialog;
        }

        /**
         * With an intercept listener, only a true result dismisses; otherwise mListener, if any,
         * gets BUTTON_NEGATIVE and the dialog is always dismissed.
         */
        void onCancelClick(AlertDialog dialog, View v) {
            if (mInterceptListener != null) {
                if (mInterceptListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)) {
                    dialog.dismiss();
                }
            } else {
                if (mListener != null) {
                    mListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            }
        }

        /**
         * Without an intercept listener, the dialog is dismissed only when the cancel button is
         * enabled, so a confirm-only dialog stays open unless mListener dismisses it.
         */
        void onConfirmClick(AlertDialog dialog, View v) {
            if (mInterceptListener != null) {
                if (mInterceptListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)) {
                    dialog.dismiss();
                }
            } else {
                if (mListener != null) {
                    mListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                if (cancelVisibility) {
                    dialog.dismiss();
                }
            }
        }

        /**
         * see {@link #setCloseable(boolean)}
         */
        void onCloseClick(AlertDialog dialog, View v) {
            // Does nothing unless mCloseable is true; it otherwise mirrors onCancelClick but
            // reports BUTTON_NEUTRAL.
            if (mInterceptListener != null && mCloseable) {
                if (mInterceptListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)) {
                    dialog.dismiss();
                }
            } else if (mCloseable) {
                if (mListener != null) {
                    mListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
                dialog.dismiss();
            }
        }
    }

    /**
     * Holds the width and height for the message scroll view; paramType 0 marks an explicit size,
     * and create() uses the size only for that type.
     */
    public static class ParamWrap {
        private final int dialogHeight;
        private final int dialogWidth;
        private final int paramType;

        public ParamWrap(int dialogWidth, int dialogHeight) {
            this.dialogHeight = dialogHeight;
            this.dialogWidth = dialogWidth;
            paramType = 0;
        }

        /**
         * Type 1 stores wrap_content width and match_parent height, but create() never applies
         * these values.
         */
        public ParamWrap() {
            this.dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            this.dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            paramType = 1;
        }

        public int getDialogHeight() {
            return dialogHeight;
        }

        public int getDialogWidth() {
            return dialogWidth;
        }

        public int getParamType() {
            return paramType;
        }
    }

    /**
     * which is a DialogInterface BUTTON_* constant; returning true lets the builder dismiss the
     * dialog.
     */
    public interface OnDialogClickListener {
        boolean onClick(DialogInterface dialog, int which);
    }
}
