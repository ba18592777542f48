/*
 * Binds the item_login_history layout, a ConstraintLayout root with seven required children of
 * three view types, to typed final fields. The inflate overloads create the tree and pass its root
 * to bind, which can also be called with a root inflated elsewhere. bind resolves the children in
 * field order and either builds the instance or throws, naming the first ID it could not find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemLoginHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only FrameLayout child and the only ID without the item_lh_ prefix.
     */
    @NonNull
    public final FrameLayout dateLayout;

    @NonNull
    public final TextView itemLhBrandTvId;

    /**
     * The only LinearLayout child; the five others besides dateLayout are TextViews.
     */
    @NonNull
    public final LinearLayout itemLhLlId;

    @NonNull
    public final TextView itemLhNameTvId;

    @NonNull
    public final TextView itemLhRightTvId;

    @NonNull
    public final TextView itemLhTagTvId;

    @NonNull
    public final TextView itemLhTitleTvId;

    private ItemLoginHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout dateLayout, @NonNull TextView itemLhBrandTvId,
            @NonNull LinearLayout itemLhLlId, @NonNull TextView itemLhNameTvId,
            @NonNull TextView itemLhRightTvId, @NonNull TextView itemLhTagTvId,
            @NonNull TextView itemLhTitleTvId) {
        this.rootView = rootView;
        this.dateLayout = dateLayout;
        this.itemLhBrandTvId = itemLhBrandTvId;
        this.itemLhLlId = itemLhLlId;
        this.itemLhNameTvId = itemLhNameTvId;
        this.itemLhRightTvId = itemLhRightTvId;
        this.itemLhTagTvId = itemLhTagTvId;
        this.itemLhTitleTvId = itemLhTitleTvId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoginHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params are generated for the root, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoginHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always asked not to attach so that it returns the inflated root.
        // Attaching is done afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_login_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoginHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID to id first, so after a break id identifies which required
        // view was absent, and later lookups are skipped.
        missingId: {
            id = R.id.date_layout;
            // The generic result is cast to FrameLayout on assignment, so a view with this ID but
            // another type throws ClassCastException rather than the missing-ID error.
            FrameLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
            if (dateLayout == null) {
                break missingId;
            }

            id = R.id.item_lh_brand_tv_id;
            TextView itemLhBrandTvId = ViewBindings.findChildViewById(rootView, id);
            if (itemLhBrandTvId == null) {
                break missingId;
            }

            id = R.id.item_lh_ll_id;
            // Cast to LinearLayout the same way; the remaining lookups in this block are all cast
            // to TextView.
            LinearLayout itemLhLlId = ViewBindings.findChildViewById(rootView, id);
            if (itemLhLlId == null) {
                break missingId;
            }

            id = R.id.item_lh_name_tv_id;
            TextView itemLhNameTvId = ViewBindings.findChildViewById(rootView, id);
            if (itemLhNameTvId == null) {
                break missingId;
            }

            id = R.id.item_lh_right_tv_id;
            TextView itemLhRightTvId = ViewBindings.findChildViewById(rootView, id);
            if (itemLhRightTvId == null) {
                break missingId;
            }

            id = R.id.item_lh_tag_tv_id;
            TextView itemLhTagTvId = ViewBindings.findChildViewById(rootView, id);
            if (itemLhTagTvId == null) {
                break missingId;
            }

            id = R.id.item_lh_title_tv_id;
            TextView itemLhTitleTvId = ViewBindings.findChildViewById(rootView, id);
            if (itemLhTitleTvId == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemLoginHistoryBinding((ConstraintLayout) rootView, dateLayout,
                    itemLhBrandTvId, itemLhLlId, itemLhNameTvId, itemLhRightTvId, itemLhTagTvId,
                    itemLhTitleTvId);
        }
        // For a missing item_lh_title_tv_id, for instance, the message ends with
        // id/item_lh_title_tv_id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
