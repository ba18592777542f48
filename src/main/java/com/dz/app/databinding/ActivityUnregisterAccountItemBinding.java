/*
 * Binds a layout with a ConstraintLayout root and two text views to a typed holder. Callers either
 * inflate the layout, which then calls bind, or pass an already inflated root to bind. bind looks
 * up each view below the root and returns a holder whose final fields are all set, or throws
 * naming the first view it could not find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityUnregisterAccountItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView unregisterMarkContentId;

    @NonNull
    public final TextView unregisterMarkId;

    /**
     * Private, so instances come only from bind, which has already checked that both views are
     * present.
     */
    private ActivityUnregisterAccountItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView unregisterMarkContentId, @NonNull TextView unregisterMarkId) {
        this.rootView = rootView;
        this.unregisterMarkContentId = unregisterMarkContentId;
        this.unregisterMarkId = unregisterMarkId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUnregisterAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUnregisterAccountItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout parameters from it, but attaching is left
        // false and done by addView below. When attachToParent is true, parent must not be null,
        // or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_unregister_account_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUnregisterAccountItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // A break from this labelled block skips the return and reaches the throw with id still
        // holding the lookup that failed; for example, if unregister_mark_id is absent, the
        // message names that id.
        missingId: {
            id = R.id.unregister_mark_content_id;
            TextView unregisterMarkContentId = ViewBindings.findChildViewById(rootView, id);
            if (unregisterMarkContentId == null) {
                break missingId;
            }

            id = R.id.unregister_mark_id;
            TextView unregisterMarkId = ViewBindings.findChildViewById(rootView, id);
            if (unregisterMarkId == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new ActivityUnregisterAccountItemBinding((ConstraintLayout) rootView, unregisterMarkContentId,
                    unregisterMarkId);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
