/*
 * Binds the dz_fragment_block_v2 layout, whose root is a LinearLayout, to eight typed child views:
 * a ViewSwitcher, two TextViews, a RadioGroup, two RadioButtons and two FrameLayouts. inflate
 * builds the tree and then calls bind, which resolves each child by id in a fixed order and builds
 * the holder only once all eight are found. Callers use the public final fields after that.
 * Nothing is looked up again, so the fields stay tied to the tree they were bound from.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentBlockV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewSwitcher blockFragmentLayout;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final RadioButton conceptBtn;

  @NonNull
  public final FrameLayout conceptListLayoutId;

  @NonNull
  public final RadioGroup hotRadioGroup;

  @NonNull
  public final TextView hotViewMore;

  @NonNull
  public final RadioButton industryBtn;

  @NonNull
  public final FrameLayout industryLayoutId;

  private DzFragmentBlockV2Binding(@NonNull LinearLayout rootView,
      @NonNull ViewSwitcher blockFragmentLayout, @NonNull TextView blockTitle,
      @NonNull RadioButton conceptBtn, @NonNull FrameLayout conceptListLayoutId,
      @NonNull RadioGroup hotRadioGroup, @NonNull TextView hotViewMore,
      @NonNull RadioButton industryBtn, @NonNull FrameLayout industryLayoutId) {
    this.rootView = rootView;
    this.blockFragmentLayout = blockFragmentLayout;
    this.blockTitle = blockTitle;
    this.conceptBtn = conceptBtn;
    this.conceptListLayoutId = conceptListLayoutId;
    this.hotRadioGroup = hotRadioGroup;
    this.hotViewMore = hotViewMore;
    this.industryBtn = industryBtn;
    this.industryLayoutId = industryLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentBlockV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentBlockV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and addView below does the attaching. So
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dz_fragment_block_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentBlockV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error.
    int id;
    missingId: {
      // Lookups run in this order. If blockTitle and hotViewMore are both absent, the error names
      // blockTitle, the first one reached.
      id = R.id.blockFragmentLayout;
      ViewSwitcher blockFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockFragmentLayout == null) {
        break missingId;
      }

      id = R.id.blockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.conceptBtn;
      RadioButton conceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (conceptBtn == null) {
        break missingId;
      }

      id = R.id.conceptListLayoutId;
      FrameLayout conceptListLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (conceptListLayoutId == null) {
        break missingId;
      }

      id = R.id.hotRadioGroup;
      RadioGroup hotRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (hotRadioGroup == null) {
        break missingId;
      }

      id = R.id.hotViewMore;
      TextView hotViewMore = ViewBindings.findChildViewById(rootView, id);
      if (hotViewMore == null) {
        break missingId;
      }

      id = R.id.industryBtn;
      RadioButton industryBtn = ViewBindings.findChildViewById(rootView, id);
      if (industryBtn == null) {
        break missingId;
      }

      id = R.id.industryLayoutId;
      FrameLayout industryLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (industryLayoutId == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. Any other root type throws
      // ClassCastException after all eight lookups succeed.
      return new DzFragmentBlockV2Binding((LinearLayout) rootView, blockFragmentLayout, blockTitle,
          conceptBtn, conceptListLayoutId, hotRadioGroup, hotViewMore, industryBtn,
          industryLayoutId);
    }
    // getResourceName gives the package:type/entry form of the last id assigned, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
