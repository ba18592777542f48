/*
 * Binds the item_index_circle_landscape layout to two LinearLayout fields. Only
 * item_all_skill_layout_id is looked up among the children; the other field is the root itself, so
 * bind can fail on a missing ID only for that one view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemIndexCircleLandscapeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemAllSkillLayoutId;

    @NonNull
    public final LinearLayout itemLandscapeIndexRootLayoutId;

    private ItemIndexCircleLandscapeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout itemAllSkillLayoutId,
            @NonNull LinearLayout itemLandscapeIndexRootLayoutId) {
        this.rootView = rootView;
        this.itemAllSkillLayoutId = itemAllSkillLayoutId;
        this.itemLandscapeIndexRootLayoutId = itemLandscapeIndexRootLayoutId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexCircleLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndexCircleLandscapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below so that bind receives the inflated root, not parent;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_index_circle_landscape, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexCircleLandscapeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If this lookup returns null, the break leaves id set to this ID, and the code after
            // the block throws with its resource name.
            id = R.id.item_all_skill_layout_id;
            LinearLayout itemAllSkillLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (itemAllSkillLayoutId == null) {
                break missingId;
            }

            // Not looked up: the root view is reused, so this field and getRoot() refer to the
            // same LinearLayout.
            LinearLayout itemLandscapeIndexRootLayoutId = (LinearLayout) rootView;

            // A root that is not a LinearLayout has already failed the cast above with
            // ClassCastException.
            return new ItemIndexCircleLandscapeBinding((LinearLayout) rootView, itemAllSkillLayoutId, itemLandscapeIndexRootLayoutId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
