/*
 * Gives access to a three-column list header layout through its root ConstraintLayout and three
 * title TextViews. inflate creates R.layout.dz_item_list_header_col3 and defers to bind. bind
 * casts the root and then finds the titles in order, throwing on the first one absent.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemListHeaderCol3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is an alias of rootView: the same ConstraintLayout object under a second name.
   */
  @NonNull
  public final ConstraintLayout headerLayoutId;

  @NonNull
  public final TextView headerTitle1Id;

  @NonNull
  public final TextView headerTitle2Id;

  @NonNull
  public final TextView headerTitle3Id;

  private DzItemListHeaderCol3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayoutId, @NonNull TextView headerTitle1Id,
      @NonNull TextView headerTitle2Id, @NonNull TextView headerTitle3Id) {
    this.rootView = rootView;
    this.headerLayoutId = headerLayoutId;
    this.headerTitle1Id = headerTitle1Id;
    this.headerTitle2Id = headerTitle2Id;
    this.headerTitle3Id = headerTitle3Id;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemListHeaderCol3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemListHeaderCol3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false returns the inflated root and still applies the parent's
    // layout params; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dz_item_list_header_col3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemListHeaderCol3Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource id left in id.
    int id;
    missingId: {
      // The root is cast before any lookup and before id is assigned, so a wrong root type fails
      // with ClassCastException, never through the missing-id path; id is always set by the time a
      // break can happen.
      ConstraintLayout headerLayoutId = (ConstraintLayout) rootView;

      // For example, if header_title1_id and header_title2_id resolve but header_title3_id does
      // not, the third break leaves id at R.id.header_title3_id and the message names it.
      id = R.id.header_title1_id;
      TextView headerTitle1Id = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle1Id == null) {
        break missingId;
      }

      id = R.id.header_title2_id;
      TextView headerTitle2Id = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle2Id == null) {
        break missingId;
      }

      id = R.id.header_title3_id;
      TextView headerTitle3Id = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle3Id == null) {
        break missingId;
      }

      return new DzItemListHeaderCol3Binding((ConstraintLayout) rootView, headerLayoutId,
          headerTitle1Id, headerTitle2Id, headerTitle3Id);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
