/*
 * Binds the item_index_landscape_item layout, whose root is a single TextView, so both fields hold
 * that same view and bind performs no child lookups.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;

public final class ItemIndexLandscapeItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView itemIndexLandscapeTvId;

    private ItemIndexLandscapeItemBinding(@NonNull TextView rootView,
            @NonNull TextView itemIndexLandscapeTvId) {
        this.rootView = rootView;
        this.itemIndexLandscapeTvId = itemIndexLandscapeTvId;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexLandscapeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndexLandscapeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true. The inflater never attaches, so
        // bind gets the TextView root rather than parent.
        View root = inflater.inflate(R.layout.item_index_landscape_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexLandscapeItemBinding bind(@NonNull View rootView) {
        // With no IDs to look up there is no missing-ID path, so a null root is rejected here with
        // the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView itemIndexLandscapeTvId = (TextView) rootView;

        return new ItemIndexLandscapeItemBinding((TextView) rootView, itemIndexLandscapeTvId);
    }
}
