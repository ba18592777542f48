/*
 * Binds the fragment_new_hshk_list layout, whose root is a CardView, to a ViewSwitcher, a
 * TabLayout, a TextView, a ScrollTabView and an ImageView found below it. inflate creates the
 * tree, and bind resolves these five children by ID in declaration order. It returns an instance
 * only when every one of them is present. A missing child stops the lookup at once, later children
 * are not checked, and the exception reports the missing child's resource name.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ScrollTabView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentNewHshkListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ViewSwitcher hshkListSwitcherId;

  @NonNull
  public final TabLayout hshkListTabId;

  @NonNull
  public final TextView hshkLoadMoreId;

  @NonNull
  public final ScrollTabView secondTabScroll;

  @NonNull
  public final ImageView tabImgBg;

  private FragmentNewHshkListBinding(@NonNull CardView rootView,
      @NonNull ViewSwitcher hshkListSwitcherId, @NonNull TabLayout hshkListTabId,
      @NonNull TextView hshkLoadMoreId, @NonNull ScrollTabView secondTabScroll,
      @NonNull ImageView tabImgBg) {
    this.rootView = rootView;
    this.hshkListSwitcherId = hshkListSwitcherId;
    this.hshkListTabId = hshkListTabId;
    this.hshkLoadMoreId = hshkLoadMoreId;
    this.secondTabScroll = secondTabScroll;
    this.tabImgBg = tabImgBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHshkListBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and no attachment, so the root carries no layout
    // parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHshkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, and the root is added explicitly below, so
    // parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.fragment_new_hshk_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHshkListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.hshk_list_switcher_id;
      // The generic lookup casts at this assignment, so a view under this ID of another type
      // throws ClassCastException here rather than returning null.
      ViewSwitcher hshkListSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (hshkListSwitcherId == null) {
        break missingId;
      }

      id = R.id.hshk_list_tab_id;
      TabLayout hshkListTabId = ViewBindings.findChildViewById(rootView, id);
      if (hshkListTabId == null) {
        break missingId;
      }

      id = R.id.hshk_load_more_id;
      TextView hshkLoadMoreId = ViewBindings.findChildViewById(rootView, id);
      if (hshkLoadMoreId == null) {
        break missingId;
      }

      id = R.id.secondTabScroll;
      ScrollTabView secondTabScroll = ViewBindings.findChildViewById(rootView, id);
      if (secondTabScroll == null) {
        break missingId;
      }

      id = R.id.tabImgBg;
      ImageView tabImgBg = ViewBindings.findChildViewById(rootView, id);
      if (tabImgBg == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a CardView
      // throws ClassCastException instead of the missing-view exception.
      return new FragmentNewHshkListBinding((CardView) rootView, hshkListSwitcherId, hshkListTabId,
          hshkLoadMoreId, secondTabScroll, tabImgBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Carries the resource name of the first absent child; for example, when hshk_list_tab_id is
    // missing the message ends in id/hshk_list_tab_id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
