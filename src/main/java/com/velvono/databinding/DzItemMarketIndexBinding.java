/*
 * Binds one market-index item: a LinearLayout root holding name, value and change text views plus
 * an ImageView and a FrameLayout. inflate builds the tree and passes it to bind, which looks up
 * six children in declaration order and then casts the root. On success, bind yields a holder
 * whose final fields point straight at the views; the root is held both as rootView and as
 * rootLayoutId.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

/**
 * A view binding class for the layout <code>dz_item_market_index.xml</code>.
 *
 */
// spotless:off
public final class DzItemMarketIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mktChange;

  @NonNull
  public final TextView mktChangePct;

  @NonNull
  public final TextView mktValue;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView nameAngleId;

  @NonNull
  public final FrameLayout nameAngleLayoutId;

  /**
   * Shares its object with rootView; both come from the same root view in bind.
   */
  @NonNull
  public final LinearLayout rootLayoutId;

  private DzItemMarketIndexBinding(@NonNull LinearLayout rootView, @NonNull TextView mktChange,
      @NonNull TextView mktChangePct, @NonNull TextView mktValue, @NonNull TextView name,
      @NonNull ImageView nameAngleId, @NonNull FrameLayout nameAngleLayoutId,
      @NonNull LinearLayout rootLayoutId) {
    this.rootView = rootView;
    this.mktChange = mktChange;
    this.mktChangePct = mktChangePct;
    this.mktValue = mktValue;
    this.name = name;
    this.nameAngleId = nameAngleId;
    this.nameAngleLayoutId = nameAngleLayoutId;
    this.rootLayoutId = rootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemMarketIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemMarketIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build matching layout params. A
    // true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dz_item_market_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemMarketIndexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mkt_change;
      TextView mktChange = ViewBindings.findChildViewById(rootView, id);
      if (mktChange == null) {
        break missingId;
      }

      id = R.id.mkt_change_pct;
      TextView mktChangePct = ViewBindings.findChildViewById(rootView, id);
      if (mktChangePct == null) {
        break missingId;
      }

      id = R.id.mkt_value;
      TextView mktValue = ViewBindings.findChildViewById(rootView, id);
      if (mktValue == null) {
        break missingId;
      }

      // Any view with id name below the root satisfies this lookup, not only a direct child, and
      // it must be a TextView or the assignment throws ClassCastException.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_angle_id;
      ImageView nameAngleId = ViewBindings.findChildViewById(rootView, id);
      if (nameAngleId == null) {
        break missingId;
      }

      id = R.id.name_angle_layout_id;
      FrameLayout nameAngleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (nameAngleLayoutId == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass, so a missing child is reported ahead of
      // a wrong root type. The root is never matched by findChildViewById, which looks only below
      // it.
      LinearLayout rootLayoutId = (LinearLayout) rootView;

      return new DzItemMarketIndexBinding((LinearLayout) rootView, mktChange, mktChangePct,
          mktValue, name, nameAngleId, nameAngleLayoutId, rootLayoutId);
    }
    // The message uses the resource name of whichever id failed. For example, it names
    // name_angle_layout_id when the FrameLayout is the only absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
