/*
 * Builds an AlertDialog from the dialog_common layout through a fluent Builder that only records
 * settings until create or show runs. create inflates the layout and picks a mode: with items it
 * shows a clickable list and hides the message, custom view and button bar; otherwise it shows a
 * custom view or a scrolling message, plus cancel and confirm buttons and an optional close
 * button. Clicks reach either an OnDialogClickListener, which decides dismissal, or a
 * DialogInterface.OnClickListener, with -2, -1 and -3 for cancel, confirm and close.
 */
package com.dz.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.velvono.app.recycler.IViewHolder;
import com.velvono.app.recycler.SimpleRecyclerViewAdapter;
import com.velvono.app.recycler.SimpleViewHolder;
import com.velvono.util.UIUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 公共dialog
 */
public class CommonDialog {

    /**
     * Default button style: layout backgrounds from setButtonLayoutDrawableRes are recorded but
     * not applied.
     */
    public static final int BTN_TYPE_NORMAL = 0;

    /**
     * Makes create apply the layout backgrounds from setButtonLayoutDrawableRes and hide the
     * vertical divider between the buttons.
     */
    public static final int BTN_TYPE_COLORFUL = 1;

    /**
     * Size for the message scroll view. Type 0, from the two-argument constructor, makes create
     * apply the stored width and height; type 1 holds WRAP_CONTENT by MATCH_PARENT, but create
     * ignores those and caps the height at 350dp instead, the same as having no ParamWrap at all.
     */
    public static class ParamWrap {

        private final int paramType;
        private final int dialogWidth;
        private final int dialogHeight;

        public ParamWrap(int dialogWidth, int dialogHeight) {
            this.paramType = 0;
            this.dialogWidth = dialogWidth;
            this.dialogHeight = dialogHeight;
        }

        public ParamWrap() {
            this.paramType = 1;
            this.dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        /**
         * Static forms of getDialogWidth and getDialogHeight; a null argument throws
         * NullPointerException.
         */
        public static int widthOf(ParamWrap paramWrap) {
            return paramWrap.dialogWidth;
        }

        public static int heightOf(ParamWrap paramWrap) {
            return paramWrap.dialogHeight;
        }

        public int getParamType() {
            return paramType;
        }

        public int getDialogWidth() {
            return dialogWidth;
        }

        public int getDialogHeight() {
            return dialogHeight;
        }
    }

    /**
     * Returning true lets the cancel or confirm handler dismiss the dialog, false keeps it open;
     * the close handler ignores the return value.
     */
    public interface OnDialogClickListener {
        boolean onClick(DialogInterface alertDialog, int which);
    }

    public static class Builder {

        /**
         * Used for inflation, resources, theme attributes and the AlertDialog itself, and captured
         * by the list item factory.
         */
        private final Context mContext;

        private ParamWrap paramWrap;

        /**
         * When set, takes precedence over mListener for the cancel, confirm and close buttons;
         * list item clicks still go to mListener only.
         */
        private OnDialogClickListener mInterceptListener;

        /**
         * Receives list item positions and, when no interceptor is set, the -2, -1 and -3 button
         * codes.
         */
        private DialogInterface.OnClickListener mListener;

        private DialogInterface.OnDismissListener mDismissListener;

        /**
         * mCancelable goes to AlertDialog.Builder; cancelVisibility both shows the cancel side and
         * decides whether confirm dismisses without an interceptor; mCloseable gates the close
         * button and its callback; showContent false hides the message area.
         */
        private boolean mCancelable = true;
        private boolean cancelVisibility = true;
        private boolean mCloseable = false;
        private boolean showContent = true;

        private String mTitle;

        private String mMsg;

        /**
         * Defaults: title centred, message aligned to the start edge.
         */
        private int titleGravity = Gravity.CENTER;

        private int contentGravity = Gravity.START;

        /**
         * 0 means unset: the message keeps its layout text size and list items use 16.
         */
        private float contentTextSize;

        private String mLeftText;

        private String mRightText;

        private String[] items;

        private View commonView;

        /**
         * Starts as the theme's dialog_content colour, resolved in the constructor.
         */
        private int contentTextColor;

