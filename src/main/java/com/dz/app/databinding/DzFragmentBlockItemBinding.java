/*
 * Binds the dz_fragment_block_item layout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up the two required child LinearLayouts by id and wraps them, together
 * with the root, in one immutable holder. The root LinearLayout is exposed twice, through getRoot
 * and as blockContentView. If a child is absent from the tree, bind stops with a
 * NullPointerException that names the first missing id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentBlockItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blockContentFirst;

  @NonNull
  public final LinearLayout blockContentSecond;

  @NonNull
  public final LinearLayout blockContentView;

  private DzFragmentBlockItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blockContentFirst, @NonNull LinearLayout blockContentSecond,
      @NonNull LinearLayout blockContentView) {
    this.rootView = rootView;
    this.blockContentFirst = blockContentFirst;
    this.blockContentSecond = blockContentSecond;
    this.blockContentView = blockContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentBlockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentBlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters for the root.
    // Attaching is done by hand afterwards, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dz_fragment_block_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentBlockItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.blockContentFirst;
      LinearLayout blockContentFirst = ViewBindings.findChildViewById(rootView, id);
      if (blockContentFirst == null) {
        break missingId;
      }

      id = R.id.blockContentSecond;
      LinearLayout blockContentSecond = ViewBindings.findChildViewById(rootView, id);
      if (blockContentSecond == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is this field. bind therefore needs a
      // LinearLayout root, or the cast throws ClassCastException.
      LinearLayout blockContentView = (LinearLayout) rootView;

      return new DzFragmentBlockItemBinding((LinearLayout) rootView, blockContentFirst,
          blockContentSecond, blockContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
