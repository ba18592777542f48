/*
 * Wraps the deal-stats item layout in a typed holder. inflate builds the view tree and hands it to
 * bind, which looks up four required children by id and keeps them, with the root, in final
 * fields. The root fills two fields, the private rootView returned by getRoot and the public
 * teletextTab4RootLayoutId, so both point at the same LinearLayout.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;
import com.velvono.widget.ThreeProportionView;

import me.grantland.widget.AutofitTextView;

/**
 * A view binding class for the layout <code>dz_item_deal_stats.xml</code>.
 *
 */
// spotless:off
public final class DzItemDealStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThreeProportionView hkBsRateId;

  @NonNull
  public final TextView hkDealPriceId;

  @NonNull
  public final AutofitTextView hkDealVolumeId;

  @NonNull
  public final LinearLayout hkDealVolumeParentId;

  @NonNull
  public final LinearLayout teletextTab4RootLayoutId;

  private DzItemDealStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ThreeProportionView hkBsRateId, @NonNull TextView hkDealPriceId,
      @NonNull AutofitTextView hkDealVolumeId, @NonNull LinearLayout hkDealVolumeParentId,
      @NonNull LinearLayout teletextTab4RootLayoutId) {
    this.rootView = rootView;
    this.hkBsRateId = hkBsRateId;
    this.hkDealPriceId = hkDealPriceId;
    this.hkDealVolumeId = hkDealVolumeId;
    this.hkDealVolumeParentId = hkDealVolumeParentId;
    this.teletextTab4RootLayoutId = teletextTab4RootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemDealStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemDealStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the inflater build layout params for
    // that parent. The addView below does the attaching, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dz_item_deal_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemDealStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both hk_bs_rate_id and hk_deal_price_id are absent, the
    // error names hk_bs_rate_id.
    missingId: {
      id = R.id.hk_bs_rate_id;
      // If a view with this id exists but is of another class, the assignment throws
      // ClassCastException.
      ThreeProportionView hkBsRateId = ViewBindings.findChildViewById(rootView, id);
      if (hkBsRateId == null) {
        break missingId;
      }

      id = R.id.hk_deal_price_id;
      TextView hkDealPriceId = ViewBindings.findChildViewById(rootView, id);
      if (hkDealPriceId == null) {
        break missingId;
      }

      id = R.id.hk_deal_volume_id;
      AutofitTextView hkDealVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (hkDealVolumeId == null) {
        break missingId;
      }

      id = R.id.hk_deal_volume_parent_id;
      LinearLayout hkDealVolumeParentId = ViewBindings.findChildViewById(rootView, id);
      if (hkDealVolumeParentId == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast rather than looked up.
      // A root that is not a LinearLayout fails here, after all the child checks have passed.
      LinearLayout teletextTab4RootLayoutId = (LinearLayout) rootView;

      return new DzItemDealStatsBinding((LinearLayout) rootView, hkBsRateId, hkDealPriceId,
          hkDealVolumeId, hkDealVolumeParentId, teletextTab4RootLayoutId);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
