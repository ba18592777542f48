/*
 * Binds the landscape tick/stats panel, whose ConstraintLayout root holds a ViewSwitcher, a
 * RadioGroup, two RadioButtons, two NewRecyclerView lists and a TextView. inflate produces the
 * tree and passes it to bind. bind looks up these seven children in field order and stops at the
 * first absent one; if all are present, it builds the holder. The root is stored both as rootView,
 * returned by getRoot, and as stockDetailHkTickRootLayoutId. All fields are final and all but
 * rootView are public, so callers reach the views directly but cannot replace them.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;
import com.velvono.widget.NewRecyclerView;

/**
 * A view binding class for the layout <code>dz_item_landscape_tick_stats.xml</code>.
 *
 */
// spotless:off
public final class DzItemLandscapeTickStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout stockDetailHkTickRootLayoutId;

  @NonNull
  public final ViewSwitcher stockDetailHkTickStatsSwitcherId;

  @NonNull
  public final RadioGroup stockDetailRadioGroupId;

  @NonNull
  public final RadioButton stockDetailStatsId;

  @NonNull
  public final NewRecyclerView stockDetailStatsListViewId;

  @NonNull
  public final RadioButton stockDetailTickId;

  @NonNull
  public final NewRecyclerView stockDetailTickListViewId;

  @NonNull
  public final TextView teletextBuyLevel2Id;

  private DzItemLandscapeTickStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout stockDetailHkTickRootLayoutId,
      @NonNull ViewSwitcher stockDetailHkTickStatsSwitcherId,
      @NonNull RadioGroup stockDetailRadioGroupId, @NonNull RadioButton stockDetailStatsId,
      @NonNull NewRecyclerView stockDetailStatsListViewId, @NonNull RadioButton stockDetailTickId,
      @NonNull NewRecyclerView stockDetailTickListViewId, @NonNull TextView teletextBuyLevel2Id) {
    this.rootView = rootView;
    this.stockDetailHkTickRootLayoutId = stockDetailHkTickRootLayoutId;
    this.stockDetailHkTickStatsSwitcherId = stockDetailHkTickStatsSwitcherId;
    this.stockDetailRadioGroupId = stockDetailRadioGroupId;
    this.stockDetailStatsId = stockDetailStatsId;
    this.stockDetailStatsListViewId = stockDetailStatsListViewId;
    this.stockDetailTickId = stockDetailTickId;
    this.stockDetailTickListViewId = stockDetailTickListViewId;
    this.teletextBuyLevel2Id = teletextBuyLevel2Id;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemLandscapeTickStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root comes back detached, and the caller adds it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemLandscapeTickStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater apply params for that parent.
    // The explicit addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dz_item_landscape_tick_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemLandscapeTickStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before any child is checked. The root is cast because findChildViewById only looks below
      // it.
      ConstraintLayout stockDetailHkTickRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.stock_detail_hk_tick_stats_switcher_id;
      // Each lookup also checks the type: a view with the id but of another class makes the
      // assignment throw ClassCastException.
      ViewSwitcher stockDetailHkTickStatsSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailHkTickStatsSwitcherId == null) {
        break missingId;
      }

      id = R.id.stock_detail_radio_group_id;
      RadioGroup stockDetailRadioGroupId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailRadioGroupId == null) {
        break missingId;
      }

      id = R.id.stock_detail_stats_id;
      RadioButton stockDetailStatsId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailStatsId == null) {
        break missingId;
      }

      // Suppose every view through stock_detail_stats_id is present and both lists are missing.
      // The block then exits here, and the error names stock_detail_stats_list_view_id, not the
      // later tick list.
      id = R.id.stock_detail_stats_list_view_id;
      NewRecyclerView stockDetailStatsListViewId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailStatsListViewId == null) {
        break missingId;
      }

      id = R.id.stock_detail_tick_id;
      RadioButton stockDetailTickId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailTickId == null) {
        break missingId;
      }

      id = R.id.stock_detail_tick_list_view_id;
      NewRecyclerView stockDetailTickListViewId = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailTickListViewId == null) {
        break missingId;
      }

      id = R.id.teletext_buy_level2_id;
      TextView teletextBuyLevel2Id = ViewBindings.findChildViewById(rootView, id);
      if (teletextBuyLevel2Id == null) {
        break missingId;
      }

      return new DzItemLandscapeTickStatsBinding((ConstraintLayout) rootView,
          stockDetailHkTickRootLayoutId, stockDetailHkTickStatsSwitcherId,
          stockDetailRadioGroupId, stockDetailStatsId, stockDetailStatsListViewId,
          stockDetailTickId, stockDetailTickListViewId, teletextBuyLevel2Id);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into the package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
