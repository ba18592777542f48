/*
 * Binds the dz_fragment_block layout, a ConstraintLayout root with a CardView, a RecyclerView and
 * a SectionView as required children. bind looks each one up by id and returns the binding only
 * when all three exist. Otherwise it throws a NullPointerException that names the first missing
 * id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.SectionView;

/**
 * Use this class to access stored child views with the given layout resource
 * avoiding the expensive use of findViewById
 */
@SuppressWarnings("unused")
public final class DzFragmentBlockBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView blockRecyclerLayout;

  @NonNull
  public final RecyclerView blockRecyclerViewId;

  @NonNull
  public final SectionView blockSectionViewId;

  private DzFragmentBlockBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CardView blockRecyclerLayout,
      @NonNull RecyclerView blockRecyclerViewId,
      @NonNull SectionView blockSectionViewId
  ) {
    this.rootView = rootView;
    this.blockRecyclerLayout = blockRecyclerLayout;
    this.blockRecyclerViewId = blockRecyclerViewId;
    this.blockSectionViewId = blockSectionViewId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater returns the layout root. The manual addView that follows
   * requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DzFragmentBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_fragment_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run in the order block_recycler_Layout, block_recycler_view_id,
    // block_section_view_id. If the RecyclerView and SectionView are both missing, only
    // block_recycler_view_id appears in the message.
    missingId: {
      id = R.id.block_recycler_Layout;
      CardView blockRecyclerLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockRecyclerLayout == null) {
        break missingId;
      }

      id = R.id.block_recycler_view_id;
      RecyclerView blockRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (blockRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.block_section_view_id;
      SectionView blockSectionViewId = ViewBindings.findChildViewById(rootView, id);
      if (blockSectionViewId == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new DzFragmentBlockBinding((ConstraintLayout) rootView, blockRecyclerLayout,
          blockRecyclerViewId, blockSectionViewId);
    }
    // Resolves the int id to its full resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
