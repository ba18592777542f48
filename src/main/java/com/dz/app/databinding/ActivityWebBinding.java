/*
 * Binds a layout with a ConstraintLayout root to a BridgeWebView, a progress bar, a LinearLayout
 * and a FrameLayout. inflate builds the tree and passes the root to bind. bind finds the four
 * views below the root in order and returns the holder, or throws a NullPointerException naming
 * the first id not found.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The lookup in bind is assigned to BridgeWebView, so the layout must declare that class under
     * this id; a plain WebView there would raise ClassCastException.
     */
    @NonNull
    public final BridgeWebView wb;

    @NonNull
    public final LinearLayout webFullScreenBack;

    @NonNull
    public final FrameLayout webTitleLayoutId;

    @NonNull
    public final ProgressBar webViewProgressBarId;

    /**
     * Private, so every holder comes from bind with all four views present.
     */
    private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull BridgeWebView wb,
            @NonNull LinearLayout webFullScreenBack, @NonNull FrameLayout webTitleLayoutId,
            @NonNull ProgressBar webViewProgressBarId) {
        this.rootView = rootView;
        this.wb = wb;
        this.webFullScreenBack = webFullScreenBack;
        this.webTitleLayoutId = webTitleLayoutId;
        this.webViewProgressBarId = webViewProgressBarId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends its layout parameters while attaching stays false here. A true
        // attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // wb is checked first. If the web view and the progress bar are both missing, the message
        // names only wb, because the first break skips the remaining lookups.
        missingId: {
            id = R.id.wb;
            BridgeWebView wb = ViewBindings.findChildViewById(rootView, id);
            if (wb == null) {
                break missingId;
            }

            id = R.id.web_full_screen_back;
            LinearLayout webFullScreenBack = ViewBindings.findChildViewById(rootView, id);
            if (webFullScreenBack == null) {
                break missingId;
            }

            id = R.id.web_title_layout_id;
            FrameLayout webTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (webTitleLayoutId == null) {
                break missingId;
            }

            id = R.id.web_view_progress_bar_id;
            ProgressBar webViewProgressBarId = ViewBindings.findChildViewById(rootView, id);
            if (webViewProgressBarId == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if it is not a ConstraintLayout.
            return new ActivityWebBinding((ConstraintLayout) rootView, wb, webFullScreenBack,
                    webTitleLayoutId, webViewProgressBarId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