        /**
         * Integer.MAX_VALUE marks the colour as unset, so that value itself can never be applied
         * as a text colour.
         */
        private int cancelButtonColor = Integer.MAX_VALUE;

        private int confirmButtonColor = Integer.MAX_VALUE;

        private int buttonType = BTN_TYPE_NORMAL;

        /**
         * Background resource ids for the button containers, applied only with BTN_TYPE_COLORFUL;
         * MAX_VALUE means none.
         */
        private int cancelLayoutColor = Integer.MAX_VALUE;

        private int confirmLayoutColor = Integer.MAX_VALUE;

        /**
         * Theme attribute for a compound drawable on the cancel button; 0 means no drawable.
         */
        private int cancelDrawableAttrId = 0;

        private int cancelDrawableGravity = Gravity.LEFT;

        public Builder(Context context) {
            mContext = context;
            contentTextColor = UIUtils.getColorByAttr(context, R.attr.dialog_content);
        }

        /**
         * Resolves the string at once; an unknown id throws Resources.NotFoundException.
         */
        public Builder setTitle(int resId) {
            return setTitle(mContext.getResources().getString(resId));
        }

        public Builder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder setTitle(String msgTitle) {
            this.mTitle = msgTitle;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(mContext.getResources().getString(resId));
        }

        public Builder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder setMessage(String msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setContentTextSize(float textSize) {
            this.contentTextSize = textSize;
            return this;
        }

        public Builder setContentTextColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
            return this;
        }

        public Builder setCancelButtonColor(int color) {
            this.cancelButtonColor = color;
            return this;
        }

        public Builder setConfirmButtonColor(int color) {
            this.confirmButtonColor = color;
            return this;
        }

        public Builder setButtonType(int buttonType) {
            this.buttonType = buttonType;
            return this;
        }

        /**
         * drawableId is a theme attribute id, resolved with getDrawableByAttr in create, not a
         * drawable resource id.
         */
        public Builder setCancelDrawableAttrId(int drawableId, int gravity) {
            this.cancelDrawableAttrId = drawableId;
            this.cancelDrawableGravity = gravity;
            return this;
        }

        public Builder setButtonLayoutDrawableRes(int cancelLayoutColor, int confirmLayoutColor) {
            // -1 is accepted as "no background" and mapped to the MAX_VALUE sentinel, so passing
            // -1 for cancel and a resource for confirm styles only the confirm side.
            this.cancelLayoutColor = cancelLayoutColor == -1 ? Integer.MAX_VALUE : cancelLayoutColor;
            this.confirmLayoutColor = confirmLayoutColor == -1 ? Integer.MAX_VALUE : confirmLayoutColor;
            return this;
        }

        /**
         * 设置取消按钮是否可见
         */
        public Builder setCancelButtonEnable(boolean isVisibility) {
            // Also controls dismissal: with it false and no interceptor, confirm calls mListener
            // but leaves the dialog open.
            this.cancelVisibility = isVisibility;
            return this;
        }

        public Builder setLeftButton(int resId) {
            return setLeftButton(mContext.getResources().getString(resId));
        }

        public Builder setLeftButton(String message) {
            this.mLeftText = message;
            return this;
        }

        public Builder setRightButton(int resId) {
            return this.setRightButton(mContext.getResources().getString(resId));
        }

        public Builder setRightButton(String message) {
            this.mRightText = message;
            return this;
        }

        public Builder setShowContent(boolean showContent) {
            this.showContent = showContent;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.mCancelable = isCancelable;
            return this;
        }

        public Builder setParamWrap(ParamWrap paramWrap) {
            this.paramWrap = paramWrap;
            return this;
        }

