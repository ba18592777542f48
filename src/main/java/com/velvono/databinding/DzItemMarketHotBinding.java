/*
 * Binds one market-hot list item: a LinearLayout root holding a centre LinearLayout and several
 * text views, one of them an AppCompatTextView. inflate creates the tree and hands it to bind,
 * which looks up six children by id, casts the root between those lookups, and builds the holder.
 * The root appears twice, as rootView behind getRoot and as marketHotItemLayout.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

/**
 * A view binding class for the layout <code>dz_item_market_hot.xml</code>.
 *
 */
// spotless:off
public final class DzItemMarketHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cctChangePct;

  @NonNull
  public final TextView cctName;

  @NonNull
  public final LinearLayout hotCenterLayout;

  /**
   * Same object as rootView; bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout marketHotItemLayout;

  @NonNull
  public final TextView stkChange;

  /**
   * Typed as AppCompatTextView, so bind's lookup throws ClassCastException if the view under
   * stk_change_pct is not one.
   */
  @NonNull
  public final AppCompatTextView stkChangePct;

  @NonNull
  public final TextView stkName;

  private DzItemMarketHotBinding(@NonNull LinearLayout rootView, @NonNull TextView cctChangePct,
      @NonNull TextView cctName, @NonNull LinearLayout hotCenterLayout,
      @NonNull LinearLayout marketHotItemLayout, @NonNull TextView stkChange,
      @NonNull AppCompatTextView stkChangePct, @NonNull TextView stkName) {
    this.rootView = rootView;
    this.cctChangePct = cctChangePct;
    this.cctName = cctName;
    this.hotCenterLayout = hotCenterLayout;
    this.marketHotItemLayout = marketHotItemLayout;
    this.stkChange = stkChange;
    this.stkChangePct = stkChangePct;
    this.stkName = stkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemMarketHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemMarketHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still yields layout params suited to parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dz_item_market_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemMarketHotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cct_change_pct;
      // findChildViewById searches the root's descendants at any depth, but never matches the root
      // itself.
      TextView cctChangePct = ViewBindings.findChildViewById(rootView, id);
      if (cctChangePct == null) {
        break missingId;
      }

      id = R.id.cct_name;
      TextView cctName = ViewBindings.findChildViewById(rootView, id);
      if (cctName == null) {
        break missingId;
      }

      id = R.id.hot_center_layout;
      LinearLayout hotCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotCenterLayout == null) {
        break missingId;
      }

      // The root cast sits between lookups. A missing cct or hot-centre view is reported first,
      // while a wrong root type throws ClassCastException before stk_change is checked.
      LinearLayout marketHotItemLayout = (LinearLayout) rootView;

      id = R.id.stk_change;
      TextView stkChange = ViewBindings.findChildViewById(rootView, id);
      if (stkChange == null) {
        break missingId;
      }

      id = R.id.stk_change_pct;
      AppCompatTextView stkChangePct = ViewBindings.findChildViewById(rootView, id);
      if (stkChangePct == null) {
        break missingId;
      }

      id = R.id.stk_name;
      TextView stkName = ViewBindings.findChildViewById(rootView, id);
      if (stkName == null) {
        break missingId;
      }

      return new DzItemMarketHotBinding((LinearLayout) rootView, cctChangePct, cctName,
          hotCenterLayout, marketHotItemLayout, stkChange, stkChangePct, stkName);
    }
    // For example, if only stk_name is absent, the five earlier lookups pass, id is left at
    // R.id.stk_name, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
