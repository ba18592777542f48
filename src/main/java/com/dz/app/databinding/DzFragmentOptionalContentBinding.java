/*
 * Binds the views of the dz_fragment_optional_content layout, rooted at a LinearLayout, to typed
 * fields. inflate builds the tree and passes its root to bind. bind finds seven required children
 * by id and either returns a binding holding all of them or throws an exception naming the first
 * one missing. An instance only holds these view references and keeps no other state.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentOptionalContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clOptionalOperation;

  @NonNull
  public final LinearLayout optionalAdditionLayout;

  @NonNull
  public final LinearLayout optionalEditLayout;

  @NonNull
  public final TextView optionalLoginRightNowId;

  @NonNull
  public final RelativeLayout optionalLoginTipLayoutId;

  @NonNull
  public final TextView optionalLoginTipsId;

  @NonNull
  public final FrameLayout optionalStockListLayoutId;

  /**
   * Called only from bind, once each lookup has returned a view.
   */
  private DzFragmentOptionalContentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clOptionalOperation,
      @NonNull LinearLayout optionalAdditionLayout, @NonNull LinearLayout optionalEditLayout,
      @NonNull TextView optionalLoginRightNowId, @NonNull RelativeLayout optionalLoginTipLayoutId,
      @NonNull TextView optionalLoginTipsId, @NonNull FrameLayout optionalStockListLayoutId) {
    this.rootView = rootView;
    this.clOptionalOperation = clOptionalOperation;
    this.optionalAdditionLayout = optionalAdditionLayout;
    this.optionalEditLayout = optionalEditLayout;
    this.optionalLoginRightNowId = optionalLoginRightNowId;
    this.optionalLoginTipLayoutId = optionalLoginTipLayoutId;
    this.optionalLoginTipsId = optionalLoginTipsId;
    this.optionalStockListLayoutId = optionalStockListLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentOptionalContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentOptionalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params based on
    // parent. The add happens afterwards only when requested, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dz_fragment_optional_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentOptionalContentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    // The lookups search only beneath rootView, not rootView itself. If optionalEditLayout is
    // missing, for example, the first two lookups pass and id ends as R.id.optionalEditLayout.
    missingId: {
      id = R.id.cl_optional_operation;
      ConstraintLayout clOptionalOperation = ViewBindings.findChildViewById(rootView, id);
      if (clOptionalOperation == null) {
        break missingId;
      }

      id = R.id.optionalAdditionLayout;
      LinearLayout optionalAdditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalAdditionLayout == null) {
        break missingId;
      }

      id = R.id.optionalEditLayout;
      LinearLayout optionalEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditLayout == null) {
        break missingId;
      }

      id = R.id.optionalLoginRightNowId;
      TextView optionalLoginRightNowId = ViewBindings.findChildViewById(rootView, id);
      if (optionalLoginRightNowId == null) {
        break missingId;
      }

      id = R.id.optionalLoginTipLayoutId;
      RelativeLayout optionalLoginTipLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalLoginTipLayoutId == null) {
        break missingId;
      }

      id = R.id.optionalLoginTipsId;
      TextView optionalLoginTipsId = ViewBindings.findChildViewById(rootView, id);
      if (optionalLoginTipsId == null) {
        break missingId;
      }

      id = R.id.optionalStockListLayoutId;
      FrameLayout optionalStockListLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockListLayoutId == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Otherwise ClassCastException is
      // thrown here rather than the missing-view error.
      return new DzFragmentOptionalContentBinding((LinearLayout) rootView, clOptionalOperation,
          optionalAdditionLayout, optionalEditLayout, optionalLoginRightNowId,
          optionalLoginTipLayoutId, optionalLoginTipsId, optionalStockListLayoutId);
    }
    // Only reached by a break. A missing view surfaces as a NullPointerException whose message
    // carries the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
