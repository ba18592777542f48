/*
 * Binds the section header layout, exposing a divider View and title and subtitle TextViews found
 * under a ConstraintLayout root, plus the root itself under a second name. inflate creates the
 * layout and passes the root to bind. bind checks the three children in order and throws naming
 * the first one missing. The root needs no lookup and is stored in both rootView and
 * sectionLayoutId, so those two fields always refer to the same object.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

public final class DzItemSectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View sectionDivideId;

  @NonNull
  public final ConstraintLayout sectionLayoutId;

  @NonNull
  public final TextView sectionSubtitleId;

  @NonNull
  public final TextView sectionTitleId;

  /**
   * Private, so instances exist only after bind has found every child view.
   */
  private DzItemSectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View sectionDivideId, @NonNull ConstraintLayout sectionLayoutId,
      @NonNull TextView sectionSubtitleId, @NonNull TextView sectionTitleId) {
    this.rootView = rootView;
    this.sectionDivideId = sectionDivideId;
    this.sectionLayoutId = sectionLayoutId;
    this.sectionSubtitleId = sectionSubtitleId;
    this.sectionTitleId = sectionTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemSectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemSectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so passing true for attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dz_item_section_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemSectionViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks here with id naming the view that was absent.
    missingId: {
      id = R.id.section_divide_id;
      View sectionDivideId = ViewBindings.findChildViewById(rootView, id);
      if (sectionDivideId == null) {
        break missingId;
      }

      // The layout's root is this view itself, so it is taken by casting rootView rather than
      // searched for among its children; the lookups only search below the root.
      ConstraintLayout sectionLayoutId = (ConstraintLayout) rootView;

      id = R.id.section_subtitle_id;
      TextView sectionSubtitleId = ViewBindings.findChildViewById(rootView, id);
      if (sectionSubtitleId == null) {
        break missingId;
      }

      id = R.id.section_title_id;
      TextView sectionTitleId = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleId == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts fail with
      // ClassCastException if the root is not a ConstraintLayout.
      return new DzItemSectionViewBinding((ConstraintLayout) rootView, sectionDivideId,
          sectionLayoutId, sectionSubtitleId, sectionTitleId);
    }
    // Reached only by a break, with id holding the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