        /**
         * 是否显示关闭按钮
         */
        public Builder setCloseable(boolean closeable) {
            this.mCloseable = closeable;
            return this;
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setDialogListener(OnDialogClickListener listener) {
            this.mInterceptListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.mDismissListener = listener;
            return this;
        }

        public Builder setItems(int resId, DialogInterface.OnClickListener listener) {
            // The listener replaces any set by setListener, since both write mListener.
            return setItems(items = mContext.getResources().getStringArray(resId), listener);
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            // Shares mListener with setListener; whichever is called last wins.
            this.mListener = listener;
            return this;
        }

        /**
         * A non-null view replaces the message text and goes into the content frame; it is ignored
         * when items are set.
         */
        public Builder setCommonView(View commonView) {
            this.commonView = commonView;
            return this;
        }

        /**
         * Builds a new dialog on every call and shows it at once.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public AlertDialog create() {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with no parent, so the root's layout_ attributes are not applied here; the
            // AlertDialog hosts it through setView.
            View contentView = inflater.inflate(R.layout.dialog_common, null);
            TextView tvTitle = contentView.findViewById(R.id.dialogTitle);
            TextView tvMsg = contentView.findViewById(R.id.content);
            Button btnLeft = contentView.findViewById(R.id.cancel);
            Button btnRight = contentView.findViewById(R.id.confirm);

            View closeLayout = contentView.findViewById(R.id.close_id);
            View leftLayout = contentView.findViewById(R.id.cancel_layout_id);
            View rightLayout = contentView.findViewById(R.id.confirm_layout_id);
            View divideView = contentView.findViewById(R.id.divide_id);
            View divideVerticalView = contentView.findViewById(R.id.divide2_id);

            ScrollView contentScrollView = contentView.findViewById(R.id.dialog_content_scroll_id);
            RecyclerView recyclerView = contentView.findViewById(R.id.dialog_recycler_view_id);
            View dialogBottomLayout = contentView.findViewById(R.id.dialog_bottom_layout_id);
            FrameLayout commonContentLayout = contentView.findViewById(R.id.content_adding_view_id);
            View contentLayout = contentView.findViewById(R.id.content_root_layout_id);

            // The title shows only for non-null, non-empty text; its gravity is set either way.
            if (!TextUtils.isEmpty(mTitle)) {
                tvTitle.setText(mTitle);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            tvTitle.setGravity(titleGravity);

            // The dialog is created before the views are wired so the click lambdas below can
            // capture it.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext)
                    .setView(contentView)
                    .setOnDismissListener(mDismissListener)
                    .setCancelable(mCancelable);

            final AlertDialog dialog = dialogBuilder.create();
            DialogManager.setDialogWidth(mContext, dialog.getWindow(), 60);

            // List mode: items win over commonView and the message, which are never applied in
            // this branch.
            if (items != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                // Arrays.asList gives a fixed-size list backed by the items array.
                List<String> itemsList = Arrays.asList(items);
                recyclerView.setAdapter(
                        new SimpleRecyclerViewAdapter<>(mContext, itemsList, new IViewHolder<String>() {

                            @Override
                            public View onCreateView(@NonNull ViewGroup parent, int viewType) {
                                TextView textView = new TextView(mContext);
                                // contentTextSize also sets the list item size; 0 falls back to
                                // 16.
                                textView.setTextSize(contentTextSize != 0 ? contentTextSize : 16F);
                                textView.setTextColor(UIUtils.getColorByAttr(mContext, R.attr.dialog_list_item_text));
                                int dp10 = UIUtils.dp2px(mContext, 10F);
                                textView.setGravity(Gravity.CENTER_VERTICAL);
                                // Left padding is twice the right, e.g. 20dp against 10dp.
                                textView.setPadding(dp10 * 2, 0, dp10, 0);
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(mContext, 45F));
                                textView.setLayoutParams(params);
                                return textView;
                            }

                            @Override
                            public void onBindViewHolder(SimpleViewHolder holder, String item, int position) {
                                TextView holderItemView = (TextView) holder.itemView;
                                holderItemView.setText(item);
                                // position is captured at bind time and passed as "which", so the
                                // first item reports 0, unlike the negative button codes.
                                holderItemView.setOnClickListener(v -> handleItemClick(dialog, position, v));
                            }

                            // Only mListener is told, the interceptor is never consulted, and the
                            // dialog always dismisses after the callback.
                            private void handleItemClick(AlertDialog dialogG, int pos, View itemView) {
                                if (mListener != null) {
                                    mListener.onClick(dialogG, pos);
                                }
                                dialogG.dismiss();
                            }
                        })
                );

                // Rows are 45dp, so 8 rows fill 360dp exactly; from 9 rows (405dp) the list is
                // pinned at 360dp and scrolls.
                if (items.length > 8) {
                    UIUtils.setViewHeight(recyclerView, UIUtils.dp2px(mContext, 360F));
                }

                // With the button bar hidden, a list dialog closes by picking an item, by
                // cancelling when mCancelable allows it, or from code.
                contentScrollView.setVisibility(View.GONE);
                dialogBottomLayout.setVisibility(View.GONE);
                divideView.setVisibility(View.GONE);
                commonContentLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                // Message and custom-view modes both show the button bar and horizontal divider.
                dialogBottomLayout.setVisibility(View.VISIBLE);
                divideView.setVisibility(View.VISIBLE);

                // Custom view mode: the message scroll view is hidden and the message text,
                // gravity, size, colour and showContent are not applied.
                if (commonView != null) {
                    contentScrollView.setVisibility(View.GONE);
                    commonContentLayout.setVisibility(View.VISIBLE);
                    commonContentLayout.addView(commonView);
                    // Only the bottom padding is zeroed; the other three sides are kept.
                    contentLayout.setPadding(contentLayout.getPaddingStart(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), 0);
                } else {
                    contentScrollView.setVisibility(View.VISIBLE);
                    commonContentLayout.setVisibility(View.GONE);
                    // With no ParamWrap or a type-1 one, the height cap runs through post, after
                    // layout, since the message has no measured height yet.
                    if (paramWrap == null || paramWrap.getParamType() != 0) {
                        contentScrollView.post(() -> adjustContentHeight(tvMsg, contentScrollView));
                    } else {
                        // A type-0 ParamWrap fixes the scroll view size outright, and the 350dp
                        // cap is skipped.
                        contentScrollView.setLayoutParams(
                                new FrameLayout.LayoutParams(ParamWrap.widthOf(paramWrap), ParamWrap.heightOf(paramWrap))
                        );
                    }

                    if (mMsg != null) {
                        // Both markers are needed for HTML: "<b>x</b>" is parsed, while "a < b"
                        // stays plain text.
                        if (mMsg.contains("<") && mMsg.contains("</")) {
                            tvMsg.setText(UIUtils.fromHtml(mMsg));
                        } else {
                            tvMsg.setText(mMsg);
                        }
                    }
                    tvMsg.setGravity(contentGravity);
                    // 0 leaves the text size from the layout.
                    if (contentTextSize != 0) {
                        tvMsg.setTextSize(contentTextSize);
                    }
                    tvMsg.setTextColor(contentTextColor);
                    // showContent matters only in message mode; the custom-view branch never reads
                    // it.
                    contentLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
                }

                // Null or empty button text keeps the layout's default label.
                if (!TextUtils.isEmpty(mLeftText)) {
                    btnLeft.setText(mLeftText);
                }
                if (!TextUtils.isEmpty(mRightText)) {
                    btnRight.setText(mRightText);
                }

                if (cancelVisibility) {
                    leftLayout.setVisibility(View.VISIBLE);
                    divideVerticalView.setVisibility(View.VISIBLE);
                } else {
                    // Without the cancel side the vertical divider goes too and the confirm
                    // button's right margin is cleared.
                    leftLayout.setVisibility(View.GONE);
                    divideVerticalView.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) btnRight.getLayoutParams();
                    if (params != null) {
                        params.rightMargin = 0;
                        btnRight.setLayoutParams(params);
                    }
                }

                // Each container with a resource gets it and its button turns transparent so the
                // container shows; the horizontal divider becomes INVISIBLE, keeping its space,
                // only when both have one, and the vertical divider is hidden either way,
                // overriding cancelVisibility.
                if (buttonType == BTN_TYPE_COLORFUL) {
                    if (cancelLayoutColor != Integer.MAX_VALUE) {
                        btnLeft.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent));
                        leftLayout.setBackgroundResource(cancelLayoutColor);
                    }
                    if (confirmLayoutColor != Integer.MAX_VALUE) {
                        btnRight.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent));
                        rightLayout.setBackgroundResource(confirmLayoutColor);
                    }
                    if (cancelLayoutColor != Integer.MAX_VALUE && confirmLayoutColor != Integer.MAX_VALUE) {
                        divideView.setVisibility(View.INVISIBLE);
                    }
                    divideVerticalView.setVisibility(View.GONE);
                }

                // Text colours apply with either button type whenever they are set.
                if (cancelButtonColor != Integer.MAX_VALUE) {
                    btnLeft.setTextColor(cancelButtonColor);
                }

                if (cancelDrawableAttrId != 0) {
                    // The button is narrowed to wrap its text and drawable.
                    UIUtils.setViewWidth(btnLeft, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Drawable cancelDrawable = UIUtils.getDrawableByAttr(mContext, cancelDrawableAttrId);
                    // Only exact Gravity.TOP, END or BOTTOM move the drawable; the default LEFT,
                    // START and any other value put it on the left.
                    switch (cancelDrawableGravity) {
                        case Gravity.START:
                        default:
                            btnLeft.setCompoundDrawablesWithIntrinsicBounds(cancelDrawable, null, null, null);
                            break;
                        case Gravity.TOP:
                            btnLeft.setCompoundDrawablesWithIntrinsicBounds(null, cancelDrawable, null, null);
                            break;
                        case Gravity.END:
                            btnLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, cancelDrawable, null);
                            break;
                        case Gravity.BOTTOM:
                            btnLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, cancelDrawable);
                            break;
                    }
                }

                // Button handlers capture the dialog created above.
                btnLeft.setOnClickListener(v -> onCancelClick(dialog, v));

                if (confirmButtonColor != Integer.MAX_VALUE) {
                    btnRight.setTextColor(confirmButtonColor);
                }
                btnRight.setOnClickListener(v -> onConfirmClick(dialog, v));

                // The close button gets a listener only when mCloseable; otherwise it is hidden
                // with none.
                if (mCloseable) {
                    closeLayout.setOnClickListener(v -> onCloseClick(dialog, v));
                    closeLayout.setVisibility(View.VISIBLE);
                } else {
                    closeLayout.setVisibility(View.GONE);
                }
            }

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // The window decor is made transparent so only the inflated layout's background is
                // drawn.
                dialogWindow.getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            return dialog;
        }

        /**
         * -2 matches DialogInterface.BUTTON_NEGATIVE. With an interceptor, its return value alone
         * decides dismissal and mListener is not called; without one, mListener runs if set and
         * the dialog always dismisses.
         */
        void onCancelClick(AlertDialog dialog, View v) {
            if (mInterceptListener != null) {
                if (mInterceptListener.onClick(dialog, -2)) {
                    dialog.dismiss();
                }
            } else {
                if (mListener != null) {
                    mListener.onClick(dialog, -2);
                }
                dialog.dismiss();
            }
        }

        /**
         * -1 matches BUTTON_POSITIVE. Interceptor rules are as for cancel; otherwise the dialog
         * dismisses only when the cancel side is visible, so a single-button dialog stays open
         * after confirm unless the listener dismisses it.
         */
        void onConfirmClick(AlertDialog dialog, View v) {
            if (mInterceptListener != null) {
                if (mInterceptListener.onClick(dialog, -1)) {
                    dialog.dismiss();
                }
            } else {
                if (mListener != null) {
                    mListener.onClick(dialog, -1);
                }
                if (cancelVisibility) {
                    dialog.dismiss();
                }
            }
        }

        /**
         * -3 matches BUTTON_NEUTRAL. The interceptor wins over mListener, its result is ignored,
         * and nothing here dismisses the dialog; the mCloseable checks repeat the guard from
         * create.
         */
        void onCloseClick(AlertDialog dialog, View v) {
            if (mInterceptListener != null && mCloseable) {
                mInterceptListener.onClick(dialog, -3);
            } else if (mListener != null && mCloseable) {
                mListener.onClick(dialog, -3);
            }
        }

        /**
         * Height comes from the message TextView; only when it reaches 350dp, e.g. 1050 px at
         * density 3, is the scroll view fixed at that height, otherwise it keeps its own size.
         */
        public void adjustContentHeight(TextView contentTextView, ScrollView scrollView) {
            float contentTextHeight = contentTextView.getMeasuredHeight();
            float maxHeight = UIUtils.dp2px(mContext, 350F);
            if (contentTextHeight >= maxHeight) {
                UIUtils.setViewHeight(scrollView, (int) maxHeight);
            }
        }

    }
}
