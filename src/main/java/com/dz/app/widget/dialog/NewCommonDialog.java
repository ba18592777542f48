/*
 * Builds a dialog whose body is either text (title and message) or an image; the constructor fixes
 * the type. Type-specific setters call `checkContentType` and throw `IllegalArgumentException` at
 * once when used with the wrong type. `create` inflates the matching layout, fills it and wraps it
 * in an `AlertDialog`. The close view reports `BUTTON_NEGATIVE` and dismisses, while a tap on the
 * content reports `BUTTON_POSITIVE` and leaves the dialog open. Images are sized by
 * `setImageWidthHeight` to fit the screen with margins.
 */
package com.dz.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dz.app.R;
import com.velvono.util.UIUtils;

public class NewCommonDialog {

    public static final int CONTENT_TYPE_TEXT = 0;
    public static final int CONTENT_TYPE_IMAGE = 1;

    public static class Builder {

        //如果是文字类型，则表明内容为文字，否则为图片
        private final int contentType;
        private final Context mContext;
        /**
         * -1 means no resource; a set resource takes precedence over `bgBitmap` in `create`.
         */
        private int drawableId = -1;
        private DialogInterface.OnClickListener mListener;
        private DialogInterface.OnDismissListener mDismissListener;
        private String mTitle;
        private String mMsg;
        private Bitmap bgBitmap;
        /**
         * Dialogs are cancelable unless told otherwise.
         */
        private boolean mCancelable = true;
        private int contentGravity = Gravity.START;

        /**
         * A type other than the two constants makes `create` throw, and every type-specific setter
         * throws as well.
         */
        public Builder(Context context, int type) {
            this.mContext = context;
            this.contentType = type;
        }

        public Builder(Context context) {
            this(context, CONTENT_TYPE_TEXT);
        }

        /**
         * Guards the type-specific setters; for example, `setTitle` on an image builder throws
         * with both type names in the message.
         */
        private void checkContentType(int currentType, int targetType) {
            if (currentType != targetType) {
                throw new IllegalArgumentException("当前类型[" + getTypeName(currentType) + "]与目标类型[" + getTypeName(targetType) + "]不匹配");
            }
        }

        private String getTypeName(int currentType) {
            switch (currentType) {
                case CONTENT_TYPE_TEXT:
                    return "Text";
                case CONTENT_TYPE_IMAGE:
                    return "Image";
                default:
                    return "Undefined";
            }
        }

