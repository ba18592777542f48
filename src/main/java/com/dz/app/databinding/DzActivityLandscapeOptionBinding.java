/*
 * Wraps the inflated landscape option layout with typed references to its CardView, content
 * FrameLayout, four TextViews, divider View and title LinearLayout, so callers skip repeated
 * findViewById calls. Instances come only from inflate, which inflates
 * R.layout.dz_activity_landscape_option and passes the result to bind, or from calling bind on a
 * view that is already inflated. bind resolves each required child in a fixed order and throws
 * NullPointerException naming the first ID it cannot find. The public fields are final and never
 * change after construction.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzActivityLandscapeOptionBinding implements ViewBinding {

  /**
   * The view given to bind, cast to ConstraintLayout; it is the same object as
   * optionLandscapeRootLayoutId.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView optionBackToPortraitId;

  @NonNull
  public final FrameLayout optionContentLayoutId;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and getRoot() return
   * the same instance.
   */
  @NonNull
  public final ConstraintLayout optionLandscapeRootLayoutId;

  @NonNull
  public final TextView optionStockChangeId;

  @NonNull
  public final TextView optionStockChangePctId;

  @NonNull
  public final TextView optionStockNameId;

  @NonNull
  public final TextView optionStockPriceId;

  @NonNull
  public final View optionTitleDivideId;

  @NonNull
  public final LinearLayout optionTitleLayoutId;

  /**
   * Stores references without checking them, because bind, its only caller, has already rejected
   * every null lookup before reaching here.
   */
  private DzActivityLandscapeOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView optionBackToPortraitId, @NonNull FrameLayout optionContentLayoutId,
      @NonNull ConstraintLayout optionLandscapeRootLayoutId, @NonNull TextView optionStockChangeId,
      @NonNull TextView optionStockChangePctId, @NonNull TextView optionStockNameId,
      @NonNull TextView optionStockPriceId, @NonNull View optionTitleDivideId,
      @NonNull LinearLayout optionTitleLayoutId) {
    this.rootView = rootView;
    this.optionBackToPortraitId = optionBackToPortraitId;
    this.optionContentLayoutId = optionContentLayoutId;
    this.optionLandscapeRootLayoutId = optionLandscapeRootLayoutId;
    this.optionStockChangeId = optionStockChangeId;
    this.optionStockChangePctId = optionStockChangePctId;
    this.optionStockNameId = optionStockNameId;
    this.optionStockPriceId = optionStockPriceId;
    this.optionTitleDivideId = optionTitleDivideId;
    this.optionTitleLayoutId = optionTitleLayoutId;
  }

  /**
   * Returns the top-level view of the layout, which is the view to place in a window or parent;
   * child views are reached through the public fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static DzActivityLandscapeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityLandscapeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params; with
    // true, LayoutInflater would return the parent, and bind would then cast and search the wrong
    // view.
    View root = inflater.inflate(R.layout.dz_activity_landscape_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityLandscapeOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its resource ID in id before the lookup, so a null result breaks out with
    // id still holding the missing view's ID. Lookups run top to bottom and stop at the first
    // failure, so at most one missing ID is reported even if several are absent.
    missingId: {
      id = R.id.optionBackToPortraitId;
      CardView optionBackToPortraitId = ViewBindings.findChildViewById(rootView, id);
      if (optionBackToPortraitId == null) {
        break missingId;
      }

      id = R.id.optionContentLayoutId;
      FrameLayout optionContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionContentLayoutId == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id is left as it was; a root of any other type fails
      // here with ClassCastException instead of the missing-ID error.
      ConstraintLayout optionLandscapeRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.optionStockChangeId;
      TextView optionStockChangeId = ViewBindings.findChildViewById(rootView, id);
      if (optionStockChangeId == null) {
        break missingId;
      }

      id = R.id.optionStockChangePctId;
      TextView optionStockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (optionStockChangePctId == null) {
        break missingId;
      }

      id = R.id.optionStockNameId;
      TextView optionStockNameId = ViewBindings.findChildViewById(rootView, id);
      if (optionStockNameId == null) {
        break missingId;
      }

      id = R.id.optionStockPriceId;
      TextView optionStockPriceId = ViewBindings.findChildViewById(rootView, id);
      if (optionStockPriceId == null) {
        break missingId;
      }

      id = R.id.optionTitleDivideId;
      View optionTitleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (optionTitleDivideId == null) {
        break missingId;
      }

      id = R.id.optionTitleLayoutId;
      LinearLayout optionTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionTitleLayoutId == null) {
        break missingId;
      }

      return new DzActivityLandscapeOptionBinding((ConstraintLayout) rootView,
          optionBackToPortraitId, optionContentLayoutId, optionLandscapeRootLayoutId,
          optionStockChangeId, optionStockChangePctId, optionStockNameId, optionStockPriceId,
          optionTitleDivideId, optionTitleLayoutId);
    }
    // Turns the numeric ID into its resource name (package:type/entry), so the message shows which
    // layout entry is absent instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
