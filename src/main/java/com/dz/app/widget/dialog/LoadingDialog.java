/*
 * Shows non-cancelable loading dialogs through a small builder. `create` inflates a layout with an
 * optional message, while `createWithoutMessage` inflates a second layout without one. Both pass a
 * width value to `DialogManager.setDialogWidth` and make the window's decor background transparent
 * so only the inflated layout is visible. Settings are read when the dialog is built, so setters
 * must precede `show` or `showProgressDialog`. Each dialog is returned so the caller can dismiss
 * it.
 */
package com.dz.app.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dz.app.R;

public class LoadingDialog {

    /**
     * Not cancelable, so the back key does not close it; the caller must dismiss the returned
     * dialog.
     */
    public static AlertDialog showLoadingDialog(Context context, String message) {
        Builder builder = new Builder(context);
        builder.setCancelable(false);
        builder.setMessage(message);
        return builder.show();
    }

    public static AlertDialog showLogoutDialog(final Context context) {
        return showLoadingDialog(context, context.getResources().getString(R.string.loading_logout));
    }

    public static AlertDialog showLoginDialog(final Context context) {
        return showLoadingDialog(context, context.getResources().getString(R.string.loading_login));
    }

    /**
     * Always uses createWithoutMessage, so no message is shown.
     */
    public static AlertDialog showLoading(Context context) {
        Builder builder = new Builder(context);
        builder.setCancelable(false);
        return builder.showProgressDialog();
    }

    public static class Builder {

        /**
         * `mCancelable` defaults to false and `mMessage` to null, which `create` treats as no
         * message.
         */
        final Context mContext;
        private String mMessage;
        private boolean mCancelable;

        public Builder(Context context) {
            this.mContext = context;
        }

        public AlertDialog create() {
            // Width value for `DialogManager.setDialogWidth`: 60 with a message, 120 without.
            int width = 60;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View customView = inflater.inflate(R.layout.dialog_loading, null);
            TextView messageView = customView.findViewById(R.id.message_id);
            // A null or empty message hides the message view, and the width value switches to 120.
            if (!TextUtils.isEmpty(mMessage)) {
                messageView.setText(mMessage);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setText("");
                messageView.setVisibility(View.GONE);
                width = 120;
            }
            AlertDialog alertDialog = (new AlertDialog.Builder(mContext))
                    .setView(customView)
                    .setCancelable(mCancelable)
                    .create();
            DialogManager.setDialogWidth(mContext, alertDialog.getWindow(), width);
            // A transparent decor background leaves only the inflated layout visible.
            alertDialog.getWindow().getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            return alertDialog;
        }

        public AlertDialog createWithoutMessage() {
            int width = 120;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Separate layout with no message view; the width value is always 120.
            View customView = inflater.inflate(R.layout.dialog_loading2, null);
            AlertDialog alertDialog = (new AlertDialog.Builder(mContext))
                    .setView(customView)
                    .setCancelable(mCancelable)
                    .create();
            DialogManager.setDialogWidth(mContext, alertDialog.getWindow(), width);
            alertDialog.getWindow().getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            return alertDialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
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

        public AlertDialog showProgressDialog() {
            AlertDialog dialog = createWithoutMessage();
            dialog.show();
            return dialog;
        }
    }
}