        /**
         * Fills the screen width minus 60dp, keeping the bitmap's aspect ratio, unless the height
         * would exceed the screen height minus 100dp. For example, at 1080×1920px and density 3, a
         * 600×400 bitmap gets 900×600. A 400×1200 bitmap would be 2700 tall, so it becomes
         * 540×1620.
         */
        private void setImageWidthHeight(ImageView imageView, Bitmap bitmap) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            //默认保留60dp的左右边距
            int widthDefault = metrics.widthPixels - UIUtils.dp2px(mContext, 60);
            float scale = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            //按宽高比计算的高度
            int heightDefault;
            heightDefault = (int) (widthDefault / scale);
            //保留100dp的上下边距
            int maxHeight = metrics.heightPixels - UIUtils.dp2px(mContext, 100);
            if (heightDefault > maxHeight) {
                heightDefault = maxHeight;
                widthDefault = (int) (scale * maxHeight);
            }

            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthDefault, heightDefault);
            //设置图片的宽高
            imageView.setLayoutParams(layoutParams);
        }

        public AlertDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View customView = null;
            if (contentType == CONTENT_TYPE_TEXT) {
                customView = inflater.inflate(R.layout.dialog_new_content, null);
            } else if (CONTENT_TYPE_IMAGE == contentType) {
                customView = inflater.inflate(R.layout.dialog_new_content_image, null);
            }

            // Reached only for an undefined type; the message names it "Undefined".
            if (customView == null) {
                throw new IllegalArgumentException("没有与定义的内容相匹配类型：" + getTypeName(contentType));
            }
            if (contentType == CONTENT_TYPE_TEXT) {
                TextView titleText = customView.findViewById(R.id.dialog_title_id);
                TextView messageText = customView.findViewById(R.id.dialog_content_id);
                // A null or empty title hides the title view.
                if (!TextUtils.isEmpty(mTitle)) {
                    titleText.setText(mTitle);
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }
                // Text is treated as HTML only when it contains both "<" and "</". For example,
                // "<b>x</b>" is parsed, while "1 < 2" stays plain. A null message leaves the
                // layout's own text.
                if (mMsg != null) {
                    if (mMsg.contains("<") && mMsg.contains("</")) {
                        messageText.setText(UIUtils.fromHtml(mMsg));
                    } else {
                        messageText.setText(mMsg);
                    }
                }
                messageText.setGravity(contentGravity);
            } else {
                ImageView imageView = customView.findViewById(R.id.dialog_content_image_id);
                if (drawableId != -1) {
                    imageView.setImageResource(drawableId);
                    // The resource is decoded only to read its size; that copy is recycled, and
                    // the `ImageView` keeps its own drawable from `setImageResource`.
                    Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
                    if (bm != null) {
                        setImageWidthHeight(imageView, bm);
                        bm.recycle();
                    }
                } else if (bgBitmap != null) {
                    // A caller-supplied bitmap is shown and measured but not recycled here.
                    imageView.setImageBitmap(bgBitmap);
                    setImageWidthHeight(imageView, bgBitmap);
                }
            }
            AlertDialog alertDialog = (new AlertDialog.Builder(mContext))
                    .setView(customView)
                    .setOnDismissListener(mDismissListener)
                    .setCancelable(mCancelable)
                    .create();
            DialogManager.setDialogWidth(mContext, alertDialog.getWindow(), 60);
            // Both layouts provide this close view; it is forced visible.
            View cancelText = customView.findViewById(R.id.dialog_close_id);
            cancelText.setOnClickListener(v -> onNegativeButtonClick(alertDialog, v));
            cancelText.setVisibility(View.VISIBLE);
            // A tap anywhere on the content reports positive without dismissing; the listener
            // decides whether to close.
            customView.setOnClickListener(v -> onPositiveButtonClick(alertDialog, v));
            Window window = alertDialog.getWindow();
            if (window != null) {
                alertDialog.getWindow().getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            return alertDialog;
        }

        /**
         * The listener runs before the dismissal, which then triggers `mDismissListener`.
         */
        void onNegativeButtonClick(AlertDialog alertDialog, View v) {
            if (mListener != null) {
                mListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
            }
            alertDialog.dismiss();
        }

        void onPositiveButtonClick(AlertDialog alertDialog, View v) {
            if (mListener != null) {
                mListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
            }
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        /**
         * 设置内容的位置
         *
         * @param contentGravity 内容位置
         * @return builder
         */
        public Builder setContentGravity(int contentGravity) {
            // Text dialogs only; applied to the message view in `create`.
            checkContentType(contentType, CONTENT_TYPE_TEXT);
            this.contentGravity = contentGravity;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            mDismissListener = dismissListener;
            return this;
        }

        public Builder setImageBitmap(Bitmap bitmap) {
            checkContentType(contentType, CONTENT_TYPE_IMAGE);
            this.bgBitmap = bitmap;
            return this;
        }

        public Builder setImageResources(int resourceId) {
            checkContentType(contentType, CONTENT_TYPE_IMAGE);
            this.drawableId = resourceId;
            return this;
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setMessage(int messageId) {
            // Resolves the string first; the type check happens in the `String` overload.
            return setMessage(mContext.getResources().getString(messageId));
        }

        public Builder setMessage(String message) {
            checkContentType(contentType, CONTENT_TYPE_TEXT);
            this.mMsg = message;
            return this;
        }

        public Builder setTitle(int id) {
            return setTitle(mContext.getResources().getString(id));
        }

        public Builder setTitle(String titleText) {
            checkContentType(contentType, CONTENT_TYPE_TEXT);
            this.mTitle = titleText;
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
    }
}
