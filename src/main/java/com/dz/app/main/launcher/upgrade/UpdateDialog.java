/*
 * An update prompt that shows release notes and a "new version" line, with cancel and confirm
 * buttons. Content, version and the force flag are fixed at construction. Click listeners are read
 * only when a button is pressed, so they can be set before or after the dialog is shown. onCreate
 * inflates the layout, fills the text, hides the cancel row for forced updates and posts a height
 * clamp that runs after layout. Cancel runs its listener and then always dismisses; confirm only
 * runs its listener.
 */
package com.dz.app.main.launcher.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dz.app.R;
import com.velvono.util.UIUtils;

/**
 * <p>
 * 这是更新对话框
 * </p>
 */
public class UpdateDialog extends AlertDialog {
    /**
     * Assigned in onCreate, so they are null until the dialog has been created.
     */
    private Button btnCancel;
    private Button btnConfirm;
    private View.OnClickListener updateClickListener;
    private View.OnClickListener cancelClickListener;
    private final boolean isForceUpdate;
    private final String contentStr;
    private final String newVersion;

    public UpdateDialog(Context context, String contentStr, String newVersion, boolean isForceUpdate) {
        super(context);
        this.contentStr = contentStr;
        this.isForceUpdate = isForceUpdate;
        this.newVersion = newVersion;
    }

    /**
     *
     * <p>当更新信息的内容高度>=180（dp)的时候，重新设置内容部分的滚动view的高度为180(dp)</p>
     */
    void limitContentHeight(TextView des, ScrollView scroll) {
        // A measured height is only meaningful after a layout pass, which is why onCreate posts
        // this call instead of running it directly.
        float contentHeight = des.getMeasuredHeight();
        float viewHeight = UIUtils.dp2px(getContext(), 180f);
        // If dp2px gives 360 px, text measuring 500 px caps the scroll view at 360 and the rest
        // scrolls. Text measuring 300 px leaves the scroll view's height unchanged.
        if (contentHeight >= viewHeight) {
            UIUtils.setViewHeight(scroll, (int) viewHeight);
        }
    }

    void handleCancelClick(View v) {
        if (cancelClickListener != null) {
            cancelClickListener.onClick(v);
        }
        // Dismisses even when no cancel listener is set.
        dismiss();
    }

    /**
     * Does not dismiss, so the dialog stays open unless the listener closes it.
     */
    void handleUpdateClick(View v) {
        if (updateClickListener != null) {
            updateClickListener.onClick(v);
        }
    }

    private void setClickListener() {
        btnCancel.setOnClickListener(this::handleCancelClick);
        btnConfirm.setOnClickListener(this::handleUpdateClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update);
        TextView des = (TextView) findViewById(R.id.content);
        TextView newVersionInfo = (TextView) findViewById(R.id.dialog_new_version_id);
        ScrollView scroll = (ScrollView) findViewById(R.id.dialog_content_scroll_id);
        ImageView mIconView = (ImageView) findViewById(R.id.dialog_head_iv_id);
        View divide = findViewById(R.id.divide2_id);
        View cancelLayout = findViewById(R.id.cancel_layout_id);
        btnCancel = (Button) findViewById(R.id.cancel);
        btnConfirm = (Button) findViewById(R.id.confirm);

        des.setText(contentStr);
        UIUtils.setViewHeightBy(mIconView, 2.2222223f);
        Context ct = getContext();
        String newVersionStr = UIUtils.getString(ct, R.string.dialog_find_new_version);
        // A null or empty version shows the base string alone; a version such as "1.2" is appended
        // after one space.
        String finalStr = TextUtils.isEmpty(this.newVersion) ? newVersionStr :
                new StringBuilder().append(newVersionStr).append(" ")
                        .append(this.newVersion).toString();
        newVersionInfo.setText(finalStr);

        // Posting defers the clamp until after the text view has been measured.
        scroll.post(() -> limitContentHeight(des, scroll));
        // A forced update hides the cancel row and its divider, leaving confirm as the only
        // action.
        cancelLayout.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        divide.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        setClickListener();
        if (getWindow() != null) {
            // Colour 0 is fully transparent, so only the layout's own background is visible.
            getWindow().getDecorView().setBackgroundColor(0);
        }
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setUpdateClickListener(View.OnClickListener sureClickListener) {
        this.updateClickListener = sureClickListener;
    }
}
