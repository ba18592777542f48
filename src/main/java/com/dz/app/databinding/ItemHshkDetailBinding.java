/*
 * Binds the item_hshk_detail layout, whose ConstraintLayout root holds eighteen TextViews, to
 * typed final fields. The inflate overloads create the tree from that layout and pass its root to
 * bind; bind can also take a root inflated by other code. bind checks each of the eighteen IDs in
 * a fixed order and builds the instance only when all are found. Otherwise it throws with the
 * resource name of the first one absent.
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

public final class ItemHshkDetailBinding implements ViewBinding {
    /**
     * The same object that getRoot returns, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView hshkMarkId;

    @NonNull
    public final TextView hshkMarkTitleId;

    /**
     * The Sh fields and the Sz fields share the same seven suffixes (Title, Title2, Title3,
     * Value2, Value3, Zhanbi, ZhanbiValue), so each Sh view has an Sz field with the matching
     * suffix.
     */
    @NonNull
    public final TextView hshkShTitle2Id;

    @NonNull
    public final TextView hshkShTitle3Id;

    @NonNull
    public final TextView hshkShTitleId;

    @NonNull
    public final TextView hshkShValue2Id;

    @NonNull
    public final TextView hshkShValue3Id;

    @NonNull
    public final TextView hshkShZhanbiId;

    @NonNull
    public final TextView hshkShZhanbiValueId;

    /**
     * One of four children outside the Sh and Sz sets, together with the two mark fields and
     * newHshkTimeValueId.
     */
    @NonNull
    public final TextView hshkSumValueId;

    @NonNull
    public final TextView hshkSzTitle2Id;

    @NonNull
    public final TextView hshkSzTitle3Id;

    @NonNull
    public final TextView hshkSzTitleId;

    @NonNull
    public final TextView hshkSzValue2Id;

    @NonNull
    public final TextView hshkSzValue3Id;

    @NonNull
    public final TextView hshkSzZhanbiId;

    @NonNull
    public final TextView hshkSzZhanbiValueId;

    /**
     * Its ID begins with new_ rather than hshk_, yet it is required like the rest and is checked
     * last in bind.
     */
    @NonNull
    public final TextView newHshkTimeValueId;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. Parameters
     * follow the ASCII order of the field names, which is also the lookup order in bind, and
     * arguments are matched by position, so a new parameter has to go in the same place in the
     * call at the end of bind.
     */
    private ItemHshkDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView hshkMarkId, @NonNull TextView hshkMarkTitleId,
            @NonNull TextView hshkShTitle2Id, @NonNull TextView hshkShTitle3Id,
            @NonNull TextView hshkShTitleId, @NonNull TextView hshkShValue2Id,
            @NonNull TextView hshkShValue3Id, @NonNull TextView hshkShZhanbiId,
            @NonNull TextView hshkShZhanbiValueId, @NonNull TextView hshkSumValueId,
            @NonNull TextView hshkSzTitle2Id, @NonNull TextView hshkSzTitle3Id,
            @NonNull TextView hshkSzTitleId, @NonNull TextView hshkSzValue2Id,
            @NonNull TextView hshkSzValue3Id, @NonNull TextView hshkSzZhanbiId,
            @NonNull TextView hshkSzZhanbiValueId, @NonNull TextView newHshkTimeValueId) {
        this.rootView = rootView;
        this.hshkMarkId = hshkMarkId;
        this.hshkMarkTitleId = hshkMarkTitleId;
        this.hshkShTitle2Id = hshkShTitle2Id;
        this.hshkShTitle3Id = hshkShTitle3Id;
        this.hshkShTitleId = hshkShTitleId;
        this.hshkShValue2Id = hshkShValue2Id;
        this.hshkShValue3Id = hshkShValue3Id;
        this.hshkShZhanbiId = hshkShZhanbiId;
        this.hshkShZhanbiValueId = hshkShZhanbiValueId;
        this.hshkSumValueId = hshkSumValueId;
        this.hshkSzTitle2Id = hshkSzTitle2Id;
        this.hshkSzTitle3Id = hshkSzTitle3Id;
        this.hshkSzTitleId = hshkSzTitleId;
        this.hshkSzValue2Id = hshkSzValue2Id;
        this.hshkSzValue3Id = hshkSzValue3Id;
        this.hshkSzZhanbiId = hshkSzZhanbiId;
        this.hshkSzZhanbiValueId = hshkSzZhanbiValueId;
        this.newHshkTimeValueId = newHshkTimeValueId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHshkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHshkDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, because it would then return parent instead of
        // the inflated root; parent only provides layout params here.
        View root = inflater.inflate(R.layout.item_hshk_detail, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHshkDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each block first stores the ID it is about to look up, so a break leaves id naming the
        // failing view. For example, if both hshk_sh_title_id and hshk_sh_title2_id are absent,
        // the error names hshk_sh_title2_id because it is checked earlier.
        missingId: {
            id = R.id.hshk_mark_id;
            // findChildViewById is generic, so the result is cast to TextView here. A view with
            // this ID but of another type throws ClassCastException instead of reaching the
            // missing-ID path.
            TextView hshkMarkId = ViewBindings.findChildViewById(rootView, id);
            if (hshkMarkId == null) {
                break missingId;
            }

            id = R.id.hshk_mark_title_id;
            TextView hshkMarkTitleId = ViewBindings.findChildViewById(rootView, id);
            if (hshkMarkTitleId == null) {
                break missingId;
            }

            id = R.id.hshk_sh_title2_id;
            TextView hshkShTitle2Id = ViewBindings.findChildViewById(rootView, id);
            if (hshkShTitle2Id == null) {
                break missingId;
            }

            id = R.id.hshk_sh_title3_id;
            TextView hshkShTitle3Id = ViewBindings.findChildViewById(rootView, id);
            if (hshkShTitle3Id == null) {
                break missingId;
            }

            id = R.id.hshk_sh_title_id;
            TextView hshkShTitleId = ViewBindings.findChildViewById(rootView, id);
            if (hshkShTitleId == null) {
                break missingId;
            }

            id = R.id.hshk_sh_value2_id;
            TextView hshkShValue2Id = ViewBindings.findChildViewById(rootView, id);
            if (hshkShValue2Id == null) {
                break missingId;
            }

            id = R.id.hshk_sh_value3_id;
            TextView hshkShValue3Id = ViewBindings.findChildViewById(rootView, id);
            if (hshkShValue3Id == null) {
                break missingId;
            }

            id = R.id.hshk_sh_zhanbi_id;
            TextView hshkShZhanbiId = ViewBindings.findChildViewById(rootView, id);
            if (hshkShZhanbiId == null) {
                break missingId;
            }

            id = R.id.hshk_sh_zhanbi_value_id;
            TextView hshkShZhanbiValueId = ViewBindings.findChildViewById(rootView, id);
            if (hshkShZhanbiValueId == null) {
                break missingId;
            }

            id = R.id.hshk_sum_value_id;
            TextView hshkSumValueId = ViewBindings.findChildViewById(rootView, id);
            if (hshkSumValueId == null) {
                break missingId;
            }

            id = R.id.hshk_sz_title2_id;
            TextView hshkSzTitle2Id = ViewBindings.findChildViewById(rootView, id);
            if (hshkSzTitle2Id == null) {
                break missingId;
            }

            id = R.id.hshk_sz_title3_id;
            TextView hshkSzTitle3Id = ViewBindings.findChildViewById(rootView, id);
            if (hshkSzTitle3Id == null) {
                break missingId;
            }

            id = R.id.hshk_sz_title_id;
            TextView hshkSzTitleId = ViewBindings.findChildViewById(rootView, id);
            if (hshkSzTitleId == null) {
                break missingId;
            }

            id = R.id.hshk_sz_value2_id;
            TextView hshkSzValue2Id = ViewBindings.findChildViewById(rootView, id);
            if (hshkSzValue2Id == null) {
                break missingId;
            }

            id = R.id.hshk_sz_value3_id;
            TextView hshkSzValue3Id = ViewBindings.findChildViewById(rootView, id);
            if (hshkSzValue3Id == null) {
                break missingId;
            }

            id = R.id.hshk_sz_zhanbi_id;
            TextView hshkSzZhanbiId = ViewBindings.findChildViewById(rootView, id);
            if (hshkSzZhanbiId == null) {
                break missingId;
            }

            id = R.id.hshk_sz_zhanbi_value_id;
            TextView hshkSzZhanbiValueId = ViewBindings.findChildViewById(rootView, id);
            if (hshkSzZhanbiValueId == null) {
                break missingId;
            }

            id = R.id.new_hshk_time_value_id;
            TextView newHshkTimeValueId = ViewBindings.findChildViewById(rootView, id);
            if (newHshkTimeValueId == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed; the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new ItemHshkDetailBinding((ConstraintLayout) rootView, hshkMarkId,
                    hshkMarkTitleId, hshkShTitle2Id, hshkShTitle3Id, hshkShTitleId, hshkShValue2Id,
                    hshkShValue3Id, hshkShZhanbiId, hshkShZhanbiValueId, hshkSumValueId,
                    hshkSzTitle2Id, hshkSzTitle3Id, hshkSzTitleId, hshkSzValue2Id, hshkSzValue3Id,
                    hshkSzZhanbiId, hshkSzZhanbiValueId, newHshkTimeValueId);
        }
        // Runs only after a break; the full resource name, ending in id/new_hshk_time_value_id
        // when the last lookup fails, makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
