/*
 * Holds typed references to the views of the item_hk_cas layout so a caller can reach them without
 * its own ID lookups. Both inflate overloads build the view tree from that layout and pass its
 * root to bind, and bind may also be given a root inflated elsewhere. bind resolves the eight
 * child IDs one after another and calls the private constructor only once all of them are found,
 * so every instance has all fields set.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemHkCasBinding implements ViewBinding {
    /**
     * Private and returned only through getRoot, whose return type is narrowed from View to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView casBsTaxisBalanceDirectionId;

    @NonNull
    public final TextView casBsTaxisBalanceId;

    @NonNull
    public final TextView casHighPriceId;

    @NonNull
    public final TextView casHighPriceTitleId;

    @NonNull
    public final TextView casLowPriceId;

    @NonNull
    public final TextView casLowPriceTitleId;

    /**
     * The only child held as an ImageView; the other seven child fields are TextViews.
     */
    @NonNull
    public final ImageView casMarkId;

    @NonNull
    public final TextView casPriceId;

    private ItemHkCasBinding(@NonNull LinearLayout rootView,
            @NonNull TextView casBsTaxisBalanceDirectionId, @NonNull TextView casBsTaxisBalanceId,
            @NonNull TextView casHighPriceId, @NonNull TextView casHighPriceTitleId,
            @NonNull TextView casLowPriceId, @NonNull TextView casLowPriceTitleId,
            @NonNull ImageView casMarkId, @NonNull TextView casPriceId) {
        this.rootView = rootView;
        this.casBsTaxisBalanceDirectionId = casBsTaxisBalanceDirectionId;
        this.casBsTaxisBalanceId = casBsTaxisBalanceId;
        this.casHighPriceId = casHighPriceId;
        this.casHighPriceTitleId = casHighPriceTitleId;
        this.casLowPriceId = casLowPriceId;
        this.casLowPriceTitleId = casLowPriceTitleId;
        this.casMarkId = casMarkId;
        this.casPriceId = casPriceId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHkCasBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to generate layout params from, so the
        // root carries none until it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHkCasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params.
        // Attaching by hand below keeps the returned view the inflated root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.item_hk_cas, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHkCasBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the ID that failed; with
        // several missing views only the first in this order is reported.
        missingId: {
            id = R.id.cas_bs_taxis_balance_direction_id;
            TextView casBsTaxisBalanceDirectionId = ViewBindings.findChildViewById(rootView, id);
            if (casBsTaxisBalanceDirectionId == null) {
                break missingId;
            }

            id = R.id.cas_bs_taxis_balance_id;
            TextView casBsTaxisBalanceId = ViewBindings.findChildViewById(rootView, id);
            if (casBsTaxisBalanceId == null) {
                break missingId;
            }

            id = R.id.cas_high_price_id;
            TextView casHighPriceId = ViewBindings.findChildViewById(rootView, id);
            if (casHighPriceId == null) {
                break missingId;
            }

            id = R.id.cas_high_price_title_id;
            TextView casHighPriceTitleId = ViewBindings.findChildViewById(rootView, id);
            if (casHighPriceTitleId == null) {
                break missingId;
            }

            id = R.id.cas_low_price_id;
            TextView casLowPriceId = ViewBindings.findChildViewById(rootView, id);
            if (casLowPriceId == null) {
                break missingId;
            }

            id = R.id.cas_low_price_title_id;
            TextView casLowPriceTitleId = ViewBindings.findChildViewById(rootView, id);
            if (casLowPriceTitleId == null) {
                break missingId;
            }

            id = R.id.cas_mark_id;
            ImageView casMarkId = ViewBindings.findChildViewById(rootView, id);
            if (casMarkId == null) {
                break missingId;
            }

            id = R.id.cas_price_id;
            TextView casPriceId = ViewBindings.findChildViewById(rootView, id);
            if (casPriceId == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a LinearLayout.
            return new ItemHkCasBinding((LinearLayout) rootView, casBsTaxisBalanceDirectionId,
                    casBsTaxisBalanceId, casHighPriceId, casHighPriceTitleId, casLowPriceId,
                    casLowPriceTitleId, casMarkId, casPriceId);
        }
        // getResourceName gives the full name in the form package:id/cas_price_id (when the last
        // lookup fails), so the message names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
