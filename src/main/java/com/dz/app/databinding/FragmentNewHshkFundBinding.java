/*
 * Binds the fragment_new_hshk_fund layout, a ConstraintLayout root holding two sections that share
 * one item layout. bind finds the root view of each section by ID and wraps it in its own
 * ItemHshkDetailBinding. Callers reach the inner views through two nested bindings that have the
 * same field names but refer to different subtrees. If a section's ID is absent, construction
 * fails with an exception naming it.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class FragmentNewHshkFundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the section with new_hshk_to_hk_layout_id; it has the same type as the next
   * field but covers a separate view subtree.
   */
  @NonNull
  public final ItemHshkDetailBinding newHshkToHkLayoutId;

  @NonNull
  public final ItemHshkDetailBinding newHshkToHsLayoutId;

  private FragmentNewHshkFundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemHshkDetailBinding newHshkToHkLayoutId,
      @NonNull ItemHshkDetailBinding newHshkToHsLayoutId) {
    this.rootView = rootView;
    this.newHshkToHkLayoutId = newHshkToHkLayoutId;
    this.newHshkToHsLayoutId = newHshkToHsLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHshkFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHshkFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_hshk_fund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHshkFundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.new_hshk_to_hk_layout_id;
      View newHshkToHkLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (newHshkToHkLayoutId == null) {
        break missingId;
      }
      // The nested bind runs before the second section is looked up, so if it throws, it does so
      // before that lookup is tried.
      ItemHshkDetailBinding binding_newHshkToHkLayoutId = ItemHshkDetailBinding.bind(newHshkToHkLayoutId);

      id = R.id.new_hshk_to_hs_layout_id;
      View newHshkToHsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (newHshkToHsLayoutId == null) {
        break missingId;
      }
      ItemHshkDetailBinding binding_newHshkToHsLayoutId = ItemHshkDetailBinding.bind(newHshkToHsLayoutId);

      // The root is cast only here, after both sections are bound, so a root that is not a
      // ConstraintLayout is the last thing to fail.
      return new FragmentNewHshkFundBinding((ConstraintLayout) rootView,
          binding_newHshkToHkLayoutId, binding_newHshkToHsLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
