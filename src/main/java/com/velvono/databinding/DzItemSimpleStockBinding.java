/*
 * Binds one simple stock item layout so code that fills a stock row reaches its views through
 * final fields. The ConstraintLayout root holds six TextViews (change, change percent, code, name,
 * price, trend), an ImageView for the price icon and a FrameLayout. inflate inflates the layout
 * and passes the root to bind. bind finds all eight children by id in a fixed order and builds the
 * binding only when each one is present. If any is absent, it throws a NullPointerException naming
 * the first missing id, and the views after it are never searched.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

public final class DzItemSimpleStockBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView simpleStockChangeId;

  @NonNull
  public final TextView simpleStockChangePctId;

  @NonNull
  public final TextView simpleStockCodeId;

  @NonNull
  public final TextView simpleStockNameId;

  @NonNull
  public final ImageView simpleStockPriceIconId;

  @NonNull
  public final FrameLayout simpleStockPriceIconLayoutId;

  @NonNull
  public final TextView simpleStockPriceId;

  @NonNull
  public final TextView simpleStockTrendId;

  /**
   * Private and called only from bind after all eight lookups succeeded, which is why every field
   * can be NonNull.
   */
  private DzItemSimpleStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView simpleStockChangeId, @NonNull TextView simpleStockChangePctId,
      @NonNull TextView simpleStockCodeId, @NonNull TextView simpleStockNameId,
      @NonNull ImageView simpleStockPriceIconId,
      @NonNull FrameLayout simpleStockPriceIconLayoutId, @NonNull TextView simpleStockPriceId,
      @NonNull TextView simpleStockTrendId) {
    this.rootView = rootView;
    this.simpleStockChangeId = simpleStockChangeId;
    this.simpleStockChangePctId = simpleStockChangePctId;
    this.simpleStockCodeId = simpleStockCodeId;
    this.simpleStockNameId = simpleStockNameId;
    this.simpleStockPriceIconId = simpleStockPriceIconId;
    this.simpleStockPriceIconLayoutId = simpleStockPriceIconLayoutId;
    this.simpleStockPriceId = simpleStockPriceId;
    this.simpleStockTrendId = simpleStockTrendId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemSimpleStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemSimpleStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout parameters; attaching is
    // always refused here and done by addView, so attachToParent true with a null parent cannot
    // succeed.
    View root = inflater.inflate(R.layout.dz_item_simple_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemSimpleStockBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out with id left on the id it was searching, so the exception
    // always names the first missing view. For example, if only simpleStockPriceIconLayoutId is
    // absent, the first five lookups succeed, the sixth breaks, and the price and trend views are
    // never looked up.
    missingId: {
      id = R.id.simpleStockChangeId;
      // Lookups search the root's descendants, so these views may sit at any depth below the root;
      // only their order decides which missing id is reported.
      TextView simpleStockChangeId = ViewBindings.findChildViewById(rootView, id);
      if (simpleStockChangeId == null) {
        break missingId;
      }

      id = R.id.simpleStockChangePctId;
      TextView simpleStockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (simpleStockChangePctId == null) {
        break missingId;
      }

      id = R.id.simpleStockCodeId;
      TextView simpleStockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (simpleStockCodeId == null) {
        break missingId;
      }

      id = R.id.simpleStockNameId;
      TextView simpleStockNameId = ViewBindings.findChildViewById(rootView, id);
      if (simpleStockNameId == null) {
        break missingId;
      }

      id = R.id.simpleStockPriceIconId;
      ImageView simpleStockPriceIconId = ViewBindings.findChildViewById(rootView, id);
      if (simpleStockPriceIconId == null) {
        break missingId;
      }

      id = R.id.simpleStockPriceIconLayoutId;
      FrameLayout simpleStockPriceIconLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (simpleStockPriceIconLayoutId == null) {
        break missingId;
      }

      id = R.id.simpleStockPriceId;
      TextView simpleStockPriceId = ViewBindings.findChildViewById(rootView, id);
      if (simpleStockPriceId == null) {
        break missingId;
      }

      id = R.id.simpleStockTrendId;
      TextView simpleStockTrendId = ViewBindings.findChildViewById(rootView, id);
      if (simpleStockTrendId == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException here
      // instead of the missing-view error.
      return new DzItemSimpleStockBinding((ConstraintLayout) rootView, simpleStockChangeId,
          simpleStockChangePctId, simpleStockCodeId, simpleStockNameId, simpleStockPriceIconId,
          simpleStockPriceIconLayoutId, simpleStockPriceId, simpleStockTrendId);
    }
    // getResourceName maps the numeric id to its full resource name, so the message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
